/*
 * Function0 that creates a new ScrollOnLayoutChangeListener on each call. That listener reaches
 * the ChatRatingView's requestCounter through this factory's owner field.
 */
package app.chat.rating;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class LayoutChangeListenerFactory extends Lambda implements Function0 {
    public final ChatRatingView owner;

    public LayoutChangeListenerFactory(ChatRatingView chatRatingView) {
        super(0);
        this.owner = chatRatingView;
    }

    @Override
    public Object invoke() {
        return new ScrollOnLayoutChangeListener(this);
    }
}
