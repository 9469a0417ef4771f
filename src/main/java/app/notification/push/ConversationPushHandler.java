/*
 * Shows a conversation reply notification built from a push data map through
 * ConversationNotificationBuilder.
 */
package app.notification.push;

import com.melvinia.beacon.internal.domain.model.BeaconConversationReplyNotification;

import kotlin.jvm.internal.Intrinsics;

import java.util.Map;

import app.notification.ConversationNotificationBuilder;

public final class ConversationPushHandler implements PushHandler
{
    public final ConversationNotificationBuilder displayer;

    public ConversationPushHandler(final ConversationNotificationBuilder displayer) {
        Intrinsics.checkNotNullParameter(displayer, "displayer");
        this.displayer = displayer;
    }

    @Override
    public boolean handle(final Map<String, String> map) {
        Intrinsics.checkNotNullParameter(map, "data");
        try {
            // A RuntimeException while building the reply from the map or while showing it is
            // logged and returns false; only a completed show returns true.
            final BeaconConversationReplyNotification notification = BeaconConversationReplyNotification.Companion.from(map);
            this.displayer.showConversationReply(notification);
            return true;
        }
        catch (RuntimeException e) {
            timber.log.Timber.w("Cannot process push payload. " + e.getMessage());
            return false;
        }
    }
}
