/*
 * Converts one type to and from JSON, reading from an okio source or a string.
 */
package app.json;

import java.io.IOException;

import okio.BufferedSource;

/**
 * Reads and writes one type as JSON.
 */
public interface JsonCodec<T> {
    T fromJson(BufferedSource source) throws IOException;

    T fromJson(String json);

    String toJson(T value);
}
