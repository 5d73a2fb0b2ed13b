package com.example.molluskmapscan;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Retrofit interface; each path is relative to the Retrofit base URL, and every method returns a
 * Call that the caller must enqueue or execute.
 */
public interface ApiService {

    // Returns a map token for the mobile map screens.
    @POST("api/auth/map-token")
    Call<MapTokenResponse> getMapToken(@Body MapTokenDto body);

    // The mobile app POSTs manual credentials in JSON → server returns a login response
     @POST("api/auth/mobile-login")
     Call<LoginResponse> manualLogin(@Body LoginDto body);

    // Creates an account; the user then logs in with it
    @POST("api/auth/register")
    Call<LoginResponse> register(@Body RegisterDto body);

    // Save a scan on the server
    @POST("api/scan/save")
    Call<SaveScanResponse> saveScan(@Body SaveScanDto body);

    // Retrieve species info by label
    @GET("api/species/{label}")
    Call<SpeciesResponse> getSpecies(@Path("label") String label);

    // Get scan history for a specific user
    @GET("api/scan/history/{userId}")
    Call<ScanHistoryResponse> getScanHistory(@Path("userId") int userId);

    // Logs in with Google credentials using POST JSON
    @POST("api/auth/google-app-login")
    Call<LoginResponse>googleAppLogin(@Body GoogleAppLoginDto body);
}
