/*
 * Fixes a seven-entry table from ChatEventStatus ordinal to case number: ordinal 2 gives 1,
 * ordinal 5 gives 2, and every other ordinal stays 0, which matches no case.
 */
package app.chat.repository;

import com.melvinia.beacon.internal.data.remote.chat.ChatEventStatus;

public final class ChatEventStatusMapping {
    public static final int[] $SwitchMap$com$melvinia$beacon$internal$data$remote$chat$ChatEventStatus;

    static {
        ChatEventStatus.values();
        $SwitchMap$com$melvinia$beacon$internal$data$remote$chat$ChatEventStatus = new int[7];
        ChatEventStatus toUploadStatus = ChatEventStatus.TO_UPLOAD;
        $SwitchMap$com$melvinia$beacon$internal$data$remote$chat$ChatEventStatus[2] = 1;
        ChatEventStatus failedStatus = ChatEventStatus.FAILED;
        $SwitchMap$com$melvinia$beacon$internal$data$remote$chat$ChatEventStatus[5] = 2;
    }
}
