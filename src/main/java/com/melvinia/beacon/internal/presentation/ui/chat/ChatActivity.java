/*
 * Drives the live chat screen through an MVI view model. User input becomes ChatAction values
 * passed to process. The reducer answers with ChatViewState, drawn in renderState, and with
 * one-off ChatEvent values, handled in reactTo. The header and the rating view each have their own
 * view model: renderState forwards agent changes and the chat's end to them as events, and the
 * rating's navigation output finishes the chat. Koin is started before onCreate resolves anything,
 * and the adapter, header and rating view exist only after onCreate, which the render and event
 * handlers rely on.
 */
package com.melvinia.beacon.internal.presentation.ui.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvinia.beacon.internal.presentation.common.widget.chat.ChatComposerBottomBar;
import com.melvinia.beacon.internal.presentation.ui.chat.header.ChatHeaderView;
import com.melvinia.beacon.ui.R;
import com.melvinia.common.EventObserver;

import org.koin.core.Koin;

import app.attachment.StringResolver;
import app.chat.actions.AttachmentRetryFunction;
import app.chat.actions.AttachmentSelectListener;
import app.chat.actions.ChatAction;
import app.chat.actions.ChatBackListener;
import app.chat.actions.ChatBarClickListener;
import app.chat.actions.ChatButtonClickListener;
import app.chat.actions.ChatCloseAction;
import app.chat.actions.ChatEvent;
import app.chat.actions.ChatState;
import app.chat.actions.ChatTransitionController;
import app.chat.actions.ChatViewState;
import app.chat.actions.ChatViewStateUpdate;
import app.chat.actions.ConversationStartedListener;
import app.chat.actions.DraftToggleListener;
import app.chat.actions.EndChatDialog;
import app.chat.actions.FullScreenImageFunction;
import app.chat.actions.GoToConversationsFunction;
import app.chat.actions.KeyboardAttachmentFunction;
import app.chat.actions.MediaSelectListener;
import app.chat.actions.MessageSubmitAction;
import app.chat.agents.AgentAnimation;
import app.chat.agents.AgentEvent;
import app.chat.bubble.ChatMessageAdapter;
import app.chat.bubble.LayoutInflaterHelper;
import app.chat.rating.ChatRatingEvent;
import app.chat.rating.ChatRatingView;
import app.chat.rating.RatingAction;
import app.di.AppKoin;
import app.di.DependencyComponent;
import app.mvi.MviView;
import app.mvi.MviViewModel;
import app.util.ApiHelper;
import app.view.binding.DebouncedTextWatcher;
import kotlin.Unit;

