/*
 * Shows the wallet menu and, when a result carrying a PIN extra returns RESULT_OK for request code
 * 100, posts a seed backup with the stored user_signature and that PIN. The button only starts the
 * PIN step through OpenRefreshUserSignListener. The backup itself runs in onActivityResult, and
 * BackupSeedResponseCallback receives the same preferences to handle the NetworkModel answer.
 */
package com.trycircleapp.wallets.Activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.trycircleapp.wallets.Network.WalletApi;
import com.trycircleapp.wallets.R;

import app.listeners.BackupSeedResponseCallback;
import app.listeners.OpenRefreshUserSignListener;
import app.util.ApiHelper;

/**
 * The wallet menu: the seed backup asks for the PIN (which refreshes the user signature) first.
 */
public class MenuActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);
        findViewById(R.id.btnBackupSeed).setOnClickListener(new OpenRefreshUserSignListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and other request codes do nothing, so the backup call is made only
        // from here.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            SharedPreferences preferences = getSharedPreferences(WalletApi.PREFERENCES, MODE_PRIVATE);
            ApiHelper.showProgress(this);
            WalletApi.get(this).backupSeed(preferences.getString("user_signature", ""), data.getStringExtra("PIN")).enqueue(new BackupSeedResponseCallback(this, preferences));
        }
    }
}
