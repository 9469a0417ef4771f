/*
 * Runs the reply compose screen: reduce turns each action into either a new view state or a
 * one-off screen event. LoadForm builds a cached FormState from the contact form config and the
 * conversation's stored draft. DeleteAttachment, ValidateForm and addAttachment then copy that
 * form with a recomputed formValid. A send sets the state to loading on uiContext, runs the use
 * case on ioContext and publishes its result. isSending stops CloseScreen from saving a draft and
 * closing during that time.
 */
package com.melvinia.beacon.internal.presentation.ui.reply

import app.BeaconDatastore
import app.article.state.ConversationAction
import app.attachment.Attachment
import app.draft.storage.DraftStorage
import app.conversation.result.SendReplyUseCase
import app.attachment.AttachmentHelper
import app.viewmodel.state.Action
import app.viewmodel.state.ViewState
import app.beacon.reply.AttachmentSelectedContinuation
import app.beacon.reply.ReplyScreenEvent
import app.beacon.reply.ReplyViewState
import com.melvinia.beacon.internal.presentation.mvi.legacy.BaseBeaconViewStateReducer
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

internal class ComposeReplyReducer(
    private val sendReplyUseCase: SendReplyUseCase,
    private val datastore: BeaconDatastore,
    private val draftsProvider: DraftStorage,
    val attachmentHelper: AttachmentHelper,
    private val uiContext: CoroutineContext = Dispatchers.Main,
    private val ioContext: CoroutineContext = Dispatchers.IO
) : BaseBeaconViewStateReducer() {
    /**
     * Used as the first message and to clear the draft once the user edits the text.
     */
    private val emptyText = ""
    /**
     * Catches failures from coroutines launched in scope, such as attachment selection and
     * sending. It clears isSending so that CloseScreen can save drafts again.
     */
    private val errorHandler = CoroutineExceptionHandler { _, _ ->
        isSending = false
        setViewState(ViewState.EmptyState)
    }
    /**
     * The scope holds only the error handler, so each launch passes uiContext as its dispatcher.
     */
    private val scope = CoroutineScope(errorHandler)

    /**
     * Set by the first LoadForm. Exit, DeleteAttachment and addAttachment read it without
     * checking, so calling them earlier throws.
     */
    private lateinit var form: ReplyViewState.FormState
    private var isSending: Boolean = false
    /**
     * The draft text stored for the conversation when the form was first built.
     */
    private lateinit var originalDraft: String

    override fun reduce(
        action: Action,
        previousState: ViewState
    ) {
        when (action) {
            is ConversationAction.Exit -> {
                // Three attachments is the most a reply can hold
                val hasMaxAttachments = form.attachments.size == 3
                setViewEvent(if (hasMaxAttachments) ReplyScreenEvent.RetryEvent else ReplyScreenEvent.CancelEvent)
            }
            is ConversationAction.AttachmentSelected -> scope.launch(uiContext) { AttachmentSelectedContinuation(this@ComposeReplyReducer, action.fileUri).attach() }
            is ConversationAction.DeleteAttachment -> {
                val attachmentName = action.fileName
                // Attachments are keyed by file name, and removing a name that is not present
                // leaves the map unchanged.
                val newAttachmentMap = form.attachments.toMutableMap()
                    .apply {
                        remove(attachmentName)
                    }

                // For example, an empty message with its only attachment removed gives formValid
                // false.
                form = form.copy(
                    attachments = newAttachmentMap,
                    formValid = hasContent(form.message, newAttachmentMap.values.toList())
                )
                setViewState(form)
            }
            is ConversationAction.LoadForm -> {
                // The form is built only once. Later LoadForm calls publish the existing form
                // again, so attachments and edits are kept.
                if (!this::form.isInitialized) {
                    val contactForm = datastore.contactFormConfig()
                    originalDraft = draftsProvider.getDraft(action.conversationId)

                    form = ReplyViewState.FormState(
                        contactFormConfig = contactForm,
                        message = emptyText,
                        attachments = mapOf(),
                        formValid = originalDraft.isNotEmpty(),
                        draft = originalDraft
                    )
                }
                setViewState(form)
            }
            is ConversationAction.ValidateForm -> {
                // Before LoadForm this yields IdleState instead of reading the uninitialised form.
                // After it, typed text replaces the draft.
                val newState = if (this::form.isInitialized) {
                    form = form.copy(
                        formValid = hasContent(action.message, form.attachments.values.toList()),
                        message = action.message,
                        draft = emptyText,
                    )
                    form
                } else {
                    ViewState.IdleState
                }
                setViewState(newState)
            }
            is ConversationAction.CloseScreen -> {
                // While a reply is sending, closing only shows loading and saves nothing.
                if (isSending) {
                    setViewState(ReplyViewState.LoadingState)
                } else {
                    // Reads all drafts, overwrites this conversation's draft and writes them back.
                    // A blank draft is still stored, but hasDraft is false.
                    val drafts = draftsProvider.getDrafts()
                    drafts[action.conversationId] = action.draft
                    draftsProvider.saveDrafts(drafts)
                    setViewEvent(
                        ReplyScreenEvent.CloseReplyScreenEvent(
                            hasDraft = !action.draft.isBlank()
                        )
                    )
                }
            }
            is ConversationAction.SendReply -> {
                when {
                    // With no attachments and a blank message such as "  ", nothing is sent and
                    // SubmitEvent asks the screen to respond.
                    !hasContent(action.message, action.attachments) -> setViewEvent(
                        ReplyScreenEvent.SubmitEvent
                    )
                    else -> scope.launch(uiContext) {
                        isSending = true
                        setViewState(ReplyViewState.LoadingState)
                        // The use case runs on ioContext, and the ViewState it returns is
                        // published as is.
                        withContext(ioContext) {
                            sendReplyUseCase.sendReply(
                                conversationId = action.conversationId,
                                text = action.message,
                                attachments = action.attachments
                            )
                        }.let { setViewState(it) }
                        // This is reached only if sendReply returns. If it throws, errorHandler
                        // resets the flag.
                        isSending = false
                    }
                }
            }

            else -> setViewState(ViewState.EmptyState)
        }
    }

    /** States are posted: the reply's result comes from ioContext. */
    override fun setViewState(viewState: ViewState) = postViewState(viewState)

    /**
     * For example, "" with one attachment gives true, while " " with none gives false.
     */
    fun hasContent(
        message: String,
        attachments: List<Attachment>
    ) = attachments.isNotEmpty() || message.isNotBlank()

    /**
     * Keyed by attachmentName, so an attachment with an existing name replaces the earlier one
     * instead of adding another.
     */
    fun addAttachment(attachment: Attachment) {
        val currentAttachmentMap = form.attachments.toMutableMap().apply {
            put(attachment.attachmentName, attachment)
        }

        form = form.copy(
            attachments = currentAttachmentMap,
            formValid = hasContent(form.message, currentAttachmentMap.values.toList())
        )

        setViewState(form)
    }
}
