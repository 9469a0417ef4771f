/*
 * Checks an entered e-mail address; a valid one is saved as the last entered address and then sent
 * as a LOCAL_ONLY chat message, while an invalid one returns Invalid and changes nothing.
 */
package app.chat.usecase

import app.BeaconDatastore
import app.util.isValidEmail
import com.melvinia.beacon.internal.data.remote.chat.ChatEventStatus

internal class ChatValidateEmailUseCase(
    private val beaconDatastore: BeaconDatastore,
    private val sendChatMessageUseCase: SendChatMessageUseCase
) {
    sealed class ValidationResult {
        object Invalid : ValidationResult()
        object Valid : ValidationResult()
    }

    suspend fun validateEmail(email: String): ValidationResult {
        if (!email.isValidEmail()) {
            return ValidationResult.Invalid
        }

        beaconDatastore.updateLastEnteredEmailAddress(email)
        sendChatMessageUseCase.invoke(message = email, status = ChatEventStatus.LOCAL_ONLY)
        return ValidationResult.Valid
    }
}
