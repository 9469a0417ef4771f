package app.mvi;

/**
 * Screen contract: render each view state and react to each event.
 */
public interface MviView<A, S, E> {
    MviViewModel<A, S, E> getViewModel();

    void reactTo(E event);

    void renderState(S viewState);
}
