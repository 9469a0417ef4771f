/*
 * A stack card answers this one method to decide whether it animates in.
 */
package com.melvinia.beacon.internal.presentation.common.widget.stack;

/**
 * A card of the article stack that tells whether it should play its entry animation.
 */
public interface CardStackViewAnimatorHelper {
    boolean shouldAnimate();
}
