/*
 * Bound reference to the home activity's doSearch, turning a query string and an integer into a
 * DoSearch action dispatched on its view model.
 */
package app.home.actions;

import app.article.state.BeaconAction;
import com.melvinia.beacon.internal.presentation.ui.home.HomeActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class DoSearchReference extends FunctionReferenceImpl implements Function2 {
  public DoSearchReference(HomeActivity homeActivity) {
    super(2, homeActivity, HomeActivity.class, "doSearch", "doSearch(Ljava/lang/String;I)V", 0);
  }

  @Override
  public Object invoke(Object obj, Object obj2) {
    String query = (String) obj;
    // Any Number works here: a Long of 7 becomes the int 7 through intValue.
    int intValue = ((Number) obj2).intValue();
    HomeActivity homeActivity = (HomeActivity) this.receiver;
    homeActivity.getViewModel().dispatch(new BeaconAction.DoSearch(query, intValue));
    return Unit.INSTANCE;
  }
}
