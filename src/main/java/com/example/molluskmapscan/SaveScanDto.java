/*
 * Request body for one scan result, serialized by Gson. The SerializedName keys fix the JSON field
 * names, and the image travels as a Base64 string.
 */
package com.example.molluskmapscan;

import com.google.gson.annotations.SerializedName;

public class SaveScanDto {
    @SerializedName("userId")
    private int userId;

    @SerializedName("label")
    private String label;

    @SerializedName("confidence")
    private double confidence;

    @SerializedName("imageBase64")
    private String imageBase64;

    // Constructor
    public SaveScanDto(int userId, String label, double confidence, String imageBase64) {
        this.userId = userId;
        this.label = label;
        this.confidence = confidence;
        this.imageBase64 = imageBase64;
    }
}
