/*
 * Computes a target size from the screen's pixel metrics. Height is the display height divided by
 * 2.4 and width is the display width divided by 1.3, both truncated to int; for example, a 2400 px
 * tall display gives a height of 1000.
 */
package app.ui.util;

import android.content.Context;
import android.util.Log;

import n.e.d.z.c.f;

public class DisplayDimensions {
    public static DisplayDimensions instance;
    public int height;
    public f sizer;
    public String label;
    public int mode;
    public int width;

    public DisplayDimensions(Context context) {
        this.height = (int) (((double) context.getResources().getDisplayMetrics().heightPixels) / 2.4d);
        this.width = (int) (((double) context.getResources().getDisplayMetrics().widthPixels) / 1.3d);
        // Both values are logged at error level under the same tag.
        Log.e("Dimension = %s", "" + this.height);
        Log.e("Dimension = %s", "" + this.width);
    }
}
