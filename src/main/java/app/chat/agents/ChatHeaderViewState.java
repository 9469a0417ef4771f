/*
 * Immutable value holding what a chat header shows: the kind of update that produced it, the title
 * and subtitle text, the agent list and the assigned agent. New states come from copy or
 * copyWithDefaults$default, which build a fresh instance and leave the old one untouched. equals,
 * hashCode and toString cover all five fields, so two states with equal fields compare equal and
 * hash alike.
 */
package app.chat.agents;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

import app.chat.actions.ChatState;
import app.beacon.ui.state.AgentsUi;

public final class ChatHeaderViewState implements Serializable {
    public final ChatState.Agent assignedAgent;
    public final ChatHeaderViewStateUpdate chatHeaderViewStateUpdate;
    public final AgentsUi agents;
    public final String subtitle1;
    public final String title;

    /**
     * update, title and subtitle1 must be non-null or the constructor throws; agents and
     * assignedAgent may be null.
     */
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
     * Each set bit in mask keeps this state's field instead of the passed value: 1 update, 2 title, 4
     * subtitle1, 8 agents, 16 assignedAgent. For example, mask = 26 (2 + 8 + 16) keeps title, agents
     * and assignedAgent, and takes only the passed update and subtitle1.
     */
    public static ChatHeaderViewState copyWithDefaults$default(ChatHeaderViewState chatHeaderViewState, ChatHeaderViewStateUpdate chatHeaderViewStateUpdate, String newTitle, String newSubtitle1, AgentsUi agentsUi, ChatState.Agent agent, int mask) {
        if ((mask & 1) != 0) {
            chatHeaderViewStateUpdate = chatHeaderViewState.chatHeaderViewStateUpdate;
        }
        if ((mask & 2) != 0) {
            newTitle = chatHeaderViewState.title;
        }
        if ((mask & 4) != 0) {
            newSubtitle1 = chatHeaderViewState.subtitle1;
        }
        if ((mask & 8) != 0) {
            agentsUi = chatHeaderViewState.agents;
        }
        if ((mask & 16) != 0) {
            agent = chatHeaderViewState.assignedAgent;
        }
        // Values picked by mask still pass through copy, so a null update, title or subtitle1
        // passed with its bit clear makes this throw.
        return chatHeaderViewState.copy(chatHeaderViewStateUpdate, newTitle, newSubtitle1, agentsUi, agent);
    }

    /**
     * Returns a new state built from exactly the given values; nothing is taken from this
     * instance, so a caller wanting to keep a field must pass it back or use
     * copyWithDefaults$default.
     */
    public final ChatHeaderViewState copy(ChatHeaderViewStateUpdate chatHeaderViewStateUpdate, String title, String subtitle1, AgentsUi agents, ChatState.Agent assignedAgent) {
        Intrinsics.checkNotNullParameter(chatHeaderViewStateUpdate, "chatHeaderViewStateUpdate");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(subtitle1, "subtitle1");
        return new ChatHeaderViewState(chatHeaderViewStateUpdate, title, subtitle1, agents, assignedAgent);
    }

    @Override
    public boolean equals(Object obj) {
        // The same reference is equal at once; otherwise obj must be a ChatHeaderViewState and all
        // five fields must match via Intrinsics.areEqual, where two nulls count as equal.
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
        int agentHash = 0;
        // Folds the fields in declaration order as ((((u*31 + t)*31 + s)*31 + a)*31) + g, where
        // each letter is a field's hash and a null field counts as 0; with agents and
        // assignedAgent null, the last two terms add nothing.
        int hashCode = (chatHeaderViewStateUpdate != null ? chatHeaderViewStateUpdate.hashCode() : 0) * 31;
        String titleValue = this.title;
        int hashCode2 = (hashCode + (titleValue != null ? titleValue.hashCode() : 0)) * 31;
        String subtitleValue = this.subtitle1;
        int hashCode3 = (hashCode2 + (subtitleValue != null ? subtitleValue.hashCode() : 0)) * 31;
        AgentsUi agentsUi = this.agents;
        int hashCode4 = (hashCode3 + (agentsUi != null ? agentsUi.hashCode() : 0)) * 31;
        ChatState.Agent agent = this.assignedAgent;
        if (agent != null) {
            agentHash = agent.hashCode();
        }
        return hashCode4 + agentHash;
    }

    @Override
    public String toString() {
        // Produces text like ChatHeaderViewState(chatHeaderViewStateUpdate=INITIAL, title=...,
        // subtitle1=..., agents=null, assignedAgent=null), printing null for unset fields.
        StringBuilder builder = new StringBuilder("ChatHeaderViewState(chatHeaderViewStateUpdate=");
        builder.append(this.chatHeaderViewStateUpdate);
        builder.append(", title=");
        builder.append(this.title);
        builder.append(", subtitle1=");
        builder.append(this.subtitle1);
        builder.append(", agents=");
        builder.append(this.agents);
        builder.append(", assignedAgent=");
        builder.append(this.assignedAgent);
        builder.append(")");
        return builder.toString();
    }
}
