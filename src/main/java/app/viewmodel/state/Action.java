/*
 * Marker type for the inputs a view model's dispatch passes to a reducer.
 */
package app.viewmodel.state;

public interface Action {
}
