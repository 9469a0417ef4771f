/*
 * Lookup table for switching on ConversationType, indexed by enum ordinal.
 */
package app.conversation.effects;

import com.melvinia.beacon.internal.domain.model.ConversationType;

public final class ConversationTypeMapping {
    public static final int[] $SwitchMap$com$melvinia$beacon$internal$domain$model$ConversationType;

    static {
        // The array is sized by values().length, so every constant has a slot: MESSAGE maps to 1,
        // CHAT to 2, and any other constant keeps the default 0.
        $SwitchMap$com$melvinia$beacon$internal$domain$model$ConversationType = new int[ConversationType.values().length];
        $SwitchMap$com$melvinia$beacon$internal$domain$model$ConversationType[ConversationType.MESSAGE.ordinal()] = 1;
        $SwitchMap$com$melvinia$beacon$internal$domain$model$ConversationType[ConversationType.CHAT.ordinal()] = 2;
    }
}
