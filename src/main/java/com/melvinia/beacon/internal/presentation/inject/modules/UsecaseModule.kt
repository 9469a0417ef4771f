package com.melvinia.beacon.internal.presentation.inject.modules

import org.koin.core.module.Module
import org.koin.dsl.module

/** Use cases of the help, contact and conversation screens. */
val useCasesModule: Module = module {
}
