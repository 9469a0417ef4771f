package testing;

import org.robolectric.RuntimeEnvironment;

import app.BeaconDatastore;
import app.di.AppKoin;
import app.di.DependencyResolver;
import com.melvinia.beacon.internal.presentation.inject.modules.NetworkModuleKt;
import stubs.support.SupportServer;

/** The SDK's own Koin graph against the support server stand-in, as the SDK's screens start it. */
public final class SupportSdk {
    private SupportSdk() {
    }

    @SuppressWarnings("unchecked")
    public static <T> T resolve(Class<T> type) {
        return (T) new DependencyResolver(type, null, null).invoke();
    }

    /** Points the SDK at the stand-in, starts its graph and gives it a new beacon id (prefix and time), which it returns. */
    public static String start(SupportServer server, String prefix) {
        NetworkModuleKt.setSupportApiUrl(server.url());
        AppKoin.KoinStarter.startDefault(AppKoin.KoinStarter.INSTANCE, RuntimeEnvironment.getApplication(), null, 2);
        String beacon = prefix + System.nanoTime();
        resolve(BeaconDatastore.class).setBeaconId(beacon);
        return beacon;
    }
}
