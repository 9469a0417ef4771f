/*
 * A stateless callback that does nothing and returns Unit, exposed as one static instance for
 * reuse.
 */
package app.chat.bubble;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

public final class NoOpAction extends kotlin.jvm.internal.Lambda implements Function0 {
    public static final NoOpAction instance = new NoOpAction();

    public NoOpAction() {
        super(0);
    }

    @Override
    public Object invoke() {
        return Unit.INSTANCE;
    }
}
