package app.attachment;

import g.z.b.a;
import g.z.c.i_2;

import kotlin.Unit;

/**
 * Runs onSuccess, or the optional onFailure, when a load ends. Both paths return false.
 */
public final class CallbackRequestListener<T> implements n.c.a.q.e<T> {
    public final a<Unit> onFailure;
    public final a<Unit> onSuccess;

    public CallbackRequestListener(a<Unit> onSuccess, a<Unit> onFailure, a<Unit> onStart) {
        i_2.e(onSuccess, "onSuccess");
        this.onSuccess = onSuccess;
        this.onFailure = onFailure;
        // onStart is optional and fires once, here in the constructor.
        if (onStart != null) {
            onStart.invoke();
        }
    }

    @Override // n.c.a.q.e
    public boolean a(T resource, Object model, n.c.a.q.i.i_2<T> target, n.c.a.m.a dataSource, boolean isFirstResource) {
        this.onSuccess.invoke();
        return false;
    }

    @Override // n.c.a.q.e
    public boolean b(n.c.a.m.n.r_2 exception, Object model, n.c.a.q.i.i_2<T> target, boolean isFirstResource) {
        a<Unit> onFailure = this.onFailure;
        if (onFailure != null) {
            onFailure.invoke();
        }
        return false;
    }
}
