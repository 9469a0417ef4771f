/*
 * Turns the JSON payload of a realtime event into a RealtimeEventData value, decoding with codecs
 * that the constructor builds once from the shared JsonParser. Each parse method returns Empty
 * when decoding yields null or a required field is missing. The disconnect and message parsers
 * also return Ignored when the fields are present but the action or event type is not one they
 * map.
 */
package app.realtime;

import app.json.JsonCodec;
import app.json.JsonParser;
import com.melvinia.beacon.internal.data.realtime.EventAction;
import com.melvinia.beacon.internal.data.realtime.EventType;
import com.melvinia.beacon.internal.data.realtime.RealTimeEventApiWrapper;
import com.melvinia.beacon.internal.data.realtime.RealTimeEventDataApi;
import com.melvinia.beacon.internal.data.realtime.RealTimeTypingEvent;
import com.melvinia.beacon.internal.data.realtime.RealtimeEventData;
import com.melvinia.beacon.internal.data.remote.chat.UserApi;

public final class RealtimeEventParser {
    public final JsonCodec<RealTimeEventApiWrapper> eventAdapter;
    public final JsonCodec<RealTimeTypingEvent> typingAdapter;
    public final JsonCodec<UserApi> userAdapter;

    public RealtimeEventParser(JsonParser parser) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(parser, "parser");
        this.eventAdapter = parser.adapter(RealTimeEventApiWrapper.class);
        this.userAdapter = parser.adapter(UserApi.class);
        this.typingAdapter = parser.adapter(RealTimeTypingEvent.class);
    }

    public final RealtimeEventData parseAgentDisconnectEvent(String json) {
        RealTimeEventApiWrapper wrapper = this.eventAdapter.fromJson(json);
        RealTimeEventDataApi data;
        // The wrapper and its data are null-checked again for each field, so a null wrapper, null
        // data, or a missing action or chatId all lead to Empty.
        String action = wrapper != null && (data = wrapper.getData()) != null ? data.getAction() : null;
        String chatId = wrapper != null && (data = wrapper.getData()) != null ? data.getChatId() : null;
        if (action != null && chatId != null) {
            // Only the agent-disconnected action is recognised; anything else is unsupported
            EventAction eventAction = kotlin.jvm.internal.Intrinsics.areEqual(action, EventAction.AGENT_DISCONNECTED.getActionName())
                    ? EventAction.AGENT_DISCONNECTED
                    : EventAction.Unsupported;
            // For example, an action equal to AGENT_DISCONNECTED's action name with chatId "c1"
            // gives AgentDisconnected("c1"), while any other action string with a chatId gives
            // Ignored.
            return eventAction == EventAction.AGENT_DISCONNECTED ? new RealtimeEventData.AgentDisconnected(chatId) : RealtimeEventData.Ignored.INSTANCE;
        }
        return RealtimeEventData.Empty.INSTANCE;
    }

    public final RealtimeEventData parseMessageEvent(String json, EventType type) {
        RealTimeEventApiWrapper wrapper = this.eventAdapter.fromJson(json);
        RealTimeEventDataApi data = wrapper != null ? wrapper.getData() : null;
        String eventId = data != null ? data.getEventId() : null;
        String chatId = data != null ? data.getChatId() : null;
        // Empty strings count as missing here, unlike in parseAgentDisconnectEvent, so eventId
        // "e1" with chatId "" returns Empty. With both set, a type other than MESSAGE_ADDED or
        // MESSAGE_UPDATED, such as CHAT_ENDED, returns Ignored.
        if (eventId != null && eventId.length() != 0 && chatId != null && chatId.length() != 0) {
            return type == EventType.MESSAGE_ADDED ? new RealtimeEventData.MessageAdded(chatId, eventId) : (type == EventType.MESSAGE_UPDATED ? new RealtimeEventData.MessageUpdated(chatId, eventId) : RealtimeEventData.Ignored.INSTANCE);
        }
        return RealtimeEventData.Empty.INSTANCE;
    }

    public final RealtimeEventData parseTypingEvent(String json, boolean isTyping) {
        RealTimeTypingEvent event = this.typingAdapter.fromJson(json);
        // Only the presence of a user is checked. The note flag is copied into UserTyping or
        // UserStoppedTyping, as isTyping chooses, and a null event or user gives Empty.
        return (event != null ? event.getUser() : null) != null ? (isTyping ? new RealtimeEventData.UserTyping(event.isNote()) : new RealtimeEventData.UserStoppedTyping(event.isNote())) : RealtimeEventData.Empty.INSTANCE;
    }
}
