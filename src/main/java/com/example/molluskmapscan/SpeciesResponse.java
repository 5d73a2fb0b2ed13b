package com.example.molluskmapscan;

import com.google.gson.annotations.SerializedName;

/**
 * A species lookup: the SpeciesResult fields plus the server's success flag.
 */
public class SpeciesResponse extends SpeciesResult {
    @SerializedName("success")
    private boolean success;

    public boolean isSuccess()         { return success; }
    public String getLocalName()       { return localName; }
    public String getScientificName()  { return scientificName; }
    public String getDescription()     { return description; }
    public String getImageUrl()        { return imageUrl; }
}
