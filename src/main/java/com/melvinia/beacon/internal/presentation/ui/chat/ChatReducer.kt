/*
 * Turns chat screen actions and chat session events into ChatViewState updates. observe()
 * subscribes to the stored chat events and to the session's event stream, and wraps each emission
 * in a ChatAction that goes through handleAction. handleAction either reduces state on the spot or
 * launches use-case work on the io dispatcher inside `scope`. That work runs action coroutines
 * which receive this reducer and publish their results back through updateViewState, reduce or
 * processInitChatResult. Chat endings from the session or from init pass through notifyChatEnded,
 * which saves a line item and then picks either the rating screen or the ended state. Any uncaught
 * failure in `scope` ends the chat with an UnrecoverableError reason.
 */
package com.melvinia.beacon.internal.presentation.ui.chat

import android.net.Uri
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.Transformations
import androidx.lifecycle.distinctUntilChanged
import app.BeaconDatastore
import app.attachment.AttachmentHelper
import app.attachment.StringResolver
import app.attachment.download.DownloadAttachmentUseCase
import app.chat.actions.ChatAction
import app.chat.actions.ChatEvent
import app.chat.actions.ChatViewState
import app.chat.actions.ChatViewState.ChatEndedReason
import app.chat.actions.ChatViewStateUpdate
import app.chat.actions.ChatState.Attachment as AttachmentUi
import app.chat.actions.ChatState.Agent as AuthorUi
import app.chat.actions.ChatState.ChatMessageEvent as ChatEventUi
import app.chat.actions.ChatState.AttachmentItem as ChatItemUi
import app.chat.actions.ChatState.ChatUnfurledEvent as UnfurledMediaUi
import app.chat.actions.CreateChatCoroutine
import app.chat.actions.HandleNewEmailCoroutine
import app.chat.actions.ResendFailedMessage
import app.chat.actions.SendConfirmationCoroutine
import app.chat.actions.SendEmailPromptCoroutine
import app.chat.actions.SendGreetingCoroutine
import app.chat.actions.SendMessageCoroutine
import app.chat.actions.UserIsTypingCoroutine
import app.chat.actions.UserStoppedTypingCoroutine
import app.chat.actions.handleSelectAttachment
import app.chat.actions.handleSelectedAttachment
import app.chat.actions.initChat
import app.chat.actions.openAttachment
import app.chat.actions.resendFailedAttachment
import app.realtime.PusherReauthManager
import timber.log.Timber
import app.chat.remote.ChatErrorHandler
import app.chat.repository.ChatEventMapper
import app.chat.repository.ChatEventRepository
import app.chat.session.ChatSessionManager
import app.chat.session.HelpBot
import app.chat.usecase.ChatEventCountCheck
import app.notification.NotificationDisplayer
import app.chat.usecase.ChatValidateEmailUseCase
import app.chat.usecase.CreateChatUseCase
import app.chat.usecase.CustomerTypingUseCase
import app.chat.usecase.HelpBotTypingUseCase
import app.chat.usecase.InitChatUseCase
import app.chat.usecase.LineItemEventSender
import app.chat.usecase.sendLineItem
import app.chat.usecase.RemoveChatDataUseCase
import app.chat.usecase.SendAttachmentUseCase
import app.chat.usecase.SendChatMessageUseCase
import app.chat.usecase.UserEndsChatUseCase
import app.mvi.MviCoroutineConfig
import app.mvi.MviViewState
import com.melvinia.beacon.internal.data.extensions.distinct
import com.melvinia.beacon.internal.data.extensions.formatToApi
import com.melvinia.beacon.internal.data.local.db.ChatEventDao
import com.melvinia.beacon.internal.data.remote.chat.ChatAttachmentStatus
import com.melvinia.beacon.internal.data.remote.chat.ChatEventStatus
import com.melvinia.beacon.internal.data.remote.chat.ChatEventType
import com.melvinia.beacon.internal.presentation.extensions.formatName
import com.melvinia.beacon.internal.presentation.extensions.isImage
import com.melvinia.beacon.ui.R
import com.melvinia.common.Event
import com.melvinia.common.EventObserver
import com.melvinia.common.mvi.MviReducer
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.chat.session.ChatSessionManager.ChatSessionEvent
import app.chat.session.ChatSessionManager.EndReason
import app.chat.usecase.InitChatUseCase.InitChatResult

