/*
 * Bound function reference to the home activity's clearSearchResults, written so that invoking it
 * goes straight to the activity's view model.
 */
package app.home.actions;

import app.article.state.BeaconAction;
import com.melvinia.beacon.internal.presentation.ui.home.HomeActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class ClearSearchResultsReference extends FunctionReferenceImpl implements Function0 {
  public ClearSearchResultsReference(HomeActivity homeActivity) {
    // Arity 0, the bound activity as receiver, and the name and JVM signature that the reference
    // reports about itself.
    super(0, homeActivity, HomeActivity.class, "clearSearchResults", "clearSearchResults()V", 0);
  }

  /**
   * Clearing dispatches the shared BeaconAction.Idle instance through getViewModel instead of a
   * search-specific action.
   */
  @Override
  public Object invoke() {
    HomeActivity homeActivity = (HomeActivity) this.receiver;
    homeActivity.getViewModel().dispatch(BeaconAction.Idle.INSTANCE);
    return Unit.INSTANCE;
  }
}
