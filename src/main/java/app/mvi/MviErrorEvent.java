package app.mvi;

/**
 * Error event: MviViewModel rethrows the exception when isFatal() is true, instead of forwarding
 * the event.
 */
public interface MviErrorEvent {
    Throwable getException();

    boolean isFatal();
}
