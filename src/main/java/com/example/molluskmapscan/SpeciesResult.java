/*
 * Gson-mapped record of one species, with each public field filled from the JSON key named in its
 * annotation.
 */
package com.example.molluskmapscan;

import com.google.gson.annotations.SerializedName;

public class SpeciesResult {

    @SerializedName("imageUrl")
    public String imageUrl;

    @SerializedName("scientificName")
    public String scientificName;

    @SerializedName("localName")
    public String localName;

    @SerializedName("description")
    public String description;

    @SerializedName("speciesId")
    public int speciesId;

}
