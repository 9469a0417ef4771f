/*
 * Shows a row of four wallet tab buttons, each drawing its background from the icons array at its
 * position. Binding gives every button a TabClickListener for that position. The listener rewrites
 * entries of icons to mark the chosen tab and then asks this adapter to rebind, so icons is
 * shared, mutable state. selectedIcons holds the highlighted drawable for each index.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.recyclerview.widget.RecyclerView;

import com.trycircleapp.wallets.R;

public class IconAdapter extends RecyclerView.Adapter<IconAdapter.IconViewHolder> {
    public Context context;
    /**
     * icons and selectedIcons are read by the same index, and TabClickListener writes indices 0 to
     * 3 directly, so both arrays need at least four entries.
     */
    public int[] icons =  {R.drawable.ic_gtgct_white, R.drawable.ic_bitcoin, R.drawable.ic_volume_username, R.drawable.gtfa};
    public int[] selectedIcons =  {R.drawable.ic_gtgct_white, R.drawable.ic_bitcoin_selected, R.drawable.ic_volume_username_selected, R.drawable.gtfa_selected};

    public IconAdapter(Context context) {
        this.context = context;
    }

    public class IconViewHolder extends RecyclerView.ViewHolder {
        public ImageButton button;

        public IconViewHolder(View view) {
            super(view);
            button = view.findViewById(R.id.btnBtc);
        }
    }

    @Override
    public IconViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.btn_wallets_type, parent, false);

        return new IconViewHolder(view);
    }

    @Override
    public void onBindViewHolder(IconViewHolder holder, int position) {

        ImageButton button = holder.button;
        button.setBackgroundResource(icons[position]);
        button.setOnClickListener(new TabClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return icons.length;
    }
}
