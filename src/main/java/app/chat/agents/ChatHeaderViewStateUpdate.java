/*
 * Kinds of change a ChatHeaderViewState records in its chatHeaderViewStateUpdate field.
 */
package app.chat.agents;

public enum ChatHeaderViewStateUpdate {
    INITIAL,
    AGENTS,
    AGENT_LEFT,
    AGENT_ASSIGNED,
    ENDED
}
