package com.example.molluskmapscan;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

/**
 * The home screen: Camera (after the CAMERA permission), Gallery (a picked image goes to
 * PreviewActivity as its data) and History. A guest sees Login; a logged-in user sees the avatar,
 * whose menu opens the profile or logs out.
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

    /** The values that LoginActivity stores and ProfileActivity shows, passed on as extras. */
    private static final String[] USER_KEYS = {"USER_ID", "USER_NAME", "USER_EMAIL", "USER_ROLE",
            "USER_PHOTO_URL", "USER_CREATED_AT", "USER_LAST_LOGIN"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        getWindow().setStatusBarColor(Color.parseColor("#0044FF"));

        findViewById(R.id.btnCamera).setOnClickListener(v -> requestCamera.launch(Manifest.permission.CAMERA));
        findViewById(R.id.btnGallery).setOnClickListener(v -> pickImage.launch("image/*"));
        findViewById(R.id.btnHistory).setOnClickListener(v ->
                startActivity(new Intent(this, HistoryActivity.class)));
        findViewById(R.id.tvLogin).setOnClickListener(v -> startActivity(new Intent(this, LoginActivity.class)));
        findViewById(R.id.ivUserProfile).setOnClickListener(this::showProfileMenu);
    }

    /**
     * The login may have changed on another screen, so the state is read again on each resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
        showLoginState();
    }

    private void showLoginState() {
        boolean loggedIn = !getSharedPreferences("app_prefs", MODE_PRIVATE).getString("USER_ID", "").isEmpty();
        findViewById(R.id.tvLogin).setVisibility(loggedIn ? View.GONE : View.VISIBLE);
        findViewById(R.id.userRow).setVisibility(loggedIn ? View.VISIBLE : View.GONE);
    }

    private void showProfileMenu(View anchor) {
        PopupMenu menu = new PopupMenu(this, anchor);
        menu.inflate(R.menu.menu_profile);
        menu.setOnMenuItemClickListener(item -> {
            SharedPreferences prefs = getSharedPreferences("app_prefs", MODE_PRIVATE);
            if (item.getItemId() == R.id.menuProfile) {
                Intent intent = new Intent(this, ProfileActivity.class);
                for (String key : USER_KEYS) intent.putExtra(key, prefs.getString(key, ""));
                startActivity(intent);
            } else if (item.getItemId() == R.id.menuLogout) {
                prefs.edit().clear().apply();
                showLoginState();
                Toast.makeText(this, "Logged out.", Toast.LENGTH_SHORT).show();
            }
            return true;
        });
        menu.show();
    }
}
