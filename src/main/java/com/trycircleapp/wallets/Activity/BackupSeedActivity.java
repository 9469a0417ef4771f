/*
 * Fills three text views from the starting intent's BO_USERNAME, BO_PASSWORD and SEED extras and
 * closes when Done is tapped. Nothing here sends or stores those values.
 */
package com.trycircleapp.wallets.Activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.trycircleapp.wallets.R;

/**
 * Shows the back-office credentials and the seed words to write down.
 */
public class BackupSeedActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The seed words are joined with single spaces, so the array {a, b, c} is shown as a b c.
        setContentView(R.layout.activity_backup_seed);
        ((TextView) findViewById(R.id.tvBoUsername)).setText(getIntent().getStringExtra("BO_USERNAME"));
        ((TextView) findViewById(R.id.tvBoPassword)).setText(getIntent().getStringExtra("BO_PASSWORD"));
        ((TextView) findViewById(R.id.tvSeed)).setText(String.join(" ", getIntent().getStringArrayExtra("SEED")));
        // Done only finishes this screen.
        findViewById(R.id.btnDone).setOnClickListener(v -> finish());
    }
}
