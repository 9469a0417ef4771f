/*
 * Posts ReadyState, asks the reducer's previous-messages use case for the given count, and then
 * posts the state that it returns.
 */
package conversations

import app.viewmodel.state.ViewState
import com.melvinia.beacon.internal.presentation.ui.conversations.ConversationsReducer

internal class ShowMorePreviousMessagesCoroutine(
    private val reducer: ConversationsReducer,
    private val count: Int
) {
    suspend fun run() {
        reducer.postViewState(ViewState.ReadyState)
        val previousMessagesState = reducer.showPreviousMessagesUseCase.invoke(count)
        reducer.postViewState(previousMessagesState)
    }
}
