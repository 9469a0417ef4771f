/*
 * Forwards a click to the header view's backClickListener function, passing the clicked view, and
 * does nothing while that listener is null.
 */
package app.chat.agents;

import android.view.View;

import com.melvinia.beacon.internal.presentation.ui.chat.header.ChatHeaderView;

import g.z.b.l_2;

import kotlin.Unit;

public final class AgentsClickListener implements View.OnClickListener {
    public final ChatHeaderView headerView;

    @Override // android.view.View.OnClickListener
    public final void onClick(View it) {
        // Read on each click, so a listener set on the header later still takes effect.
        l_2 backClickListener = this.headerView.backClickListener;
        if (backClickListener != null) {
            g.z.c.i_2.d(it, "it");
            Unit invoke = (Unit) backClickListener.invoke(it);
        }
    }

    public AgentsClickListener(ChatHeaderView headerView) {
        this.headerView = headerView;
    }
}
