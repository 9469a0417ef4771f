/*
 * Shared chat error values: two ErrorApi instances built with 0 and with either the text Unknown
 * error or null, and a JSON codec for ErrorApi taken once from MoshiJsonParser.instance when the
 * class loads.
 */
package app.chat.remote;

import com.melvinia.beacon.internal.data.remote.chat.ErrorApi;

import app.json.JsonCodec;
import app.json.moshi.MoshiJsonParser;

public final class ErrorConstants {
    public static final ErrorConstants INSTANCE = null;

    public static final ErrorApi UNKNOWN_ERROR = new ErrorApi(0, "Unknown error", null);

    public static final ErrorApi EMPTY_ERROR = new ErrorApi(0, null, null);

    public static final JsonCodec<ErrorApi> errorAdapter = MoshiJsonParser.instance.forType(ErrorApi.class);
}
