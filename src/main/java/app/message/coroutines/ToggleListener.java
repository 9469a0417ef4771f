/*
 * Collapses the send-message app bar when the on-screen keyboard appears; the keyboard closing
 * leaves the app bar as it is, so it is not expanded again here.
 */
package app.message.coroutines;

import com.melvinia.beacon.internal.presentation.ui.message.SendMessageActivity;

public final class ToggleListener implements net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener {
    @Override
    public final void onVisibilityChanged(boolean visible) {
        if (visible) {
            this.activity.setAppBarExpanded(false);
        }
    }

    public ToggleListener(SendMessageActivity sendMessageActivity) {
        this.activity = sendMessageActivity;
    }

    public final SendMessageActivity activity;
}
