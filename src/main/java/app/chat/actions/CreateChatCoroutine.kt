/*
 * Runs the chat-start sequence through the given ChatReducer: it posts a Dismissed event on the
 * main dispatcher, marks the view state as creating, sends the optional subject, and starts the
 * chat while the help bot shows typing. The reducer holds all the state, and every step reads or
 * writes it there. If any step after the Dismissed event throws, the catch clears the creating
 * flag and passes the error to the chat error handler.
 */
package app.chat.actions

import com.melvinia.beacon.internal.data.remote.chat.ChatEventStatus
import com.melvinia.beacon.internal.presentation.ui.chat.ChatReducer
import kotlinx.coroutines.withContext

internal class CreateChatCoroutine(
    private val reducer: ChatReducer,
    private val subject: String?,
    private val hasEmail: Boolean
) {
    suspend fun run() {
        reducer.postEventSuspend(
            viewEvent = ChatEvent.Dismissed,
            dispatcher = reducer.mainDispatcher
        )
        // A throw from any step in this block, including the subject send or startChat, skips
        // every success step after it.
        try {
            reducer.updateViewState(
                viewState = reducer.viewState.copy(
                    chatViewStateUpdate = ChatViewStateUpdate.CHAT_CREATION_UPDATE,
                    isCreatingChat = true
                ),
                context = reducer.ioDispatcher
            )

            // A null subject skips the ping, but an empty string is still sent.
            if (subject != null) {
                reducer.sendChatMessageUseCase.sendChatPing(
                    chatMessage = subject,
                    status = ChatEventStatus.SUBJECT
                )
            }

            // Typing goes on before startChat and off after it; if startChat throws, the later
            // typing-off call is skipped and the catch turns typing off.
            reducer.helpBotTypingUseCase.setHelpBotTyping(isTyping = true)

            reducer.createChatUseCase.startChat(hasEmail = hasEmail)

            reducer.helpBotTypingUseCase.setHelpBotTyping(isTyping = false)

            reducer.updateViewState(
                viewState = reducer.viewState.copy(
                    chatViewStateUpdate = ChatViewStateUpdate.CHAT_CREATION_UPDATE,
                    isCreatingChat = false
                ),
                context = reducer.ioDispatcher
            )
        } catch (error: Throwable) {
            // Unlike the success path, this update runs inside withContext on the IO dispatcher
            // and passes triggerMutation = false.
            withContext(reducer.ioDispatcher) {
                reducer.updateViewState(
                    viewState = reducer.viewState.copy(
                        chatViewStateUpdate = ChatViewStateUpdate.CHAT_CREATION_UPDATE,
                        isCreatingChat = false
                    ),
                    triggerMutation = false
                )

                reducer.chatErrorHandler.handleChatCreationError(error) {
                    reducer.handleUnrecoverableError(e = it)
                }
            }

            reducer.helpBotTypingUseCase.setHelpBotTyping(isTyping = false)
        }
    }
}

/**
 * Forwards to the use case's invoke with the message and its status.
 */
private suspend fun app.chat.usecase.SendChatMessageUseCase.sendChatPing(chatMessage: String, status: ChatEventStatus) =
    invoke(chatMessage, status)
