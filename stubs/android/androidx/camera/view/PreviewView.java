// Stand-in for CameraX (the camera is a device): see README.md.
package androidx.camera.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Display;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.camera.core.Preview;

/** Shows the live frame of the bound lens. */
public class PreviewView extends ImageView {

    public PreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
    }

    public Preview.SurfaceProvider getSurfaceProvider() {
        return this::setImageBitmap;
    }

    /** The window's display, also before the view is attached, as a camera screen binds early. */
    @Override
    public Display getDisplay() {
        Display display = super.getDisplay();
        return display != null ? display
                : ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
    }
}
