package app.chat.rating;

import app.attachment.StringResolver;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;
import org.koin.core.Koin;
import org.koin.core.KoinComponent;
import org.koin.core.qualifier.Qualifier;
import kotlin.jvm.internal.Lambda;

/**
 * Looks up StringResolver on each invoke. The qualifier and parameters arguments are not kept, and
 * null is passed for both.
 */
public final class ResolveTrackerFunction extends Lambda implements Function0 {
    public final KoinComponent koinComponent;

    public ResolveTrackerFunction(KoinComponent koinComponent, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.koinComponent = koinComponent;
    }

    @Override
    public final Object invoke() {
        return koinComponent.getKoin().get(Reflection.getOrCreateKotlinClass(StringResolver.class), null, null);
    }
}
