package app.beacon.ui.support.list;

import g.z.b.l_2;
import g.z.c.j_2;

import kotlin.Unit;

/**
 * Stateless click handler that ignores the item, so one shared INSTANCE serves all callers.
 */
public final class NoOpItemClick extends j_2 implements l_2<Object, Unit> {
    public static final NoOpItemClick INSTANCE = new NoOpItemClick();

    public NoOpItemClick() {
        super(1);
    }

    @Override // g.z.b.l_2
    public Unit invoke(Object item) {
        return Unit.INSTANCE;
    }
}
