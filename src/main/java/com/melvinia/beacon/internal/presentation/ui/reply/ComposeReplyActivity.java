/*
 * Loads the reply form for one conversation, keeps the latest FormState in form and sends the
 * typed text together with that form's attachments. onCreate dispatches LoadForm. Each FormState
 * restores the draft and redraws the attachment rows, the idle state ends the screen with
 * RESULT_OK, and a failure shows an error line. Every edit dispatches ValidateForm, and a picked
 * file comes back through onActivityResult as AttachmentSelected, so attachments reach the form
 * only through the reducer.
 */
package com.melvinia.beacon.internal.presentation.ui.reply;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import app.article.state.ConversationAction;
import app.attachment.BeaconBaseActivity;
import app.beacon.reply.ComposeReplyAttachmentAction;
import app.beacon.reply.ComposeReplyDiscardAction;
import app.beacon.reply.ComposeReplyTitleAction;
import app.beacon.reply.ReplyScreenEvent;
import app.beacon.reply.ReplyViewState;
import app.viewmodel.state.BaseViewModel;
import app.viewmodel.state.Message;
import app.viewmodel.state.StateViewModel;
import app.viewmodel.state.ViewState;

import com.melvinia.beacon.internal.presentation.ui.conversation.ConversationActivity;
import com.melvinia.beacon.internal.presentation.common.widget.MessageFormViewKt;
import com.melvinia.beacon.ui.R;

import kotlin.jvm.internal.Reflection;

/** A reply to one conversation: the saved draft comes back, a blank reply is not sent. */
public final class ComposeReplyActivity extends BeaconBaseActivity {
    /**
     * Request code that onActivityResult matches; results for any other request code are passed
     * over.
     */
    public static final int PICK_ATTACHMENT = 1011;

    private StateViewModel viewModel;
    /**
     * Null until the first FormState arrives; until then submitReply sends an empty attachment
     * list.
     */
    private ReplyViewState.FormState form;

    /**
     * The conversation id is stored under ConversationActivity's EXTRA_MESSAGE key, and
     * conversationId() reads it back from there.
     */
    public static Intent createIntent(Context context, String conversationId) {
        return new Intent(context, ComposeReplyActivity.class).putExtra(ConversationActivity.EXTRA_MESSAGE, conversationId);
    }

    @Override
    public BaseViewModel getViewModel() {
        // Created once with a reducer taken from Koin, so attach, dispatch and the listeners all
        // use the same view model.
        if (viewModel == null) {
            viewModel = new StateViewModel((ComposeReplyReducer) getKoin().get(Reflection.getOrCreateKotlinClass(ComposeReplyReducer.class), null, null));
        }
        return viewModel;
    }

    private String conversationId() {
        return getIntent().getStringExtra(ConversationActivity.EXTRA_MESSAGE);
    }

    private String text() {
        // Reads the field at call time, so send and back each use whatever is typed at that
        // moment.
        return ((EditText) findCachedViewById(R.id.replyMessage)).getText().toString();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hs_beacon_activity_compose_reply);
        initToolbar();
        // Attached before LoadForm is dispatched, so the reducer's first states reach renderState.
        getViewModel().attach(this);
        getViewModel().dispatch(new ConversationAction.LoadForm(conversationId()));
    }

    @Override
    public void setupContentView() {
        ((EditText) findCachedViewById(R.id.replyMessage)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Sends the whole text on every change; typing "hi" dispatches once for "h" and
                // once more for "hi".
                getViewModel().dispatch(new ConversationAction.ValidateForm(text()));
            }
        });
        findCachedViewById(R.id.replySend).setOnClickListener(v -> submitReply(this, text()));
        findCachedViewById(R.id.replyAttach).setOnClickListener(v -> new ComposeReplyDiscardAction(this).invoke());
    }

    public static void submitReply(ComposeReplyActivity activity, String text) {
        // The attachments are copied out of the form's map values into a new list; when no form
        // has arrived yet, the list is empty.
        activity.getViewModel().dispatch(new ConversationAction.SendReply(activity.conversationId(), text,
                activity.form == null ? new ArrayList<>() : new ArrayList<>(activity.form.getAttachments().values())));
    }

    @Override
    public void renderState(ViewState state) {
        // The spinner is visible only while the state is LoadingState, and every other state hides
        // it.
        findCachedViewById(R.id.replyLoading).setVisibility(state == ReplyViewState.LoadingState.INSTANCE ? View.VISIBLE : View.GONE);
        if (state instanceof ReplyViewState.FormState) {
            form = (ReplyViewState.FormState) state;
            EditText message = (EditText) findCachedViewById(R.id.replyMessage);
            // the saved draft is put back once, when the form is first shown
            if (!form.getDraft().isEmpty() && message.getText().length() == 0) {
                message.setText(form.getDraft());
            }
            renderAttachments();
        } else if (state == ReplyViewState.IdleState.INSTANCE) {
            // A sent reply closes with RESULT_OK, whereas CloseReplyScreenEvent finishes the
            // screen without setting a result.
            setResult(Activity.RESULT_OK);
            finish();
        } else if (state instanceof ViewState.FailureState) {
            ((TextView) findCachedViewById(R.id.replyError)).setText(R.string.hs_beacon_reply_failed);
        }
    }

    /** The attached files, each with its remove button; a tapped name opens the file. */
    private void renderAttachments() {
        // The attach button follows the contact form config and is redrawn with every FormState.
        findCachedViewById(R.id.replyAttach).setVisibility(form.getContactFormConfig().getAllowAttachments() ? View.VISIBLE : View.GONE);
        MessageFormViewKt.renderAttachmentRows((ViewGroup) findCachedViewById(R.id.replyAttachments), form.getAttachments().values(),
                new ComposeReplyAttachmentAction(this), new ComposeReplyTitleAction(this));
    }

    @Override
    public void handleEvent(Message event) {
        if (event == ReplyScreenEvent.SubmitEvent.INSTANCE) {
            ((EditText) findCachedViewById(R.id.replyMessage)).setError(getString(R.string.hs_beacon_message_field_required));
        } else if (event instanceof ReplyScreenEvent.CloseReplyScreenEvent) {
            finish();
        } else if (event == ReplyScreenEvent.CancelEvent.INSTANCE) {
            // Opens the system document picker for any file type; the openable category limits the
            // choice to documents whose content can be opened as a stream.
            startActivityForResult(new Intent(Intent.ACTION_OPEN_DOCUMENT).addCategory(Intent.CATEGORY_OPENABLE).setType("*/*"), PICK_ATTACHMENT);
        } else if (event == ReplyScreenEvent.RetryEvent.INSTANCE) {
            // Shown as a long toast with the attachments-max message.
            Toast.makeText(this, R.string.hs_beacon_message_attachments_max, Toast.LENGTH_LONG).show();
        } else if (event instanceof ReplyScreenEvent.AttachmentUploadError) {
            // Shows the exception's own message text as a long toast.
            Toast.makeText(this, ((ReplyScreenEvent.AttachmentUploadError) event).getException().getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or a result that carries no URI, dispatches nothing.
        if (requestCode == PICK_ATTACHMENT && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            getViewModel().dispatch(new ConversationAction.AttachmentSelected(data.getData()));
        }
    }

    /**
     * super.onBackPressed is not called, so a back press on its own never finishes the activity.
     */
    @Override
    public void onBackPressed() {
        // the text is kept as the conversation's draft; the reducer then closes the screen
        getViewModel().dispatch(new ConversationAction.CloseScreen(conversationId(), text()));
    }
}
