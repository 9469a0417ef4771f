/*
 * Runs onAction when the editor reports the configured action id. If enterKeySubmits is set, it
 * also runs for a hardware Enter press, which arrives with action id 0. It returns true only when
 * it consumed the event.
 */
package app.view.binding;

import android.view.KeyEvent;
import android.widget.TextView;

import g.z.b.Function0;
import g.z.c.Intrinsics;

public final class EditorActionListener implements TextView.OnEditorActionListener {
    public final int actionId;
    public final boolean enterKeySubmits;
    public final Function0 onAction;

    public EditorActionListener(int actionId, boolean enterKeySubmits, Function0 onAction) {
        this.actionId = actionId;
        this.enterKeySubmits = enterKeySubmits;
        this.onAction = onAction;
    }

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent keyEvent) {
        // The fallback is used only when the action id differs and Enter submission is on.
        if (actionId != this.actionId) {
            if (!enterKeySubmits || actionId != 0) {
                return false;
            }

            // keyEvent may be null for keyboard actions; on this path a null event throws instead
            // of returning false.
            Intrinsics.checkNotNullExpressionValue(keyEvent, "keyEvent");
            // 0 is KeyEvent.ACTION_DOWN and 66 is KEYCODE_ENTER, so only the key-down half of
            // Enter fires, not the key release as well.
            if (keyEvent.getAction() != 0 || keyEvent.getKeyCode() != 66) {
                return false;
            }
        }

        onAction.invoke();
        return true;
    }
}
