/*
 * Filters out consecutive duplicate LiveData emissions through a MediatorLiveData: the first value
 * always passes, and later values pass only if they differ from the last forwarded one.
 */
package com.melvinia.beacon.internal.data.extensions

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import timber.log.Timber

internal fun <T> LiveData<T>.getDistinct(): LiveData<T> {
    val distinctLiveData = MediatorLiveData<T>()

    distinctLiveData.addSource(this, object : Observer<T> {
        private var initialized = false
        private var lastObj: T? = null

        override fun onChanged(obj: T?) {
            if (!initialized) {
                initialized = true
            } else if ((obj != null || lastObj == null) && obj == lastObj) {
                Timber.d("emission ignored as it's either null or equal to last obj")
                return
            }

            lastObj = obj
            distinctLiveData.value = obj
        }
    })

    return distinctLiveData
}

@get:JvmName("distinctValues")
internal val <T> LiveData<T>.distinct: LiveData<T> get() = getDistinct()
