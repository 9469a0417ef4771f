package com.melvinia.beacon.internal.presentation.inject.modules.chat

import org.koin.core.module.Module
import org.koin.dsl.module

/** The chat screen: reducer, view model, foreground monitor. */
val chatApp: Module = module {
}
