package com.example.molluskmapscan;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.camera.core.Camera;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.google.common.util.concurrent.ListenableFuture;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutionException;

/**
 * Live CameraX preview with a capture step, then a confirmation step. An accepted photo is handed
 * to PreviewActivity as a FileProvider URI.
 */
public class CameraActivity extends AppCompatActivity {

    // Controls
    private PreviewView previewView;
    private ImageButton btnCapture, btnSwitchCamera, btnFlash;
    private ConstraintLayout bottomPanelLive; // the panel with capture + control buttons

    // Confirmation view
    private ConstraintLayout layoutConfirmation;
    private ImageView imgCapturePreview;
    private ImageButton btnReject, btnAccept;

    // CameraX
    private ProcessCameraProvider cameraProvider;
    private ImageCapture imageCapture;
    private Camera camera;

    // State
    private int lensFacing = CameraSelector.LENS_FACING_BACK; // default to back camera
    private boolean torchOn = false;
    private Uri currentPhotoUri; // URI of the last saved photo

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);

        Window win = getWindow();
        win.setStatusBarColor(Color.parseColor("#0044FF"));

        // Find views
        previewView = findViewById(R.id.previewView);
        btnCapture = findViewById(R.id.btnCapture);
        btnSwitchCamera = findViewById(R.id.btnSwitchCamera);
        btnFlash = findViewById(R.id.btnFlash);
        bottomPanelLive = findViewById(R.id.bottom_panel);

        layoutConfirmation = findViewById(R.id.layoutConfirmation);
        imgCapturePreview = findViewById(R.id.imgCapturePreview);
        btnAccept = findViewById(R.id.btnAccept);
        btnReject = findViewById(R.id.btnReject);

        // Start camera
        startCamera();

        // Listeners
        btnCapture.setOnClickListener(v -> takePhoto());
        btnSwitchCamera.setOnClickListener(v -> toggleCamera());
        btnFlash.setOnClickListener(v -> toggleFlash());
        btnReject.setOnClickListener(v -> rejectPhoto()); // show preview live again
        btnAccept.setOnClickListener(v -> acceptPhoto());
    }

    private void startCamera() {
        final ListenableFuture<ProcessCameraProvider> cameraProviderFuture =
                ProcessCameraProvider.getInstance(this);

        // The provider arrives asynchronously. Until this runs, cameraProvider is null and the
        // buttons can still be tapped.
        cameraProviderFuture.addListener(() -> {
            try { // verify the get instance
                cameraProvider = cameraProviderFuture.get();
                // Runs on the main executor, so binding and the view updates inside it happen on
                // the UI thread.
                bindCameraUseCases(); // attach preview + capture to lifecycle
            } catch (ExecutionException | InterruptedException e) { // if fail to get instance
                e.printStackTrace();
                Toast.makeText(this, "Camera init failed: " + e.getMessage(), Toast.LENGTH_SHORT).show(); // shows error as feedback to the user
                finish();
            }
        }, ContextCompat.getMainExecutor(this)); // render UI and listeners on the main exec ctx
    }

    private void bindCameraUseCases() { // binds camera preview and image capture to the activity's lifecycle
        // A lens switch tapped before the provider is ready is recorded in lensFacing and used on
        // the first real bind.
        if (cameraProvider == null) return;

        Preview preview = new Preview.Builder().build(); // creates preview use case
        preview.setSurfaceProvider(previewView.getSurfaceProvider());

        // Rotation is read only at bind time. A new value applies only on the next
        // bindCameraUseCases call.
        imageCapture = new ImageCapture.Builder() // sets up image use case
                .setTargetRotation(previewView.getDisplay().getRotation())
                .build();

        CameraSelector selector = new CameraSelector.Builder() // supplies the lens chosen (front/back), passes resulting selector to bindTolifecycle method
                .requireLensFacing(lensFacing)
                .build();

        // Clears the previous lens's use cases so the bind below replaces them rather than adding
        // a second binding.
        cameraProvider.unbindAll();
        try {
            camera = cameraProvider.bindToLifecycle(this, selector, preview, imageCapture); // binds preview and image capture use cases to the activity's lifecycle

            // flash
            if (camera.getCameraInfo().hasFlashUnit()) { // gets camera info from bindToLifecycle method return value
                btnFlash.setVisibility(View.VISIBLE); // show flash button
                btnFlash.setAlpha(1f); // makes flash button fully opaque and visible
                camera.getCameraControl().enableTorch(torchOn); // if torchOn variable is true, it enables flashlight
                btnFlash.setBackgroundResource(torchOn // changes UI based on torch status
                        ? R.drawable.bg_circle_control_active
                        : R.drawable.bg_circle_control);
            } else {
                btnFlash.setVisibility(View.GONE);
                // Cleared so that a later switch to a lens with a flash starts with the torch off.
                torchOn = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Failed to bind camera use cases.", Toast.LENGTH_SHORT).show(); // shows error as feedback to the user
        }
    }

    private void toggleCamera() { // toggles between front and back camera
        lensFacing = (lensFacing == CameraSelector.LENS_FACING_BACK) // if back cam is on, change to fron cam and viceversa
                ? CameraSelector.LENS_FACING_FRONT
                : CameraSelector.LENS_FACING_BACK;
        bindCameraUseCases();
    }

    private void toggleFlash() { // enables/disables the flashlight if the controls are not null and flash unit is available by alternating the torchOn var, if not shows this to the user as feedback
        // camera stays null until the first successful bind.
        if (camera == null || !camera.getCameraInfo().hasFlashUnit()) {
            Toast.makeText(this, "No flash available on this camera", Toast.LENGTH_SHORT).show();
            return;
        }
        torchOn = !torchOn; // toggles flashing
        camera.getCameraControl().enableTorch(torchOn); // updates UI based on btnFlash status
        btnFlash.setBackgroundResource(torchOn
                ? R.drawable.bg_circle_control_active
                : R.drawable.bg_circle_control);
    }

    private void takePhoto() { // handles the process of capturing a photo and saving it to app-specific storage, then shows the confirmation UI
        if (imageCapture == null) return;

        // debounce capture
        btnCapture.setEnabled(false);

        // Save to app-specific external storage: /Android/data/<pkg>/files/Pictures/captures
        File outDir = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "captures");
        if (!outDir.exists()) outDir.mkdirs();

        // Locale.US keeps the digits ASCII whatever the device locale. Names have one-second
        // resolution, so two captures in the same second get the same name.
        String filename = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US)
                .format(new Date()) + ".jpg";
        File photoFile = new File(outDir, filename);

        ImageCapture.OutputFileOptions opts =
                new ImageCapture.OutputFileOptions.Builder(photoFile).build();

        // The main executor lets both callbacks touch views directly.
        imageCapture.takePicture(opts, ContextCompat.getMainExecutor(this), // takes picture of current preview, saves it to /captures, goes into UI
                new ImageCapture.OnImageSavedCallback() {
                    @Override
                    public void onImageSaved(@NonNull ImageCapture.OutputFileResults outputFileResults) {
                        // getUriForFile throws IllegalArgumentException if no provider with this
                        // authority covers the captures folder.
                        currentPhotoUri = FileProvider.getUriForFile( // gets URI for the file to be shared with other apps
                                CameraActivity.this,
                                getPackageName() + ".fileprovider", // FileProvider authority
                                photoFile
                        );
                        // UI → show full-screen confirmation
                        showConfirmationUI(currentPhotoUri); // shows preview of the taken photo with reject/accept buttons
                        btnCapture.setEnabled(true);
                    }

                    @Override
                    public void onError(@NonNull ImageCaptureException exception) { // if any error exists when capturing the photo, it shows the message to the user as feedback
                        Toast.makeText(CameraActivity.this,
                                "Capture failed: " + exception.getMessage(), Toast.LENGTH_SHORT).show();
                        btnCapture.setEnabled(true);
                    }
                });
    }

    private void showConfirmationUI(Uri photoUri) {
        imgCapturePreview.setImageURI(photoUri); // sets the preview image to the selected photo
        layoutConfirmation.setVisibility(View.VISIBLE);
        bottomPanelLive.setVisibility(View.GONE);
    }

    private void rejectPhoto() { // if photo is rejected, the confirmation is hidden, thus showing the camera preview
        // Releases the shown image before returning to the live preview.
        imgCapturePreview.setImageURI(null);
        layoutConfirmation.setVisibility(View.GONE);
        bottomPanelLive.setVisibility(View.VISIBLE);
    }

    private void acceptPhoto() { // accepting a photo launches preview activity
        // Accept does nothing until at least one capture has been saved.
        if (currentPhotoUri != null) {
            Intent i = new Intent(this, PreviewActivity.class)
                    .setData(currentPhotoUri) // passing uri of the accepted photo
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); // grants read access to the file
            startActivity(i);
            // Finishing means Back from PreviewActivity does not return to this camera screen.
            finish();
        }
    }
}
