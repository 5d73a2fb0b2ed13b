// Stand-in for CameraX (the camera is a device): see README.md.
package androidx.camera.core;

/** A capture that could not be saved. */
public class ImageCaptureException extends Exception {
    public ImageCaptureException(String message, Throwable cause) {
        super(message, cause);
    }
}
