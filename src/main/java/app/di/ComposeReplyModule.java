/*
 * Holds a PushHandler behind a Lazy, so DependencyResolver is run only on the first read of its
 * value.
 */
package app.di;

import kotlin.Lazy;

import app.notification.push.PushHandler;

public class ComposeReplyModule {
    public Lazy<PushHandler> pushHandler = kotlin.LazyKt.lazy(new DependencyResolver(PushHandler.class, null, null));

    public ComposeReplyModule() {
    }
}
