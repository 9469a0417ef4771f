package app.chat.agents

sealed class AgentAnimation {

    object AnimateAgentAssigned : AgentAnimation()
    object AnimateAgentsLoaded : AgentAnimation()
    object AnimateNoAgents : AgentAnimation()
    object AnimateChatEnded : AgentAnimation()
    object CollapseHeader : AgentAnimation()

    data class AnimateAgentLeft(val hasAgents: Boolean) : AgentAnimation()

    /**
     * Objects print their simple name; AnimateAgentLeft keeps its generated toString.
     */
    override fun toString(): String {
        return this::class.java.simpleName
    }
}
