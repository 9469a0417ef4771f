package app.beacon.notify.reply;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineExceptionHandler;

/**
 * Logs exceptions thrown by the coroutines that handle conversation notification replies.
 */
public final class ConversationReplyExceptionHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
    /**
     * Both the throwable and a message holding its toString() are passed on, and nothing is
     * rethrown from here.
     */
    @Override
    public void handleException(CoroutineContext coroutineContext, Throwable throwable) {
        StringBuilder sb = new StringBuilder();
        sb.append("ConversationNotificationReplyHandler CoroutineExceptionHandler caught ");
        sb.append(throwable);
        timber.log.Timber.e(throwable, sb.toString());
    }

    /**
     * The key identifies this element in a coroutine context, and ConversationNotificationScope
     * passes CoroutineExceptionHandler.Key.
     */
    public ConversationReplyExceptionHandler(CoroutineContext.Key key) {
        super(key);
    }
}
