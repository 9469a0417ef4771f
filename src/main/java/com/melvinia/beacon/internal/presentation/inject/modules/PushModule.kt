package com.melvinia.beacon.internal.presentation.inject.modules

import android.app.NotificationManager
import android.content.Context
import app.notification.NotificationDisplayer
import app.notification.SdkNotificationDisplayer
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module

/** Push handling and conversation notifications. */
val pushModule: Module = module {
    single<NotificationDisplayer> { SdkNotificationDisplayer(androidContext().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager) }
}
