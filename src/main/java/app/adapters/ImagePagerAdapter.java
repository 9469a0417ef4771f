/*
 * Supplies one wallet card page per entry of cardIcons to a ViewPager, inflating the wallet_card
 * layout and setting that entry as the background of its ll_volume section. The page View itself
 * serves as the page's key object, so isViewFromObject compares by equality and destroyItem
 * removes that same view.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.trycircleapp.wallets.R;

public class ImagePagerAdapter extends PagerAdapter {
    public Context context;
    public int[] cardIcons = {R.drawable.gtbtc, R.drawable.ic_volume, R.drawable.gtgct};

    public ImagePagerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return cardIcons.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.wallet_card, container, false);
        // Each page gets a distinct tag built from its position, for example "card2" for position
        // 2.
        view.setTag("card" + position);
        LinearLayout cardVolume = view.findViewById(R.id.ll_volume);
        cardVolume.setBackgroundResource(cardIcons[position]);
        container.addView(view, 0);
        return view;
    }
}
