package com.brisalin.go.apis.pojos.upload_profile_pic;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Upload reply; the first body entry carries the URL of the stored picture.
 */
public class UploadProfilePicPojo {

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
