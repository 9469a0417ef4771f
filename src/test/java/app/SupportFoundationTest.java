/*
 * Robolectric tests for the support SDK's foundations: its dependency container and datastore,
 * label fallback, one-shot view events, reducer error handling, and the close result that ends its
 * screens. The sdk and config helpers reach the container through DependencyResolver and build
 * configs from JSON through the shared Moshi parser. The nested screen and reducers are the
 * smallest subclasses the tests need.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Color;
import android.os.Looper;

import androidx.lifecycle.Observer;
import org.robolectric.RuntimeEnvironment;

import com.melvinia.beacon.internal.core.model.BeaconConfigApi;
import com.melvinia.beacon.internal.presentation.mvi.legacy.BaseBeaconViewStateReducer;
import com.melvinia.common.Event;
import com.melvinia.common.EventObserver;
import com.melvinia.common.mvi.MviReducer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import java.util.ArrayList;
import java.util.List;

import app.article.state.ReducerExceptionHandler;
import app.attachment.ArticlesRepository;
import app.attachment.BeaconBaseActivity;
import app.attachment.StringResolver;
import app.attachment.ToolbarColors;
import app.attachment.ToolbarColorsImpl;
import app.di.AppKoin;
import app.di.DependencyResolver;
import app.json.moshi.MoshiJsonParser;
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
        // The container must be started before sdk() can resolve anything from it.
        AppKoin.KoinStarter.startDefault(AppKoin.KoinStarter.INSTANCE, RuntimeEnvironment.getApplication(), null, 2);
        BeaconDatastore datastore = (BeaconDatastore) sdk(BeaconDatastore.class);
        // Two lookups give the same object, so the datastore is held as one shared instance.
        assertSame(datastore, sdk(BeaconDatastore.class));
        // A fresh datastore starts with no valid config and as a visitor.
        assertFalse(datastore.getConfig().isValid());

        assertTrue(datastore.isVisitor());
        // The device and session ids read before the writes are compared again after reopening.
        String deviceId = datastore.getDeviceId();
        String session = datastore.getSessionId();
        datastore.setBeaconId("beacon-1");
        datastore.setEmail("ann@example.com");
        datastore.setPushTokenRegistered(true);
        datastore.saveBeaconConfig(config("{\"id\":\"beacon-1\",\"messagingEnabled\":true,"
                + "\"display\":{\"color\":\"#102030\"}}"));

        // A second datastore on the container's Context reads back what the first stored, so the
        // values live in storage, not in the object.
        BeaconDatastore reopened = new BeaconDatastore((Context) sdk(Context.class));
        assertEquals("beacon-1", reopened.getBeaconId());
        assertEquals(deviceId, reopened.getDeviceId());
        assertEquals(session, reopened.getSessionId());
        // After an email and beacon id were set, the reopened store reports itself identified and
        // active.
        assertTrue(reopened.isIdentified() && reopened.isActive() && reopened.isPushTokenRegistered());
        // The saved config sets messagingEnabled and says nothing about docs, which therefore read
        // as off.
        assertTrue(reopened.getConfig().isValid() && reopened.isMessagingEnabled() && !reopened.isDocsEnabled());
        // resetSession hands back a new id that differs from the stored one.
        assertNotEquals(session, reopened.resetSession());
        // the brand colour comes from the stored config; one holder serves both colour interfaces
        assertEquals(Color.parseColor("#102030"), new ToolbarColorsImpl(RuntimeEnvironment.getApplication(), reopened).getColor());
        assertSame(sdk(ArticlesRepository.class), sdk(ToolbarColors.class));
    }

    /** A blank string resource gives way to the configured label, and that to the default text. */
    @Test
    public void labelsFallBackFromResourceToConfigToDefault() {
        Context context = RuntimeEnvironment.getApplication();
        BeaconDatastore datastore = new BeaconDatastore(context);
        StringResolver unconfigured = new StringResolver(context.getResources(), datastore);
        // With no config saved, the default text is used.
        assertEquals("Instant Answers", unconfigured.getSuggestedForYouText());

        // The config sets one label and leaves getInTouch blank; blank counts as unset.
        datastore.saveBeaconConfig(config("{\"id\":\"b\",\"labels\":{\"suggestedForYou\":\"Ideas\",\"getInTouch\":\"  \"}}"));
        StringResolver resolver = new StringResolver(context.getResources(), datastore);
        assertEquals("Ideas", resolver.getSuggestedForYouText());
        // The blank getInTouch label falls back to the default text.
        assertEquals("Get in touch", resolver.getCantFindAnswerButtonText());
        // Neither given string comes back: the back-button resource wins over both.
        assertEquals("Back", resolver.resolve("Return", com.melvinia.beacon.ui.R.string.hs_beacon_back_button, "Go back"));
        // A blank name falls back to Agent.
        assertEquals("Agent", resolver.resolveName(" "));
    }

    private static BeaconConfigApi config(String json) {
        // Parses JSON into a BeaconConfigApi with the shared MoshiJsonParser instance.
        return MoshiJsonParser.instance.forType(BeaconConfigApi.class).fromJson(json);
    }

    private static Object sdk(Class<?> type) {
        // Resolves type from the SDK container, which must already have been started.
        return new DependencyResolver(type, null, null).invoke();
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
        // The first observer is registered before dispatch, so it sees the message as it is set.
        viewModel.getMessages().observeForever(observer);
        viewModel.dispatch(new Action() { });
        // A late observer receives the current event on registering, but the event is already
        // handled, so it adds nothing.
        viewModel.getMessages().observeForever(new EventObserver<>(message -> {
            received.add(message);
            return Unit.INSTANCE;
        }));
        // Delivering the same event again to the first observer adds nothing either.
        observer.onChanged(viewModel.getMessages().getValue());

        assertEquals(List.of(Message.DefaultMessage.INSTANCE), received);
        Event<Message> event = viewModel.getMessages().getValue();
        // peekContent still returns the message after it was handled.
        assertSame(Message.DefaultMessage.INSTANCE, event.peekContent());
        // The reducer only sets an event, so the view state stays idle.
        assertEquals(ViewState.IdleState.INSTANCE, viewModel.getViewStates().getValue());
    }

    /** An exception thrown in a reducer's coroutine reaches the configured handler, not the app. */
    @Test
    public void reducerErrorReachesItsHandler() {
        List<String> handled = new ArrayList<>();
        ReducerExceptionHandler handler = new ReducerExceptionHandler() {
            @Override
            public void onError(MviReducer<?, ?, ?> reducer, Throwable exception) {
                // Records the reducer's class and the message, giving "FailingReducer: no data".
                handled.add(reducer.getClass().getSimpleName() + ": " + exception.getMessage());
            }
        };
        // Main and IO come straight from kotlinx Dispatchers; under Robolectric the main one runs
        // on the main looper.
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
        // Observing begins before dispatch, so any state the failure produced would be counted.
        viewModel.state.observeForever(stateObserver);

        viewModel.dispatch("load");
        // The launched coroutine runs only when the main looper is idled.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("FailingReducer: no data"), handled);
        // Only the state seen on registering arrives; the failure adds none.
        assertEquals(1, states.size());
    }

    /** The SDK's close item ends the screen with result 2001, and a 2001 result closes the screen below. */
    @Test
    public void closeItemClosesTheWholeSdkStack() {
        PlainScreen screen = Robolectric.buildActivity(PlainScreen.class).setup().get();
        // getLabels returns the same object each time.
        assertSame(screen.getLabels(), screen.getLabels());
        screen.onOptionsItemSelected(new RoboMenuItem(com.melvinia.beacon.ui.R.id.menu_close));
        assertTrue(screen.isFinishing());
        assertEquals(2001, shadowOf(screen).getResultCode());

        PlainScreen below = Robolectric.buildActivity(PlainScreen.class).setup().get();
        below.onActivityResult(1, 2001, null);
        assertTrue(below.isFinishing());
        assertEquals(2001, shadowOf(below).getResultCode());
    }

    /**
     * Public and static so Robolectric can build it; its empty setupContentView gives the base
     * activity no layout of its own.
     */
    public static final class PlainScreen extends BeaconBaseActivity {
        @Override
        public void setupContentView() {
        }
    }

    /**
     * Answers every action with the default message event and no state change.
     */
    static final class MessageReducer extends BaseBeaconViewStateReducer {
        @Override
        public void reduce(Action action, ViewState state) {
            setViewEvent(Message.DefaultMessage.INSTANCE);
        }
    }

    /**
     * Its state never changes from idle, and every action launches a coroutine that throws.
     */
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
            // launch returns at once; the exception surfaces later inside reducerScope, where the
            // configured handler takes it.
            BuildersKt.launch(reducerScope, getDispatchers().getMain(), kotlinx.coroutines.CoroutineStart.DEFAULT, (coroutineScope, continuation) -> {
                throw new IllegalStateException("no data");
            });
        }
    }

}
