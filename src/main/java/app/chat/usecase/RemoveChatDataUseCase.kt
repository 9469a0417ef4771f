/*
 * Wipes the locally held chat data in order: the database, then the stored preferences, then the
 * attachment files directory.
 */
package app.chat.usecase

import app.attachment.AttachmentHelper
import app.chat.repository.ChatPreferencesSource
import com.melvinia.beacon.internal.data.local.db.ChatDatabase

internal class RemoveChatDataUseCase(
  private val chatDatastore: ChatPreferencesSource,
  private val chatDatabase: ChatDatabase,
  private val attachmentHelper: AttachmentHelper
) {

  /**
   * Alias for invoke, for callers that don't use operator syntax.
   */
  suspend fun removeChatData() = invoke()

  suspend operator fun invoke() {
    chatDatabase.reset()
    chatDatastore.clear()
    attachmentHelper.clearFilesDirectory()
  }
}
