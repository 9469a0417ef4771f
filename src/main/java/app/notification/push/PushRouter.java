package app.notification.push;

import com.melvinia.beacon.internal.domain.model.BeaconNotification;

import g.z.c.i_2;

import java.util.Map;
import java.util.Objects;

public final class PushRouter implements PushHandler
{
    public final ConversationPushHandler conversationHandler;
    public final ChatPushHandler chatHandler;

    public PushRouter(final ConversationPushHandler conversationHandler, final ChatPushHandler chatHandler) {
        i_2.e(conversationHandler, "convoPushMsgHandler");
        i_2.e(chatHandler, "chatPushMsgHandler");
        this.conversationHandler = conversationHandler;
        this.chatHandler = chatHandler;
    }

    @Override
    public boolean handle(final Map<String, String> map) {
        i_2.e(map, "data");
        Objects.requireNonNull(this.conversationHandler);
        i_2.e(map, "data");
        final BeaconNotification.Companion companion = BeaconNotification.Companion;
        // Conversation payloads are checked first, so a map matching both kinds goes only to the
        // conversation handler.
        if (companion.isConversation(map)) {
            return this.conversationHandler.handle(map);
        }
        Objects.requireNonNull(this.chatHandler);
        i_2.e(map, "data");
        // A map matching neither kind returns false without reaching the chat handler.
        return companion.isChat(map) && this.chatHandler.handle(map);
    }
}
