package com.melvinia.beacon.internal.presentation.inject.modules

import app.config.usecase.IdentifyCustomerUseCase
import app.conversation.result.ConversationAttachmentUploaderUseCase
import app.conversation.result.CreateConversationUseCase
import app.message.usecase.LoadMessageForm
import app.message.usecase.SendMessage
import chat.timeline.TimelineBuffer
import org.koin.core.module.Module
import org.koin.dsl.module

/** Use cases of the help, contact and conversation screens. */
val useCasesModule: Module = module {
    factory { LoadMessageForm(get(), get(), get()) }
    factory { SendMessage(get(), get(), get(), get()) }
    factory { CreateConversationUseCase(get(), get(), get(), TimelineBuffer.INSTANCE, get()) }
    factory { ConversationAttachmentUploaderUseCase(get()) }
    factory { IdentifyCustomerUseCase(get(), get()) }
}
