/*
 * Value holder that pairs a dispatcher provider with a reducer exception handler. Its equals,
 * hashCode and toString go field by field, so two configs built from equal parts compare equal.
 * The provider must be non-null; the handler may be null.
 */
package app.mvi;

import app.article.state.ReducerExceptionHandler;

import kotlin.jvm.internal.Intrinsics;

public final class MviCoroutineConfig {
    public final lib.live.events.core.DispatcherProvider dispatcherProvider;
    public final ReducerExceptionHandler exceptionHandler;

    public MviCoroutineConfig(lib.live.events.core.DispatcherProvider dispatcherProvider, ReducerExceptionHandler exceptionHandler) {
        // Only the provider is checked. A null exceptionHandler is accepted, counts as 0 in
        // hashCode, and is equal only to another null handler.
        Intrinsics.checkNotNullParameter(dispatcherProvider, "dispatcherProvider");
        this.dispatcherProvider = dispatcherProvider;
        this.exceptionHandler = exceptionHandler;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MviCoroutineConfig)) {
            return false;
        }
        MviCoroutineConfig mviCoroutineConfig = (MviCoroutineConfig) other;
        return Intrinsics.areEqual(this.dispatcherProvider, mviCoroutineConfig.dispatcherProvider) && Intrinsics.areEqual(this.exceptionHandler, mviCoroutineConfig.exceptionHandler);
    }

    public int hashCode() {
        lib.live.events.core.DispatcherProvider provider = this.dispatcherProvider;
        int handlerHash = 0;
        // The provider hash is multiplied by 31 and the handler hash added: a provider hashing to
        // 2 with a null handler gives 2*31+0 = 62.
        int hashCode = (provider != null ? provider.hashCode() : 0) * 31;
        ReducerExceptionHandler handler = this.exceptionHandler;
        if (handler != null) {
            handlerHash = handler.hashCode();
        }
        return hashCode + handlerHash;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder("MviCoroutineConfig(dispatcherProvider=");
        sb.append(this.dispatcherProvider);
        sb.append(", coroutineExceptionHandler=");
        sb.append(this.exceptionHandler);
        sb.append(")");
        return sb.toString();
    }
}
