/*
 * Holds either a loaded conversation together with whether a draft exists for it, or the error
 * that stopped loading.
 */
package app.conversation.result

import com.melvinia.beacon.internal.domain.model.ConversationApi

internal sealed class ConversationResult {

    data class Success(
        val conversation: ConversationApi,
        val hasDraft: Boolean
    ) : ConversationResult()

    data class Error(
        val throwable: Throwable
    ) : ConversationResult()

}
