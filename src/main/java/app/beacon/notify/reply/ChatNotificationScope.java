/*
 * Holds the dispatchers, exception-logging scope and lazily resolved dependencies used when
 * handling replies from chat notifications. getKoin hands back ApiHelper's Koin instance for this
 * component, and the two lazy delegates ask that instance for SendChatMessageUseCase and
 * ChatNotificationBuilder the first time their getters are called. handlerScope sends uncaught
 * coroutine failures to ChatReplyExceptionHandler.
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

public final class ChatNotificationScope implements DependencyComponent {
    public final CoroutineScope handlerScope;
    public final CoroutineContext ioContext;
    /**
     * Kotlin Lazy holders, read only through the typed getters below, which cast the resolved
     * value.
     */
    public final Lazy sendChatMessageUseCase$delegate;
    public final Lazy chatNotificationDisplayer$delegate;
    public final CoroutineContext uiContext;

    /**
     * Bit 1 of defaultsMask sets uiContext to the main dispatcher and bit 2 sets ioContext to the IO dispatcher. A cleared bit leaves
     * that field null.
     */
    public ChatNotificationScope(CoroutineContext uiContext, CoroutineContext ioContext, int defaultsMask) {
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
        // The casts in the getters rely on these pairings: SessionServiceProvider resolves
        // SendChatMessageUseCase and ConversationServiceProvider resolves ChatNotificationBuilder.
        this.sendChatMessageUseCase$delegate = kotlin.LazyKt.lazy(mode, new SessionServiceProvider(this, null, null));
        this.chatNotificationDisplayer$delegate = kotlin.LazyKt.lazy(mode, new ConversationServiceProvider(this, null, null));
        // No dispatcher is given, so coroutines launched here without one run on
        // Dispatchers.Default, and CoroutineScope adds a Job because the context has none.
        this.handlerScope = kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(new ChatReplyExceptionHandler(CoroutineExceptionHandler.Key));
    }

    @Override
    public org.koin.core.Koin getKoin() {
        return app.util.ApiHelper.getKoin(this);
    }

    public app.chat.usecase.SendChatMessageUseCase getSendChatMessageUseCase() { return (app.chat.usecase.SendChatMessageUseCase) sendChatMessageUseCase$delegate.getValue(); }

    public app.notification.ChatNotificationBuilder getChatNotificationDisplayer() { return (app.notification.ChatNotificationBuilder) chatNotificationDisplayer$delegate.getValue(); }

    public ChatNotificationScope() {
        // Mask 3 sets both bits, so uiContext becomes Dispatchers.Main and ioContext becomes
        // Dispatchers.IO.
        this(null, null, 3);
    }
}
