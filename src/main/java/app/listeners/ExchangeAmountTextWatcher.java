/*
 * Resets the exchange form each time the source amount changes, so a converted amount from earlier
 * input is not left beside new input.
 */
package app.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import com.trycircleapp.wallets.Activity.ExchangeActivity;

public class ExchangeAmountTextWatcher implements TextWatcher {
    public final ExchangeActivity exchangeActivity;

    public ExchangeAmountTextWatcher(ExchangeActivity exchangeActivity) {
        this.exchangeActivity = exchangeActivity;
    }

    /**
     * Left empty because TextWatcher requires all three callbacks.
     */
    @Override
    public void afterTextChanged(Editable editable) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // On every change the converted amount is cleared and sell is dimmed. Buy is at full alpha
        // only while the field holds text, so deleting the last character dims it back to 0.5.
        exchangeActivity.toAmountField.setText("");
        exchangeActivity.sellButton.setAlpha(0.5f);
        if (s.length() > 0) {
            exchangeActivity.buyButton.setAlpha(1.0f);
        } else {
            exchangeActivity.buyButton.setAlpha(0.5f);
        }
    }
}
