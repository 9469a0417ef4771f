/*
 * Tracks whether the observed lifecycle owner is between onStart and onStop and exposes that as a
 * read-only flag, logging each change; the other callbacks only call super.
 */
package com.melvinia.beacon.internal.presentation.ui.chat

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import timber.log.Timber

internal class ChatActivityForegroundStatusMonitor : DefaultLifecycleObserver {

    /**
     * Starts false, so any read before the first onStart reports background.
     */
    var isForeground = false
        private set

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
    }

    override fun onStart(owner: LifecycleOwner) {
        isForeground = true
        Timber.d("ChatActivity in foreground")
    }

    override fun onStop(owner: LifecycleOwner) {
        isForeground = false
        Timber.d("ChatActivity in background")
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
    }
}
