package com.melvinia.common.mvi

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import app.mvi.MviCoroutineConfig
import app.mvi.MviViewState
import app.mvi.SavedStateKey
import app.mvi.ViewStateReducer
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import lib.live.events.core.DispatcherProvider
import lib.live.events.core.EventStream
import com.melvinia.common.Event as EventWrapper
import kotlin.coroutines.CoroutineContext

/**
 * Base reducer that publishes state through viewStateLiveData and one-off events through
 * viewEvents.
 */
abstract class MviReducer<ViewState : Any, Action, ViewEvent : Any>(
        coroutineConfig: MviCoroutineConfig? = null,
        viewStateStore: SavedStateKey<ViewState> = SavedStateKey(ViewStateKey::class.java.name)
): ViewStateReducer<Action, ViewState, ViewEvent>, DefaultLifecycleObserver {

    // Its class name keys the default view state store
    class ViewStateKey

    /**
     * Null until assigned. Nothing in this class creates it.
     */
    @JvmField
    var reducerScope: CoroutineScope? = null

    @JvmField val savedStateKey: SavedStateKey<ViewState> = viewStateStore
    val dispatchers: DispatcherProvider? = coroutineConfig?.dispatcherProvider
    /**
     * Present only when the config supplies an exception handler. It passes this reducer along
     * with the failure.
     */
    @JvmField
    val errorHandler: CoroutineExceptionHandler? = coroutineConfig?.exceptionHandler?.let { errorHandler ->
        CoroutineExceptionHandler { _, throwable ->
            errorHandler.onError(this@MviReducer, throwable)
        }
    }

    @JvmField
    val viewStateLiveData = MutableLiveData<MviViewState<ViewState>>()

    @JvmField
    val viewEvents = EventStream<ViewEvent>()

    /**
     * postEvent sets a LiveData value, which must happen on the main thread, so the call first
     * switches to the given dispatcher.
     */
    suspend fun postEventSuspend(
            viewEvent: ViewEvent,
            dispatcher: CoroutineContext
    ) {
        withContext(dispatcher) {
            postEvent(viewEvent)
        }
    }

    /**
     * Falls back to getState() until a state has been emitted.
     */
    val viewState: ViewState get() = viewStateLiveData.value?.viewState ?: getState()

    /** The state MviViewModel saves. */
    fun currentViewState(): ViewState = viewState

    fun setViewState(viewState: ViewState) {
        render(viewState)
    }

    /** Publishes a restored state; reducers that must react to a restore override it. */
    open fun render(viewState: ViewState) = updateState(viewState)

    fun updateState(viewState: ViewState, updateUi: Boolean = true) {
        viewStateLiveData.value = MviViewState(viewState, updateUi)
    }

    fun postViewState(viewState: ViewState) = updateState(viewState)

    fun reduce(viewState: ViewState) = updateState(viewState)

    /** Reducers that name their action handler handleAction override it; reduce passes actions on. */
    override fun reduce(action: Action, previousState: ViewState) = handleAction(action, previousState)

    open fun handleAction(action: Action, previousState: ViewState) {}

    /** Reducers that name their first state initialState override it and return it from getState. */
    open fun initialState(): ViewState = getState()

    /** Reducers that watch data for the screen's lifetime start here. */
    open fun observe(owner: LifecycleOwner) {}

    fun postEvent(viewEvent: ViewEvent) {
        viewEvents.liveData.value = EventWrapper(viewEvent)
    }
}
