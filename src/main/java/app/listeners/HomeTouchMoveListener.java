package app.listeners;

import android.view.MotionEvent;
import android.view.View;

/**
 * Shared stateless instance that consumes touch moves.
 */
public final class HomeTouchMoveListener implements View.OnTouchListener {
    public static final HomeTouchMoveListener INSTANCE = new HomeTouchMoveListener();

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // Returning true consumes moves while other actions pass through.
        return event.getAction() == MotionEvent.ACTION_MOVE;
    }
}
