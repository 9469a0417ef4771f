/*
 * Builds the SDK's HTTP stack. One OkHttpClient carries the interceptors, and supportRetrofit
 * creates Retrofit services on it with the shared Moshi converter. supportApiUrl is read when a
 * service singleton is first created, so later changes do not reach that service.
 */
package com.melvinia.beacon.internal.presentation.inject.modules

import android.content.Context
import app.beacon.remote.ApiClient
import app.beacon.remote.RemoteApiClient
import app.json.moshi.MoshiJsonParser
import app.network.cookies.CookieDatastore
import app.network.cookies.DocsCookieInterceptor
import app.network.headers.DeviceIdInterceptor
import app.network.headers.SdkHeaderInterceptor
import app.network.headers.UserAgentInterceptor
import chat.cookie.CookieSessionSync
import chat.cookie.SharedPrefsCookieStore
import com.melvinia.beacon.internal.core.model.BeaconArticlesSuggestionConverter
import com.melvinia.beacon.internal.core.util.DeviceInformation
import com.melvinia.beacon.internal.core.util.SDKInformation
import com.melvinia.beacon.internal.data.remote.BeaconUiApiService
import com.melvinia.beacon.ui.R
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module
import retrofit2.Retrofit

/**
 * The support API host: this setting when set, else the hs_beacon_api_url resource. Tests and the
 * app's start set it to the support server stand-in before the SDK's first request.
 */
var supportApiUrl: String? = null

/**
 * The setting wins when it is set; otherwise the resource string is used.
 */
fun supportApiUrl(context: Context): String = supportApiUrl ?: context.getString(R.string.hs_beacon_api_url)

/** A Retrofit on the SDK's HTTP client and JSON parser. */
fun supportRetrofit(client: OkHttpClient, baseUrl: String): Retrofit = Retrofit.Builder()
    .baseUrl(baseUrl)
    .client(client)
    .addConverterFactory(MoshiJsonParser.instance.converterFactory)
    .build()

/** HTTP client, interceptors and cookies of the SDK API. */
val networkModule: Module = module {
    single { SDKInformation() }
    single { DeviceInformation() }
    single<CookieDatastore> { SharedPrefsCookieStore(androidContext()) }
    single { CookieSessionSync(get()) }
    single {
        // OkHttp runs application interceptors in the order they were added, so each request
        // passes through user agent, device id, SDK and cookie handling in that order.
        OkHttpClient.Builder()
            .addInterceptor(UserAgentInterceptor(get(), get(), get()))
            .addInterceptor(DeviceIdInterceptor(get()))
            .addInterceptor(SdkHeaderInterceptor(get()))
            .addInterceptor(DocsCookieInterceptor(get()))
            .build()
    }
    // "v1/" is appended as it is, so the host must end with "/" for the path to come out right.
    single { supportRetrofit(get(), supportApiUrl(androidContext()) + "v1/").create(BeaconUiApiService::class.java) }
}

/** The SDK API client (the remote one, or the product's mock mode). */
fun provideApiClient(): Module = module {
    single { BeaconArticlesSuggestionConverter() }
    // Each call to provideApiClient builds a new module with fresh definitions.
    single<ApiClient> { RemoteApiClient(get(), get(), get(), get(), get()) }
}
