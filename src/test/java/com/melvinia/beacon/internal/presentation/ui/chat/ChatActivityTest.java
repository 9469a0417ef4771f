/*
 * Drives the chat screen under Robolectric against a SupportServer whose admin calls play the
 * agent. Setup starts the SDK against that server, wipes stored chat data, resets the session's
 * last event and adds an agent. Teardown closes the last screen, stops the reauth checks and pumps
 * the main looper. Helpers open the screen, save the beacon config, type and send through the
 * composer, read the texts laid out in the chat list, and poll the server's events until a body or
 * attachment name arrives. Tests wait on conditions instead of fixed delays, because sending,
 * uploading and session changes finish on the main thread later.
 */
package com.melvinia.beacon.internal.presentation.ui.chat;

import testing.SupportSdk;

import static testing.SupportSdk.resolve;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvinia.beacon.internal.core.model.BeaconConfigApi;
import com.melvinia.beacon.internal.presentation.common.FullScreenImageActivity;
import com.melvinia.beacon.internal.data.remote.chat.AuthorType;
import com.melvinia.beacon.internal.data.remote.chat.ChatAttachmentApi;
import com.melvinia.beacon.internal.data.remote.chat.ChatAttachmentStatus;
import com.melvinia.beacon.internal.data.remote.chat.ChatEventApi;
import com.melvinia.beacon.internal.data.remote.chat.ChatEventStatus;
import com.melvinia.beacon.internal.data.remote.chat.ChatEventType;
import com.melvinia.beacon.internal.presentation.inject.modules.NetworkModuleKt;
import com.melvinia.beacon.ui.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.BeaconDatastore;
import app.chat.actions.ChatState;
import app.chat.actions.ChatViewStateUpdate;
import app.chat.actions.EndChatDialog;
import app.chat.bubble.ChatMessageAdapter;
import app.chat.bubble.LayoutInflaterHelper;
import app.chat.remote.ChatApiClient;
import app.chat.repository.ChatPreferencesSource;
import app.chat.session.ChatSessionManager;
import app.chat.usecase.RemoveChatDataUseCase;
import app.di.AppKoin;
import app.di.DependencyResolver;
import app.json.moshi.MoshiJsonParser;
import app.realtime.MessageCountChecker;
import app.realtime.PusherReauthManager;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import stubs.support.SupportServer;

