package app.di2;

import g.g_2;

import app.di.DependencyResolver;
import app.notification.push.PushHandler;


public class ComposeReplyModule {
    /**
     * Built once per module from a resolver for PushHandler. Both other resolver arguments are
     * null.
     */
    public g_2<PushHandler> viewModel = kotlin.LazyKt.lazy(new DependencyResolver(PushHandler.class, null, null));

    public ComposeReplyModule() {
    }
}
