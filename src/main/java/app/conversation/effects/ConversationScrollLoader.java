/*
 * Endless-scroll listener that requests the next page of conversation threads when the base
 * listener asks for more.
 */
package app.conversation.effects;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.article.state.ConversationCommand;
import app.beacon.ui.support.list.EndlessScrollListener;

import com.melvinia.beacon.internal.presentation.ui.conversation.ConversationActivity;

import kotlin.jvm.internal.Intrinsics;

public final class ConversationScrollLoader extends EndlessScrollListener {
    public final ConversationActivity activity;

    public ConversationScrollLoader(ConversationActivity activity, LinearLayoutManager $receiver) {
        super($receiver);
        this.activity = activity;
    }

    @Override
    public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
        Intrinsics.checkNotNullParameter(view, "view");
        // Each call dispatches GetMoreConversationThreads with the activity's current conversation
        // id and the page number supplied by the base class.
        this.activity.getCommands().dispatch(new ConversationCommand.GetMoreConversationThreads(this.activity.getConversationId(), page));
    }
}
