package com.melvinia.beacon.internal.presentation.inject.modules

import org.koin.core.module.Module
import org.koin.dsl.module

/** Push handling and conversation notifications. */
val pushModule: Module = module {
}
