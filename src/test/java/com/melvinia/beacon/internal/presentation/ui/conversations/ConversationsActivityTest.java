/*
 * Drives ConversationsActivity under Robolectric against the shared SupportServer. start turns on
 * messaging with previous messages and clears the stored email, so each test decides whether the
 * activity knows the customer or asks for an address first. createConversation creates a customer
 * conversation over the support API and is also used by ConversationActivityTest. Tests page the
 * list by scrolling and waiting on the adapter count, while await pumps the main looper.
 */
package com.melvinia.beacon.internal.presentation.ui.conversations;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvinia.beacon.internal.presentation.ui.conversation.ConversationActivity;
import com.melvinia.beacon.internal.presentation.ui.home.HomeActivity;
import com.melvinia.beacon.ui.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import app.BeaconDatastore;
import stubs.support.SupportServer;

/** The previous conversations list through the SDK's Koin graph against the support server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ConversationsActivityTest {
    /**
     * Besides enabling messaging, this config keeps chat off and turns previous messages on, which
     * the list screen and the home button test rely on.
     */
    static final String CONFIG = "{\"name\":\"Support\",\"display\":{\"color\":\"#32a8d9\"},\"messagingEnabled\":true,"
            + "\"messaging\":{\"chatEnabled\":false,\"previousMessages\":true}}";

    SupportServer server;
    BeaconDatastore datastore;
    String beacon;
    String email;

    @Before
    public void start() throws Exception {
        server = SupportServer.shared();
        beacon = testing.SupportSdk.start(server, "convs-");
        datastore = testing.SupportSdk.resolve(BeaconDatastore.class);
        email = beacon + "@example.com";
        // Cleared so the activity starts with no customer; tests that need the list set the email
        // themselves before opening it.
        datastore.setEmail("");
        server.admin("PUT", "beacons/" + beacon + "/config", CONFIG);
    }

    /** A conversation the customer started, through the support API; gives its id. */
    public static String createConversation(SupportServer server, String beacon, String email, String subject, String text) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "v1/" + beacon + "/conversations").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Authorization", "Beacon Email=" + email);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(("{\"subject\":\"" + subject + "\",\"message\":\"" + text + "\"}").getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(201, c.getResponseCode());
        // The conversation id is read from this header; a status other than 201 has already failed
        // the test above.
        return c.getHeaderField("Resource-ID");
    }

    static void await(BooleanSupplier condition) {
        testing.MainLooper.until("the conversations list", condition);
    }

    static RecyclerView list(ConversationsActivity activity) {
        return activity.findViewById(R.id.conversationsDataView);
    }

    static String subject(ConversationsActivity activity, int position) {
        View row = list(activity).findViewHolderForAdapterPosition(position).itemView;
        return ((TextView) row.findViewById(R.id.firstThread)).getText().toString();
    }

    @Test
    public void conversationsArePagedFromTheServerAndARowOpensItsConversation() throws Exception {
        String first = null;
        for (int i = 1; i <= 7; i++) {
            String id = createConversation(server, beacon, email, "Question " + i, "Text " + i);
            if (i == 1) first = id;
        }
        // Set after the seven conversations exist and before the activity is built, so the first
        // load is made as this customer.
        datastore.setEmail(email);
        ConversationsActivity activity = Robolectric.buildActivity(ConversationsActivity.class).setup().get();

        // the server pages by five, newest first
        await(() -> list(activity).getAdapter().getItemCount() == 5);
        assertEquals("Question 7", subject(activity, 0));
        // Bringing position 4, the end of page one, into view makes the list ask for page two: 5 +
        // 2 = 7 items.
        list(activity).scrollToPosition(4);
        await(() -> list(activity).getAdapter().getItemCount() == 7);
        list(activity).scrollToPosition(6);
        // Idling lays out the newly scrolled rows so the holder at 6, the oldest conversation
        // (Question 1), exists.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Question 1", subject(activity, 6));

        list(activity).findViewHolderForAdapterPosition(6).itemView.performClick();
        // A row opens ConversationActivity for a result, with the id of that row's conversation;
        // position 6 is the first one created.
        Intent open = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(ConversationActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(first, open.getStringExtra(ConversationActivity.EXTRA_MESSAGE));
    }

    @Test
    public void aVisitorGivesAnEmailFirstAndAnInvalidOneIsRefused() throws Exception {
        createConversation(server, beacon, email, "Earlier question", "Hello");
        ConversationsActivity activity = Robolectric.buildActivity(ConversationsActivity.class).setup().get();
        EditText input = activity.findViewById(R.id.conversationsEmail);
        await(() -> activity.findViewById(R.id.conversationsEmailForm).getVisibility() == View.VISIBLE);

        // An address with a doubled @ must be refused with an error on the input field.
        input.setText("a@@b");
        activity.findViewById(R.id.conversationsEmailSubmit).performClick();
        await(() -> input.getError() != null);
        // the form stays, with its error, and no spinner
        assertEquals(View.VISIBLE, activity.findViewById(R.id.conversationsEmailForm).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.conversationsLoading).getVisibility());
        // The refused address is not stored, so the datastore still holds the value set in start.
        assertEquals("", datastore.getEmail());

        // A valid address is stored, and the list then loads the one conversation created for it.
        input.setText(email);
        activity.findViewById(R.id.conversationsEmailSubmit).performClick();
        await(() -> list(activity).getAdapter().getItemCount() == 1);
        assertEquals("Earlier question", subject(activity, 0));
        assertEquals(email, datastore.getEmail());
    }

    @Test
    public void theHomeScreensPreviousMessagesButtonOpensTheList() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.askPreviousButton).performClick();
        assertEquals(ConversationsActivity.class.getName(), shadowOf(home).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }
}
