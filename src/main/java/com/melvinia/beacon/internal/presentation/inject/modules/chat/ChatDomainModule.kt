package com.melvinia.beacon.internal.presentation.inject.modules.chat

import app.chat.usecase.ChatAgentAvailabilityUseCase
import org.koin.core.module.Module
import org.koin.dsl.module

/** Chat use cases. */
val chatDomain: Module = module {
    factory { ChatAgentAvailabilityUseCase(get(), get()) }
}
