/*
 * Koin definitions for app-wide services that need the Android context, plus the message,
 * conversation and reply reducers. A single is built once, on first request, and then shared. A
 * factory is built anew for every injection, so each screen gets its own reducer. Every get() is
 * resolved by parameter type from any loaded module.
 */
package com.melvinia.beacon.internal.presentation.inject.modules

import app.BeaconDatastore
import app.article.state.ReducerExceptionHandler
import app.attachment.ArticlesRepository
import app.attachment.ChromeTabLauncher
import app.attachment.StringResolver
import app.attachment.ToolbarColors
import app.attachment.ToolbarColorsImpl
import app.datastore.wrapper.DatastoreHolder
import app.json.JsonParser
import app.json.moshi.MoshiJsonParser
import app.mvi.MviCoroutineConfig
import com.melvinia.beacon.internal.presentation.ui.conversation.ConversationReducer
import com.melvinia.beacon.internal.presentation.ui.conversations.ConversationsReducer
import com.melvinia.beacon.internal.presentation.ui.message.SendMessageReducer
import com.melvinia.beacon.internal.presentation.ui.reply.ComposeReplyReducer
import kotlinx.coroutines.Dispatchers
import lib.live.events.core.DispatcherProvider
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module

/** Android-bound singletons of the SDK: settings store, labels, colours, coroutine setup. */
val appModule: Module = module {
    // androidContext() works only after Koin has been started with an Android context.
    single { BeaconDatastore(androidContext()) }
    single { DatastoreHolder(get()) }
    single<JsonParser> { MoshiJsonParser.instance }
    // One labels instance: BeaconRepository gives it the labels of each config it loads.
    single { StringResolver(androidContext().resources, get()) }
    // One ToolbarColorsImpl instance answers requests for all three types.
    single { ToolbarColorsImpl(androidContext(), get()) } bind ToolbarColors::class bind ArticlesRepository::class
    factory { ChromeTabLauncher(androidContext(), get()) }
    // Main is for UI work and IO is for blocking calls, and everything that asks for a
    // DispatcherProvider shares this object.
    single<DispatcherProvider> {
        object : DispatcherProvider {
            override val main = Dispatchers.Main
            override val io = Dispatchers.IO
        }
    }
    single { ReducerExceptionHandler() }
    factory { MviCoroutineConfig(get(), get()) }
    // This ContextHolder comes from a different package than the one in dataModule, so the two
    // definitions do not collide.
    single { app.attachment.download.ContextHolder(androidContext()) }
    factory { SendMessageReducer(get(), get(), get(), get()) }
    factory { ConversationsReducer(get(), get()) }
    factory { ConversationReducer(get(), get(), get(), get(), get(), get()) }
    factory { ComposeReplyReducer(get(), get(), get(), get()) }
}
