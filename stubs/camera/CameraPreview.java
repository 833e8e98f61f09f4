package camera;

import android.graphics.Bitmap;

/**
 * Stand-in for the phone's camera preview, a device this machine lacks: the screen that scans
 * opens it with a frame listener, and each picture fed to it (by a run or a test, as a camera
 * would take it) goes to that listener.
 */
public class CameraPreview {

    public interface FrameListener {
        boolean onFrame(Bitmap frame);
    }

    private static FrameListener listener;

    public static void open(FrameListener frameListener) {
        listener = frameListener;
    }

    public static void close() {
        listener = null;
    }

    /** A frame the camera took; answers whether the listener used it. */
    public static boolean feed(Bitmap frame) {
        return listener != null && listener.onFrame(frame);
    }
}
