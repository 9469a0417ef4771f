/*
 * Chat storage: one Room database, the DAOs taken from it, preferences, an id generator and the
 * repositories built on them. Each is created once, on first request, and then shared.
 */
package com.melvinia.beacon.internal.presentation.inject.modules.chat

import app.chat.repository.ChatEventMapper
import app.chat.repository.ChatEventRepository
import app.chat.repository.ChatPreferences
import app.chat.repository.ChatRepository
import app.chat.repository.IdGenerator
import app.chat.repository.UserRepository
import app.chat.repository.UuidIdGenerator
import app.chat.repository.ChatPreferencesSource
import com.melvinia.beacon.internal.data.local.db.ChatDatabase
import androidx.room.Room
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module

/** Chat database, preferences and repositories. */
val chatData: Module = module {
    // As a single, there is one database instance on the "beacon_chat.db" file for as long as Koin
    // runs.
    single { Room.databaseBuilder(androidContext(), ChatDatabase::class.java, "beacon_chat.db").build() }
    // The explicit type lets Koin find the database. Each DAO then comes from that one instance.
    single { get<ChatDatabase>().chatEventDao() }
    single { get<ChatDatabase>().attachmentDao() }
    single { get<ChatDatabase>().unfurledMediaDao() }
    single { get<ChatDatabase>().userDao() }
    single { get<ChatDatabase>().chatEnvelopeDao() }
    // Bound to ChatPreferencesSource, the type that callers request.
    single<ChatPreferencesSource> { ChatPreferences(androidContext()) }
    single<IdGenerator> { UuidIdGenerator() }
    single { ChatEventMapper() }
    single { UserRepository(get(), get()) }
    single { ChatRepository(get(), get(), get(), get(), get()) }
    single { ChatEventRepository(get(), get(), get(), get(), get(), get(), get()) }
}
