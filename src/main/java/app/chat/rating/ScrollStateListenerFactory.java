/*
 * Function0 that builds a new ScrollStateListener on each invoke, giving it this factory's
 * ChatRatingView and so its requestCounter.
 */
package app.chat.rating;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ScrollStateListenerFactory extends Lambda implements Function0 {
    public final ChatRatingView owner;

    public ScrollStateListenerFactory(ChatRatingView chatRatingView) {
        super(0);
        this.owner = chatRatingView;
    }

    @Override
    public Object invoke() {
        return new ScrollStateListener(this);
    }
}
