/*
 * Wraps each observer so that a delivery passes only while the pending flag that setValue raises
 * is still set.
 */
package app.livedata

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

/** A LiveData whose each value reaches one observer once; a later observer does not get it again. */
class LiveEvent<T> : MutableLiveData<T>() {
    private val pending = AtomicBoolean(false)

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        super.observe(owner) { value ->
            if (pending.compareAndSet(true, false)) observer.onChanged(value)
        }
    }

    override fun setValue(value: T) {
        // The flag is raised before super, because setValue notifies active observers at once and
        // they test it.
        pending.set(true)
        super.setValue(value)
    }
}
