/*
 * Removes the system notification for a conversation. It turns the conversation id into an integer
 * notification id and cancels it through the notification manager that the builder holds. A blank
 * id is ignored.
 */
package app.conversation.result;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import app.notification.ConversationNotificationBuilder;

public final class ConversationNotificationCanceller {
    public final ConversationNotificationBuilder displayer;
    
    public final void cancelNotification(String conversationId) {
        Intrinsics.checkNotNullParameter(conversationId, "conversationId");
        String conversationId2 = conversationId;
        // Blank means empty or whitespace only; such an id becomes null and nothing is cancelled.
        // An id such as "abc" is not blank, so parseInt throws NumberFormatException on it.
        if(StringsKt.isBlank(conversationId2)) conversationId2 = null;
        if(conversationId2!=null) {
            // the notification id is the numeric conversation id
            displayer.androidNotifications.notificationManager.cancel(Integer.parseInt(conversationId2));
        }
    }
    
    public ConversationNotificationCanceller(ConversationNotificationBuilder conversationNotificationDisplayer) {
        Intrinsics.checkNotNullParameter(conversationNotificationDisplayer, "conversationNotificationDisplayer");
        displayer = conversationNotificationDisplayer;
    }
    
}
