/*
 * adapter and fromJson both go through forType, so implementers supply only forType and the
 * Retrofit converter factory.
 */
package app.json;

import retrofit2.Converter;

/**
 * The SDK's JSON facade: codecs per type and the converter factory of the Retrofit services.
 */
public interface JsonParser {
    Converter.Factory getConverterFactory();

    <T> JsonCodec<T> forType(Class<T> type);

    default <T> JsonCodec<T> adapter(Class<T> type) {
        return forType(type);
    }

    default <T> T fromJson(Class<T> type, String json) {
        return forType(type).fromJson(json);
    }
}
