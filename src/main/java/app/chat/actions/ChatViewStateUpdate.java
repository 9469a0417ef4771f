/*
 * Names the kinds of chat view update in a fixed order, from INITIAL at ordinal 0 to RATE_CHAT at
 * 10.
 */
package app.chat.actions;

/**
 * Reordering constants changes their ordinal() values and the order of values().
 */
public enum ChatViewStateUpdate {
    INITIAL,
    MESSAGE,
    CHAT_CREATION_UPDATE,
    AGENTS_LOADED,
    MISSING_EMAIL,
    ON_REMOTE,
    AWAITING_AGENT,
    AGENT_LEFT,
    AGENT_ASSIGNED,
    ENDED,
    RATE_CHAT
}
