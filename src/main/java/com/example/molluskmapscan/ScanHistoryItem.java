/*
 * Read-only model of one scan-history entry, filled by Gson from the JSON keys given in
 * SerializedName. It has no setters, so an absent string stays null and an absent number stays 0.
 */
package com.example.molluskmapscan;

import com.google.gson.annotations.SerializedName;

public class ScanHistoryItem {

    @SerializedName("scanId")
    private int scanId;

    @SerializedName("scientificName")
    private String scientificName;

    @SerializedName("localName")
    private String localName;

    @SerializedName("confidence")
    private double confidence;

    @SerializedName("imageUrl")
    private String imageUrl;

    @SerializedName("scannedAt")
    private String scannedAt;

    public int getScanId()              { return scanId; }
    public String getScientificName()   { return scientificName; }
    public String getLocalName()        { return localName; }
    public double getConfidence()       { return confidence; }
    public String getImageUrl()         { return imageUrl; }
    /**
     * The scan time stays a plain string, and the adapter shows it exactly as received.
     */
    public String getScannedAt()        { return scannedAt; }
}
