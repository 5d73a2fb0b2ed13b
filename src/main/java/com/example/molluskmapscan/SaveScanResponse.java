package com.example.molluskmapscan;

import com.google.gson.annotations.SerializedName;

/**
 * The server's answer to a saved scan.
 */
public class SaveScanResponse {
    @SerializedName("success")
    private boolean success;

    public boolean isSuccess() { return success; }
}
