/*
 * Reacts to an agent being added by logging the user API and starting the chat with it through the
 * shared handler.
 */
package app.realtime

import kotlinx.coroutines.CoroutineScope
import com.melvinia.beacon.internal.data.remote.chat.UserApi
import timber.log.Timber

internal class AgentAddedHandler(
    private val handler: RealtimeEventHandler,
    private val userApi: UserApi,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        Timber.d("Agent added $userApi")
        handler.startChatUseCase.invoke(userApi)
    }
}
