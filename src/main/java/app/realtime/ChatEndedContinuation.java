package app.realtime;

import com.melvinia.beacon.internal.data.realtime.RealtimeEventData;

import i.a.b0;

import kotlin.Unit;

import app.chat.session.ChatSessionManager;

@g.x.j.a.e(c = "com.melvinia.beacon.internal.data.realtime.RealtimeEventHandler$handleChatEnded$1", f = "RealtimeEventHandler.kt", l = {}, m = "invokeSuspend")
public final class ChatEndedContinuation extends g.x.j.a.i_2 implements g.z.b.p_2 {

    public b0 p$;

    public final RealtimeEventHandler realtimeHandler;
    public final RealtimeEventData.f event;

    public final g.x.d<Unit> create(Object value, g.x.d<?> completion) {
        g.z.c.i_2.e(completion, "completion");

        // Each start gets its own instance, carrying the handler, the event and the coroutine
        // scope in p$.
        ChatEndedContinuation chatEndedContinuation = new ChatEndedContinuation(this.realtimeHandler, this.event, completion);
        chatEndedContinuation.p$ = (b0)value;

        return (g.x.d<Unit>) (g.x.d) chatEndedContinuation;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        g.x.d completion = (g.x.d) continuation;
        g.z.c.i_2.e(completion, "completion");

        // Direct invocation builds a fresh instance and runs its body immediately with Unit.
        ChatEndedContinuation chatEndedContinuation = new ChatEndedContinuation(this.realtimeHandler, this.event, completion);
        chatEndedContinuation.p$ = (b0)scope;

        return chatEndedContinuation.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.ResultKt.throwOnFailure(result);

        // The event's own end reason is used only when the chat has started. A chat that never
        // started always ends as STALE_UNASSIGNED, whatever the event says.
        ChatSessionManager.EndReason endReason = this.realtimeHandler.chatState.isStarted()
                ? this.event.b : ChatSessionManager.EndReason.STALE_UNASSIGNED;

        this.realtimeHandler.chatState.finish(endReason);
        return Unit.INSTANCE;
    }

    public ChatEndedContinuation(RealtimeEventHandler realtimeEventHandler, RealtimeEventData.f event, g.x.d completion) {
        super(2, completion);
        this.realtimeHandler = realtimeEventHandler;
        this.event = event;
    }

}
