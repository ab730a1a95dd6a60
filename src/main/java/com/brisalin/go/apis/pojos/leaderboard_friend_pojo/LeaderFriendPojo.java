package com.brisalin.go.apis.pojos.leaderboard_friend_pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Friends' leaderboard: the user's sponsor and the users the user sponsored, by coins.
 */
public class LeaderFriendPojo {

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
