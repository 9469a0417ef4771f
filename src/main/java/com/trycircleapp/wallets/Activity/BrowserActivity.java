/*
 * Loads one page, built from the wallet server's base URL, inside this screen's WebView.
 */
package com.trycircleapp.wallets.Activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.trycircleapp.wallets.Network.WalletApi;
import com.trycircleapp.wallets.R;

/**
 * The in-app browser; it opens the wallet server's explorer page of the wallets.
 */
public class BrowserActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browser);
        WebView browser = findViewById(R.id.browserView);
        // With a WebViewClient set, links followed from the page open inside this WebView instead
        // of in another app.
        browser.setWebViewClient(new WebViewClient());
        // The path is appended as it is, so the string that baseUrl returns decides whether a
        // slash separates the two.
        browser.loadUrl(WalletApi.baseUrl(this) + "explorer");
    }
}
