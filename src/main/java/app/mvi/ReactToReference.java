package app.mvi;

import kotlin.Unit;

/**
 * Bound reference to view.reactTo. Each call forwards its one argument and returns Unit.
 */
public final class ReactToReference extends kotlin.jvm.internal.FunctionReferenceImpl implements kotlin.jvm.functions.Function1 {
    public ReactToReference(MviView view) {
        super(1, view, MviView.class, "reactTo", "reactTo(Ljava/lang/Object;)V", 0);
    }

    @Override
    public Object invoke(Object obj) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(obj, "p1");
        ((MviView) this.receiver).reactTo(obj);
        return Unit.INSTANCE;
    }
}
