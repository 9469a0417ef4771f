/*
 * Posts the help bot's confirmation message, then sets the view state to ON_REMOTE with both
 * isCreatingChat and emailRequired cleared.
 */
package app.chat.actions

import com.melvinia.beacon.internal.presentation.ui.chat.ChatReducer
import com.melvinia.beacon.ui.R

internal class SendConfirmationCoroutine(private val reducer: ChatReducer) {
    suspend fun run() {
        // The message is added before the state update, in this order, and both use the same
        // reducer.
        reducer.helpBot.run {
            addEvent(
                stringResolver.resolveOrDefault(
                    stringResolver.strings.chatbotConfirmationMessage,
                    R.string.hs_beacon_chat_bot_confirm_message,
                    "Thanks! Someone from our team will jump into the chat soon."
                )
            )
        }

        // Clearing emailRequired undoes the flag that the email prompt sets.
        reducer.updateViewState(
            viewState = reducer.viewState.copy(
                chatViewStateUpdate = ChatViewStateUpdate.ON_REMOTE,
                isCreatingChat = false,
                emailRequired = false
            ),
            context = reducer.ioDispatcher
        )
    }
}
