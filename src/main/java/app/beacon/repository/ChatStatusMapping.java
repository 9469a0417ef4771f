/*
 * Fixes a three-entry table from ChatStatus ordinal to case number: ordinal 0 gives 1, ordinal 2
 * gives 2, and ordinal 1 gives 3.
 */
package app.beacon.repository;

import app.chat.status.ChatStatus;

public final class ChatStatusMapping {
    public static final int[] $SwitchMap$app$chat$status$ChatStatus;

    static {
        ChatStatus.values();
        $SwitchMap$app$chat$status$ChatStatus = new int[3];
        $SwitchMap$app$chat$status$ChatStatus[0] = 1;
        $SwitchMap$app$chat$status$ChatStatus[2] = 2;
        $SwitchMap$app$chat$status$ChatStatus[1] = 3;
    }
}
