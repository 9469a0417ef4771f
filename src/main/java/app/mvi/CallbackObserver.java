/*
 * LiveData observer that forwards each changed value to a Kotlin one-argument callback.
 * MviViewModel uses it to push reducer states into its own state LiveData.
 */
package app.mvi;

import kotlin.jvm.internal.Intrinsics;

import androidx.lifecycle.Observer;

public final class CallbackObserver<T> implements Observer {
    public final kotlin.jvm.functions.Function1 callback;

    public CallbackObserver(kotlin.jvm.functions.Function1 callback) {
        this.callback = callback;
    }

    @Override
    public final void onChanged(Object obj) {
        Intrinsics.checkNotNullExpressionValue(this.callback.invoke(obj), "invoke(...)");
    }
}
