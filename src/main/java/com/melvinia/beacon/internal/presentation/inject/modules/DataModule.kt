package com.melvinia.beacon.internal.presentation.inject.modules

import org.koin.core.module.Module
import org.koin.dsl.module

/** Repositories of the SDK data. */
val dataModule: Module = module {
}
