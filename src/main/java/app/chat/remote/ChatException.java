package app.chat.remote;

import com.melvinia.beacon.internal.data.remote.chat.ErrorApi;

/**
 * It extends Throwable directly, so handlers that catch Exception will not catch it.
 */
public final class ChatException extends Throwable {
    public final ErrorApi response;

    public ChatException(ErrorApi error) {
        super();
        this.response = error;
    }

    @Override
    public String toString() {
        return "##### " + response + " #####";
    }
}
