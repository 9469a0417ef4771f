/*
 * Declares an empty final class with no fields, methods or behaviour.
 */
package app.json.moshi;

public final class UnusedParserStub {
}
