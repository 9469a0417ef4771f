/*
 * Builds the home-screen AskState for a user. It stores the user id, fetches the config,
 * identifies the customer, then picks one of three screen states from the messaging and docs
 * flags. Agents are fetched only when messaging is on. The helpers store whether earlier
 * conversations exist in the datastore and load article suggestions. A config error is rethrown,
 * and a config with both flags off throws DataLoadException.
 */
package app.config.usecase

import app.BeaconDatastore
import chat.datastore.ChatRemoteApi
import chat.datastore.ChatSource
import app.article.usecase.GetArticleSuggestionsUseCase
import app.chat.usecase.ChatAgentAvailabilityUseCase
import app.beacon.ui.state.AskState
import app.home.actions.DataLoadException
import com.melvinia.beacon.internal.core.model.ArticleApi
import com.melvinia.beacon.internal.domain.model.ArticleUI
import com.melvinia.beacon.internal.domain.model.BeaconAgent
import com.melvinia.beacon.model.FocusMode

internal class HomeInitUseCase(
    private val datastore: BeaconDatastore,
    private val repository: ChatRemoteApi,
    private val identifyCustomerUseCase: IdentifyCustomerUseCase,
    private val chatAgentAvailabilityUseCase: ChatAgentAvailabilityUseCase,
    private val getArticleSuggestionsUseCase: GetArticleSuggestionsUseCase,
    private val getConfigUseCase: GetConfigUseCase
) {
    internal suspend operator fun invoke(userId: String): AskState {
        datastore.setCurrentUserId(userId)
        // A config Error is not turned into a state; its exception is thrown to the caller, so no
        // later step runs.
        val config = when (val settingsResult = getConfigUseCase.fetchConfig(ChatSource.DEFAULT)) {
            is GetConfigUseCase.GetConfigResult.Success -> settingsResult.beaconConfig
            is GetConfigUseCase.GetConfigResult.Error -> throw settingsResult.exception
        }
        identifyCustomerUseCase.identify()
        // With messaging off, the remote agent call is skipped and the list stays empty; only the
        // two messaging states receive it.
        val agents = if (config.messagingEnabled) repository.getAgents() else emptyList()

        // Branches are checked in order: both flags on gives AskAnswers, messaging alone gives
        // AskOnly, neither flag throws, and docs alone gives AnswersOnly. For example,
        // messaging=false and docs=true skips the first two branches and the throw and lands on
        // else.
        return when {
            config.messagingEnabled && config.docsEnabled ->
                bothAskAnswersEnabled(
                    config.display.focusMode, config.messaging.chatEnabled, agents
                )
            config.messagingEnabled -> askOnly(config.messaging.chatEnabled, agents)
            !config.docsEnabled -> throw DataLoadException()
            else -> answersOnly()
        }
    }

    /**
     * Returns false without calling the availability check when chat actions are off.
     */
    private suspend fun checkChatAgentAvailability(chatActions: Boolean): Boolean =
        if (!chatActions) false else chatAgentAvailabilityUseCase.checkAvailability()

    /**
     * An inactive datastore counts as having no earlier conversations; otherwise any unread count
     * above zero counts as having some.
     */
    private suspend fun checkHasPreviousConversations(): Boolean =
        if (!datastore.isActive()) false
        else repository.getUnreadCount() > 0

    private suspend fun bothAskAnswersEnabled(
        focusMode: FocusMode,
        chatEnabled: Boolean,
        beaconAgents: List<BeaconAgent>
    ): AskState.AskAnswers {
        val chatAgentsAvailable = checkChatAgentAvailability(chatEnabled)
        datastore.setHasPreviousConversations(checkHasPreviousConversations())
        val articles = getArticleSuggestionsUseCase()

        return AskState.AskAnswers(
            suggestions = articles.toArticleUIs(),
            agents = beaconAgents,
            showPreviousMessages = isEnabledForHome(),
            chatAgentsAvailable = chatAgentsAvailable,
            focusMode = focusMode
        )
    }

    private suspend fun answersOnly(): AskState.AnswersOnly {
        val articles = getArticleSuggestionsUseCase()
        return AskState.AnswersOnly(
            suggestions = articles.toArticleUIs()
        )
    }

    private suspend fun askOnly(
        chatEnabled: Boolean,
        beaconAgents: List<BeaconAgent>
    ): AskState.AskOnly {
        datastore.setHasPreviousConversations(checkHasPreviousConversations())
        val showPreviousMessages = isEnabledForHome()
        val chatAgentsAvailable = checkChatAgentAvailability(chatEnabled)
        return AskState.AskOnly(
            showPreviousMessages = showPreviousMessages,
            chatAgentsAvailable = chatAgentsAvailable,
            agents = beaconAgents,
            chatEnabled = chatEnabled
        )
    }

    private fun List<ArticleApi>.toArticleUIs(): List<ArticleUI> =
        this.map { ArticleUI.fromApi(it) }

    /**
     * Reads the flags from the datastore, not from the fetched config, so the result follows
     * whatever the datastore holds.
     */
    private fun isEnabledForHome(): Boolean =
        datastore.isMessagingEnabled() && datastore.isDocsEnabled()
}
