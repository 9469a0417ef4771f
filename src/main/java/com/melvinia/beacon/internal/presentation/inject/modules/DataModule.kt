/*
 * Koin singletons for storage, files, drafts, device time and the chat remote API. Each is built
 * once, on first request, and then shared.
 */
package com.melvinia.beacon.internal.presentation.inject.modules

import app.attachment.AttachmentHelper
import app.attachment.ContextHolder
import app.attachment.FileSystem
import app.beacon.repository.BeaconRepository
import app.draft.storage.DraftStorage
import chat.datastore.ChatRemoteApi
import com.melvinia.beacon.internal.core.util.AndroidDeviceTime
import com.melvinia.beacon.internal.core.util.DeviceTime
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module

/** Repositories of the SDK data. */
val dataModule: Module = module {
    single { ContextHolder(androidContext()) }
    single { FileSystem(androidContext(), get()) }
    single { AttachmentHelper(get(), get()) }
    single { DraftStorage(androidContext(), get()) }
    // Callers ask for DeviceTime, never for the Android class.
    single<DeviceTime> { AndroidDeviceTime() }
    // BeaconRepository is registered only under ChatRemoteApi, so it is injected through that
    // interface.
    single<ChatRemoteApi> { BeaconRepository(get(), get(), get(), get(), get()) }
}
