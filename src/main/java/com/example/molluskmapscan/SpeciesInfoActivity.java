/*
 * Shows details for the species whose label arrives in the SPECIES_LABEL intent extra. onCreate
 * puts placeholder text in the views and starts an asynchronous Retrofit lookup, and the reply
 * fills the text views, loads the image through Glide behind a spinner and stores the scientific
 * name in currentScientific. The location button reads that stored name, optionally asks the
 * backend for a map token using the user ID kept in shared preferences, and opens the web map in a
 * browser with or without the token. onDestroy cancels the species lookup so its reply is not
 * applied to a finished screen.
 */
package com.example.molluskmapscan;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.material.button.MaterialButton;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SpeciesInfoActivity extends AppCompatActivity {

    private static final String TAG = "SpeciesInfoActivity";

    // Web base URL
    private static final String WEB_BASE_URL = "https://species-portal.example";

    // Views
    private ImageView ivSpecies;
    private ProgressBar imgProgress;
    private TextView tvLocalName;
    private TextView tvSciName;
    private TextView tvDescription;
    private MaterialButton btnBack;
    /**
     * Every use of this field is guarded by a null check, so the layout may leave the button out.
     */
    private MaterialButton btnLocation;   // may be null if button removed from XML

    // State for location button
    private String currentScientific = "";

    // The species lookup in flight, cancelled in onDestroy
    private Call<SpeciesResponse> speciesCall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_species_info);
        getWindow().setStatusBarColor(Color.parseColor("#0033CC"));

        ivSpecies   = findViewById(R.id.ivSpecies);
        imgProgress = findViewById(R.id.imgProgress);
        tvLocalName = findViewById(R.id.tvLocalName);
        tvSciName   = findViewById(R.id.tvSciName);
        tvDescription = findViewById(R.id.tvDescription);
        btnBack     = findViewById(R.id.btnBack);
        btnLocation = findViewById(R.id.btnLocation); // null if not in XML

        // Back only finishes this activity and passes no result.
        btnBack.setOnClickListener(v -> finish());

        if (btnLocation != null) {
            // The listener is attached before any data exists, so openDistributionMap guards
            // against an empty scientific name itself.
            btnLocation.setOnClickListener(v -> openDistributionMap());
        }

        // The spinner is visible from the start, and every outcome below hides it: a missing
        // label, a not-found reply, a failed call, an empty image URL, or either Glide callback.
        imgProgress.setVisibility(View.VISIBLE);

        String label = getIntent().getStringExtra("SPECIES_LABEL");
        tvLocalName.setText("Loading...");
        tvSciName.setText("");
        tvDescription.setText("Fetching species information from the database...");

        // Returning here skips the network call, so speciesCall stays null, which onDestroy checks
        // for.
        if (label == null || label.isEmpty()) {
            imgProgress.setVisibility(View.GONE);
            tvLocalName.setText("Unknown");
            tvDescription.setText("No species label provided.");
            return;
        }

        fetchSpeciesFromServer(label);
    }

    // ── API call ──────────────────────────────────────────────────────────
    private void fetchSpeciesFromServer(String label) {
        ApiService apiService = ApiClient.getApiService();

        // The call is kept in a field so onDestroy can cancel it while it is in flight.
        speciesCall = apiService.getSpecies(label);
        speciesCall.enqueue(new Callback<SpeciesResponse>() {
            @Override
            public void onResponse(Call<SpeciesResponse> call,
                                   Response<SpeciesResponse> response) {
                // Three checks must all pass: an HTTP 2xx status, a parsed body and the body's own
                // success flag. An HTTP error status therefore lands in the "Not found" branch
                // rather than in onFailure.
                if (response.isSuccessful()
                        && response.body() != null
                        && response.body().isSuccess()) {

                    SpeciesResponse data = response.body();

                    // safe replaces null or empty text, so an empty scientific name shows an em
                    // dash.
                    tvLocalName.setText(safe(data.getLocalName(), "Unknown"));
                    tvSciName.setText(safe(data.getScientificName(), "\u2014"));
                    tvDescription.setText(safe(data.getDescription(),
                            "No description available."));

                    // The raw value is stored, not the displayed fallback, so it may be null or
                    // empty, and openDistributionMap rechecks it.
                    currentScientific = data.getScientificName();

                    // Show the location button now that we have a species
                    if (btnLocation != null
                            && currentScientific != null
                            && !currentScientific.isEmpty()) {
                        btnLocation.setVisibility(View.VISIBLE);
                    }

                    String imageUrl = data.getImageUrl();
                    // Without a URL Glide is never started, so its listener cannot hide the
                    // spinner and this branch hides it directly.
                    if (imageUrl == null || imageUrl.isEmpty()) {
                        imgProgress.setVisibility(View.GONE);
                        ivSpecies.setImageResource(android.R.drawable.ic_menu_gallery);
                    } else {
                        loadImageWithSpinner(imageUrl);
                    }

                } else {
                    // The scientific name keeps the empty text set in onCreate, and
                    // currentScientific stays unset, so the map cannot open.
                    imgProgress.setVisibility(View.GONE);
                    tvLocalName.setText("Not found");
                    tvDescription.setText("Species information not found in the database.");
                }
            }

            @Override
            public void onFailure(Call<SpeciesResponse> call, Throwable t) {
                // Cancelled by onDestroy: the screen is gone.
                if (call.isCanceled()) return;
                // onFailure covers transport and parsing errors, while HTTP error statuses arrive
                // in onResponse.
                imgProgress.setVisibility(View.GONE);
                tvLocalName.setText("Connection error");
                tvDescription.setText(
                        "Cannot connect to server. Please check your connection.");
                Toast.makeText(SpeciesInfoActivity.this,
                        "Error: " + t.getMessage(),
                        Toast.LENGTH_LONG).show();
            }
        });
    }

    // ── Distribution map — requests a token before opening ────────────────
    private void openDistributionMap() {
        // Before a successful species reply the name is still empty, so a tap does nothing beyond
        // the toast.
        if (currentScientific == null || currentScientific.isEmpty()) {
            Toast.makeText(this, "No species data available.", Toast.LENGTH_SHORT).show();
            return;
        }

        // Encoding keeps spaces and reserved characters from breaking the query, for example
        // "Conus textile" becomes "Conus%20textile".
        String scientificEncoded = Uri.encode(currentScientific);
        String baseUrl           = WEB_BASE_URL + "/Home/Map?species=" + scientificEncoded;

        // Read the logged-in user's ID from SharedPreferences
        String userIdStr = getSharedPreferences("app_prefs", MODE_PRIVATE)
                .getString("USER_ID", "");

        // getString returns the "" default when the key is missing, so an absent login opens the
        // map without a token.
        if (userIdStr == null || userIdStr.isEmpty()) {
            // No user ID — open map without token
            openUrl(baseUrl);
            return;
        }

        int userId;
        try {
            // An ID that is not a number, such as "abc", falls back to the token-less URL instead
            // of crashing.
            userId = Integer.parseInt(userIdStr);
        } catch (Exception e) {
            openUrl(baseUrl);
            return;
        }

        // Call backend to get a map token
        ApiClient.getApiService()
                .getMapToken(new MapTokenDto(userId))
                .enqueue(new Callback<MapTokenResponse>() {
                    @Override
                    public void onResponse(
                            Call<MapTokenResponse> call,
                            Response<MapTokenResponse> response) {

                        // Every failure path still opens the map, and a token is only appended
                        // when the reply is a success and actually carries one.
                        if (response.isSuccessful()
                                && response.body() != null
                                && response.body().success
                                && response.body().token != null) {

                            // For example, with token "a b" the URL ends in
                            // "?species=Conus%20textile&token=a%20b".
                            String tokenUrl = baseUrl
                                    + "&token=" + Uri.encode(response.body().token);
                            openUrl(tokenUrl);

                        } else {
                            // Token fetch failed — still open map without token
                            Log.w(TAG, "Map token failed, HTTP " + response.code());
                            openUrl(baseUrl);
                        }
                    }

                    @Override
                    public void onFailure(
                            Call<MapTokenResponse> call,
                            Throwable t) {
                        Log.e(TAG, "Map token error: " + t.getMessage());
                        // Fallback — open map without token
                        openUrl(baseUrl);
                    }
                });
    }

    /**
     * The catch covers the case where no app can handle ACTION_VIEW for the URL, which is reported
     * as a toast instead of crashing.
     */
    private void openUrl(String url) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            Toast.makeText(this, "Cannot open map: " + e.getMessage(),
                    Toast.LENGTH_LONG).show();
        }
    }

    // ── Glide image loading with spinner ─────────────────────────────────
    private void loadImageWithSpinner(String imageUrl) {
        // Glide.with(this) ties the load to this activity's lifecycle, and both listener callbacks
        // only hide the spinner.
        Glide.with(this)
                .load(imageUrl)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model,
                                                Target<Drawable> target,
                                                boolean isFirstResource) {
                        imgProgress.setVisibility(View.GONE);
                        // Returning false lets Glide go on and show the error drawable set below.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model,
                                                   Target<Drawable> target,
                                                   DataSource dataSource,
                                                   boolean isFirstResource) {
                        imgProgress.setVisibility(View.GONE);
                        // Returning false lets Glide place the drawable into ivSpecies as usual.
                        return false;
                    }
                })
                .error(android.R.drawable.ic_menu_report_image)
                .into(ivSpecies);
    }

    /**
     * Cancelling makes Retrofit report a cancelled failure instead of the reply, so no view or
     * Glide load is touched after the screen is gone.
     */
    @Override
    protected void onDestroy() {
        // The call is cancelled before the superclass teardown, so the callback sees isCanceled()
        // and returns early.
        if (speciesCall != null) speciesCall.cancel();
        super.onDestroy();
    }

    /**
     * safe treats null and "" the same and returns the fallback for both, for example safe("",
     * "Unknown") gives "Unknown".
     */
    private String safe(String value, String fallback) {
        return (value == null || value.isEmpty()) ? fallback : value;
    }
}
