/*
 * Holds the two outputs a reducer publishes: one-off messages, wrapped in Event and sent through
 * an EventStream's LiveData, and view states, sent through a MutableLiveData. The post methods use
 * LiveData.postValue, which can be called from any thread and is applied later on the main thread.
 * The set methods assign value directly and must run on the main thread.
 */
package com.melvinia.beacon.internal.presentation.mvi.legacy

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.MutableLiveData
import app.viewmodel.state.Action
import app.viewmodel.state.Message
import app.viewmodel.state.Reducer
import app.viewmodel.state.ViewState
import com.melvinia.common.Event
import lib.live.events.core.EventStream

internal abstract class BaseBeaconViewStateReducer : Reducer, DefaultLifecycleObserver {

    @JvmField val messages = EventStream<Message>()
    @JvmField
    val viewStates = MutableLiveData<ViewState>()

    open fun postViewEvent(viewEvent: Message) {
        messages.liveData.postValue(Event(viewEvent))
    }

    /**
     * Dispatch goes through postViewEvent, so an override of postViewEvent also changes dispatch.
     */
    open fun dispatchViewEvent(viewEvent: Message) {
        postViewEvent(viewEvent)
    }

    open fun setViewEvent(viewEvent: Message) {
        messages.liveData.value = Event(viewEvent)
    }

    open fun postViewState(viewState: ViewState) {
        viewStates.postValue(viewState)
    }

    open fun setViewState(viewState: ViewState) {
        viewStates.value = viewState
    }

    /** Reducers that name their action handler handleAction override it; reduce passes actions on. */
    override fun reduce(action: Action, previousState: ViewState) = handleAction(action, previousState)

    open fun handleAction(action: Action, previousState: ViewState) {}
}
