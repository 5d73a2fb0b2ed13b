// Stand-in for CameraX (the camera is a device): see README.md.
package androidx.camera.core;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

/** Drives the torch of the bound lens; a lens without a flash unit refuses. */
public final class CameraControl {
    private final CameraInfo info;

    CameraControl(CameraInfo info) {
        this.info = info;
    }

    public ListenableFuture<Void> enableTorch(boolean on) {
        if (!info.hasFlashUnit()) {
            return Futures.immediateFailedFuture(new IllegalStateException("No flash unit"));
        }
        return Futures.immediateVoidFuture();
    }
}
