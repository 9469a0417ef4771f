/*
 * Posts a loading state, waits for the reducer's email use case with the given login, and then
 * posts the state that it returns.
 */
package conversations

import app.viewmodel.state.ViewState
import com.melvinia.beacon.internal.presentation.ui.conversations.ConversationsReducer

internal class SetLoginCoroutine(
    private val reducer: ConversationsReducer,
    private val login: String
) {
    suspend fun run() {
        reducer.postViewState(ViewState.LoadingState)
        val loginResult = reducer.setEmailForConversationsUseCase.setEmail(
            email = login
        )
        reducer.postViewState(loginResult)
    }
}
