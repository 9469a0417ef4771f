package p.a.a.a;

import android.os.HandlerThread;

/**
 * A named handler thread that starts itself when constructed.
 */
public class c extends HandlerThread {
    public a f;

    public c(a f) {
        super("CameraHandlerThread");
        this.f = f;
        // Calling start again on this instance throws IllegalThreadStateException.
        start();
    }
}
