/*
 * Coroutine block that opens a conversation: it stores the id on the reducer, cancels that
 * conversation's notification, shows loading, fetches the conversation on the reducer's IO context
 * and publishes either the full conversation UI or an error. The id is stored first because the
 * notification call reads it back from the reducer, and other blocks such as marking a thread read
 * depend on it too. The private ConversationUi function below maps the named arguments onto the
 * constructor's positional order.
 */
package app.conversation.effects

import app.article.state.ThreadResult
import app.beacon.ui.state.ConversationUi
import app.conversation.result.ConversationResult
import app.viewmodel.state.ViewState
import com.melvinia.beacon.internal.domain.model.Page
import com.melvinia.beacon.internal.domain.model.ThreadInfo
import com.melvinia.beacon.internal.presentation.extensions.formatForConversationTitle
import com.melvinia.beacon.internal.presentation.ui.conversation.ConversationReducer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

internal class ShowConversationContinuation(
    private val reducer: ConversationReducer,
    private val conversationId: String
) : suspend CoroutineScope.() -> Unit {

    override suspend fun invoke(p1: CoroutineScope) = invokeSuspend()

    private suspend fun invokeSuspend() {
        reducer.conversationId = conversationId
        reducer.clearConversationNotificationUseCase.cancelNotification(reducer.conversationId)
        reducer.setViewState(ViewState.LoadingState)

        val result = withContext(reducer.ioContext) {
            when (val result = reducer.getConversationUseCase.invoke(conversationId)) {
                is ConversationResult.Success -> {
                    val (conversation, hasDraft) = result
                    // ThreadInfo pairs the conversation id with the first thread's creation date
                    // formatted as a title.
                    val threadInfo = ThreadInfo(conversation.id, conversation.firstThread.createdAt.formatForConversationTitle())
                    val listItems = reducer.buildThreadItems(conversation.threads)
                    // Whether more threads exist is derived from the conversation's total thread
                    // count against how many threads arrived in this response.
                    val hasMoreItems = Page.Utils.hasMorePages(conversation.threadCount, conversation.threads.size)
                    val subject = conversation.subject
                    // A null or blank subject falls back to the formatted creation date of the
                    // first thread, the same text used in threadInfo.
                    val conversationTitle =
                        if (subject.isNullOrBlank()) conversation.firstThread.createdAt.formatForConversationTitle()
                        else subject
                    // This first load passes the first thread and the total thread count to
                    // buildListItems, where later page loads pass null and 0.
                    val threadUi = reducer.buildListItems(listItems, conversation.firstThread, conversation.threadCount)
                    ThreadResult.Conversation(
                        ConversationUi(
                            subject = conversationTitle,
                            threadInfo = threadInfo,
                            threadItems = threadUi,
                            hasDraft = hasDraft,
                            hasMoreItems = hasMoreItems,
                            linkedArticleIds = conversation.linkedArticleIds
                        )
                    )
                }
                is ConversationResult.Error -> {
                    ThreadResult.Error(result.throwable)
                }
            }
        }

        reducer.setViewState(result)
    }
}

// ConversationUi (Java) under the argument names used above.
private fun ConversationUi(
    subject: String,
    threadInfo: ThreadInfo,
    threadItems: List<ListItem>,
    hasDraft: Boolean,
    hasMoreItems: Boolean,
    linkedArticleIds: Map<String, String>
) = app.beacon.ui.state.ConversationUi(subject, threadInfo, threadItems, hasDraft, hasMoreItems, linkedArticleIds)
