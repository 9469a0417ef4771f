package app.chat.actions

import app.chat.actions.ChatHeaderState.ChatHeaderLayout.AgentsCollapsedLayout
import app.chat.actions.ChatHeaderState.ChatHeaderLayout.ChatEndedLayout
import app.chat.actions.ChatHeaderState.Transition as Scene

/** The header view's names for the header transitions, each the scene transition it plays. */
object ChatHeaderLayout {

    object ChatHeaderState {
        @JvmField val AgentAssigned: app.chat.actions.ChatHeaderState = Scene.CollapseAgentAssigned
        @JvmField val AgentsCollapsed: app.chat.actions.ChatHeaderState = Scene.AgentsToAssignedAgent
        @JvmField val AgentAssignedCollapsed: app.chat.actions.ChatHeaderState = Scene.NoAgentsToAssignedAgent
        @JvmField val Expanded: app.chat.actions.ChatHeaderState = Scene.StartToAgentAssignedCollapsed
        @JvmField val Collapsed2: app.chat.actions.ChatHeaderState = ChatEndedLayout
        @JvmField val AgentsLoadedExpanded: app.chat.actions.ChatHeaderState = Scene.InitialToAgentsExpanded
        @JvmField val AgentsLoadedCollapsed: app.chat.actions.ChatHeaderState = Scene.CollapseAgents
        @JvmField val AgentsShown: app.chat.actions.ChatHeaderState = Scene.NoAgentsToAgents
        @JvmField val NoAgentsCollapsed: app.chat.actions.ChatHeaderState = AgentsCollapsedLayout
    }

    object Transition {
        @JvmField val NoAgentsExpanded: app.chat.actions.ChatHeaderState = Scene.InitialToNoAgentsExpanded
        @JvmField val Ended: app.chat.actions.ChatHeaderState = ChatEndedLayout
    }
}
