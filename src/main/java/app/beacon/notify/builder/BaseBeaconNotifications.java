/*
 * Builds, posts and cancels chat notifications, with the parts that do not depend on reply
 * support. createNotificationBuilder gives a themed builder with a tap intent, showNotification
 * fills it with text and an optional messaging style and posts it, and cancelNotification removes
 * it by id. The sender and user people that go into the messaging style come from
 * createSenderPerson and createUserPerson. Subclasses decide what addReplyAction and
 * addMarkAsReadAction add and whether a posted notification can be extended.
 */
package app.beacon.notify.builder;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.media.RingtoneManager;

import androidx.core.app.NotificationCompat;
import androidx.core.app.Person;
import androidx.core.graphics.drawable.IconCompat;

import com.melvinia.beacon.internal.presentation.extensions.StringExtensionsKt;
import com.melvinia.beacon.ui.R;

import kotlin.text.StringsKt;

import app.notification.NotificationPoster;
import app.attachment.ArticlesRepository;
import app.attachment.StringResolver;

/**
 * Provides common implementations for building and showing consistent Notifications.
 */
public abstract class BaseBeaconNotifications implements BeaconNotifications {
    /**
     * Collaborators shared with subclasses: getColor() gives the accent colour for icons and the
     * notification, stringResolver.resources gives labels, androidNotifications posts and cancels,
     * and appContext builds icons and PendingIntents.
     */
    public final ArticlesRepository beaconColors;
    public final StringResolver stringResolver;
    public final NotificationPoster androidNotifications;
    public final Context appContext;

    public BaseBeaconNotifications(
            Context context,
            ArticlesRepository beaconColors,
            StringResolver stringResolver,
            NotificationPoster androidNotifications) {
        this.appContext = context;
        this.beaconColors = beaconColors;
        this.stringResolver = stringResolver;
        this.androidNotifications = androidNotifications;
    }

    @Override public Person createUserPerson() {
        Resources resources = stringResolver.resources;

        // The name comes from a string resource and the icon is a drawable tinted with the same
        // accent colour the builder uses.
        return new Person.Builder().setName(resources.getString(R.string.hs_beacon_notification_default_users_name))
                .setIcon(
                        IconCompat.createWithResource(
                                appContext, R.drawable.hs_beacon_ic_push_nofication_user)
                                .setTint(beaconColors.getColor()))
                .build();
    }

    @Override public void cancelNotification(int notificationId) {
        androidNotifications.notificationManager.cancel(notificationId);
    }

    @Override
    public NotificationCompat.Builder createNotificationBuilder(
            Intent onPressLaunchActivityIntent, String channelId) {
        // FLAG_ONE_SHOT lets the tap intent be sent once, and together with setAutoCancel a tap
        // both opens the activity and dismisses the notification.
        PendingIntent pendingIntent = PendingIntent.getActivity(appContext,
                0,
                onPressLaunchActivityIntent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

        return new NotificationCompat.Builder(appContext, channelId)
                .setColor(beaconColors.getColor())
                .setSmallIcon(R.drawable.hs_beacon_ic_notification)
                .setAutoCancel(true)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setContentIntent(pendingIntent);
    }

    @Override
    public void showNotification(
            int notificationId,
            NotificationCompat.Builder notificationBuilder,
            String title,
            String message,
            Person sender,
            Intent messageReplyIntent
    ) {
        // Convert the HTML of message and title to trimmed text
        CharSequence formattedMessage = StringExtensionsKt.fromHtml(message);
        // A null result from the HTML conversion stays null rather than being trimmed, and the
        // title goes through the compact variant.
        formattedMessage = formattedMessage != null ? StringsKt.trim(formattedMessage) : null;
        CharSequence formattedTitle = StringExtensionsKt.fromHtmlCompact(title);
        formattedTitle = formattedTitle != null ? StringsKt.trim(formattedTitle) : null;

        // Without a sender no messaging style is set, and the notification shows only the plain
        // content title and text set below.
        if (sender != null) {
            NotificationCompat.MessagingStyle style = new NotificationCompat.MessagingStyle(sender)
                    .setConversationTitle(formattedTitle)
                    .addMessage(formattedMessage, System.currentTimeMillis(), sender);

            notificationBuilder
                    .setStyle(style);
        }

        if (messageReplyIntent != null) {
            addReplyAction(messageReplyIntent, notificationBuilder);
        }

        // This is always called, but what it adds is up to the subclass.
        addMarkAsReadAction(notificationId, notificationBuilder);

        // Content title and text are set in every case, so a notification still has text where the
        // messaging style is not used.
        notificationBuilder
                .setContentTitle(formattedTitle)
                .setContentText(formattedMessage);

        // Posting under an id that is already showing replaces that notification.
        androidNotifications.show(notificationId, notificationBuilder.build());
    }

    @Override
    public Person createSenderPerson(
            Context context,
            String agentName,
            String imageUrl) {
        Bitmap bitmap = null;

        // When imageUrl is null or isBlank is true for it, nothing is loaded and the person gets no
        // icon.
        if (imageUrl != null) {
            if (!StringsKt.isBlank(imageUrl)) {
                try {
                    // Load the image as a bitmap and block until it is ready
                    com.bumptech.glide.request.FutureTarget<Bitmap> futureTarget = com.bumptech.glide.Glide.with(context).asBitmap().load(imageUrl).circleCrop().submit();
                    // get() blocks the calling thread until Glide finishes the circle-cropped
                    // download, so this method belongs off the main thread; any failure is logged
                    // and leaves the bitmap null.
                    bitmap = futureTarget.get();
                } catch (Throwable e) {
                    timber.log.Timber.e(e, "Error downloading image with url: " + imageUrl);
                }
            }
        }

        Person.Builder personBuilder = new Person.Builder().setName(agentName);
        if (bitmap != null) {
            personBuilder.setIcon(IconCompat.createWithBitmap(bitmap));
        }

        return personBuilder.build();
    }

}
