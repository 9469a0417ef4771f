package com.melvinia.beacon.internal.presentation.ui.chat

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.attachment.StringResolver
import app.chat.actions.AttachmentRetryFunction
import app.chat.actions.AttachmentSelectListener
import app.chat.actions.ChatAction
import app.chat.actions.ChatBarClickListener
import app.chat.actions.ChatButtonClickListener
import app.chat.actions.ChatEvent
import app.chat.actions.ChatState
import app.chat.actions.ChatViewState
import app.chat.actions.ChatViewStateUpdate
import app.chat.actions.EndChatDialog
import app.chat.actions.FullScreenImageFunction
import app.chat.actions.KeyboardAttachmentFunction
import app.chat.actions.MediaSelectListener
import app.chat.actions.MessageSubmitAction
import app.chat.bubble.ChatMessageAdapter
import app.chat.bubble.LayoutInflaterHelper
import app.di.AppKoin
import app.di.DependencyComponent
import app.mvi.MviView
import app.mvi.MviViewModel
import app.util.ApiHelper
import com.melvinia.beacon.internal.presentation.common.widget.chat.ChatComposerBottomBar
import com.melvinia.beacon.ui.R
import com.melvinia.common.EventObserver
import org.koin.core.Koin

/** The live chat: the messages, the composer, the header with the agent, the end of the chat. */
internal class ChatActivity : AppCompatActivity(), MviView<ChatAction, ChatViewState, ChatEvent>,
    EndChatDialog.EndChatDialogListener, DependencyComponent {

    private lateinit var chatViewModel: MviViewModel<ChatAction, ChatViewState, ChatEvent>
    private lateinit var adapter: ChatMessageAdapter

    override fun getKoin(): Koin = ApiHelper.getKoin(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppKoin.KoinStarter.startDefault(AppKoin.starter, baseContext, null, 2)
        setContentView(R.layout.hs_beacon_activity_chat)
        val reducer = getKoin().get<ChatReducer>()
        chatViewModel = MviViewModel(reducer)
        lifecycle.addObserver(getKoin().get<ChatActivityForegroundStatusMonitor>())
        reducer.observe(this)

        adapter = ChatMessageAdapter(
            LayoutInflaterHelper(), AttachmentSelectListener(this), MediaSelectListener(this),
            AttachmentRetryFunction(this), FullScreenImageFunction(this), 0
        )
        v<RecyclerView>(R.id.chatHistoryRecycler).let {
            it.layoutManager = LinearLayoutManager(this).apply { stackFromEnd = true }
            it.adapter = adapter
        }
        v<View>(R.id.btnBack).setOnClickListener { ChatBarClickListener(this).invoke(it) }
        v<View>(R.id.btnExit).setOnClickListener { ChatButtonClickListener(this).invoke(it) }
        composer().onAttach = { viewModel.process(ChatAction.SelectAttachment) }

        chatViewModel.state.observe(this) { renderState(it.viewState) }
        chatViewModel.events.observe(this, EventObserver<ChatEvent> { reactTo(it) })
        viewModel.process(ChatAction.OnCreate(intent.getBooleanExtra(EXTRA_NOTIFICATION_CHAT_ENDED, false)))
    }

    override fun getViewModel(): MviViewModel<ChatAction, ChatViewState, ChatEvent> = chatViewModel

    fun findCachedViewById(id: Int): View = v(id)

    private fun <T : View> v(id: Int): T = findViewById<T>(id)!!

    private fun composer() = v<ChatComposerBottomBar>(R.id.chatBottomBar)

    override fun renderState(viewState: ChatViewState) {
        adapter.submitList(viewState.events) {
            if (adapter.itemCount > 0) v<RecyclerView>(R.id.chatHistoryRecycler).scrollToPosition(adapter.itemCount - 1)
        }
        composer().onSubmit = { MessageSubmitAction(this, viewState).invoke() }
        composer().setAttachmentsEnabled(viewState.enableAttachments || viewState.assignedAgent == null)
        val labels = getKoin().get<StringResolver>()
        val subtitle = v<TextView>(R.id.subtitle1)
        when (viewState.chatViewStateUpdate) {
            ChatViewStateUpdate.AGENT_ASSIGNED -> subtitle.text = labels.resolveAgentName(viewState.assignedAgent?.displayName)
            ChatViewStateUpdate.AGENT_LEFT, ChatViewStateUpdate.AWAITING_AGENT -> subtitle.text = ""
            ChatViewStateUpdate.ENDED -> {
                if (viewState.chatEndedReason is ChatViewState.ChatEndedReason.UserClosedChatNotInProgress) {
                    finish()
                    return
                }
                v<TextView>(R.id.title).text = getString(R.string.hs_beacon_chat_ended_title)
                composer().visibility = View.GONE
            }
            ChatViewStateUpdate.RATE_CHAT -> {
                v<TextView>(R.id.title).text = getString(R.string.hs_beacon_chat_ended_title)
                composer().visibility = View.GONE
            }
            else -> Unit
        }
    }

    override fun reactTo(event: ChatEvent) {
        when (event) {
            // A message went into the chat, or the first one started it.
            ChatEvent.MessageSent, ChatEvent.Dismissed -> composer().clear()
            ChatEvent.ConfirmEndChat -> EndChatDialog().show(supportFragmentManager, "EndChatDialog")
            ChatEvent.Close -> finish()
            // Below the attachment limit: pick a file.
            ChatEvent.Retry -> startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType("*/*"), PICK_ATTACHMENT)
            ChatEvent.Refreshed -> Toast.makeText(this, R.string.hs_beacon_chat_attachment_upload_error, Toast.LENGTH_SHORT).show()
            is ChatEvent.AttachmentUploadError -> Toast.makeText(this, event.exception.message, Toast.LENGTH_SHORT).show()
            is ChatEvent.OpenLocalFile -> startActivity(Intent(Intent.ACTION_VIEW, event.uri).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION))
            else -> Unit
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val uri = data?.data
        if (requestCode == PICK_ATTACHMENT && resultCode == Activity.RESULT_OK && uri != null) {
            viewModel.process(ChatAction.SendSelectedAttachment(uri))
        }
    }

    @Deprecated("Back asks to end an active chat, as the exit button does.")
    override fun onBackPressed() = viewModel.process(ChatAction.ExitChatClick(true))

    override fun onEndChat() = viewModel.process(ChatAction.EndChat)

    /** Minimising leaves the chat running; the home screen shows it as active. */
    override fun onHideChat() = finish()

    fun onCloseChat() = setResult(Activity.RESULT_OK)

    fun sendKeyboardAttachment(uri: Uri) = KeyboardAttachmentFunction(this).invoke(uri)

    fun onAttachmentRetry(attachment: ChatState.Attachment) = viewModel.process(ChatAction.ResendFailedAttachment(attachment.id))

    fun openFullScreenImageActivity(url: String, view: View) = FullScreenImageFunction(this).invoke(url, view)

    companion object {
        const val EXTRA_NOTIFICATION_CHAT_ENDED = "com.melvinia.beacon.ui.EXTRA_NOTIFICATION_CHAT_ENDED"
        private const val PICK_ATTACHMENT = 1012

        fun createIntent(context: Context): Intent = Intent(context, ChatActivity::class.java)
    }
}
