/*
 * Reads the PIN field on confirm and posts it, with the stored user_signature, to refresh the
 * signature. RefreshUserSignResponseCallback then handles the NetworkModel answer with the same
 * preferences. The typed text is kept in pin, where it outlives the click.
 */
package com.trycircleapp.wallets.Activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.trycircleapp.wallets.Network.WalletApi;
import com.trycircleapp.wallets.R;

import app.listeners.RefreshUserSignResponseCallback;
import app.util.ApiHelper;

/**
 * Asks for the PIN and refreshes the user signature with it; finishes with the PIN on success.
 */
public class RefreshUserSignActivity extends AppCompatActivity {
    public String pin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refresh_user_sign);
        EditText pinField = findViewById(R.id.pinField);
        findViewById(R.id.btnConfirmPin).setOnClickListener(v -> {
            pin = pinField.getText().toString();
            SharedPreferences preferences = getSharedPreferences(WalletApi.PREFERENCES, MODE_PRIVATE);
            ApiHelper.showProgress(this);
            // With no signature stored yet, an empty user_signature is posted.
            WalletApi.get(this).refreshUserSignature(preferences.getString("user_signature", ""), pin).enqueue(new RefreshUserSignResponseCallback(this, preferences));
        });
    }
}
