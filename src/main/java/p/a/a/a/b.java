package p.a.a.a;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;

import me.dm7.barcodescanner.core.CameraWrapper;

/**
 * Opens the camera off the main thread and passes the result back on the main thread.
 */
public class b implements Runnable {
    public final c g;
    public final int f;

    public b(c g, int f) {
        this.g = g;
        this.f = f;
    }

    @Override
    public void run() {
        Camera camera = null;
        try {
            // -1 opens the default camera; other values open that camera id. If opening fails,
            // camera stays null.
            camera = f == -1 ? Camera.open() : Camera.open(f);
        } catch (Exception ex) {
            // camera unavailable; a null preview is posted below
        }
        final Camera openedCamera = camera;

        // setupCameraPreview always runs on the main looper, and receives null when opening
        // failed.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                g.f.setupCameraPreview(
                        openedCamera == null ? null : CameraWrapper.getWrapper(openedCamera, f));
            }
        });
    }
}
