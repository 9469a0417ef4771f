/*
 * Exercises the reply screen under Robolectric against a local support server through the SDK's
 * Koin graph. Setup gets a beacon and stores an email built from its id. It publishes a config
 * with the subject hidden and attachments allowed, then fetches that config on the test thread.
 * Finally it posts a conversation straight to the server's v1 API under that email and keeps the
 * id from the Resource-ID header. Each test opens ComposeReplyActivity for that conversation and
 * checks the screen, the thread list read back with GET, the subscription admin call or toasts.
 */
package com.melvinia.beacon.internal.presentation.ui.reply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.melvinia.beacon.internal.presentation.ui.conversation.ConversationActivity;
import com.melvinia.beacon.ui.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import app.BeaconDatastore;
import chat.datastore.ChatRemoteApi;
import chat.datastore.ChatSource;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import stubs.support.SupportServer;

/** The reply screen through the SDK's Koin graph against the support server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ComposeReplyActivityTest {
    SupportServer server;
    String beacon;
    /**
     * Built from the beacon id so each test uses a different address; set in the datastore and
     * sent in the Authorization header of direct requests.
     */
    String email;
    /**
     * Id of the conversation created in start, read from the Resource-ID response header.
     */
    String conversation;
    BeaconDatastore datastore;

    @Before
    public void start() throws Exception {
        server = SupportServer.shared();
        beacon = testing.SupportSdk.start(server, "reply-");
        datastore = testing.SupportSdk.resolve(BeaconDatastore.class);
        email = beacon + "@example.com";
        datastore.setEmail(email);
        // Published before the fetch below; the subject is hidden and attachments are allowed.
        server.admin("PUT", "beacons/" + beacon + "/config", "{\"name\":\"Support\",\"display\":{\"color\":\"#32a8d9\"},\"messagingEnabled\":true,"
                + "\"messaging\":{\"contactForm\":{\"showName\":false,\"showSubject\":false,\"allowAttachments\":true,\"customFieldsEnabled\":false,\"showGetInTouch\":true}}}");
        ChatRemoteApi repository = testing.SupportSdk.resolve(ChatRemoteApi.class);
        // Synchronous fetch on the test thread with the DEFAULT source; the checked IOException is
        // rethrown unchecked because the lambda cannot throw it.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> {
            try {
                return repository.getConfig(ChatSource.DEFAULT, c);
            } catch (IOException e) {
                throw new java.io.UncheckedIOException(e);
            }
        });
        // Created over HTTP rather than through a screen so every reply test starts from an
        // existing conversation; getHeaderField gives null if the header is absent.
        conversation = request("POST", "v1/" + beacon + "/conversations", "{\"subject\":\"Fees\",\"message\":\"Why so high?\"}")
                .getHeaderField("Resource-ID");
    }

    /**
     * Sends one request authenticated as the test's email. A non-null json is written as a UTF-8
     * body, while null sends none, as for GET. getResponseCode makes the exchange complete before
     * the connection is returned, so callers can read headers or the body.
     */
    HttpURLConnection request(String method, String path, String json) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path).openConnection();
        c.setRequestMethod(method);
        c.setRequestProperty("Authorization", "Beacon Email=" + email);
        if (json != null) {
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
        }
        c.getResponseCode();
        return c;
    }

    /** The conversation's threads as the server holds them. */
    String threads() throws IOException {
        // Reads the whole body as UTF-8; tests only search it with contains, so nothing is parsed.
        // getInputStream throws an IOException on an error status.
        try (InputStream in = request("GET", "v1/" + beacon + "/conversations/" + conversation + "/threads", null).getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /**
     * Polls through testing.MainLooper.until, labelled with the awaited screen.
     */
    static void await(BooleanSupplier condition) {
        testing.MainLooper.until("the reply screen", condition);
    }

    /**
     * Every call builds a new activity for the same conversation and runs it to resumed; the
     * controller is returned so callers can get the instance.
     */
    ActivityController<ComposeReplyActivity> open() {
        return Robolectric.buildActivity(ComposeReplyActivity.class, ComposeReplyActivity.createIntent(RuntimeEnvironment.getApplication(), conversation)).setup();
    }

    /**
     * Checks the conversation screen's reply button, then the draft lifecycle: text left with back
     * returns in a new screen, sending it posts it, and a third screen opens empty.
     */
    @Test
    public void theReplyButtonOpensTheReplyScreenAndADraftComesBackThenIsSent() throws Exception {
        ConversationActivity screen = Robolectric.buildActivity(ConversationActivity.class,
                new android.content.Intent(RuntimeEnvironment.getApplication(), ConversationActivity.class).putExtra(ConversationActivity.EXTRA_MESSAGE, conversation)).setup().get();
        screen.findViewById(R.id.conversationReply).performClick();
        // The started intent carries the same conversation id under EXTRA_MESSAGE.
        assertEquals(conversation, shadowOf(screen).getNextStartedActivity().getStringExtra(ConversationActivity.EXTRA_MESSAGE));

        ComposeReplyActivity first = open().get();
        ((EditText) first.findViewById(R.id.replyMessage)).setText("The fee was charged twice");
        first.onBackPressed();
        // The second screen is only opened once the first is finishing, so the text typed there
        // has been left behind by then.
        await(first::isFinishing);

        ComposeReplyActivity second = open().get();
        EditText message = second.findViewById(R.id.replyMessage);
        // The draft arrives after setup, so its text is awaited rather than read at once.
        await(() -> "The fee was charged twice".equals(message.getText().toString()));
        second.findViewById(R.id.replySend).performClick();
        await(second::isFinishing);
        assertTrue(threads().contains("The fee was charged twice"));

        // a sent reply leaves no draft behind
        EditText fresh = open().get().findViewById(R.id.replyMessage);
        // One idle lets any pending restore run, so an empty field shows that sending left no
        // draft.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", fresh.getText().toString());
    }

    File file(ComposeReplyActivity activity, String name, long size) throws IOException {
        // Only the name and length matter, so setLength reaches the size without writing content.
        File file = new File(activity.getCacheDir(), name);
        try (RandomAccessFile data = new RandomAccessFile(file, "rw")) {
            data.setLength(size);
        }
        return file;
    }

    /** Taps the attach button and answers the document picker with the file. */
    void attach(ComposeReplyActivity activity, File file) {
        activity.findViewById(R.id.replyAttach).performClick();
        // Idling lets the click's handler start the picker before it is read; a refused attachment
        // starts none, which is why the limit test clicks by hand.
        shadowOf(Looper.getMainLooper()).idle();
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.getAction());
        // Answers the picker with RESULT_OK and a file Uri; rows appear asynchronously, so callers
        // wait for them.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    @Test
    public void aReplyCarriesItsAttachmentButNotARemovedOne() throws Exception {
        ComposeReplyActivity activity = open().get();
        ViewGroup rows = activity.findViewById(R.id.replyAttachments);
        attach(activity, file(activity, "receipt.pdf", 2048));
        attach(activity, file(activity, "statement.txt", 100));
        await(() -> rows.getChildCount() == 2);
        for (int i = 0; i < rows.getChildCount(); i++) {
            // Rows are matched by displayed name, so the test does not rely on their order.
            if ("statement.txt".equals(((TextView) rows.getChildAt(i).findViewById(R.id.attachmentName)).getText().toString())) {
                rows.getChildAt(i).findViewById(R.id.attachmentRemove).performClick();
            }
        }
        // Waits for the removal to show before typing and sending.
        await(() -> rows.getChildCount() == 1);
        ((EditText) activity.findViewById(R.id.replyMessage)).setText("The receipt is attached");
        activity.findViewById(R.id.replySend).performClick();
        await(activity::isFinishing);
        String threads = threads();
        assertTrue(threads.contains("The receipt is attached") && threads.contains("receipt.pdf"));
        // The removed file's name must appear nowhere in the server's threads.
        assertFalse(threads.contains("statement.txt"));
    }

    @Test
    public void anOversizedFileAndAFourthAttachmentAreRefusedWithTheirMessages() throws Exception {
        ComposeReplyActivity activity = open().get();
        ViewGroup rows = activity.findViewById(R.id.replyAttachments);
        attach(activity, file(activity, "video.mp4", 10_000_001L));
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Attachments may be no larger than 10MB", ShadowToast.getTextOfLatestToast());
        for (int i = 1; i <= 3; i++) {
            attach(activity, file(activity, "page" + i + ".txt", 100));
            // Copied into an effectively final local so the lambda can capture this pass's count.
            int count = i;
            await(() -> rows.getChildCount() == count);
        }
        activity.findViewById(R.id.replyAttach).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // No picker is started once three attachments are listed.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(activity.getString(R.string.hs_beacon_message_attachments_max), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aReplySubscribesTheDeviceToTheConversationsPushes() throws Exception {
        datastore.setPushToken("push-token");
        ComposeReplyActivity activity = open().get();
        ((EditText) activity.findViewById(R.id.replyMessage)).setText("Any news?");
        activity.findViewById(R.id.replySend).performClick();
        await(activity::isFinishing);
        // The admin call returns a JSON array of subscribed device ids, expected to hold only this
        // device.
        assertEquals("[\"" + datastore.getDeviceId() + "\"]", server.admin("POST", "conversations/" + conversation + "/subscriptions", "{}"));
    }

    @Test
    public void aReplyBeingSentShowsItsLoading() throws Exception {
        ComposeReplyActivity activity = open().get();
        ((EditText) activity.findViewById(R.id.replyMessage)).setText("Any news?");
        activity.findViewById(R.id.replySend).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.replyLoading).getVisibility());
        await(activity::isFinishing);
    }

    @Test
    public void aBlankReplyIsRefused() throws Exception {
        ComposeReplyActivity activity = open().get();
        EditText message = activity.findViewById(R.id.replyMessage);
        message.setText("   ");
        activity.findViewById(R.id.replySend).performClick();
        await(() -> message.getError() != null);
        assertFalse(activity.isFinishing());
        // Checks that no thread body on the server is those three spaces.
        assertFalse(threads().contains("\"body\":\"   \""));
        assertNotNull(message.getError());
    }
}
