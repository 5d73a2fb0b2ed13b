/*
 * Checks the sign-up form on the phone and, when it passes, sends a RegisterDto and waits for the
 * server's answer. The checks run in a fixed order, empty fields, password match, agreement tick,
 * and each failure stops before the next and before any request. On success the screen finishes
 * back to the login screen; Google sign-up goes through LoginActivity's shared handler instead.
 */
package com.example.molluskmapscan;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import com.example.molluskmapscan.databinding.ActivityRegisterBinding;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Creates an account on the backend, then returns to login, where the user logs in with it. Google
 * sign-up logs in at once, as on the login screen.
 */
public class RegisterActivity extends AppCompatActivity {

    private ActivityRegisterBinding binding;

    /**
     * Same handler as the login screen, so a Google sign-up saves the user and opens MainActivity
     * through loginCallback.
     */
    private final ActivityResultLauncher<Intent> googleSignIn =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                    result -> LoginActivity.loginWithGoogle(this, result.getData(), binding.loadingOverlay));

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityRegisterBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        getWindow().setStatusBarColor(Color.parseColor("#0044FF"));

        binding.btnRegisterSubmit.setOnClickListener(v -> attemptRegister());
        binding.btnGoogle.setOnClickListener(v -> LoginActivity.launchGoogleSignIn(this, googleSignIn));
        binding.tvUserAgreement.setOnClickListener(v -> startActivity(new Intent(this, UserAgreementActivity.class)));
        // Finishing returns to whatever screen started this one, the login screen when reached
        // from Sign up.
        binding.btnBackToLogin.setOnClickListener(v -> finish());
    }

    private void attemptRegister() {
        String name = LoginActivity.required(binding.etRegisterFullName, binding.etFullNameLayout, "Enter your name");
        String email = LoginActivity.required(binding.etRegisterEmail, binding.etEmailLayout, "Enter your email");
        String password = LoginActivity.required(binding.etRegisterPassword, binding.etPasswordLayout, "Enter a password");
        String confirm = LoginActivity.required(binding.etRegisterConfirmPassword, binding.etConfirmPasswordLayout,
                "Type the password again");
        // All four required calls run first, so every empty field shows its error together.
        if (name.isEmpty() || email.isEmpty() || password.isEmpty() || confirm.isEmpty()) return;

        if (!password.equals(confirm)) {
            // Set after required cleared this layout's error, e.g. "one" against "two" leaves only
            // this message.
            binding.etConfirmPasswordLayout.setError("Passwords do not match");
            return;
        }
        if (!binding.cbAgreement.isChecked()) {
            // Checked last, so an unticked box is reported only for an otherwise valid form.
            Toast.makeText(this, "Please accept the User Agreement.", Toast.LENGTH_SHORT).show();
            return;
        }

        binding.loadingOverlay.setVisibility(View.VISIBLE);
        ApiClient.getApiService().register(new RegisterDto(name, email, password))
                .enqueue(new Callback<LoginResponse>() {
                    @Override
                    public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                        // Hidden in both branches and in onFailure, so the form is usable again
                        // whatever the outcome.
                        binding.loadingOverlay.setVisibility(View.GONE);
                        LoginResponse body = response.body();
                        if (response.isSuccessful() && body != null && body.isSuccess()) {
                            Toast.makeText(RegisterActivity.this, "Account created. Please log in.",
                                    Toast.LENGTH_LONG).show();
                            // The user is not logged in here; no preferences are written.
                            finish();
                        } else {
                            // A taken email comes back as the server's message, e.g. "An account
                            // with this email already exists."; a non-2xx reply has no body, so
                            // the HTTP code is shown instead.
                            Toast.makeText(RegisterActivity.this, body != null && body.getMessage() != null
                                    ? body.getMessage() : "Registration failed (HTTP " + response.code() + ").",
                                    Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<LoginResponse> call, Throwable t) {
                        binding.loadingOverlay.setVisibility(View.GONE);
                        Toast.makeText(RegisterActivity.this, "Cannot reach the server. Please check your connection.",
                                Toast.LENGTH_LONG).show();
                    }
                });
    }
}
