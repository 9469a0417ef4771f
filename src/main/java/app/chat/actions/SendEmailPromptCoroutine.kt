/*
 * Asks the user for an email with a help-bot message, then sets the view state to MISSING_EMAIL
 * with emailRequired set to true.
 */
package app.chat.actions

import com.melvinia.beacon.internal.presentation.ui.chat.ChatReducer
import com.melvinia.beacon.ui.R

internal class SendEmailPromptCoroutine(private val reducer: ChatReducer) {
    suspend fun run() {
        reducer.helpBot.run {
            addEvent(
                stringResolver.resolveOrDefault(
                    stringResolver.strings.chatbotPromptEmail,
                    R.string.hs_beacon_chat_bot_email_prompt,
                    "Got it. Real quick, what\u2019s your email address? We\u2019ll use it for any follow-up messages."
                )
            )
        }

        // isCreatingChat is set to false here, so creation is not shown as in progress while the
        // email is awaited.
        reducer.updateViewState(
            viewState = reducer.viewState.copy(
                chatViewStateUpdate = ChatViewStateUpdate.MISSING_EMAIL,
                isCreatingChat = false,
                emailRequired = true
            ),
            context = reducer.ioDispatcher
        )
    }
}
