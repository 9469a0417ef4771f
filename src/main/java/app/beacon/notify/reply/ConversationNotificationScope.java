/*
 * Holds the dispatchers, exception-logging scope and lazily resolved dependencies used when
 * handling replies from conversation notifications. getKoin hands back ApiHelper's Koin instance
 * for this component, and the two lazy delegates ask that instance for SendReplyUseCase and
 * ConversationNotificationBuilder the first time their getters are called. handlerScope sends
 * uncaught coroutine failures to ConversationReplyExceptionHandler.
 */
package app.beacon.notify.reply;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;
import kotlinx.coroutines.CoroutineDispatcher;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineExceptionHandler;


import app.di.DependencyComponent;

public final class ConversationNotificationScope implements DependencyComponent {
    public final CoroutineScope handlerScope;
    public final CoroutineContext ioContext;
    /**
     * Kotlin Lazy holders, read only through the typed getters below, which cast the resolved
     * value.
     */
    public final Lazy sendReplyUseCase$delegate;
    public final Lazy conversationNotificationDisplayer$delegate;
    public final CoroutineContext uiContext;

    @Override
    public org.koin.core.Koin getKoin() {
        return app.util.ApiHelper.getKoin(this);
    }

    /**
     * Bit 1 of defaultsMask sets uiContext to the main dispatcher and bit 2 sets ioContext to the IO dispatcher. A cleared bit leaves
     * that field null.
     */
    public ConversationNotificationScope(CoroutineContext uiContext, CoroutineContext ioContext, int defaultsMask) {
        // Only the flagged defaults are applied; the passed contexts are not used
        MainCoroutineDispatcher mainDispatcher;
        if ((defaultsMask & 1) != 0) {
            mainDispatcher = Dispatchers.getMain();
        } else {
            mainDispatcher = null;
        }
        CoroutineDispatcher ioDispatcher;
        if ((defaultsMask & 2) != 0) {
            ioDispatcher = Dispatchers.getIO();
        } else {
            ioDispatcher = null;
        }
        this.uiContext = mainDispatcher;
        this.ioContext = ioDispatcher;
        // NONE means no locking, so two threads reading a getter at the same moment may resolve
        // the dependency twice.
        LazyThreadSafetyMode mode = LazyThreadSafetyMode.NONE;
        // The casts in the getters rely on these pairings: NotificationServiceProvider resolves
        // SendReplyUseCase and InboxServiceProvider resolves ConversationNotificationBuilder.
        this.sendReplyUseCase$delegate = kotlin.LazyKt.lazy(mode, new NotificationServiceProvider(this, null, null));
        this.conversationNotificationDisplayer$delegate = kotlin.LazyKt.lazy(mode, new InboxServiceProvider(this, null, null));
        // No dispatcher is given, so coroutines launched here without one run on
        // Dispatchers.Default, and CoroutineScope adds a Job because the context has none.
        this.handlerScope = kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(new ConversationReplyExceptionHandler(CoroutineExceptionHandler.Key));
    }

    public app.conversation.result.SendReplyUseCase getSendReplyUseCase() { return (app.conversation.result.SendReplyUseCase) sendReplyUseCase$delegate.getValue(); }

    public app.notification.ConversationNotificationBuilder getConversationNotificationDisplayer() { return (app.notification.ConversationNotificationBuilder) conversationNotificationDisplayer$delegate.getValue(); }

    public ConversationNotificationScope() {
        // Mask 3 sets both bits, so uiContext becomes Dispatchers.Main and ioContext becomes
        // Dispatchers.IO.
        this(null, null, 3);
    }
}
