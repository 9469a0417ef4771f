/*
 * Configures a newly created KoinApplication: it registers the Android context, installs an
 * Android logger at INFO, then loads the given modules. If the logger accepts INFO, the load is
 * timed and a line with the total definition count and the elapsed milliseconds is logged;
 * otherwise the modules load without timing. AppKoin passes an instance to koinApplication, which
 * runs it with the new application as receiver.
 */
package app.di;

import android.content.Context;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.koin.android.ext.koin.KoinExtKt;
import org.koin.android.logger.AndroidLogger;
import org.koin.core.KoinApplication;
import org.koin.core.logger.Level;
import org.koin.core.scope.ScopeDefinition;

import java.util.ArrayList;
import java.util.List;

public final class StartKoinAction extends Lambda implements Function1 {
    public final Context context;
    public final List modules;
    
    @Override
    public Object invoke(Object receiver) {
        KoinApplication koinApplication = (KoinApplication) receiver;
        Intrinsics.checkNotNullParameter(koinApplication, "$receiver");
        Context androidContext = context;
        Intrinsics.checkNotNullParameter(koinApplication, "$this$androidContext");
        Intrinsics.checkNotNullParameter(androidContext, "androidContext");
        Level level = Level.INFO;
        // registers the Android context as a definition
        KoinExtKt.androidContext(koinApplication, androidContext);
        Intrinsics.checkNotNullParameter(koinApplication, "$this$androidLogger");
        Intrinsics.checkNotNullParameter(level, "level");
        // The logger is replaced before the modules load, so the level check and the load message
        // below go through it.
        koinApplication.getKoin().set_logger(new AndroidLogger(level));
        List modulesToLoad = modules;
        Intrinsics.checkNotNullParameter(modulesToLoad, "modules");
        if(koinApplication.getKoin().get_logger().isAt(level)) {
            Function0<Unit> loadModules = () -> { koinApplication.getKoin().loadModules(modulesToLoad); return Unit.INSTANCE; };
            Intrinsics.checkNotNullParameter(loadModules, "code");
            // For example, a load taking 2,500,000 ns gives a duration of 2.5 ms; nanoTime
            // measures elapsed time, not wall-clock time.
            double start = System.nanoTime();
            loadModules.invoke();
            double duration = (System.nanoTime()-start)/1000000;
            // Definitions are counted for each registered scope definition and then summed, so the
            // logged figure covers all of them.
            Iterable scopeDefinitions = koinApplication.getKoin().get_scopeRegistry().getScopeDefinitions().values();
            ArrayList<Integer> definitionCounts = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(scopeDefinitions,10));
            for(ScopeDefinition scopeDefinition : (Iterable<ScopeDefinition>) scopeDefinitions) {
                definitionCounts.add(Integer.valueOf(scopeDefinition.getDefinitions().size()));
            }
            int definitionCount = CollectionsKt.sumOfInt(definitionCounts);
            koinApplication.getKoin().get_logger().log(level,(new StringBuilder().append("loaded ").append(definitionCount).
                    append(" definitions - ").append(duration).append(" ms")).toString());
        } else {
            koinApplication.getKoin().loadModules(modulesToLoad);
        }
        return Unit.INSTANCE;
    }
    
    public StartKoinAction(Context context, List modules) {
        super(1);
        this.context = context;
        this.modules = modules;
    }
    
}
