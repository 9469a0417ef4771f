/*
 * No-argument function that, on each invoke, asks the component's Koin container for an
 * ArticlesRepository, with no qualifier and no parameters.
 */
package app.chat.agents;

import g.z.c.w_2;

import app.attachment.ArticlesRepository;

public final class KoinHeaderProvider extends g.z.c.j_2 implements g.z.b.a {
    public final t.b.c.d component;

    @Override
    public final Object invoke() {
        return this.component.getKoin().get(w_2.a(ArticlesRepository.class), null, null);
    }

    public KoinHeaderProvider(t.b.c.d component, t.b.c.k.a qualifier, g.z.b.a parameters) {
        super(0);
        this.component = component;
    }
}
