// Stand-in for CameraX (the camera is a device): see README.md.
package androidx.camera.lifecycle;

import android.content.Context;

import androidx.camera.core.Camera;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.UseCase;
import androidx.lifecycle.LifecycleOwner;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Binds use cases to one lens at a time. */
public final class ProcessCameraProvider {

    /**
     * Ignores the lifecycle owner, so use cases stay bound until unbindAll; CameraX follows the
     * owner's lifecycle.
     */
    private final List<UseCase> bound = new ArrayList<>();

    private ProcessCameraProvider() {
    }

    public static ListenableFuture<ProcessCameraProvider> getInstance(Context context) {
        return Futures.immediateFuture(new ProcessCameraProvider());
    }

    public Camera bindToLifecycle(LifecycleOwner owner, CameraSelector selector, UseCase... useCases) {
        Camera camera = new Camera(selector.getLensFacing());
        for (UseCase useCase : useCases) useCase.bind(camera);
        bound.addAll(Arrays.asList(useCases));
        return camera;
    }

    public void unbindAll() {
        for (UseCase useCase : bound) useCase.bind(null);
        bound.clear();
    }
}
