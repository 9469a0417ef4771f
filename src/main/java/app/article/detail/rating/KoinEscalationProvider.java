/*
 * Function0 that resolves a StringResolver from the receiver's Koin container on each invoke, the
 * same lookup that EscalationPresenterProvider makes.
 */
package app.article.detail.rating;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.KoinComponent;
import org.koin.core.qualifier.Qualifier;

import app.attachment.StringResolver;

public final class KoinEscalationProvider extends Lambda implements Function0 {
    public final KoinComponent koinComponent;

    @Override
    public final Object invoke() {
        return this.koinComponent.getKoin().get(Reflection.getOrCreateKotlinClass(StringResolver.class), null, null);
    }

    public KoinEscalationProvider(KoinComponent receiver, Qualifier qualifier, Function0 parameters) {
        // The qualifier and parameters arguments are not stored, so the lookup passes null for
        // both.
        super(0);
        this.koinComponent = receiver;
    }
}
