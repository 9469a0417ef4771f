package app.viewmodel.state;

import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;

import timber.log.Timber;

/**
 * Singleton states compare by identity; only the failure states carry data.
 */
public interface ViewState {
  final class IdleState implements ViewState {
    public static final IdleState INSTANCE = new IdleState();

    private IdleState() {
    }
  }

  final class LoadingState implements ViewState {
    public static final LoadingState INSTANCE = new LoadingState();

    private LoadingState() {
    }
  }

  final class ReadyState implements ViewState {
    public static final ReadyState INSTANCE = new ReadyState();

    private ReadyState() {
    }
  }

  final class EmptyState implements ViewState {
    public static final EmptyState INSTANCE = new EmptyState();

    private EmptyState() {
    }
  }

  /**
   * Not final, so ErrorState can extend it; exception must be non-null.
   */
  class FailureState implements ViewState {
    public final Throwable exception;

    public FailureState(Throwable exception) {

      super();
      Intrinsics.checkNotNullParameter(exception, "exception");
      this.exception = exception;

      // log the failure to every registered logger
      Timber.e(exception);

    }
  }

  /**
   * Same behaviour as FailureState, distinguished only by type.
   */
  final class ErrorState extends FailureState {
    public ErrorState(Throwable error) {
      super(error);
      Intrinsics.checkNotNullParameter(error, "error");

    }
  }
}
