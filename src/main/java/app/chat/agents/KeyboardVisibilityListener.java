/*
 * When a is called with true, dispatches AgentEvent.Reset to the header view's view model; a call
 * with false does nothing.
 */
package app.chat.agents;

import com.melvinia.beacon.internal.presentation.ui.chat.header.ChatHeaderView;

public final class KeyboardVisibilityListener implements q.a.a.a.d {
    public final ChatHeaderView headerView;

    @Override // q.a.a.a.d
    public final void a(boolean visible) {
        if (visible) {
            this.headerView.getViewModel().dispatch(AgentEvent.Reset.INSTANCE);
        }
    }

    public KeyboardVisibilityListener(ChatHeaderView headerView) {
        this.headerView = headerView;
    }
}
