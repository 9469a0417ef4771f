package app.chat.remote;

import com.melvinia.beacon.internal.data.remote.chat.ErrorApi;

import app.json.moshi.JsonConverter;
import app.json.moshi.MoshiProvider;

public final class ErrorConstants {
    public static final ErrorConstants INSTANCE = null;

    /**
     * Both errors use code 0. UNKNOWN_ERROR carries a readable message, while EMPTY_ERROR leaves
     * it null.
     */
    public static final ErrorApi UNKNOWN_ERROR = new ErrorApi(0, "Unknown error", null, 4, null);

    public static final ErrorApi EMPTY_ERROR = new ErrorApi(0, null, null, 4, null);

    public static final JsonConverter<ErrorApi> errorAdapter = MoshiProvider.forType(ErrorApi.class);
}
