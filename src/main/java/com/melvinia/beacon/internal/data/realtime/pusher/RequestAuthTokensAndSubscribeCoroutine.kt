/*
 * Reads the cached chat and subscribes the service's Pusher client to its presence channel and
 * then its private channel. The class is itself a suspend function of CoroutineScope, so it can be
 * passed directly as a coroutine body; invoke ignores the scope and delegates. Channel names are
 * stored on the service before subscribing. A channel the client already returns is not subscribed
 * again; only its subscription state is logged.
 */
package com.melvinia.beacon.internal.data.realtime.pusher

import chat.datastore.ChatSource
import kotlinx.coroutines.CoroutineScope
import timber.log.Timber

/**
 * Helper functionality for requesting auth tokens and subscribing to the presence and private channels.
 */
internal class RequestAuthTokensAndSubscribeCoroutine(
    private val service: PusherService
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) = requestAuthTokensAndSubscribe()

    suspend fun requestAuthTokensAndSubscribe() {
        // Reads from the cache only; when no chat is cached, nothing is subscribed and the stored
        // channel names stay as they were.
        val chat = service.chatRepository.getChat(ChatSource.CACHE)

        if (chat != null) {
            service.presenceChannelName = chat.pusherPresence
            service.privateChannelName = chat.pusherPrivate

            // First presence channel
            val presenceChannelName = service.presenceChannelName
            val presenceChannel = service.pusher.getPresenceChannel(presenceChannelName)
            if (presenceChannel == null) {
                // A null lookup counts as not yet subscribed; the spread array registers the
                // listener for each presence event name.
                service.pusher.subscribePresence(
                    presenceChannelName,
                    service.presenceListener,
                    *service.presenceEventNames
                )
            } else {
                Timber.v("presenceChannel $presenceChannelName isSubscribed? ${presenceChannel.isSubscribed}")
            }

            // Now private
            val privateChannelName = service.privateChannelName
            val privateChannel = service.pusher.getPrivateChannel(privateChannelName)
            if (privateChannel == null) {
                service.pusher.subscribePrivate(
                    privateChannelName,
                    service.privateListener,
                    *service.messageEventNames
                )
            } else {
                Timber.v("privateChannel $privateChannelName isSubscribed? ${privateChannel.isSubscribed}")
            }
        }
    }
}
