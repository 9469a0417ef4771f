/*
 * Builds the chat API service under "chat/v1/" on the same OkHttpClient and host as the main API.
 * Chat calls therefore pass through the same interceptors and cookies. The remote chat client is
 * built on top of it.
 */
package com.melvinia.beacon.internal.presentation.inject.modules.chat

import app.chat.remote.ChatApiClient
import app.chat.remote.RemoteChatApiClient
import com.melvinia.beacon.internal.data.remote.chat.ChatApiService
import com.melvinia.beacon.internal.presentation.inject.modules.supportApiUrl
import com.melvinia.beacon.internal.presentation.inject.modules.supportRetrofit
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module

/** The chat API client (the remote one, or the product's mock mode). */
fun provideChatApiModule(): Module = module {
    single { supportRetrofit(get(), supportApiUrl(androidContext()) + "chat/v1/").create(ChatApiService::class.java) }
    single<ChatApiClient> { RemoteChatApiClient(get(), get(), get(), get()) }
}
