// Stand-in for CameraX (the camera is a device): see README.md.
package androidx.camera.core;

import android.graphics.Bitmap;

/** Shows the bound lens's frame on the surface provider (a PreviewView). */
public final class Preview extends UseCase {

    public interface SurfaceProvider {
        void show(Bitmap frame);
    }

    private SurfaceProvider surfaceProvider;

    private Preview() {
    }

    public void setSurfaceProvider(SurfaceProvider surfaceProvider) {
        this.surfaceProvider = surfaceProvider;
    }

    @Override
    public void bind(Camera camera) {
        if (surfaceProvider != null) surfaceProvider.show(camera == null ? null : camera.frame());
    }

    public static final class Builder {
        public Preview build() {
            return new Preview();
        }
    }
}
