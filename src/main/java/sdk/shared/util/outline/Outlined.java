/*
 * Holds a StringBuilder factory and a one-key string write to SharedPreferences.
 */
package sdk.shared.util.outline;

import android.content.SharedPreferences;

/** Small shared helpers the code calls instead of repeating their bodies. */
public final class Outlined {
    private Outlined() {
    }

    public static StringBuilder stringBuilderOf(String start) {
        return new StringBuilder(start);
    }

    /**
     * apply() saves in the background and returns at once, while reads through prefs see the value
     * straight away.
     */
    public static void putString(SharedPreferences prefs, String key, String value) {
        prefs.edit().putString(key, value).apply();
    }
}
