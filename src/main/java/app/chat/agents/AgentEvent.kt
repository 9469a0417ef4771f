/*
 * Closed set of events about chat agents: loaded, assigned, left, none available, or reset.
 */
package app.chat.agents

import app.chat.actions.Agent
import com.melvinia.beacon.internal.domain.model.BeaconAgent

sealed class AgentEvent {

    data class AgentsLoaded(val agents: List<BeaconAgent>) : AgentEvent()

    data class AgentAssigned(val agent: Agent) : AgentEvent()

    data class AgentLeft(val agents: List<BeaconAgent>) : AgentEvent()

    object NoAgents : AgentEvent()

    object Reset : AgentEvent()

    /**
     * Object events log as their simple class name; data subclasses generate their own toString
     * listing their fields.
     */
    override fun toString(): String {
        return this::class.java.simpleName
    }
}
