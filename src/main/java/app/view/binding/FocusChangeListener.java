/*
 * Passes each focus change on to a callback, giving it only the new focus state; the view whose
 * focus changed is not passed on.
 */
package app.view.binding;

import android.view.View;

import g.z.b.Function1;

public final class FocusChangeListener implements View.OnFocusChangeListener {
    public final Function1 onFocusChange;

    public FocusChangeListener(Function1 onFocusChange) {
        this.onFocusChange = onFocusChange;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        this.onFocusChange.invoke(hasFocus);
    }
}
