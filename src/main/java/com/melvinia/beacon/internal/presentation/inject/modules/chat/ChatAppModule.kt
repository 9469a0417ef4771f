package com.melvinia.beacon.internal.presentation.inject.modules.chat

import com.melvinia.beacon.internal.presentation.ui.chat.ChatActivityForegroundStatusMonitor
import com.melvinia.beacon.internal.presentation.ui.chat.ChatReducer
import org.koin.core.module.Module
import org.koin.dsl.module

/** The chat screen: reducer, view model, foreground monitor. */
val chatApp: Module = module {
    factory {
        // All 23 arguments are resolved by parameter type, so their number must match the
        // constructor.
        ChatReducer(
            get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(),
            get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get()
        )
    }
    // A single, so every class that injects it sees the same foreground state.
    single { ChatActivityForegroundStatusMonitor() }
}
