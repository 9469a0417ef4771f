/*
 * Sealed set of conversation commands: loading the inbox, a thread-read event, link taps,
 * attachment downloads, and fetching a conversation or further pages of its threads.
 */
package app.article.state

import app.viewmodel.state.Action
import com.melvinia.beacon.internal.domain.model.BeaconAttachment

internal sealed class ConversationCommand : Action {
  /**
   * LoadInbox is a singleton object, so every use is the same instance.
   */
  object LoadInbox : ConversationCommand()
  data class ThreadRead(
    val threadId: String
  ) : ConversationCommand()

  data class LinkClicked(
    val url: String,
    val linkedArticleUrls: Map<String, String>
  ) : ConversationCommand()

  data class DownloadThreadAttachment(
    val conversationId: String,
    val attachment: BeaconAttachment
  ) : ConversationCommand()

  data class GetConversation(val conversationId: String) : ConversationCommand()
  /**
   * The page is an unchecked Int, and conversationId says which conversation the page belongs to.
   */
  data class GetMoreConversationThreads(
    val conversationId: String,
    val page: Int
  ) : ConversationCommand()
}
