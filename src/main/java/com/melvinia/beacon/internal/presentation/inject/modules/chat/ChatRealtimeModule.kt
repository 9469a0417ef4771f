package com.melvinia.beacon.internal.presentation.inject.modules.chat

import org.koin.core.module.Module
import org.koin.dsl.module

/** Realtime chat events over Pusher. */
val chatRealtime: Module = module {
}
