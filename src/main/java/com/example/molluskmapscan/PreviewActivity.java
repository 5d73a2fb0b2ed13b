/*
 * Shows a mollusk photo, classifies it with an on-device TFLiteClassifier and presents either a
 * recognized species or an "Unknown species" state. The image arrives as the intent's data Uri in
 * onCreate or later from the gallery picker; both paths decode it, store it in currentBitmap,
 * display it and call runClassification, which predicts on a worker thread and hands the scores to
 * renderResult on the UI thread. renderResult filters the top prediction by label, confidence and
 * margin and ends in showSpecies or showUnknown, which set or clear the shared species state that
 * the map and species-info buttons read. An accepted result is also uploaded to the scan history
 * when a numeric USER_ID is stored, and onDestroy closes the classifier.
 */
package com.example.molluskmapscan;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.button.MaterialButton;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PreviewActivity extends AppCompatActivity {

    private static final String TAG = "PreviewActivity";

    private ImageView previewImage;
    private TextView titleText;
    private TextView scientificText;
    private TextView localNameText;
    private TextView descText;
    private View btnCamera;
    private View btnGallery;
    private View btnMapping;
    private MaterialButton btnSpeciesInfo;

    /**
     * Stays null if loading fails in onCreate; handlePickedImage checks that before decoding, and
     * onDestroy closes and clears it.
     */
    private TFLiteClassifier classifier;

    /**
     * Species state written by showSpecies and reset by showUnknown; currentLabel is lowercase,
     * currentScientific feeds the map URL, and hasValidSpecies gates both the map and species-info
     * buttons.
     */
    private String currentLabel = "";
    private String currentScientific = "";
    private boolean hasValidSpecies = false;

    // ═══════════════════════════════════════════════
    //  CONFIGURATION
    //  CONF_THRESHOLD : minimum top-1 confidence
    //  MARGIN_MIN     : top1 must beat top2 by at least this much
    // ═══════════════════════════════════════════════
    private static final float CONF_THRESHOLD = 0.99f;
    /**
     * Both checks use strict less-than, so a score exactly equal to a limit is accepted; for
     * example conf1 of 0.995 and conf2 of 0.15 give a margin of 0.845 and pass, while conf2 of
     * 0.25 gives 0.745 and is rejected.
     */
    private static final float MARGIN_MIN = 0.80f;

    // Web map base URL
    private static final String WEB_BASE_URL = "https://shellatlas.example";

    /**
     * Registered as a field initializer because AndroidX requires registerForActivityResult before
     * the activity is started; a cancelled pick returns a null Uri and only shows a toast, leaving
     * the current result on screen.
     */
    private final ActivityResultLauncher<String> pickImage =
            registerForActivityResult(new ActivityResultContracts.GetContent(), uri -> {
                if (uri != null) {
                    handlePickedImage(uri);
                } else {
                    Toast.makeText(this, "No image selected.", Toast.LENGTH_SHORT).show();
                }
            });

    /**
     * The image most recently decoded; it is uploaded with a saved scan, and runClassification
     * compares against it by reference to drop results for older images.
     */
    private Bitmap currentBitmap = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);

        getWindow().setStatusBarColor(android.graphics.Color.parseColor("#0044FF"));

        previewImage      = findViewById(R.id.previewImage);
        titleText         = findViewById(R.id.titleText);
        scientificText    = findViewById(R.id.scientificText);
        localNameText     = findViewById(R.id.localNameText);
        descText          = findViewById(R.id.descText);
        btnCamera         = findViewById(R.id.btnCamera);
        btnGallery        = findViewById(R.id.btnGallery);
        btnMapping        = findViewById(R.id.btnMapping);
        btnSpeciesInfo    = findViewById(R.id.btnSpeciesInfo);

        if (btnCamera != null) {
            btnCamera.setOnClickListener(v -> {
                // finish closes this preview, so pressing back from the camera does not return to
                // the old result.
                Intent intent = new Intent(this, CameraActivity.class);
                startActivity(intent);
                finish();
            });
        }
        if (btnGallery != null) btnGallery.setOnClickListener(v -> pickImage.launch("image/*"));

        if (btnMapping != null) {
            btnMapping.setOnClickListener(v -> {
                if (!hasValidSpecies) {
                    Toast.makeText(this, "No species identified yet.", Toast.LENGTH_SHORT).show();
                    return;
                }
                openDistributionMap();
            });
        }

        if (btnSpeciesInfo != null) {
            btnSpeciesInfo.setOnClickListener(v -> {
                if (!hasValidSpecies) {
                    Toast.makeText(this, "No species identified yet.", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent(this, SpeciesInfoActivity.class);
                intent.putExtra("SPECIES_LABEL", currentLabel);
                startActivity(intent);
            });
        }

        try {
            // Any failure here returns before the intent image is read, leaving classifier null so
            // later gallery picks are refused with "Model not ready."
            classifier = new TFLiteClassifier(this, "model_int8.tflite", "labels.txt", 224, 4);
            Log.i(TAG, "Classifier loaded successfully.");
        } catch (IOException e) {
            Log.e(TAG, "Model load error", e);
            Toast.makeText(this, "Model load error: " + e.getMessage(), Toast.LENGTH_LONG).show();
            showUnknown("Model could not be loaded.");
            return;
        } catch (Exception e) {
            Log.e(TAG, "Unexpected model error", e);
            Toast.makeText(this, "Model error: " + e.getMessage(), Toast.LENGTH_LONG).show();
            showUnknown("Unexpected model error.");
            return;
        }

        // The image to classify arrives as the launching intent's data Uri; without one the screen
        // stays in the unknown state until the gallery is used.
        Uri uri = getIntent().getData();
        if (uri == null) {
            Toast.makeText(this, "No image selected.", Toast.LENGTH_SHORT).show();
            showUnknown("No image was provided.");
            return;
        }

        try {
            Bitmap bmp = ImageUtils.loadBitmapFromUri(this, uri);
            // A null bitmap from ImageUtils counts as a decode failure and never reaches the
            // classifier.
            if (bmp == null) { showUnknown("Image could not be decoded."); return; }
            currentBitmap = bmp; // store for history save
            previewImage.setImageBitmap(bmp);
            runClassification(bmp);
        } catch (IOException e) {
            Log.e(TAG, "Image loading failed", e);
            Toast.makeText(this, "Image load failed: " + e.getMessage(), Toast.LENGTH_LONG).show();
            showUnknown("Image loading failed.");
        }
    }

    /**
     * Mirrors the intent path in onCreate for a gallery Uri, replacing currentBitmap first so any
     * inference still running for the previous image is discarded when it finishes.
     */
    private void handlePickedImage(Uri uri) {
        if (classifier == null) {
            Toast.makeText(this, "Model not ready.", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            Bitmap bmp = ImageUtils.loadBitmapFromUri(this, uri);
            if (bmp == null) { showUnknown("Image could not be decoded."); return; }
            currentBitmap = bmp; // update bitmap for history save
            previewImage.setImageBitmap(bmp);
            runClassification(bmp);
        } catch (IOException e) {
            Log.e(TAG, "Gallery image load failed", e);
            Toast.makeText(this, "Image load failed: " + e.getMessage(), Toast.LENGTH_LONG).show();
            showUnknown("Image loading failed.");
        }
    }

    private void runClassification(Bitmap bmp) {
        if (bmp == null) { showUnknown("Bitmap is null."); return; }
        // Inference runs off the UI thread. Results and errors are posted back with runOnUiThread
        // because both update views. A result is dropped once onDestroy has closed the classifier,
        // or once a newer image has replaced this one.
        new Thread(() -> {
            try {
                float[] out = classifier.predict(bmp);
                // The reference check means that even the same Uri decoded twice counts as a new
                // image, so only the last started inference is shown.
                runOnUiThread(() -> { if (classifier != null && bmp == currentBitmap) renderResult(out); });
            } catch (Exception e) {
                Log.e(TAG, "Inference failed", e);
                runOnUiThread(() -> showUnknown("Inference failed."));
            }
        }).start();
    }

    // ═══════════════════════════════════════════════════════
    //  DUAL-LAYER DETECTION — Unknown species rejection
    //
    //  LAYER 1 — Confidence threshold (CONF_THRESHOLD)
    //  If the top prediction is below this, the model is not
    //  confident enough to identify a known species.
    //
    //  LAYER 2 — Margin check (MARGIN_MIN)
    //  If the top two predictions are too close together, the
    //  model is confused and the image is likely unknown or
    //  low quality.
    //
    //  Both layers must pass to accept a prediction.
    // ═══════════════════════════════════════════════════════
    private void renderResult(float[] out) {

        // Every exit path calls showUnknown or showSpecies, so the species state is rewritten for
        // each rendered result.
        if (out == null || out.length == 0) {
            showUnknown("Inference failed or empty output.");
            return;
        }

        List<String> labels = classifier.getLabels();

        if (labels == null || labels.isEmpty()) {
            showUnknown("labels.txt is empty.");
            return;
        }

        // Scores and labels are paired by index only up to the shorter list; with five scores and
        // four labels, the fifth score is ignored.
        int n = Math.min(out.length, labels.size());
        if (n <= 0) {
            showUnknown("No compatible classes found.");
            return;
        }

        // ── Find top-1 ────────────────────────────────────
        int top1 = 0;

        // Strict greater-than keeps the first index on ties, so scores [0.1, 0.4, 0.1, 0.4] give
        // top1 = 1.
        for (int i = 1; i < n; i++) {
            if (out[i] > out[top1]) top1 = i;
        }

        // ── Find top-2 ────────────────────────────────────
        int top2 = -1;
        // Scans all indices except top1 for the best remaining score; with a single class top2
        // stays -1, conf2 becomes 0 and the margin equals conf1.
        for (int i = 0; i < n; i++) {
            if (i != top1 && (top2 == -1 || out[i] > out[top2])) top2 = i;
        }

        float conf1  = out[top1];
        float conf2  = (top2 >= 0) ? out[top2] : 0f;
        float margin = conf1 - conf2;

        String rawLabel = labels.get(top1);
        // normalizeLabel maps any label containing clam, mussel or oyster to its capitalized name,
        // and isValidSpecies then accepts only those three, so a label such as scallop is rejected
        // before the confidence checks.
        String normalizedLabel = normalizeLabel(rawLabel);

        // ── LAYER 0: Only accept trained species ──────────
        if (!isValidSpecies(normalizedLabel)) {
            showUnknown("Unsupported species label.");
            return;
        }

        // ── LAYER 1: Confidence threshold ─────────────────
        if (conf1 < CONF_THRESHOLD) {
            // Locale.US keeps the decimal point fixed in the logged reason; a score of 0.9734 is
            // logged as 97.3%.
            showUnknown(String.format(Locale.US, "Confidence too low (%.1f%%)", conf1 * 100f));
            return;
        }

        // ── LAYER 2: Margin check ─────────────────────────
        // Rejects when top-1 is too close to top-2.
        if (margin < MARGIN_MIN) {
            showUnknown(String.format(Locale.US, "Uncertain prediction (margin %.1f%%)", margin * 100f));
            return;
        }

        // ── PASSED BOTH LAYERS ────────────────────────────
        showSpecies(normalizedLabel, conf1);
    }
    /**
     * Exact, case-insensitive match after trimming; "Clam" passes while "clam_shell" would not,
     * which is why renderResult normalizes the label first.
     */
    private boolean isValidSpecies(String label) {
        if (label == null) return false;

        String x = label.trim().toLowerCase(Locale.US);

        return x.equals("clam")
                || x.equals("mussel")
                || x.equals("oyster");
    }

    /**
     * Substring checks run in the order clam, mussel, oyster, so "Green_Mussel" becomes "Mussel"
     * and a label naming both clam and oyster becomes "Clam"; any other label comes back trimmed
     * with its case kept, and null becomes an empty string.
     */
    private String normalizeLabel(String rawLabel) {
        if (rawLabel == null) return "";

        String label = rawLabel.trim().toLowerCase(Locale.US);

        if (label.contains("clam")) return "Clam";
        if (label.contains("mussel")) return "Mussel";
        if (label.contains("oyster")) return "Oyster";

        return rawLabel.trim();
    }

    private void showSpecies(String label, float conf) {
        // infoFor lowercases the label itself, so the capitalized name from normalizeLabel still
        // matches its case.
        SpeciesInfo info = infoFor(label);

        String displayLabel = (label == null || label.trim().isEmpty())
                ? "Unknown species"
                : label;

        // Math.round on a float returns an int; a confidence of 0.994 shows as "Clam • 99%
        // accuracy".
        titleText.setText(displayLabel + " • " + Math.round(conf * 100) + "% accuracy");

        scientificText.setText(info.scientific);
        localNameText.setText(info.local);

        // hide description text
        descText.setText(info.description);
        if (descText != null) descText.setVisibility(View.GONE);

        // Stored lowercase, so the species-info extra and the history upload get "clam" rather
        // than "Clam".
        currentLabel = label.trim().toLowerCase(Locale.US);
        currentScientific = info.scientific;
        hasValidSpecies = true;

        if (btnMapping != null) btnMapping.setVisibility(View.VISIBLE);
        if (btnSpeciesInfo != null) btnSpeciesInfo.setVisibility(View.VISIBLE);

        // Auto-save to server if user is logged in
        saveScanToHistory(currentLabel, conf, currentBitmap);
    }

    /**
     * Used for every failure, from model loading to low confidence; the specific reason goes only
     * to the log, while the user sees one fixed explanation and loses the map and species-info
     * buttons.
     */
    private void showUnknown(String reason) {
        titleText.setText("Unknown species");
        scientificText.setText("—");
        localNameText.setText("Not recognized");
        descText.setText(
                "An unknown image means the system could not recognize the mollusk species from the photo. " +
                        "This usually happens if the picture is unclear or the species is not in the database.");

        // Show description
        if (descText != null) descText.setVisibility(View.VISIBLE);

        Log.w(TAG, "REJECTED REASON: " + reason);

        // Clearing these fields makes the button handlers show "No species identified yet." if
        // they are still reached.
        hasValidSpecies = false;
        currentLabel = "";
        currentScientific = "";

        // Hide map button when no valid species identified
        if (btnMapping != null) btnMapping.setVisibility(View.GONE);
        if (btnSpeciesInfo != null) btnSpeciesInfo.setVisibility(View.GONE);
    }

    // ── Open map with user's token ──────────────
    private void openDistributionMap() {
        // Uri.encode percent-encodes the scientific name, so "Perna viridis" is sent as
        // "Perna%20viridis".
        String baseUrl = WEB_BASE_URL + "/Home/Map?species="
                + Uri.encode(currentScientific);

        // Read saved userId
        String userIdStr = getSharedPreferences("app_prefs", MODE_PRIVATE)
                .getString("USER_ID", "");

        // Without a stored USER_ID, or (below) with one that is not an integer, the map opens
        // without a token.
        if (userIdStr == null || userIdStr.isEmpty()) {
            openUrl(baseUrl);
            return;
        }

        int userId;
        try { userId = Integer.parseInt(userIdStr); }
        catch (Exception e) { openUrl(baseUrl); return; }

        // Requests a map token for the user asynchronously; the token is appended only when the
        // response is HTTP-successful, has a body, reports success and carries a non-null token,
        // and every other outcome, including a network failure, opens the plain URL.
        ApiClient.getApiService().getMapToken(new MapTokenDto(userId))
                .enqueue(new Callback<MapTokenResponse>() {
                    @Override
                    public void onResponse(Call<MapTokenResponse> call, Response<MapTokenResponse> res) {
                        if (res.isSuccessful()
                                && res.body() != null
                                && res.body().success
                                && res.body().token != null) {
                            openUrl(baseUrl + "&token=" + Uri.encode(res.body().token));
                        } else {
                            Log.w(TAG, "Map token failed, HTTP " + res.code());
                            openUrl(baseUrl);
                        }
                    }
                    @Override
                    public void onFailure(Call<MapTokenResponse> call, Throwable t) {
                        Log.e(TAG, "Map token error: " + t.getMessage());
                        openUrl(baseUrl);
                    }
                });
    }

    /**
     * ACTION_VIEW hands the URL to whatever app handles it; if none can, the thrown exception is
     * shown as a toast instead of crashing.
     */
    private void openUrl(String url) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            Toast.makeText(this, "Cannot open map: " + e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    // ── Auto-save scan result to server ───────────────────────
    private void saveScanToHistory(String label, float confidence, Bitmap bitmap) {
        // Only save if user is logged in
        String userIdStr = getSharedPreferences("app_prefs", MODE_PRIVATE)
                .getString("USER_ID", "");
        // Guest users with no stored USER_ID, and non-numeric IDs (below), skip the upload
        // entirely.
        if (userIdStr == null || userIdStr.isEmpty()) {
            // User not logged in — skip saving (guest mode)
            Log.d(TAG, "Dili naka-login, dili i-save ang scan.");
            return;
        }

        int userId;
        try { userId = Integer.parseInt(userIdStr); }
        catch (Exception e) { return; }

        // Convert bitmap to base64 for upload
        String imageBase64 = "";
        // The bitmap is JPEG-compressed at quality 70 and Base64-encoded with NO_WRAP so the
        // string has no line breaks; if compression fails the scan is still sent with an empty
        // image string.
        if (bitmap != null) {
            try {
                java.io.ByteArrayOutputStream baos = new java.io.ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 70, baos);
                imageBase64 = android.util.Base64.encodeToString(
                        baos.toByteArray(), android.util.Base64.NO_WRAP);
            } catch (Exception ignored) {}
        }

        SaveScanDto dto = new SaveScanDto(userId, label, confidence, imageBase64);
        // The upload runs asynchronously and its outcome is only logged, so a failed save does not
        // change the screen.
        ApiClient.getApiService().saveScan(dto).enqueue(new Callback<SaveScanResponse>() {
            @Override
            public void onResponse(Call<SaveScanResponse> call, Response<SaveScanResponse> response) {
                boolean saved = response.isSuccessful()
                        && response.body() != null
                        && response.body().isSuccess();
                Log.d(TAG, "Save scan result: " + saved);
            }
            @Override
            public void onFailure(Call<SaveScanResponse> call, Throwable t) {
                Log.e(TAG, "Save scan failed: " + t.getMessage());
            }
        });
    }

    /**
     * Immutable display data for one species: scientific name, local name and description.
     */
    private static class SpeciesInfo {
        final String scientific;
        final String local;
        final String description;

        SpeciesInfo(String scientific, String local, String description) {
            this.scientific = scientific;
            this.local = local;
            this.description = description;
        }
    }

    /**
     * Looks up the species by trimmed, lowercased label; null and unrecognized labels get dash
     * placeholders, the latter with the label named in the description.
     */
    private SpeciesInfo infoFor(String label) {
        if (label == null) return new SpeciesInfo("—", "—", "No description available.");

        switch (label.trim().toLowerCase(Locale.US)) {
            case "clam":
                return new SpeciesInfo(
                        "Pegophysema philippiana",
                        "Mangrove Clam (Imbao)",
                        "Mangrove clam — found buried in muddy mangrove areas.");
            case "mussel":
                return new SpeciesInfo(
                        "Perna viridis",
                        "Green Mussel (Tahong)",
                        "Green mussel — usually attached to rocks or bamboo stakes near coastal waters.");
            case "oyster":
                return new SpeciesInfo(
                        "Crassostrea iredalei",
                        "Oyster (Talaba)",
                        "Oyster — grows attached to mangrove roots or rocky surfaces.");
            default:
                return new SpeciesInfo(
                        "—",
                        "—",
                        "No description available for " + label);
        }
    }

    @Override
    protected void onDestroy() {
        // Closing releases the model's resources; the null check covers the case where loading
        // failed in onCreate.
        if (classifier != null) {
            classifier.close();
            classifier = null;
        }
        super.onDestroy();
    }
}
