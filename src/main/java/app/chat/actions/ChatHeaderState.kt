/*
 * Describes the chat header's animated states in two sealed families. Transition objects each name
 * one motion-layout transition by its resource id. ChatHeaderLayout objects each name a pair of
 * ChatHeaderStage ids to move between. Both families expose isCollapsed, so callers can read the
 * collapsed flag without checking which subtype they hold.
 */
package app.chat.actions

import com.melvinia.beacon.ui.R

sealed class ChatHeaderState {

    abstract fun isCollapsed(): Boolean

    /**
     * Prints only the simple class name, such as "CollapseAgents", instead of the default name
     * with its hash.
     */
    override fun toString(): String {
        return this::class.java.simpleName
    }

    sealed class Transition(@JvmField val transitionId: Int, private val collapsed: Boolean) : ChatHeaderState() {
        override fun isCollapsed() = collapsed

        object InitialToNoAgentsExpanded : Transition(R.id.transition_chat_header_initial_to_no_agents_expanded, collapsed = false)
        object InitialToAgentsExpanded : Transition(R.id.transition_chat_header_initial_to_agents_expanded, collapsed = false)
        object StartToAgentAssignedCollapsed : Transition(R.id.transition_chat_header_start_to_agent_assigned_collapsed, collapsed = true)

        object NoAgentsToAgents : Transition(R.id.transition_chat_header_no_agents_to_agents, collapsed = false)
        object NoAgentsToAssignedAgent : Transition(R.id.transition_chat_header_no_agents_to_assigned_agent, collapsed = false)
        object NoAgentsCollapsedToAgentAssignedCollapsed : Transition(R.id.transition_chat_header_no_agents_collapsed_to_agent_assigned_collapsed, collapsed = true)

        object AgentsToAssignedAgent : Transition(R.id.transition_chat_header_agents_to_assigned_agent, collapsed = false)
        object AgentsCollapsedToAgentAssignedCollapsed : Transition(R.id.transition_chat_header_agents_collapsed_to_agent_assigned_collapsed, collapsed = true)

        object CollapseNoAgents : Transition(R.id.transition_chat_header_collapse_no_agents, collapsed = true)
        object CollapseAgents : Transition(R.id.transition_chat_header_collapse_agents, collapsed = true)
        object CollapseAgentAssigned : Transition(R.id.transition_chat_header_collapse_agent_assigned, collapsed = true)
    }

    /**
     * fromStage and toStage are ChatHeaderStage ids; isCollapsed returns the collapsed flag and
     * ignores expanded.
     */
    sealed class ChatHeaderLayout(@JvmField val fromStage: Int, @JvmField val toStage: Int, @JvmField val expanded: Boolean, private val collapsed: Boolean) : ChatHeaderState() {
        override fun isCollapsed() = collapsed

        /**
         * Starts and ends at CHAT_ENDED, so it holds the header on a single stage instead of
         * moving it between two.
         */
        object ChatEndedLayout : ChatHeaderLayout(
            fromStage = ChatHeaderStage.CHAT_ENDED.id, toStage = ChatHeaderStage.CHAT_ENDED.id, expanded = true, collapsed = true
        )

        /**
         * This and the layouts on either side report both expanded and collapsed as true; only
         * NoChangeNeeded sets both to false.
         */
        object NoAgentsExpandedLayout : ChatHeaderLayout(
            fromStage = ChatHeaderStage.NO_AGENTS_EXPANDED.id, toStage = ChatHeaderStage.NO_AGENTS_COLLAPSED.id, expanded = true, collapsed = true
        )

        /**
         * Moves from AGENTS_COLLAPSED to NO_AGENTS_COLLAPSED.
         */
        object AgentsCollapsedLayout : ChatHeaderLayout(
            fromStage = ChatHeaderStage.AGENTS_COLLAPSED.id, toStage = ChatHeaderStage.NO_AGENTS_COLLAPSED.id, expanded = true, collapsed = true
        )

        /** No transition set yet. */
        object NoChangeNeeded : ChatHeaderLayout(
            fromStage = ChatHeaderStage.UNKNOWN.id, toStage = ChatHeaderStage.UNKNOWN.id, expanded = false, collapsed = false
        )
    }
}
