/*
 * Posts or updates the notification for a reply in a conversation, keyed by the conversation's
 * numeric id. showConversationReply updates the notification already showing for that id, and
 * posts a new one when none is active or the helper reports the update as failed.
 * showConversationReplyNotification adds the customer's inline reply only to a notification that
 * is still active. Every notification opens the conversation screen for its id, uses the channel
 * id from a string resource, names the agent or a default, and carries a reply intent holding both
 * the conversation id and the notification id.
 */
package app.notification;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;

import app.attachment.StringResolver;
import app.notification.NotificationPoster;
import app.beacon.notify.builder.BeaconNotifications;
import com.melvinia.beacon.internal.domain.model.BeaconConversationReplyNotification;
import com.melvinia.beacon.internal.presentation.push.receiver.ConversationNotificationReplyReceiver;
import com.melvinia.beacon.internal.presentation.ui.conversation.ConversationActivity;
import com.melvinia.beacon.ui.R;

import kotlin.jvm.internal.Intrinsics;

import androidx.core.app.NotificationCompat;
import androidx.core.app.Person;

public final class ConversationNotificationBuilder {
    public final BeaconNotifications notificationHelper;

    public final Context context;
    public final StringResolver stringResolver;
    public final NotificationPoster androidNotifications;

    public final Person buildAgentInfo(String agentName, String agentPhotoUrl) {
        // Null and empty names both fall back to the default agent name resource; a name made only
        // of spaces is passed through.
        if (agentName == null || agentName.length() == 0) {
            agentName = null;
        }
        if (agentName == null) {
            agentName = this.stringResolver.resources.getString(R.string.hs_beacon_conversation_notification_default_agent_name);
        }
        return this.notificationHelper.createSenderPerson(this.context, agentName, agentPhotoUrl);
    }

    public final String getNotificationTitle(BeaconConversationReplyNotification event) {
        String title = event.getTitle();
        // Same rule as for the agent name: a null or empty title becomes the default conversation
        // title.
        if (title == null || title.length() == 0)
            title = null;

        return title != null ? title : this.stringResolver.resources.getString(R.string.hs_beacon_conversation_notification_default_title);
    }

    public final NotificationCompat.Builder buildConversationNotification(String conversationId) {
        // With FLAG_ACTIVITY_CLEAR_TOP a ConversationActivity already in the
        // task is reused and the activities above it are closed. The conversation id travels in
        // the message extra.
        return this.notificationHelper.createNotificationBuilder(new Intent(this.context, ConversationActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra("com.melvinia.beacon.ui.EXTRA_MESSAGE", conversationId), this.stringResolver.resources.getString(R.string.hs_beacon_notification_channel_id));
    }

    public final void showConversationReply(BeaconConversationReplyNotification event) {
        Intrinsics.checkNotNullParameter(event, "notification");
        // The conversation id must be a decimal integer string within int range; for example
        // "1234" gives notification id 1234. Anything else throws NumberFormatException before any
        // notification work starts.
        int notificationId = Integer.parseInt(event.getConversationId());
        Notification notification = this.androidNotifications.getActiveNotification(notificationId);
        if (notification == null) {
            // No notification is showing for this id, so a new one is posted.
            this.showConversationNotification(notificationId, event);
        } else {
            String conversationId = event.getConversationId();
            // When the helper returns false, the reply is posted as a new notification under the
            // same id instead.
            boolean notificationUpdated =
                    this.notificationHelper.updateActiveNotification(notificationId, notification, this.buildConversationNotification(conversationId), this.getNotificationTitle(event), event.getBody(), this.buildAgentInfo(event.getAgentName(), event.getAgentPhotoUrl()), this.createReplyIntent(notificationId, conversationId));
            if (!notificationUpdated) {
                this.showConversationNotification(notificationId, event);
            }
        }
    }

    public final Intent createReplyIntent(int notificationId, String conversationId) {
        // Both ids go in as extras, and this action string differs from the one the chat reply
        // intent uses.
        Intent replyIntent = new Intent(this.context, ConversationNotificationReplyReceiver.class);
        replyIntent.setAction("com.melvinia.beacon.ui.ACTION_REPLY");
        replyIntent.putExtra("com.melvinia.beacon.ui.EXTRA_CONVERSATION_ID", conversationId);
        replyIntent.putExtra("android.intent.extra.NOTIFICATION_ID", notificationId);
        return replyIntent;
    }

    /** Appends the customer's inline reply to the conversation's notification still showing under this id. */
    public final void showConversationReplyNotification(int notificationId, String conversationId, String message) {
        Notification active = this.androidNotifications.getActiveNotification(notificationId);
        // This only updates: if the notification is gone, the inline reply is dropped. The title
        // argument is null, and the customer is the sender.
        if (active != null) {
            this.notificationHelper.updateActiveNotification(notificationId, active, this.buildConversationNotification(conversationId), null, message, this.notificationHelper.createUserPerson(), this.createReplyIntent(notificationId, conversationId));
        }
    }

    /**
     * Called both for the first reply and as the fallback from showConversationReply; it posts
     * without checking what is currently active.
     */
    public final void showConversationNotification(int notificationId, BeaconConversationReplyNotification notification) {
        String conversationId = notification.getConversationId();
        this.notificationHelper.showNotification(notificationId, this.buildConversationNotification(conversationId), this.getNotificationTitle(notification), notification.getBody(), this.buildAgentInfo(notification.getAgentName(), notification.getAgentPhotoUrl()), this.createReplyIntent(notificationId, conversationId));
    }

    public ConversationNotificationBuilder(Context context, BeaconNotifications notificationHelper, StringResolver stringResolver, NotificationPoster androidNotifications) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(notificationHelper, "notificationHelper");
        Intrinsics.checkNotNullParameter(stringResolver, "stringResolver");
        Intrinsics.checkNotNullParameter(androidNotifications, "androidNotifications");
        this.context = context;
        this.notificationHelper = notificationHelper;
        this.stringResolver = stringResolver;
        this.androidNotifications = androidNotifications;
    }
}
