/*
 * Carries the Google account's email, display name, photo address and id to the Google login call;
 * LoginActivity.loginWithGoogle fills it once and Gson writes it under these keys.
 */
package com.example.molluskmapscan;

import com.google.gson.annotations.SerializedName;

/**
 * Request body for a Google login: the account that Google sign-in returned.
 */
public class GoogleAppLoginDto {
    @SerializedName("email")
    private String email;

    @SerializedName("fullName")
    private String fullName;

    /**
     * Null when the account has no photo.
     */
    @SerializedName("photoUrl")
    private String photoUrl;

    @SerializedName("googleId")
    private String googleId;

    public GoogleAppLoginDto(String email, String fullName, String photoUrl, String googleId) {
        this.email = email;
        this.fullName = fullName;
        this.photoUrl = photoUrl;
        this.googleId = googleId;
    }
}
