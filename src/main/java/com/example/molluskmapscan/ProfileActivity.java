/*
 * Shows the signed-in user's profile from string extras on the launching Intent. The same name,
 * email and role fill both a header and an info card, and the photo URL is loaded through Glide as
 * a circle-cropped image. Back simply closes the screen. Logout wipes the "app_prefs" preferences
 * and restarts MainActivity in a fresh task.
 */
package com.example.molluskmapscan;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.button.MaterialButton;

public class ProfileActivity extends AppCompatActivity {

    private ImageView ivProfile;
    private TextView tvName, tvEmailTop, tvRole, tvInfoName, tvEmail, tvInfoRole, tvCreatedAt, tvLastLogin, tvUserId;
    private MaterialButton btnBack, btnLogout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before the findViewById lookups below, or they would return
        // null.
        setContentView(R.layout.activity_profile);

        getWindow().setStatusBarColor(Color.parseColor("#0044FF"));
        ivProfile = findViewById(R.id.ivProfile);
        tvName = findViewById(R.id.tvName);
        tvEmailTop = findViewById(R.id.tvEmailTop);
        tvRole = findViewById(R.id.tvRole);
        tvInfoName = findViewById(R.id.tvInfoName);
        tvEmail = findViewById(R.id.tvEmail);
        tvInfoRole = findViewById(R.id.tvInfoRole);
        tvCreatedAt = findViewById(R.id.tvCreatedAt);
        tvLastLogin = findViewById(R.id.tvLastLogin);
        tvUserId = findViewById(R.id.tvUserId);
        btnBack = findViewById(R.id.btnBack);
        btnLogout = findViewById(R.id.btnLogout);

        // Get user data from intent
        String userId = getIntent().getStringExtra("USER_ID");
        // A missing extra comes back as null, and the fallbacks below handle it.
        String userName = getIntent().getStringExtra("USER_NAME");
        String userEmail = getIntent().getStringExtra("USER_EMAIL");
        String userRole = getIntent().getStringExtra("USER_ROLE");
        String userPhotoUrl = getIntent().getStringExtra("USER_PHOTO_URL");
        String createdAt = getIntent().getStringExtra("USER_CREATED_AT");
        String lastLogin = getIntent().getStringExtra("USER_LAST_LOGIN");

        // Set data with fallbacks
        String displayName = (userName != null && !userName.isEmpty()) ? userName : "Full Name";
        // Each fallback treats null and an empty string alike: an empty USER_ROLE shows "user",
        // while a missing email, id or date shows "-".
        String displayEmail = (userEmail != null && !userEmail.isEmpty()) ? userEmail : "-";
        String displayRole = (userRole != null && !userRole.isEmpty()) ? userRole : "user";
        String displayUserId = (userId != null && !userId.isEmpty()) ? userId : "-";
        String displayCreatedAt = (createdAt != null && !createdAt.isEmpty()) ? createdAt : "-";
        String displayLastLogin = (lastLogin != null && !lastLogin.isEmpty()) ? lastLogin : "-";

        // Set to views
        tvName.setText(displayName);
        tvEmailTop.setText(displayEmail);
        tvRole.setText(displayRole);
        tvInfoName.setText(displayName);
        tvEmail.setText(displayEmail);
        tvInfoRole.setText(displayRole);
        tvCreatedAt.setText(displayCreatedAt);
        tvLastLogin.setText(displayLastLogin);
        tvUserId.setText(displayUserId);

        // Load profile picture with Glide
        if (userPhotoUrl != null && !userPhotoUrl.isEmpty()) {
            Glide.with(this)
                    .load(userPhotoUrl)
                    .placeholder(android.R.drawable.sym_def_app_icon)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(ivProfile);
        }

        // Back button
        btnBack.setOnClickListener(v -> finish());

        // Logout button
        btnLogout.setOnClickListener(v -> {
            // clear() removes every key in "app_prefs", and apply() writes that change in the
            // background without blocking the click.
            getSharedPreferences("app_prefs", MODE_PRIVATE).edit().clear().apply();
            Intent intent = new Intent(ProfileActivity.this, MainActivity.class);
            // CLEAR_TASK together with NEW_TASK drops every activity in the current task, so Back
            // from MainActivity cannot return to this profile.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        });
    }
}
