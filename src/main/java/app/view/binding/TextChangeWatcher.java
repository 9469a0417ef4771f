/*
 * Splits TextWatcher's three callbacks into three optional functions; any of them may be null,
 * which ignores that phase. Each phase rejects null text and passes its arguments on unchanged.
 */
package app.view.binding;

import android.text.Editable;
import android.text.TextWatcher;

import g.z.b.Function1;
import g.z.b.Function4;
import g.z.c.Intrinsics;

public final class TextChangeWatcher implements TextWatcher {

  @Override
  public void afterTextChanged(Editable s) {
    Intrinsics.checkNotNullParameter(s, "s");
    Function1 callback = afterChanged;
    if (callback != null) {
      callback.invoke(s);
    }
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    Intrinsics.checkNotNullParameter(s, "s");
    Function4 callback = beforeChanged;
    if (callback != null) {
      // Arguments follow TextWatcher order: the start, the count of characters about to be
      // replaced, and the length of the new text.
      callback.invoke(s, start, count, after);
    }
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
    Intrinsics.checkNotNullParameter(s, "s");
    Function4 callback = onChanged;
    if (callback != null) {
      // Typing one character at position 5 gives (s, 5, 0, 1): nothing was replaced and one
      // character was added.
      callback.invoke(s, start, before, count);
    }
  }

  public final Function4 beforeChanged;

  public final Function4 onChanged;

  public final Function1 afterChanged;

  public TextChangeWatcher(Function4 beforeChanged, Function4 onChanged, Function1 afterChanged) {
    this.beforeChanged = beforeChanged;
    this.onChanged = onChanged;
    this.afterChanged = afterChanged;
  }
}
