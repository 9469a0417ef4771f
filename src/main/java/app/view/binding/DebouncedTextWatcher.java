/*
 * Reports when typing starts and stops. The first edit after an idle period reports true. Each
 * edit restarts a countdown of debounceMillis, and false is reported only when that countdown ends
 * with no newer edit. The typing flag and timer are shared between afterTextChanged and the
 * timer's onFinish.
 */
package app.view.binding;

import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;

import kotlin.jvm.functions.Function1;

public final class DebouncedTextWatcher implements TextWatcher {
    public final Function1 onTypingChanged;
    public final long debounceMillis;
    public boolean typing;
    public CountDownTimer timer;

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }


    public void afterTextChanged(Editable s) {
        // Only the change from idle to typing reports true, so a burst of edits gives a single
        // true.
        if (!this.typing) {
            this.onTypingChanged.invoke(true);
        }
        this.typing = true;
        CountDownTimer currentTimer = this.timer;
        // Cancelling the previous countdown stops its onFinish from reporting false in the middle
        // of a burst.
        if (currentTimer != null) {
            currentTimer.cancel();
        }

        // The 1500 ms tick interval has no effect because onTick is empty; with debounceMillis
        // 1000, edits at 0 and 600 ms report true at 0 and false at about 1600 ms.
        this.timer = (new CountDownTimer(this.debounceMillis, 1500L) {
            public void onFinish() {
                DebouncedTextWatcher watcher = DebouncedTextWatcher.this;
                if (watcher.typing) {
                    watcher.onTypingChanged.invoke(false);
                }
                watcher.typing = false;
            }

            public void onTick(long millisUntilFinished) {
            }
        }).start();
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    public DebouncedTextWatcher(Function1 onTypingChanged, long debounceMillis) {
        this.onTypingChanged = onTypingChanged;
        this.debounceMillis = debounceMillis;
    }
}
