/*
 * Three constants, CACHE, REMOTE_ONLY and DEFAULT, with no fields or methods.
 */
package chat.datastore;

public enum ChatSource {
    CACHE,
    REMOTE_ONLY,
    DEFAULT
}
