/*
 * Text-change callback for the reply field. Each call dispatches a ValidateForm action carrying
 * the field's current text to the activity's view model, so validation runs again on every edit.
 */
package app.beacon.reply;

import android.text.Editable;

import app.article.state.ValidateForm;
import app.viewmodel.state.BaseViewModel;

import com.google.android.material.textfield.TextInputEditText;
import com.melvinia.beacon.internal.presentation.ui.reply.ComposeReplyActivity;
import com.melvinia.beacon.ui.R$id;

import g.z.b.l_2;
import g.z.c.i_2;
import g.z.c.j_2;

import kotlin.Unit;

public final class ComposeReplyTextChangedAction extends j_2 implements l_2 {
    public final ComposeReplyActivity activity;

    public ComposeReplyTextChangedAction(ComposeReplyActivity composeReplyActivity) {
        super(1);
        this.activity = composeReplyActivity;
    }

    @Override
    public Object invoke(Object obj) {
        Editable editable = (Editable) obj;
        // The Editable argument is only null-checked; the text sent on is read back from the
        // replyMessage view itself through findCachedViewById.
        i_2.e(editable, "it");
        BaseViewModel viewModel = this.activity.getViewModel();
        TextInputEditText textInputEditText = (TextInputEditText) this.activity.findCachedViewById(R$id.replyMessage);
        i_2.d(textInputEditText, "replyMessage");
        viewModel.dispatch(new ValidateForm(String.valueOf(textInputEditText.getText())));
        return Unit.INSTANCE;
    }
}
