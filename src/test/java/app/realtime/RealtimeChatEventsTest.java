package app.realtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.melvinia.beacon.internal.data.local.db.ChatEventDB;
import com.melvinia.beacon.internal.data.remote.chat.ChatEnvelopeApi;
import com.melvinia.beacon.internal.data.remote.chat.ChatEventStatus;
import com.melvinia.beacon.internal.presentation.inject.modules.NetworkModuleKt;
import com.melvinia.beacon.internal.presentation.inject.modules.chat.ChatRealtimeModuleKt;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import app.BeaconDatastore;
import app.beacon.remote.ApiClient;
import app.chat.remote.ChatApiClient;
import app.chat.repository.ChatEventRepository;
import app.chat.repository.ChatPreferencesSource;
import app.chat.repository.ChatRepository;
import app.chat.session.ChatSessionManager;
import app.di.AppKoin;
import app.di.DependencyResolver;
import chat.realtime.usecase.MessageCountCheckerUseCase;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import stubs.support.SupportServer;

/**
 * Realtime chat events from the SDK's Koin graph: the Pusher client on the support server's
 * websocket stand-in, the agent acting through the admin call, the chat database and session the
 * chat screen observes.
 */
@RunWith(RobolectricTestRunner.class)
public class RealtimeChatEventsTest {
    SupportServer server;
    String chatId;
    PusherReauthManager realtime;
    ChatEventRepository events;
    ChatPreferencesSource prefs;

    @SuppressWarnings("unchecked")
    static <T> T resolve(Class<T> type) {
        return (T) new DependencyResolver(type, null, null).invoke();
    }

    interface Call<T> { Object run(kotlin.coroutines.Continuation<? super T> c); }

    @SuppressWarnings("unchecked")
    static <T> T await(Call<T> call) throws Throwable {
        return (T) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> call.run((kotlin.coroutines.Continuation<? super T>) c));
    }

    static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            Thread.sleep(50);
        }
    }

    @Before
    public void openChat() throws Throwable {
        server = SupportServer.shared();
        NetworkModuleKt.setSupportApiUrl(server.url());
        ChatRealtimeModuleKt.setRealtimePort(server.realtime.getPort());
        AppKoin.KoinStarter.startDefault(AppKoin.KoinStarter.INSTANCE, RuntimeEnvironment.getApplication(), null, 2);
        String beacon = "beacon-" + System.nanoTime();
        resolve(BeaconDatastore.class).setBeaconId(beacon);
        prefs = resolve(ChatPreferencesSource.class);
        prefs.setChatToken(await(c -> resolve(ApiClient.class).getAnonymousChatToken(c)));
        chatId = "chat-" + beacon;
        ChatEnvelopeApi chat = await(c -> resolve(ChatApiClient.class).startChat(chatId, null, Collections.emptyList(), "Hello", Collections.emptyMap(), c));
        await(c -> resolve(ChatRepository.class).persistChat(chat, c));
        prefs.setChatState(ChatSessionManager.ChatState.AWAITING_AGENT);
        events = resolve(ChatEventRepository.class);
        realtime = resolve(PusherReauthManager.class);
        realtime.start();
        waitFor("both channels subscribed", () -> server.realtime.hasSubscriber("private-chat-" + chatId)
                && server.realtime.hasSubscriber("presence-chat-" + chatId));
    }

    @After
    public void closeChat() {
        realtime.stop();
    }

    private void agent(String json) throws Exception {
        server.admin("POST", "chats/" + chatId, json);
    }

    private List<ChatEventDB> received() throws Throwable {
        return await(c -> events.loadChatEventsByStatus(ChatEventStatus.RECEIVED, c));
    }

    private boolean saved(String id) throws Exception {
        try {
            return await(c -> events.isSavedLocally(id, c));
        } catch (Throwable t) {
            throw new Exception(t);
        }
    }

    private void agentJoins() throws Exception {
        agent("{\"action\":\"join\",\"name\":\"Ann Agent\"}");
        waitFor("the agent assigned and the chat started", () -> await(c -> resolve(ChatRepository.class).getAssignedAgent(c)) != null
                && prefs.getChatState() == ChatSessionManager.ChatState.STARTED);
    }

    @Test
    public void agentReplyPushedOverTheWebsocketIsStoredWithoutARefresh() throws Throwable {
        agentJoins();
        agent("{\"action\":\"reply\",\"text\":\"Happy to help\"}");
        waitFor("the reply stored", () -> !received().isEmpty());
        assertEquals("Happy to help", received().get(0).getBody());
    }

    @Test
    public void agentTypingShowsAndStops() throws Throwable {
        agentJoins();
        agent("{\"action\":\"typing\"}");
        waitFor("the typing placeholder", () -> saved("AGENT_IS_TYPING_EVENT_ID"));
        agent("{\"action\":\"stopped-typing\"}");
        waitFor("the placeholder removed", () -> !saved("AGENT_IS_TYPING_EVENT_ID"));
    }

    @Test
    public void chatEndedByTheAgentFinishesTheSession() throws Throwable {
        agentJoins();
        agent("{\"action\":\"end\"}");
        waitFor("the session finished", () -> prefs.getChatState() == ChatSessionManager.ChatState.FINISHED);
    }

    @Test
    public void countCheckRefreshesMessagesMissedWhileDisconnected() throws Throwable {
        realtime.stop();
        agent("{\"action\":\"reply\",\"text\":\"Are you there?\"}");
        assertTrue(received().isEmpty());
        await(c -> resolve(MessageCountCheckerUseCase.class).invoke(c));
        assertEquals("Are you there?", received().get(0).getBody());
    }

    @Test
    public void countCheckOfAChatTheServerNoLongerHasEndsIt() throws Exception {
        realtime.stop();
        prefs.setChatId("chat-gone");
        resolve(MessageCountChecker.class).start();
        waitFor("the chat ended", () -> prefs.getChatState() == ChatSessionManager.ChatState.FINISHED);
    }
}
