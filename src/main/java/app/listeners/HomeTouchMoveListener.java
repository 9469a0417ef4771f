package app.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.trycircleapp.wallets.Activity.HomeActivity;

/**
 * Shared stateless instance that consumes touch moves.
 */
public final class HomeTouchMoveListener implements View.OnTouchListener {
    public static final HomeTouchMoveListener INSTANCE = new HomeTouchMoveListener();

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        int i = HomeActivity.DEFAULT_POSITION;
        // 2 is MotionEvent.ACTION_MOVE. Returning true consumes moves while other actions pass
        // through.
        return event.getAction() == 2;
    }
}
