/*
 * Function0 that, on each invoke, looks up an ArticlesRepository keyed by its class, with no
 * qualifier or parameters. The lookup goes through the given component's getKoin() result.
 */
package app.chat.rating;

import app.attachment.ArticlesRepository;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ResolveConfigFunction extends Lambda implements Function0 {
    public final t.b.c.d koinComponent;

    public ResolveConfigFunction(t.b.c.d koinComponent, t.b.c.k.a qualifier, Function0 parameters) {
        super(0);
        this.koinComponent = koinComponent;
    }

    @Override
    public final Object invoke() {
        return koinComponent.getKoin().a.a().a(g.z.c.w_2.a(ArticlesRepository.class), null, null);
    }
}
