/*
 * Handles the broadcast from a chat notification's inline reply. It reads the typed text from the
 * RemoteInput results and drops the broadcast on any other action or a missing text. Otherwise it
 * starts Koin with the default modules and launches the reply job in a new ChatNotificationScope
 * with the text and the notification's id.
 */
package com.melvinia.beacon.internal.presentation.push.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;


import androidx.core.app.RemoteInput;

import app.beacon.notify.reply.ChatNotificationReplyJobKt;
import app.beacon.notify.reply.ChatNotificationScope;
import app.di.AppKoin;

/** Inline reply typed into a chat notification: sends it as a chat message, then shows it in the notification. */
public final class ChatNotificationReplyReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle input = RemoteInput.getResultsFromIntent(intent);
        CharSequence message = input == null ? null : input.getCharSequence("com.melvinia.beacon.ui.NOTIFICATION_KEY_REPLY");
        // Both checks must pass. A wrong action or a missing reply key returns before Koin starts
        // or any job is launched.
        if (!"com.melvinia.beacon.ui.ACTION_CHAT_REPLY".equals(intent.getAction()) || message == null) return;
        AppKoin.KoinStarter.INSTANCE.start(context.getApplicationContext(), AppKoin.KoinStarter.defaultModules);
        ChatNotificationScope scope = new ChatNotificationScope();
        // If the extra is missing, the id is 0.
        int notificationId = intent.getIntExtra("android.intent.extra.NOTIFICATION_ID", 0);
        // The job runs on the scope's uiContext. onReceive returns once the coroutine is launched,
        // not when the reply has been sent.
        kotlinx.coroutines.BuildersKt.launch(scope.handlerScope, scope.uiContext, kotlinx.coroutines.CoroutineStart.DEFAULT,
                (coroutineScope, continuation) -> ChatNotificationReplyJobKt.ChatNotificationReplyJob(scope, message.toString(), notificationId, continuation));
    }
}
