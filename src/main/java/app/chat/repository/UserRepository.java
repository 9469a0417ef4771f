/*
 * Loads and stores users through UserDao as Kotlin suspend calls that take a Continuation, turning
 * a UserApi into a UserDB row on save.
 */
package app.chat.repository;

import com.melvinia.beacon.internal.data.local.db.UserDB;
import com.melvinia.beacon.internal.data.local.db.UserDao;
import com.melvinia.beacon.internal.data.remote.chat.UserApi;

import kotlin.coroutines.Continuation;

import chat.authorswitch.AuthorTypeSwitchMap;

public final class UserRepository {
    public final ChatEventMapper mapper;
    public final UserDao userDao;

    public UserRepository(UserDao userDao, ChatEventMapper mapper) {
        this.userDao = userDao;
        this.mapper = mapper;
    }

    public final Object getUser(long userId, Continuation<? super UserDB> continuation) {
        return this.userDao.loadUserById(userId, continuation);
    }

    public final Object saveUser(UserApi userApi, Continuation<? super Long> continuation) {
        UserDao userDao = this.userDao;
        // A user without an id gets the same placeholder as in ChatEventMapper.toChatEventDB:
        // Long.MAX_VALUE when the author type's table entry is 1, and 1 otherwise.
        return userDao.insert(new UserDB(userApi.getId() != null ? userApi.getId().longValue() : AuthorTypeSwitchMap.$SwitchMap$com$melvinia$beacon$internal$data$remote$chat$AuthorType[userApi.getType().ordinal()] == 1 ? Long.MAX_VALUE : 1L, userApi.getType(), userApi.getDisplayName(), userApi.getInitials(), userApi.getPhoto()), continuation);
    }
}
