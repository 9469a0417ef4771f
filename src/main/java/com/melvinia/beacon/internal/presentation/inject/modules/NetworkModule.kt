package com.melvinia.beacon.internal.presentation.inject.modules

import org.koin.core.module.Module
import org.koin.dsl.module

/** HTTP client, interceptors and cookies of the SDK API. */
val networkModule: Module = module {
}

/** The SDK API client (the remote one, or the product's mock mode). */
fun provideApiClient(): Module = module {
}
