package com.melvinia.beacon.internal.presentation.inject.modules

import org.koin.core.module.Module
import org.koin.dsl.module

/** View models of the custom views (chat rating, chat header). */
val customViewModule: Module = module {
}
