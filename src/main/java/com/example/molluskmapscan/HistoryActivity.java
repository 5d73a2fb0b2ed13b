/*
 * Shows the logged-in user's scan history as a list. onCreate reads the stored user ID; if it is
 * missing or not a number, it shows a message and makes no request. Otherwise loadHistory fetches
 * the history from the server without blocking and switches between three views: a progress bar,
 * the RecyclerView, and an empty-state panel whose two texts say why nothing is listed.
 */
package com.example.molluskmapscan;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HistoryActivity extends AppCompatActivity {

    private RecyclerView rvHistory;
    private ProgressBar progress;
    private View emptyState;
    private TextView emptyText, emptySub;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);

        // Match status bar to top bar color (same as camera)
        Window win = getWindow();
        win.setStatusBarColor(Color.parseColor("#0044FF"));

        // Wire nav (back)
        ImageButton btnBack = findViewById(R.id.btnBack);
        btnBack.setOnClickListener(v -> finish());

        // Views
        rvHistory = findViewById(R.id.rvHistory);
        progress = findViewById(R.id.historyProgress);
        emptyState = findViewById(R.id.emptyState);
        emptyText = findViewById(R.id.emptyText);
        emptySub = findViewById(R.id.emptySub);

        rvHistory.setLayoutManager(new LinearLayoutManager(this));

        // Get logged-in user ID from SharedPreferences
        SharedPreferences prefs = getSharedPreferences("app_prefs", MODE_PRIVATE);
        // The "" default means a missing key takes the same "Please log in first" path as an empty
        // stored value.
        String userIdStr = prefs.getString("USER_ID", "");

        if (userIdStr == null || userIdStr.isEmpty()) {
            progress.setVisibility(View.GONE);
            rvHistory.setVisibility(View.GONE);
            emptyState.setVisibility(View.VISIBLE);
            emptyText.setText("Please log in first");
            emptySub.setText("Log in to view your scan history.");
            return;
        }

        int userId;
        try {
            // A stored value such as "abc" throws here, so the activity shows "Invalid user" and
            // never calls the server.
            userId = Integer.parseInt(userIdStr);
        } catch (NumberFormatException e) {
            emptyState.setVisibility(View.VISIBLE);
            emptyText.setText("Invalid user");
            emptySub.setText("Please log in again.");
            return;
        }

        loadHistory(userId);
    }

    private void loadHistory(int userId) {
        // Only the spinner is visible while the request runs; each callback hides it and then
        // shows either the list or the empty state.
        progress.setVisibility(View.VISIBLE);
        rvHistory.setVisibility(View.GONE);
        emptyState.setVisibility(View.GONE);

        ApiService api = ApiClient.getApiService();
        // On Android, Retrofit runs enqueue callbacks on the main thread, so the views can be
        // changed directly inside them.
        api.getScanHistory(userId).enqueue(new Callback<ScanHistoryResponse>() {
            @Override
            public void onResponse(Call<ScanHistoryResponse> call, Response<ScanHistoryResponse> response) {
                progress.setVisibility(View.GONE);

                // All three checks must pass: an HTTP 200 whose body reports success false still
                // counts as a failure and shows "Could not load history".
                if (response.isSuccessful() && response.body() != null && response.body().isSuccess()) {
                    List<ScanHistoryItem> items = response.body().getHistory();
                    // A missing history list is treated as empty, so it shows "No scan history
                    // yet" instead of throwing on isEmpty.
                    if (items == null) {
                        items = new ArrayList<>();
                    }

                    if (items.isEmpty()) {
                        emptyState.setVisibility(View.VISIBLE);
                        emptyText.setText("No scan history yet");
                        emptySub.setText("Your identified species will appear here.");
                    } else {
                        rvHistory.setVisibility(View.VISIBLE);
                        // Each successful load installs a new adapter built from the returned
                        // items.
                        rvHistory.setAdapter(new ScanHistoryAdapter(items));
                    }
                } else {
                    emptyState.setVisibility(View.VISIBLE);
                    emptyText.setText("Could not load history");
                    emptySub.setText("Please try again later.");
                }
            }

            @Override
            public void onFailure(Call<ScanHistoryResponse> call, Throwable t) {
                progress.setVisibility(View.GONE);
                emptyState.setVisibility(View.VISIBLE);
                emptyText.setText("Connection error");
                emptySub.setText("Cannot reach the server.");
                Toast.makeText(HistoryActivity.this, "Error: " + t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
