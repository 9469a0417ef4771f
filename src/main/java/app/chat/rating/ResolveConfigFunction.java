package app.chat.rating;

import app.attachment.ArticlesRepository;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;
import org.koin.core.Koin;
import org.koin.core.KoinComponent;
import org.koin.core.qualifier.Qualifier;
import kotlin.jvm.internal.Lambda;

/**
 * Looks up ArticlesRepository on each invoke. The qualifier and parameters arguments are not kept,
 * and null is passed for both.
 */
public final class ResolveConfigFunction extends Lambda implements Function0 {
    public final KoinComponent koinComponent;

    public ResolveConfigFunction(KoinComponent koinComponent, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.koinComponent = koinComponent;
    }

    @Override
    public final Object invoke() {
        return koinComponent.getKoin().get(Reflection.getOrCreateKotlinClass(ArticlesRepository.class), null, null);
    }
}
