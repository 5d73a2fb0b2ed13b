// Stand-in for CameraX (the camera is a device): see README.md.
package androidx.camera.core;

/** What the bound lens has. */
public final class CameraInfo {
    private final boolean flashUnit;

    CameraInfo(boolean flashUnit) {
        this.flashUnit = flashUnit;
    }

    public boolean hasFlashUnit() {
        return flashUnit;
    }
}
