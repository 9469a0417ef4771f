/*
 * No-argument function that, on each invoke, asks the component's Koin container for an
 * MviViewModel under the qualifier given at construction, with no parameters.
 */
package app.chat.agents;

import g.z.c.w_2;

import app.mvi.MviViewModel;

public final class KoinChatProvider extends g.z.c.j_2 implements g.z.b.a {
    public final t.b.c.d component;
    public final t.b.c.k.a qualifier;

    @Override
    public final Object invoke() {
        return this.component.getKoin().get(w_2.a(MviViewModel.class), this.qualifier, null);
    }

    public KoinChatProvider(t.b.c.d component, t.b.c.k.a qualifier, g.z.b.a parameters) {
        super(0);
        this.component = component;
        this.qualifier = qualifier;
    }
}
