package app.chat.bubble;

import kotlin.Unit;

public final class EmptyAction extends g.z.c.j_2 implements g.z.b.a {
    /**
     * One shared instance, because invoke keeps no state.
     */
    public static final EmptyAction instance = new EmptyAction();

    public EmptyAction() {
        super(0);
    }

    @Override
    public Object invoke() {
        // Does nothing.
        return Unit.INSTANCE;
    }
}
