/*
 * Registers the chat header view model under a name, so callers must ask for it with that same
 * qualifier.
 */
package com.melvinia.beacon.internal.presentation.inject.modules

import app.mvi.MviViewModel
import com.melvinia.beacon.internal.presentation.ui.chat.header.ChatHeaderReducer
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module

/** View models of the custom views (chat rating, chat header). */
val customViewModule: Module = module {
    // A factory, so each request gets a new view model with a new reducer.
    factory(named("CV_CHAT_HEADER")) { MviViewModel(ChatHeaderReducer(get())) }
}
