/*
 * Drives the send and receive screen against the wallet server. Setup opens it from the home
 * screen and waits until the coins' addresses have loaded. One test walks the receive tab through
 * all four coins and decodes each QR code back to its address. The other checks that an empty send
 * is refused, and that a scanned address with an amount is sent and recorded by the server.
 */
package com.trycircleapp.wallets;

import static com.trycircleapp.wallets.WalletTesting.await;
import static com.trycircleapp.wallets.WalletTesting.home;
import static com.trycircleapp.wallets.WalletTesting.next;
import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.trycircleapp.wallets.Activity.HomeActivity;
import com.trycircleapp.wallets.Activity.SendReceiveActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.wallet.WalletServer;

@RunWith(RobolectricTestRunner.class)
public class SendReceiveActivityTest {
    WalletServer server;
    SendReceiveActivity sendReceive;

    @Before
    public void start() throws Exception {
        server = WalletTesting.startServer();
        HomeActivity home = home(server);
        home.findViewById(R.id.btnSendReceive).performClick();
        sendReceive = next(home, SendReceiveActivity.class);
        // All three addresses and the shown address text must be loaded before tests click through
        // the coins.
        await(() -> !sendReceive.btcAddress.isEmpty() && !sendReceive.gctAddress.isEmpty() && !sendReceive.gtftaAddress.isEmpty() && sendReceive.addressText.length() > 0);
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void theReceiveTabShowsEachCoinsAddressAndQrCode() throws Exception {
        sendReceive.receiveButton.performClick();
        assertEquals(View.VISIBLE, sendReceive.receiveScroll.getVisibility());
        assertEquals(View.GONE, sendReceive.sendScroll.getVisibility());
        // GTPLUS is selected on opening, and each click of coinButton moves to the next coin in
        // this order, so the loop clicks for every coin but the first.
        for (String coin : new String[]{"GTPLUS", "BTC", "GCT", "GTFTA"}) {
            if (!coin.equals("GTPLUS")) sendReceive.coinButton.performClick();
            String address = (String) server.wallet(coin).get("address");
            assertEquals(coin, sendReceive.selectedCurrency);
            // The address may wrap over lines, so newlines are stripped before comparing: BTC's
            // fits on one line, while the others show on two.
            assertEquals(address, sendReceive.addressText.getText().toString().replace("\n", ""));
            assertEquals(coin.equals("BTC") ? 1 : 2, sendReceive.addressText.getText().toString().split("\n").length);
            // Only BTC hides the decimal field.
            assertEquals(coin.equals("BTC") ? View.GONE : View.VISIBLE, sendReceive.decimalField.getVisibility());
            Bitmap qr = ((BitmapDrawable) sendReceive.qrImage.getDrawable()).getBitmap();
            int[] pixels = new int[qr.getWidth() * qr.getHeight()];
            qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
            // zxing decodes the drawn bitmap. PURE_BARCODE tells it the image holds nothing but
            // the code, and the decoded text must be the address itself.
            assertEquals(address, new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels))), java.util.Map.of(com.google.zxing.DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText());
        }
    }

    @Test
    public void aScannedAddressIsSentToAndAnEmptyAmountIsRefused() {
        sendReceive.submitButton.performClick();
        assertEquals("Enter an address and an amount", ShadowToast.getTextOfLatestToast());
        // The server's transaction count stays at 12, so the refused submit sent nothing.
        assertEquals(12, server.transactions.size());

        // The scanner opens the camera on its own thread; a read code fills the address.
        sendReceive.findViewById(R.id.scanAddressButton).performClick();
        // The camera view is added as a child asynchronously, so the test waits for it before
        // delivering a result.
        await(() -> sendReceive.scannerView.getChildCount() > 0);
        // Calls the scanner's result callback directly instead of a camera read; it fills the
        // address field and hides the scanner.
        sendReceive.handleResult(new Result("0xfeedbeef", null, null, BarcodeFormat.QR_CODE));
        assertEquals("0xfeedbeef", sendReceive.addressField.getText().toString());
        assertEquals(View.GONE, sendReceive.scannerView.getVisibility());

        sendReceive.amountField.setText("12");
        sendReceive.decimalField.setText("5");
        sendReceive.submitButton.performClick();
        // The refusal was the first toast; the second comes when the server's answer arrives.
        await(() -> ShadowToast.shownToastCount() == 2);
        // Whole part 12 and decimal part 5 are sent together as 12.5 of the coin selected on
        // opening.
        assertEquals("Sent 12.5 GTPLUS to 0xfeedbeef", ShadowToast.getTextOfLatestToast());
        assertEquals("887.49", server.wallet("GTPLUS").get("balance"));
        // The new transaction is the first entry in the server's list.
        assertEquals("0xfeedbeef", server.transactions.get(0).get("to"));
    }
}
