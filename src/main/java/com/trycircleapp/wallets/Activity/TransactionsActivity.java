/*
 * Pages through the all-coin transaction list into one RecyclerView. loadPage fetches currentPage
 * and appends its rows to the adapter's transactions list. loading, lastPageReached, totalPages
 * and currentPage are public, and the inner scroll listener holds this activity, so the paging
 * state is shared between them.
 */
package com.trycircleapp.wallets.Activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.trycircleapp.wallets.Model.ResponseModel;
import com.trycircleapp.wallets.Model.TransactionsModel;
import com.trycircleapp.wallets.Network.WalletApi;
import com.trycircleapp.wallets.Network.WalletCallback;
import com.trycircleapp.wallets.R;

import java.util.List;

import app.adapters.TransactionAdapter;
import app.ui.util.EndlessScrollListener;

/**
 * All transactions, newest first, one page at a time: scrolling to the end loads the next page.
 */
public class TransactionsActivity extends AppCompatActivity {
    public boolean loading;
    public boolean lastPageReached;
    public int totalPages = 1;
    public int currentPage = 1;
    public RecyclerView transactionList;
    public TransactionAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transactions);
        transactionList = findViewById(R.id.transactionList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        transactionList.setLayoutManager(layoutManager);
        adapter = new TransactionAdapter(this);
        transactionList.setAdapter(adapter);
        transactionList.addOnScrollListener(new TransactionsScrollListener(layoutManager));
        // The first page starts with loading already true; only an accepted answer clears it.
        loading = true;
        loadPage();
    }

    /**
     * Loads page currentPage; from the second page on, a loading footer shows until it comes.
     */
    public void loadPage() {
        // A null entry at the end of the list marks the loading row; page 1 gets none.
        if (currentPage > 1) {
            adapter.transactions.add(null);
            adapter.showFooter = true;
            adapter.notifyItemInserted(adapter.transactions.size() - 1);
        }
        WalletApi.get(this).transactions(currentPage).enqueue(new WalletCallback<List<TransactionsModel>>(this) {
            @Override
            public void onAnswer(ResponseModel<List<TransactionsModel>> answer) {
                // While a page is out nothing else is appended, so the footer null is the last
                // entry, and removing the last item takes it off before the new rows go in.
                if (adapter.showFooter) {
                    adapter.transactions.remove(adapter.transactions.size() - 1);
                    adapter.showFooter = false;
                }
                adapter.transactions.addAll(answer.getData());
                totalPages = answer.getTotal_pages();
                // Compared with the server's count: page 3 of 3 is the last. An answer without
                // total_pages reads as 0, so any page then counts as last.
                lastPageReached = currentPage >= totalPages;
                // loading and the footer are reset only here, on an accepted answer.
                loading = false;
                // The whole list is redrawn, covering both the removed footer and the added rows.
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Adds nothing to EndlessScrollListener except the enclosing activity in activity.
     */
    public class TransactionsScrollListener extends EndlessScrollListener {
        public final TransactionsActivity activity = TransactionsActivity.this;

        public TransactionsScrollListener(LinearLayoutManager linearLayoutManager) {
            super(linearLayoutManager);
        }
    }
}
