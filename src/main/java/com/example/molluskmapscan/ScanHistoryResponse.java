package com.example.molluskmapscan;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One user's scans, newest first; history is null when the key is absent.
 */
public class ScanHistoryResponse {
    @SerializedName("success")
    private boolean success;

    @SerializedName("history")
    private List<ScanHistoryItem> history;

    public boolean isSuccess()                { return success; }
    public List<ScanHistoryItem> getHistory() { return history; }
}
