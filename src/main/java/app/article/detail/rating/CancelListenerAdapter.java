/*
 * Adapts a Kotlin Function0 to a dialog OnCancelListener.
 */
package app.article.detail.rating;

import android.content.DialogInterface;

import kotlin.jvm.functions.Function0;

public final class CancelListenerAdapter implements DialogInterface.OnCancelListener {
    public final Function0 callback;

    public CancelListenerAdapter(Function0 callback) {
        this.callback = callback;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        Function0 callback = this.callback;
        // A null callback makes cancelling a no-op; the dialog argument is never used.
        if (callback != null) {
            callback.invoke();
        }
    }
}
