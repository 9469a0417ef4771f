/*
 * A deferred lookup of one dependency. When invoked, it takes the container that AppKoin started
 * and asks it for an instance of the stored class, using the stored qualifier and parameter
 * supplier. Calling invoke before AppKoin.KoinStarter.start has run throws IllegalStateException.
 */
package app.di;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import kotlin.reflect.KClass;
import org.koin.core.Koin;
import org.koin.core.KoinApplication;
import org.koin.core.qualifier.Qualifier;

public final class DependencyResolver extends Lambda implements Function0 {
    public final Class clazz;
    public final Function0 parameters;
    public final Qualifier qualifier;
    
    @Override
    public final Object invoke() {
        Intrinsics.checkNotNullParameter(clazz, "clazz");
        KoinApplication koinApplication = AppKoin.KoinStarter.koin;
        if (koinApplication != null) {
            Koin koin = koinApplication.getKoin();
            if (koin != null) {
                KClass kotlinClass = kotlin.jvm.JvmClassMappingKt.getKotlinClass(clazz);
                Intrinsics.checkNotNullParameter(kotlinClass, "clazz");
                // resolves the instance from the root scope
                return koin.get(kotlinClass, qualifier, parameters);
            }
        }
        throw new IllegalStateException("KoinApplication has not been started".toString());
    }
    
    public DependencyResolver(Class clazz, Qualifier qualifier, Function0 parameters) {
        // Arity 0 matches Function0, since invoke takes no arguments.
        super(0);
        this.clazz = clazz;
        this.qualifier = qualifier;
        this.parameters = parameters;
    }
    
}
