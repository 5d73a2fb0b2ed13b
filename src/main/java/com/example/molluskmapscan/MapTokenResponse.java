package com.example.molluskmapscan;

import com.google.gson.annotations.SerializedName;

/**
 * The server's answer to a map token request; token is null when success is false.
 */
public class MapTokenResponse {
    @SerializedName("success")
    public boolean success;

    @SerializedName("token")
    public String token;
}
