package com.example.molluskmapscan;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

/**
 * The home screen: Camera (after the CAMERA permission), Gallery (a picked image goes to
 * PreviewActivity as its data) and History.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Answers at once when the permission is already granted; a refusal keeps the user here.
     */
    private final ActivityResultLauncher<String> requestCamera =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(), granted -> {
                if (granted) {
                    startActivity(new Intent(this, CameraActivity.class));
                } else {
                    Toast.makeText(this, "Camera permission is needed to take a photo.", Toast.LENGTH_SHORT).show();
                }
            });

    /**
     * A null uri means the user backed out of the picker.
     */
    private final ActivityResultLauncher<String> pickImage =
            registerForActivityResult(new ActivityResultContracts.GetContent(), uri -> {
                if (uri != null) {
                    startActivity(new Intent(this, PreviewActivity.class).setData(uri));
                }
            });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        getWindow().setStatusBarColor(Color.parseColor("#0044FF"));

        findViewById(R.id.btnCamera).setOnClickListener(v -> requestCamera.launch(Manifest.permission.CAMERA));
        findViewById(R.id.btnGallery).setOnClickListener(v -> pickImage.launch("image/*"));
        findViewById(R.id.btnHistory).setOnClickListener(v ->
                startActivity(new Intent(this, HistoryActivity.class)));
    }
}
