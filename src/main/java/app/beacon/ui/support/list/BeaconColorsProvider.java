/*
 * A Function0 that fetches ArticlesRepository from the given component's Koin container on each
 * invoke, with null qualifier and parameters. The constructor's qualifier and parameters are not
 * stored. PagingAdapter wraps it in a lazy.
 */
package app.beacon.ui.support.list;

import app.attachment.ArticlesRepository;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class BeaconColorsProvider extends Lambda implements Function0 {
    public final org.koin.core.KoinComponent koinComponent;

    public BeaconColorsProvider(org.koin.core.KoinComponent component, org.koin.core.qualifier.Qualifier qualifier, Function0 parameters) {
        super(0);
        this.koinComponent = component;
    }

    @Override
    public final Object invoke() {
        org.koin.core.KoinComponent component = this.koinComponent;
        return component.getKoin().get(Reflection.getOrCreateKotlinClass(ArticlesRepository.class), null, null);
    }
}
