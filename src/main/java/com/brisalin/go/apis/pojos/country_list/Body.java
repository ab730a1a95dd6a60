package com.brisalin.go.apis.pojos.country_list;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One country. The same fields are written to preferences as JSON by
 * BrisalinPreferences.setCountryList and read back from there.
 */
public class Body {

    @SerializedName("name")
    @Expose
    private String name;

    /**
     * @return The name
     */
    public String getName() {
        return name;
    }

}
