/*
 * Exercises realtime chat events end to end. Setup points the network and realtime modules at the
 * shared support server, starts the dependency graph, clears the chat database, opens a chat with
 * an anonymous token, then starts the realtime manager and waits until both the private and
 * presence channels of that chat are subscribed. Each test then acts as the agent through
 * server.admin and polls the chat event repository or the chat preferences until the expected row
 * or state appears. await runs suspend calls on the IO dispatcher, and waitFor polls a condition
 * every 50 ms for up to ten seconds.
 */
package app.realtime;

import static testing.SupportSdk.resolve;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.melvinia.beacon.internal.data.local.db.ChatDatabase;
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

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
import kotlinx.coroutines.Dispatchers;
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


    /**
     * run may throw any Throwable, so lambdas that call resolve inside can be passed directly;
     * await rewraps those failures.
     */
    interface Call<T> { Object run(kotlin.coroutines.Continuation<? super T> c) throws Throwable; }

    interface Condition { boolean holds() throws Throwable; }

    @SuppressWarnings("unchecked")
    static <T> T await(Call<T> call) throws Throwable {
        // The IO dispatcher keeps the database and network work off the test thread. A failure
        // from run is wrapped in IllegalStateException because the runBlocking body cannot throw
        // checked exceptions.
        return (T) BuildersKt.runBlocking(Dispatchers.getIO(), (scope, c) -> {
            try {
                return call.run((kotlin.coroutines.Continuation<? super T>) c);
            } catch (Throwable e) {
                throw new IllegalStateException(e);
            }
        });
    }

    static void waitFor(String what, Condition condition) throws Throwable {
        // The deadline is ten seconds after the first check and each miss sleeps 50 ms, so there
        // are about 200 checks before an AssertionError naming what was awaited.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.holds()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            Thread.sleep(50);
        }
    }

    @Before
    public void openChat() throws Throwable {
        server = SupportServer.shared();
        // The support URL and realtime port are set before the graph starts, so the network and
        // realtime modules it builds use the support server.
        NetworkModuleKt.setSupportApiUrl(server.url());
        ChatRealtimeModuleKt.setRealtimePort(server.realtime.getPort());
        AppKoin.KoinStarter.startDefault(AppKoin.KoinStarter.INSTANCE, RuntimeEnvironment.getApplication(), null, 2);
        // Clearing the database first keeps events from an earlier test out of received() and
        // saved().
        await(c -> resolve(ChatDatabase.class).reset(c));
        // The nanoTime suffix gives each test its own beacon and therefore its own chat id on the
        // shared server.
        String beacon = "beacon-" + System.nanoTime();
        resolve(BeaconDatastore.class).setBeaconId(beacon);
        prefs = resolve(ChatPreferencesSource.class);
        prefs.setChatToken(await(c -> resolve(ApiClient.class).getAnonymousChatToken(c)));
        chatId = "chat-" + beacon;
        ChatEnvelopeApi chat = await(c -> resolve(ChatApiClient.class).startChat(chatId, null, Collections.emptyList(), "Hello", Collections.emptyMap(), c));
        // The server's chat is persisted locally, and the state is set to AWAITING_AGENT, which
        // agentJoins later waits to see become STARTED.
        await(c -> resolve(ChatRepository.class).persistChat(chat, c));
        prefs.setChatState(ChatSessionManager.ChatState.AWAITING_AGENT);
        events = resolve(ChatEventRepository.class);
        realtime = resolve(PusherReauthManager.class);
        // start comes after the chat is stored; the wait below expects the two channels named from
        // chatId to be subscribed before any agent action.
        realtime.start();
        waitFor("both channels subscribed", () -> server.realtime.hasSubscriber("private-chat-" + chatId)
                && server.realtime.hasSubscriber("presence-chat-" + chatId));
    }

    @After
    public void closeChat() {
        // realtime is null when setup failed before resolving it, and stop is skipped in that
        // case.
        if (realtime != null) realtime.stop();
    }

    private void agent(String json) throws Exception {
        // Each agent action is a POST to the chat's admin path, with an action field such as join,
        // reply, typing or end.
        server.admin("POST", "chats/" + chatId, json);
    }

    private List<String> received() throws Throwable {
        // Only rows with RECEIVED status count, and their bodies are compared as plain strings.
        List<ChatEventDB> rows = await(c -> events.loadChatEventsByStatus(ChatEventStatus.RECEIVED, c));
        List<String> bodies = new ArrayList<>();
        for (ChatEventDB row : rows) bodies.add(row.getBody());
        return bodies;
    }

    private boolean saved(String id) throws Throwable {
        return await(c -> events.isSavedLocally(id, c));
    }

    private void agentJoins() throws Throwable {
        agent("{\"action\":\"join\",\"name\":\"Ann Agent\"}");
        // The join counts as done only when an assigned agent is stored and the session state has
        // moved to STARTED; the tests act only after that.
        waitFor("the agent assigned and the chat started", () -> await(c -> resolve(ChatRepository.class).getAssignedAgent(c)) != null
                && prefs.getChatState() == ChatSessionManager.ChatState.STARTED);
    }

    @Test
    public void agentReplyPushedOverTheWebsocketIsStoredWithoutARefresh() throws Throwable {
        agentJoins();
        agent("{\"action\":\"reply\",\"text\":\"Happy to help\"}");
        waitFor("the reply stored", () -> received().contains("Happy to help"));
    }

    @Test
    public void agentTypingShowsAndStops() throws Throwable {
        agentJoins();
        agent("{\"action\":\"typing\"}");
        // Typing shows as a local row with the fixed id AGENT_IS_TYPING_EVENT_ID, which exists
        // while the agent types and is deleted on stopped-typing.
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
        // With realtime stopped, the reply reaches only the server, so it is missing locally until
        // the count check is awaited directly, with no polling.
        realtime.stop();
        agent("{\"action\":\"reply\",\"text\":\"Are you there?\"}");
        assertFalse(received().contains("Are you there?"));
        await(c -> resolve(MessageCountCheckerUseCase.class).invoke(c));
        assertTrue(received().contains("Are you there?"));
    }

    @Test
    public void countCheckOfAChatTheServerNoLongerHasEndsIt() throws Throwable {
        realtime.stop();
        // Pointing the preferences at a chat id the server does not have makes the started checker
        // end the session, which shows as FINISHED.
        prefs.setChatId("chat-gone");
        resolve(MessageCountChecker.class).start();
        waitFor("the chat ended", () -> prefs.getChatState() == ChatSessionManager.ChatState.FINISHED);
    }
}
