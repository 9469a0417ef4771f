/*
 * Declares an int colour, read through two getters, getColor and getPrimaryColor, and written by
 * one setter; none of them has a default body.
 */
package app.attachment;

/**
 * The brand colour ("beaconColors"), under the two names its users read it by; set when the
 * config arrives. ToolbarColorsImpl holds it.
 */
public interface ArticlesRepository {
    int getColor();

    int getPrimaryColor();

    void setColor(int color);
}
