/*
 * Checks the Room chat database that the Koin graph builds. Event rows read back in time order
 * together with their author, attachments and unfurled media. A typing placeholder row turns into
 * a real message, statuses and attachment downloads update in place, and reset empties everything.
 * Blocking DAO calls go through io, which submits them to a single worker thread and waits;
 * suspend calls go through runBlocking; the observed query goes through firstValue, which drives
 * the main looper until the LiveData delivers.
 */
package com.melvinia.beacon.internal.data.local.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.melvinia.beacon.internal.data.remote.chat.AuthorType;
import com.melvinia.beacon.internal.data.remote.chat.ChatAttachmentStatus;
import com.melvinia.beacon.internal.data.remote.chat.ChatEventStatus;
import com.melvinia.beacon.internal.data.remote.chat.ChatEventType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.threeten.bp.OffsetDateTime;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.di.AppKoin;
import app.di.DependencyResolver;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

/** The chat database as the Koin graph builds it; Room refuses the main thread, so rows move on another one. */
@RunWith(RobolectricTestRunner.class)
public class ChatDatabaseTest {
    /**
     * With one worker thread, the DAO calls inside a single io block run in the order written; the
     * thread is shut down after each test.
     */
    private final ExecutorService io = Executors.newSingleThreadExecutor();
    private ChatDatabase database;
    private ChatEventDao events;

    @Before
    public void setUp() throws Exception {
        AppKoin.KoinStarter.startDefault(AppKoin.KoinStarter.INSTANCE, RuntimeEnvironment.getApplication(), null, 2);
        // The database and its event DAO come from the dependency graph, not built here, so the
        // test uses the SDK's own database setup.
        database = (ChatDatabase) new DependencyResolver(ChatDatabase.class, null, null).invoke();
        events = (ChatEventDao) new DependencyResolver(ChatEventDao.class, null, null).invoke();
        // reset at setup starts each test with empty tables.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> database.reset(continuation));
    }

    @After
    public void tearDown() {
        io.shutdown();
    }

    @Test
    public void eventsReadBackInTimeOrderWithAuthorAttachmentsAndMedia() throws Exception {
        // User 7 is inserted first; event "later" names it as author, and "first" has no author.
        UserDB agent = new UserDB(7L, AuthorType.agent, "Ann Agent", "AA", null);
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> database.userDao().insert(agent, continuation));
        io(() -> {
            // "later" is inserted before "first" but created five seconds after it, so the
            // read-back order must come from createdAt, not from insertion order.
            events.upsert(event("later", "second", "2024-05-01T10:00:05Z", ChatEventStatus.RECEIVED, 7L));
            events.upsert(event("first", "hello", "2024-05-01T10:00:00Z", ChatEventStatus.SENT, null));
            // The attachment is tied to "later" and the unfurled media to "first" through their
            // event id arguments.
            database.attachmentDao().insertAttachment(new AttachmentDB("a1", "later", "file.png", "http://files/a1", 12L, "image/png", "http://files/a1-large", null, ChatAttachmentStatus.Finished));
            database.unfurledMediaDao().upsert(new UnfurledMediaDB("first", "http://example.org", "link", "Example", "A page", null, "text/html", null));
            return null;
        });

        // EventFull joins each event to its author, attachments and unfurled media; index 0 is
        // "first" and index 1 is "later".
        List<ChatEventDao.EventFull> shown = firstValue(events.observeChatEventsWithAuthor());

