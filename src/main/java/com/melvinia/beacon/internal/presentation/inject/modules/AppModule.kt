package com.melvinia.beacon.internal.presentation.inject.modules

import app.BeaconDatastore
import app.article.state.ReducerExceptionHandler
import app.datastore.wrapper.DatastoreHolder
import app.mvi.MviCoroutineConfig
import kotlinx.coroutines.Dispatchers
import lib.live.events.core.DispatcherProvider
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module

/** Android-bound singletons of the SDK: settings store, labels, colours, coroutine setup. */
val appModule: Module = module {
    single { BeaconDatastore(androidContext()) }
    single { DatastoreHolder(get()) }
    single<DispatcherProvider> {
        object : DispatcherProvider {
            override val main = Dispatchers.Main
            override val io = Dispatchers.IO
        }
    }
    single { ReducerExceptionHandler() }
    factory { MviCoroutineConfig(get(), get()) }
}
