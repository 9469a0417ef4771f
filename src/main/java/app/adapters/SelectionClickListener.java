/*
 * Click handler for one transaction row that toggles which row of a TransactionAdapter is
 * expanded.
 */
package app.adapters;

import android.view.View;

public final class SelectionClickListener implements View.OnClickListener {
    public final TransactionAdapter adapter;
    public final boolean selected;
    public final int position;

    public SelectionClickListener(TransactionAdapter adapter, boolean selected, int position) {
        this.adapter = adapter;
        this.selected = selected;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // A row that was selected when it was bound clears the selection to -1, and any other row
        // becomes selected. The previously selected row and this row are then both rebound.
        adapter.selectedPosition = selected ? -1 : position;
        adapter.notifyItemChanged(adapter.lastSelectedPosition);
        adapter.notifyItemChanged(position);
    }
}
