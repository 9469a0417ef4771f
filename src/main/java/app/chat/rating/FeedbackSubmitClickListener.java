/*
 * On click, hides the keyboard from the ratingFeedbackEditMode field, then dispatches SendRating
 * carrying that field's current text.
 */
package app.chat.rating;

import android.view.View;
import android.widget.EditText;

import com.melvinia.beacon.ui.R;

import app.mvi.MviViewModel;
import app.util.ApiHelper;

public final class FeedbackSubmitClickListener implements View.OnClickListener {
    public final ChatRatingView owner;

    @Override
    public final void onClick(View view) {
        ChatRatingView chatRatingView = this.owner;
        EditText editText = (EditText) chatRatingView.findCachedView(R.id.ratingFeedbackEditMode);
        ApiHelper.hideKeyboard(editText);
        MviViewModel viewModel = chatRatingView.getViewModel();
        EditText editText2 = (EditText) chatRatingView.findCachedView(R.id.ratingFeedbackEditMode);
        // The text is read at click time and sent as a plain string. No emptiness check is made
        // here, so an empty field sends an empty string.
        viewModel.dispatch(new ChatRatingEvent.SendRating(editText2.getText().toString()));
    }

    public FeedbackSubmitClickListener(ChatRatingView chatRatingView) {
        this.owner = chatRatingView;
    }
}
