/*
 * Holds either one page of conversation threads plus whether more pages follow, or the error that
 * ended the fetch.
 */
package app.conversation.result

import com.melvinia.beacon.internal.domain.model.ConversationThreadsApi

internal sealed class ConversationThreadsResult {

    data class Success(
        val threads: ConversationThreadsApi,
        val hasMore: Boolean
    ) : ConversationThreadsResult()

    data class Error(
        val throwable: Throwable
    ) : ConversationThreadsResult()

}
