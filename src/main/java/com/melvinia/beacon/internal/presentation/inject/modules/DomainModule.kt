package com.melvinia.beacon.internal.presentation.inject.modules

import org.koin.core.module.Module
import org.koin.dsl.module

/** Mappers and converters of the domain models. */
val domain: Module = module {
}
