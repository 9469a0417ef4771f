/*
 * Inflates a layout with the given parent supplying layout params, but without attaching the new
 * view to it, so the caller must add the view.
 */
package app.chat.bubble;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class LayoutInflaterHelper {
    public final View inflateLayout(int layoutId, ViewGroup viewGroup) {
        return LayoutInflater.from(viewGroup.getContext()).inflate(layoutId, viewGroup, false);
    }

    /** The name the adapter calls. */
    public final View inflate(int layoutId, ViewGroup viewGroup) {
        return inflateLayout(layoutId, viewGroup);
    }
}
