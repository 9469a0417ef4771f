/*
 * Renders the launched home screen to a file and to the console instead of asserting anything. The
 * server starts on port 0, which picks a free port, and the returned base URL is installed before
 * the activity exists. The decor view is then measured, laid out and drawn at 480 by 800 into a
 * bitmap, and its visible texts are printed depth first.
 */
package com.trycircleapp.wallets;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.trycircleapp.wallets.Activity.HomeActivity;
import com.trycircleapp.wallets.Network.WalletApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import stubs.wallet.WalletServer;

/**
 * The app's start under Robolectric: starts the wallet server stand-in on loopback and points the
 * app at it, launches the launcher HomeActivity, waits for its live data, writes its screenshot to
 * target/home.png and prints the texts it shows. Run by the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        WalletServer server = new WalletServer("1234");
        WalletApi.baseUrl = server.start(0);
        System.out.println("Wallet server: " + WalletApi.baseUrl);
        HomeActivity home = WalletTesting.home(server);
        View root = home.getWindow().getDecorView();
        // Views have no size until measured and laid out; fixing both at 480 by 800 matches the
        // bitmap, so the whole screen lands in it.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The target directory must already exist; try-with-resources closes the stream even if
        // compressing fails.
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/home.png");
        printTexts(root);
    }

    private static void printTexts(View view) {
        // A view that is not VISIBLE is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("Text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}
