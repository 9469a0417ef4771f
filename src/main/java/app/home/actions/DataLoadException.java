/*
 * A checked Throwable type with no members, told apart only by its class.
 */
package app.home.actions;

public final class DataLoadException extends Throwable {

}
