/*
 * Handles chat push messages: handle parses the data map with PushActionParser and routes agent
 * replies, inactivity warnings and chat-ended events to their use cases. Agent replies go to
 * launchChatReply together with this handler, which holds ioScope, built from an IO context, a job
 * and a logging exception handler. Inactivity and ended events run on the calling thread and act
 * only for the chat id stored as active; notifications are touched only while the chat screen is
 * not in the foreground. Any exception during parsing or handling is logged and reported as not
 * handled.
 */
package app.notification.push;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.melvinia.beacon.internal.presentation.ui.chat.ChatActivity;
import com.melvinia.beacon.internal.presentation.ui.home.HomeActivity;
import com.melvinia.beacon.ui.R;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.Dispatchers;

import java.util.Map;
import java.util.Objects;

import kotlinx.coroutines.CoroutineExceptionHandler;

import androidx.core.app.NotificationCompat;

import app.chat.session.ChatSessionManager;
import app.chat.usecase.push.ChatAgentReplyPushUseCase;
import app.chat.usecase.push.ChatNotificationDispatcher;
import app.chat.usecase.push.ChatNotificationHandler;
import app.notification.NotificationPayload;
import app.notification.NotificationPoster;
import app.notification.PushActionParser;
import app.beacon.notify.builder.BeaconNotifications;
import app.notification.ChatNotificationBuilder;

public final class ChatPushHandler implements PushHandler
{
    public final PushActionParser actionParser;
    public final ChatAgentReplyPushUseCase chatAgentReplyPushUseCase;
    public final ChatNotificationDispatcher inactivityPushUseCase;
    public final ChatNotificationHandler chatEndedPushUseCase;
    /**
     * Logs any uncaught failure from coroutines launched in ioScope instead of letting it
     * propagate.
     */
    public final CoroutineExceptionHandler exceptionHandler;
    /**
     * Combines the chosen context, the job and exceptionHandler; when the job is a SupervisorJob,
     * as the default is, one failing child coroutine does not cancel its siblings or the scope.
     */
    public final CoroutineScope ioScope;

    // Bits of mask choose the default context and job.
    public ChatPushHandler(final PushActionParser actionParser, final ChatAgentReplyPushUseCase chatAgentReplyPushUseCase, final ChatNotificationDispatcher inactivityPushUseCase, final ChatNotificationHandler chatEndedPushUseCase, final kotlin.coroutines.CoroutineContext ioContext, final Job job, final int mask) {
        Job supervisorJob = job;
        kotlin.coroutines.CoroutineContext context;
        // Bit 0x10 swaps ioContext for Dispatchers.IO and bit 0x20 swaps job for a new
        // SupervisorJob with no parent. With mask 0x30 both passed values are ignored and may be
        // null, since the null checks below run only on the chosen values.
        if ((mask & 0x10) != 0x0) {
            context = Dispatchers.getIO();
        }
        else {
            context = ioContext;
        }
        if ((mask & 0x20) != 0x0) {
            supervisorJob = kotlinx.coroutines.SupervisorKt.SupervisorJob(null);
        }
        Intrinsics.checkNotNullParameter(actionParser, "notificationFactory");
        Intrinsics.checkNotNullParameter(chatAgentReplyPushUseCase, "chatAgentReplyPushUseCase");
        Intrinsics.checkNotNullParameter(inactivityPushUseCase, "inactivityPushUseCase");
        Intrinsics.checkNotNullParameter(chatEndedPushUseCase, "chatEndedPushUseCase");
        Intrinsics.checkNotNullParameter(context, "ioContext");
        Intrinsics.checkNotNullParameter(supervisorJob, "job");
        this.actionParser = actionParser;
        this.chatAgentReplyPushUseCase = chatAgentReplyPushUseCase;
        this.inactivityPushUseCase = inactivityPushUseCase;
        this.chatEndedPushUseCase = chatEndedPushUseCase;
        this.exceptionHandler = new LoggingExceptionHandler(CoroutineExceptionHandler.Key);
        this.ioScope = kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(context.plus(supervisorJob).plus(this.exceptionHandler));
    }

