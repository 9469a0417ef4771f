/*
 * Checked exception with no fields, messages or declared constructors.
 */
package app.config.usecase;

public final class ChatException extends Exception {

}
