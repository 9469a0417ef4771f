/*
 * Forwards touches on a view to the onTouchEvent of a given ViewGroup.
 */
package app.article.detail.rating;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

public final class RatingTouchPassthroughListener implements View.OnTouchListener {
    public final ViewGroup group;

    public RatingTouchPassthroughListener(ViewGroup group) {
        this.group = group;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        this.group.onTouchEvent(event);
        // Returning true consumes the event whatever the group returns, so the touched view's own
        // onTouchEvent is not called.
        return true;
    }
}
