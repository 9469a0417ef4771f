/*
 * Handles uncaught coroutine failures on the article screen. It logs the throwable with Timber and
 * then pushes a FailureState wrapping it into the reducer, so a failed coroutine becomes a failure
 * view state.
 */
package app.article.detail;

import app.viewmodel.state.ViewState.FailureState;

import com.melvinia.beacon.internal.presentation.ui.article.ArticleReducer;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineExceptionHandler;

public final class ArticleExceptionHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
   public final ArticleReducer reducer;

   public ArticleExceptionHandler(CoroutineContext.Key key, ArticleReducer reducer) {
      super(key);
      this.reducer = reducer;
   }

   /**
    * Invoked for exceptions the coroutine itself did not catch.
    */
   @Override
   public void handleException(CoroutineContext context, Throwable exception) {
      timber.log.Timber.e(exception, "CoRoutineExceptionHandler Caught " + exception);
      this.reducer.setViewState(new FailureState(exception));
   }
}
