/*
 * Stores and reads chat envelopes by id and changes the agent of a stored chat.
 */
package com.melvinia.beacon.internal.data.local.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface ChatEnvelopeDAO {

    /**
     * Inserting an id that already exists replaces the whole row, isEnded included.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(chat: ChatEnvelopeDB)

    /**
     * Returns null when no chat with that id is stored.
     */
    @Query("SELECT * FROM ChatEnvelopeDB WHERE id = :chatId")
    fun loadChatDB(chatId: String): ChatEnvelopeDB?

    @Query("UPDATE ChatEnvelopeDB SET agentId = :agentId WHERE id = :chatId")
    fun updateAgent(agentId: Long, chatId: String)
}
