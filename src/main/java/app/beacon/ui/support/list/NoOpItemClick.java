/*
 * A stateless Function1 that ignores its argument and returns Unit. One shared INSTANCE is the
 * click handler ItemListAdapter's constructor falls back to.
 */
package app.beacon.ui.support.list;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

public final class NoOpItemClick extends Lambda<Unit> implements Function1<Object, Unit> {
    public static final NoOpItemClick INSTANCE = new NoOpItemClick();

    public NoOpItemClick() {
        super(1);
    }

    @Override // kotlin.jvm.functions.Function1
    public Unit invoke(Object item) {
        return Unit.INSTANCE;
    }
}
