/*
 * Checks the email the user typed and, if valid, starts a chat with hasEmail = true; if invalid,
 * it posts a help-bot message asking for a valid address.
 */
package app.chat.actions

import app.chat.usecase.ChatValidateEmailUseCase
import com.melvinia.beacon.internal.presentation.ui.chat.ChatReducer
import com.melvinia.beacon.ui.R

internal class HandleNewEmailCoroutine(
    private val reducer: ChatReducer,
    private val input: String
) {
    suspend fun run() {
        // Any result other than Valid or Invalid goes to the else branch and does nothing.
        when (reducer.chatValidateEmailUseCase.validateEmail(email = input)) {
            ChatValidateEmailUseCase.ValidationResult.Valid -> {
                // The subject is null, so the chat starts without a subject ping.
                CreateChatCoroutine(reducer, null, hasEmail = true).run()
            }

            ChatValidateEmailUseCase.ValidationResult.Invalid -> {
                reducer.helpBot.run {
                    addEvent(
                        stringResolver.resolveOrDefault(
                            stringResolver.strings.emailValidationLabel,
                            R.string.hs_beacon_email_not_valid,
                            "Please use a valid email address"
                        )
                    )
                }
            }

            else -> Unit
        }
    }
}
