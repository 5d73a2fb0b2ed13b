package com.example.molluskmapscan;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the ApiService. The backend's address is one setting, the system property
 * "molluskmapscan.api", read on each call; by default it is this machine, where the backend
 * stand-in listens.
 */
public class ApiClient {

    public static final String DEFAULT_BASE_URL = "http://127.0.0.1:18080/";

    public static ApiService getApiService() {
        return new Retrofit.Builder()
                .baseUrl(System.getProperty("molluskmapscan.api", DEFAULT_BASE_URL))
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(ApiService.class);
    }
}
