/*
 * Resolves a StringResolver on each invoke through the held scope's getKoin() chain; the qualifier
 * and parameters handed to the constructor are ignored.
 */
package app.chat.bubble;

import app.attachment.StringResolver;

public final class ChatRepositoryResolver extends g.z.c.j_2 implements g.z.b.a {
    public final t.b.c.d scope;

    public ChatRepositoryResolver(t.b.c.d component, t.b.c.k.a qualifier, g.z.b.a parameters) {
        super(0);
        this.scope = component;
    }

    @Override
    public final Object invoke() {
        return this.scope.getKoin().a.a().a(g.z.c.w_2.a(StringResolver.class), null, null);
    }
}
