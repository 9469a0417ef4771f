package app.beacon.ui.support.list;

import app.attachment.ArticlesRepository;

import g.z.b.a;
import g.z.c.j_2;
import g.z.c.w_2;

/**
 * Resolves ArticlesRepository through Koin each time invoke runs. The qualifier and parameters are
 * dropped.
 */
public final class BeaconColorsProvider extends j_2 implements a<Object> {
    public final t.b.c.d $this_inject;

    public BeaconColorsProvider(t.b.c.d component, t.b.c.k.a qualifier, a parameters) {
        super(0);
        this.$this_inject = component;
    }

    @Override // g.z.b.a
    public final Object invoke() {
        t.b.c.d component = this.$this_inject;
        return component.getKoin().a.a().a(w_2.a(ArticlesRepository.class), null, null);
    }
}
