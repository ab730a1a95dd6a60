package com.brisalin.go.apis.pojos.fb_like_rate_ad_pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Server reply that carries only the outcome: "error" is false on success and "msg" holds the
 * server's message, which callers show either way.
 */
public class FbLikeRateAdPojo {

    @SerializedName("error")
    @Expose
    private Boolean error;
    @SerializedName("msg")
    @Expose
    private String msg;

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

}
