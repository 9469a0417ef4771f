/*
 * A static helper that builds a Material snackbar on the given view and shows it.
 */
package app.common.ui.extensions;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

/** View helpers of the conversation screen. */
public final class ViewExtensions {
    /** Shows the text in a snackbar on the view; mask bit 1 takes the default length (long). */
    public static void showSnackbar(View view, String text, int duration, int mask) {
        // mask 2 gives LENGTH_LONG whatever duration says; mask 0 uses duration.
        Snackbar.make(view, text, (mask & 2) != 0 ? Snackbar.LENGTH_LONG : duration).show();
    }
}
