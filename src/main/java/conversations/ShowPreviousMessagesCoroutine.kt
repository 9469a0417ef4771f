/*
 * Posts LoadingState, asks the reducer's previous-messages use case for a fixed count of 1, and
 * then posts the state that it returns.
 */
package conversations

import app.viewmodel.state.ViewState
import com.melvinia.beacon.internal.presentation.ui.conversations.ConversationsReducer

internal class ShowPreviousMessagesCoroutine(
    private val reducer: ConversationsReducer
) {
    suspend fun run() {
        reducer.postViewState(ViewState.LoadingState)
        val previousMessagesState = reducer.showPreviousMessagesUseCase.invoke(1)
        reducer.postViewState(previousMessagesState)
    }
}
