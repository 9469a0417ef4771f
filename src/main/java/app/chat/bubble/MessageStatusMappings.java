package app.chat.bubble;

import com.melvinia.beacon.internal.data.remote.chat.ChatEventStatus;

public final class MessageStatusMappings {
    public static final int[] $SwitchMap$com$melvinia$beacon$internal$data$remote$chat$ChatEventStatus;

    static {
        // Loads the enum before its constants are referenced.
        ChatEventStatus.values();
        // One slot per status. Slots left at 0 match no case, so every status except
        // FAILED goes to the default branch.
        $SwitchMap$com$melvinia$beacon$internal$data$remote$chat$ChatEventStatus = new int[ChatEventStatus.values().length];
        // slot 5 belongs to FAILED
        $SwitchMap$com$melvinia$beacon$internal$data$remote$chat$ChatEventStatus[5] = 1;
    }
}
