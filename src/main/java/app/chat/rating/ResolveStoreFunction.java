/*
 * Function0 that looks up an MviViewModel keyed by its class and by the qualifier captured at
 * construction. The lookup goes through the component's getKoin() result and is repeated on every
 * invoke.
 */
package app.chat.rating;

import app.mvi.MviViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ResolveStoreFunction extends Lambda implements Function0 {
    public final t.b.c.d koinComponent;
    public final t.b.c.k.a qualifier;

    public ResolveStoreFunction(t.b.c.d koinComponent, t.b.c.k.a qualifier, Function0 parameters) {
        super(0);
        this.koinComponent = koinComponent;
        this.qualifier = qualifier;
    }

    @Override
    public final Object invoke() {
        t.b.c.a koin = koinComponent.getKoin();
        t.b.c.k.a qualifier = this.qualifier;
        return koin.a.a().a(g.z.c.w_2.a(MviViewModel.class), qualifier, null);
    }
}
