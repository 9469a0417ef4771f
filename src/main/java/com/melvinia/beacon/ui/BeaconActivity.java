/*
 * Builds the navigate intent and, for the later screens, only swaps its target class, so both
 * activities read the same extras.
 */
package com.melvinia.beacon.ui;

import android.content.Context;
import android.content.Intent;

import com.melvinia.beacon.internal.presentation.ui.home.HomeActivity;
import com.melvinia.beacon.internal.presentation.ui.navigate.CustomNavigateActivity;
import com.melvinia.beacon.model.BeaconScreens;

import java.util.ArrayList;

/**
 * The SDK's public entry: opens the support screens at the given screen for the app's beacon (the
 * hs_beacon_id setting). Callers may pass a non-Activity context, so the screens start in a new task.
 * CustomNavigateActivity routes ARTICLE, HOME, MESSAGES and CHAT; the screens after CHAT are the SDK
 * home's, which opens them (ScreenSwitchMap) with the same extras.
 */
public final class BeaconActivity {

    /**
     * Only the static open method is used; the class is never instantiated.
     */
    private BeaconActivity() {
    }

    public static void open(Context context, BeaconScreens screen, ArrayList<String> args) {
        Intent intent = CustomNavigateActivity.createIntent(context, context.getString(R.string.hs_beacon_id), screen, args);
        // Compares by declaration order, and CHAT is at index 3. ARTICLE_SCREEN,
        // CONTACT_FORM_SCREEN and PREVIOUS_MESSAGES therefore go to HomeActivity; for example,
        // CONTACT_FORM_SCREEN at index 5 is greater than CHAT.
        if (screen.compareTo(BeaconScreens.CHAT) > 0) {
            intent.setClass(context, HomeActivity.class);
        }
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
