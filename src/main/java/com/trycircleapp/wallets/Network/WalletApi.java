/*
 * Builds a fresh Retrofit service on every get, so each request sees the current baseUrl. JSON
 * goes through Moshi, and callbacks are posted to the main looper.
 */
package com.trycircleapp.wallets.Network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.trycircleapp.wallets.R;

import retrofit2.Retrofit;
import retrofit2.converter.moshi.MoshiConverterFactory;

/**
 * Reaches the wallet server. Its address is the wallet_base_url setting, unless baseUrl is set
 * (tests and the app's start point it at the stand-in on loopback). Answers come on the main
 * thread.
 */
public final class WalletApi {
    public static final String PREFERENCES = "wallet";
    /**
     * When null, the resource setting is used; Retrofit rejects a base URL whose path does not end
     * in a slash.
     */
    public static String baseUrl;

    private WalletApi() {
    }

    public static String baseUrl(Context context) {
        return baseUrl != null ? baseUrl : context.getString(R.string.wallet_base_url);
    }

    public static WalletService get(Context context) {
        return new Retrofit.Builder().baseUrl(baseUrl(context)).addConverterFactory(MoshiConverterFactory.create()).callbackExecutor(new Handler(Looper.getMainLooper())::post).build().create(WalletService.class);
    }
}
