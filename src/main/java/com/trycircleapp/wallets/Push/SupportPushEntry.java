/*
 * Bridges the wallet's push delivery to the support SDK. A message is handed to the SDK's push
 * handler after its container is started, and a new token is only stored. The return value tells
 * the caller whether to handle the payload itself.
 */
package com.trycircleapp.wallets.Push;

import android.content.Context;

import java.util.Map;

import app.BeaconDatastore;
import app.di.AppKoin;
import app.di.ComposeReplyModule;

/**
 * The wallet's push entry for the support SDK. No push service is served here, so this is what
 * the app's messaging service would call: with a message's data map, and with a new token.
 */
public final class SupportPushEntry {
    private SupportPushEntry() {
    }

    /** True when the payload was the SDK's and it took it; payloads of the app's own give false. */
    public static boolean onMessageReceived(Context context, Map<String, String> data) {
        // A push may come with no support screen opened yet: the SDK's graph is started here then.
        AppKoin.KoinStarter.INSTANCE.start(context.getApplicationContext(), AppKoin.KoinStarter.defaultModules);
        // A new ComposeReplyModule is made for each message, and the handler comes from its
        // pushHandler value.
        return new ComposeReplyModule().pushHandler.getValue().handle(data);
    }

    /** Kept for the SDK, which registers it with its server when the customer next writes. */
    public static void onNewToken(Context context, String token) {
        new BeaconDatastore(context.getApplicationContext()).setPushToken(token);
    }
}
