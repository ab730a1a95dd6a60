package com.brisalin.go.apis.pojos.coin_near_by;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One coin on the map. The JSON key of the longitude is "long", the name the request's form
 * field uses too.
 */
public class Body {

    @SerializedName("lat")
    @Expose
    private Double lat;
    @SerializedName("long")
    @Expose
    private Double _long;
    /**
     * The coin's value; a whole number such as 5 arrives as 5.0.
     */
    @SerializedName("coin")
    @Expose
    private Double coin;

    /**
     * @return The lat
     */
    public Double getLat() {
        return lat;
    }

    /**
     * @return The long
     */
    public Double getLong() {
        return _long;
    }

    /**
     * @return The coin
     */
    public Double getCoin() {
        return coin;
    }

}
