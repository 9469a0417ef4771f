package app.chat.bubble;

import kotlin.Unit;

public final class NoOpAction extends g.z.c.j_2 implements g.z.b.a {
    /**
     * One shared instance, because invoke keeps no state.
     */
    public static final NoOpAction instance = new NoOpAction();

    public NoOpAction() {
        super(0);
    }

    @Override
    public Object invoke() {
        // Does nothing.
        return Unit.INSTANCE;
    }
}
