/*
 * Builds notifications with a reply button that takes typed text and a mark-as-read button that
 * broadcasts to MarkAsReadReceiver, and can extend a conversation that is already shown.
 * updateActiveNotification rebuilds the messaging style from the active notification, appends the
 * new message, adds both actions through addReplyAction and addMarkAsReadAction, and reposts under
 * the same id. The base class's showNotification calls the same two methods for a first post. Both
 * action PendingIntents are keyed to a notification id, so the buttons of different notifications
 * do not share extras.
 */
package app.beacon.notify.builder;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;

import androidx.core.app.NotificationCompat;
import androidx.core.app.Person;
import androidx.core.app.RemoteInput;

import com.melvinia.beacon.internal.presentation.extensions.StringExtensionsKt;
import com.melvinia.beacon.internal.presentation.push.receiver.MarkAsReadReceiver;
import com.melvinia.beacon.ui.R;

import kotlin.text.StringsKt;

import java.util.List;

import app.notification.NotificationPoster;
import app.attachment.ArticlesRepository;
import app.attachment.StringResolver;

/**
 * Notifications with reply and mark-as-read actions that can append messages to an active notification.
 */
public final class ReplyNotifications extends BaseBeaconNotifications {
    @Override
    public boolean updateActiveNotification(
            int notificationId,
            Notification activeNotification,
            NotificationCompat.Builder notificationBuilder,
            String title,
            String message,
            Person sender,
            Intent messageReplyIntent) {
        // A null title is skipped here instead of converted, so the conversation title taken from
        // the active notification can stay.
        CharSequence formattedMessage = StringExtensionsKt.fromHtml(message);
        formattedMessage = formattedMessage != null ? StringsKt.trim(formattedMessage) : null;

        CharSequence formattedTitle = null;
        if (title != null) {
            formattedTitle = StringExtensionsKt.fromHtmlCompact(title);
            formattedTitle = formattedTitle != null ? StringsKt.trim(formattedTitle) : null;
        }

        // Recreate messaging style from existing notification.
        NotificationCompat.MessagingStyle currentStyle =
                NotificationCompat.MessagingStyle.extractMessagingStyleFromNotification(activeNotification);

        // An active notification without a messaging style has nothing to extend.
        if (currentStyle == null) {
            return false;
        }

        // The style's user is the default user person, while each copied message keeps its own
        // person and timestamp.
        NotificationCompat.MessagingStyle newStyle = new NotificationCompat.MessagingStyle(createUserPerson());
        newStyle.setConversationTitle(currentStyle.getConversationTitle());

        // Copy the existing messages, dropping the first one when there are 5 or more,
        // which leaves space for the new message to be added.
        List<NotificationCompat.MessagingStyle.Message> currentMessages = currentStyle.getMessages();

        if (!currentMessages.isEmpty()) {
            // Only one message is dropped per call: with five existing messages four are copied
            // and the new one makes five, and with six, five are copied and the result is six.
            if (currentMessages.size() >= 5) {
                currentMessages.remove(0);
            }

            for (NotificationCompat.MessagingStyle.Message existingMessage : currentMessages) {
                CharSequence text = existingMessage.getText();

                newStyle.addMessage(
                        text,
                        existingMessage.getTimestamp(),
                        existingMessage.getPerson()
                );
            }
        }

        if (newStyle != null) {
            if (formattedTitle != null) {
                // A new non-null title replaces the copied conversation title.
                newStyle.setConversationTitle(formattedTitle);
            }

            newStyle.addMessage(
                    formattedMessage,
                    System.currentTimeMillis(),
                    sender);
            // addAction appends, so a builder that already carries these actions would get them a
            // second time.
            if (messageReplyIntent != null) {
                addReplyAction(messageReplyIntent, notificationBuilder);
            }
            addMarkAsReadAction(notificationId, notificationBuilder);

            if (formattedTitle != null) {
                notificationBuilder.setContentTitle(formattedTitle);
            }

            notificationBuilder.setStyle(newStyle);
            // Sound and vibration then play only if the notification is not already showing, so
            // appending a message to a visible conversation does not alert again.
            notificationBuilder.setOnlyAlertOnce(true);
            androidNotifications.show(notificationId, notificationBuilder.build());

            return true;
        } else {
            return false;
        }
    }

    @Override public void addReplyAction(
            Intent messageReplyIntent, NotificationCompat.Builder builder) {
        Resources resources = stringResolver.resources;
        String replyLabel = resources.getString(R.string.hs_beacon_notification_reply_action_label);
        // The reply text is stored under this key, so whatever reads the reply must use the same
        // key.
        RemoteInput remoteInput = new RemoteInput.Builder("com.melvinia.beacon.ui.NOTIFICATION_KEY_REPLY")
                .setLabel(replyLabel)
                .build();

        // The notification id that the reply intent carries is the request code, as for the
        // mark-as-read action, so each notification's reply has its own PendingIntent and extras.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this.appContext,
                messageReplyIntent.getIntExtra(Notification.EXTRA_NOTIFICATION_ID, 0),
                messageReplyIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);

        // The PendingIntent is mutable because the system writes the typed text into its intent,
        // and FLAG_UPDATE_CURRENT puts the newest reply intent's extras into a matching
        // PendingIntent; the RemoteInput added here is what shows the text field.
        NotificationCompat.Action action =
                new NotificationCompat.Action.Builder(R.drawable.hs_beacon_notif_action_reply,
                        replyLabel, pendingIntent)
                        .addRemoteInput(remoteInput)
                        .build();

        builder.addAction(action);
    }

    @Override public void addMarkAsReadAction(
            int notificationId, NotificationCompat.Builder builder) {
        Context context = this.appContext;
        Intent intent = new Intent(context, MarkAsReadReceiver.class);
        intent.putExtra(Notification.EXTRA_NOTIFICATION_ID, notificationId);
        // Using the notification id as request code gives each notification its own broadcast
        // carrying that id; it is immutable because nothing is filled in.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this.appContext, notificationId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        Resources resources = stringResolver.resources;
        String markAsReadLabel = resources.getString(R.string.hs_beacon_notification_mark_as_read_action_label);
        // The mark-as-read semantic action lets the system know what the button does apart from
        // its label.
        NotificationCompat.Action markAsReadAction =
                new NotificationCompat.Action.Builder(
                        android.R.drawable.ic_notification_clear_all,
                        markAsReadLabel,
                        pendingIntent
                ).setSemanticAction(NotificationCompat.Action.SEMANTIC_ACTION_MARK_AS_READ)
                    .build();

        builder.addAction(markAsReadAction);
    }

    public ReplyNotifications(
            Context context,
            ArticlesRepository beaconColors,
            StringResolver stringResolver,
            NotificationPoster androidNotifications) {

        // Passes all dependencies straight to the base class.
        super(context, beaconColors, stringResolver, androidNotifications);
    }

}
