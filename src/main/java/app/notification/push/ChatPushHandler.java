package app.notification.push;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.melvinia.beacon.internal.presentation.ui.chat.ChatActivity;
import com.melvinia.beacon.internal.presentation.ui.home.HomeActivity;
import com.melvinia.beacon.ui.R;

import g.z.c.i_2;

import i.a.b0;
import i.a.e1;
import i.a.m0;
import i.a.r_2;

import java.util.Map;
import java.util.Objects;

import kotlinx.coroutines.CoroutineExceptionHandler;

import l.i.a.k_2;

import app.chat.session.EndReason;
import app.chat.usecase.push.ChatAgentReplyPushUseCase;
import app.chat.usecase.push.ChatNotificationDispatcher;
import app.chat.usecase.push.ChatNotificationHandler;
import app.notification.NotificationPayload;
import app.notification.NotificationPoster;
import app.notification.PushActionParser;
import app.beacon.notify.builder.BeaconNotifications;
import n.f.a.d.d.d.notification.ChatNotificationBuilder;

/**
 * Dispatches chat pushes by their parsed action. Chat reply work goes through ioScope, and the
 * other actions run on the caller's thread.
 */
public final class ChatPushHandler implements PushHandler
{
    public final PushActionParser actionParser;
    public final ChatAgentReplyPushUseCase chatAgentReplyPushUseCase;
    public final ChatNotificationDispatcher inactivityPushUseCase;
    public final ChatNotificationHandler chatEndedPushUseCase;
    public final CoroutineExceptionHandler exceptionHandler;
    public final b0 ioScope;

    // Bits of mask choose the default context and job.
    public ChatPushHandler(final PushActionParser actionParser, final ChatAgentReplyPushUseCase chatAgentReplyPushUseCase, final ChatNotificationDispatcher inactivityPushUseCase, final ChatNotificationHandler chatEndedPushUseCase, final g.x.f ioContext, final e1 job, final int mask) {
        r_2 supervisorJob = null;
        g.x.a context;
        if ((mask & 0x10) != 0x0) {
            context = m0.b_4;
        }
        else {
            context = null;
        }
        if ((mask & 0x20) != 0x0) {
            supervisorJob = g.a.a.a.v0.m.j1.a.c(null, 1, null);
        }
        i_2.e(actionParser, "notificationFactory");
        i_2.e(chatAgentReplyPushUseCase, "chatAgentReplyPushUseCase");
        i_2.e(inactivityPushUseCase, "inactivityPushUseCase");
        i_2.e(chatEndedPushUseCase, "chatEndedPushUseCase");
        i_2.e(context, "ioContext");
        i_2.e(supervisorJob, "job");
        this.actionParser = actionParser;
        this.chatAgentReplyPushUseCase = chatAgentReplyPushUseCase;
        this.inactivityPushUseCase = inactivityPushUseCase;
        this.chatEndedPushUseCase = chatEndedPushUseCase;
        this.exceptionHandler = new LoggingExceptionHandler(CoroutineExceptionHandler.a.a);
        // ioScope's context carries exceptionHandler, so failures inside reply work are logged
        // there rather than reaching the catch block in handle.
        this.ioScope = g.a.a.a.v0.m.j1.a.b(context.plus(supervisorJob).plus(this.exceptionHandler));
    }

