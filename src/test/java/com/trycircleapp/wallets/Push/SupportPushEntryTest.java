/*
 * Exercises the support SDK's push entry point under Robolectric against a shared support server.
 * Each test hands SupportPushEntry.onMessageReceived a data map and waits on the main looper for
 * the notification it leads to. It then fires the notification's actions or content intent and
 * checks the notification, the opened screen or the server's record. Setup gives every test a
 * fresh beacon with a chat-enabled config, both on the server and in the SDK's datastore, plus a
 * stored chat id of chat-7, from which the chat notification's id is derived. The SDK's graph is
 * shared across tests, so state a test changes in it, such as the chat id or the foreground
 * monitor, is put back afterwards.
 */
package com.trycircleapp.wallets.Push;

import static testing.SupportSdk.resolve;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.RemoteInput;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;

import androidx.recyclerview.widget.RecyclerView;

import com.melvinia.beacon.internal.core.model.BeaconConfigApi;
import com.melvinia.beacon.internal.data.remote.chat.ChatEventApi;
import com.melvinia.beacon.internal.domain.model.ConversationThreadsApi;
import com.melvinia.beacon.internal.presentation.ui.conversation.ConversationActivity;
import com.melvinia.beacon.internal.presentation.ui.conversations.ConversationsActivityTest;
import com.melvinia.beacon.ui.R;
import com.melvinia.beacon.internal.presentation.inject.modules.NetworkModuleKt;
import com.melvinia.beacon.internal.presentation.ui.chat.ChatActivity;
import com.melvinia.beacon.internal.presentation.ui.chat.ChatActivityForegroundStatusMonitor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.BeaconDatastore;
import app.json.moshi.MoshiJsonParser;
import app.beacon.remote.ApiClient;
import app.chat.remote.ChatApiClient;
import app.chat.repository.ChatPreferencesSource;
import app.chat.usecase.CreateChatUseCase;
import app.di.AppKoin;
import app.di.DependencyResolver;
import app.notification.NotificationPayload;
import app.notification.PushActionParser;
import stubs.support.SupportServer;

/** Pushes handed to the wallet's push entry: the SDK's notifications, their actions and taps. */
@RunWith(RobolectricTestRunner.class)
public class SupportPushEntryTest {
    Application app;
    NotificationManager manager;
    /**
     * Notification id expected for the chat set up in start: the absolute value of the chat id's
     * hashCode. The inline reply test applies the same rule to a freshly created chat id.
     */
    final int chatNotification = Math.abs("chat-7".hashCode());

