/*
 * A Function0 that looks up ArticlesRepository in the Koin container of the given component each
 * time it is invoked, with no qualifier and no parameters. The constructor's qualifier and
 * parameters are not kept. ItemListAdapter wraps it in a lazy, so the lookup runs once there.
 */
package app.beacon.ui.support.list;

import app.attachment.ArticlesRepository;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class BeaconColorsLazy extends Lambda<Object> implements Function0<Object> {
    public final org.koin.core.KoinComponent koinComponent;

    public BeaconColorsLazy(org.koin.core.KoinComponent component, org.koin.core.qualifier.Qualifier qualifier, Function0 parameters) {
        super(0);
        this.koinComponent = component;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        org.koin.core.KoinComponent component = this.koinComponent;
        return component.getKoin().get(Reflection.getOrCreateKotlinClass(ArticlesRepository.class), null, null);
    }
}
