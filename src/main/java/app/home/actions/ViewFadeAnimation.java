/*
 * One-argument callback that fades the given view through ViewAnimations.fade when enabled and
 * leaves it untouched otherwise.
 */
package app.home.actions;

import android.view.View;

import app.util.ui.view.ViewAnimations;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ViewFadeAnimation extends Lambda implements Function1 {

  /**
   * Fixed at construction, so one instance either always fades or never does.
   */
  public final boolean enabled;

  public ViewFadeAnimation(boolean enabled) {
    super(1);
    this.enabled = enabled;
  }

  @Override
  public Object invoke(Object obj) {
    View view = (View) obj;
    if (this.enabled) {
      ViewAnimations.fade(view, false, 300L, 300L, 0.0f, 9);
    }
    return Unit.INSTANCE;
  }
}
