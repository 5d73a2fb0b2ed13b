/*
 * Logs a user in by email and password or by Google sign-in, and lends its pieces to
 * RegisterActivity. Both paths show the loading overlay, enqueue a call built by ApiClient, and
 * end in the callback from loginCallback, which hides the overlay and then either saves the user
 * and opens MainActivity or shows a toast. required, launchGoogleSignIn and loginWithGoogle are
 * static so RegisterActivity can reuse them with its own views.
 */
package com.example.molluskmapscan;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import com.example.molluskmapscan.databinding.ActivityLoginBinding;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Email or Google login. A successful login is stored in SharedPreferences "app_prefs", where the
 * other screens read USER_ID, and the main screen opens.
 */
public class LoginActivity extends AppCompatActivity {

    /**
     * Set in onCreate; the Google result lambda reads it only when a result arrives, by which time
     * it is filled.
     */
    private ActivityLoginBinding binding;

    /**
     * Registered as a field initializer because AndroidX requires registration before the activity
     * is started.
     */
    private final ActivityResultLauncher<Intent> googleSignIn =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                    result -> loginWithGoogle(this, result.getData(), binding.loadingOverlay));

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityLoginBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        getWindow().setStatusBarColor(Color.parseColor("#0044FF"));

        binding.btnLogin.setOnClickListener(v -> attemptLogin());
        binding.btnGoogle.setOnClickListener(v -> launchGoogleSignIn(this, googleSignIn));
        // Registration opens on top of this screen, so finishing it returns here.
        binding.tvSignUp.setOnClickListener(v -> startActivity(new Intent(this, RegisterActivity.class)));
    }

    private void attemptLogin() {
        String email = required(binding.etEmail, binding.etEmailLayout, "Enter your email");
        String password = required(binding.etPassword, binding.etPasswordLayout, "Enter your password");
        // Both required calls run before this check, so an empty form marks both fields at once;
        // returning here sends nothing and leaves the overlay hidden.
        if (email.isEmpty() || password.isEmpty()) return;

        // Stays shown until one of the callback's two branches hides it.
        binding.loadingOverlay.setVisibility(View.VISIBLE);
        ApiClient.getApiService().manualLogin(new LoginDto(email, password))
                .enqueue(loginCallback(this, binding.loadingOverlay));
    }

    /**
     * Returns the trimmed text, and sets the field's error when it is empty (clears it otherwise).
     */
    static String required(TextInputEditText field, TextInputLayout layout, String error) {
        // Whitespace-only input trims to "" and so counts as empty, e.g. "   " sets the error.
        String text = field.getText() == null ? "" : field.getText().toString().trim();
        layout.setError(text.isEmpty() ? error : null);
        return text;
    }

    static void launchGoogleSignIn(AppCompatActivity activity, ActivityResultLauncher<Intent> launcher) {
        GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        // requestEmail is needed for account.getEmail() in loginWithGoogle to be filled.
        launcher.launch(GoogleSignIn.getClient(activity, options).getSignInIntent());
    }

    /**
     * Sends the account that the sign-in screen returned to the backend, which finds or creates
     * the user by email; the answer is handled as an email login's.
     */
    static void loginWithGoogle(AppCompatActivity activity, Intent data, View loadingOverlay) {
        GoogleSignInAccount account;
        try {
            // getResult throws ApiException when the sign-in task failed or was cancelled, so
            // account is set past this try.
            account = GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException.class);
        } catch (ApiException e) {
            Toast.makeText(activity, "Google sign-in was cancelled or failed (" + e.getStatusCode() + ").",
                    Toast.LENGTH_SHORT).show();
            return;
        }
        // A missing photo stays null; Gson leaves null fields out of the body by default.
        String photoUrl = account.getPhotoUrl() == null ? null : account.getPhotoUrl().toString();
        // Shown only once an account exists, so a failed sign-in never leaves the overlay up.
        loadingOverlay.setVisibility(View.VISIBLE);
        ApiClient.getApiService()
                .googleAppLogin(new GoogleAppLoginDto(account.getEmail(), account.getDisplayName(), photoUrl, account.getId()))
                .enqueue(loginCallback(activity, loadingOverlay));
    }

    /**
     * On success stores the user and opens the main screen; otherwise shows the server's message,
     * or a connection message when the server cannot be reached.
     */
    static Callback<LoginResponse> loginCallback(AppCompatActivity activity, View loadingOverlay) {
        return new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                loadingOverlay.setVisibility(View.GONE);
                LoginResponse body = response.body();
                // Retrofit fills body only for 2xx replies, so the server's own message can only
                // come from a 2xx with success false; a 401 with no body gives "Login failed (HTTP
                // 401)."
                if (response.isSuccessful() && body != null && body.isSuccess()) {
                    saveUser(activity, body);
                    // CLEAR_TOP with SINGLE_TOP reuses a MainActivity already in the task and
                    // drops the screens above it, such as this one and a RegisterActivity.
                    activity.startActivity(new Intent(activity, MainActivity.class)
                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
                    // Also ends this screen when no MainActivity was below it.
                    activity.finish();
                } else {
                    String message = body != null && body.getMessage() != null
                            ? body.getMessage() : "Login failed (HTTP " + response.code() + ").";
                    Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                loadingOverlay.setVisibility(View.GONE);
                Toast.makeText(activity, "Cannot reach the server. Please check your connection.",
                        Toast.LENGTH_LONG).show();
            }
        };
    }

    /**
     * USER_ID is stored as a String, as HistoryActivity, PreviewActivity and SpeciesInfoActivity
     * read it; the other values are the ones ProfileActivity shows.
     */
    private static void saveUser(Context context, LoginResponse user) {
        // apply updates the in-memory values at once and writes to disk later, so MainActivity's
        // onResume already sees USER_ID; a null passed to putString removes that key instead.
        context.getSharedPreferences("app_prefs", MODE_PRIVATE).edit()
                .putString("USER_ID", String.valueOf(user.getUserId()))
                .putString("USER_NAME", user.getFullName())
                .putString("USER_EMAIL", user.getEmail())
                .putString("USER_ROLE", user.getRole())
                .putString("USER_PHOTO_URL", user.getPhotoUrl())
                .putString("USER_CREATED_AT", user.getCreatedAt())
                .putString("USER_LAST_LOGIN", user.getLastLogin())
                .apply();
    }
}
