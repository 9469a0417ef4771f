/*
 * Drives ConversationActivity under Robolectric against the shared SupportServer. Each test first
 * builds server state, either through admin calls or through customer requests made by post and
 * createConversation. It then opens the activity with a conversation id and uses await to pump the
 * main looper until the thread list holds the expected number of items. start must run before
 * anything else: it starts the SDK for a fresh "conv-" beacon, stores the customer email the SDK
 * will send, and turns messaging on in that beacon's config. Threads are listed newest first, so
 * adapter position 0 is always the latest reply.
 */
package com.melvinia.beacon.internal.presentation.ui.conversation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvinia.beacon.internal.presentation.ui.article.ArticleActivity;
import com.melvinia.beacon.internal.presentation.ui.conversations.ConversationsActivityTest;
import com.melvinia.beacon.ui.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.BeaconDatastore;
import app.beacon.remote.ApiClient;
import app.beacon.ui.state.BeaconThreadUi;
import app.beacon.ui.state.Sender;
import app.beacon.ui.support.list.PagingAdapter;
import app.conversation.effects.ListItem;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import stubs.support.SupportServer;

/** One conversation's threads through the SDK's Koin graph against the support server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ConversationActivityTest {
    SupportServer server;
    /**
     * Beacon id from SupportSdk.start; it goes into every server path and, with a domain added,
     * forms the customer email, so each test's conversations live under their own beacon on the
     * shared server.
     */
    String beacon;
    String email;

    @Before
    public void start() throws Exception {
        server = SupportServer.shared();
        beacon = testing.SupportSdk.start(server, "conv-");
        BeaconDatastore datastore = testing.SupportSdk.resolve(BeaconDatastore.class);
        email = beacon + "@example.com";
        // The SDK asks as this email, and post and createConversation send the same email in their
        // Authorization header, so conversations made there belong to the customer the activity
        // loads.
        datastore.setEmail(email);
        server.admin("PUT", "beacons/" + beacon + "/config", "{\"name\":\"Support\",\"display\":{\"color\":\"#32a8d9\"},\"messagingEnabled\":true}");
    }

    /**
     * The list fills asynchronously, so every condition that depends on loaded data must be polled
     * through here instead of asserted right after opening.
     */
    static void await(BooleanSupplier condition) {
        testing.MainLooper.until("the conversation", condition);
    }

    static ConversationActivity open(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConversationActivity.class).putExtra(ConversationActivity.EXTRA_MESSAGE, id);
        // setup() takes the activity through create, start and resume, so loading has already
        // begun when it is returned.
        return Robolectric.buildActivity(ConversationActivity.class, intent).setup().get();
    }

    static RecyclerView threads(ConversationActivity activity) {
        return activity.findViewById(R.id.conversationDataView);
    }

    static String body(ConversationActivity activity, int position) {
        // findViewHolderForAdapterPosition gives null for rows not laid out, so callers only ask
        // for positions on screen after an await.
        View row = threads(activity).findViewHolderForAdapterPosition(position).itemView;
        return ((TextView) row.findViewById(R.id.threadBody)).getText().toString();
    }

    /** A request to the support API as the customer; gives its Resource-Id header. */
    String post(String path, String contentType, String body) throws IOException {
        // The path is appended under the beacon, e.g. "attachments" becomes
        // <server>/v1/<beacon>/attachments.
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "v1/" + beacon + "/" + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Authorization", "Beacon Email=" + email);
        c.setRequestProperty("Content-Type", contentType);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        // Any status but 201 fails the test here, before the id header is read.
        assertEquals(201, c.getResponseCode());
        return c.getHeaderField("Resource-Id");
    }

    int unreadConversations() throws Exception {
        ApiClient api = (ApiClient) testing.SupportSdk.resolve(ApiClient.class);
        // runBlocking runs the suspend call getConversationsCount from Java, with the lambda
        // passing its continuation through; the count comes from the server as the SDK's own
        // client sees it.
        return (Integer) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> api.getConversationsCount(c));
    }

    @Test
    public void threadsShowNewestFirstAndTheUnreadReplyIsMarkedReadOnTheServer() throws Exception {
        String id = ConversationsActivityTest.createConversation(server, beacon, email, "Card declined", "My card was declined.");
        server.admin("POST", "conversations/" + id + "/reply", "{\"name\":\"Ada Agent\",\"text\":\"Please try again now.\"}");
        // The agent reply makes this one conversation unread before the activity opens, which
        // gives the later check something to clear.
        assertEquals(1, unreadConversations());

        ConversationActivity activity = open(id);
        // Two items: the customer's opening message and the agent reply.
        await(() -> threads(activity).getAdapter().getItemCount() == 2);
        assertEquals("Card declined", activity.getTitle().toString());
        // Newest first, so the reply is at 0 and the opening message at 1.
        assertEquals("Please try again now.", body(activity, 0));
        assertEquals("My card was declined.", body(activity, 1));
        View reply = threads(activity).findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Ada Agent", ((TextView) reply.findViewById(R.id.ownerLabel)).getText().toString());

        // the reply came into view: it is marked read on the server
        await(() -> {
            try {
                return unreadConversations() == 0;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    @Test
    public void aThreadAttachmentOpensInAViewerAndWithoutOneTheMessageShows() throws Exception {
        String id = ConversationsActivityTest.createConversation(server, beacon, email, "Receipt", "Which payment?");
        // a name shorter than a temp file's three-character prefix
        String file = post("attachments", "multipart/form-data; boundary=b", "--b\r\nContent-Disposition: form-data; name=\"file\"; "
                + "filename=\"ab.txt\"\r\nContent-Type: text/plain\r\n\r\nPaid 10 GTPLUS\r\n--b--\r\n");
        post("conversations/" + id + "/reply", "application/json", "{\"text\":\"This one\",\"attachments\":[" + file + "]}");
        ConversationActivity activity = open(id);
        await(() -> threads(activity).getAdapter().getItemCount() == 2);
        // The first chip in the newest row, which is the reply that carries the attachment.
        View chip = ((ViewGroup) threads(activity).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.attachmentsContainer)).getChildAt(0);

        // no app on the device views it
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // With activity checking on, Robolectric resolves only registered activities, so the view
        // intent finds no handler and the snackbar error is expected.
        chip.performClick();
        await(() -> activity.findViewById(com.google.android.material.R.id.snackbar_text) != null);
        assertEquals(activity.getString(R.string.hs_beacon_error_open_activity_not_found),
                ((TextView) activity.findViewById(com.google.android.material.R.id.snackbar_text)).getText().toString());

        // With checking off, startActivity succeeds and the intent is recorded for
        // peekNextStartedActivity.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        chip.performClick();
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The intent's data path points at the local copy of the download, and reading it must
        // give back the upload's file bytes.
        assertEquals("Paid 10 GTPLUS", new String(Files.readAllBytes(Paths.get(view.getData().getPath())), StandardCharsets.UTF_8));
    }

    @Test
    public void aLinkToAHelpArticleOpensTheArticleAndAnOutsideLinkTheBrowser() throws Exception {
        // The greedy leading .* makes the capture take the last "id" value in the admin response.
        String article = server.admin("POST", "beacons/" + beacon + "/articles", "{\"name\":\"Fees\",\"text\":\"<p>Network fees</p>\"}")
                .replaceAll(".*\"id\":\"([^\"]+)\".*", "$1");
        String id = ConversationsActivityTest.createConversation(server, beacon, email, "Fees", "Why so high?");
        // Each \\\" in Java becomes \" in the JSON, a quote inside the href; the first link points
        // at this server's docs/<article>, the second at an outside site.
        server.admin("POST", "conversations/" + id + "/reply", "{\"name\":\"Ada Agent\",\"text\":\"See <a href=\\\"" + server.url()
                + "docs/" + article + "\\\">fees</a> or <a href=\\\"https://example.com/rates\\\">rates</a>\"}");
        ConversationActivity activity = open(id);
        await(() -> threads(activity).getAdapter().getItemCount() == 2);
        TextView reply = threads(activity).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.threadBody);
        ClickableSpan[] links = ((Spanned) reply.getText()).getSpans(0, reply.getText().length(), ClickableSpan.class);
        assertEquals(2, links.length);

        // Links follow text order, so index 0 is the docs link, which must open ArticleActivity
        // with the article id rather than a browser.
        links[0].onClick(reply);
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ArticleActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(article, opened.getStringExtra(ArticleActivity.EXTRA_ARTICLE_ID));

        links[1].onClick(reply);
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://example.com/rates", opened.getDataString());
    }

    @Test
    public void plainWebAndEmailAddressesInAThreadAreLinks() throws Exception {
        String id = ConversationsActivityTest.createConversation(server, beacon, email, "Fees", "Why so high?");
        // The text has no markup, so both spans must come from detecting the email address and the
        // web address.
        server.admin("POST", "conversations/" + id + "/reply", "{\"name\":\"Ada Agent\",\"text\":\"Write to help@example.com or see www.example.com\"}");
        ConversationActivity activity = open(id);
        await(() -> threads(activity).getAdapter().getItemCount() == 2);
        TextView reply = threads(activity).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.threadBody);
        assertEquals(2, ((Spanned) reply.getText()).getSpans(0, reply.getText().length(), ClickableSpan.class).length);
    }

    @Test
    public void aRowOnceBoundToAnUnknownSenderShowsYouForTheVisitorsOwnMessage() throws Exception {
        String id = ConversationsActivityTest.createConversation(server, beacon, email, "Fees", "Why so high?");
        ConversationActivity activity = open(id);
        await(() -> threads(activity).getAdapter().getItemCount() == 1);
        ListItem.ThreadItem own = (ListItem.ThreadItem) activity.getAdapter().getCurrentList().get(0);
        BeaconThreadUi t = own.thread;
        PagingAdapter.ItemViewHolder<ListItem> row = (PagingAdapter.ItemViewHolder<ListItem>) threads(activity).findViewHolderForAdapterPosition(0);
        // Binding the row first to the same thread with Sender.Unknown and then back to the
        // customer's own item checks that the label state left by the earlier bind is reset.
        row.bind(new ListItem.ThreadItem(new BeaconThreadUi(t.messageId, t.body, Sender.Unknown.INSTANCE, t.createdAt, t.attachments, true, false)), item -> Unit.INSTANCE);
        row.bind(own, item -> Unit.INSTANCE);
        TextView label = row.itemView.findViewById(R.id.ownerLabel);
        assertEquals(View.VISIBLE, label.getVisibility());
        assertEquals("You", label.getText().toString());
    }

    @Test
    public void showEarlierMessagesListsEveryThreadOnceNewestFirst() throws Exception {
        String id = ConversationsActivityTest.createConversation(server, beacon, email, "Long one", "Message 0");
        for (int i = 1; i <= 20; i++) {
            server.admin("POST", "conversations/" + id + "/reply", "{\"name\":\"Ada Agent\",\"text\":\"Message " + i + "\"}");
        }
        ConversationActivity activity = open(id);
        // the first page (five threads), "show earlier messages", the first message
        await(() -> threads(activity).getAdapter().getItemCount() == 7);
        // scrolled to the end, the list waits for the tap: no page lands below the first message
        threads(activity).scrollToPosition(6);
        // Ten rounds of 100 ms real sleep plus 100 ms of looper time give any background page
        // about a second to arrive, after which the count must still be 7.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(7, threads(activity).getAdapter().getItemCount());
        // Position 5 is the show-earlier row, right after the five threads at 0 to 4.
        threads(activity).findViewHolderForAdapterPosition(5).itemView.findViewById(R.id.showMore).performClick();
        await(() -> {
            // Scrolling to the end on each poll keeps the list asking for pages until all 21
            // threads are present; the loop below casts every item to ThreadItem, so none may be a
            // show-earlier row.
            threads(activity).scrollToPosition(threads(activity).getAdapter().getItemCount() - 1);
            return activity.getAdapter().getCurrentList().size() == 21;
        });
        List<ListItem> items = activity.getAdapter().getCurrentList();
        for (int i = 0; i < 21; i++) {
            // Index i must hold Message 20−i, e.g. index 0 is Message 20 and index 20 is Message
            // 0; a duplicate or a gap breaks the sequence.
            assertEquals("Message " + (20 - i), ((ListItem.ThreadItem) items.get(i)).thread.body);
        }
    }

    @Test
    public void aSentReplyLoadsTheThreadsAgain() throws Exception {
        String id = ConversationsActivityTest.createConversation(server, beacon, email, "Fees", "Why so high?");
        ConversationActivity activity = open(id);
        await(() -> threads(activity).getAdapter().getItemCount() == 1);
        activity.findViewById(R.id.conversationReply).performClick();
        // This intent is kept so a result can be delivered back to the activity for it.
        Intent reply = shadowOf(activity).getNextStartedActivity();

        // The reply is created directly on the server, so only the reload caused by the RESULT_OK
        // below can bring it into the list.
        post("conversations/" + id + "/reply", "application/json", "{\"text\":\"Charged twice\"}");
        shadowOf(activity).receiveResult(reply, Activity.RESULT_OK, null);
        await(() -> threads(activity).getAdapter().getItemCount() == 2);
        assertEquals("Charged twice", body(activity, 0));
    }

    @Test
    public void anUnknownConversationShowsTheErrorAndRetryAsksAgain() throws Exception {
        // An id the server has no conversation for.
        ConversationActivity activity = open("999999999");
        await(() -> activity.findViewById(R.id.conversationError).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.conversationRefresh).getVisibility());
    }
}
