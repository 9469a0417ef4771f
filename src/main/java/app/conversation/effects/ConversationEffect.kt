/*
 * One-off view events the conversation screen emits as Messages: singleton signals for loading,
 * retry and showing more threads, and data events carrying a file name, article id or downloaded
 * file.
 */
package app.conversation.effects

import app.viewmodel.state.Message
import java.io.File

sealed class ConversationEffect : Message {
    object LoadingEffect : ConversationEffect()
    object RetryEffect : ConversationEffect()
    object ShowMoreThreads : ConversationEffect()
    data class DownloadAttachmentError(val fileName: String) : ConversationEffect()
    data class DownloadingThreadAttachment(val fileName: String) : ConversationEffect()
    data class OpenArticle(val articleId: String) : ConversationEffect()
    data class ShowDownloadedFile(val downloadedFile: File) : ConversationEffect()
}
