/*
 * Builds and posts chat notifications for agent replies, and updates a chat notification that is
 * still showing with the customer's own inline reply. Each notification opens the chat screen and
 * goes to the chat channel, whose id comes from a string resource. It shows the agent as sender
 * and carries a reply intent aimed at the chat reply receiver, with the notification id as an
 * extra. The notification helper does the building and posting; the poster is only asked for the
 * currently active notification.
 */
package app.notification;

import android.content.Context;
import android.content.Intent;

import app.BeaconDatastore;
import app.attachment.StringResolver;
import app.notification.NotificationPayload;
import app.notification.NotificationPoster;
import app.beacon.notify.builder.BeaconNotifications;
import com.melvinia.beacon.internal.presentation.push.receiver.ChatNotificationReplyReceiver;
import com.melvinia.beacon.internal.presentation.ui.chat.ChatActivity;
import com.melvinia.beacon.ui.R;

import kotlin.jvm.internal.Intrinsics;

import androidx.core.app.NotificationCompat;
import androidx.core.app.Person;

public final class ChatNotificationBuilder {
    public final BeaconNotifications notificationHelper;
    public final StringResolver stringResolver;

    public final Context context;
    public final BeaconDatastore beaconDatastore;
    public final NotificationPoster androidNotifications;

    public final NotificationCompat.Builder buildChatNotification() {
        // A new builder is created on each call, so every show or update starts from the chat
        // screen intent and the chat channel id.
        return this.notificationHelper.createNotificationBuilder(ChatActivity.Companion.createIntent(this.context), this.stringResolver.resources.getString(R.string.hs_beacon_chat_notification_channel_id));
    }

    public final Person buildAgentInfo(String agentName, String agentPhotoUrl) {
        // Null and empty names are folded together so that both fall back to the default agent
        // name resource; a whitespace-only name is kept as it is.
        if (agentName == null || agentName.length() == 0) {
            agentName = null;
        }
        if (agentName == null) {
            agentName = this.stringResolver.resources.getString(R.string.hs_beacon_chat_notification_default_agent_name);
        }
        return this.notificationHelper.createSenderPerson(this.context, agentName, agentPhotoUrl);
    }

    public final void showChatNotification(int notificationId, NotificationPayload.ChatReplyNotification notification) {
        Person sender = this.buildAgentInfo(notification.getAgentName(), notification.getAgentPhotoUrl());
        // A null title falls back to the default agent-replied title; unlike the agent name, an
        // empty title is passed through unchanged.
        this.notificationHelper.showNotification(notificationId, this.buildChatNotification(), notification.title != null ? notification.title : this.stringResolver.resources.getString(R.string.hs_beacon_chat_notification_agent_replied_default_title), notification.body, sender, this.createReplyIntent(notificationId));
    }

    public final Intent createReplyIntent(int notificationId) {
        // This explicit intent targets the chat reply receiver. showChatNotification and
        // showChatReplyNotification both attach it, so a notification updated with the customer's
        // reply still offers a reply.
        Intent replyIntent = new Intent(this.context, ChatNotificationReplyReceiver.class);
        replyIntent.setAction("com.melvinia.beacon.ui.ACTION_CHAT_REPLY");
        replyIntent.putExtra("android.intent.extra.NOTIFICATION_ID", notificationId);
        return replyIntent;
    }

    /** Appends the customer's inline reply to the chat notification still showing under this id. */
    public final void showChatReplyNotification(String message, int notificationId) {
        android.app.Notification active = this.androidNotifications.getActiveNotification(notificationId);
        // If the notification has been dismissed in the meantime, nothing is posted and the reply
        // is not shown. The title argument is null here, and the customer is the sender.
        if (active != null) {
            this.notificationHelper.updateActiveNotification(notificationId, active, this.buildChatNotification(), null, message, this.notificationHelper.createUserPerson(), this.createReplyIntent(notificationId));
        }
    }

    // Non-negative id derived from the string's hash code.
    public final int hashToId(String value) {
        return Math.abs(value.hashCode());
    }

    public ChatNotificationBuilder(Context context, BeaconDatastore beaconDatastore, BeaconNotifications notificationHelper, StringResolver stringResolver, NotificationPoster androidNotifications) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(beaconDatastore, "beaconDatastore");
        Intrinsics.checkNotNullParameter(notificationHelper, "notificationHelper");
        Intrinsics.checkNotNullParameter(stringResolver, "stringResolver");
        Intrinsics.checkNotNullParameter(androidNotifications, "androidNotifications");
        this.context = context;
        this.beaconDatastore = beaconDatastore;
        this.notificationHelper = notificationHelper;
        this.stringResolver = stringResolver;
        this.androidNotifications = androidNotifications;
    }
}
