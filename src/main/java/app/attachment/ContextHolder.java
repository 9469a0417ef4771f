/*
 * Keeps one non-null Context, checked at construction, in a public final field for other code to
 * read.
 */
package app.attachment;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

public final class ContextHolder {
    public final Context context;

    public ContextHolder(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
    }
}
