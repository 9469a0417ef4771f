/*
 * Kotlin Function1 bound to a ChatRatingView. It keeps the read-only feedback view in step with
 * the editable one and keeps the view model's copy of the text current.
 */
package app.chat.rating;

import android.text.Editable;
import android.widget.TextView;

import com.melvinia.beacon.ui.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class FeedbackTextChangedHandler extends Lambda implements Function1 {
    public final ChatRatingView owner;

    public FeedbackTextChangedHandler(ChatRatingView chatRatingView) {
        super(1);
        this.owner = chatRatingView;
    }

    // Mirrors the edited text into the read-only view and reports the change.
    @Override
    public Object invoke(Object obj) {
        // The argument must be an Editable, or the cast throws. A null argument throws
        // NullPointerException when converted to a string for the event.
        Editable editable = (Editable) obj;
        TextView textView = (TextView) this.owner.findCachedView(R.id.ratingFeedbackReadOnly);
        textView.setText(editable);
        this.owner.getViewModel().dispatch(new ChatRatingEvent.FeedbackTextChanged(editable.toString()));
        // Returns Unit because Function1 must return a value.
        return Unit.INSTANCE;
    }
}
