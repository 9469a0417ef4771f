/*
 * Keeps the current coin pair and the views in public fields, which the listener classes from
 * app.listeners reach through the activity passed to them. onCreate wires those listeners and
 * requests the default pair's display rate with "1D". loadExchangeRate updates the rate line and,
 * for an order quote, also fills the target amount and changes the sell button's alpha.
 * performExchange sends the typed amount for the pair and clears the field once the server
 * answers.
 */
package com.trycircleapp.wallets.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.trycircleapp.wallets.Model.RateModel;
import com.trycircleapp.wallets.Model.ResponseModel;
import com.trycircleapp.wallets.Model.WalletModel;
import com.trycircleapp.wallets.Network.WalletApi;
import com.trycircleapp.wallets.Network.WalletCallback;
import com.trycircleapp.wallets.R;

import app.listeners.ExchangeAmountClickListener;
import app.listeners.ExchangeAmountTextWatcher;
import app.listeners.ExchangeCoinSwitchListener;
import app.listeners.ExchangeTargetSwitchListener;
import app.listeners.ExchangeRefreshClickListener;
import app.util.ApiHelper;

/**
 * Exchanges one coin for another: pick the pair, quote an amount (buy), then exchange it (sell).
 */
public class ExchangeActivity extends AppCompatActivity {
    /**
     * The pair used by every request; it starts as GTPLUS to BTC and is read again on each call,
     * so a changed pair applies from the next request on.
     */
    public String fromCurrency = "GTPLUS";
    public String toCurrency = "BTC";
    public EditText fromAmountField;
    public TextView toAmountField;
    public TextView rateText;
    public View buyButton;
    public View sellButton;
    public View fromCoinButton;
    public View toCoinButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange);
        fromAmountField = findViewById(R.id.fromAmountField);
        toAmountField = findViewById(R.id.toAmountField);
        rateText = findViewById(R.id.rateText);
        buyButton = findViewById(R.id.buyButton);
        sellButton = findViewById(R.id.sellButton);
        fromCoinButton = findViewById(R.id.exchangeButton);
        toCoinButton = findViewById(R.id.swapButton);

        fromCoinButton.setOnClickListener(new ExchangeCoinSwitchListener(this));
        toCoinButton.setOnClickListener(new ExchangeTargetSwitchListener(this));
        fromAmountField.addTextChangedListener(new ExchangeAmountTextWatcher(this));
        buyButton.setOnClickListener(new ExchangeAmountClickListener(this));
        sellButton.setOnClickListener(new ExchangeRefreshClickListener(this));
        // Amount 1 with the display letter, so at start only the rate line changes.
        loadExchangeRate("1D");
    }

    /**
     * The request is an amount and a letter: "D" shows the pair's rate, "O" quotes the amount as
     * an order, filling the target amount and enabling the exchange.
     */
    public void loadExchangeRate(String request) {
        // The last character picks the kind of request and the rest is the amount. "250O" sends
        // the amount "250" as an order, and "1D" sends "1" for display only.
        final boolean order = request.endsWith("O");
        WalletApi.get(this).exchangeRate(fromCurrency, toCurrency, request.substring(0, request.length() - 1)).enqueue(new WalletCallback<RateModel>(this) {
            @Override
            public void onAnswer(ResponseModel<RateModel> answer) {
                RateModel rate = answer.getData();
                rateText.setText(getString(R.string.rate_format, rate.getFrom(), rate.getRate(), rate.getTo()));
                if (order) {
                    toAmountField.setText(rate.getAmount());
                    // Raised to full opacity once an order quote arrives; nothing in this file
                    // lowers it again.
                    sellButton.setAlpha(1.0f);
                }
            }
        });
    }

    public void performExchange() {
        ApiHelper.showProgress(this);
        // The amount is the field's raw text, sent exactly as typed.
        WalletApi.get(this).exchange(fromCurrency, toCurrency, fromAmountField.getText().toString()).enqueue(new WalletCallback<WalletModel>(this) {
            @Override
            public void onAnswer(ResponseModel<WalletModel> answer) {
                Toast.makeText(ExchangeActivity.this, answer.getMessage(), Toast.LENGTH_SHORT).show();
                // Clearing the field also fires the amount TextWatcher registered in onCreate.
                fromAmountField.setText("");
            }
        });
    }
}