    /**
     * Acts only when the push's chatId matches the stored active chat; otherwise it logs and does
     * nothing. It returns true in every case, including ignored messages.
     */
    public final boolean handleChatEnded(final NotificationPayload.ChatEndedNotification chatEndedNotification) {
        final ChatNotificationHandler chatEndedPushUseCase = this.chatEndedPushUseCase;
        Objects.requireNonNull(chatEndedPushUseCase);
        Intrinsics.checkNotNullParameter(chatEndedNotification, "chatEndedNotification");
        final String chatId = chatEndedNotification.chatId;
        if (!Intrinsics.areEqual(chatId, chatEndedPushUseCase.chatDatastore.getChatId())) {
            timber.log.Timber.d("Ignoring ChatEnded push message for chat " + chatId + ": Not for active chat", new Object[0]);
        }
        else {
            // In the foreground no notification is touched, but the session is still finished
            // below.
            if (chatEndedPushUseCase.chatActivityForegroundStatusMonitor.isForeground()) {
                timber.log.Timber.d("Ignoring ChatEnded push message for chat " + chatId + ": Chat is in foreground", new Object[0]);
            }
            else {
                final ChatNotificationBuilder chatNotificationDisplayer = chatEndedPushUseCase.chatNotificationDisplayer;
                Objects.requireNonNull(chatNotificationDisplayer);
                Intrinsics.checkNotNullParameter(chatEndedNotification, "chatEndedNotification");
                final int notificationId = chatNotificationDisplayer.hashToId(chatEndedNotification.chatId);
                // Only a notification already showing for this chat is updated; when none is
                // active, no new one is posted. The id comes from hashToId on the chat id, the
                // same call handleChatInactivity uses, so both handlers address one notification
                // per chat.
                if (chatNotificationDisplayer.androidNotifications.getActiveNotification(notificationId) != null) {
                    Intent intent;
                    // With chat enabled, tapping opens ChatActivity marked by the chat-ended
                    // extra; otherwise it opens HomeActivity with the stored config.
                    if (chatNotificationDisplayer.beaconDatastore.isChatEnabled()) {
                        final ChatActivity.Companion companion = ChatActivity.Companion;
                        final Context context = chatNotificationDisplayer.context;
                        Intrinsics.checkNotNullParameter(context, "context");
                        intent = companion.createIntent(context);
                        intent.putExtra("com.melvinia.beacon.ui.EXTRA_NOTIFICATION_CHAT_ENDED", true);
                    }
                    else {
                        intent = HomeActivity.createIntent(chatNotificationDisplayer.context, chatNotificationDisplayer.beaconDatastore.getConfig());
                    }
                    // With FLAG_UPDATE_CURRENT these extras replace
                    // those of an existing matching PendingIntent.
                    final PendingIntent activity = PendingIntent.getActivity(chatNotificationDisplayer.context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                    final NotificationCompat.Builder buildChatNotification = chatNotificationDisplayer.buildChatNotification();
                    final String title = chatNotificationDisplayer.stringResolver.resources.getString(R.string.hs_beacon_chat_ended_title);
                    Intrinsics.checkNotNullExpressionValue(title, "resources.getString(R.st\u2026_beacon_chat_ended_title)");
                    buildChatNotification.setContentTitle(title);
                    buildChatNotification.setContentText(chatEndedNotification.body);
                    buildChatNotification.setContentIntent(activity);
                    // setOnlyAlertOnce keeps the updated notification from sounding or vibrating
                    // again when it replaces the one already shown.
                    buildChatNotification.setOnlyAlertOnce(true);
                    final NotificationPoster androidNotifications = chatNotificationDisplayer.androidNotifications;
                    final Notification notification = buildChatNotification.build();
                    Intrinsics.checkNotNullExpressionValue(notification, "it.build()");
                    androidNotifications.show(notificationId, notification);
                }
            }
            // Runs in both the foreground and the background case once the chat id matches, ending
            // the session with AGENT_END_CHAT; without it the local session would stay open after
            // the agent ended the chat.
            chatEndedPushUseCase.chatState.finish(ChatSessionManager.EndReason.AGENT_END_CHAT);
        }
        return true;
    }

    public final boolean handleChatInactivity(final NotificationPayload.ChatInactivityNotification chatInactivityNotification) {
        final ChatNotificationDispatcher inactivityPushUseCase = this.inactivityPushUseCase;
        Objects.requireNonNull(inactivityPushUseCase);
        Intrinsics.checkNotNullParameter(chatInactivityNotification, "notification");
        // Both conditions must hold: the push is for the stored active chat and the chat screen is
        // not in the foreground; otherwise the message is only logged.
        if (Intrinsics.areEqual(chatInactivityNotification.chatId, inactivityPushUseCase.chatDatastore.getChatId()) && !inactivityPushUseCase.chatActivityForegroundStatusMonitor.isForeground()) {
            final ChatNotificationBuilder chatNotificationDisplayer = inactivityPushUseCase.chatNotificationDisplayer;
            Objects.requireNonNull(chatNotificationDisplayer);
            Intrinsics.checkNotNullParameter(chatInactivityNotification, "inactivityNotification");
            final BeaconNotifications notificationHelper = chatNotificationDisplayer.notificationHelper;
            final int notificationId = chatNotificationDisplayer.hashToId(chatInactivityNotification.chatId);
            final NotificationCompat.Builder buildChatNotification = chatNotificationDisplayer.buildChatNotification();
            final String title = chatNotificationDisplayer.stringResolver.resources.getString(R.string.hs_beacon_chat_notification_inactivity_title);
            Intrinsics.checkNotNullExpressionValue(title, "resources.getString(R.st\u2026ication_inactivity_title)");
            // The id comes from hashToId on the chat id, as in handleChatEnded, so both handlers
            // address the same notification for a chat.
            notificationHelper.showNotification(notificationId, buildChatNotification, title, chatInactivityNotification.body, null, null);
        }
        else {
            timber.log.Timber.d("Ignoring ChatInactivity push message for chat " + chatInactivityNotification.chatId + " is in foreground or for different chat", new Object[0]);
        }
        // Returns true even when the message was ignored, so handle reports it as handled.
        return true;
    }

    @Override
    public boolean handle(final Map<String, String> map) {
        Intrinsics.checkNotNullParameter(map, "data");
        boolean handled = false;
        try {
            // parse throws when a required key is missing; the catch below turns that into a false
            // result.
            final NotificationPayload pushPayload = this.actionParser.parse(map);
            if (pushPayload instanceof NotificationPayload.ChatReplyNotification) {
                // Reply payloads go to launchChatReply together with this handler; the result is
                // true once that call returns without throwing.
                ChatReplyCoroutineKt.launchChatReply(this, (NotificationPayload.ChatReplyNotification) pushPayload);
            }
            else if (pushPayload instanceof NotificationPayload.ChatInactivityNotification) {
                this.handleChatInactivity((NotificationPayload.ChatInactivityNotification) pushPayload);
            }
            else {
                if (!(pushPayload instanceof NotificationPayload.ChatEndedNotification)) {
                    // Idle, from a missing or unknown twi_action, is logged with the whole map and
                    // returns false. Any other payload type throws, which the catch also turns
                    // into false.
                    if (!(pushPayload instanceof NotificationPayload.Idle)) {
                        throw new kotlin.NoWhenBranchMatchedException();
                    }
                    timber.log.Timber.w("Cannot process push payload as it is unsupported at this time: " + map);
                    return handled;
                }
                this.handleChatEnded((NotificationPayload.ChatEndedNotification) pushPayload);
            }
            handled = true;
        }
        catch (Exception e) {
            // Every Exception, including missing-key errors and failures inside the handlers, is
            // logged by message only and gives false; Errors are not caught.
            timber.log.Timber.w("Cannot process push payload. " + e.getMessage());
        }
        return handled;
    }
}
