package p.a.a.a;

import android.os.Handler;
import android.os.HandlerThread;

import me.dm7.barcodescanner.core.BarcodeScannerView;

/**
 * A named handler thread that starts itself when constructed.
 */
public class c extends HandlerThread {
    public BarcodeScannerView f;

    public c(BarcodeScannerView f) {
        super("CameraHandlerThread");
        this.f = f;
        // Calling start again on this instance throws IllegalThreadStateException.
        start();
    }

    /** Opens the camera (-1: the default one) on this thread; the scanner view gets it on the main thread. */
    public void startCamera(int cameraId) {
        new Handler(getLooper()).post(new b(this, cameraId));
    }
}
