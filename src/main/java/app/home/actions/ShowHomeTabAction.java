/*
 * Switches the home activity's pager to the page at index 1, the second page, with a smooth scroll
 * animation.
 */
package app.home.actions;

import com.melvinia.beacon.internal.presentation.common.widget.StaticViewPager;
import com.melvinia.beacon.internal.presentation.ui.home.HomeActivity;
import com.melvinia.beacon.ui.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ShowHomeTabAction extends Lambda implements Function0 {

  public final HomeActivity activity;

  public ShowHomeTabAction(HomeActivity homeActivity) {
    super(0);
    this.activity = homeActivity;
  }

  /**
   * Looks the pager up by its id on each call rather than caching it.
   */
  @Override
  public Object invoke() {
    ((StaticViewPager) this.activity.findViewById(R.id.homeViewPager)).setCurrentItem(1, true);
    return Unit.INSTANCE;
  }
}
