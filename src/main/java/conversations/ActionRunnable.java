/*
 * Adapts a no-argument Kotlin function to a SwipeRefreshLayout refresh listener, invoking it on
 * each pull-to-refresh and discarding its result.
 */
package conversations;

import kotlin.jvm.functions.Function0;

public final class ActionRunnable implements androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener {

  public final Function0 action;

  public ActionRunnable(Function0 function0) {
    this.action = function0;
  }

  @Override
  public final void onRefresh() {
    this.action.invoke();
  }
}
