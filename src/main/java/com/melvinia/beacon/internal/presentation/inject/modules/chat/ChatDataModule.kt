package com.melvinia.beacon.internal.presentation.inject.modules.chat

import app.chat.repository.ChatPreferences
import app.chat.repository.ChatPreferencesSource
import app.chat.session.ChatSessionManager
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module

/** Chat database, preferences and repositories. */
val chatData: Module = module {
    single<ChatPreferencesSource> { ChatPreferences(androidContext()) }
    single { ChatSessionManager(get()) }
}
