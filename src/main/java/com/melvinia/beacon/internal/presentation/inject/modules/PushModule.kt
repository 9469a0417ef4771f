/*
 * Koin wiring for push messages and conversation notifications. Incoming pushes reach PushRouter,
 * the PushHandler. Platform checks choose between real and NoOp classes, and because these are
 * singles each check runs only once, on first request.
 */
package com.melvinia.beacon.internal.presentation.inject.modules

import android.app.NotificationManager
import android.content.Context
import android.os.Build
import app.beacon.notify.builder.BeaconNotifications
import app.beacon.notify.builder.NoOpNotifications
import app.beacon.notify.builder.ReplyNotifications
import app.notification.BeaconNotificationChannels
import app.notification.NoOpChannelsCreator
import app.notification.NotificationChannelsCreator
import app.notification.NotificationDisplayer
import app.notification.NotificationPoster
import app.notification.SdkNotificationDisplayer
import app.notification.push.ConversationPushHandler
import app.notification.push.PushHandler
import app.notification.push.PushRouter
import app.push.fcm.PushSubscriptionDelegate
import app.notification.ConversationNotificationBuilder
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module

/** Push handling and conversation notifications. */
val pushModule: Module = module {
    // Clears the SDK's notifications (a chat's when its screen opens).
    single<NotificationDisplayer> { SdkNotificationDisplayer(get()) }
    // Registers the push token and subscribes to conversations: the use cases that name it get it.
    single { PushSubscriptionDelegate(get(), get()) }
    single { androidContext().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager }
    // Notification channels exist from API 26 onward. On older versions the NoOp creator is
    // registered instead.
    single<NotificationChannelsCreator> { if (Build.VERSION.SDK_INT >= 26) BeaconNotificationChannels(get(), get()) else NoOpChannelsCreator() }
    single { NotificationPoster(get(), get()) }
    // Reply and mark-as-read actions need API 24 (inline reply); below it notifications carry none.
    single<BeaconNotifications> { if (Build.VERSION.SDK_INT >= 24) ReplyNotifications(androidContext(), get(), get(), get()) else NoOpNotifications(androidContext(), get(), get(), get()) }
    single { ConversationNotificationBuilder(androidContext(), get(), get(), get()) }
    // Built once, and shared with PushRouter and any other class that asks for it.
    single { ConversationPushHandler(get()) }
    // Both arguments are resolved by type. This is the only PushHandler binding.
    single<PushHandler> { PushRouter(get(), get()) }
}
