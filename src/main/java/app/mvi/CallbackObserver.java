package app.mvi;

import g.z.c.i_2;

import l.o.s_2;

/**
 * Observer that hands every changed value to callback. The callback's result is discarded.
 */
public final class CallbackObserver<T> implements s_2 {
    public final g.z.b.l_2 callback;

    public CallbackObserver(g.z.b.l_2 callback) {
        this.callback = callback;
    }

    @Override
    public final void onChanged(Object obj) {
        i_2.d(this.callback.invoke(obj), "invoke(...)");
    }
}
