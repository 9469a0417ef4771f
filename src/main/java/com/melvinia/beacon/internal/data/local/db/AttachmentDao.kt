/*
 * Room writes on attachment rows: insert or replace by id, delete, and status or local-file
 * updates as a transfer progresses.
 */
package com.melvinia.beacon.internal.data.local.db

import android.net.Uri
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.melvinia.beacon.internal.data.remote.chat.ChatAttachmentStatus

@Dao
interface AttachmentDao {

    /**
     * An attachment whose id already exists replaces the old row whole.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAttachment(attachment: AttachmentDB)

    /**
     * Deleting an id with no row changes nothing.
     */
    @Query("DELETE FROM AttachmentDB WHERE id = :id")
    fun delete(id: String)

    /**
     * Changes only the status and leaves the stored file URI as it is.
     */
    @Query("UPDATE AttachmentDB SET status = :status WHERE id = :id")
    fun updateStatus(id: String, status: ChatAttachmentStatus)

    /**
     * A file that is on the device is a finished download.
     */
    @Query("UPDATE AttachmentDB SET localUri = :localUri, status = :status WHERE id = :id")
    fun updateLocalUri(id: String, localUri: Uri?, status: ChatAttachmentStatus = ChatAttachmentStatus.Finished)
}