    /**
     * Acts only on the stored active chat. The chat is ended even when ChatActivity is in the
     * foreground; only the notification is skipped then.
     */
    public final boolean handleChatEnded(final NotificationPayload.ChatEndedNotification chatEndedNotification) {
        final ChatNotificationHandler chatEndedPushUseCase = this.chatEndedPushUseCase;
        Objects.requireNonNull(chatEndedPushUseCase);
        i_2.e(chatEndedNotification, "chatEndedNotification");
        final String chatId = chatEndedNotification.chatId;
        if (!i_2.a(chatId, chatEndedPushUseCase.chatDatastore.getChatId())) {
            w.a.a.c.a("Ignoring ChatEnded push message for chat " + chatId + ": Not for active chat", new Object[0]);
        }
        else {
            if (chatEndedPushUseCase.chatActivityForegroundStatusMonitor.isInForeground) {
                w.a.a.c.a("Ignoring ChatEnded push message for chat " + chatId + ": Chat is in foreground", new Object[0]);
            }
            else {
                final ChatNotificationBuilder chatNotificationDisplayer = chatEndedPushUseCase.chatNotificationDisplayer;
                Objects.requireNonNull(chatNotificationDisplayer);
                i_2.e(chatEndedNotification, "chatEndedNotification");
                // The notification id is derived from the chat id, so the ended message replaces
                // that chat's existing notification.
                final int hashtoId = chatNotificationDisplayer.hashToId(chatEndedNotification.chatId);
                // Shown only when this chat already has an active notification. Below API 23 that
                // lookup is always null, so nothing is shown.
                if (chatNotificationDisplayer.androidNotifications.getActiveNotification(hashtoId) != null) {
                    Intent intent;
                    // With chat enabled, a tap reopens chat flagged as ended. Otherwise it goes to
                    // the home screen.
                    if (chatNotificationDisplayer.beaconDatastore.isChatEnabled()) {
                        final ChatActivity.Companion companion = ChatActivity.Companion;
                        final Context context = chatNotificationDisplayer.context;
                        i_2.e(context, "context");
                        intent = companion.createIntent(context);
                        intent.putExtra("com.melvinia.beacon.ui.EXTRA_NOTIFICATION_CHAT_ENDED", true);
                    }
                    else {
                        intent = HomeActivity.createIntent(chatNotificationDisplayer.context, chatNotificationDisplayer.beaconDatastore.getConfig());
                    }
                    // 134217728 is PendingIntent.FLAG_UPDATE_CURRENT, so these extras replace
                    // those of an existing matching PendingIntent.
                    final PendingIntent activity = PendingIntent.getActivity(chatNotificationDisplayer.context, 0, intent, 134217728);
                    final k_2 buildChatNotification = chatNotificationDisplayer.buildChatNotification();
                    final String string = chatNotificationDisplayer.stringResolver.resources.getString(R.string.hs_beacon_chat_ended_title);
                    i_2.d(string, "resources.getString(R.st\u2026_beacon_chat_ended_title)");
                    buildChatNotification.d(string);
                    buildChatNotification.c(chatEndedNotification.body);
                    buildChatNotification.f = activity;
                    buildChatNotification.e(8, true);
                    final NotificationPoster androidNotifications = chatNotificationDisplayer.androidNotifications;
                    final Notification notification = buildChatNotification.a();
                    i_2.d(notification, "it.build()");
                    androidNotifications.show(hashtoId, notification);
                }
            }
            // Runs for every push about the active chat, whether or not a notification was shown.
            chatEndedPushUseCase.chatSessionManager.endChat(EndReason.AGENT_END_CHAT);
        }
        // Returns true even when the push was ignored as belonging to another chat.
        return true;
    }

    /**
     * Shows an inactivity notice only for the active chat, and only while its screen is not in the
     * foreground. Returns true either way.
     */
    public final boolean handleChatInactivity(final NotificationPayload.ChatInactivityNotification chatInactivityNotification) {
        final ChatNotificationDispatcher inactivityPushUseCase = this.inactivityPushUseCase;
        Objects.requireNonNull(inactivityPushUseCase);
        i_2.e(chatInactivityNotification, "notification");
        if (i_2.a(chatInactivityNotification.chatId, inactivityPushUseCase.chatDatastore.getChatId()) && !inactivityPushUseCase.chatActivityForegroundStatusMonitor.isInForeground) {
            final ChatNotificationBuilder chatNotificationDisplayer = inactivityPushUseCase.chatNotificationDisplayer;
            Objects.requireNonNull(chatNotificationDisplayer);
            i_2.e(chatInactivityNotification, "inactivityNotification");
            final BeaconNotifications notificationHelper = chatNotificationDisplayer.notificationHelper;
            // Uses the same id as the chat's other notifications, so this replaces any one already
            // shown.
            final int hashtoId = chatNotificationDisplayer.hashToId(chatInactivityNotification.chatId);
            final k_2 buildChatNotification = chatNotificationDisplayer.buildChatNotification();
            final String string = chatNotificationDisplayer.stringResolver.resources.getString(R.string.hs_beacon_chat_notification_inactivity_title);
            i_2.d(string, "resources.getString(R.st\u2026ication_inactivity_title)");
            notificationHelper.showNotification(hashtoId, buildChatNotification, string, chatInactivityNotification.body, null, null);
        }
        else {
            w.a.a.c.a("Ignoring ChatInactivity push message for chat " + chatInactivityNotification.chatId + " is in foreground or for different chat", new Object[0]);
        }
        return true;
    }

    @Override
    public boolean handle(final Map<String, String> map) {
        i_2.e(map, "data");
        boolean handled = false;
        try {
            final NotificationPayload parse = this.actionParser.parse(map);
            if (parse instanceof NotificationPayload.ChatReplyNotification) {
                // Reply handling is passed to ioScope, and handled becomes true without waiting
                // for it to finish.
                g.a.a.a.v0.m.j1.a.l0(this.ioScope, null, null, new ChatReplyCoroutine(this, (NotificationPayload.ChatReplyNotification) parse, null), 3, null);
            }
            else if (parse instanceof NotificationPayload.ChatInactivityNotification) {
                this.handleChatInactivity((NotificationPayload.ChatInactivityNotification) parse);
            }
            else {
                // Idle logs the payload and returns false. Any other payload type throws.
                if (!(parse instanceof NotificationPayload.ChatEndedNotification)) {
                    if (!(parse instanceof NotificationPayload.Idle)) {
                        throw new g.i_2();
                    }
                    w.a.a.d("Cannot process push payload as it is unsupported at this time: " + map);
                    return handled;
                }
                this.handleChatEnded((NotificationPayload.ChatEndedNotification) parse);
            }
            handled = true;
        }
        catch (Exception e) {
            w.a.a.d("Cannot process push payload. " + e.getMessage());
        }
        return handled;
    }
}
