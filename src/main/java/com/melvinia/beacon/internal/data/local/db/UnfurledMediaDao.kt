/*
 * Writes link previews; a second preview for the same event and url replaces the first.
 */
package com.melvinia.beacon.internal.data.local.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy

@Dao
interface UnfurledMediaDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun upsert(media: UnfurledMediaDB)
}
