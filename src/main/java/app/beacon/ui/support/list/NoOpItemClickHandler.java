/*
 * A stateless Function1 that ignores its argument and returns Unit. Since it holds no state, the
 * single shared INSTANCE can serve wherever a do-nothing handler is wanted.
 */
package app.beacon.ui.support.list;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

public final class NoOpItemClickHandler extends Lambda<Unit> implements Function1<Object, Unit> {
    public static final NoOpItemClickHandler INSTANCE = new NoOpItemClickHandler();

    public NoOpItemClickHandler() {
        super(1);
    }

    @Override
    public Unit invoke(Object item) {
        return Unit.INSTANCE;
    }
}
