/*
 * Decides which Beacon screen to open for a requested screen selector, using the remote config and
 * the chat state. loadConfigAndNavigate fetches the config and passes it to navigateTo. navigateTo
 * returns ChatView at once while a chat session is active; otherwise it identifies the customer
 * and lets calculateResult map the screen to a NavigationResult. Article, home and messages
 * results go through gateResult, which gives NoNavigation when the matching flag is off, and
 * failures come back as Error instead of being thrown.
 */
package app.screen.mapping

import app.chat.session.ChatSessionManager
import app.chat.usecase.ChatAgentAvailabilityUseCase
import app.config.usecase.GetConfigUseCase
import app.config.usecase.IdentifyCustomerUseCase
import app.BeaconDatastore
import app.screen.mapping.CustomNavigateUseCase.NavigationResult.ChatView
import app.screen.mapping.CustomNavigateUseCase.NavigationResult.Error
import app.screen.mapping.CustomNavigateUseCase.NavigationResult.GoToArticle
import app.screen.mapping.CustomNavigateUseCase.NavigationResult.HomeView
import app.screen.mapping.CustomNavigateUseCase.NavigationResult.MessagesView
import app.screen.mapping.CustomNavigateUseCase.NavigationResult.NoNavigation
import chat.datastore.ChatSource
import com.melvinia.beacon.internal.core.model.BeaconConfigApi
import com.melvinia.beacon.internal.core.model.BeaconScreenSelector
import com.melvinia.beacon.model.BeaconScreens

internal class CustomNavigateUseCase(
    val datastore: BeaconDatastore,
    private val chatState: ChatSessionManager,
    private val identifyCustomerUseCase: IdentifyCustomerUseCase,
    private val chatAgentAvailabilityUseCase: ChatAgentAvailabilityUseCase,
    private val getConfigUseCase: GetConfigUseCase,
) {
    /**
     * NoNavigation means config turns the requested screen off, while Error carries a failure from
     * config loading, identification or screen mapping.
     */
    sealed class NavigationResult {
        object ChatView : NavigationResult()

        object HomeView : NavigationResult()

        object MessagesView : NavigationResult()

        data class GoToArticle(
            val id: String,
        ) : NavigationResult()

        object NoNavigation : NavigationResult()

        data class Error(
            val exception: Throwable,
        ) : NavigationResult()
    }

    /**
     * A config failure is returned as Error without checking chat state or identifying the
     * customer.
     */
    suspend fun loadConfigAndNavigate(
        requestedScreen: BeaconScreenSelector,
        chatSource: ChatSource,
    ): NavigationResult =
        when (val configResult = getConfigUseCase.fetchConfig(chatSource)) {
            is GetConfigUseCase.GetConfigResult.Error -> Error(configResult.exception)
            is GetConfigUseCase.GetConfigResult.Success -> navigateTo(requestedScreen, configResult.beaconConfig)
        }

    /**
     * For example, gateResult(false, HomeView) gives NoNavigation, and gateResult(true, HomeView)
     * gives HomeView.
     */
    fun gateResult(
        enable: Boolean,
        result: NavigationResult,
    ): NavigationResult =
        if (enable) {
            result
        } else {
            NoNavigation
        }

    suspend fun navigateTo(
        requestedScreen: BeaconScreenSelector,
        config: BeaconConfigApi,
    ): NavigationResult {
        // An active chat session takes priority over the requested screen and skips identification
        // and all flag checks.
        if (chatState.isActive()) return ChatView

        return try {
            // Identification runs before the screen mapping. If either step throws, the catch
            // below returns Error, including for the unsupported-screen exception and a bad
            // article argument.
            identifyCustomerUseCase.identify()
            calculateResult(
                requestedScreen = requestedScreen,
                messagingEnabled = config.messagingEnabled,
                docsEnabled = config.docsEnabled,
                chatEnabled = config.messaging.chatEnabled,
            )
        } catch (e: Throwable) {
            Error(e)
        }
    }

    suspend fun calculateResult(
        requestedScreen: BeaconScreenSelector,
        messagingEnabled: Boolean,
        docsEnabled: Boolean,
        chatEnabled: Boolean,
    ): NavigationResult =
        when (requestedScreen.screen) {
            BeaconScreens.ARTICLE ->
                gateResult(
                    docsEnabled,
                    GoToArticle(requestedScreen.args[0] as String),
                )
            BeaconScreens.HOME -> gateResult(messagingEnabled, HomeView)
            BeaconScreens.MESSAGES -> gateResult(messagingEnabled, MessagesView)
            BeaconScreens.CHAT -> calculateChatViewState(messagingEnabled, chatEnabled)
            else -> throw IllegalArgumentException("The ${requestedScreen.screen} route is handled by the AskAnswers(home) screen.")
        }

    suspend fun calculateChatViewState(
        messagingEnabled: Boolean,
        chatEnabled: Boolean,
    ): NavigationResult =
        if (!chatEnabled) {
            // With chat disabled, agent availability is never checked.
            NoNavigation
        } else {
            val agentIsAvailable = chatAgentAvailabilityUseCase.checkAvailability()
            if (agentIsAvailable) {
                ChatView
            } else {
                // When no agent is available, this falls back to home if messaging is on, and to
                // NoNavigation otherwise.
                gateResult(messagingEnabled, HomeView)
            }
        }
}
