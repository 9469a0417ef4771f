package com.melvinia.beacon.internal.presentation.ui.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvinia.beacon.internal.core.model.BeaconConfigApi;
import com.melvinia.beacon.internal.data.remote.chat.ChatEventApi;
import com.melvinia.beacon.internal.presentation.inject.modules.NetworkModuleKt;
import com.melvinia.beacon.ui.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.BeaconDatastore;
import app.chat.remote.ChatApiClient;
import app.chat.repository.ChatPreferencesSource;
import app.di.AppKoin;
import app.di.DependencyResolver;
import app.json.moshi.MoshiJsonParser;
import app.realtime.MessageCountChecker;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import stubs.support.SupportServer;

/** The live chat screen against the support server stand-in, with the agent played by admin calls. */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {
    SupportServer server;
    BeaconDatastore datastore;

    @Before
    public void start() throws Exception {
        server = SupportServer.shared();
        NetworkModuleKt.setSupportApiUrl(server.url());
        AppKoin.KoinStarter.startDefault(AppKoin.KoinStarter.INSTANCE, RuntimeEnvironment.getApplication(), null, 2);
        datastore = resolve(BeaconDatastore.class);
        String beacon = "beacon-" + System.nanoTime();
        datastore.setBeaconId(beacon);
        resolve(ChatPreferencesSource.class).clear();
        server.admin("POST", "beacons/" + beacon + "/agents", "{\"name\":\"Ana Lopes\"}");
    }

    @SuppressWarnings("unchecked")
    static <T> T resolve(Class<T> type) {
        return (T) new DependencyResolver(type, null, null).invoke();
    }

    void config(String messaging) {
        datastore.saveBeaconConfig(MoshiJsonParser.instance.fromJson(BeaconConfigApi.class,
                "{\"id\":\"" + datastore.getBeaconId() + "\",\"display\":{\"color\":\"#1F7CE0\"},\"messagingEnabled\":true,\"messaging\":" + messaging + "}"));
    }

    static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 2400; i++) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) return;
            Thread.sleep(25);
        }
        throw new AssertionError("Timed out waiting for " + what);
    }

    static List<String> shownTexts(ChatActivity activity) {
        RecyclerView list = activity.findViewById(R.id.chatHistoryRecycler);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) collect(list.getChildAt(i), texts);
        return texts;
    }

    static void collect(View view, List<String> texts) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0 && view.getVisibility() == View.VISIBLE) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), texts);
        }
    }

    static void send(ChatActivity activity, String text) {
        ((EditText) activity.findViewById(R.id.chatComposerInput)).setText(text);
        activity.findViewById(R.id.chatComposerSend).performClick();
    }

    static List<String> serverMessages() throws InterruptedException {
        List<String> bodies = new ArrayList<>();
        ChatApiClient api = resolve(ChatApiClient.class);
        List<ChatEventApi> events = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> api.fetchEvents(c));
        for (ChatEventApi e : events) bodies.add(e.getBody());
        return bodies;
    }

    @Test
    public void firstMessageStartsTheChatAndTheAgentsReplyShowsAfterTheRefresh() throws Exception {
        config("{\"chatEnabled\":true}");
        ActivityController<ChatActivity> controller = Robolectric.buildActivity(ChatActivity.class).setup();
        ChatActivity activity = controller.get();
        send(activity, "My wallet shows no balance");
        ChatPreferencesSource chat = resolve(ChatPreferencesSource.class);
        waitFor("the chat on the server", () -> !chat.getChatId().isEmpty() && chat.getChatState() != null
                && chat.getChatState().name().equals("AWAITING_AGENT"));
        assertEquals("My wallet shows no balance", serverMessages().get(0));

        server.admin("POST", "chats/" + chat.getChatId(), "{\"action\":\"reply\",\"text\":\"Let me look into it\"}");
        resolve(MessageCountChecker.class).start();
        waitFor("the agent's reply", () -> shownTexts(activity).contains("Let me look into it"));
        assertTrue(shownTexts(activity).contains("My wallet shows no balance"));
    }
}
