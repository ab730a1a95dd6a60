package com.brisalin.go.apis.pojos.user_pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of the user call. Unlike the other replies, "error" is a number here: 0 on success and
 * 1 on refusal, so UserModel compares it with 0.
 */
public class UserPojo {

    @SerializedName("error")
    @Expose
    private Integer error;
    @SerializedName("msg")
    @Expose
    private String msg;
    @SerializedName("body")
    @Expose
    private List<Body> body;

    /**
     * @return The error
     */
    public Integer getError() {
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
