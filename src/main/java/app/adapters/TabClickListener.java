/*
 * Handles a tap on one wallet tab. It resets all four entries of the adapter's icons array to
 * their plain drawables, then puts the selected drawable at the tapped position. It then tells the
 * HomeActivity to scroll its wallet list and load history and details for the wallet code tied to
 * that position. The adapter's context must be a HomeActivity.
 */
package app.adapters;

import android.view.View;

import com.trycircleapp.wallets.Activity.HomeActivity;
import com.trycircleapp.wallets.R;

public class TabClickListener implements View.OnClickListener {
    public final IconAdapter adapter;
    public final int position;

    public TabClickListener(IconAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.icons[0] = R.drawable.ic_gtgct;
        adapter.icons[1] = R.drawable.ic_bitcoin;
        adapter.icons[2] = R.drawable.ic_volume_username;
        adapter.icons[3] =  R.drawable.gtfa;

        adapter.icons[position] = adapter.selectedIcons[position];

        ((HomeActivity) adapter.context).walletList.scrollToPosition(position);
        ((HomeActivity) adapter.context).loadWalletHistory(position == 0 ? "GTPLUS" : position == 1 ? "BTC" : position == 2 ? "GCT" : "GTFTA");
        ((HomeActivity) adapter.context).fetchWalletDetail(position == 0 ? "GTPLUS" : position == 1 ? "BTC" : position == 2 ? "GCT" : "GTFTA");

        // Rebinds every tab so the rewritten icons array is drawn.
        adapter.notifyDataSetChanged();
    }
}
