/*
 * Declares a source of new string identifiers, one per generate call.
 */
package app.chat.repository;

public interface IdGenerator {
    String generate();
}
