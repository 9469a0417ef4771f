/*
 * Advances the source coin on the exchange screen to the next one allowed for the current target
 * and updates fromCoinButton's image. It then resets the form and asks for a fresh rate. It reads
 * and writes ExchangeActivity's fromCurrency and toCurrency directly, sharing them with
 * ExchangeTargetSwitchListener.
 */
package app.listeners;

import android.view.View;

import com.trycircleapp.wallets.Activity.ExchangeActivity;
import com.trycircleapp.wallets.R;

public class ExchangeCoinSwitchListener implements View.OnClickListener {
    public final ExchangeActivity exchangeActivity;

    public ExchangeCoinSwitchListener(ExchangeActivity exchangeActivity) {
        this.exchangeActivity = exchangeActivity;
    }

    @Override
    public void onClick(View view) {
        // The next source depends on the from and to pair. With target BTC it cycles GTPLUS to GCT
        // to GTFTA and back to GTPLUS. With target GTFTA it flips between GTPLUS and BTC, and with
        // target GTPLUS it flips between BTC and GTFTA. A pair not listed, such as from GCT to
        // GTFTA, leaves the source and button unchanged. fromCurrency must not be null, since
        // equals is called on it.
        if (exchangeActivity.fromCurrency.equals("GTPLUS") && exchangeActivity.toCurrency.equals("BTC")) {
            exchangeActivity.fromCoinButton.setBackgroundResource(R.drawable.btn_gct);
            exchangeActivity.fromCurrency = "GCT";
        } else if (exchangeActivity.fromCurrency.equals("GTPLUS") && exchangeActivity.toCurrency.equals("GTFTA")) {
            exchangeActivity.fromCoinButton.setBackgroundResource(R.drawable.btn_btc);
            exchangeActivity.fromCurrency = "BTC";
        } else if (exchangeActivity.fromCurrency.equals("BTC") && exchangeActivity.toCurrency.equals("GTPLUS")) {
            exchangeActivity.fromCoinButton.setBackgroundResource(R.drawable.btn_gtfta);
            exchangeActivity.fromCurrency = "GTFTA";
        } else if (exchangeActivity.fromCurrency.equals("BTC") && exchangeActivity.toCurrency.equals("GTFTA")) {
            exchangeActivity.fromCoinButton.setBackgroundResource(R.drawable.btn_gtplus);
            exchangeActivity.fromCurrency = "GTPLUS";
        } else if (exchangeActivity.fromCurrency.equals("GCT") && exchangeActivity.toCurrency.equals("BTC")) {
            exchangeActivity.fromCoinButton.setBackgroundResource(R.drawable.btn_gtfta);
            exchangeActivity.fromCurrency = "GTFTA";
        } else if (exchangeActivity.fromCurrency.equals("GTFTA") && exchangeActivity.toCurrency.equals("GTPLUS")) {
            exchangeActivity.fromCoinButton.setBackgroundResource(R.drawable.btn_btc);
            exchangeActivity.fromCurrency = "BTC";
        } else if (exchangeActivity.fromCurrency.equals("GTFTA") && exchangeActivity.toCurrency.equals("BTC")) {
            exchangeActivity.fromCoinButton.setBackgroundResource(R.drawable.btn_gtplus);
            exchangeActivity.fromCurrency = "GTPLUS";
        }

        // Both amounts are cleared and both buttons dimmed even when no pair matched, so no amount
        // from the previous pair stays on screen.
        exchangeActivity.fromAmountField.setText("");
        exchangeActivity.toAmountField.setText("");

        exchangeActivity.buyButton.setAlpha(0.5f);
        exchangeActivity.sellButton.setAlpha(0.5f);

        // The rate is reloaded with the fixed argument "1D", not a typed amount.
        exchangeActivity.loadExchangeRate("1D");
    }
}
