/*
 * Adapts a Kotlin Function0 to a click listener; each click calls it and discards its result.
 */
package app.home.actions;

import android.view.View;

import kotlin.jvm.functions.Function0;

public final class AskChatClickListener implements View.OnClickListener {

  public final Function0 action;

  public AskChatClickListener(Function0 function0) {
    this.action = function0;
  }

  /**
   * Every click runs the action; the clicked view is ignored.
   */
  @Override
  public final void onClick(View view) {
    this.action.invoke();
  }
}
