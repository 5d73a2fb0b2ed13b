/*
 * Holds the trimmed email and password that LoginActivity.attemptLogin sends; Gson writes both
 * under their key names.
 */
package com.example.molluskmapscan;

import com.google.gson.annotations.SerializedName;

/**
 * Request body for an email login.
 */
public class LoginDto {
    @SerializedName("email")
    private String email;

    @SerializedName("password")
    private String password;

    public LoginDto(String email, String password) {
        this.email = email;
        this.password = password;
    }
}
