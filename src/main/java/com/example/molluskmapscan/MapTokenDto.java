package com.example.molluskmapscan;

import com.google.gson.annotations.SerializedName;

/**
 * Request body for a map token: the logged-in user's id.
 */
public class MapTokenDto {
    @SerializedName("userId")
    private int userId;

    public MapTokenDto(int userId) {
        this.userId = userId;
    }
}
