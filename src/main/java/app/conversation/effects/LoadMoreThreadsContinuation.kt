/*
 * Coroutine block that fetches a further page of threads for a conversation and pushes either the
 * extra list items or an error into the reducer's view state.
 */
package app.conversation.effects

import app.article.state.ThreadResult
import app.conversation.result.ConversationThreadsResult
import app.viewmodel.state.ViewState
import com.melvinia.beacon.internal.presentation.ui.conversation.ConversationReducer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

internal class LoadMoreThreadsContinuation(
    private val reducer: ConversationReducer,
    private val conversationId: String,
    private val page: Int
) : suspend CoroutineScope.() -> Unit {

    override suspend fun invoke(p1: CoroutineScope) = invokeSuspend()

    private suspend fun invokeSuspend() {
        // The state is set to ReadyState, not LoadingState, before the page request starts.
        reducer.setViewState(ViewState.ReadyState)
        // The use case call and list building run on the reducer's ioContext; the resulting state
        // is applied afterwards in the caller's context.
        val result = withContext(reducer.ioContext) {
            when (val result = reducer.getConversationThreadsUseCase.invoke(conversationId, page)) {
                is ConversationThreadsResult.Success -> {
                    val threadItems = reducer.buildThreadItems(result.threads.items)
                    // more pages carry no first thread and no thread count
                    val listItems = reducer.buildListItems(threadItems, null, 0)
                    // hasMoreThreads is copied from the page's hasMore flag; on Error a
                    // ViewState.ErrorState carrying the throwable is returned instead.
                    ThreadResult.MoreThreads(
                        threads = listItems,
                        hasMoreThreads = result.hasMore
                    )
                }
                is ConversationThreadsResult.Error -> ViewState.ErrorState(result.throwable)
            }
        }
        reducer.setViewState(result)
    }
}
