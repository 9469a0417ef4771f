/*
 * Resolves the StringResolver from the given component's Koin container on each invocation.
 * ArticleDetailView wraps it in a lazy, so there the result is cached after first use.
 */
package app.article.detail;

import app.attachment.StringResolver;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class KoinResolveAction extends Lambda implements Function0 {
    public final org.koin.core.KoinComponent component;

    public KoinResolveAction(org.koin.core.KoinComponent component, org.koin.core.qualifier.Qualifier qualifier, Function0 parameters) {
        super(0);
        this.component = component;
    }

    @Override
    public final Object invoke() {
        return this.component.getKoin().get(Reflection.getOrCreateKotlinClass(StringResolver.class), null, null);
    }
}
