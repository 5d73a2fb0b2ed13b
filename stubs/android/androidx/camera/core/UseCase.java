// Stand-in for CameraX (the camera is a device): see README.md.
package androidx.camera.core;

/** A use case that ProcessCameraProvider binds to a lens, or unbinds with null. */
public abstract class UseCase {
    public abstract void bind(Camera camera);
}
