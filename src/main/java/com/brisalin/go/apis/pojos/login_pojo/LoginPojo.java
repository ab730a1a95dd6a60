package com.brisalin.go.apis.pojos.login_pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Login reply; on success the body holds the signed-in user as its only entry.
 */
public class LoginPojo {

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
