/*
 * Shows a list of transactions in which at most one row is expanded at a time, plus an optional
 * loading footer. View type 1 marks the footer and is given only to the last position while
 * showFooter is set; every other position is type 0. selectedPosition names the expanded row and
 * lastSelectedPosition records where it was last drawn, so SelectionClickListener can rebind both
 * the old and the new row.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.trycircleapp.wallets.Model.TransactionsModel;
import com.trycircleapp.wallets.R;

import java.util.ArrayList;
import java.util.List;

public class TransactionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<TransactionsModel> transactions = new ArrayList<>();

    /**
     * When true, the last entry of transactions is drawn as the footer instead of a row, so the
     * footer takes up an existing list slot rather than adding an item.
     */
    public boolean showFooter = false;
    /**
     * -1 means no row is expanded. SelectionClickListener writes this field directly.
     */
    public int selectedPosition = -1;
    public int lastSelectedPosition = -1;

    public TransactionAdapter(Context context) {
    }

    public static class TransactionViewHolder extends RecyclerView.ViewHolder {
        public ImageView typeIcon;
        public ImageView statusIcon;
        public TextView date;
        public TextView amount;
        public TextView status;
        public TextView to;
        public TextView from;
        public TextView fee;
        public LinearLayout details;

        public TransactionViewHolder(View view) {
            super(view);

            typeIcon = view.findViewById(R.id.ivTypeIcon);
            statusIcon = view.findViewById(R.id.iv_status);
            date = view.findViewById(R.id.tvDate);
            amount = view.findViewById(R.id.tvAmount);
            status = view.findViewById(R.id.tvTransactionStatus);
            to = view.findViewById(R.id.tvUser);
            from = view.findViewById(R.id.tvFrom);
            fee = view.findViewById(R.id.tvFee);
            details = view.findViewById(R.id.details);
        }
    }

    public static class FooterViewHolder extends RecyclerView.ViewHolder {
        public FooterViewHolder(View view) {
            super(view);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any view type other than 0 or 1, and getItemViewType returns only those
        // two.
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case 0:
                View transactionView = inflater.inflate(R.layout.fragment_transaction, parent, false);
                viewHolder = new TransactionViewHolder(transactionView);

                break;
            case 1:
                View progressView = inflater.inflate(R.layout.fooder_loading, parent, false);
                viewHolder = new FooterViewHolder(progressView);

                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The model is fetched before the type check, so the footer position still needs an entry
        // in transactions.
        final TransactionsModel model = transactions.get(position);
        int itemViewType = getItemViewType(position);
        if (itemViewType == 0) {

            TransactionViewHolder transactionViewHolder = (TransactionViewHolder) holder;

            transactionViewHolder.date.setText(model.getDate());
            transactionViewHolder.amount.setText(model.getAmount());
            transactionViewHolder.status.setText(model.getStatus());
            transactionViewHolder.to.setText("To: " + model.getTo());
            transactionViewHolder.from.setText("From: " + model.getFrom());
            transactionViewHolder.fee.setText("Fee: " + model.getFee());
            // Any type other than the exact string "out" shows the receive icon.
            transactionViewHolder.typeIcon.setImageResource(model.getType().equals("out") ? R.drawable.ic_credit_send : R.drawable.ic_credit_receive);

            // For example, with selectedPosition 3, only row 3 shows its details, the down status
            // icon and the activated state; every other row is collapsed.
            boolean currentlySelected = (position == selectedPosition);

            transactionViewHolder.details.setVisibility(currentlySelected ? View.VISIBLE : View.GONE);

            transactionViewHolder.statusIcon.setImageResource(currentlySelected ? R.drawable.ic_account_down : R.drawable.ic_account_up);
            transactionViewHolder.itemView.setActivated(currentlySelected);
            if (currentlySelected) {
                // Recorded during binding so a later click elsewhere can rebind this row to
                // collapse it.
                lastSelectedPosition = position;
            }

            // A new listener captures this bind's selection state. Clicking the selected row
            // clears the selection, and clicking any other row selects it.
            transactionViewHolder.itemView.setOnClickListener(new SelectionClickListener(this, currentlySelected, position));
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return transactions == null ? 0 : transactions.size();
    }

    @Override
    public int getItemViewType(int position) {
        // For example, with 5 transactions and showFooter true, position 4 is type 1 and positions
        // 0 to 3 are type 0.
        return (position == transactions.size() - 1 && showFooter) ? 1 : 0;
    }
}
