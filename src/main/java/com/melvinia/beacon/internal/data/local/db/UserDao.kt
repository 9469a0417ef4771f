/*
 * Room access to users: protected blocking queries sit behind public suspend wrappers, so callers
 * outside the DAO reach them only through the IO dispatcher.
 */
package com.melvinia.beacon.internal.data.local.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Callers suspend; the blocking queries run on the IO dispatcher.
 */
@Dao
abstract class UserDao {

    /**
     * Returns null when no user has this id.
     */
    @Query("SELECT * FROM UserDB WHERE id = :id")
    protected abstract fun loadUser(id: Long): UserDB?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    protected abstract fun insertUser(user: UserDB): Long

    /**
     * Null means the user is not stored locally.
     */
    suspend fun loadUserById(id: Long): UserDB? = withContext(Dispatchers.IO) { loadUser(id) }

    /**
     * Replaces any user with the same id and returns the row id Room reports.
     */
    suspend fun insert(user: UserDB): Long = withContext(Dispatchers.IO) { insertUser(user) }
}
