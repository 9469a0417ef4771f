/*
 * Coroutine body that RealtimeEventHandler launches when a chat-ended event arrives for the
 * current chat. It carries the handler and the parsed event. Both create and invoke build a fresh
 * copy bound to a new completion and scope. invokeSuspend then finishes the chat session through
 * the handler's ChatSessionManager. The end reason comes from the event only when the session has
 * already started.
 */
package app.realtime;

import com.melvinia.beacon.internal.data.realtime.RealtimeEventData;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;

import app.chat.session.ChatSessionManager;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "app.realtime.RealtimeEventHandler$handleChatEnded$1", f = "RealtimeEventHandler.kt", l = {}, m = "invokeSuspend")
public final class ChatEndedContinuation extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {

    // Scope set by create or invoke on each new copy; the body itself never reads it.
    public CoroutineScope p$;

    public final RealtimeEventHandler realtimeHandler;
    public final RealtimeEventData.ChatEnded event;

    public final kotlin.coroutines.Continuation<Unit> create(Object value, kotlin.coroutines.Continuation<?> completion) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(completion, "completion");

        ChatEndedContinuation chatEndedContinuation = new ChatEndedContinuation(this.realtimeHandler, this.event, completion);
        chatEndedContinuation.p$ = (CoroutineScope)value;

        return (kotlin.coroutines.Continuation<Unit>) (kotlin.coroutines.Continuation) chatEndedContinuation;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        kotlin.coroutines.Continuation completion = (kotlin.coroutines.Continuation) continuation;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(completion, "completion");

        ChatEndedContinuation chatEndedContinuation = new ChatEndedContinuation(this.realtimeHandler, this.event, completion);
        chatEndedContinuation.p$ = (CoroutineScope)scope;

        return chatEndedContinuation.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.ResultKt.throwOnFailure(result);

        // A session that never started is finished as STALE_UNASSIGNED, whatever the event said.
        // For example, an AGENT_END_CHAT event that arrives before start still yields
        // STALE_UNASSIGNED.
        ChatSessionManager.EndReason endReason = this.realtimeHandler.chatState.isStarted()
                ? this.event.reason : ChatSessionManager.EndReason.STALE_UNASSIGNED;

        this.realtimeHandler.chatState.finish(endReason);
        return Unit.INSTANCE;
    }

    public ChatEndedContinuation(RealtimeEventHandler realtimeEventHandler, RealtimeEventData.ChatEnded event, kotlin.coroutines.Continuation completion) {
        super(2, completion);
        this.realtimeHandler = realtimeEventHandler;
        this.event = event;
    }

}
