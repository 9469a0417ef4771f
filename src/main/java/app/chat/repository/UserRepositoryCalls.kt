/*
 * Bridges UserRepository's continuation-taking methods to suspend functions. Each hands the
 * current continuation to the Java method, which returns either the result or COROUTINE_SUSPENDED
 * and then resumes the continuation later.
 */
package app.chat.repository

import com.melvinia.beacon.internal.data.local.db.UserDB
import com.melvinia.beacon.internal.data.remote.chat.UserApi
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/** UserRepository's continuation-passing methods, as the Kotlin callers suspend on them. */
internal suspend fun UserRepository.getUser(userId: Long): UserDB? =
    suspendCoroutineUninterceptedOrReturn { getUser(userId, it) }

internal suspend fun UserRepository.saveUser(userApi: UserApi): Long =
    suspendCoroutineUninterceptedOrReturn { saveUser(userApi, it) }
