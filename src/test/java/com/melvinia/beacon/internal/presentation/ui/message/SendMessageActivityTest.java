/*
 * Exercises the contact form screen under Robolectric against a local support server reached
 * through the SDK's Koin graph. Setup gets a beacon with one agent and clears the stored email. It
 * then publishes a form config through the server's admin calls and has the SDK fetch it on the
 * test thread. Only after that does it build SendMessageActivity and wait until the form is shown.
 * Tests type into fields, answer the document picker with files made in the cache directory, and
 * check results on screen (errors, toasts, visibility) and on the server through ApiClient.
 */
package com.melvinia.beacon.internal.presentation.ui.message;

import testing.SupportSdk;

import static testing.SupportSdk.resolve;

import static org.junit.Assert.assertEquals;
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
import android.widget.Spinner;

import com.melvinia.beacon.internal.domain.model.BeaconConversationsApi;
import com.melvinia.beacon.internal.presentation.inject.modules.NetworkModuleKt;
import com.melvinia.beacon.internal.presentation.ui.conversations.ConversationsActivity;
import com.melvinia.beacon.ui.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.function.BooleanSupplier;

import app.BeaconDatastore;
import app.beacon.remote.ApiClient;
import app.di.AppKoin;
import app.di.DependencyResolver;
import chat.datastore.ChatRemoteApi;
import chat.datastore.ChatSource;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import stubs.support.SupportServer;

