/*
 * Turns raw realtime events into chat-state work. handleEvent maps the event name to an EventType
 * and parses the JSON payload into a RealtimeEventData subtype through RealtimeEventParser. It
 * then launches a dedicated coroutine handler on its own scope for each actionable kind. Message,
 * chat-ended and agent-disconnected events are acted on only when ChatPreferencesSource reports
 * their chat ID as the current chat. The scope combines an IO dispatcher, a SupervisorJob and a
 * logging exception handler, so one failing handler neither cancels the others nor throws back
 * into handleEvent.
 */
package app.realtime;

import com.melvinia.beacon.internal.data.realtime.EventType;
import com.melvinia.beacon.internal.data.realtime.RealTimeEventApiWrapper;
import com.melvinia.beacon.internal.data.realtime.RealTimeEventDataApi;
import com.melvinia.beacon.internal.data.realtime.RealtimeEventData;
import com.melvinia.beacon.internal.data.remote.chat.UserApi;

import kotlin.jvm.internal.Intrinsics;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

import java.util.Objects;

import kotlinx.coroutines.CoroutineExceptionHandler;

import chat.realtime.usecase.AgentTypingUseCase;
import chat.realtime.usecase.MessageAddedUseCase;
import chat.realtime.usecase.MessageUpdatedUseCase;
import app.chat.repository.ChatPreferencesSource;
import app.chat.repository.ChatRepository;
import app.chat.session.ChatSessionManager;
import app.chat.session.HelpBot;
import app.chat.usecase.StartChatUseCase;

public final class RealtimeEventHandler {

    /**
     * Every handler coroutine is launched here, so cancelling job cancels all handlers still
     * running.
     */
    public final CoroutineScope scope;
    /**
     * SupervisorJob means a child that fails cancels neither its siblings nor this job, so later
     * events are still handled.
     */
    public final CompletableJob job;
    /**
     * Receives exceptions that escape launched handlers. Without it, they would go to the default
     * uncaught-exception handling.
     */
    public final CoroutineExceptionHandler exceptionHandler;

    /**
     * Holds the JSON adapters and per-type parse methods. handleEvent also reaches into its
     * userAdapter and eventAdapter directly for the agent-joined and chat-ended cases.
     */
    public final RealtimeEventParser parser;
    public final ChatRepository chatRepository;
    /**
     * Shared with ChatEndedContinuation, which reads isStarted and calls finish on it.
     */
    public final ChatSessionManager chatState;
    public final HelpBot helpBot;
    public final StartChatUseCase startChatUseCase;
    public final AgentTypingUseCase agentTypingUseCase;
    public final MessageAddedUseCase messageAddedUseCase;
    public final MessageUpdatedUseCase messageUpdatedUseCase;
    /**
     * Source of the current-chat check that gates message, chat-ended and agent-disconnected
     * events.
     */
    public final ChatPreferencesSource chatDatastore;

