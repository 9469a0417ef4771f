/*
 * A no-argument callback that does nothing and returns Unit; callers can share its single static
 * instance.
 */
package app.chat.bubble;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

public final class EmptyAction extends kotlin.jvm.internal.Lambda implements Function0 {
    public static final EmptyAction instance = new EmptyAction();

    public EmptyAction() {
        super(0);
    }

    @Override
    public Object invoke() {
        return Unit.INSTANCE;
    }
}
