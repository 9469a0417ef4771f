/*
 * Registers with Koin the objects that carry realtime chat events over Pusher: the client built
 * from resources, the authorizer it uses for channels, the event parser and handler with the
 * typing and message use cases, the channel listeners, and the service and re-auth manager built
 * over them. Each get() is resolved by type from whatever modules are loaded, so every constructor
 * argument must be registered somewhere. All are singles shared within one container, except the
 * customer typing use case.
 */
package com.melvinia.beacon.internal.presentation.inject.modules.chat

import android.content.Context
import app.attachment.Throttle
import app.chat.usecase.CustomerTypingUseCase
import app.realtime.PusherReauthManager
import app.realtime.RealtimeEventHandler
import app.realtime.RealtimeEventParser
import chat.realtime.usecase.AgentTypingUseCase
import chat.realtime.usecase.MessageAddedUseCase
import chat.realtime.usecase.MessageUpdatedUseCase
import chat.realtime.usecase.RealtimeChannelResolver
import com.melvinia.beacon.internal.data.realtime.pusher.PresenceChannelListener
import com.melvinia.beacon.internal.data.realtime.pusher.PrivateChannelListener
import com.melvinia.beacon.internal.data.realtime.pusher.PusherAuthorizer
import com.melvinia.beacon.internal.data.realtime.pusher.PusherService
import com.melvinia.beacon.ui.R
import com.pusher.client.Pusher
import com.pusher.client.PusherOptions
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module

/** Overrides the realtime websocket's port (the hs_beacon_realtime_port resource) when set. */
var realtimePort: Int? = null

/** The Pusher client of the chat's channels: key, host and port are settings; channels are authorised through the chat API. */
fun realtimePusher(context: Context, authorizer: PusherAuthorizer): Pusher = Pusher(
    context.getString(R.string.hs_beacon_realtime_key),
    PusherOptions().setAuthorizer(authorizer).setUseTLS(false)
        .setHost(context.getString(R.string.hs_beacon_realtime_host))
        .setWsPort(realtimePort ?: context.resources.getInteger(R.integer.hs_beacon_realtime_port))
)

/** Realtime chat events over Pusher. */
val chatRealtime: Module = module {
    single { RealtimeChannelResolver(get(), get()) }
    single { PusherAuthorizer(get()) }
    // Koin must have been started with androidContext. realtimePort is read only when this single
    // is first resolved, so setting it later does not change the client's port.
    single { realtimePusher(androidContext(), get()) }
    single { RealtimeEventParser(get()) }
    single { AgentTypingUseCase(get(), get(), get()) }
    single { MessageAddedUseCase(get(), get()) }
    single { MessageUpdatedUseCase(get()) }
    // Nine arguments are resolved by type; the IO dispatcher and the trailing 0 are fixed here,
    // not injected.
    single { RealtimeEventHandler(get(), get(), get(), get(), get(), get(), get(), get(), get(), Dispatchers.IO, 0) }
    single { PresenceChannelListener(get()) }
    single { PrivateChannelListener(get()) }
    // The Job and the Throttle are created once with this single and last as long as the service
    // instance does.
    single { PusherService(get(), get(), get(), get(), get(), get(), Dispatchers.IO, Job(), Throttle(100L), 0) }
    single { PusherReauthManager(get(), get()) }
    // A factory, unlike the rest: each get() builds a new CustomerTypingUseCase.
    factory { CustomerTypingUseCase(get(), get()) }
}
