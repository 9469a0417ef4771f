package app.chat.bubble;

import com.melvinia.beacon.internal.data.remote.chat.ChatEventStatus;

/**
 * A separate copy of the status table, laid out the same as MessageStatusMappings.
 */
public final class AttachmentStatusMappings {
    public static final int[] $SwitchMap$com$melvinia$beacon$internal$data$remote$chat$ChatEventStatus;

    static {
        // Loads the enum before its constants are referenced.
        ChatEventStatus.values();
        // One slot per status. Every status except FAILED stays 0 and matches no case.
        $SwitchMap$com$melvinia$beacon$internal$data$remote$chat$ChatEventStatus = new int[ChatEventStatus.values().length];
        // slot 5 belongs to FAILED
        $SwitchMap$com$melvinia$beacon$internal$data$remote$chat$ChatEventStatus[5] = 1;
    }
}
