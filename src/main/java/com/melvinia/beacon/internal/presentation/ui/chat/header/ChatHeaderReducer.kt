/*
 * Turns agent events into header view states and one-shot animation events for the chat header MVI
 * store. Each branch of reduce copies previousState with a ChatHeaderViewStateUpdate tag that
 * tells the view which widgets to redraw, calls updateState, then posts an AgentAnimation that the
 * view maps to a header transition. Loaded and assigned updates are skipped when the converted
 * value equals what the state already holds, so a repeated event causes neither a redraw nor an
 * animation.
 */
package com.melvinia.beacon.internal.presentation.ui.chat.header

import com.melvinia.beacon.ui.R
import com.melvinia.common.mvi.MviReducer
import app.attachment.StringResolver
import app.chat.agents.AgentAnimation
import app.chat.agents.AgentEvent
import app.chat.agents.ChatHeaderViewState
import app.chat.agents.ChatHeaderViewStateUpdate
import sdk.extensions.android.ui.toAgentUiList

internal class ChatHeaderReducer(
    private val stringResolver: StringResolver
) : MviReducer<ChatHeaderViewState, AgentEvent, AgentAnimation>() {

    /**
     * Each call builds a fresh INITIAL state with empty text and no agents; nothing is cached.
     */
    override fun getState() = state

    /**
     * JvmName renames this private getter because its default JVM name, getState, would clash with
     * the overriding getState() above.
     */
    @get:JvmName("headerState")
    private val state: ChatHeaderViewState
        get() = ChatHeaderViewState(
            update = ChatHeaderViewStateUpdate.INITIAL,
            title = "",
            subtitle = "",
            agents = null,
            assignedAgent = null
        )

    override fun reduce(
        action: AgentEvent,
        previousState: ChatHeaderViewState
    ) {
        when (action) {
            is AgentEvent.AgentsLoaded -> {
                val agents = action.agents.toAgentUiList()
                // Compares the converted list by equality: loading the same two agents twice
                // leaves both the state and the header animation untouched.
                if (previousState.agents != agents) {
                    val newState = previousState.copy(
                        update = ChatHeaderViewStateUpdate.AGENTS,
                        title = stringResolver.resolveString(
                            stringResolver.labels.chatHeadingTitle,
                            R.string.hs_beacon_chat_heading,
                            "Chat with our team"
                        ),
                        subtitle = stringResolver.resolveString(
                            stringResolver.labels.chatHeadingSublabel,
                            R.string.hs_beacon_nothing_found,
                            "We’ll be with you soon"
                        ),
                        agents = agents
                    )
                    updateState(newState)
                    // When an agent is already assigned, only the state changes. Otherwise an
                    // empty list posts Finished and a non-empty one posts Started.
                    if (previousState.assignedAgent == null) {
                        if (agents.items.isEmpty()) {
                            postEvent(AgentAnimation.Finished)
                        } else {
                            postEvent(AgentAnimation.Started)
                        }
                    }
                }
            }
            is AgentEvent.NoAgents -> {
                // Only the update tag and title change; subtitle, agents and assigned agent keep
                // their values. Stopped is posted on every NoAgents event, with no equality check.
                val newState = previousState.copy(
                    update = ChatHeaderViewStateUpdate.ENDED,
                    title = stringResolver.resources.getString(R.string.hs_beacon_chat_ended_title)
                )
                updateState(newState)
                postEvent(AgentAnimation.Stopped)
            }
            is AgentEvent.AgentAssigned -> {
                val agent = action.agent
                if (previousState.assignedAgent != agent) {
                    val newState = previousState.copy(
                        update = ChatHeaderViewStateUpdate.AGENT_ASSIGNED,
                        assignedAgent = agent
                    )
                    updateState(newState)
                    postEvent(AgentAnimation.Idle)
                }
            }
            is AgentEvent.AgentLeft -> {
                val agents = action.agents.toAgentUiList()
                // Ignored when no agent is assigned. Otherwise the state drops the assigned agent,
                // restores the team title and subtitle, and reports whether any agents remain.
                previousState.assignedAgent?.let {
                    val animateAgentLeftEvent = AgentAnimation.AnimateAgentLeft(agents.items.isNotEmpty())
                    val stateAfterLeavingAssignedAgent = previousState.copy(
                        update = ChatHeaderViewStateUpdate.AGENT_LEFT,
                        title = stringResolver.resolveString(
                            stringResolver.labels.chatHeadingTitle,
                            R.string.hs_beacon_chat_heading,
                            "Chat with our team"
                        ),
                        subtitle = stringResolver.resolveString(
                            stringResolver.labels.chatHeadingSublabel,
                            R.string.hs_beacon_nothing_found,
                            "We’ll be with you soon"
                        ),
                        agents = agents,
                        assignedAgent = null
                    )
                    updateState(stateAfterLeavingAssignedAgent)
                    postEvent(animateAgentLeftEvent)
                }
            }
            is AgentEvent.Reset -> {
                // Reset changes no state; it only asks the view, through Paused, to request the
                // transition for its current stage.
                postEvent(AgentAnimation.Paused)
            }
        }
    }
}
