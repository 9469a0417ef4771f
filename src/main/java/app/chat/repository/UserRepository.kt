package app.chat.repository

import com.melvinia.beacon.internal.data.local.db.UserDB
import com.melvinia.beacon.internal.data.local.db.UserDao
import com.melvinia.beacon.internal.data.remote.chat.AuthorType
import com.melvinia.beacon.internal.data.remote.chat.UserApi

class UserRepository(@JvmField val userDao: UserDao, @JvmField val mapper: ChatEventMapper) {

    suspend fun getUser(userId: Long): UserDB? = userDao.loadUserById(userId)

    // With no server id, a customer gets Long.MAX_VALUE, and any
    // other type gets 1. ChatEventMapper.toUserApi turns both back into a null id, so the two
    // must stay in step.
    suspend fun saveUser(userApi: UserApi): Long = userDao.insert(
        UserDB(userApi.id ?: if (userApi.type == AuthorType.customer) Long.MAX_VALUE else 1L, userApi.type, userApi.displayName, userApi.initials, userApi.photo)
    )
}
