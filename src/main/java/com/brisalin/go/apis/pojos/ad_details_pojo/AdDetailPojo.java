package com.brisalin.go.apis.pojos.ad_details_pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Ad reply; the body is a single ad object, not a list.
 */
public class AdDetailPojo {

    @SerializedName("error")
    @Expose
    private Boolean error;
    @SerializedName("msg")
    @Expose
    private String msg;
    @SerializedName("body")
    @Expose
    private Body body;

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
    public Body getBody() {
        return body;
    }

}
