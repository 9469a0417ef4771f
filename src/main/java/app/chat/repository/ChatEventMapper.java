/*
 * Converts chat events and users between API objects and database rows, filling in defaults for
 * missing fields on the way to the API. An author without an id is stored under a placeholder id,
 * either Long.MAX_VALUE or 1, chosen by author type. toUserApi turns either placeholder back into
 * a null id, so both directions must keep the same two values. toChatUser and toAuthorUi build UI
 * agents and keep the stored id unchanged, placeholders included.
 */
package app.chat.repository;

import com.melvinia.beacon.internal.data.extensions.DateExtensionsKt;
import com.melvinia.beacon.internal.data.local.db.AttachmentDB;
import com.melvinia.beacon.internal.data.local.db.ChatEventDB;
import com.melvinia.beacon.internal.data.local.db.ChatEventDao;
import com.melvinia.beacon.internal.data.local.db.UserDB;
import com.melvinia.beacon.internal.data.remote.chat.ChatAttachmentApi;
import com.melvinia.beacon.internal.data.remote.chat.ChatEventApi;
import com.melvinia.beacon.internal.data.remote.chat.ChatEventStatus;
import com.melvinia.beacon.internal.data.remote.chat.ChatEventType;
import com.melvinia.beacon.internal.data.remote.chat.ThumbnailUrl;
import com.melvinia.beacon.internal.data.remote.chat.UserApi;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Iterator;

import chat.authorswitch.AuthorTypeSwitchMap;
import app.chat.actions.ChatState.Agent;

public final class ChatEventMapper {
    public final ChatEventDB toChatEventDB(ChatEventApi chatEventApi, ChatEventStatus chatEventStatus) {
        UserApi author = chatEventApi.getAuthor();
        Long authorId;
        if (author != null) {
            // A present id is used unchanged; otherwise the author type's table entry picks the
            // placeholder, where entry 1 gives Long.MAX_VALUE and any other entry gives 1.
            authorId = author.getId() != null ? author.getId().longValue() : AuthorTypeSwitchMap.$SwitchMap$com$melvinia$beacon$internal$data$remote$chat$AuthorType[author.getType().ordinal()] == 1 ? Long.MAX_VALUE : 1L;
        } else {
            authorId = null;
        }
        // The second timestamp is the moment of mapping, not a value read from the API event.
        return new ChatEventDB(chatEventApi.getId(), chatEventApi.getBody(), DateExtensionsKt.parseToOffsetDateTime(chatEventApi.getCreatedAt()), org.threeten.bp.OffsetDateTime.now(), chatEventStatus, chatEventApi.getType(), authorId, false);
    }

    public final ChatEventApi toChatEventApi(ChatEventDao.EventFull eventFull) {
        ChatEventDB event = eventFull.getEvent();
        String id = event.getId();
        ChatEventType type = event.getType();
        String body = event.getBody();
        if (body == null) {
            body = "";
        }
        String createdAt = DateExtensionsKt.formatToApi(event.getCreatedAt());
        UserApi userApi = toUserApi(eventFull.getAuthor(), true);
        Iterable attachments = eventFull.getAttachments();
        // Sizes the list to the attachment count when attachments is a Collection, and to 10
        // otherwise.
        ArrayList attachmentApis = new ArrayList(CollectionsKt.collectionSizeOrDefault(attachments, 10));
        Iterator it = attachments.iterator();
        while (it.hasNext()) {
            AttachmentDB attachmentDB = (AttachmentDB) it.next();
            String name = attachmentDB.getName();
            String url = attachmentDB.getUrl();
            Long size = attachmentDB.getSize();
            String mime = attachmentDB.getMime();
            String thumbnailUrl = attachmentDB.getThumbnailUrl();
            // A missing name, url or mime becomes an empty string and a missing size becomes 1;
            // the stored thumbnail url fills only the last ThumbnailUrl slot, as an empty string
            // when absent.
            ChatAttachmentApi chatAttachmentApi = new ChatAttachmentApi(attachmentDB.getId(), name != null ? name : "", url != null ? url : "", size != null ? size.longValue() : 1L, mime != null ? mime : "", new ThumbnailUrl(null, null, thumbnailUrl == null ? "" : thumbnailUrl), attachmentDB.getLocalUri(), attachmentDB.getStatus());
            attachmentApis.add(chatAttachmentApi);
        }
        return new ChatEventApi(id, type, body, createdAt, userApi, attachmentApis, null);
    }

    public final UserApi toUserApi(UserDB userDB, boolean nullIfNoId) {
        // Both placeholder ids map to null, so a stored id of 1, for example, never reaches the
        // API object as 1.
        Long emptyAuthorId = userDB.getId() == Long.MAX_VALUE || userDB.getId() == 1 ? null : Long.valueOf(userDB.getId());
        // toChatEventApi passes true, so an event whose author has a placeholder id ends up with a
        // null author.
        if (nullIfNoId && emptyAuthorId == null) {
            return null;
        }
        return new UserApi(emptyAuthorId, userDB.getType(), userDB.getDisplayName(), userDB.getInitials(), userDB.getPhoto());
    }

    public final Agent toChatUser(UserDB userDB) {
        return new Agent(userDB.getId(), userDB.getType(), userDB.getDisplayName(), userDB.getInitials(), userDB.getPhoto());
    }

    public final Agent toAuthorUi(UserDB userDB) { return toChatUser(userDB); }
}
