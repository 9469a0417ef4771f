/*
 * Adds the help bot's greeting to the chat and, unlike the confirmation and email-prompt actions,
 * leaves the view state unchanged.
 */
package app.chat.actions

import com.melvinia.beacon.internal.presentation.ui.chat.ChatReducer
import com.melvinia.beacon.ui.R

internal class SendGreetingCoroutine(private val reducer: ChatReducer) {
    suspend fun run() {
        reducer.helpBot.run {
            addEvent(
                stringResolver.resolveOrDefault(
                    stringResolver.strings.chatbotGreet,
                    R.string.hs_beacon_chat_bot_greet,
                    "Hi there! You can begin by asking your question below. Someone will be with you shortly."
                )
            )
        }
    }
}
