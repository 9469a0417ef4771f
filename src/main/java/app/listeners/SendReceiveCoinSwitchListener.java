/*
 * Cycles the coin on the send/receive screen through GTPLUS, BTC, GCT and GTFTA on each click,
 * showing the matching address as a QR code and as text. It writes SendReceiveActivity's
 * selectedCurrency and widgets directly. It ends by checking the form again to set the submit
 * button's alpha.
 */
package app.listeners;

import android.view.View;

import com.trycircleapp.wallets.Activity.SendReceiveActivity;
import com.trycircleapp.wallets.R;

public class SendReceiveCoinSwitchListener implements View.OnClickListener {
    public final SendReceiveActivity sendReceiveActivity;

    public SendReceiveCoinSwitchListener(SendReceiveActivity sendReceiveActivity) {
        this.sendReceiveActivity = sendReceiveActivity;
    }

    @Override
    public void onClick(View view) {
        // The order is GTPLUS to BTC to GCT to GTFTA and back. GTFTA, and any value not matched
        // above, falls to the last branch and becomes GTPLUS. selectedCurrency must not be null.
        if (sendReceiveActivity.selectedCurrency.equals("GTPLUS")) {
            // coinButton's background shows the coin now selected.
            sendReceiveActivity.coinButton.setBackgroundResource(R.drawable.btn_btc);

            // BTC hides secondaryLabel and decimalField and shows its address on one line, while
            // the other three coins show both widgets again.
            sendReceiveActivity.secondaryLabel.setVisibility(View.GONE);
            sendReceiveActivity.decimalField.setVisibility(View.GONE);

            sendReceiveActivity.showQrCode(sendReceiveActivity.btcAddress);
            sendReceiveActivity.addressText.setText(sendReceiveActivity.btcAddress);

            sendReceiveActivity.selectedCurrency = "BTC";
        } else if (sendReceiveActivity.selectedCurrency.equals("BTC")) {
            sendReceiveActivity.coinButton.setBackgroundResource(R.drawable.btn_gct);

            sendReceiveActivity.secondaryLabel.setVisibility(View.VISIBLE);
            sendReceiveActivity.decimalField.setVisibility(View.VISIBLE);

            sendReceiveActivity.showQrCode(sendReceiveActivity.gctAddress);
            // splitAddress is called twice and its first two entries are joined with a newline. It
            // must return at least two entries, or this throws ArrayIndexOutOfBoundsException.
            sendReceiveActivity.addressText.setText(sendReceiveActivity.splitAddress(sendReceiveActivity.gctAddress)[0] + "\n" + sendReceiveActivity.splitAddress(sendReceiveActivity.gctAddress)[1]);

            sendReceiveActivity.selectedCurrency = "GCT";
        } else if (sendReceiveActivity.selectedCurrency.equals("GCT")) {
            sendReceiveActivity.coinButton.setBackgroundResource(R.drawable.btn_gtfta);

            sendReceiveActivity.secondaryLabel.setVisibility(View.VISIBLE);
            sendReceiveActivity.decimalField.setVisibility(View.VISIBLE);

            sendReceiveActivity.showQrCode(sendReceiveActivity.gtftaAddress);
            sendReceiveActivity.addressText.setText(sendReceiveActivity.splitAddress(sendReceiveActivity.gtftaAddress)[0] + "\n" + sendReceiveActivity.splitAddress(sendReceiveActivity.gtftaAddress)[1]);

            sendReceiveActivity.selectedCurrency = "GTFTA";
        } else {
            sendReceiveActivity.coinButton.setBackgroundResource(R.drawable.btn_gtplus);

            sendReceiveActivity.secondaryLabel.setVisibility(View.VISIBLE);
            sendReceiveActivity.decimalField.setVisibility(View.VISIBLE);

            sendReceiveActivity.showQrCode(sendReceiveActivity.gtplusAddress);
            sendReceiveActivity.addressText.setText(sendReceiveActivity.splitAddress(sendReceiveActivity.gtplusAddress)[0] + "\n" + sendReceiveActivity.splitAddress(sendReceiveActivity.gtplusAddress)[1]);

            sendReceiveActivity.selectedCurrency = "GTPLUS";
        }

        // Validity is checked after selectedCurrency changes, so the submit button is set to 0.5
        // or 1.0 alpha for the newly chosen coin.
        if (sendReceiveActivity.isFormValid()) {
            sendReceiveActivity.submitButton.setAlpha(1.0f);
        } else {
            sendReceiveActivity.submitButton.setAlpha(0.5f);
        }
    }
}
