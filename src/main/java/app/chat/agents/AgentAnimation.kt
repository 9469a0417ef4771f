/*
 * Closed set of agent animation states; objects print their simple class name, while
 * AnimateAgentLeft keeps its generated toString.
 */
package app.chat.agents

sealed class AgentAnimation {

    object Idle : AgentAnimation()
    object Started : AgentAnimation()
    object Finished : AgentAnimation()
    object Stopped : AgentAnimation()
    object Paused : AgentAnimation()

    data class AnimateAgentLeft(val hasAgents: Boolean) : AgentAnimation()

    override fun toString(): String {
        return this::class.java.simpleName
    }
}
