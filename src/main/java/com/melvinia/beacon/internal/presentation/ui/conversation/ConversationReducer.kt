/*
 * Serves the conversation screen: handleAction turns each ConversationCommand into a continuation
 * launched on a shared scope. Loading a conversation or more threads runs on uiContext, while
 * marking reads and downloading attachments run on ioContext. buildThreadItems turns domain
 * threads into rows, newest first, with the first row flagged as latest. buildListItems folds long
 * conversations behind a show-more item. Failures escaping a launched coroutine become an
 * ErrorState, and conversationId lets onCreate cancel that conversation's notification.
 */
package com.melvinia.beacon.internal.presentation.ui.conversation

import androidx.lifecycle.LifecycleOwner
import com.melvinia.beacon.internal.domain.model.ConversationThread
import com.melvinia.beacon.internal.domain.model.ConversationThreadPreviewApi
import com.melvinia.beacon.internal.domain.model.ConversationType
import com.melvinia.beacon.internal.domain.model.TranscriptEvent
import com.melvinia.beacon.internal.presentation.mvi.legacy.BaseBeaconViewStateReducer
import app.attachment.download.DownloadThreadAttachmentUseCase
import app.conversation.result.ConversationNotificationCanceller
import app.conversation.result.GetConversationThreadsUseCase
import app.conversation.result.GetConversationUseCase
import app.conversation.result.MarkConversationThreadAsReadUseCase
import app.article.state.ConversationCommand
import app.beacon.ui.state.BeaconThreadUi
import app.beacon.ui.state.Sender
import app.attachment.ChromeTabLauncher
import app.viewmodel.state.Action
import app.viewmodel.state.ViewState
import app.conversation.effects.ConversationEffect
import app.conversation.effects.DownloadThreadAttachmentContinuation
import app.conversation.effects.ListItem
import app.conversation.effects.LoadMoreThreadsContinuation
import app.conversation.effects.MarkThreadReadContinuation
import app.conversation.effects.ShowConversationContinuation
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class ConversationReducer(
    val getConversationUseCase: GetConversationUseCase,
    val getConversationThreadsUseCase: GetConversationThreadsUseCase,
    val markConversationThreadAsReadUseCase: MarkConversationThreadAsReadUseCase,
    val downloadThreadAttachmentUseCase: DownloadThreadAttachmentUseCase,
    val clearConversationNotificationUseCase: ConversationNotificationCanceller,
    private val externalLinkHandler: ChromeTabLauncher,
    private val uiContext: CoroutineContext = Dispatchers.Main,
    val ioContext: CoroutineContext = Dispatchers.IO
) : BaseBeaconViewStateReducer() {

  /**
   * Set only inside the GetConversation coroutine, so it stays null until that coroutine runs.
   */
  var conversationId: String? = null

  override fun handleAction(action: Action, previousState: ViewState) {

    when (action) {
      is ConversationCommand.GetConversation -> {
        val id = action.conversationId
        scope.launch(uiContext) {
          conversationId = id
          ShowConversationContinuation(this@ConversationReducer, id).invoke(this)
        }
      }
      is ConversationCommand.GetMoreConversationThreads -> {
        val id = action.conversationId
        val page = action.page
        scope.launch(uiContext) {
          LoadMoreThreadsContinuation(this@ConversationReducer, id, page).invoke(this)
        }
      }
      is ConversationCommand.ThreadRead -> {
        val threadId = action.threadId
        scope.launch(ioContext) {
          MarkThreadReadContinuation(this@ConversationReducer, threadId).invoke(this)
        }
      }
      is ConversationCommand.LoadInbox -> {
        dispatchViewEvent(ConversationEffect.LoadingEffect)
      }
      is ConversationCommand.DownloadThreadAttachment -> {
        val id = action.conversationId
        val attachment = action.attachment
        // The downloading effect goes out before the download coroutine is launched.
        setViewEvent(ConversationEffect.DownloadingThreadAttachment(attachment.filename))

        scope.launch(ioContext) {
          DownloadThreadAttachmentContinuation(this@ConversationReducer, id, attachment).invoke(this)
        }
      }
      is ConversationCommand.LinkClicked -> {
        // A URL that is a key in linkedArticleUrls opens the mapped article in the app; any other
        // URL goes to the external link handler.
        action.linkedArticleUrls[action.url]?.let {
          setViewEvent(ConversationEffect.OpenArticle(it))
        } ?: externalLinkHandler.openLink(action.url)
      }
      else -> setViewState(ViewState.EmptyState)
    }
  }

  /** Events are posted: the list items are built, and files downloaded, on ioContext. */
  override fun setViewEvent(viewEvent: app.viewmodel.state.Message) = postViewEvent(viewEvent)

  override fun onCreate(owner: LifecycleOwner) {
    // Nothing is cancelled if no conversation has been requested yet.
    conversationId?.let {
      clearConversationNotificationUseCase.cancelNotification(it)
    }
  }

  /**
   * Initialized with the other properties at construction; CoroutineScope adds its own Job, and
   * the handler turns any uncaught failure in a launched coroutine into an ErrorState.
   */
  private val scope: CoroutineScope =
    CoroutineScope(CoroutineExceptionHandler { _, throwable -> postViewState(ViewState.ErrorState(throwable)) })

  fun buildListItems(
      list: List<BeaconThreadUi>,
      activeConversation: ConversationThreadPreviewApi?,
      totalConversationThreads: Int
  ): List<ListItem> {

    val listItems = mutableListOf<ListItem>()

    // long conversations show the first 5 threads, a "show more" item and the preview
    if (activeConversation != null && maxOf(list.size, totalConversationThreads) >= 20) {
      // Example: with 25 rows and 30 in total, rows 0-4 stay visible, rows 5-24 go into one
      // ShowMoreItem and the preview comes last, giving seven items. With 3 rows but 20 in total,
      // all 3 show and the ShowMoreItem is empty, since the threshold uses the larger count.
      setViewEvent(ConversationEffect.ShowMoreThreads)

      val threads = list.map { ListItem.ThreadItem(it) }
      val allThreads = mutableListOf<ListItem.ThreadItem>()
      val initialThreads = mutableListOf<ListItem>()

      threads.forEachIndexed { index, beaconThreadUi ->
        if (index < 5) {
          initialThreads.add(beaconThreadUi)
        } else {
          allThreads.add(beaconThreadUi)
        }
      }

      initialThreads.add(ListItem.ShowMoreItem(allThreads))

      // A missing creator gives Unknown, the user's own post gives Nobody, and anyone else becomes
      // a Customer with their initials, name and image.
      val author: Sender = when {
        activeConversation.createdBy == null -> Sender.Unknown
        activeConversation.createdBy.isSelf -> Sender.Nobody
        else -> Sender.Customer(
            activeConversation.createdBy.initials,
            activeConversation.createdBy.name,
            activeConversation.createdBy.image
        )
      }

      // The preview row uses an empty id when the preview has none, has no attachments and is
      // marked as viewed.
      val beaconThreadUi = BeaconThreadUi(
          activeConversation.id.orEmpty(),
          activeConversation.preview,
          author,
          activeConversation.createdAt,
          emptyList(),
          true
      )

      listItems.addAll(initialThreads)
      listItems.add(ListItem.ThreadItem(beaconThreadUi))

    } else {
      // Without an active preview, or below 20 threads, every row maps one to one and no show-more
      // item is added.
      setViewEvent(ConversationEffect.LoadingEffect)

      val threads = list.map {
        ListItem.ThreadItem(it)
      }

      listItems.addAll(threads)
    }
    return listItems
  }

  fun buildThreadItems(
      list: List<ConversationThread>
  ): List<BeaconThreadUi> {
    val result = mutableListOf<BeaconThreadUi>()

    // Sorted newest first; a TRANSCRIPT thread is expanded in place at its own position, so its
    // events are not interleaved with other threads by time.
    val sorted = list.sortedWith(ConversationThreadDescComparator())

    sorted.forEach { conversationThread ->
      when (conversationThread.type) {
        ConversationType.CONVERSATION -> {

          val author: Sender = when {
            conversationThread.createdBy == null -> Sender.Unknown
            conversationThread.createdBy.isSelf -> Sender.Nobody
            else -> Sender.Customer(
                conversationThread.createdBy.initials,
                conversationThread.createdBy.name,
                conversationThread.createdBy.image
            )
          }

          // A thread counts as viewed when the user wrote it or when its customerViewed flag is
          // set.
          val thread = BeaconThreadUi(
              conversationThread.id,
              conversationThread.body,
              author,
              conversationThread.createdAt,
              conversationThread.attachments,
              author == Sender.Nobody || conversationThread.customerViewed
          )

          result.add(thread)
        }

        ConversationType.TRANSCRIPT -> {
          val transcript = conversationThread.transcript

          transcript
              ?.let {
                // Events are sorted newest first and each becomes its own row, all sharing the
                // parent thread's id and marked viewed; a null transcript adds nothing.
                it.events
                    .sortedWith(TranscriptEventDescComparator())
                    .forEach { te ->

                      val agents = it.agents

                      val author = if (te.author.isSelf) {
                        Sender.Nobody
                      } else {
                        // Every event author that is not self must appear in the transcript's
                        // agents, or the !! throws.
                        agents.firstOrNull { it.id == te.author.id }!!
                            .let {
                              Sender.Customer(it.initials, it.name, it.image)
                            }
                      }

                      val thread =
                        BeaconThreadUi(conversationThread.id, te.body, author, te.createdAt, te.attachments, true)

                      result.add(thread)
                    }
              }
        }

        else -> {
          //no-op
        }
      }
    }

    // Only the first row, the newest thread or the newest event of a leading transcript, is
    // flagged as latest; an empty result is returned unchanged.
    if (result.isNotEmpty()) {
      val firstThread = result[0]
      val latestThread = firstThread.copy(
          isTheLatestThread = true
      )

      result[0] = latestThread
    }
    return result
  }

  /** This thread, flagged as the conversation's latest or not. */
  private fun BeaconThreadUi.copy(isTheLatestThread: Boolean) =
    BeaconThreadUi(messageId, body, author, createdAt, attachments, customerViewed, isTheLatestThread)

  /**
   * Swapping the arguments to compareValues sorts descending: for items created at 10 and 20,
   * compare(item10, item20) is positive, so the later item comes first. The cast throws for
   * anything that is not a ConversationThread.
   */
  class ConversationThreadDescComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
      return compareValues(
          (o2 as ConversationThread).createdAt,
          (o1 as ConversationThread).createdAt
      )
    }
  }

  /**
   * Orders transcript events newest first by createdAt, with the same swapped arguments.
   */
  class TranscriptEventDescComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
      return compareValues(
          (o2 as TranscriptEvent).createdAt,
          (o1 as TranscriptEvent).createdAt
      )
    }
  }
}
