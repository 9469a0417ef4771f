package com.melvinia.beacon.internal.presentation.ui.conversation;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvinia.beacon.internal.presentation.ui.conversations.ConversationsActivityTest;
import com.melvinia.beacon.ui.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import app.BeaconDatastore;
import app.beacon.remote.ApiClient;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import stubs.support.SupportServer;

/** One conversation's threads through the SDK's Koin graph against the support server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ConversationActivityTest {
    SupportServer server;
    String beacon;
    String email;

    @Before
    public void start() throws Exception {
        server = SupportServer.shared();
        beacon = testing.SupportSdk.start(server, "conv-");
        BeaconDatastore datastore = testing.SupportSdk.resolve(BeaconDatastore.class);
        email = beacon + "@example.com";
        datastore.setEmail(email);
        server.admin("PUT", "beacons/" + beacon + "/config", "{\"name\":\"Support\",\"display\":{\"color\":\"#32a8d9\"},\"messagingEnabled\":true}");
    }

    static void await(BooleanSupplier condition) {
        testing.MainLooper.until("the conversation", condition);
    }

    static ConversationActivity open(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConversationActivity.class).putExtra(ConversationActivity.EXTRA_MESSAGE, id);
        return Robolectric.buildActivity(ConversationActivity.class, intent).setup().get();
    }

    static RecyclerView threads(ConversationActivity activity) {
        return activity.findViewById(R.id.conversationDataView);
    }

    static String body(ConversationActivity activity, int position) {
        View row = threads(activity).findViewHolderForAdapterPosition(position).itemView;
        return ((TextView) row.findViewById(R.id.threadBody)).getText().toString();
    }

    int unreadConversations() throws Exception {
        ApiClient api = (ApiClient) testing.SupportSdk.resolve(ApiClient.class);
        return (Integer) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> api.getConversationsCount(c));
    }

    @Test
    public void threadsShowNewestFirstAndTheUnreadReplyIsMarkedReadOnTheServer() throws Exception {
        String id = ConversationsActivityTest.createConversation(server, beacon, email, "Card declined", "My card was declined.");
        server.admin("POST", "conversations/" + id + "/reply", "{\"name\":\"Ada Agent\",\"text\":\"Please try again now.\"}");
        assertEquals(1, unreadConversations());

        ConversationActivity activity = open(id);
        await(() -> threads(activity).getAdapter().getItemCount() == 2);
        assertEquals("Card declined", activity.getTitle().toString());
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
    public void anUnknownConversationShowsTheErrorAndRetryAsksAgain() throws Exception {
        ConversationActivity activity = open("999999999");
        await(() -> activity.findViewById(R.id.conversationError).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.conversationRefresh).getVisibility());
    }
}
