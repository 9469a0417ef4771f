/*
 * Runs the chat screen with updates over a websocket. Setup points the realtime module at the
 * server's port and starts a chat through ChatActivityTest's helpers. It waits until the chat's
 * private and presence channels are subscribed, then has the agent join, waiting for STARTED and
 * for the agent in the view state. Admin calls then push replies, typing and ends, and tests poll
 * the screen or the server's record of customer typing. Teardown closes the screen and waits for
 * the Pusher connection to read DISCONNECTED.
 */
package com.melvinia.beacon.internal.presentation.ui.chat;

import static testing.SupportSdk.resolve;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.melvinia.beacon.internal.presentation.ui.chat.ChatActivityTest.send;
import static com.melvinia.beacon.internal.presentation.ui.chat.ChatActivityTest.shownTexts;
import static com.melvinia.beacon.internal.presentation.ui.chat.ChatActivityTest.waitFor;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.melvinia.beacon.internal.presentation.inject.modules.chat.ChatRealtimeModuleKt;
import com.melvinia.beacon.internal.data.realtime.pusher.PusherService;
import com.melvinia.beacon.internal.presentation.ui.conversations.ConversationsActivity;
import com.melvinia.beacon.ui.R;
import com.pusher.client.Pusher;
import com.pusher.client.connection.ConnectionState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import app.chat.repository.ChatPreferencesSource;
import app.chat.session.ChatSessionManager;
import stubs.support.SupportServer;
import testing.MainLooper;

/** The open chat screen updated by realtime events from the websocket stand-in, the agent played by admin calls. */
@RunWith(RobolectricTestRunner.class)
public class ChatRealtimeTest {
    final ChatActivityTest base = new ChatActivityTest();
    SupportServer server;
    ChatActivity activity;
    String chatId;

    @Before
    public void openChat() throws Exception {
        server = SupportServer.shared();
        // Set before base.start(), ahead of any screen or connection, so the realtime client uses
        // the server's websocket port.
        ChatRealtimeModuleKt.setRealtimePort(server.realtime.getPort());
        base.start();
        base.config("{\"chatEnabled\":true}");
        activity = base.openNewChat();
        send(activity, "Where is my transfer?");
        ChatPreferencesSource chat = resolve(ChatPreferencesSource.class);
        waitFor("the chat on the server", () -> chat.getChatState() == ChatSessionManager.ChatState.AWAITING_AGENT);
        // The agent joins only after both channels are subscribed, so the join event reaches the
        // screen.
        waitFor("the chat's channels subscribed", () -> !chat.getChatId().isEmpty()
                && server.realtime.hasSubscriber("private-chat-" + chat.getChatId())
                && server.realtime.hasSubscriber("presence-chat-" + chat.getChatId()));
        // Kept so agent() and ChatRatingTest can address this chat.
        chatId = chat.getChatId();
        agent("{\"action\":\"join\",\"name\":\"Ana Lopes\"}");
        waitFor("the chat started with the agent", () -> chat.getChatState() == ChatSessionManager.ChatState.STARTED);
        // Session events are posted, so a later one could replace the start before the screen sees it.
        waitFor("the agent on the screen", () -> activity.getViewModel().state.getValue().viewState.getAssignedAgent() != null);
    }

    @After
    public void closeChat() throws InterruptedException {
        base.close();
        // A connect while the last connection is still closing would be ignored.
        Pusher pusher = resolve(PusherService.class).pusher;
        waitFor("the realtime closed", () -> pusher.getConnection().getState() == ConnectionState.DISCONNECTED);
    }

    /**
     * IOException is rethrown as an AssertionError, so tests and setup call agent() without
     * handling it.
     */
    void agent(String json) {
        try {
            server.admin("POST", "chats/" + chatId, json);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    static int typingDots(View view) {
        // A dots view counts only if it is visible itself; a parent's visibility is not checked.
        int dots = view.getId() == R.id.chatItemLoadingDots && view.getVisibility() == View.VISIBLE ? 1 : 0;
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) dots += typingDots(((ViewGroup) view).getChildAt(i));
        return dots;
    }

    int typingShown() {
        // Called for its layout pass, which binds the rows; the texts it returns are not used.
        shownTexts(activity);
        return typingDots(activity.findViewById(R.id.chatHistoryRecycler));
    }

    @Test
    public void joiningAgentIsNamedInTheConnectedLine() throws Exception {
        waitFor("the connected line", () -> shownTexts(activity).contains("Connected to Ana Lopes"));
    }

    @Test
    public void agentReplyPushedOverTheWebsocketShowsWithoutARefresh() throws Exception {
        agent("{\"action\":\"reply\",\"text\":\"It left our side this morning\"}");
        waitFor("the agent's reply", () -> shownTexts(activity).contains("It left our side this morning"));
    }

    @Test
    public void agentTypingShowsAndStops() throws Exception {
        agent("{\"action\":\"typing\"}");
        waitFor("the typing dots", () -> typingShown() == 1);
        agent("{\"action\":\"stopped-typing\"}");
        waitFor("the typing dots gone", () -> typingShown() == 0);
    }

    @Test
    public void customerTypingReachesTheAgentAndStops() throws Exception {
        // The first message's typing ends once the composer is still; the client sends one typing event per 100 ms at most.
        MainLooper.until("the first message's typing over", Duration.ofMillis(500), () -> Boolean.FALSE.equals(server.realtime.customerTyping.get(chatId)));
        // Waits past the 100 ms limit, so the next typing event is not held back.
        Thread.sleep(150);
        ((EditText) activity.findViewById(R.id.chatComposerInput)).setText("And the fee?");
        waitFor("the customer typing at the agent", () -> Boolean.TRUE.equals(server.realtime.customerTyping.get(chatId)));
        // The stop must come by itself once the composer is still, with the clock moving 200 ms
        // per poll.
        MainLooper.until("the customer's typing stopped", Duration.ofMillis(200), () -> Boolean.FALSE.equals(server.realtime.customerTyping.get(chatId)));
    }

    @Test
    public void headerNamesTheJoinedAgentThenShowsTheChatEnded() throws Exception {
        TextView name = activity.findViewById(R.id.assignedAgentName);
        TextView title = activity.findViewById(R.id.title);
        waitFor("the agent in the header", () -> name.getText().toString().equals("Ana Lopes"));
        agent("{\"action\":\"end\"}");
        waitFor("the ended title", () -> title.getText().toString().equals("Chat ended"));
    }

    @Test
    public void endedChatLeadsToThePreviousMessages() throws Exception {
        // These values make the screen show the previous messages button. They are reset in
        // finally because the datastore keeps them for later tests.
        base.datastore.setEmail("ana@example.com");
        base.datastore.setHasPreviousConversations(true);
        try {
            agent("{\"action\":\"end\"}");
            View previous = activity.findViewById(R.id.chatEndedPrevious);
            waitFor("the previous messages button", previous::isShown);
            previous.performClick();
            // Tapping the button must start the conversations screen and finish the chat.
            assertEquals(ConversationsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            assertTrue(activity.isFinishing());
        } finally {
            base.datastore.setEmail("");
            base.datastore.setHasPreviousConversations(false);
        }
    }

    @Test
    public void chatEndedByTheAgentEndsTheScreen() throws Exception {
        agent("{\"action\":\"end\"}");
        waitFor("the ended chat", () -> activity.findViewById(R.id.chatBottomBar).getVisibility() == View.GONE);
    }
}