/**
 * Members marked internal are visible to the whole module, not only this class; private ones are
 * used only inside this reducer.
 */
internal class ChatReducer(
    coroutineConfig: MviCoroutineConfig,
    internal val chatState: ChatSessionManager,
    private val beaconDatastore: BeaconDatastore,
    internal val helpBot: HelpBot,
    internal val chatEventRepository: ChatEventRepository,
    private val mapper: ChatEventMapper,
    private val chatEventSynchronizerService: PusherReauthManager,
    internal val createChatUseCase: CreateChatUseCase,
    internal val initChatUseCase: InitChatUseCase,
    internal val sendChatMessageUseCase: SendChatMessageUseCase,
    internal val sendAttachmentUseCase: SendAttachmentUseCase,
    private val removeChatDataUseCase: RemoveChatDataUseCase,
    private val userEndsChatUseCase: UserEndsChatUseCase,
    internal val customerTypingUseCase: CustomerTypingUseCase,
    internal val helpBotTypingUseCase: HelpBotTypingUseCase,
    internal val chatValidateEmailUseCase: ChatValidateEmailUseCase,
    internal val chatErrorHandler: ChatErrorHandler,
    internal val attachmentHelper: AttachmentHelper,
    internal val downloadAttachmentUseCase: DownloadAttachmentUseCase,
    internal val checkMaxAttachmentsUseCase: ChatEventCountCheck,
    private val clearChatNotificationUseCase: NotificationDisplayer,
    private val saveLineItemUseCase: LineItemEventSender,
    private val stringResolver: StringResolver
) : MviReducer<ChatViewState, ChatAction, ChatEvent>(coroutineConfig) {

    /**
     * Each launch in this class that calls a use case, the help bot or the notification displayer
     * runs on the io dispatcher; state is read and reduced on main.
     */
    internal val mainDispatcher = coroutineConfig.dispatcherProvider.main
    internal val ioDispatcher = coroutineConfig.dispatcherProvider.io
    /**
     * Installed as the only element of `scope`, so every launch below sends an uncaught failure to
     * handleUnrecoverableError.
     */
    private val exceptionHandler = ChatExceptionHandler(this)
    /**
     * Carries no dispatcher, which is why each launch names one explicitly.
     */
    private val scope = CoroutineScope(exceptionHandler)

    /**
     * Feeds every list the DAO emits into handleAction as ChatEventsReceived, passing the current
     * viewState as the previous state.
     */
    private val eventsObserver = Observer<List<ChatEventDao.EventFull>> {
        val state = viewState
        handleAction(ChatAction.ChatEventsReceived(it), state)
    }

    /**
     * Consecutive equal session events are dropped before each remaining one is wrapped in an
     * Event for the EventObserver.
     */
    private val stateEvents: LiveData<Event<ChatSessionEvent>> =
        Transformations.map(chatState.events.distinctUntilChanged()) { Event(it) }

    /**
     * Forwards each session event into handleAction as ChatStateUpdateReceived, so session changes
     * and screen actions share one reducing path.
     */
    private val stateEventObserver = EventObserver<ChatSessionEvent> {
        val state = viewState
        handleAction(ChatAction.ChatStateUpdateReceived(it), state)
    }

    /**
     * Starts a new chat on io with an optional first message; the SendMessage action uses this
     * only when no session is active and none is being created.
     */
    fun sendMessage(
        message: String? = null,
        isAttachment: Boolean = false
    ) {
        scope.launch(ioDispatcher) {
            createChatUseCase.createChat(message, isAttachment)
        }
    }

    /**
     * Publishes a state from the action coroutines; triggerMutation false keeps the screen as it
     * is.
     */
    internal suspend fun updateViewState(
        viewState: ChatViewState,
        context: CoroutineContext = mainDispatcher,
        triggerMutation: Boolean = true
    ) = withContext(context) { viewStateLiveData.postValue(MviViewState(viewState, triggerMutation)) }

    /**
     * Reached from ChatExceptionHandler for failures in `scope`; the failure is logged and then
     * becomes the chatEndedReason of an ENDED state.
     */
    internal fun handleUnrecoverableError(e: Throwable) {
        Timber.e(e, "ChatReducer unrecoverable exception caught: $e")
        // Failures come from io work, so the state is read and reduced on the main dispatcher (in
        // a scope of its own, as an uncaught failure cancels `scope`).
        CoroutineScope(mainDispatcher).launch { reduce(
            viewState.copy(
                chatViewStateUpdate = ChatViewStateUpdate.ENDED,
                chatEndedReason = ChatEndedReason.UnrecoverableError(e)
            )
        ) }
    }

    override fun initialState(): ChatViewState = ChatViewState.INITIAL

    override fun getState() = initialState()

    /**
     * Both observers are bound to the owner's lifecycle. Event syncing starts here only for a
     * session that is already active; a session that opens later starts it from the Opened event
     * instead. Chat notifications are cleared each time the screen observes.
     */
    override fun observe(owner: LifecycleOwner) {
        chatEventRepository.eventDao.observeChatEventsWithAuthor()
            .distinct
            .observe(owner, eventsObserver)

        stateEvents
            .observe(owner, stateEventObserver)

        if (chatState.isActive()) {
            chatEventSynchronizerService.start()
        }

        clearChatNotificationUseCase.clearChatNotification()
    }

    /**
     * Does nothing while the state is still INITIAL or while the rating screen is showing, so a
     * second ending does not replace the rating. Inactivity and no-agent endings map to their own
     * reasons; every other reason becomes a DefaultEnd. For example, AGENT_END_CHAT with ratings
     * enabled and an agent assigned leads to RATE_CHAT, while STALE_USER_ACTIVITY always leads to
     * ENDED and removes the chat data.
     */
    private fun notifyChatEnded(endReason: EndReason) {
        if (viewState != ChatViewState.INITIAL && !viewState.isRatingChat) {
            // The flags are computed only when a DefaultEnd is chosen, and both are false for an
            // unidentified user. Example: an identified user with transcripts enabled and history
            // disabled gets DefaultEnd(true, false).
            val defaultEnd = {
                val isUserIdentified = beaconDatastore.isUserIdentified()
                ChatEndedReason.DefaultEnd(
                    isUserIdentified && beaconDatastore.chatConfig.emailTranscriptEnabled,
                    isUserIdentified && beaconDatastore.isChatHistoryEnabled()
                )
            }

            // Name shown in the "ended the chat" line item, when known
            var endedBy: String? = null
            val chatEndedReason: ChatEndedReason = when (endReason) {
                EndReason.STALE_USER_ACTIVITY -> ChatEndedReason.Inactivity
                EndReason.STALE_UNASSIGNED -> ChatEndedReason.NoAgent
                EndReason.USER_END_CHAT, EndReason.USER_END_CHAT_UNASSIGNED -> {
                    // The visitor's own label is taken from the configured strings, with a
                    // resource id and a literal default also passed to the resolver.
                    endedBy = stringResolver.resolve(stringResolver.strings.you, R.string.hs_beacon_you, "You")
                    defaultEnd()
                }
                EndReason.AGENT_END_CHAT -> {
                    // Null when no agent is assigned; that null is what resolveName receives
                    // below.
                    endedBy = viewState.assignedAgent?.displayName
                    defaultEnd()
                }
                else -> defaultEnd()
            }

            // The line item is saved on io before the state changes on main, so it is already
            // written when the ended or rating state is published.
            scope.launch(ioDispatcher) {
                // The resolved name is substituted into the configured template, into the literal
                // fallback, and once more into the chosen text.
                val name = stringResolver.resolveName(endedBy)
                val endedName = stringResolver.resolve(
                    stringResolver.strings.chatEnded.formatName(name),
                    R.string.hs_beacon_chat_ended,
                    "{{ name }} ended the chat".formatName(name)
                ).formatName(name)
                saveLineItemUseCase.sendLineItem(endedName)
                withContext(mainDispatcher) {
                    // viewState is read again here, after the io work, not captured when
                    // notifyChatEnded was called. Rating needs all three conditions: ratings
                    // enabled, a DefaultEnd reason and an assigned agent.
                    if (beaconDatastore.chatConfig.ratingsEnabled &&
                        chatEndedReason is ChatEndedReason.DefaultEnd &&
                        viewState.assignedAgent != null
                    ) {
                        viewState
                            .copy(
                                chatViewStateUpdate = ChatViewStateUpdate.RATE_CHAT,
                                isRatingChat = true,
                                chatEndedReason = chatEndedReason
                            ).also { reduce(it) }
                    } else {
                        // Only the non-rating path clears stored chat data here; on the rating
                        // path the conversation stays stored until FinishChat.
                        removeChatData()

                        viewState
                            .copy(
                                chatViewStateUpdate = ChatViewStateUpdate.ENDED,
                                chatEndedReason = chatEndedReason
                            ).also { reduce(it) }
                    }
                }
            }
        }
    }

    override fun handleAction(action: ChatAction, previousState: ChatViewState) {
        Timber.w("ChatViewAction: ${action::class.java.simpleName}")

        when (action) {
            is ChatAction.OnCreate -> handleOnCreate(action)
            is ChatAction.ChatStateUpdateReceived -> handleChatStateUpdateReceived(action)
            is ChatAction.ChatEventsReceived -> {
                val events = action.events
                // Empty lists are ignored. While the rating screen is up, new event lists are
                // ignored too, unless the screen shows a previous chat.
                if (events.isNotEmpty() && (viewState.isPreviousChat || !viewState.isRatingChat)) {
                    // Each event becomes its text item (if any) followed by its attachments and unfurled media
                    val uiEvents: List<ChatItemUi> = if (events.isEmpty()) {
                        emptyList()
                    } else {
                        val items = ArrayList<ChatItemUi>()
                        // Each event is compared with its neighbours to group consecutive messages
                        // from one author.
                        for ((index, eventFull) in events.withIndex()) {
                            val previous = if (index == 0) null else events[index - 1]
                            val next = if (index + 1 >= events.size) null else events[index + 1]
                            val eventItems = ArrayList<ChatItemUi>()
                            val event = eventFull.event
                            val author = eventFull.author
                            // For the first or last event the missing neighbour is null, so the
                            // flag is false unless this event's author is also null.
                            val sameAuthorAsPrevious = previous?.author == author
                            val sameAuthorAsNext = next?.author == author
                            val previousIsLineItem = previous?.event?.type == ChatEventType.lineItem
                            val authorUi = mapper.toAuthorUi(author)
                            val hasBody = !event.body.isNullOrEmpty()
                            val status = event.status

                            val attachments = ArrayList<ChatItemUi>()
                            // Attachments are shown only for RECEIVED, SENT or FAILED events;
                            // events with any other status contribute no attachment items.
                            eventFull.attachments.forEachIndexed { attachmentIndex, attachmentDB ->
                                if (status == ChatEventStatus.RECEIVED ||
                                    status == ChatEventStatus.SENT ||
                                    status == ChatEventStatus.FAILED
                                ) {
                                    // The author shows only on the first attachment of an event
                                    // that has no text, and only when the previous event had
                                    // another author. Example: an event with body "hi" and two
                                    // attachments shows the author on the text item, so both
                                    // attachments get hideAuthor true.
                                    val showAuthor = !sameAuthorAsPrevious && !hasBody && attachmentIndex == 0
                                    attachments.add(
                                        AttachmentUi(
                                            attachmentDB.id,
                                            eventFull.event.id,
                                            status,
                                            authorUi,
                                            attachmentDB.name ?: "",
                                            attachmentDB.url ?: "",
                                            attachmentDB.size ?: 1L,
                                            attachmentDB.mime ?: "",
                                            attachmentDB.thumbnailUrl,
                                            !showAuthor,
                                            sameAuthorAsNext,
                                            attachmentDB.localUri,
                                            attachmentDB.status,
                                            false
                                        )
                                    )
                                }
                            }

                            val mediaStatus = event.status
                            // Media without a mime type are dropped. With no description, only
                            // images are kept; with a description, it must be non-empty. So an
                            // image with description "" is dropped, while one with a null
                            // description is kept.
                            val unfurledMedia = eventFull.unfurledMedia.filter { media ->
                                val mime = media.mime
                                if (mime != null) {
                                    val description = media.description
                                    if (description == null) mime.isImage() else description.isNotEmpty()
                                } else {
                                    false
                                }
                            }.map { media ->
                                val mime = media.mime ?: ""
                                val description = media.description
                                // After the filter above, only images with a null description
                                // reach this branch. They are shown as a finished attachment with
                                // a nominal size of 1 and the final flag true. Everything else,
                                // including images that have a description, becomes an unfurled
                                // media card.
                                val item: ChatItemUi = if (mime.isImage() && description.isNullOrEmpty()) {
                                    AttachmentUi(
                                        media.id(),
                                        eventFull.event.id,
                                        mediaStatus,
                                        authorUi,
                                        media.title ?: "",
                                        media.url,
                                        1L,
                                        mime,
                                        media.thumbnailUrl,
                                        true,
                                        false,
                                        null,
                                        ChatAttachmentStatus.Finished,
                                        true
                                    )
                                } else {
                                    UnfurledMediaUi(
                                        media.id(),
                                        mediaStatus,
                                        authorUi,
                                        media.url,
                                        media.type ?: "",
                                        media.title ?: "",
                                        media.description ?: "",
                                        media.thumbnailUrl ?: "",
                                        mime,
                                        media.html ?: ""
                                    )
                                }
                                item
                            }

                            // A typing event gets a text item even with an empty body, so the
                            // typing indicator has a row to render.
                            if (hasBody || event.type == ChatEventType.isTypingMessage) {
                                eventItems.add(
                                    ChatEventUi(
                                        event.id,
                                        event.type,
                                        event.status,
                                        event.body ?: "",
                                        event.createdAt.formatToApi(),
                                        sameAuthorAsPrevious,
                                        sameAuthorAsNext,
                                        previousIsLineItem,
                                        authorUi,
                                        event.isUpdatingATypingEvent
                                    )
                                )
                            }
                            // Items within one event are ordered as text first, then attachments,
                            // then unfurled media.
                            eventItems.addAll(attachments)
                            eventItems.addAll(unfurledMedia)
                            items.addAll(eventItems)
                        }
                        items
                    }
                    // The whole list is replaced on each emission rather than merged with the
                    // previous items.
                    reduce(
                        viewState.copy(
                            chatViewStateUpdate = ChatViewStateUpdate.MESSAGE,
                            events = uiEvents
                        )
                    )
                }
            }
            is ChatAction.SendMessage -> {
                val message = action.message
                // A message sent while a chat is still being created goes to the in-session send
                // path, not to a second chat creation.
                if (!chatState.isActive() && !viewState.isCreatingChat) {
                    sendMessage(message)
                } else {
                    scope.launch(ioDispatcher) {
                        sendChatMessageUseCase.sendMessage(message)
                    }
                    // Posted right away, before the launched send has finished or failed.
                    postEvent(ChatEvent.MessageSent)
                }
            }
            is ChatAction.ResendFailedMessage -> {
                val eventId = action.eventId
                scope.launch(ioDispatcher) {
                    sendChatMessageUseCase.resendMessage(eventId)
                }
            }
            is ChatAction.SelectAttachment -> {
                scope.launch(ioDispatcher) {
                    checkMaxAttachmentsUseCase.check()
                }
            }
            is ChatAction.OpenAttachment -> {
                val attachment = action.attachment
                scope.launch(ioDispatcher) {
                    downloadAttachmentUseCase.download(attachment)
                }
            }
            is ChatAction.SendSelectedAttachment -> {
                val uri = action.fileUri
                scope.launch(ioDispatcher) {
                    sendAttachmentUseCase.sendAttachment(uri)
                }
            }
            is ChatAction.ResendFailedAttachment -> {
                val eventId = action.eventId
                scope.launch(ioDispatcher) {
                    sendAttachmentUseCase.resendAttachment(eventId)
                }
            }
            is ChatAction.SaveEmail -> {
                val email = action.email
                scope.launch(ioDispatcher) {
                    chatValidateEmailUseCase.validate(email)
                }
            }
            is ChatAction.UserTyping -> {
                scope.launch(ioDispatcher) {
                    customerTypingUseCase.typing()
                }
            }
            is ChatAction.UserStoppedTyping -> {
                scope.launch(ioDispatcher) {
                    customerTypingUseCase.stoppedTyping()
                }
            }
            is ChatAction.EndChat -> handleEndChatRequest(false)
            is ChatAction.ExitChatClick -> {
                // A back press asks for the conversation to be kept when an inactive, current chat
                // is ended.
                val persistConversation = action.fromBack
                // An active session asks for confirmation first. A finished current chat ends
                // through handleEndChatRequest. A previous chat only closes the screen.
                if (chatState.isActive()) {
                    postEvent(ChatEvent.ConfirmEndChat)
                } else if (!viewState.isPreviousChat) {
                    handleEndChatRequest(persistConversation)
                } else {
                    postEvent(ChatEvent.Close)
                }
            }
            is ChatAction.FinishChat -> {
                // Ends without setting a new chatEndedReason, so any reason already in the state
                // is kept.
                removeChatData()
                reduce(viewState.copy(chatViewStateUpdate = ChatViewStateUpdate.ENDED))
            }
            // After the rating the screen closes.
            is ChatAction.Back -> postEvent(ChatEvent.Close)
            else -> Unit
        }
    }

    /**
     * A screen reopened on an ended chat only posts Resumed. Init runs only from the INITIAL
     * state, so recreating the screen with an existing state does not initialise the chat again.
     */
    private fun handleOnCreate(action: ChatAction.OnCreate) {
        if (action.chatEnded) {
            postEvent(ChatEvent.Resumed)
            return
        }

        if (viewState == ChatViewState.INITIAL) {
            scope.launch(ioDispatcher) {
                initChat()
            }
        }
    }

    private fun handleChatStateUpdateReceived(action: ChatAction.ChatStateUpdateReceived) {
        val update = action.update
        Timber.d("ChatStateUpdate: ${update::class.java.simpleName}")
        when (update) {
            is ChatSessionEvent.Opened -> {
                // The greeting runs on io while event syncing starts at once on the calling
                // thread.
                scope.launch(ioDispatcher) { helpBot.sendGreeting() }
                chatEventSynchronizerService.start()
            }
            is ChatSessionEvent.Closed -> {
                scope.launch(ioDispatcher) { helpBot.sendClosedEvent() }
            }
            is ChatSessionEvent.Typing -> {
                // A typing event from the session runs the e-mail prompt coroutine.
                scope.launch(ioDispatcher) { SendEmailPromptCoroutine(this@ChatReducer).run() }
            }
            is ChatSessionEvent.AgentUnassigned -> {
                // AWAITING_AGENT means no agent had been assigned yet; AGENT_LEFT means one was
                // assigned and is now gone. Either way the agent is cleared and the chat counts as
                // current.
                reduce(
                    viewState.copy(
                        chatViewStateUpdate = if (viewState.assignedAgent == null) {
                            ChatViewStateUpdate.AWAITING_AGENT
                        } else {
                            ChatViewStateUpdate.AGENT_LEFT
                        },
                        assignedAgent = null,
                        isCreatingChat = false,
                        isPreviousChat = false
                    )
                )
            }
            is ChatSessionEvent.Started -> {
                // A missing agent id becomes 0. Attachments are enabled from the beacon config,
                // not from the event.
                val user = update.agent
                reduce(
                    viewState.copy(
                        chatViewStateUpdate = ChatViewStateUpdate.AGENT_ASSIGNED,
                        assignedAgent = AuthorUi(user.id ?: 0L, user.type, user.displayName, user.initials, user.photo),
                        enableAttachments = beaconDatastore.beaconConfig.allowAttachments,
                        isPreviousChat = false
                    )
                )
            }
            is ChatSessionEvent.Finished -> {
                // Syncing stops before the ending is processed, so no further events are pulled
                // for the closed session.
                chatEventSynchronizerService.stop()
                notifyChatEnded(update.reason)
            }
            is ChatSessionEvent.Reset -> {
                // Only clears stored data; the view state is left as it is.
                removeChatData()
            }
            else -> Unit
        }
    }

    /**
     * Fire and forget: callers reduce their next state without waiting for the removal to finish.
     */
    fun removeChatData() {
        scope.launch(ioDispatcher) {
            removeChatDataUseCase.removeChatData()
        }
    }

    /**
     * Switches to main so that viewState is read and reduced there, even though callers run on io.
     * Both Initial and Started clear any earlier chatEndedReason, and Finished goes through the
     * same ending logic as a session Finished event.
     */
    suspend fun processInitChatResult(initChatResult: InitChatResult) {
        withContext(mainDispatcher) {
            when (initChatResult) {
                is InitChatResult.Initial -> {
                    reduce(
                        viewState.copy(
                            chatViewStateUpdate = ChatViewStateUpdate.AGENTS_LOADED,
                            agents = initChatResult.agents,
                            chatEndedReason = null
                        )
                    )
                }
                is InitChatResult.Started -> {
                    reduce(
                        viewState.copy(
                            chatViewStateUpdate = ChatViewStateUpdate.AGENT_ASSIGNED,
                            assignedAgent = initChatResult.assignedAgent,
                            enableAttachments = initChatResult.attachmentsEnabled,
                            chatEndedReason = null
                        )
                    )
                }
                is InitChatResult.Finished -> {
                    notifyChatEnded(initChatResult.reason)
                }
            }
        }
    }

    /**
     * Only an inactive session ends locally, with a reason that carries persistConversation. The
     * userEndsChat call below is launched in both cases, after the optional local reduce.
     */
    fun handleEndChatRequest(persistConversation: Boolean) {
        when {
            !chatState.isActive() -> {
                removeChatData()
                reduce(
                    viewState.copy(
                        chatViewStateUpdate = ChatViewStateUpdate.ENDED,
                        chatEndedReason = ChatEndedReason.UserClosedChatNotInProgress(
                            persistConversation
                        )
                    )
                )
            }
        }

        scope.launch(ioDispatcher) {
            userEndsChatUseCase.userEndsChat()
        }
    }

    /*
     * The calls above name what they ask of the use cases and the help bot; these run the action
     * coroutines, which publish their results to this reducer.
     */
    // The visitor has given no e-mail address yet: one the beacon requires is asked for.
    private suspend fun CreateChatUseCase.createChat(message: String?, isAttachment: Boolean) = CreateChatCoroutine(this@ChatReducer, message, false).run()
    /**
     * Each wrapper below is named after what it asks of its receiver and delegates to an action
     * coroutine or a function imported from the actions package. Wrappers that build a coroutine
     * pass this reducer to it.
     */
    private suspend fun SendChatMessageUseCase.sendMessage(message: String) = SendMessageCoroutine(this@ChatReducer, message).invoke()
    private suspend fun SendChatMessageUseCase.resendMessage(eventId: String) = ResendFailedMessage(this@ChatReducer, eventId)()
    private suspend fun ChatEventCountCheck.check() = handleSelectAttachment()
    private suspend fun DownloadAttachmentUseCase.download(attachment: AttachmentUi) = openAttachment(attachment)
    private suspend fun SendAttachmentUseCase.sendAttachment(uri: Uri) = handleSelectedAttachment(uri)
    private suspend fun SendAttachmentUseCase.resendAttachment(eventId: String) = resendFailedAttachment(eventId)
    private suspend fun ChatValidateEmailUseCase.validate(email: String) = HandleNewEmailCoroutine(this@ChatReducer, email).run()
    private suspend fun CustomerTypingUseCase.typing() = UserIsTypingCoroutine(this@ChatReducer).invoke()
    private suspend fun CustomerTypingUseCase.stoppedTyping() = UserStoppedTypingCoroutine(this@ChatReducer).invoke()
    /**
     * The greeting and the closed confirmation both run as coroutines that are given this reducer.
     */
    private suspend fun HelpBot.sendGreeting() = SendGreetingCoroutine(this@ChatReducer).run()
    private suspend fun HelpBot.sendClosedEvent() = SendConfirmationCoroutine(this@ChatReducer).run()
    /**
     * Reads the chat id from the repository's datastore on io and clears that chat's
     * notifications; it returns the launched Job, which observe() ignores.
     */
    private fun NotificationDisplayer.clearChatNotification() = scope.launch(ioDispatcher) { clearChatNotifications(chatEventRepository.datastore.getChatId()) }

    /**
     * Its key is CoroutineExceptionHandler, so when it is in a scope's context, launches in that
     * scope hand it their uncaught failures.
     */
    private inner class ChatExceptionHandler(
        private val reducer: ChatReducer
    ) : CoroutineExceptionHandler, AbstractCoroutineContextElement(CoroutineExceptionHandler) {

        override fun handleException(context: CoroutineContext, exception: Throwable) {
            reducer.handleUnrecoverableError(exception)
        }
    }
}
