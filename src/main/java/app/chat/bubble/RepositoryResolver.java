/*
 * Lazy initializer for FailedMessageHolder.repository. invoke asks the component's Koin for a
 * StringResolver with no qualifier and no parameters; the qualifier and parameters given to the
 * constructor are ignored.
 */
package app.chat.bubble;

import kotlin.jvm.functions.Function0;

import app.attachment.StringResolver;

public final class RepositoryResolver extends kotlin.jvm.internal.Lambda implements Function0 {
    public final org.koin.core.KoinComponent scope;

    public RepositoryResolver(org.koin.core.KoinComponent component, org.koin.core.qualifier.Qualifier qualifier, Function0 parameters) {
        super(0);
        this.scope = component;
    }

    @Override
    public final Object invoke() {
        return this.scope.getKoin().get(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(StringResolver.class), null, null);
    }
}
