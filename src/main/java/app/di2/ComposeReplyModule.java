package app.di2;

import g.g_2;

import app.di.DependencyResolver;
import app.notification.push.PushHandler;

import n.e.b.u.p_2;

public class ComposeReplyModule {
    /**
     * Built once per module from a resolver for PushHandler. Both other resolver arguments are
     * null.
     */
    public g_2<PushHandler> viewModel = p_2.O2(new DependencyResolver(PushHandler.class, null, null));

    public ComposeReplyModule() {
    }
}
