/*
 * Turns conversation-screen actions into background work. reduce picks a coroutine object and an
 * error handler for each of three actions, and executeUseCase runs that object's run function on
 * the IO context inside one shared scope. Any Exception thrown by that work goes to the chosen
 * handler. Actions not listed in reduce are ignored.
 */
package com.melvinia.beacon.internal.presentation.ui.conversations

import app.conversation.result.SetEmailForConversationsUseCase
import app.message.usecase.ShowPreviousMessages
import app.article.state.AuthAction
import app.article.state.UploadState
import app.viewmodel.state.Action
import app.viewmodel.state.ViewState
import conversations.ConversationsDefaultErrorHandler
import conversations.ConversationsErrorHandler
import conversations.ConversationsExceptionHandler
import conversations.ConversationsRetryErrorHandler
import conversations.SetLoginCoroutine
import conversations.ShowMorePreviousMessagesCoroutine
import conversations.ShowPreviousMessagesCoroutine
import com.melvinia.beacon.internal.presentation.mvi.legacy.BaseBeaconViewStateReducer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

internal class ConversationsReducer(
    val showPreviousMessagesUseCase: ShowPreviousMessages,
    val setEmailForConversationsUseCase: SetEmailForConversationsUseCase,
    uiContext: CoroutineContext = Dispatchers.Main,
    private val ioContext: CoroutineContext = Dispatchers.IO
) : BaseBeaconViewStateReducer() {

    /**
     * Every launch in executeUseCase goes through this one scope, built with a handler object that
     * is given this reducer.
     */
    val scope = CoroutineScope(ConversationsExceptionHandler(this))

    override fun reduce(action: Action, previousState: ViewState) {
        // The when has no else branch, so any other action is dropped without work or a state
        // change.
        when (action) {
            is UploadState.Cancelled -> executeUseCase(ShowPreviousMessagesCoroutine(this), ConversationsDefaultErrorHandler(this))
            is UploadState.Progress -> {
                // The progress percent is passed on unchanged as the count for loading more
                // previous messages, so a percent of 40 becomes a count of 40.
                val count = action.percent
                executeUseCase(ShowMorePreviousMessagesCoroutine(this, count), ConversationsRetryErrorHandler(this))
            }
            is AuthAction.Login -> {
                val email = action.email
                executeUseCase(SetLoginCoroutine(this, email), ConversationsErrorHandler(this))
            }
        }
    }


    /**
     * Launches and returns at once without waiting, so reduce finishes before the use case does.
     * Only Exception subclasses reach onError; other Throwables escape the launched coroutine.
     */
    fun executeUseCase(useCase: suspend () -> Unit, onError: ((Exception) -> Unit)) {
        scope.launch(ioContext) {
            try {
                useCase()
            }
            catch (e: Exception) {
                // onError runs inside the same coroutine on ioContext, not on the main dispatcher.
                onError(e)
            }
        }
    }

    /** Each coroutine object runs through executeUseCase by its run function. */
    fun executeUseCase(useCase: ShowPreviousMessagesCoroutine, onError: (Exception) -> Any?) = executeUseCase(useCase::run) { onError(it) }
    /**
     * Each overload turns onError's Any? result into the Unit-returning lambda that the core
     * executeUseCase takes.
     */
    fun executeUseCase(useCase: ShowMorePreviousMessagesCoroutine, onError: (Exception) -> Any?) = executeUseCase(useCase::run) { onError(it) }
    fun executeUseCase(useCase: SetLoginCoroutine, onError: (Exception) -> Any?) = executeUseCase(useCase::run) { onError(it) }

}
