package app.home.actions;

import com.melvinia.beacon.internal.presentation.ui.home.HomeActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class HomeNavigationAction extends Lambda implements Function0 {

  public final HomeActivity activity;

  public HomeNavigationAction(HomeActivity homeActivity) {
    super(0);
    this.activity = homeActivity;
  }

  /**
   * Calls reload on the held home activity and always returns Unit.
   */
  @Override
  public Object invoke() {
    this.activity.reload();
    return Unit.INSTANCE;
  }
}
