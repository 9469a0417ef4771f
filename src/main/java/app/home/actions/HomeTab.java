/*
 * Two tab values: ANSWER has ordinal 0, ASK ordinal 1.
 */
package app.home.actions;

/**
 * Declaration order fixes each constant's ordinal; reordering changes it.
 */
public enum  HomeTab {
    ANSWER,
    ASK
}
