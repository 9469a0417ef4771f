package com.melvinia.beacon.internal.presentation.inject.modules.chat

import org.koin.core.module.Module
import org.koin.dsl.module

/** Chat database, preferences and repositories. */
val chatData: Module = module {
}
