package app.mvi;

import kotlin.Unit;

import l.o.p_2;

/**
 * Bound to setValue on the given p_2. Each MviViewState passed in replaces its current value.
 */
public final class StateSetterReference extends g.z.c.h implements g.z.b.l_2 {
    public StateSetterReference(p_2 liveData) {
        super(1, liveData, p_2.class, "setValue", "setValue(Ljava/lang/Object;)V", 0);
    }

    @Override
    public Object invoke(Object obj) {
        MviViewState viewState = (MviViewState) obj;
        ((p_2) this.receiver).k(viewState);
        return Unit.INSTANCE;
    }
}
