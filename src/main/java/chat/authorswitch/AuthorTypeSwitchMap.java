package chat.authorswitch;

import com.melvinia.beacon.internal.data.remote.chat.AuthorType;

public final class AuthorTypeSwitchMap {

    // Maps AuthorType ordinals to the case numbers used when switching on an author type.
    public static final int[] $SwitchMap$com$melvinia$beacon$internal$data$remote$chat$AuthorType;

    static {
        AuthorType.values();
        // Sized 4; only index 1 is assigned, so every other index stays 0.
        $SwitchMap$com$melvinia$beacon$internal$data$remote$chat$AuthorType = new int[4];
        AuthorType customer = AuthorType.customer;
        $SwitchMap$com$melvinia$beacon$internal$data$remote$chat$AuthorType[1] = 1;
    }
}
