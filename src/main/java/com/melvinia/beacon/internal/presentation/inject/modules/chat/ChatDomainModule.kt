/*
 * Koin definitions for the chat use cases. The session manager, help bot, error handler, timeline
 * buffer and message count checker are singles, so every use case that receives one shares it. The
 * other use cases are factories, built anew for each injection, with their dependencies resolved
 * by type from any loaded module.
 */
package com.melvinia.beacon.internal.presentation.inject.modules.chat

import app.attachment.download.DownloadAttachmentUseCase
import app.chat.remote.ChatErrorHandler
import app.chat.session.ChatSessionManager
import app.chat.session.HelpBot
import app.chat.usecase.ChatAgentAvailabilityUseCase
import app.chat.usecase.ChatEventCountCheck
import app.chat.usecase.ChatValidateEmailUseCase
import app.chat.usecase.CreateChatUseCase
import app.chat.usecase.GetChatTokenUseCase
import app.chat.usecase.HelpBotTypingUseCase
import app.chat.usecase.InitChatFromCacheUseCase
import app.chat.usecase.InitChatFromRemoteUseCase
import app.chat.usecase.InitChatUseCase
import app.chat.usecase.LineItemEventSender
import app.chat.usecase.RateChatUseCase
import app.chat.usecase.RefreshEventsUseCase
import app.chat.usecase.RemoveChatDataUseCase
import app.chat.usecase.SendAttachmentUseCase
import app.chat.usecase.SendChatMessageUseCase
import app.chat.usecase.SendChatToServerUseCase
import app.chat.usecase.StartChatUseCase
import app.chat.usecase.UploadEventsPostChatCreationUseCase
import app.chat.usecase.UserEndsChatUseCase
import app.realtime.MessageCountChecker
import chat.realtime.usecase.MessageCountCheckerUseCase
import chat.timeline.TimelineBuffer
import org.koin.core.module.Module
import org.koin.dsl.module

/** Chat use cases. */
val chatDomain: Module = module {
    // A single, so all chat use cases work with one session manager.
    single { ChatSessionManager(get()) }
    // Every user of HelpBot gets this same instance.
    single { HelpBot(get(), get(), get()) }
    single { ChatErrorHandler(get(), get()) }
    // Registers the existing TimelineBuffer.INSTANCE so that get() can resolve it. useCasesModule
    // passes the same object in directly.
    single { TimelineBuffer.INSTANCE }
    factory { GetChatTokenUseCase(get(), get()) }
    factory { SendChatToServerUseCase(get(), get(), get(), get()) }
    factory { UploadEventsPostChatCreationUseCase(get(), get(), get()) }
    // The explicit type argument resolves this parameter to the PushSubscriptionDelegate singleton
    // from pushModule. Conversation creation and replies use that same instance.
    factory { CreateChatUseCase(get(), get(), get(), get(), get(), get(), get<app.push.fcm.PushSubscriptionDelegate>(), get(), get(), get()) }
    factory { LineItemEventSender(get(), get()) }
    factory { StartChatUseCase(get(), get(), get(), get()) }
    factory { InitChatFromCacheUseCase(get(), get(), get(), get(), get()) }
    factory { InitChatFromRemoteUseCase(get(), get(), get(), get(), get(), get(), get(), get(), get()) }
    factory { InitChatUseCase(get(), get()) }
    factory { SendChatMessageUseCase(get(), get(), get(), get(), get()) }
    factory { SendAttachmentUseCase(get(), get(), get(), get()) }
    factory { RemoveChatDataUseCase(get(), get(), get()) }
    factory { UserEndsChatUseCase(get(), get()) }
    factory { HelpBotTypingUseCase(get()) }
    factory { ChatValidateEmailUseCase(get(), get()) }
    // It takes no dependencies, so each request just gets a new instance.
    factory { ChatEventCountCheck() }
    factory { DownloadAttachmentUseCase(get(), get(), get(), get()) }
    factory { RefreshEventsUseCase(get(), get(), get()) }
    factory { RateChatUseCase(get()) }
    factory { ChatAgentAvailabilityUseCase(get(), get()) }
    factory { MessageCountCheckerUseCase(get(), get(), get()) }
    // One checker runs the message count refresh while a chat is open.
    single { MessageCountChecker(get(), get()) }
}