    @Before
    public void start() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Points the SDK at the shared support server before the entry is first called.
        NetworkModuleKt.setSupportApiUrl(SupportServer.shared().url());
        manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The entry itself starts the SDK's graph when no support screen has.
        SupportPushEntry.onMessageReceived(app, new HashMap<>());
        // A nanoTime suffix gives each test its own beacon on the shared server, so configs
        // written by different tests do not collide.
        String beacon = "beacon-push-" + System.nanoTime();
        String config = "{\"id\":\"" + beacon + "\",\"name\":\"Support\","
                + "\"display\":{\"color\":\"#32a8d9\"},\"messagingEnabled\":true,\"messaging\":{\"chatEnabled\":true}}";
        // The same config is stored on the server and, below, parsed into the datastore, so the
        // two agree.
        SupportServer.shared().admin("PUT", "beacons/" + beacon + "/config", config);
        resolve(BeaconDatastore.class).setBeaconId(beacon);
        // The SDK holds the config, as after its first screen.
        resolve(BeaconDatastore.class).saveBeaconConfig(MoshiJsonParser.instance.fromJson(BeaconConfigApi.class, config));
        // Matches the id chatNotification is computed from; agentReply copies whatever chat id is
        // stored at the moment it is called.
        resolve(ChatPreferencesSource.class).setChatId("chat-7");
    }

    @After
    public void noChatLeft() {
        // The SDK's graph outlives a test: the next one must not find this test's chat.
        resolve(ChatPreferencesSource.class).setChatId("");
    }


    /**
     * Runs the main looper until the condition holds, since the notification appears only after
     * onMessageReceived has returned.
     */
    static void waitFor(BooleanSupplier condition) {
        testing.MainLooper.until("the notification", condition);
    }

    /**
     * Looks up the active notification with the given id, or null when none is posted, which lets
     * tests both wait for one and assert that one was cancelled.
     */
    Notification shown(int id) {
        for (android.service.notification.StatusBarNotification n : manager.getActiveNotifications()) {
            if (n.getId() == id) return n.getNotification();
        }
        return null;
    }

    /**
     * Builds an agent-reply push for the chat id stored at call time. The event id comes from the
     * body's hashCode, so "Hello there" and "Are you there?" in the first test carry different
     * event ids.
     */
    Map<String, String> agentReply(String body) {
        Map<String, String> data = new HashMap<>();
        data.put("twi_action", "BEACON_CHAT_AGENT_REPLY");
        data.put("chatId", resolve(ChatPreferencesSource.class).getChatId());
        data.put("eventId", "event-" + body.hashCode());
        data.put("twi_body", body);
        data.put("agentDisplayName", "Ada Agent");
        return data;
    }

    /**
     * Returns the first action whose having remote inputs matches reply: true picks the inline
     * reply action, false the first action without inputs, which the first test uses as
     * mark-as-read. With no match the test fails with an AssertionError.
     */
    Notification.Action action(Notification notification, boolean reply) {
        for (Notification.Action a : notification.actions) {
            if ((a.getRemoteInputs() != null) == reply) return a;
        }
        throw new AssertionError("no action");
    }

    /** Types text into the notification's reply action and sends it, as the system does. */
    void typeReply(Notification notification, String text) throws PendingIntent.CanceledException {
        Notification.Action reply = action(notification, true);
        Intent typed = new Intent();
        Bundle results = new Bundle();
        // Only the first remote input gets the text. RemoteInput.addResultsToIntent stores it in
        // the fill-in intent under that input's result key, which is where the receiver of
        // actionIntent reads it.
        results.putCharSequence(reply.getRemoteInputs()[0].getResultKey(), text);
        RemoteInput.addResultsToIntent(reply.getRemoteInputs(), typed, results);
        reply.actionIntent.send(app, 0, typed);
    }

    /**
     * Reads the messages back through NotificationCompat's MessagingStyle in the order they were
     * added, so index 0 is the first push and index 1 the next one.
     */
    List<NotificationCompat.MessagingStyle.Message> messages(Notification notification) {
        return NotificationCompat.MessagingStyle.extractMessagingStyleFromNotification(notification).getMessages();
    }

    @Test
    public void agentReplyShowsANotificationWithReplyAndMarkAsRead() throws Exception {
        // A recognised support push returns true; the notification itself appears later, hence the
        // wait.
        assertTrue(SupportPushEntry.onMessageReceived(app, agentReply("Hello there")));
        waitFor(() -> shown(chatNotification) != null);
        Notification notification = shown(chatNotification);
        assertEquals("Hello there", messages(notification).get(0).getText().toString());
        // Chat pushes go to the beacon_chat channel, which carries a user-visible name.
        assertEquals("beacon_chat", notification.getChannelId());
        assertEquals("Chat messages", manager.getNotificationChannel("beacon_chat").getName().toString());

        // A second reply is added to the same notification.
        SupportPushEntry.onMessageReceived(app, agentReply("Are you there?"));
        // Same chat id, so the existing notification is updated rather than a second one posted;
        // its messaging style now holds two messages.
        waitFor(() -> messages(shown(chatNotification)).size() == 2);

        // The action without a remote input clears the notification once the main looper has run
        // the posted work.
        action(shown(chatNotification), false).actionIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shown(chatNotification));
    }

    @Test
    public void inlineReplyIsSentToTheChatAndAddedToTheNotification() throws Exception {
        // The chat is started as the chat screen starts it; the agent's reply then comes by push.
        ChatPreferencesSource chat = resolve(ChatPreferencesSource.class);
        // Runs the chat creation use case on the IO dispatcher, off the test thread, as the chat
        // screen would. The test then polls the stored state until the chat is awaiting an agent.
        kotlinx.coroutines.BuildersKt.launch(kotlinx.coroutines.GlobalScope.INSTANCE, kotlinx.coroutines.Dispatchers.getIO(),
                kotlinx.coroutines.CoroutineStart.DEFAULT, (s, c) -> resolve(CreateChatUseCase.class).createChat(c));
        waitFor(() -> chat.getChatState() != null && chat.getChatState().name().equals("AWAITING_AGENT"));
        // The new chat's id replaces chat-7, so the notification id is recomputed from it with the
        // same abs-of-hashCode rule.
        int id = Math.abs(chat.getChatId().hashCode());
        SupportPushEntry.onMessageReceived(app, agentReply("How can I help?"));
        waitFor(() -> shown(id) != null);
        typeReply(shown(id), "My card is blocked");
        // Sending the typed reply appends it to the notification as a second message, and also
        // posts it to the chat on the server.
        waitFor(() -> messages(shown(id)).size() == 2);
        assertEquals("My card is blocked", messages(shown(id)).get(1).getText().toString());
        ChatApiClient api = resolve(ChatApiClient.class);
        // Fetches the chat's events synchronously from the server; the typed text must be the
        // newest event's body.
        List<ChatEventApi> events = kotlinx.coroutines.BuildersKt.runBlocking(kotlin.coroutines.EmptyCoroutineContext.INSTANCE, (s, c) -> api.fetchEvents(c));
        assertEquals("My card is blocked", events.get(events.size() - 1).getBody());
    }

    @Test
    public void chatEndedNotificationOpensTheEndedChat() throws Exception {
        // A notification for chat-7 must already exist, so the ended push below updates it in
        // place.
        SupportPushEntry.onMessageReceived(app, agentReply("Anything else?"));
        waitFor(() -> shown(chatNotification) != null);
        Map<String, String> ended = new HashMap<>();
        ended.put("twi_action", "BEACON_CHAT_ENDED");
        ended.put("chatId", "chat-7");
        ended.put("twi_body", "Ada Agent ended the chat");
        // Ended pushes are handled too; they reuse the chat's notification id and carry the SDK's
        // ended title.
        assertTrue(SupportPushEntry.onMessageReceived(app, ended));
        String endedTitle = app.getString(R.string.hs_beacon_chat_ended_title);
        assertEquals(endedTitle, shown(chatNotification).extras.getString(Notification.EXTRA_TITLE));

        // Robolectric exposes the intent saved inside the content PendingIntent, so the tap is
        // replayed by building ChatActivity with it.
        Intent tap = shadowOf(shown(chatNotification).contentIntent).getSavedIntent();
        ActivityController<ChatActivity> screen = Robolectric.buildActivity(ChatActivity.class, tap).setup();
        // The screen loads asynchronously, so it is polled until its title reads the ended title
        // and the bottom bar is gone.
        testing.MainLooper.until("the ended chat", Duration.ofMillis(50), () -> endedTitle.equals(((TextView) screen.get().findViewById(R.id.title)).getText().toString())
                && screen.get().findViewById(R.id.chatBottomBar).getVisibility() == View.GONE);
        // Tears the screen down through pause, stop and destroy.
        screen.pause().stop().destroy();
    }

    @Test
    public void noNotificationWhileTheChatIsOnScreen() throws Exception {
        // onStart marks the chat screen as in the foreground for the shared graph. The finally
        // block's onStop undoes this so that later tests still get notifications.
        ChatActivityForegroundStatusMonitor monitor = resolve(ChatActivityForegroundStatusMonitor.class);
        monitor.onStart(() -> null);
        try {
            Map<String, String> data = agentReply("Seen live");
            app.chat.usecase.push.ChatAgentReplyPushUseCase useCase = resolve(app.chat.usecase.push.ChatAgentReplyPushUseCase.class);
            // The use case runs directly and blocking, so all its work is done when it returns and
            // the absence check needs no wait. A payload the parser does not read as a chat reply
            // would be passed on as null.
            kotlinx.coroutines.BuildersKt.runBlocking(kotlin.coroutines.EmptyCoroutineContext.INSTANCE,
                    (scope, c) -> useCase.invoke(new PushActionParser().parse(data) instanceof NotificationPayload.ChatReplyNotification r ? r : null, c));
            assertNull(shown(chatNotification));
        } finally {
            monitor.onStop(() -> null);
        }
    }

    /** Pushes an agent's reply to a new conversation of the customer; returns the conversation's id. */
    String conversationReplyPushed(BeaconDatastore datastore, String email, String subject) throws Exception {
        // Creates the conversation on the support server for the datastore's beacon, then pushes a
        // reply to it whose body is HTML.
        String id = ConversationsActivityTest.createConversation(SupportServer.shared(), datastore.getBeaconId(), email, subject, "Where is it?");
        Map<String, String> data = new HashMap<>();
        data.put("twi_action", "BEACON_CONVERSATION_REPLY");
        data.put("conversationId", id);
        data.put("twi_body", "<p>We refunded you</p>");
        assertTrue(SupportPushEntry.onMessageReceived(app, data));
        return id;
    }

    /**
     * Reads page 1 of the conversation's threads from the server and checks whether any thread
     * body contains the text; threads beyond that page are not seen.
     */
    boolean conversationHas(String id, String text) throws InterruptedException {
        ApiClient api = resolve(ApiClient.class);
        ConversationThreadsApi threads = kotlinx.coroutines.BuildersKt.runBlocking(kotlin.coroutines.EmptyCoroutineContext.INSTANCE,
                (s, c) -> api.getConversationThreads(id, 1, c));
        return threads.getItems().stream().anyMatch(t -> t.getBody().contains(text));
    }

    @Test
    public void conversationReplyOpensTheConversationAndEachInlineReplyReachesItsOwnConversation() throws Exception {
        BeaconDatastore datastore = resolve(BeaconDatastore.class);
        // An email built from the unique beacon id keeps these conversations apart from other
        // tests'.
        String email = datastore.getBeaconId() + "@example.com";
        datastore.setEmail(email);
        String id = conversationReplyPushed(datastore, email, "Refund");
        String other = conversationReplyPushed(datastore, email, "Fees");
        // A conversation push's notification id is the conversation id parsed as an int, so the
        // server's ids must be numeric strings.
        int notificationId = Integer.parseInt(id);
        // The HTML body is shown as plain text, without its paragraph tags.
        assertEquals("We refunded you", messages(shown(notificationId)).get(0).getText().toString());

        typeReply(shown(notificationId), "Thanks, got it");
        waitFor(() -> messages(shown(notificationId)).size() == 2);
        typeReply(shown(Integer.parseInt(other)), "And the fees?");
        waitFor(() -> messages(shown(Integer.parseInt(other))).size() == 2);
        // Each reply was sent from its own conversation's notification; these four checks prove
        // each text reached only that conversation.
        assertTrue(conversationHas(id, "Thanks, got it"));
        assertFalse(conversationHas(id, "And the fees?"));
        assertTrue(conversationHas(other, "And the fees?"));
        assertFalse(conversationHas(other, "Thanks, got it"));

        // Tapping the first conversation's notification opens ConversationActivity, whose list
        // must reach two items.
        Intent tap = shadowOf(shown(notificationId).contentIntent).getSavedIntent();
        ConversationActivity screen = Robolectric.buildActivity(ConversationActivity.class, tap).setup().get();
        waitFor(() -> ((RecyclerView) screen.findViewById(R.id.conversationDataView)).getAdapter().getItemCount() == 2);
        screen.finish();
    }

    @Test
    public void payloadsOfOtherSendersAreIgnored() {
        // A payload with no twi_action, such as the wallet's own pushes, is refused.
        Map<String, String> wallet = new HashMap<>();
        wallet.put("type", "transaction");
        assertFalse(SupportPushEntry.onMessageReceived(app, wallet));
        // A conversation reply without a conversationId is refused as well rather than shown.
        Map<String, String> brokenConversation = new HashMap<>();
        brokenConversation.put("twi_action", "BEACON_CONVERSATION_REPLY");
        assertFalse(SupportPushEntry.onMessageReceived(app, brokenConversation));
        // Neither refused payload posts a notification.
        assertEquals(0, manager.getActiveNotifications().length);
    }
}
