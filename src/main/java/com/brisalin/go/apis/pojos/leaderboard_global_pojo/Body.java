package com.brisalin.go.apis.pojos.leaderboard_global_pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One row of the global leaderboard, shown like the friend rows.
 */
public class Body {

    @SerializedName("profile_picture")
    @Expose
    private String profilePicture;
    @SerializedName("username")
    @Expose
    private String username;
    /**
     * A primitive float like the friend Body, so a missing value reads 0.0.
     */
    @SerializedName("uz_coin")
    @Expose
    private float uzCoin;

    /**
     * @return The profilePicture
     */
    public String getProfilePicture() {
        return profilePicture;
    }

    /**
     * @return The username
     */
    public String getUsername() {
        return username;
    }

    /**
     * @return The uzCoin
     */
    public float getUzCoin() {
        return uzCoin;
    }

}
