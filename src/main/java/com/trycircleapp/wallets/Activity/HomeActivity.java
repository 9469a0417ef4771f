/*
 * On every resume, requests each wallet's details, the selected wallet's history and the
 * notification list; each answer updates a shared field and its adapter. The wallets map, keyed by
 * code, feeds WalletCardAdapter, the history feeds transactionAdapter, and notifications is
 * replaced whole. WALLETS fixes both the tab order and the card order, and selectedWallet names
 * the wallet whose history is showing. The fields are public so that the adapters and listeners
 * from app.* that receive this activity can read and change them, and loadWalletHistory is the
 * call for switching wallets.
 */
package com.trycircleapp.wallets.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.trycircleapp.wallets.Model.ResponseModel;
import com.trycircleapp.wallets.Model.TransactionsModel;
import com.trycircleapp.wallets.Model.WalletModel;
import com.trycircleapp.wallets.Network.WalletApi;
import com.trycircleapp.wallets.Network.WalletCallback;
import com.trycircleapp.wallets.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.adapters.IconAdapter;
import app.adapters.ImagePagerAdapter;
import app.adapters.TransactionAdapter;
import app.listeners.HomeTouchMoveListener;
import app.listeners.OpenBrowserFromHomeListener;
import app.listeners.OpenChatListener;
import app.listeners.OpenExchangeFromHomeListener;
import app.listeners.OpenNotificationsListener;
import app.listeners.OpenSendReceiveListener;
import app.listeners.OpenTransactionsListener;
import app.model.NotificationModel;

/**
 * The wallet's home screen and launcher: the coin tab bar, one card per wallet and the buttons
 * that open the other wallet screens.
 */
public class HomeActivity extends AppCompatActivity {
    /**
     * Index into WALLETS of the wallet selected at start. It is static and not final, so a change
     * affects the selectedWallet of the next instance.
     */
    public static int DEFAULT_POSITION = 0;
    /**
     * Wallet codes in tab order, as TabClickListener maps positions.
     */
    public static final String[] WALLETS = {"GTPLUS", "BTC", "GCT", "GTFTA"};

    public RecyclerView walletTabs;
    public IconAdapter iconAdapter;
    public RecyclerView walletList;
    public WalletCardAdapter walletCardAdapter;
    public ArrayList<NotificationModel> notifications = new ArrayList<>();
    /**
     * With DEFAULT_POSITION at 0, this starts as GTPLUS.
     */
    public String selectedWallet = WALLETS[DEFAULT_POSITION];
    /**
     * Filled asynchronously by fetchWalletDetail; a code whose answer has not arrived yet has no
     * entry.
     */
    public Map<String, WalletModel> wallets = new HashMap<>();
    public TransactionAdapter transactionAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        walletTabs = findViewById(R.id.walletTabs);
        // Tabs and cards both scroll horizontally, with one item per WALLETS entry.
        walletTabs.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        iconAdapter = new IconAdapter(this);
        walletTabs.setAdapter(iconAdapter);

        walletList = findViewById(R.id.walletList);
        walletList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        walletCardAdapter = new WalletCardAdapter();
        walletList.setAdapter(walletCardAdapter);
        // Only the tabs move between the cards.
        walletList.setOnTouchListener(HomeTouchMoveListener.INSTANCE);
        ((ViewPager) findViewById(R.id.cardPager)).setAdapter(new ImagePagerAdapter(this));

        RecyclerView historyList = findViewById(R.id.historyList);
        historyList.setLayoutManager(new LinearLayoutManager(this));
        transactionAdapter = new TransactionAdapter(this);
        historyList.setAdapter(transactionAdapter);

        findViewById(R.id.btnExchange).setOnClickListener(new OpenExchangeFromHomeListener(this));
        findViewById(R.id.btnSendReceive).setOnClickListener(new OpenSendReceiveListener(this));
        findViewById(R.id.btnTransactions).setOnClickListener(new OpenTransactionsListener(this));
        findViewById(R.id.btnNotifications).setOnClickListener(new OpenNotificationsListener(this));
        findViewById(R.id.btnBrowser).setOnClickListener(new OpenBrowserFromHomeListener(this));
        findViewById(R.id.btnChat).setOnClickListener(new OpenChatListener(this));
        findViewById(R.id.btnMenu).setOnClickListener(v -> startActivity(new Intent(this, MenuActivity.class)));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Balances, history and notifications change on the other screens.
        for (String code : WALLETS) {
            // Four requests, one per code in WALLETS. Each answer refreshes the whole card list
            // when it arrives, in whatever order the answers land.
            fetchWalletDetail(code);
        }
        loadWalletHistory(selectedWallet);
        WalletApi.get(this).notifications().enqueue(new WalletCallback<List<NotificationModel>>(this) {
            @Override
            public void onAnswer(ResponseModel<List<NotificationModel>> answer) {
                // The list is replaced by a copy of the answer rather than merged, so it holds
                // only the latest fetch.
                notifications = new ArrayList<>(answer.getData());
            }
        });
    }

    public void loadWalletHistory(String code) {
        // Set before the request is made, so a later switch marks this request's answer as stale.
        selectedWallet = code;
        WalletApi.get(this).walletHistory(code).enqueue(new WalletCallback<List<TransactionsModel>>(this) {
            @Override
            public void onAnswer(ResponseModel<List<TransactionsModel>> answer) {
                // Drops a late answer for a wallet that is no longer selected. If the user taps
                // BTC and then GCT, a BTC history that arrives afterwards is ignored.
                if (!code.equals(selectedWallet)) return;
                transactionAdapter.transactions = answer.getData();
                // -1 clears the selected row, because its position belonged to the previous list.
                transactionAdapter.selectedPosition = -1;
                transactionAdapter.notifyDataSetChanged();
            }
        });
    }

    public void fetchWalletDetail(String code) {
        WalletApi.get(this).walletDetail(code).enqueue(new WalletCallback<WalletModel>(this) {
            @Override
            public void onAnswer(ResponseModel<WalletModel> answer) {
                // Replaces any earlier entry for the code, so each resume refreshes the entry
                // rather than adding another.
                wallets.put(code, answer.getData());
                walletCardAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * One card per wallet, in tab order.
     */
    public class WalletCardAdapter extends RecyclerView.Adapter<WalletCardAdapter.CardViewHolder> {
        public class CardViewHolder extends RecyclerView.ViewHolder {
            public TextView code;
            public TextView balance;
            public TextView address;

            public CardViewHolder(View view) {
                super(view);
                code = view.findViewById(R.id.tvWalletCode);
                balance = view.findViewById(R.id.tvWalletBalance);
                address = view.findViewById(R.id.tvWalletAddress);
            }
        }

        @Override
        public CardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new CardViewHolder(LayoutInflater.from(HomeActivity.this).inflate(R.layout.wallet_list_card, parent, false));
        }

        @Override
        public void onBindViewHolder(CardViewHolder holder, int position) {
            // The position maps straight into WALLETS, so card 0 is GTPLUS. A wallet with no
            // details yet binds as empty text until its answer arrives.
            holder.code.setText(WALLETS[position]);
            WalletModel wallet = wallets.get(WALLETS[position]);
            holder.balance.setText(wallet == null ? "" : wallet.getBalance());
            holder.address.setText(wallet == null ? "" : wallet.getAddress());
        }

        @Override
        public int getItemCount() {
            // Always four cards, whether or not their details have loaded.
            return WALLETS.length;
        }
    }
}
