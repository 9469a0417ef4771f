package com.melvinia.beacon.internal.presentation.inject.modules.chat

import org.koin.core.module.Module
import org.koin.dsl.module

/** The chat API client (the remote one, or the product's mock mode). */
fun provideChatApiModule(): Module = module {
}
