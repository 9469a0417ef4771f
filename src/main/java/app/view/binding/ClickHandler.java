/*
 * On each click, wraps the click callback in a new action and passes it to Throttle.runIfElapsed,
 * which decides whether the action runs.
 */
package app.view.binding;

import android.view.View;

import kotlin.Unit;

import app.attachment.Throttle;

import g.z.b.Function0;
import g.z.b.Function1;
import g.z.c.Lambda;

public final class ClickHandler implements View.OnClickListener {
  @Override
  public final void onClick(View it) {
    ClickAction action = this.new ClickAction();
    this.presenter.runIfElapsed(action);
  }

  private final class ClickAction extends Lambda implements Function0 {
    @Override
    public Object invoke() {
      // Passes the view given to the constructor, not the clicked view that onClick received.
      onViewClick.invoke(view);
      return Unit.INSTANCE;
    }

    ClickAction() {
      super(0);
    }
  }

  public final View view;
  public final Throttle presenter;
  public final Function1 onViewClick;

  public ClickHandler(View view, Throttle presenter, Function1 onViewClick) {
    this.view = view;
    this.presenter = presenter;
    this.onViewClick = onViewClick;
  }


}
