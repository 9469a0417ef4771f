/*
 * Runs both halves of a coin transfer screen: a send form whose address is typed or filled by the
 * camera scanner, and a receive tab that shows the selected coin's address as text and as a QR
 * image. On creation it asks the server for every coin in HomeActivity.WALLETS. Each answer stores
 * that coin's address in its own field and, if it is the selected coin, draws it. Answers arrive
 * on the main thread, so they touch views directly, in whatever order they come.
 */
package com.trycircleapp.wallets.Activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.trycircleapp.wallets.Model.ResponseModel;
import com.trycircleapp.wallets.Model.WalletModel;
import com.trycircleapp.wallets.Network.WalletApi;
import com.trycircleapp.wallets.Network.WalletCallback;
import com.trycircleapp.wallets.R;

import app.listeners.CloseSendReceiveListener;
import app.listeners.SendReceiveCoinSwitchListener;
import app.listeners.SendTabListener;
import app.util.ApiHelper;
import me.dm7.barcodescanner.core.CameraHandlerThread;
import me.dm7.barcodescanner.zxing.ZXingScannerView;

/**
 * Sends the selected coin to an address (typed or scanned from a QR code) and shows the wallet's
 * own address with its QR code for receiving.
 */
public class SendReceiveActivity extends AppCompatActivity implements ZXingScannerView.ResultHandler {
    /**
     * Decides which address answer is drawn and which coin send posts.
     */
    public String selectedCurrency = "GTPLUS";
    /**
     * One cached address per coin, empty until its walletDetail answer arrives.
     */
    public String btcAddress = "";
    public String gctAddress = "";
    public String gtftaAddress = "";
    public String gtplusAddress = "";
    public View coinButton;
    public View secondaryLabel;
    public EditText decimalField;
    public EditText addressField;
    public EditText amountField;
    public View submitButton;
    public View sendButton;
    public View receiveButton;
    public View sendScroll;
    public View receiveScroll;
    public TextView addressText;
    public ImageView qrImage;
    public ZXingScannerView scannerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_receive);
        // coinButton is bound to the scanButton view, not to scanAddressButton; the coin switch
        // hangs on it, while address scanning has its own button.
        coinButton = findViewById(R.id.scanButton);
        secondaryLabel = findViewById(R.id.secondaryLabel);
        decimalField = findViewById(R.id.decimalField);
        addressField = findViewById(R.id.addressField);
        amountField = findViewById(R.id.amountField);
        submitButton = findViewById(R.id.submitButton);
        sendButton = findViewById(R.id.sendButton);
        receiveButton = findViewById(R.id.receiveButton);
        sendScroll = findViewById(R.id.sendScroll);
        receiveScroll = findViewById(R.id.receiveScroll);
        addressText = findViewById(R.id.addressText);
        qrImage = findViewById(R.id.qrImage);
        scannerView = findViewById(R.id.scannerView);

        coinButton.setOnClickListener(new SendReceiveCoinSwitchListener(this));
        sendButton.setOnClickListener(new SendTabListener(this));
        receiveButton.setOnClickListener(v -> {
            receiveButton.setBackgroundResource(R.drawable.tab_active);
            sendButton.setBackgroundResource(0);
            receiveScroll.setVisibility(View.VISIBLE);
            sendScroll.setVisibility(View.GONE);
        });
        findViewById(R.id.closeButton).setOnClickListener(new CloseSendReceiveListener(this));
        // The scanner becomes visible and gets this activity as its result handler before the
        // camera starts, so a decoded code has somewhere to go.
        findViewById(R.id.scanAddressButton).setOnClickListener(v -> {
            scannerView.setVisibility(View.VISIBLE);
            scannerView.setResultHandler(this);
            new CameraHandlerThread(scannerView).startCamera(-1);
        });
        submitButton.setOnClickListener(v -> send());

        // Every coin gets its own request, and each callback captures its coin, so every answer is
        // filed under the coin it was asked for.
        for (String coin : HomeActivity.WALLETS) {
            WalletApi.get(this).walletDetail(coin).enqueue(new WalletCallback<WalletModel>(this) {
                @Override
                public void onAnswer(ResponseModel<WalletModel> answer) {
                    String address = answer.getData().getAddress();
                    if (coin.equals("BTC")) btcAddress = address;
                    if (coin.equals("GCT")) gctAddress = address;
                    if (coin.equals("GTFTA")) gtftaAddress = address;
                    if (coin.equals("GTPLUS")) gtplusAddress = address;
                    // Only the selected coin's answer updates the receive tab; the other answers
                    // are only stored in their fields.
                    if (coin.equals(selectedCurrency)) {
                        showQrCode(address);
                        addressText.setText(splitAddress(address)[0] + "\n" + splitAddress(address)[1]);
                    }
                }
            });
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Runs on every pause, whether or not scanning was started.
        scannerView.stopCamera();
    }

    /**
     * A scanned QR code fills the send form's address.
     */
    @Override
    public void handleResult(Result result) {
        // The camera is stopped and hidden after one result, so each scan fills the address once,
        // and scanning again needs another tap.
        scannerView.stopCamera();
        scannerView.setVisibility(View.GONE);
        addressField.setText(result.getText());
    }

    /**
     * Encodes the address into a 256 by 256 QR matrix and paints it pixel by pixel into a bitmap:
     * set modules black, the rest white. If encoding fails, the image is cleared rather than left
     * showing an earlier code.
     */
    public void showQrCode(String address) {
        try {
            BitMatrix matrix = new QRCodeWriter().encode(address, BarcodeFormat.QR_CODE, 256, 256);
            Bitmap bitmap = Bitmap.createBitmap(matrix.getWidth(), matrix.getHeight(), Bitmap.Config.ARGB_8888);
            // x walks columns and y rows, matching setPixel's order; at 256 by 256 this makes
            // 65,536 setPixel calls.
            for (int x = 0; x < matrix.getWidth(); x++) {
                for (int y = 0; y < matrix.getHeight(); y++) {
                    bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
                }
            }
            qrImage.setImageBitmap(bitmap);
        } catch (WriterException e) {
            qrImage.setImageBitmap(null);
        }
    }

    /**
     * The address in two halves, for two lines.
     */
    public String[] splitAddress(String address) {
        // Rounding up puts the extra character in the first half. A 5-character address gives 3
        // and 2, a 34-character one gives 17 and 17, and an empty one gives two empty strings.
        int half = (address.length() + 1) / 2;
        return new String[]{address.substring(0, half), address.substring(half)};
    }

    /**
     * Only checks that both fields are non-empty; text made of spaces counts as filled, and the
     * server judges the values.
     */
    public boolean isFormValid() {
        return addressField.getText().length() > 0 && amountField.getText().length() > 0;
    }

    /**
     * The amount, with the decimal places of the coins that take them in their own field.
     */
    public String amount() {
        // The whole and decimal parts are joined with a dot only when the decimal field is visible
        // and non-empty. For example, 12 and 5 give 12.5, while with the field hidden or empty 12
        // stays 12. No number parsing happens.
        String decimals = decimalField.getText().toString();
        return amountField.getText() + (decimalField.getVisibility() == View.VISIBLE && !decimals.isEmpty() ? "." + decimals : "");
    }

    public void send() {
        // An incomplete form shows a toast, sends nothing and opens no progress dialog.
        if (!isFormValid()) {
            Toast.makeText(this, R.string.send_form_incomplete, Toast.LENGTH_SHORT).show();
            return;
        }
        // WalletCallback closes this dialog on every answer or failure.
        ApiHelper.showProgress(this);
        WalletApi.get(this).send(selectedCurrency, addressField.getText().toString(), amount()).enqueue(new WalletCallback<WalletModel>(this) {
            @Override
            public void onAnswer(ResponseModel<WalletModel> answer) {
                // After an accepted send, the amount fields are cleared but the address stays, and
                // the server's message is shown.
                Toast.makeText(SendReceiveActivity.this, answer.getMessage(), Toast.LENGTH_SHORT).show();
                amountField.setText("");
                decimalField.setText("");
            }
        });
    }
}
