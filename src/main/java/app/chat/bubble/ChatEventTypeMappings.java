/*
 * Switch table for ChatEventType. Each slot holds a case number, and a slot left at 0 matches no
 * case.
 */
package app.chat.bubble;

import com.melvinia.beacon.internal.data.remote.chat.ChatEventType;

public final class ChatEventTypeMappings {
    public static final int[] $SwitchMap$com$melvinia$beacon$internal$data$remote$chat$ChatEventType;

    static {
        ChatEventType.values();
        // The length is fixed at 6 rather than taken from values(). Slot 2 is never set, so it
        // stays 0 and falls to the default branch.
        $SwitchMap$com$melvinia$beacon$internal$data$remote$chat$ChatEventType = new int[6];
        $SwitchMap$com$melvinia$beacon$internal$data$remote$chat$ChatEventType[1] = 1;
        $SwitchMap$com$melvinia$beacon$internal$data$remote$chat$ChatEventType[0] = 2;
        $SwitchMap$com$melvinia$beacon$internal$data$remote$chat$ChatEventType[3] = 3;
        $SwitchMap$com$melvinia$beacon$internal$data$remote$chat$ChatEventType[4] = 4;
        $SwitchMap$com$melvinia$beacon$internal$data$remote$chat$ChatEventType[5] = 5;
    }
}
