package app.realtime;

import g.z.c.j_2;

import kotlin.Unit;

/**
 * Zero-argument callback that does nothing and returns Unit. INSTANCE is a shared instance.
 */
public final class NoOpAction extends j_2 implements g.z.b.a {
    public static final NoOpAction INSTANCE = new NoOpAction();

    public NoOpAction() {
        super(0);
    }

    @Override
    public Object invoke() {
        return Unit.INSTANCE;
    }
}