        assertEquals(2, shown.size());
        assertEquals("first", shown.get(0).getEvent().getId());
        assertNull(shown.get(0).getAuthor());
        assertEquals("http://example.org", shown.get(0).getUnfurledMedia().get(0).getUrl());
        assertEquals(agent, shown.get(1).getAuthor());
        // The thumbnail URL is the value given after the content type in the AttachmentDB
        // constructor.
        assertEquals("http://files/a1-large", shown.get(1).getAttachments().get(0).getThumbnailUrl());
        assertEquals(OffsetDateTime.parse("2024-05-01T10:00:05Z"), shown.get(1).getEvent().getCreatedAt());
    }

    @Test
    public void typingPlaceholderBecomesTheMessageAndStatusesChange() throws Exception {
        ChatEventDao.EventFull message = io(() -> {
            // The placeholder has id "typing" and type isTypingMessage. updateIsTypingEvent
            // rewrites that row under the new id "bot-1" with the message body, time and type, so
            // afterwards no row with id "typing" remains.
            events.upsert(new ChatEventDB("typing", null, OffsetDateTime.parse("2024-05-01T10:00:00Z"), null, ChatEventStatus.LOCAL_ONLY, ChatEventType.isTypingMessage, 1L, false));
            events.updateIsTypingEvent("bot-1", "How can we help?", OffsetDateTime.parse("2024-05-01T10:00:02Z"), ChatEventType.message, ChatEventStatus.LOCAL_ONLY, "typing");
            // The status change is keyed by the new id and moves the single row from LOCAL_ONLY to
            // FAILED, which leaves LOCAL_ONLY empty.
            events.updateStatus("bot-1", ChatEventStatus.FAILED);
            assertEquals(0, events.countWithId("typing"));
            assertEquals(1, events.loadChatEventsByStatus(ChatEventStatus.FAILED).size());
            assertTrue(events.loadChatEventsByStatus(ChatEventStatus.LOCAL_ONLY).isEmpty());
            return events.getEventWithAuthor("bot-1");
        });
        assertEquals("How can we help?", message.getEvent().getBody());
        assertEquals(ChatEventType.message, message.getEvent().getType());
        // The rewritten row keeps a flag saying it replaced a typing event.
        assertTrue(message.getEvent().isUpdatingATypingEvent());

        AttachmentDB downloaded = io(() -> {
            AttachmentDao attachments = database.attachmentDao();
            attachments.insertAttachment(new AttachmentDB("a2", "bot-1", "doc.pdf", "http://files/a2", 3L, "application/pdf", null, null, ChatAttachmentStatus.Finished));
            // The attachment goes from Finished to Downloading and then back to Finished with a
            // local file URI; the read afterwards shows that updateLocalUri wrote both the URI and
            // the status.
            attachments.updateStatus("a2", ChatAttachmentStatus.Downloading);
            attachments.updateLocalUri("a2", Uri.parse("file:///cache/doc.pdf"), ChatAttachmentStatus.Finished);
            return events.getEventWithAuthor("bot-1").getAttachments().get(0);
        });
        assertEquals(Uri.parse("file:///cache/doc.pdf"), downloaded.getLocalUri());
        assertEquals(ChatAttachmentStatus.Finished, downloaded.getStatus());
    }

    @Test
    public void resetRemovesTheWholeChat() throws Exception {
        ChatEnvelopeDAO chats = database.chatEnvelopeDao();
        ChatEnvelopeDB saved = io(() -> {
            // The chat row, its agent update and an event all go in before reset, so the test sees
            // reset clear both the chat table and the event table.
            chats.insert(new ChatEnvelopeDB("chat-1", Long.MAX_VALUE, null, OffsetDateTime.parse("2024-05-01T10:00:00Z"), null, "presence-chat-1", "private-chat-1", false));
            chats.updateAgent(7L, "chat-1");
            events.upsert(event("first", "hello", "2024-05-01T10:00:00Z", ChatEventStatus.SENT, Long.MAX_VALUE));
            return chats.loadChatDB("chat-1");
        });
        assertEquals(Long.valueOf(7L), saved.getAgentId());

        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> database.reset(continuation));

        // The reads after reset still go through io, because Room refuses queries on the main
        // thread.
        assertNull(io(() -> chats.loadChatDB("chat-1")));
        assertEquals(0, (int) io(() -> events.countWithId("first")));
    }

    private static ChatEventDB event(String id, String body, String createdAt, ChatEventStatus status, Long authorId) {
        return new ChatEventDB(id, body, OffsetDateTime.parse(createdAt), null, status, ChatEventType.message, authorId, false);
    }

    /**
     * Submits the work to the single worker and blocks on it; an exception thrown inside comes
     * back from get wrapped in ExecutionException.
     */
    private <T> T io(Callable<T> work) throws Exception {
        return io.submit(work).get();
    }

    /** Room runs the query on its own thread and posts the result to the main looper. */
    private static <T> T firstValue(LiveData<T> liveData) throws InterruptedException {
        // LiveData runs its query only while it has an active observer, so this observer is added
        // only for that and ignores the values.
        Observer<T> observer = value -> { };
        liveData.observeForever(observer);
        // Up to 200 rounds of a 10 ms sleep plus a main-looper idle, about two seconds in all,
        // then it returns whatever value is present, which may be null.
        for (int i = 0; i < 200 && liveData.getValue() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        liveData.removeObserver(observer);
        return liveData.getValue();
    }
}
