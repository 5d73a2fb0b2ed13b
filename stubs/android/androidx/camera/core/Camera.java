// Stand-in for CameraX (the camera is a device): see README.md.
package androidx.camera.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

/**
 * One bound lens. Its frame is the image file that the system property "molluskmapscan.camera.frame"
 * names, or a plain grey frame without one. Only the back lens has a flash unit.
 */
public final class Camera {
    private final CameraInfo info;
    private final CameraControl control;

    public Camera(int lensFacing) {
        this.info = new CameraInfo(lensFacing == CameraSelector.LENS_FACING_BACK);
        this.control = new CameraControl(info);
    }

    public CameraInfo getCameraInfo() {
        return info;
    }

    public CameraControl getCameraControl() {
        return control;
    }

    /** What the lens sees now. */
    Bitmap frame() {
        String path = System.getProperty("molluskmapscan.camera.frame");
        Bitmap frame = path == null ? null : BitmapFactory.decodeFile(path);
        if (frame == null) {
            frame = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
            frame.eraseColor(Color.GRAY);
        }
        return frame;
    }
}
