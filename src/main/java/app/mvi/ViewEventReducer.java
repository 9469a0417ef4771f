/*
 * Marker interface carrying only the event type E; ViewStateReducer extends it.
 */
package app.mvi;

public interface ViewEventReducer<E> {
}
