/*
 * Checks the rating flow shown after the agent ends a chat. It reuses ChatRealtimeTest by calling
 * that class's setup and teardown from its own, so each test starts with a chat the agent has
 * joined. The ratings config is saved and the agent's end is sent in setup, then the test waits
 * for the rating view. Screen changes run by animation, so waits for views use the looper with a
 * moving clock.
 */
package com.melvinia.beacon.internal.presentation.ui.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;
import android.widget.TextView;

import com.melvinia.beacon.ui.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import testing.MainLooper;

/** Rating a chat the agent ended, at the support server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ChatRatingTest {
    /**
     * Used only as a helper here; its setup and teardown are called by hand, and its fields are
     * read directly.
     */
    final ChatRealtimeTest chat = new ChatRealtimeTest();
    ChatActivity activity;

    @Before
    public void agentEndsTheChat() throws Exception {
        chat.openChat();
        // Saved after openChat, which writes a config without ratings, so ratings are on before
        // the agent ends the chat.
        chat.base.config("{\"chatEnabled\":true,\"ratingsEnabled\":true}");
        activity = chat.activity;
        chat.agent("{\"action\":\"end\"}");
        // The end arrives over realtime, and the rating view appears by animation, so the wait
        // moves the clock.
        motion("the rating", () -> activity.findViewById(R.id.positiveRating).isShown());
    }

    @After
    public void close() throws InterruptedException {
        chat.closeChat();
    }

    /** The screen's states change by animation, which needs the clock to move. */
    static void motion(String what, BooleanSupplier shown) {
        // Each poll advances the main looper's clock by 50 ms, so animations can finish.
        MainLooper.until(what, Duration.ofMillis(50), shown);
    }

    String serverChat() throws Exception {
        return chat.server.admin("POST", "chats/" + chat.chatId, "{\"action\":\"show\"}");
    }

    @Test
    public void positiveRatingIsSentToTheServer() throws Exception {
        assertEquals("How was your chat with Ana?", ((TextView) activity.findViewById(R.id.ratingViewTitle)).getText().toString());
        // Done stays disabled until a rating is picked.
        assertFalse(activity.findViewById(R.id.btnDone).isEnabled());
        activity.findViewById(R.id.positiveRating).performClick();
        activity.findViewById(R.id.btnDone).performClick();
        ChatActivityTest.waitFor("the rating at the server", () -> {
            try {
                // A positive rating is stored as 1 at the server.
                return serverChat().contains("\"rating\":1");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        motion("the confirmation", () -> activity.findViewById(R.id.ratingConfirmationButton).isShown());
        activity.findViewById(R.id.ratingConfirmationButton).performClick();
        ChatActivityTest.waitFor("the chat closed", activity::isFinishing);
    }

    @Test
    public void chatOpenedAfterASkippedRatingStartsEmpty() throws Exception {
        activity.findViewById(R.id.btnNoThanks).performClick();
        ChatActivityTest.waitFor("the chat closed", activity::isFinishing);
        chat.base.close();
        chat.activity = chat.base.openNewChat();
        // The message sent in openChat belongs to the skipped chat, so a new chat must not show
        // it.
        assertFalse(ChatActivityTest.shownTexts(chat.activity).contains("Where is my transfer?"));
    }

    @Test
    public void feedbackOverFiveHundredCharactersDisablesSubmit() throws Exception {
        activity.findViewById(R.id.neutralRating).performClick();
        activity.findViewById(R.id.ratingFeedbackReadOnly).performClick();
        EditText feedback = activity.findViewById(R.id.ratingFeedbackEditMode);
        motion("the feedback box", feedback::isShown);
        // 501 characters, one over the 500 the test name gives as the limit.
        feedback.setText(new String(new char[501]).replace('\0', 'a'));
        ChatActivityTest.waitFor("submit disabled", () -> !activity.findViewById(R.id.btnDone).isEnabled());
        feedback.setText("Quick and kind");
        ChatActivityTest.waitFor("submit enabled", () -> activity.findViewById(R.id.btnDone).isEnabled());
    }
}
