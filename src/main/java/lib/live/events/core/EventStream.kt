/*
 * Exposes one MutableLiveData as a plain Java field; the Event wrapper lets an EventObserver take
 * each value once.
 */
package lib.live.events.core

import androidx.lifecycle.MutableLiveData
import com.melvinia.common.Event

/** A channel of one-off events, each wrapped in an [Event]. */
class EventStream<T> {
    @JvmField val liveData = MutableLiveData<Event<T>>()
}
