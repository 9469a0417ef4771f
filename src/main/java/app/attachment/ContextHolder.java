package app.attachment;

import android.content.Context;

import g.z.c.i_2;

/**
 * Holds the Context given at construction. The field is final.
 */
public final class ContextHolder {
    public final Context context;

    public ContextHolder(Context context) {
        i_2.e(context, "context");
        this.context = context;
    }
}
