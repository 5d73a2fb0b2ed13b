/*
 * Holds the trimmed name, email and password that RegisterActivity sends once its form passes; the
 * confirmation field and agreement tick stay on the phone.
 */
package com.example.molluskmapscan;

import com.google.gson.annotations.SerializedName;

/**
 * Request body for a new account.
 */
public class RegisterDto {
    @SerializedName("fullName")
    private String fullName;

    @SerializedName("email")
    private String email;

    @SerializedName("password")
    private String password;

    public RegisterDto(String fullName, String email, String password) {
        this.fullName = fullName;
        this.email = email;
        this.password = password;
    }
}
