/*
 * Runs the contact form through a StateViewModel built on SendMessageReducer, which receives every
 * field change, attachment request and send as a ContactFormAction. renderState shows the form,
 * loading, sent or error view to match each returned state. onCreate attaches the view model and
 * dispatches ReloadForm, and setupContentView wires the app bar, keyboard listener, form callbacks
 * and the retry and sent-screen buttons. handleEvent receives one-off messages and launches the
 * system document picker, shows toasts, reloads or closes. A picked document comes back through
 * onActivityResult as AttachmentSelected, and leaving with back first saves the current field
 * values.
 */
package com.melvinia.beacon.internal.presentation.ui.message;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import app.attachment.BeaconBaseActivity;
import app.message.coroutines.AttachmentEvent;
import app.message.coroutines.AttachmentOpenHandler;
import app.message.coroutines.AttachmentStateHandler;
import app.message.coroutines.ContactFormAction;
import app.message.coroutines.ContactFormEvent;
import app.message.coroutines.CustomFieldChangeHandler;
import app.message.coroutines.OpenConversationsAction;
import app.message.coroutines.RetryAction;
import app.message.coroutines.SubmitEmailAction;
import app.message.coroutines.SubmitFormAction;
import app.message.coroutines.SubmitMessageAction;
import app.message.coroutines.SubmitNameAction;
import app.message.coroutines.ToggleListener;
import app.message.coroutines.ToolbarStateListener;
import app.viewmodel.state.BaseViewModel;
import app.viewmodel.state.Message;
import app.viewmodel.state.StateViewModel;
import app.viewmodel.state.ViewState;

import com.google.android.material.appbar.AppBarLayout;
import com.melvinia.beacon.internal.presentation.common.widget.AgentsView;
import com.melvinia.beacon.internal.presentation.common.widget.MessageFormView;
import com.melvinia.beacon.ui.R;


import kotlin.Unit;
import kotlin.jvm.internal.Reflection;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;

/** The contact form screen: header with agents, the form, attachments, and the sent state. */
public final class SendMessageActivity extends BeaconBaseActivity {
    /**
     * Request code matched in onActivityResult to recognise the document picker's result.
     */
    public static final int PICK_ATTACHMENT = 1010;

