/*
 * A factory function: each invoke builds a new ThreadAdapter from the activity's conversation id
 * and labels, with callback objects that hold this host.
 */
package app.conversation.effects;

import com.melvinia.beacon.internal.presentation.ui.conversation.ConversationActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/** Makes the conversation's thread adapter; its attachment, link and show-more taps go to the activity. */
public final class ConversationHost extends Lambda<ThreadAdapter> implements Function0<ThreadAdapter> {

    public final ConversationActivity activity;

    public ConversationHost(ConversationActivity conversationActivity) {
        super(0);
        this.activity = conversationActivity;
    }

    @Override
    public ThreadAdapter invoke() {
        // The id and labels are read at each invoke, so every call yields a separate adapter built
        // from the values current at that moment.
        return new ThreadAdapter(activity.getConversationId(), new AttachmentOpenFunction(this), new ItemsReplaceFunction(this),
                activity.getLabels(), new LinkOpenFunction(this));
    }
}
