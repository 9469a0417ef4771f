/*
 * Generates identifiers as random version 4 UUID strings in canonical form.
 */
package app.chat.repository;

import java.util.UUID;

public final class UuidIdGenerator implements IdGenerator {
    @Override
    public String generate() {
        return UUID.randomUUID().toString();
    }
}
