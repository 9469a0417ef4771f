package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import androidx.lifecycle.Observer;
import org.robolectric.RuntimeEnvironment;

import com.melvinia.beacon.internal.presentation.mvi.legacy.BaseBeaconViewStateReducer;
import com.melvinia.common.Event;
import com.melvinia.common.EventObserver;
import com.melvinia.common.mvi.MviReducer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.article.state.ReducerExceptionHandler;
import app.di.AppKoin;
import app.di.DependencyResolver;
import app.mvi.MviCoroutineConfig;
import app.mvi.MviViewModel;
import app.mvi.SavedStateKey;
import app.viewmodel.state.Action;
import app.viewmodel.state.Message;
import app.viewmodel.state.StateViewModel;
import app.viewmodel.state.ViewState;
import kotlin.Unit;
import kotlinx.coroutines.BuildersKt;
import lib.live.events.core.DispatcherProvider;

@RunWith(RobolectricTestRunner.class)
public class SupportFoundationTest {

    @Test
    public void datastoreFromTheSdkContainerPersistsAcrossInstances() {
        Context context = RuntimeEnvironment.getApplication();
        AppKoin.KoinStarter.startDefault(AppKoin.KoinStarter.INSTANCE, context, null, 2);
        BeaconDatastore datastore = (BeaconDatastore) new DependencyResolver(BeaconDatastore.class, null, null).invoke();
        assertSame(datastore, new DependencyResolver(BeaconDatastore.class, null, null).invoke());

        assertTrue(datastore.isVisitor());
        String deviceId = datastore.getDeviceId();
        String session = datastore.getSessionId();
        datastore.setBeaconId("beacon-1");
        datastore.setEmail("ann@example.com");
        datastore.setPushTokenRegistered(true);

        BeaconDatastore reopened = new BeaconDatastore(context);
        assertEquals("beacon-1", reopened.getBeaconId());
        assertEquals(deviceId, reopened.getDeviceId());
        assertEquals(session, reopened.getSessionId());
        assertTrue(reopened.isIdentified() && reopened.isActive() && reopened.isPushTokenRegistered());
        assertNotEquals(session, reopened.resetSession());
        assertNotEquals(session, datastore.getSessionId());
    }

    /** A message event reaches an EventObserver once, however often the LiveData delivers it. */
    @Test
    public void legacyReducerMessageIsConsumedOnce() {
        MessageReducer reducer = new MessageReducer();
        StateViewModel viewModel = new StateViewModel(reducer);
        List<Message> received = new ArrayList<>();
        EventObserver<Message> observer = new EventObserver<>(message -> {
            received.add(message);
            return Unit.INSTANCE;
        });
        viewModel.getMessages().observeForever(observer);
        viewModel.dispatch(new Action() { });
        viewModel.getMessages().observeForever(new EventObserver<>(message -> {
            received.add(message);
            return Unit.INSTANCE;
        }));
        observer.onChanged(viewModel.getMessages().getValue());

        assertEquals(List.of(Message.DefaultMessage.INSTANCE), received);
        Event<Message> event = viewModel.getMessages().getValue();
        assertSame(Message.DefaultMessage.INSTANCE, event.peekContent());
        assertEquals(ViewState.IdleState.INSTANCE, viewModel.getViewStates().getValue());
    }

    /** An exception thrown in a reducer's coroutine reaches the configured handler, not the app. */
    @Test
    public void reducerErrorReachesItsHandler() {
        List<String> handled = new ArrayList<>();
        ReducerExceptionHandler handler = new ReducerExceptionHandler() {
            @Override
            public void onError(MviReducer<?, ?, ?> reducer, Throwable exception) {
                handled.add(reducer.getClass().getSimpleName() + ": " + exception.getMessage());
            }
        };
        DispatcherProvider dispatchers = new DispatcherProvider() {
            @Override
            public kotlin.coroutines.CoroutineContext getMain() {
                return kotlinx.coroutines.Dispatchers.getMain();
            }

            @Override
            public kotlin.coroutines.CoroutineContext getIo() {
                return kotlinx.coroutines.Dispatchers.getIO();
            }
        };
        FailingReducer reducer = new FailingReducer(new MviCoroutineConfig(dispatchers, handler));
        MviViewModel<String, String, String> viewModel = new MviViewModel<>(reducer);
        List<String> states = new ArrayList<>();
        Observer<Object> stateObserver = state -> states.add(String.valueOf(state));
        viewModel.state.observeForever(stateObserver);

        viewModel.dispatch("load");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("FailingReducer: no data"), handled);
        assertEquals(1, states.size());
    }

    static final class MessageReducer extends BaseBeaconViewStateReducer {
        @Override
        public void reduce(Action action, ViewState state) {
            setViewEvent(Message.DefaultMessage.INSTANCE);
        }
    }

    static final class FailingReducer extends MviReducer<String, String, String> {
        FailingReducer(MviCoroutineConfig config) {
            super(config, new SavedStateKey<>("Failing"));
        }

        @Override
        public String getState() {
            return "idle";
        }

        @Override
        public void reduce(String action, String previousState) {
            BuildersKt.launch(scope, getEventSink().getMain(), kotlinx.coroutines.CoroutineStart.DEFAULT, (coroutineScope, continuation) -> {
                throw new IllegalStateException("no data");
            });
        }
    }

}
