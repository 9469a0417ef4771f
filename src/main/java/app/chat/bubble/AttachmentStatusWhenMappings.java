/*
 * Maps each ChatAttachmentStatus ordinal to a switch case number, in a table filled once when the
 * class loads.
 */
package app.chat.bubble;

import com.melvinia.beacon.internal.data.remote.chat.ChatAttachmentStatus;

public final class AttachmentStatusWhenMappings {
    /**
     * Indexed by ordinal(): a switch looks up the entry at status.ordinal() and branches on the
     * number stored there.
     */
    public static final int[] $SwitchMap$com$melvinia$beacon$internal$data$remote$chat$ChatAttachmentStatus;

    static {
        // One slot per status. Only Downloading is case 1; the others stay 0 and match no case.
        $SwitchMap$com$melvinia$beacon$internal$data$remote$chat$ChatAttachmentStatus = new int[ChatAttachmentStatus.values().length];
        $SwitchMap$com$melvinia$beacon$internal$data$remote$chat$ChatAttachmentStatus[ChatAttachmentStatus.Downloading.ordinal()] = 1;
    }
}
