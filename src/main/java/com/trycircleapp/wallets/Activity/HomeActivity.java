package com.trycircleapp.wallets.Activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.trycircleapp.wallets.R;

import java.util.ArrayList;

import app.adapters.IconAdapter;
import app.listeners.HomeTouchMoveListener;
import app.model.NotificationModel;

/**
 * The wallet's home screen and launcher: the coin tab bar, one card per wallet and the buttons
 * that open the other wallet screens.
 */
public class HomeActivity extends AppCompatActivity {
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
    public String selectedWallet = WALLETS[DEFAULT_POSITION];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        walletTabs = findViewById(R.id.walletTabs);
        walletTabs.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        iconAdapter = new IconAdapter(this);
        walletTabs.setAdapter(iconAdapter);

        walletList = findViewById(R.id.walletList);
        walletList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        walletCardAdapter = new WalletCardAdapter();
        walletList.setAdapter(walletCardAdapter);
        // Only the tabs move between the cards.
        walletList.setOnTouchListener(HomeTouchMoveListener.INSTANCE);
    }

    public void loadWalletHistory(String code) {
        selectedWallet = code;
    }

    public void fetchWalletDetail(String code) {
        selectedWallet = code;
    }

    /**
     * One card per wallet, in tab order.
     */
    public class WalletCardAdapter extends RecyclerView.Adapter<WalletCardAdapter.CardViewHolder> {
        public class CardViewHolder extends RecyclerView.ViewHolder {
            public TextView code;

            public CardViewHolder(View view) {
                super(view);
                code = view.findViewById(R.id.tvWalletCode);
            }
        }

        @Override
        public CardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new CardViewHolder(LayoutInflater.from(HomeActivity.this).inflate(R.layout.wallet_list_card, parent, false));
        }

        @Override
        public void onBindViewHolder(CardViewHolder holder, int position) {
            holder.code.setText(WALLETS[position]);
        }

        @Override
        public int getItemCount() {
            return WALLETS.length;
        }
    }
}
