package app.chat.rating;

import app.mvi.MviViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;
import org.koin.core.Koin;
import org.koin.core.KoinComponent;
import org.koin.core.qualifier.Qualifier;
import kotlin.jvm.internal.Lambda;

/**
 * Looks up MviViewModel with the stored qualifier on each invoke. The parameters argument is not
 * kept, and null is passed in its place.
 */
public final class ResolveStoreFunction extends Lambda implements Function0 {
    public final KoinComponent koinComponent;
    public final Qualifier qualifier;

    public ResolveStoreFunction(KoinComponent koinComponent, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.koinComponent = koinComponent;
        this.qualifier = qualifier;
    }

    @Override
    public final Object invoke() {
        Koin koin = koinComponent.getKoin();
        Qualifier qualifier = this.qualifier;
        return koin.get(Reflection.getOrCreateKotlinClass(MviViewModel.class), qualifier, null);
    }
}
