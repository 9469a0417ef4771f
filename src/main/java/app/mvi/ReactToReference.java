/*
 * Function reference bound to one MviView's reactTo. Each invoke passes the value to that view's
 * reactTo and returns Unit.
 */
package app.mvi;

import kotlin.Unit;

public final class ReactToReference extends g.z.c.h implements g.z.b.l_2 {
    public ReactToReference(MviView view) {
        super(1, view, MviView.class, "reactTo", "reactTo(Ljava/lang/Object;)V", 0);
    }

    @Override
    public Object invoke(Object obj) {
        g.z.c.i_2.e(obj, "p1");
        ((MviView) this.receiver).reactTo(obj);
        return Unit.INSTANCE;
    }
}
