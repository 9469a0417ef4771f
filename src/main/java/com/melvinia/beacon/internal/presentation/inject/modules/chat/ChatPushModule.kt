/*
 * Koin definitions for chat push messages: a shared parser and notification builder, factories for
 * the agent reply, dispatch and handling steps, and one ChatPushHandler.
 */
package com.melvinia.beacon.internal.presentation.inject.modules.chat

import app.chat.usecase.push.ChatAgentReplyPushUseCase
import app.chat.usecase.push.ChatNotificationDispatcher
import app.chat.usecase.push.ChatNotificationHandler
import app.notification.PushActionParser
import app.notification.push.ChatPushHandler
import app.notification.ChatNotificationBuilder
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module

/** Chat push handling and notifications. */
val chatPushModule: Module = module {
    // Built once and shared by every class that parses push actions.
    single { PushActionParser() }
    single { ChatNotificationBuilder(androidContext(), get(), get(), get(), get()) }
    factory { ChatAgentReplyPushUseCase(get(), get(), get(), get()) }
    factory { ChatNotificationDispatcher(get(), get(), get()) }
    factory { ChatNotificationHandler(get(), get(), get(), get()) }
    // Mask 0x30: the IO dispatcher and a supervisor job.
    single { ChatPushHandler(get(), get(), get(), get(), null, null, 0x30) }
}