    public RealtimeEventHandler(ChatRepository chatRepository, RealtimeEventParser realtimeEventParser,
           ChatSessionManager chatSessionManager, HelpBot helpBot, AgentTypingUseCase agentTypingUseCase,
           MessageAddedUseCase messageAddedUseCase, MessageUpdatedUseCase messageUpdatedUseCase,
           ChatPreferencesSource chatDatastore, StartChatUseCase startChatUseCase, kotlin.coroutines.CoroutineContext ioContext, int defaultsMask) {

        // The IO dispatcher replaces the passed context when its default flag is set
        CoroutineContext ioDispatcher;
        // 0x200 is bit 9, which matches ioContext's position among the parameters counted from
        // zero. A mask of 0x200 ignores ioContext even when it is non-null, while a mask of 0 uses
        // it.
        if ((defaultsMask & 0x200) != 0) {
            ioDispatcher = Dispatchers.getIO();
        } else {
            ioDispatcher = ioContext;
        }

        // The checks run after the default is applied, so a null ioContext passes when the default
        // flag is set but fails otherwise.
        Intrinsics.checkNotNullParameter(chatRepository, "chatRepository");
        Intrinsics.checkNotNullParameter(realtimeEventParser, "parser");
        Intrinsics.checkNotNullParameter(chatSessionManager, "chatState");
        Intrinsics.checkNotNullParameter(helpBot, "helpBot");
        Intrinsics.checkNotNullParameter(agentTypingUseCase, "agentTypingUseCase");
        Intrinsics.checkNotNullParameter(messageAddedUseCase, "messageAddedUseCase");
        Intrinsics.checkNotNullParameter(messageUpdatedUseCase, "messageUpdatedUseCase");
        Intrinsics.checkNotNullParameter(chatDatastore, "chatDatastore");
        Intrinsics.checkNotNullParameter(startChatUseCase, "startChatUseCase");
        Intrinsics.checkNotNullParameter(ioDispatcher, "ioContext");

        this.chatRepository = chatRepository;
        this.parser = realtimeEventParser;
        this.chatState = chatSessionManager;
        this.helpBot = helpBot;
        this.agentTypingUseCase = agentTypingUseCase;
        this.messageAddedUseCase = messageAddedUseCase;
        this.messageUpdatedUseCase = messageUpdatedUseCase;
        this.chatDatastore = chatDatastore;
        this.startChatUseCase = startChatUseCase;

        // A null parent makes the job a root, so no outer job's cancellation reaches these
        // handlers.
        this.job = SupervisorKt.SupervisorJob(null);
        CoroutineExceptionHandler.Key exceptionHandlerKey = CoroutineExceptionHandler.Key;
        this.exceptionHandler = new RealtimeExceptionHandler(exceptionHandlerKey);
        this.scope = CoroutineScopeKt.CoroutineScope(ioDispatcher.plus(this.job).plus(this.exceptionHandler));
    }