/** The live chat: the messages, the composer, the header with the agent, the end of the chat. */
public final class ChatActivity extends AppCompatActivity implements MviView<ChatAction, ChatViewState, ChatEvent>,
        EndChatDialog.EndChatDialogListener, DependencyComponent {
    /**
     * Read once in onCreate and passed into ChatAction.OnCreate; it is false when the extra is
     * absent.
     */
    public static final String EXTRA_NOTIFICATION_CHAT_ENDED = "com.melvinia.beacon.ui.EXTRA_NOTIFICATION_CHAT_ENDED";
    /**
     * The request code that tags the file picker's result for onActivityResult.
     */
    private static final int PICK_ATTACHMENT = 1012;
    /** The customer counts as typing until the composer has been still this long. */
    private static final long TYPING_PAUSE_MS = 2000L;
    /**
     * createIntent adds no extras, so a screen opened through it starts with the chat-ended flag
     * false.
     */
    public static final Companion Companion = new Companion();

    /**
     * Wraps the reducer resolved in onCreate; all actions of this screen go through it.
     */
    private MviViewModel<ChatAction, ChatViewState, ChatEvent> chatViewModel;
    private ChatMessageAdapter adapter;
    private ChatRatingView ratingView;
    private ChatHeaderView header;
    /**
     * Set once the rating has been started, so repeated RATE_CHAT states do not send the rating
     * view a second AgentAssigned.
     */
    private boolean ratingStarted;

    public static final class Companion {
        public Intent createIntent(Context context) {
            return new Intent(context, ChatActivity.class);
        }
    }

    @Override
    public Koin getKoin() {
        return ApiHelper.getKoin(this);
    }

    /**
     * Resolves by Kotlin class with no qualifier or parameters; Koin fails the lookup if no
     * definition for the type is loaded.
     */
    private <T> T get(Class<T> type) {
        return getKoin().get(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(type), null, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before the first get below, because every lookup in this method goes through
        // Koin.
        AppKoin.KoinStarter.startDefault(AppKoin.starter, getBaseContext(), null, 2);
        setContentView(R.layout.hs_beacon_activity_chat);
        ChatReducer reducer = get(ChatReducer.class);
        chatViewModel = new MviViewModel<>(reducer);
        // The monitor follows this activity's lifecycle from here on.
        getLifecycle().addObserver(get(ChatActivityForegroundStatusMonitor.class));
        reducer.observe(this);

        adapter = new ChatMessageAdapter(new LayoutInflaterHelper(), new AttachmentSelectListener(this), new MediaSelectListener(this),
                new AttachmentRetryFunction(this), new FullScreenImageFunction(this), 0);
        RecyclerView list = findViewById(R.id.chatHistoryRecycler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Stacking from the end keeps a short history at the bottom, next to the composer.
        layoutManager.setStackFromEnd(true);
        list.setLayoutManager(layoutManager);
        list.setAdapter(adapter);
        // The header: title, agents, the assigned agent, the chat's end.
        MotionLayout motionLayout = findViewById(R.id.chatMotionLayout);
        header = new ChatHeaderView(motionLayout, new ChatTransitionController(motionLayout));
        // The header's back and exit buttons go to separate listeners, each built with this
        // activity.
        header.setBackClickListener(v -> {
            new ChatBarClickListener(this).invoke(v);
            return Unit.INSTANCE;
        });
        header.setExitClickListener(v -> {
            new ChatButtonClickListener(this).invoke(v);
            return Unit.INSTANCE;
        });
        // The header draws its own state; agent animations come as events, which reactTo forwards.
        header.getViewModel().state.observe(this, state -> header.renderState(state.viewState));
        header.getViewModel().events.observe(this, new EventObserver<AgentAnimation>(event -> {
            header.reactTo(event);
            return Unit.INSTANCE;
        }));
        // The attach button only asks the view model. The picker opens once its answering event
        // reaches reactTo.
        composer().setOnAttach(() -> {
            getViewModel().process(ChatAction.SelectAttachment.INSTANCE);
            return Unit.INSTANCE;
        });
        ((EditText) findViewById(R.id.chatComposerInput)).addTextChangedListener(new DebouncedTextWatcher(typing -> {
            getViewModel().process((Boolean) typing ? ChatAction.UserTyping.INSTANCE : ChatAction.UserStoppedTyping.INSTANCE);
            return Unit.INSTANCE;
        }, TYPING_PAUSE_MS));

        Button previousMessages = findViewById(R.id.chatEndedPrevious);
        // The button's label comes from the StringResolver, not from a layout string.
        previousMessages.setText(get(StringResolver.class).getPreviousMessagesText());
        previousMessages.setOnClickListener(v -> goToConversations());

        // Registered after the adapter and header exist, because renderState uses both.
        chatViewModel.state.observe(this, state -> renderState(state.viewState));
        chatViewModel.events.observe(this, new EventObserver<ChatEvent>(event -> {
            reactTo(event);
            return Unit.INSTANCE;
        }));
        // Once the chat ends: the rating, whose outcome leaves the chat.
        ratingView = new ChatRatingView(motionLayout);
        ratingView.getViewModel().state.observe(this, state -> ratingView.renderState(state.viewState));
        ratingView.getViewModel().events.observe(this, new EventObserver<RatingAction>(action -> {
            ratingView.reactTo(action);
            return Unit.INSTANCE;
        }));
        // Set up after the chat observers, so the rating view already exists when a RATE_CHAT
        // state is drawn.
        ratingView.getNavigationEvents().observe(this, output -> {
            // The rated chat is over: its data goes, so that the next chat starts empty.
            getViewModel().process(ChatAction.FinishChat.INSTANCE);
            new ConversationStartedListener(this).invoke(output);
        });
        // Sent last, after every observer is registered, so the states and events it causes are
        // drawn.
        getViewModel().process(new ChatAction.OnCreate(getIntent().getBooleanExtra(EXTRA_NOTIFICATION_CHAT_ENDED, false)));
    }

    @Override
    public MviViewModel<ChatAction, ChatViewState, ChatEvent> getViewModel() {
        return chatViewModel;
    }

    /**
     * Nothing is cached: each call is a new findViewById.
     */
    public View findCachedViewById(int id) {
        return findViewById(id);
    }

    /**
     * Looked up on every call, like the list in renderState.
     */
    private ChatComposerBottomBar composer() {
        return findViewById(R.id.chatBottomBar);
    }

    @Override
    public void renderState(ChatViewState viewState) {
        RecyclerView list = findViewById(R.id.chatHistoryRecycler);
        // The scroll runs after the diff is applied, and only when there are items; for example,
        // five items scroll to position 4.
        adapter.submitList(viewState.getEvents(), () -> {
            if (adapter.getItemCount() > 0) list.scrollToPosition(adapter.getItemCount() - 1);
        });
        // Rebuilt with every state, so a send works from the latest view state.
        composer().setOnSubmit(new MessageSubmitAction(this, viewState));
        // Attachments stay on before any agent is assigned; once one is, only the state's own flag
        // counts. For example, a flag of false with an agent assigned turns them off.
        composer().setAttachmentsEnabled(viewState.getEnableAttachments() || viewState.getAssignedAgent() == null);
        // The update names what changed in this state; at most one branch below acts on it.
        ChatViewStateUpdate update = viewState.getChatViewStateUpdate();
        if (update == ChatViewStateUpdate.AGENTS_LOADED) {
            header.getViewModel().dispatch(new AgentEvent.AgentsLoaded(viewState.getAgents()));
        } else if (update == ChatViewStateUpdate.AGENT_ASSIGNED && viewState.getAssignedAgent() != null) {
            header.getViewModel().dispatch(new AgentEvent.AgentAssigned(viewState.getAssignedAgent()));
        } else if (update == ChatViewStateUpdate.AGENT_LEFT) {
            header.getViewModel().dispatch(new AgentEvent.AgentLeft(viewState.getAgents()));
        } else if (update == ChatViewStateUpdate.ENDED || update == ChatViewStateUpdate.RATE_CHAT) {
            // Closing a chat that never started leaves the screen at once.
            if (viewState.getChatEndedReason() instanceof ChatViewState.ChatEndedReason.UserClosedChatNotInProgress) {
                finish();
                return;
            }
            // The header moves the scene to its chat-ended state, which has no composer.
            header.getViewModel().dispatch(AgentEvent.NoAgents.INSTANCE);
            ChatViewState.ChatEndedReason reason = viewState.getChatEndedReason();
            // The previous-messages button is shown only for ENDED with a DefaultEnd that asks for
            // it; a RATE_CHAT state always hides it.
            ApiHelper.setVisible(findViewById(R.id.chatEndedPrevious), update == ChatViewStateUpdate.ENDED
                    && reason instanceof ChatViewState.ChatEndedReason.DefaultEnd
                    && ((ChatViewState.ChatEndedReason.DefaultEnd) reason).getShowViewConversationButton());
            if (update == ChatViewStateUpdate.RATE_CHAT && !ratingStarted) {
                ratingStarted = true;
                // The assigned agent may be null here; it is passed on as is.
                ratingView.getViewModel().dispatch(new ChatRatingEvent.AgentAssigned(viewState.getAssignedAgent()));
            }
        }
    }

    @Override
    public void reactTo(ChatEvent event) {
        // Both events clear the composer's text.
        if (event == ChatEvent.MessageSent.INSTANCE || event == ChatEvent.Dismissed.INSTANCE) {
            // A message went into the chat, or the first one started it.
            composer().clear();
        } else if (event == ChatEvent.ConfirmEndChat.INSTANCE) {
            // The dialog's answer comes back through this activity's listener methods below.
            new EndChatDialog().show(getSupportFragmentManager(), "EndChatDialog");
        } else if (event == ChatEvent.Resumed.INSTANCE) {
            // Opened from the chat-ended notification: the chat is shown ended, as when the screen saw its end
            // (once the scene is on the window, which it is not yet when this comes).
            findViewById(R.id.chatMotionLayout).post(() -> header.getViewModel().dispatch(AgentEvent.NoAgents.INSTANCE));
        } else if (event == ChatEvent.Close.INSTANCE) {
            new ChatCloseAction(this).invoke();
        } else if (event == ChatEvent.Retry.INSTANCE) {
            // Below the attachment limit: pick a file.
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("*/*"), PICK_ATTACHMENT);
        } else if (event == ChatEvent.Refreshed.INSTANCE) {
            Toast.makeText(this, R.string.hs_beacon_chat_attachment_upload_error, Toast.LENGTH_SHORT).show();
        } else if (event instanceof ChatEvent.AttachmentUploadError) {
            Toast.makeText(this, ((ChatEvent.AttachmentUploadError) event).getException().getMessage(), Toast.LENGTH_SHORT).show();
        } else if (event instanceof ChatEvent.OpenLocalFile) {
            // The viewing app is given read access to the uri; without the flag it could not open
            // a file shared by this app.
            startActivity(new Intent(Intent.ACTION_VIEW, ((ChatEvent.OpenLocalFile) event).getUri()).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or a result without data, sends nothing.
        Uri uri = data == null ? null : data.getData();
        if (requestCode == PICK_ATTACHMENT && resultCode == Activity.RESULT_OK && uri != null) {
            getViewModel().process(new ChatAction.SendSelectedAttachment(uri));
        }
    }

    /** The screen's return and pause reach the chat as Resume and Pause. */
    @Override
    protected void onResume() {
        super.onResume();
        // Sent after super.onResume, and matched by the call with true in onPause.
        new DraftToggleListener(this).invoke(false);
    }

    @Override
    protected void onPause() {
        // Sent before super.onPause, while the screen is still resumed.
        new DraftToggleListener(this).invoke(true);
        super.onPause();
    }

    /** The customer comes back to the chat screen. */
    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart only follows onStop, so this does not run on the first start.
        new ChatBackListener(this).invoke();
    }

    /** Back asks to end an active chat, as the exit button does. */
    @Override
    public void onBackPressed() {
        // Back does not finish here; the screen leaves only when a later state or event closes it.
        getViewModel().process(new ChatAction.ExitChatClick(true));
    }

    @Override
    public void onEndChat() {
        getViewModel().process(ChatAction.EndChat.INSTANCE);
    }

    /** Minimising leaves the chat running; the home screen shows it as active. */
    @Override
    public void onHideChat() {
        // finish() alone: no action goes to the view model, so the chat itself is not ended.
        finish();
    }

    public void onCloseChat() {
        // Only sets the result; the screen is left by a separate finish.
        setResult(Activity.RESULT_OK);
    }

    public void goToConversations() {
        new GoToConversationsFunction(this).invoke();
    }

    public void sendKeyboardAttachment(Uri uri) {
        new KeyboardAttachmentFunction(this).invoke(uri);
    }

    public void onAttachmentRetry(ChatState.Attachment attachment) {
        // Only the attachment's id goes to the view model for the resend.
        getViewModel().process(new ChatAction.ResendFailedAttachment(attachment.getId()));
    }

    public void openFullScreenImageActivity(String url, View view) {
        new FullScreenImageFunction(this).invoke(url, view);
    }
}