    private StateViewModel viewModel;
    @Override
    public BaseViewModel getViewModel() {
        if (viewModel == null) {
            viewModel = new StateViewModel((SendMessageReducer) getKoin().get(Reflection.getOrCreateKotlinClass(SendMessageReducer.class), null, null));
        }
        return viewModel;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hs_beacon_activity_send_message);
        initToolbar();
        getViewModel().attach(this);
        getViewModel().dispatch(ContactFormAction.ReloadForm.INSTANCE);
    }

    @Override
    public void setupContentView() {
        ((AppBarLayout) findCachedViewById(R.id.appBar)).addOnOffsetChangedListener(new ToolbarStateListener(this, getLabels().getSendMessageText()));
        KeyboardVisibilityEvent.setEventListener(this, new ToggleListener(this));
        MessageFormView form = (MessageFormView) findCachedViewById(R.id.messageForm);
        form.setOnNameChanged(new SubmitNameAction(this));
        form.setOnEmailChanged(new SubmitEmailAction(this));
        form.setOnSubjectChanged(new SubmitFormAction(this));
        form.setOnMessageChanged(new SubmitMessageAction(this));
        form.setOnCustomFieldChanged(new CustomFieldChangeHandler(this));
        form.setOnAttachmentRemoved(new AttachmentStateHandler(this));
        form.setOnAttachmentClicked(new AttachmentOpenHandler(this));
        // Attach only asks the view model. handleEvent shows the two outcomes: Started opens the
        // picker, and Finished shows the attachments-max toast.
        form.setOnAttach(() -> {
            getViewModel().dispatch(ContactFormAction.OpenAttachmentPicker.INSTANCE);
            return Unit.INSTANCE;
        });
        form.setOnSend(() -> {
            // Sends a snapshot of all field values taken at the moment of the tap.
            getViewModel().dispatch(new ContactFormAction.SendMessage(form.formFieldValues()));
            return Unit.INSTANCE;
        });
        RetryAction retry = new RetryAction(this);
        findCachedViewById(R.id.messageRetry).setOnClickListener(v -> retry.invoke());
        // Closing from the sent view calls finish directly, so onBackPressed and its draft save do
        // not run.
        findCachedViewById(R.id.messageSentClose).setOnClickListener(v -> finish());
        ((Button) findCachedViewById(R.id.messageSentPrevious)).setText(getLabels().getPreviousMessagesText());
        OpenConversationsAction previous = new OpenConversationsAction(this);
        findCachedViewById(R.id.messageSentPrevious).setOnClickListener(v -> previous.invoke());
    }

    /** Leaving the loaded form keeps it as a draft for the next opening (the reducer skips it once sent). */
    @Override
    public void onBackPressed() {
        MessageFormView form = (MessageFormView) findCachedViewById(R.id.messageForm);
        // When getForm is null, nothing is saved, so backing out before the form exists dispatches
        // only the normal back.
        if (form.getForm() != null) {
            getViewModel().dispatch(new ContactFormAction.SaveForm(form.formFieldValues()));
        }
        // Called after the dispatch, so the save goes out before the activity starts closing.
        super.onBackPressed();
    }

    public void setAppBarExpanded(boolean expanded) {
        ((AppBarLayout) findCachedViewById(R.id.appBar)).setExpanded(expanded);
    }

    @Override
    public void renderState(ViewState state) {
        // The form stays visible for AttachmentAdded, whose branch below only toasts the
        // failed-upload message with the file name.
        show(R.id.messageForm, state instanceof ContactFormEvent.Form || state instanceof ContactFormEvent.AttachmentAdded);
        show(R.id.messageLoading, state == ViewState.LoadingState.INSTANCE);
        show(R.id.messageSent, state instanceof ContactFormEvent.MessageSent);
        show(R.id.messageError, state instanceof ViewState.FailureState);
        if (state instanceof ContactFormEvent.Form) {
            ContactFormEvent.Form form = (ContactFormEvent.Form) state;
            ((MessageFormView) findCachedViewById(R.id.messageForm)).render(form);
            ((AgentsView) findCachedViewById(R.id.agentsHeader)).renderAgents(form.getAgents(), false, false);
        } else if (state instanceof ContactFormEvent.MessageSent) {
            show(R.id.messageSentPrevious, ((ContactFormEvent.MessageSent) state).getShowPreviousMessages());
        } else if (state instanceof ContactFormEvent.AttachmentAdded) {
            toast(getString(R.string.hs_beacon_message_attachment_upload_failed, ((ContactFormEvent.AttachmentAdded) state).getAttachmentFileName()));
        } else if (state instanceof ViewState.FailureState) {
            ((TextView) findCachedViewById(R.id.messageErrorText)).setText(R.string.hs_beacon_message_send_failed);
        }
    }

    private void show(int id, boolean visible) {
        findCachedViewById(id).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void handleEvent(Message event) {
        if (event == AttachmentEvent.Started.INSTANCE) {
            // Accepts any MIME type, limited to openable documents so that the returned Uri can be
            // opened as a stream.
            startActivityForResult(new Intent(Intent.ACTION_OPEN_DOCUMENT).addCategory(Intent.CATEGORY_OPENABLE).setType("*/*"), PICK_ATTACHMENT);
        } else if (event == AttachmentEvent.Finished.INSTANCE) {
            toast(getString(R.string.hs_beacon_message_attachments_max));
        } else if (event == AttachmentEvent.Retried.INSTANCE) {
            reload(this);
        } else if (event == AttachmentEvent.Cancelled.INSTANCE) {
            finish();
        } else if (event instanceof AttachmentEvent.AttachmentErrorEvent) {
            // String.valueOf turns a null exception message into the text "null" rather than
            // throwing.
            toast(String.valueOf(((AttachmentEvent.AttachmentErrorEvent) event).getException().getMessage()));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both data and its Uri are checked, and the result must be RESULT_OK. A cancelled pick
        // therefore dispatches nothing.
        Uri uri = data != null ? data.getData() : null;
        if (requestCode == PICK_ATTACHMENT && resultCode == Activity.RESULT_OK && uri != null) {
            getViewModel().dispatch(new ContactFormAction.AttachmentSelected(uri));
        }
    }

    private void toast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_LONG).show();
    }

    /**
     * Static so that handleEvent's Retried branch and other callers can reload a given activity.
     */
    public static void reload(SendMessageActivity activity) {
        activity.getViewModel().dispatch(ContactFormAction.ReloadForm.INSTANCE);
    }

    /** Reports the app bar as expanded, collapsed or in between, once per change. */
    public abstract static class AppBarStateListener implements AppBarLayout.OnOffsetChangedListener {
        public enum State { EXPANDED, COLLAPSED, IDLE }

        /**
         * Starts as IDLE, so a first offset of 0 is reported as EXPANDED.
         */
        private State current = State.IDLE;

        @Override
        public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
            // An offset of 0 means expanded, a magnitude at or beyond the total scroll range means
            // collapsed, and anything between is idle. For example, with a range of 200, -200
            // gives COLLAPSED and -120 gives IDLE.
            State state = verticalOffset == 0 ? State.EXPANDED
                    : Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange() ? State.COLLAPSED : State.IDLE;
            if (state != current) {
                current = state;
                onStateChanged(appBarLayout, state);
            }
        }

        public abstract void onStateChanged(AppBarLayout appBarLayout, State state);
    }
}
