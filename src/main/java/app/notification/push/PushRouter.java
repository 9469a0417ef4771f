/*
 * Routes a push data map to the conversation handler or the chat handler using
 * BeaconNotification's type checks.
 */
package app.notification.push;

import com.melvinia.beacon.internal.domain.model.BeaconNotification;

import kotlin.jvm.internal.Intrinsics;

import java.util.Map;
import java.util.Objects;

public final class PushRouter implements PushHandler
{
    public final ConversationPushHandler conversationHandler;
    public final ChatPushHandler chatHandler;

    public PushRouter(final ConversationPushHandler conversationHandler, final ChatPushHandler chatHandler) {
        Intrinsics.checkNotNullParameter(conversationHandler, "convoPushMsgHandler");
        Intrinsics.checkNotNullParameter(chatHandler, "chatPushMsgHandler");
        this.conversationHandler = conversationHandler;
        this.chatHandler = chatHandler;
    }

    @Override
    public boolean handle(final Map<String, String> map) {
        Intrinsics.checkNotNullParameter(map, "data");
        Objects.requireNonNull(this.conversationHandler);
        Intrinsics.checkNotNullParameter(map, "data");
        final BeaconNotification.Companion companion = BeaconNotification.Companion;
        // Conversation is tested first, so a map matching both kinds goes only to the conversation
        // handler and returns its result.
        if (companion.isConversation(map)) {
            return this.conversationHandler.handle(map);
        }
        Objects.requireNonNull(this.chatHandler);
        Intrinsics.checkNotNullParameter(map, "data");
        // A map of neither kind returns false without reaching either handler; short-circuiting
        // means the chat handler runs only when isChat is true.
        return companion.isChat(map) && this.chatHandler.handle(map);
    }
}
