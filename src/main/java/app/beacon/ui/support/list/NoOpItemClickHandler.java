package app.beacon.ui.support.list;

import g.z.b.l_2;
import g.z.c.j_2;

import kotlin.Unit;

/**
 * Click handler that ignores the item. Because it is stateless, one shared INSTANCE is enough.
 */
public final class NoOpItemClickHandler extends j_2 implements l_2<Object, Unit> {
    public static final NoOpItemClickHandler INSTANCE = new NoOpItemClickHandler();

    public NoOpItemClickHandler() {
        super(1);
    }

    @Override // g.z.b.l_2
    public Unit invoke(Object item) {
        return Unit.INSTANCE;
    }
}
