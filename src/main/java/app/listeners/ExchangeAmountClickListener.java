/*
 * Requests an exchange rate for the amount typed in fromAmountField when the attached view is
 * clicked.
 */
package app.listeners;

import android.view.View;

import com.trycircleapp.wallets.Activity.ExchangeActivity;

public class ExchangeAmountClickListener implements View.OnClickListener {
    public final ExchangeActivity exchangeActivity;

    public ExchangeAmountClickListener(ExchangeActivity exchangeActivity) {
        this.exchangeActivity = exchangeActivity;
    }

    @Override
    public void onClick(View view) {
        // The literal "O" is appended to the typed text, so "2.5" is sent as "2.5O" and an empty
        // field sends just "O".
        exchangeActivity.loadExchangeRate(exchangeActivity.fromAmountField.getText().toString() + "O");
    }
}
