/*
 * Calls ExchangeActivity.performExchange when its view is clicked, keeping no state of its own.
 */
package app.listeners;

import android.view.View;

import com.trycircleapp.wallets.Activity.ExchangeActivity;

public class ExchangeRefreshClickListener implements View.OnClickListener {
    public final ExchangeActivity exchangeActivity;

    public ExchangeRefreshClickListener(ExchangeActivity exchangeActivity) {
        this.exchangeActivity = exchangeActivity;
    }

    @Override
    public void onClick(View view) {
        exchangeActivity.performExchange();
    }
}
