/*
 * Maps chat failures to session outcomes. A ChatException with a not-found status ends the chat as
 * an agent end. During chat creation, an unauthorized status moves the session to MISSING_EMAIL.
 * Other HTTP and IO failures post a bot message whose text is resolved from app config, a string
 * resource or a literal fallback. handleException is the non-suspending variant and returns
 * whether it consumed the error.
 */
package app.chat.remote

import app.chat.session.ChatSessionManager
import app.chat.session.publish
import app.chat.session.HelpBot
import com.melvinia.beacon.ui.R
import java.io.IOException
import java.net.HttpURLConnection
import timber.log.Timber

internal class ChatErrorHandler(
	private val chatState: ChatSessionManager,
	private val helpBot: HelpBot
) {

	/**
	 * Throwables that are neither ChatException nor IOException fall through with no action.
	 */
	suspend fun handleError(error: Throwable) {
		when (error) {
			is ChatException -> {
				if (error.response.status == 404) {
					chatState.finish(ChatSessionManager.EndReason.AGENT_END_CHAT)
				} else {
					sendGenericErrorMessage()
				}
			}

			is IOException -> sendGenericErrorMessage()
		}
	}

	/**
	 * Unlike handleError, any throwable that is neither ChatException nor IOException is passed to
	 * onError rather than dropped.
	 */
	suspend fun handleChatCreationError(error: Throwable, onError: (Throwable) -> Unit) {
		when (error) {
			is ChatException -> {
				if (error.response.status == HttpURLConnection.HTTP_UNAUTHORIZED) {
					// An unauthorized reply is handled by switching the session to MISSING_EMAIL
					// and then publishing a Typing event.
					chatState.setChatState(ChatSessionManager.ChatState.MISSING_EMAIL)
					chatState.events.publish(ChatSessionManager.ChatSessionEvent.Typing)
				} else {
					sendGenericErrorMessage()
				}
			}

			is IOException -> sendGenericErrorMessage()
			else -> onError.invoke(error)
		}
	}

	suspend fun sendGenericErrorMessage() {
		val stringResolver = helpBot.stringResolver
		helpBot.addEvent(
			stringResolver.resolve(
				stringResolver.appConfig.chatbotGenericErrorMessage,
				R.string.hs_beacon_chat_bot_generic_error,
				"Something went wrong sending your message, please try again in a few minutes."
			)
		)
	}

	/**
	 * Returns true only when a not-found ChatException has finished the chat; anything else is
	 * logged and reported as false.
	 */
	fun handleException(exception: Throwable) = when {
		exception is ChatException && exception.response.status == HttpURLConnection.HTTP_NOT_FOUND -> {
			chatState.finish(ChatSessionManager.EndReason.AGENT_END_CHAT)
			true
		}
		else -> {
			Timber.e(exception, "Ignored Error ${exception.message}")
			false
		}
	}
}
