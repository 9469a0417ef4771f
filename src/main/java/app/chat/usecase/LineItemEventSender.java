/*
 * Records a text line item in the chat as a system-authored event with status RECEIVED, built from
 * a freshly generated id and the current UTC time. sendLineItem is a Kotlin suspend function in
 * compiled form, and the continuation is handed on to the repository save.
 */
package app.chat.usecase;

import com.melvinia.beacon.internal.data.local.db.DefaultUsers;
import com.melvinia.beacon.internal.data.remote.chat.ChatEventApi;
import com.melvinia.beacon.internal.data.remote.chat.ChatEventStatus;
import com.melvinia.beacon.internal.data.remote.chat.ChatEventType;

import com.melvinia.beacon.internal.data.extensions.DateExtensionsKt;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;

import app.chat.repository.ChatEventRepository;
import app.chat.repository.IdGenerator;

public final class LineItemEventSender {

    public final IdGenerator chatIdGenerator;
    public final ChatEventRepository chatEventRepository;

    public final Object sendLineItem(String text, Continuation<? super Unit> cont) {
        // The event carries an empty list in its list slot and null as its last argument.
        ChatEventApi chatEventApi = new ChatEventApi(this.chatIdGenerator.generate(), ChatEventType.lineItem, text, DateExtensionsKt.nowUTCFormattedToApi(), DefaultUsers.INSTANCE.getSYSTEM_AUTHOR_API(), CollectionsKt.emptyList(), null);
        Object result = this.chatEventRepository.saveEvent(chatEventApi, ChatEventStatus.RECEIVED, cont);
        // If saveEvent suspended, the COROUTINE_SUSPENDED marker has to be returned so the caller
        // waits; otherwise the save has already finished and Unit is returned.
        return result == kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
    }


    public LineItemEventSender(IdGenerator chatIdGenerator, ChatEventRepository chatEventRepository) {
        this.chatIdGenerator = chatIdGenerator;
        this.chatEventRepository = chatEventRepository;
    }
}
