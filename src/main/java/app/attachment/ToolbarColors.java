/*
 * Read access to three toolbar colors, with only the primary color settable.
 */
package app.attachment;

public interface ToolbarColors {
    int getPrimaryColor();

    int getTextColor();

    int getStatusBarColor();

    void setPrimaryColor(int color);
}
