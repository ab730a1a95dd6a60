package com.brisalin.go.apis.pojos.country_list;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Country list reply; the body holds one entry per country, in the order the server sends.
 */
public class CountryPojo {

    @SerializedName("error")
    @Expose
    private Boolean error;
    @SerializedName("msg")
    @Expose
    private String msg;
    @SerializedName("body")
    @Expose
    private List<Body> body;

    /**
     * @return The error
     */
    public Boolean getError() {
        return error;
    }

    /**
     * @return The msg
     */
    public String getMsg() {
        return msg;
    }

    /**
     * @return The body
     */
    public List<Body> getBody() {
        return body;
    }

}
