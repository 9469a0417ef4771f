package app.chat.agents;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

import app.chat.actions.ChatState;
import app.beacon.ui.state.AgentsUi;

/**
 * Immutable header state. Update kind, title and subtitle1 go through a check. Agents and
 * assignedAgent do not, and may be null.
 */
public final class ChatHeaderViewState implements Serializable {
    public final ChatState.Agent assignedAgent;
    public final ChatHeaderViewStateUpdate chatHeaderViewStateUpdate;
    public final AgentsUi agents;
    public final String subtitle1;
    public final String title;

    public ChatHeaderViewState(ChatHeaderViewStateUpdate chatHeaderViewStateUpdate, String title, String subtitle1, AgentsUi agents, ChatState.Agent assignedAgent) {
        Intrinsics.checkNotNullParameter(chatHeaderViewStateUpdate, "chatHeaderViewStateUpdate");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(subtitle1, "subtitle1");
        this.chatHeaderViewStateUpdate = chatHeaderViewStateUpdate;
        this.title = title;
        this.subtitle1 = subtitle1;
        this.agents = agents;
        this.assignedAgent = assignedAgent;
    }

    /**
     * Each set bit in i keeps this state's field instead of the passed value: 1 update, 2 title, 4
     * subtitle1, 8 agents, 16 assignedAgent. For example, i = 26 (2 + 8 + 16) keeps title, agents
     * and assignedAgent, and takes only the passed update and subtitle1.
     */
    public static ChatHeaderViewState copyWithDefaults$default(ChatHeaderViewState chatHeaderViewState, ChatHeaderViewStateUpdate chatHeaderViewStateUpdate, String str, String str2, AgentsUi agentsUi, ChatState.Agent agent, int i) {
        if ((i & 1) != 0) {
            chatHeaderViewStateUpdate = chatHeaderViewState.chatHeaderViewStateUpdate;
        }
        if ((i & 2) != 0) {
            str = chatHeaderViewState.title;
        }
        if ((i & 4) != 0) {
            str2 = chatHeaderViewState.subtitle1;
        }
        if ((i & 8) != 0) {
            agentsUi = chatHeaderViewState.agents;
        }
        if ((i & 16) != 0) {
            agent = chatHeaderViewState.assignedAgent;
        }
        return chatHeaderViewState.copy(chatHeaderViewStateUpdate, str, str2, agentsUi, agent);
    }

    /**
     * Always builds a new instance and never changes the current one.
     */
    public final ChatHeaderViewState copy(ChatHeaderViewStateUpdate chatHeaderViewStateUpdate, String title, String subtitle1, AgentsUi agents, ChatState.Agent assignedAgent) {
        Intrinsics.checkNotNullParameter(chatHeaderViewStateUpdate, "chatHeaderViewStateUpdate");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(subtitle1, "subtitle1");
        return new ChatHeaderViewState(chatHeaderViewStateUpdate, title, subtitle1, agents, assignedAgent);
    }

    @Override
    public boolean equals(Object obj) {
        // The same reference is equal without comparing fields.
        if (this != obj) {
            if (obj instanceof ChatHeaderViewState) {
                ChatHeaderViewState chatHeaderViewState = (ChatHeaderViewState) obj;
                if (Intrinsics.areEqual(this.chatHeaderViewStateUpdate, chatHeaderViewState.chatHeaderViewStateUpdate) && Intrinsics.areEqual(this.title, chatHeaderViewState.title) && Intrinsics.areEqual(this.subtitle1, chatHeaderViewState.subtitle1) && Intrinsics.areEqual(this.agents, chatHeaderViewState.agents) && Intrinsics.areEqual(this.assignedAgent, chatHeaderViewState.assignedAgent)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        ChatHeaderViewStateUpdate chatHeaderViewStateUpdate = this.chatHeaderViewStateUpdate;
        int i = 0;
        // Folds the five fields with a factor of 31, in equals order, and a null field counts as
        // 0. Reordering the fields changes every hash, so keep this in step with equals.
        int hashCode = (chatHeaderViewStateUpdate != null ? chatHeaderViewStateUpdate.hashCode() : 0) * 31;
        String str = this.title;
        int hashCode2 = (hashCode + (str != null ? str.hashCode() : 0)) * 31;
        String str2 = this.subtitle1;
        int hashCode3 = (hashCode2 + (str2 != null ? str2.hashCode() : 0)) * 31;
        AgentsUi agentsUi = this.agents;
        int hashCode4 = (hashCode3 + (agentsUi != null ? agentsUi.hashCode() : 0)) * 31;
        ChatState.Agent agent = this.assignedAgent;
        if (agent != null) {
            i = agent.hashCode();
        }
        return hashCode4 + i;
    }

    @Override
    public String toString() {
        StringBuilder t = new StringBuilder("ChatHeaderViewState(chatHeaderViewStateUpdate=");
        t.append(this.chatHeaderViewStateUpdate);
        t.append(", title=");
        t.append(this.title);
        t.append(", subtitle1=");
        t.append(this.subtitle1);
        t.append(", agents=");
        t.append(this.agents);
        t.append(", assignedAgent=");
        t.append(this.assignedAgent);
        t.append(")");
        return t.toString();
    }
}
