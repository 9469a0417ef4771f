/*
 * Derives the toolbar palette from one primary color. The constructor loads the dark and light
 * text colors. It then takes the primary color by parsing the datastore's display color when the
 * config is valid, and from the default resource color otherwise. Every change goes through
 * setPrimaryColor, which recomputes the status bar and text colors so all three stay consistent.
 */
package app.attachment;

import android.content.Context;
import android.graphics.Color;

import androidx.core.content.ContextCompat;

import com.melvinia.beacon.internal.core.model.BeaconConfigApi;
import com.melvinia.beacon.internal.presentation.extensions.StringExtensionsKt;
import com.melvinia.beacon.ui.R;

import app.BeaconDatastore;

public final class ToolbarColorsImpl implements ToolbarColors, ArticlesRepository {
    public int primaryColor;
    public int textColor;
    public int statusBarColor;
    public final int darkTextColor;
    public final int lightTextColor;

    public ToolbarColorsImpl(Context context, BeaconDatastore datastore) {
        darkTextColor = ContextCompat.getColor(context, R.color.hs_beacon_toolbar_text_dark);
        lightTextColor = ContextCompat.getColor(context, R.color.hs_beacon_toolbar_text_light);
        BeaconConfigApi config = datastore.getConfig();
        setPrimaryColor(config.isValid() ? StringExtensionsKt.parseColor(config.getDisplay().getColor())
                : ContextCompat.getColor(context, R.color.hs_beacon_default_color_primary));
    }

    @Override
    public void setPrimaryColor(int color) {
        this.primaryColor = color;
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        int alpha = Color.alpha(color);
        // The status bar uses the primary color darkened by 30 per channel, clamped at 0.
        int statusBarRed = red - 30;
        green -= 30;
        blue -= 30;
        statusBarColor = Color.argb(alpha, statusBarRed < 0 ? 0 : statusBarRed, green < 0 ? 0 : green,
                blue < 0 ? 0 : blue);
        int luminanceRed = Color.red(color);
        int luminanceGreen = Color.green(color);
        // Light backgrounds (weighted brightness >= 138) get the dark text color.
        textColor = Math.rint((Color.blue(color) * 49.0 + (luminanceGreen * 522.0 + luminanceRed * 219.0)) / 1000.0) >= 138
                ? darkTextColor : lightTextColor;
    }

    @Override
    public int getPrimaryColor() {
        return primaryColor;
    }

    @Override
    public int getColor() {
        return primaryColor;
    }

    /**
     * This routes through setPrimaryColor so the status bar and text colors are recomputed too.
     * getColor above returns the primary color.
     */
    @Override
    public void setColor(int color) {
        setPrimaryColor(color);
    }

    @Override
    public int getTextColor() {
        return textColor;
    }

    @Override
    public int getStatusBarColor() {
        return statusBarColor;
    }
}
