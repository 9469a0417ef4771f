/*
 * Advances the target coin on the exchange screen to the next one allowed for the current source
 * and updates toCoinButton's image. It then resets the form and asks for a fresh rate. It mirrors
 * ExchangeCoinSwitchListener, acting on toCurrency where that class acts on fromCurrency.
 */
package app.listeners;

import android.view.View;

import com.trycircleapp.wallets.Activity.ExchangeActivity;
import com.trycircleapp.wallets.R;

public class ExchangeTargetSwitchListener implements View.OnClickListener {
    public final ExchangeActivity exchangeActivity;

    public ExchangeTargetSwitchListener(ExchangeActivity exchangeActivity) {
        this.exchangeActivity = exchangeActivity;
    }

    @Override
    public void onClick(View view) {
        // With source BTC the target cycles GTPLUS to GCT to GTFTA and back to GTPLUS. With source
        // GTPLUS it flips between BTC and GTFTA, and with source GTFTA it flips between GTPLUS and
        // BTC. Any other pair, such as a GCT source, leaves the target as it was. fromCurrency
        // must not be null, as equals is called on it first.
        if (exchangeActivity.fromCurrency.equals("GTPLUS") && exchangeActivity.toCurrency.equals("BTC")) {
            // toCoinButton shows the target coin, while fromCoinButton shows the source.
            exchangeActivity.toCoinButton.setBackgroundResource(R.drawable.btn_gtfta);
            exchangeActivity.toCurrency = "GTFTA";
        } else if (exchangeActivity.fromCurrency.equals("GTPLUS") && exchangeActivity.toCurrency.equals("GTFTA")) {
            exchangeActivity.toCoinButton.setBackgroundResource(R.drawable.btn_btc);
            exchangeActivity.toCurrency = "BTC";
        } else if (exchangeActivity.fromCurrency.equals("BTC") && exchangeActivity.toCurrency.equals("GTPLUS")) {
            exchangeActivity.toCoinButton.setBackgroundResource(R.drawable.btn_gct);
            exchangeActivity.toCurrency = "GCT";
        } else if (exchangeActivity.fromCurrency.equals("BTC") && exchangeActivity.toCurrency.equals("GCT")) {
            exchangeActivity.toCoinButton.setBackgroundResource(R.drawable.btn_gtfta);
            exchangeActivity.toCurrency = "GTFTA";
        } else if (exchangeActivity.fromCurrency.equals("BTC") && exchangeActivity.toCurrency.equals("GTFTA")) {
            exchangeActivity.toCoinButton.setBackgroundResource(R.drawable.btn_gtplus);
            exchangeActivity.toCurrency = "GTPLUS";
        } else if (exchangeActivity.fromCurrency.equals("GTFTA") && exchangeActivity.toCurrency.equals("GTPLUS")) {
            exchangeActivity.toCoinButton.setBackgroundResource(R.drawable.btn_btc);
            exchangeActivity.toCurrency = "BTC";
        } else if (exchangeActivity.fromCurrency.equals("GTFTA") && exchangeActivity.toCurrency.equals("BTC")) {
            exchangeActivity.toCoinButton.setBackgroundResource(R.drawable.btn_gtplus);
            exchangeActivity.toCurrency = "GTPLUS";
        }

        // The form is cleared and both buttons dimmed on every click, whether or not a pair
        // matched, and the rate is then reloaded with the fixed argument "1D".
        exchangeActivity.fromAmountField.setText("");
        exchangeActivity.toAmountField.setText("");

        exchangeActivity.buyButton.setAlpha(0.5f);
        exchangeActivity.sellButton.setAlpha(0.5f);

        exchangeActivity.loadExchangeRate("1D");
    }
}