/** The live chat screen against the support server stand-in, with the agent played by admin calls. */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {
    /**
     * Set in start() from SupportServer.shared(). The admin calls that act as the agent, end a
     * chat or show a chat go to it.
     */
    SupportServer server;
    BeaconDatastore datastore;
    /**
     * Holds the last opened screen so close() can take it through pause, stop and destroy. open()
     * overwrites it, so when a test opens a second screen the first is not closed by close().
     */
    ActivityController<ChatActivity> screen;

    @Before
    public void start() throws Exception {
        server = SupportServer.shared();
        // The returned beacon id builds the agents path used in the last step of start().
        String beacon = SupportSdk.start(server, "beacon-");
        datastore = resolve(BeaconDatastore.class);
        RemoveChatDataUseCase chatData = resolve(RemoveChatDataUseCase.class);
        // Blocks until the stored chat data is removed, so a chat id or state left by an earlier
        // test is gone before the next screen opens.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> chatData.invoke(c));
        // A new screen gets the session's last event again: a Reset left by a test's last screen would hide the next chat's own.
        resolve(ChatSessionManager.class).getEvents$beacon_release().setValue(ChatSessionManager.ChatSessionEvent.Dismissed.INSTANCE);
        // openNewChat waits until the view state lists at least one agent, so without this agent
        // it would time out.
        server.admin("POST", "beacons/" + beacon + "/agents", "{\"name\":\"Ana Lopes\"}");
    }

    /** The last screen is closed and the chat's checks stop, so neither acts on the next test's chat. */
    @After
    public void close() throws InterruptedException {
        // screen stays null in tests that never call open(), such as the image viewer and download
        // tests, which manage their own objects.
        if (screen != null) screen.pause().stop().destroy();
        // Stopped in every test, whether or not it started a chat, so its checks cannot act on the
        // next test's chat.
        resolve(PusherReauthManager.class).stop();
        drain();
    }

    /** Work still under way (it ends on the main thread) finishes now. */
    static void drain() throws InterruptedException {
        // Forty rounds of idling the main looper, then sleeping 25 ms, give about one second in
        // all. Background work gets time to post its result, and each idle runs what was posted.
        for (int i = 0; i < 40; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
    }

    ChatActivity open() {
        // Robolectric's setup() takes the activity through create, start, post-create, resume and
        // visible before it is returned.
        screen = Robolectric.buildActivity(ChatActivity.class).setup();
        return screen.get();
    }


    /**
     * The messaging JSON is spliced in as is, so it must be a valid object.
     * config("{\"chatEnabled\":true}") ends the saved text with
     * "\"messaging\":{\"chatEnabled\":true}}". The id is read from the datastore, so it matches
     * the beacon set up in start().
     */
    void config(String messaging) {
        datastore.saveBeaconConfig(MoshiJsonParser.instance.fromJson(BeaconConfigApi.class,
                "{\"id\":\"" + datastore.getBeaconId() + "\",\"display\":{\"color\":\"#1F7CE0\"},\"messagingEnabled\":true,\"messaging\":" + messaging + "}"));
    }

    static void waitFor(String what, BooleanSupplier condition) {
        // what names the awaited condition; MainLooper.until uses it to describe a wait that never
        // comes true.
        testing.MainLooper.until(what, condition);
    }

    static List<String> shownTexts(ChatActivity activity) {
        RecyclerView list = activity.findViewById(R.id.chatHistoryRecycler);
        // The list is measured and laid out by hand before its children are read, so that its rows
        // are bound as child views. The 20000-pixel height leaves room for every row of a short
        // chat.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        List<String> texts = new ArrayList<>();
        // Only attached children are read, in their layout order. tapRowWith reads the children as
        // last laid out here.
        for (int i = 0; i < list.getChildCount(); i++) collect(list.getChildAt(i), texts);
        return texts;
    }

    static void collect(View view, List<String> texts) {
        // Visibility is checked only on the TextView itself, so a visible TextView inside a hidden
        // parent still counts. An EditText with text also counts, since it is a TextView.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0 && view.getVisibility() == View.VISIBLE) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            // Depth-first walk, so texts come out in the order their views sit in the tree.
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), texts);
        }
    }

    /** Taps the shown row that holds the text, as a failed bubble is tapped to retry. */
    static void tapRowWith(ChatActivity activity, String text) {
        RecyclerView list = activity.findViewById(R.id.chatHistoryRecycler);
        // Every row holding the text is clicked, not only the first. No layout is done here, so
        // callers first call shownTexts, which their waitFor already does.
        for (int i = 0; i < list.getChildCount(); i++) {
            List<String> texts = new ArrayList<>();
            collect(list.getChildAt(i), texts);
            // The click goes to chatItemRootContainer. A row bound to a delivered item has no
            // listener there (see deliveredMessageInARowThatShowedAFailureTakesNoRetryTap), so
            // such a click does nothing.
            if (texts.contains(text)) list.getChildAt(i).findViewById(R.id.chatItemRootContainer).performClick();
        }
    }

    static void send(ChatActivity activity, String text) {
        ((EditText) activity.findViewById(R.id.chatComposerInput)).setText(text);
        // The text must be set before the click, since the send button acts on the composer's
        // current contents.
        activity.findViewById(R.id.chatComposerSend).performClick();
    }

    static List<String> serverMessages() throws InterruptedException {
        List<String> bodies = new ArrayList<>();
        ChatApiClient api = resolve(ChatApiClient.class);
        // Blocks on the app's own ChatApiClient, so it sees what the server stored for the current
        // chat.
        List<ChatEventApi> events = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> api.fetchEvents(c));
        // Flattens in event order: each event's body, then its attachments' names. With one
        // message followed by one upload, index 0 is the message body.
        for (ChatEventApi e : events) {
            bodies.add(e.getBody());
            for (ChatAttachmentApi a : e.getAttachments()) bodies.add(a.getName());
        }
        return bodies;
    }

    /** Waits until the stand-in's chat holds this message body or attachment name. */
    static void waitForServerMessage(String text) {
        // The server is fetched again on every poll. InterruptedException is rethrown as an
        // AssertionError because BooleanSupplier cannot throw checked exceptions.
        waitFor("\"" + text + "\" at the server", () -> {
            try {
                return serverMessages().contains(text);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        });
    }

    /** The screen once it has set up a new chat (a message typed earlier would be cleared with it). */
    ChatActivity openNewChat() throws InterruptedException {
        ChatActivity activity = open();
        // Three checks: a state exists, it lists an agent, and the stored chat state is IDLE. The
        // null check comes first because state.getValue() is read again in the next two
        // conditions.
        waitFor("a new chat", () -> activity.getViewModel().state.getValue() != null
                && !activity.getViewModel().state.getValue().viewState.getAgents().isEmpty()
                && resolve(ChatPreferencesSource.class).getChatState() == ChatSessionManager.ChatState.IDLE);
        // Draining here lets the rest of the chat setup run before the caller types.
        drain();
        return activity;
    }

    /** The screen, after its first message has started the chat at the stand-in. */
    ChatActivity chatStartedWith(String message) throws InterruptedException {
        ChatActivity activity = openNewChat();
        send(activity, message);
        // Returns only once the server holds the chat and it waits for an agent.
        awaitChatOnServer();
        return activity;
    }

    static void awaitChatOnServer() throws InterruptedException {
        ChatPreferencesSource chat = resolve(ChatPreferencesSource.class);
        // The chat id must be non-empty and the state AWAITING_AGENT, compared by name(). The null
        // check comes first because name() would throw on a null state.
        waitFor("the chat on the server", () -> !chat.getChatId().isEmpty() && chat.getChatState() != null
                && chat.getChatState().name().equals("AWAITING_AGENT"));
    }

    /**
     * Customer author shared by message() and image(). Their ids are fixed and only the status
     * differs between calls, so two items differ by status alone.
     */
    static final ChatState.Agent CUSTOMER = new ChatState.Agent(1L, AuthorType.customer, "Ana", "A", null);

    static ChatState.ChatMessageEvent message(ChatEventStatus status) {
        return new ChatState.ChatMessageEvent("m1", ChatEventType.message, status, "Are you there?", "", false, false, false, CUSTOMER, false);
    }

    static ChatState.Attachment image(ChatEventStatus status) {
        return new ChatState.Attachment("a1", "e1", status, CUSTOMER, "photo.png", "http://127.0.0.1:1/photo.png", 1L, "image/png", null,
                false, false, null, ChatAttachmentStatus.Finished, false);
    }

    /** A chat list row bound to one item, then (as a recycled row is) to the next, if any. */
    static RecyclerView.ViewHolder row(ChatActivity activity, ChatState.AttachmentItem... items) {
        // row stays null when no items are passed, and null is returned.
        RecyclerView.ViewHolder row = null;
        for (ChatState.AttachmentItem item : items) {
            // A new adapter is made for each item, and its callbacks do nothing, so a bind cannot
            // trigger a send or a download.
            ChatMessageAdapter adapter = new ChatMessageAdapter(new LayoutInflaterHelper(), i -> Unit.INSTANCE, i -> Unit.INSTANCE, i -> Unit.INSTANCE, (u, v) -> Unit.INSTANCE, 0);
            adapter.submitList(Collections.singletonList(item));
            // The holder is made once, from the first item's view type, and every later item is
            // bound into it, as a recycled row is. Every item passed must therefore have the same
            // view type.
            if (row == null) row = adapter.onCreateViewHolder(activity.findViewById(R.id.chatHistoryRecycler), adapter.getItemViewType(0));
            adapter.onBindViewHolder(row, 0);
        }
        return row;
    }

    String serverChat(String chatId) throws Exception {
        // The "show" action returns the server's JSON for the chat. Tests search that text for
        // fields such as closedAt or rating.
        return server.admin("POST", "chats/" + chatId, "{\"action\":\"show\"}");
    }

    @Test
    public void firstMessageStartsTheChatAndTheAgentsReplyShowsAfterTheRefresh() throws Exception {
        config("{\"chatEnabled\":true}");
        ChatActivity activity = chatStartedWith("My wallet shows no balance");
        ChatPreferencesSource chat = resolve(ChatPreferencesSource.class);
        // Index 0 is the first event's body, so the first message was stored before anything else.
        assertEquals("My wallet shows no balance", serverMessages().get(0));

        server.admin("POST", "chats/" + chat.getChatId(), "{\"action\":\"reply\",\"text\":\"Let me look into it\"}");
        // Started here so that its refresh pulls the agent's reply onto the screen; the test
        // expects the reply only after this refresh.
        resolve(MessageCountChecker.class).start();
        waitFor("the agent's reply", () -> shownTexts(activity).contains("Let me look into it"));
        assertTrue(shownTexts(activity).contains("My wallet shows no balance"));
    }

    @Test
    public void pickedAttachmentUploadsToTheChat() throws Exception {
        config("{\"chatEnabled\":true}");
        ChatActivity activity = chatStartedWith("Here is the receipt");
        File receipt = new File(activity.getCacheDir(), "receipt.txt");
        // The file is written to the app's cache dir, where the picker result will point the
        // screen.
        Files.write(receipt.toPath(), "paid 0.5 BTC".getBytes(StandardCharsets.UTF_8));
        activity.findViewById(R.id.chatComposerAttach).performClick();
        ShadowActivity screen = Shadows.shadowOf(activity);
        // The attach button launches the picker as an activity for result; the test waits for it,
        // then answers it.
        waitFor("the file picker", () -> screen.peekNextStartedActivityForResult() != null);
        // The result carries the file URI, as a picker returns it, and is delivered for the intent
        // the screen started.
        screen.receiveResult(screen.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(receipt)));
        waitForServerMessage("receipt.txt");
        waitFor("the attachment shown", () -> shownTexts(activity).contains("receipt.txt"));
    }

    @Test
    public void failedAttachmentUploadsWhenItsRetryIsTapped() throws Exception {
        config("{\"chatEnabled\":true}");
        ChatActivity activity = chatStartedWith("Here is the receipt");
        ChatPreferencesSource chat = resolve(ChatPreferencesSource.class);
        String token = chat.getChatToken();
        // The saved token is replaced with one the upload fails with, so the failure row appears.
        // The real token is restored before the retry, so the retry succeeds.
        chat.setChatToken("expired");
        File receipt = new File(activity.getCacheDir(), "receipt.txt");
        Files.write(receipt.toPath(), "paid 0.5 BTC".getBytes(StandardCharsets.UTF_8));
        // The action is sent to the view model directly, which skips the picker that
        // pickedAttachmentUploadsToTheChat already covers.
        activity.getViewModel().process(new app.chat.actions.ChatAction.SendSelectedAttachment(Uri.fromFile(receipt)));
        String failed = activity.getString(R.string.hs_beacon_chat_attachment_upload_error);
        waitFor("the failed upload", () -> shownTexts(activity).contains(failed));
        chat.setChatToken(token);
        // The failed row is found by its error text and tapped, which starts the retry.
        tapRowWith(activity, failed);
        waitForServerMessage("receipt.txt");
    }

    @Test
    public void fullScreenImageShowsItsLoadingThenTellsOfAFailedLoad() throws Exception {
        // The URL is one whose load fails, since the test waits for the failure toast.
        Intent image = new Intent(RuntimeEnvironment.getApplication(), FullScreenImageActivity.class)
                .putExtra(FullScreenImageActivity.URL_KEY, server.url() + "files/404");
        ActivityController<FullScreenImageActivity> viewer = Robolectric.buildActivity(FullScreenImageActivity.class, image).create();
        View indicator = viewer.get().findViewById(R.id.loadingIndicator);
        // Checked after create() only, before the load can finish, so the indicator is seen while
        // the load is still under way.
        assertEquals(View.VISIBLE, indicator.getVisibility());
        viewer.start().resume().visible();
        String failed = viewer.get().getString(R.string.hs_beacon_chat_downloading_image_attachment_failed);
        waitFor("the failed load told", () -> failed.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, indicator.getVisibility());
        // Viewer lifecycle ended here, since close() only handles the chat screen.
        viewer.pause().stop().destroy();
    }

    @Test
    public void aFailedAttachmentDownloadIsMarkedFailed() throws Exception {
        com.melvinia.beacon.internal.data.local.db.ChatDatabase db = resolve(com.melvinia.beacon.internal.data.local.db.ChatDatabase.class);
        String url = server.url() + "files/404";
        com.melvinia.beacon.internal.data.remote.chat.ChatAttachmentStatus finished = com.melvinia.beacon.internal.data.remote.chat.ChatAttachmentStatus.Finished;
        BuildersKt.runBlocking(kotlinx.coroutines.Dispatchers.getIO(), (scope, c) -> {
            // The row is stored first, so the download has a status to change. It starts as
            // Finished, so a Failed status can only come from the failed download.
            db.attachmentDao().insertAttachment(new com.melvinia.beacon.internal.data.local.db.AttachmentDB("file-1", "event-1", "receipt.txt", url, 10L, "text/plain", null, null, finished));
            return null;
        });
        app.chat.actions.ChatState.Agent agent = new app.chat.actions.ChatState.Agent(1L, com.melvinia.beacon.internal.data.remote.chat.AuthorType.agent, "Ana Lopes", "AL", null);
        app.chat.actions.ChatState.Attachment file = new app.chat.actions.ChatState.Attachment("file-1", "event-1",
                com.melvinia.beacon.internal.data.remote.chat.ChatEventStatus.RECEIVED, agent, "receipt.txt", url, 10L, "text/plain", null, false, true, null, finished, false);
        app.attachment.download.DownloadAttachmentUseCase download = resolve(app.attachment.download.DownloadAttachmentUseCase.class);
        // Runs the download for the same id and URL as the stored row, blocking until it returns.
        BuildersKt.runBlocking(kotlinx.coroutines.Dispatchers.getIO(), (scope, c) -> download.invoke(file, c));
        String status = BuildersKt.runBlocking(kotlinx.coroutines.Dispatchers.getIO(), (scope, c) -> {
            // The status column is read with a raw query by id. null means the row is missing,
            // which fails the assertion below.
            try (android.database.Cursor row = db.query("SELECT status FROM AttachmentDB WHERE id = ?", new Object[]{"file-1"})) {
                return row.moveToFirst() ? row.getString(0) : null;
            }
        });
        assertEquals("Failed", status);
    }

    @Test
    public void failedMessageSendsAgainWhenItsBubbleIsTapped() throws Exception {
        config("{\"chatEnabled\":true}");
        ChatActivity activity = chatStartedWith("Hello");
        ChatPreferencesSource chat = resolve(ChatPreferencesSource.class);
        String token = chat.getChatToken();
        // The token change makes the next send fail, so a failed bubble shows. The real token is
        // restored before the tap so that the resend is accepted.
        chat.setChatToken("expired");
        send(activity, "Are you there?");
        waitFor("the failed bubble", () -> shownTexts(activity).contains(activity.getString(R.string.hs_beacon_chat_message_failed)));
        chat.setChatToken(token);
        // The tap targets the row by the message's own text; the failure label was only used to
        // know when the failure showed.
        tapRowWith(activity, "Are you there?");
        waitForServerMessage("Are you there?");
    }

    @Test
    public void visitorsEmailPromptRejectsABadAddress() throws Exception {
        // requireEmail makes the first message wait for an address before the chat is created.
        config("{\"chatEnabled\":true,\"requireEmail\":true}");
        ChatActivity activity = openNewChat();
        send(activity, "Can I get a refund?");
        // Both the prompt text on screen and the emailRequired flag must be set before a reply
        // counts as the address.
        waitFor("the e-mail prompt", () -> shownTexts(activity).contains(activity.getString(R.string.hs_beacon_chat_bot_email_prompt))
                && activity.getViewModel().state.getValue().viewState.emailRequired);
        send(activity, "ana-at-example");
        waitFor("the rejection", () -> shownTexts(activity).contains(activity.getString(R.string.hs_beacon_email_not_valid)));
        // A rejected address must not start a chat, so no chat id is stored yet.
        assertTrue(resolve(ChatPreferencesSource.class).getChatId().isEmpty());
        send(activity, "ana@example.com");
        // A valid address lets the held message start the chat at the server.
        awaitChatOnServer();
    }

    @Test
    public void endChatDialogEndsTheChatAtTheServer() throws Exception {
        config("{\"chatEnabled\":true}");
        ChatActivity activity = chatStartedWith("Never mind");
        String chatId = resolve(ChatPreferencesSource.class).getChatId();
        // Captured before ending, to show that closedAt appears only after the dialog acts.
        String shown = serverChat(chatId);
        activity.findViewById(R.id.btnExit).performClick();
        // Idling lets the dialog fragment be added before it is looked up by tag.
        ShadowLooper.idleMainLooper();
        EndChatDialog dialog = (EndChatDialog) activity.getSupportFragmentManager().findFragmentByTag("EndChatDialog");
        dialog.requireView().findViewById(R.id.endChat).performClick();
        waitFor("the chat ended at the server", () -> {
            try {
                return serverChat(chatId).contains("closedAt");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        assertTrue(!shown.contains("closedAt"));
    }

    @Test
    public void chatEndedAtTheServerWhileAwayShowsEndedOnReturn() throws Exception {
        config("{\"chatEnabled\":true}");
        chatStartedWith("Is my card blocked?");
        // Closes the screen and stops the checks mid-test, so the chat is ended while no screen is
        // open. open() then replaces screen, so teardown closes the new one.
        close();
        server.admin("POST", "chats/" + resolve(ChatPreferencesSource.class).getChatId(), "{\"action\":\"end\"}");
        ChatActivity activity = open();
        waitFor("the ended chat", () -> activity.findViewById(R.id.chatBottomBar).getVisibility() == View.GONE);
        // Returning to a chat that ended while away must clear the stored chat id as well as
        // hiding the bottom bar.
        waitFor("the chat's data removed", () -> resolve(ChatPreferencesSource.class).getChatId().isEmpty());
    }

    @Test
    public void failureOffTheMainThreadEndsTheChat() throws Exception {
        config("{\"chatEnabled\":true}");
        ChatActivity activity = openNewChat();
        ChatReducer reducer = (ChatReducer) activity.getViewModel().reducer;
        // The error is raised on a separate thread and joined, so the reducer must bring the ENDED
        // state to the main thread by itself.
        Thread io = new Thread(() -> reducer.handleUnrecoverableError$beacon_release(new java.io.IOException("offline")));
        io.start();
        io.join();
        waitFor("the ended chat", () -> activity.getViewModel().state.getValue().viewState.getChatViewStateUpdate() == ChatViewStateUpdate.ENDED);
    }

    @Test
    public void sentImageInARowThatShowedAFailedUploadGetsTheNormalBubble() {
        config("{\"chatEnabled\":true}");
        // A row that first showed a failed upload is rebound to a sent image. Its bubble
        // background must be the normal customer one, not one left from the failure.
        View bubble = row(open(), image(ChatEventStatus.FAILED), image(ChatEventStatus.SENT)).itemView.findViewById(R.id.chatItemBubble);
        assertEquals(R.drawable.hs_beacon_customer_chat_initial_bubble_bg, Shadows.shadowOf(bubble.getBackground()).getCreatedFromResId());
    }

    @Test
    public void deliveredMessageInARowThatShowedAFailureTakesNoRetryTap() {
        config("{\"chatEnabled\":true}");
        // After a failure, the row is rebound to a sent message, and the retry listener must be
        // gone.
        RecyclerView.ViewHolder row = row(open(), message(ChatEventStatus.FAILED), message(ChatEventStatus.SENT));
        assertFalse(row.itemView.findViewById(R.id.chatItemRootContainer).hasOnClickListeners());
    }

    @Test
    public void headerExitButtonIsNotAnnouncedAsBack() {
        config("{\"chatEnabled\":true}");
        ChatActivity activity = open();
        // The back and exit buttons must announce different content descriptions.
        assertNotEquals(activity.findViewById(R.id.btnBack).getContentDescription(), activity.findViewById(R.id.btnExit).getContentDescription());
    }
}
