package com.example.molluskmapscan;

import com.google.gson.annotations.SerializedName;

/**
 * The server's answer to a login or a registration. On failure only success and message are set;
 * on success the user's fields are too.
 */
public class LoginResponse {
    @SerializedName("success")
    private boolean success;

    @SerializedName("message")
    private String message;

    @SerializedName("userId")
    private int userId;

    @SerializedName("fullName")
    private String fullName;

    @SerializedName("email")
    private String email;

    @SerializedName("role")
    private String role;

    @SerializedName("photoUrl")
    private String photoUrl;

    @SerializedName("createdAt")
    private String createdAt;

    @SerializedName("lastLogin")
    private String lastLogin;

    public boolean isSuccess()     { return success; }
    public String getMessage()     { return message; }
    public int getUserId()         { return userId; }
    public String getFullName()    { return fullName; }
    public String getEmail()       { return email; }
    public String getRole()        { return role; }
    public String getPhotoUrl()    { return photoUrl; }
    public String getCreatedAt()   { return createdAt; }
    public String getLastLogin()   { return lastLogin; }
}
