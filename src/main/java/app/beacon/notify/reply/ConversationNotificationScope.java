package app.beacon.notify.reply;

import i.a.a.l_2;
import i.a.b0;
import i.a.m0;
import i.a.m1;
import i.a.z;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineExceptionHandler;


import app.di.DependencyComponent;

public final class ConversationNotificationScope implements DependencyComponent {
    public final b0 handlerScope;
    public final CoroutineContext ioContext;
    public final Lazy notificationService$delegate;
    public final Lazy inboxService$delegate;
    public final CoroutineContext uiContext;

    @Override
    public t.b.c.a getKoin() {
        return app.util.ApiHelper.getKoin(this);
    }

    /**
     * Bit 1 of i sets uiContext to l_2.b and bit 2 sets ioContext to m0.b_4. A cleared bit leaves
     * that field null.
     */
    public ConversationNotificationScope(CoroutineContext coroutineContext, CoroutineContext coroutineContext2, int i) {
        // Only the flagged defaults are applied; the passed contexts are not used
        m1 mainDispatcher;
        if ((i & 1) != 0) {
            mainDispatcher = l_2.b;
        } else {
            mainDispatcher = null;
        }
        z ioDispatcher;
        if ((i & 2) != 0) {
            ioDispatcher = m0.b_4;
        } else {
            ioDispatcher = null;
        }
        this.uiContext = mainDispatcher;
        this.ioContext = ioDispatcher;
        // With NONE the lazies are not synchronized, so each service must first be read from one
        // thread at a time.
        LazyThreadSafetyMode mode = LazyThreadSafetyMode.NONE;
        this.notificationService$delegate = kotlin.LazyKt.lazy(mode, new NotificationServiceProvider(this, null, null));
        this.inboxService$delegate = kotlin.LazyKt.lazy(mode, new InboxServiceProvider(this, null, null));
        this.handlerScope = new i.a.a.f(new ConversationReplyExceptionHandler(CoroutineExceptionHandler.a.a));
    }

    /**
     * Passing 3 sets both bits, so both contexts get their defaults and the null arguments are
     * never read.
     */
    public ConversationNotificationScope() {
        this(null, null, 3);
    }
}
