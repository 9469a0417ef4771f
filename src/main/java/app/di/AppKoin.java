/*
 * Starts one Koin dependency container for the whole process. KoinStarter keeps the container in a
 * static field guarded by a lock, so only the first start call builds it; later calls leave it
 * unchanged whatever modules they pass. startDefault lets a caller leave out the module list and
 * get the fourteen built-in modules covering app, network, data, use cases, push, domain, custom
 * views and chat. DependencyResolver later reads the static field to look up instances.
 */
package app.di;

import android.content.Context;

import com.melvinia.beacon.internal.presentation.inject.modules.AppModuleKt;
import com.melvinia.beacon.internal.presentation.inject.modules.CustomViewModuleKt;
import com.melvinia.beacon.internal.presentation.inject.modules.DataModuleKt;
import com.melvinia.beacon.internal.presentation.inject.modules.DomainModuleKt;
import com.melvinia.beacon.internal.presentation.inject.modules.NetworkModuleKt;
import com.melvinia.beacon.internal.presentation.inject.modules.PushModuleKt;
import com.melvinia.beacon.internal.presentation.inject.modules.UsecaseModuleKt;
import com.melvinia.beacon.internal.presentation.inject.modules.chat.ChatApiModuleKt;
import com.melvinia.beacon.internal.presentation.inject.modules.chat.ChatAppModuleKt;
import com.melvinia.beacon.internal.presentation.inject.modules.chat.ChatDataModuleKt;
import com.melvinia.beacon.internal.presentation.inject.modules.chat.ChatDomainModuleKt;
import com.melvinia.beacon.internal.presentation.inject.modules.chat.ChatPushModuleKt;
import com.melvinia.beacon.internal.presentation.inject.modules.chat.ChatRealtimeModuleKt;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import org.koin.core.KoinApplication;
import org.koin.core.module.Module;

import java.util.List;

public interface AppKoin {
    final KoinStarter starter = KoinStarter.INSTANCE;
    
    static final class KoinStarter {
        /**
         * Stays null until the first start call and is assigned only inside the lock.
         */
        public static KoinApplication koin;
        public static final Object lock = new Object();
        
        public static final KoinStarter INSTANCE = new KoinStarter();
        
        /**
         * The order here is the order in which the modules are handed to loadModules.
         */
        public static final List<Module> defaultModules = CollectionsKt.listOf(AppModuleKt.getAppModule(),
                NetworkModuleKt.getNetworkModule(),
                DataModuleKt.getDataModule(),
                UsecaseModuleKt.getUseCasesModule(),
                PushModuleKt.getPushModule(),
                DomainModuleKt.getDomain(),
                CustomViewModuleKt.getCustomViewModule(),
                NetworkModuleKt.provideApiClient(),
                ChatAppModuleKt.getChatApp(),
                ChatApiModuleKt.provideChatApiModule(),
                ChatDataModuleKt.getChatData(),
                ChatRealtimeModuleKt.getChatRealtime(),
                ChatDomainModuleKt.getChatDomain(),
                ChatPushModuleKt.getChatPushModule());
        
        // bit 0x2 of the mask selects the default modules
        public static void startDefault(KoinStarter starter, Context context, List modules, int $mask) {
            // For example, mask 0x2 or 0x3 discards the passed list and uses defaultModules, while
            // mask 0x0 or 0x1 keeps the passed list.
            if(($mask & 0x2)!=0) modules = defaultModules;
            starter.start(context, modules);
        }
        public final void start(
                Context context, List<Module> modules) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(modules, "modules");
            // The check and the assignment share one lock, so two threads starting at once cannot
            // both build a container. The second thread finds koin already set and returns.
            synchronized(lock) {
                if(koin==null) {
                    koin = org.koin.dsl.KoinApplicationKt.koinApplication(new StartKoinAction(context,modules));
                }
            }
        }
    }
    
}
