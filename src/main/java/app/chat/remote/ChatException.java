package app.chat.remote;

import com.melvinia.beacon.internal.data.remote.chat.ErrorApi;

/**
 * It extends Throwable directly, so handlers that catch Exception will not catch it.
 */
public final class ChatException extends Throwable {
    public final ErrorApi error;

    public ChatException(ErrorApi error) {
        super();
        this.error = error;
    }

    /** The server's error, under the name the Kotlin handlers read it by. */
    public final ErrorApi getResponse() {
        return error;
    }

    @Override
    public String toString() {
        return "##### " + error + " #####";
    }
}
