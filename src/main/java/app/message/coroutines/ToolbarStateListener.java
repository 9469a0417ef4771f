/*
 * Reacts to app bar state changes on the send-message screen by switching the header between two
 * arrangements. In one, both subtitles and the agents header are shown and the collapsing
 * toolbar's title is a blank space; in the other, those three views are made invisible and the
 * toolbar shows the title given at construction. The title stays fixed for this listener's
 * lifetime.
 */
package app.message.coroutines;

import android.widget.TextView;

import app.util.ApiHelper;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.melvinia.beacon.internal.presentation.common.widget.AgentsView;
import com.melvinia.beacon.internal.presentation.ui.message.SendMessageActivity;
import com.melvinia.beacon.ui.R;

import kotlin.jvm.internal.Intrinsics;

public final class ToolbarStateListener extends SendMessageActivity.AppBarStateListener {
    @Override
    public void onStateChanged(AppBarLayout appBarLayout, SendMessageActivity.AppBarStateListener.State state) {
        Intrinsics.checkParameterIsNotNull(appBarLayout, "appBarLayout");
        Intrinsics.checkParameterIsNotNull(state, "state");
        // States are matched by enum ordinal, so reordering the State constants changes which
        // arrangement each state gets; ordinals 0 and 2 share the first, ordinal 1 gets the
        // second, and any other ordinal changes nothing.
        switch (state.ordinal()) {
            case 0:
            case 2:
                TextView textView = (TextView) this.activity.findCachedViewById(R.id.toolbarSubtitle);
                Intrinsics.checkExpressionValueIsNotNull(textView, "toolbarSubtitle");
                ApiHelper.show(textView);
                TextView textView2 = (TextView) this.activity.findCachedViewById(R.id.toolbarSubtitle2);
                Intrinsics.checkExpressionValueIsNotNull(textView2, "toolbarSubtitle2");
                ApiHelper.show(textView2);
                AgentsView agentsView = (AgentsView) this.activity.findCachedViewById(R.id.agentsHeader);
                Intrinsics.checkExpressionValueIsNotNull(agentsView, "agentsHeader");
                ApiHelper.show(agentsView);
                CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) this.activity.findCachedViewById(R.id.collapsingToolbar);
                Intrinsics.checkExpressionValueIsNotNull(collapsingToolbarLayout, "collapsingToolbar");
                // A single space is set instead of the stored title, so no readable title shows
                // while the subtitles and agents header are visible.
                collapsingToolbarLayout.setTitle(" ");
                return;
            case 1:
                // Each view is fetched through the activity's view cache on every state change;
                // this listener keeps none of them.
                TextView textView3 = (TextView) this.activity.findCachedViewById(R.id.toolbarSubtitle);
                Intrinsics.checkExpressionValueIsNotNull(textView3, "toolbarSubtitle");
                ApiHelper.makeInvisible(textView3);
                TextView textView4 = (TextView) this.activity.findCachedViewById(R.id.toolbarSubtitle2);
                Intrinsics.checkExpressionValueIsNotNull(textView4, "toolbarSubtitle2");
                ApiHelper.makeInvisible(textView4);
                AgentsView agentsView2 = (AgentsView) this.activity.findCachedViewById(R.id.agentsHeader);
                Intrinsics.checkExpressionValueIsNotNull(agentsView2, "agentsHeader");
                ApiHelper.makeInvisible(agentsView2);
                CollapsingToolbarLayout collapsingToolbarLayout2 = (CollapsingToolbarLayout) this.activity.findCachedViewById(R.id.collapsingToolbar);
                Intrinsics.checkExpressionValueIsNotNull(collapsingToolbarLayout2, "collapsingToolbar");
                // The constructor's title appears only in this branch and is passed to setTitle
                // unchanged.
                collapsingToolbarLayout2.setTitle(this.title);
                return;
            default:
                return;
        }
    }

    /**
     * The title is captured once; showing a different title needs a new listener.
     */
    public ToolbarStateListener(SendMessageActivity sendMessageActivity, String str) {
        this.activity = sendMessageActivity;
        this.title = str;
    }

    public final SendMessageActivity activity;
    public final String title;
}