    /**
     * Never throws on bad input. Any exception during parsing, including an unknown event name, is
     * logged, mapped to RealtimeEventData.Empty.INSTANCE, and ends in the "Ignoring" log below.
     */
    public final void handleEvent(String eventName, String data) {
        Intrinsics.checkNotNullParameter(eventName, "eventName");
        Intrinsics.checkNotNullParameter(data, "data");

        RealtimeEventParser eventParser = this.parser;
        Objects.requireNonNull(eventParser);
        Intrinsics.checkNotNullParameter(eventName, "eventName");
        Intrinsics.checkNotNullParameter(data, "data");

        RealtimeEventData parsedEvent;
        try {
            EventType type = EventType.Companion.fromEventName(eventName);
            // The switch goes through the ordinal-to-label table in RealtimeEventTypeMapping. An
            // EventType without an entry maps to 0 and takes the default branch as Ignored.
            switch (RealtimeEventTypeMapping.$SwitchMap$com$melvinia$beacon$internal$data$realtime$EventType[type.ordinal()]) {
                case 1:
                case 2:
                    // Added and updated messages share one parse method, which is told which type
                    // to build.
                    parsedEvent = eventParser.parseMessageEvent(data, type);
                    break;
                case 3:
                    {
                        UserApi user = eventParser.userAdapter.fromJson(data);
                        // A missing user or a user without an ID is not an agent-joined event and
                        // is mapped to Empty.
                        if (user != null && user.getId() != null) {
                            parsedEvent = new RealtimeEventData.AgentJoined(user);
                            break;
                        }
                        parsedEvent = RealtimeEventData.Empty.INSTANCE;
                        break;
                    }
                case 4:
                case 5:
                    {
                        RealTimeEventApiWrapper wrapper = eventParser.eventAdapter.fromJson(data);
                        RealTimeEventDataApi eventData;
                        String chatId;
                        // A missing wrapper, missing data, or null or empty chat ID all map to
                        // Empty, so no chat is ended without an ID to check.
                        if (wrapper != null && (eventData = wrapper.getData()) != null) {
                            chatId = eventData.getChatId();
                        } else {
                            chatId = null;
                        }
                        if (chatId == null || chatId.length() == 0) {
                            parsedEvent = RealtimeEventData.Empty.INSTANCE;
                            break;
                        }
                        // Only the two chat-ended types reach this point: CHAT_ENDED_INACTIVE
                        // becomes STALE_USER_ACTIVITY and CHAT_ENDED becomes AGENT_END_CHAT.
                        ChatSessionManager.EndReason endReason = type == EventType.CHAT_ENDED_INACTIVE
                                ? ChatSessionManager.EndReason.STALE_USER_ACTIVITY : ChatSessionManager.EndReason.AGENT_END_CHAT;
                        parsedEvent = new RealtimeEventData.ChatEnded(chatId, endReason);
                        break;
                    }
                case 6:
                    parsedEvent = eventParser.parseAgentDisconnectEvent(data);
                    break;
                case 7:
                    // Customer inactivity needs nothing from the payload, so data is not read.
                    parsedEvent = RealtimeEventData.CustomerInactive.INSTANCE;
                    break;
                case 8:
                    parsedEvent = eventParser.parseTypingEvent(data, true);
                    break;
                case 9:
                    parsedEvent = eventParser.parseTypingEvent(data, false);
                    break;
                default:
                    parsedEvent = RealtimeEventData.Ignored.INSTANCE;
                    break;
            }
        } catch (Exception exception) {
            // Only Exception subclasses are caught; Errors are not caught here and reach the
            // caller.
            timber.log.Timber.w("Error parsing the JSON from realtime event " + exception.getMessage());
            parsedEvent = RealtimeEventData.Empty.INSTANCE;
        }

        // Each launch returns at once and handleEvent never waits for a handler, so handlers for
        // successive events may run concurrently on the scope's dispatcher.
        if (parsedEvent instanceof RealtimeEventData.MessageAdded) {
            RealtimeEventData.MessageAdded addedEvent = (RealtimeEventData.MessageAdded)parsedEvent;
            // The handler receives only the event ID, not the parsed message.
            if (this.chatDatastore.isCurrentChat(addedEvent.chatId)) {
                kotlinx.coroutines.BuildersKt.launch(this.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new MessageAddedHandler(this, addedEvent.eventId));
            }
        } else if (parsedEvent instanceof RealtimeEventData.MessageUpdated) {
            RealtimeEventData.MessageUpdated updatedEvent = (RealtimeEventData.MessageUpdated)parsedEvent;
            if (this.chatDatastore.isCurrentChat(updatedEvent.chatId)) {
                kotlinx.coroutines.BuildersKt.launch(this.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new MessageUpdatedHandler(this, updatedEvent.eventId));
            }
        } else {
            if (parsedEvent instanceof RealtimeEventData.CustomerInactive) {
                // Unlike the message events, customer inactivity and agent-joined launch without a
                // current-chat check.
                kotlinx.coroutines.BuildersKt.launch(this.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new InactivityCustomerHandler(this));
            } else if (parsedEvent instanceof RealtimeEventData.AgentJoined) {
                UserApi user = ((RealtimeEventData.AgentJoined)parsedEvent).user;
                kotlinx.coroutines.BuildersKt.launch(this.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new AgentAddedHandler(this, user));
            } else if (parsedEvent instanceof RealtimeEventData.ChatEnded) {
                // A ChatEnded for another chat is dropped silently, without the ignore log.
                if (this.chatDatastore.isCurrentChat(((RealtimeEventData.ChatEnded)parsedEvent).chatId)) {
                    // The null completion is supplied when launch starts the coroutine through
                    // create, which copies the handler and event into a new instance.
                    kotlinx.coroutines.BuildersKt.launch(this.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new ChatEndedContinuation(this, (RealtimeEventData.ChatEnded)parsedEvent, null));
                }
            } else if (parsedEvent instanceof RealtimeEventData.AgentDisconnected) {
                String chatId = ((RealtimeEventData.AgentDisconnected)parsedEvent).chatId;
                // Disconnects for other chats are dropped without logging.
                if (this.chatDatastore.isCurrentChat(chatId)) {
                    kotlinx.coroutines.BuildersKt.launch(this.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new AgentLeftChatHandler(this));
                }
            } else if (parsedEvent instanceof RealtimeEventData.UserTyping) {
                // Both typing handlers launch only when the event's isNote flag is false. Otherwise
                // the event is dropped without logging.
                if (!((RealtimeEventData.UserTyping)parsedEvent).isNote) {
                    kotlinx.coroutines.BuildersKt.launch(this.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new AgentTypingHandler(this));
                }
            } else if (parsedEvent instanceof RealtimeEventData.UserStoppedTyping) {
                if (!((RealtimeEventData.UserStoppedTyping)parsedEvent).isNote) {
                    kotlinx.coroutines.BuildersKt.launch(this.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new AgentTypingStoppedHandler(this));
                }
            } else {
                // Everything else, including Empty and Ignored, is logged and dropped.
                timber.log.Timber.i("Ignoring realtime Event " + parsedEvent);
            }
        }
    }
}
