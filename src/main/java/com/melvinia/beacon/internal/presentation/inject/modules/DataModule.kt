package com.melvinia.beacon.internal.presentation.inject.modules

import app.attachment.AttachmentHelper
import app.attachment.ContextHolder
import app.attachment.FileSystem
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module

/** Repositories of the SDK data. */
val dataModule: Module = module {
    single { ContextHolder(androidContext()) }
    single { FileSystem(androidContext(), get()) }
    single { AttachmentHelper(get(), get()) }
}
