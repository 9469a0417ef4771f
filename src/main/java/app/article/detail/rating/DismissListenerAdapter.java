/*
 * Adapts a Kotlin Function0 to a dialog OnDismissListener.
 */
package app.article.detail.rating;

import android.content.DialogInterface;

import kotlin.jvm.functions.Function0;

public final class DismissListenerAdapter implements DialogInterface.OnDismissListener {
    public final Function0 callback;

    public DismissListenerAdapter(Function0 callback) {
        this.callback = callback;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        Function0 callback = this.callback;
        // A null callback makes dismissal a no-op; the dialog argument is never used.
        if (callback != null) {
            callback.invoke();
        }
    }
}
