package app.chat.remote;

import com.melvinia.beacon.internal.data.remote.chat.ChatAttachmentApi;
import com.melvinia.beacon.internal.data.remote.chat.ChatEnvelopeApi;
import com.melvinia.beacon.internal.data.remote.chat.ChatEventApi;
import com.melvinia.beacon.internal.data.remote.chat.RealtimeChannelApi;
import com.melvinia.beacon.internal.data.remote.chat.UserApi;
import com.melvinia.beacon.internal.domain.model.BeaconAgent;
import com.melvinia.beacon.internal.domain.model.TimelineEvent;

import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * This is the chat counterpart of ApiClient and uses the same suspend convention. Failures are
 * declared as ChatException, which carries an ErrorApi.
 */
public interface ChatApiClient {
    Object fetchUnreadChatCount(Continuation<? super Long> continuation) throws ChatException;

    Object fetchChatEvent(String id, Continuation<? super ChatEventApi> continuation) throws ChatException;

    Object fetchChatEvents(Continuation<? super List<ChatEventApi>> continuation) throws ChatException;

    Object fetchChatUser(Continuation<? super UserApi> continuation) throws ChatException;

    Object fetchChatEnvelope(String chatId, Continuation<? super ChatEnvelopeApi> continuation) throws ChatException;

    Object fetchLatestEnvelope(Continuation<? super ChatEnvelopeApi> continuation) throws ChatException;

    Object fetchChatAgents(Continuation<? super List<BeaconAgent>> continuation) throws ChatException;

    /**
     * Sending an event yields the updated envelope, whereas sendChatAttachment yields a single
     * event.
     */
    Object sendChatEvent(String chatId, String eventId, List<? extends TimelineEvent> events, String eventType,
            Map<String, String> metadata, Continuation<? super ChatEnvelopeApi> continuation) throws ChatException;

    /**
     * The event id is an int here, while fetchChatEvent takes a String id.
     */
    Object markEventRead(int eventId, String chatId, Continuation<? super Unit> continuation) throws ChatException;

    Object uploadChatAttachment(String chatId, String file, String mimeType, List<ChatAttachmentApi> attachments,
            Continuation<? super ChatEnvelopeApi> continuation) throws ChatException;

    Object sendChatAttachment(String chatId, ChatAttachmentApi attachment,
            Continuation<? super ChatEventApi> continuation) throws ChatException;

    /**
     * This is the only synchronous method: it returns the map directly and takes no continuation.
     */
    Map<String, RealtimeChannelApi> getRealtimeChannels(String updateChannelFull, String chatChannelFull)
            throws ChatException;
}