/** The contact form screen on the SDK's Koin graph against the support server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SendMessageActivityTest {
    /**
     * Format template whose %s receives the beacon id in open; the dropdown test turns custom
     * fields on by replacing the exact text "customFieldsEnabled":false, so that substring must
     * stay as written.
     */
    static final String CONFIG = "{\"id\":\"%s\",\"name\":\"Support\",\"display\":{\"color\":\"#32a8d9\"},"
            + "\"messagingEnabled\":true,\"messaging\":{\"contactForm\":{\"showName\":false,\"showSubject\":true,"
            + "\"allowAttachments\":true,\"customFieldsEnabled\":false,\"showGetInTouch\":true}}}";

    /**
     * Obtained from SupportServer.shared(); each test keeps its data apart under the beacon id
     * that SupportSdk.start returns.
     */
    SupportServer server;
    BeaconDatastore datastore;
    /**
     * Replaced by every reopen, so the helpers always read the most recently built screen.
     */
    SendMessageActivity activity;
    /**
     * Beacon id used in every admin path and formatted into the config template.
     */
    String beacon;

    @Before
    public void start() throws Throwable {
        server = SupportServer.shared();
        beacon = SupportSdk.start(server, "beacon-");
        // The stored email is emptied so the form opens without one; the first test then checks
        // that sending stores the typed address here.
        datastore = resolve(BeaconDatastore.class);
        datastore.setEmail("");
        // Gives the beacon an agent before the form is first opened.
        server.admin("POST", "beacons/" + beacon + "/agents", "{\"name\":\"Ada Agent\"}");
        open(CONFIG);
    }

    /** Serves the config, lets the SDK fetch it and opens the contact form. */
    void open(String config) throws Throwable {
        // The config is published with this test's beacon id filled into the template.
        server.admin("PUT", "beacons/" + beacon + "/config", String.format(config, beacon));
        ChatRemoteApi repository = resolve(ChatRemoteApi.class);
        // Fetches the published config synchronously on the test thread with the REMOTE_ONLY
        // source; the lambda cannot throw the checked IOException, so it is rethrown unchecked and
        // fails the test.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> {
            try {
                return repository.getConfig(ChatSource.REMOTE_ONLY, c);
            } catch (java.io.IOException e) {
                throw new java.io.UncheckedIOException(e);
            }
        });
        // The activity is built only after the fetch above has returned.
        reopen();
    }

    void reopen() {
        // setup() drives create, start and resume; the form becomes visible asynchronously, so the
        // wait keeps later field access from running before the form is shown.
        activity = Robolectric.buildActivity(SendMessageActivity.class).setup().get();
        waitFor(() -> activity.findViewById(R.id.messageForm).getVisibility() == View.VISIBLE);
    }


    /**
     * Polls through testing.MainLooper.until with a label naming the awaited state.
     */
    static void waitFor(BooleanSupplier condition) {
        testing.MainLooper.until("the contact form", condition);
    }

    EditText field(int id) {
        return activity.findViewById(id);
    }

    BeaconConversationsApi conversations() throws Throwable {
        ApiClient api = resolve(ApiClient.class);
        // Calls the SDK's ApiClient directly, passing 1, and casts the Object that runBlocking
        // returns.
        return (BeaconConversationsApi) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> api.getConversations(1, c));
    }

    File file(String name, long size) throws Exception {
        // Only the file's name and length matter to the tests, so setLength is used to reach the
        // size without writing content.
        File file = new File(activity.getCacheDir(), name);
        try (RandomAccessFile data = new RandomAccessFile(file, "rw")) {
            data.setLength(size);
        }
        return file;
    }

    /** Taps the attach button and answers the document picker with the file. */
    void attach(File file) {
        // Idling the main looper lets the click's handler start the picker before it is read.
        activity.findViewById(R.id.messageAttach).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // When the screen refuses another attachment no picker is started and this returns null,
        // so the fourth-attachment test clicks by hand instead of calling this helper.
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.getAction());
        // Answers the picker with RESULT_OK and a file Uri; the screen handles it asynchronously,
        // so callers wait for the row or toast that follows.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    ViewGroup attachments() {
        // Each accepted file adds one child row, so the child count is the number of accepted
        // attachments.
        return activity.findViewById(R.id.messageAttachments);
    }

    /**
     * Sends a complete form with one 2048-byte attachment, then checks the conversation on the
     * server, the remembered email and the previous-messages button.
     */
    @Test
    public void aValidFormCreatesAConversationAndPreviousMessagesOpensTheConversations() throws Throwable {
        field(R.id.messageEmail).setText("visitor@example.com");
        field(R.id.messageSubject).setText("Card declined");
        field(R.id.messageText).setText("My card was declined twice.");
        attach(file("receipt.pdf", 2048));
        // Waits for the attachment row before sending, so the picked file has been accepted by
        // then.
        waitFor(() -> attachments().getChildCount() == 1);
        activity.findViewById(R.id.messageSend).performClick();
        waitFor(() -> activity.findViewById(R.id.messageSent).getVisibility() == View.VISIBLE);
        // One conversation on the server with the typed subject shows the send reached it.
        BeaconConversationsApi sent = conversations();
        assertEquals(1, sent.getItems().size());
        assertEquals("Card declined", sent.getItems().get(0).getSubject());
        assertEquals("visitor@example.com", datastore.getEmail());

        // The previous-messages button must start ConversationsActivity and close this screen.
        activity.findViewById(R.id.messageSentPrevious).performClick();
        assertEquals(ConversationsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    /**
     * Leaving with back keeps the typed text, which the next screen restores without flagging the
     * still-empty email.
     */
    @Test
    public void aFormLeftWithBackComesBackOnTheNextOpening() throws Throwable {
        // Opening flags nothing: a field is flagged once the user edits it or sends.
        assertNull(field(R.id.messageEmail).getError());
        assertNull(field(R.id.messageText).getError());
        field(R.id.messageSubject).setText("Card declined");
        field(R.id.messageText).setText("Twice today.");
        activity.onBackPressed();
        assertTrue(activity.isFinishing());

        // A new activity instance, so the restored text cannot come from the finished screen's
        // views.
        reopen();
        assertEquals("Card declined", field(R.id.messageSubject).getText().toString());
        assertEquals("Twice today.", field(R.id.messageText).getText().toString());
        assertNull(field(R.id.messageEmail).getError());
    }

    @Test
    public void aDropdownFieldShowsItsOptionsByNameAndSendsThePickedId() throws Throwable {
        // Adds a required dropdown field whose options are id 1 red and id 5 blue.
        server.admin("POST", "beacons/" + beacon + "/custom-fields", "{\"name\":\"Colour\",\"required\":true,\"type\":\"dropdown\","
                + "\"options\":[{\"id\":1,\"label\":\"red\"},{\"id\":5,\"label\":\"blue\"}]}");
        // open publishes the edited config and builds a new activity, replacing the one made in
        // start.
        open(CONFIG.replace("\"customFieldsEnabled\":false", "\"customFieldsEnabled\":true"));
        // The dropdown is the first child of the custom field container.
        Spinner colour = (Spinner) ((ViewGroup) activity.findViewById(R.id.messageCustomFields)).getChildAt(0);
        // The adapter lists labels rather than ids, with blue at position 2.
        assertEquals("blue", colour.getAdapter().getItem(2));
        colour.setSelection(2);
        field(R.id.messageEmail).setText("visitor@example.com");
        field(R.id.messageSubject).setText("Colour");
        field(R.id.messageText).setText("Blue, please.");
        activity.findViewById(R.id.messageSend).performClick();
        waitFor(() -> activity.findViewById(R.id.messageSent).getVisibility() == View.VISIBLE);
        // This admin call returns the stored conversation's JSON; the picked option must arrive as
        // its id in string form, and the whole body serves as the failure message.
        String sent = server.admin("POST", "conversations/" + conversations().getItems().get(0).getId(), "{}");
        assertTrue(sent, sent.contains("\"value\":\"5\""));
    }

    @Test
    public void aMissingEmailOrMessageIsFlaggedAndNothingIsSent() throws Throwable {
        // An invalid email with an empty message: both get errors, the subject with text does not,
        // and the server gets no conversation.
        field(R.id.messageEmail).setText("not-an-email");
        field(R.id.messageSubject).setText("Hello");
        activity.findViewById(R.id.messageSend).performClick();
        // The send shows its loading state first; the refused form comes back with its errors.
        waitFor(() -> field(R.id.messageText).getError() != null && activity.findViewById(R.id.messageLoading).getVisibility() != View.VISIBLE);
        assertNotNull(field(R.id.messageEmail).getError());
        assertNull(field(R.id.messageSubject).getError());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.messageForm).getVisibility());
        // An empty conversation list on the server shows the refused form sent nothing.
        assertTrue(conversations().getItems().isEmpty());
    }

    @Test
    public void anAttachmentOverTheSizeLimitIsRefused() throws Throwable {
        // A file of 10,000,001 bytes, one over ten million, must be refused with a toast and leave
        // no row.
        attach(file("video.mp4", 10_000_001L));
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Attachments may be no larger than 10MB", ShadowToast.getTextOfLatestToast());
        assertEquals(0, attachments().getChildCount());
    }

    @Test
    public void aFourthAttachmentIsRefused() throws Throwable {
        // Three small files are accepted one at a time, each waited for before the next.
        for (int i = 1; i <= 3; i++) {
            attach(file("page" + i + ".txt", 100));
            // Copied into an effectively final local so the lambda can capture this pass's count.
            int count = i;
            waitFor(() -> attachments().getChildCount() == count);
        }
        activity.findViewById(R.id.messageAttach).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // No started picker shows the limit is enforced before the picker is opened.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(activity.getString(R.string.hs_beacon_message_attachments_max), ShadowToast.getTextOfLatestToast());
    }
}
