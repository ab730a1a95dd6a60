/*
 * Carries five JSON values that Gson maps to fields through each @SerializedName key, with plain
 * getters and setters that add no checks or conversion.
 */
package com.brisalin.go.apis.pojos.leaderboard_friend_pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Body {

    @SerializedName("profile_picture")
    @Expose
    private String profilePicture;
    @SerializedName("countryname")
    @Expose
    private String countryname;
    /**
     * Boxed, so getUserID() returns null when the userID key is missing, and unboxing that null
     * into an int throws NullPointerException.
     */
    @SerializedName("userID")
    @Expose
    private Integer userID;
    @SerializedName("username")
    @Expose
    private String username;
    /**
     * Primitive float, unlike the other fields, so an absent uz_coin key leaves 0.0 instead of
     * null. A float keeps only about seven significant digits, so a sent value of 123456789 reads
     * back as 123456792.
     */
    @SerializedName("uz_coin")
    @Expose
    private float uzCoin;

    /**
     * @return
     * The userID
     */
    public Integer getUserID() {
        return userID;
    }

    /**
     * @param userID
     * The userID
     */
    public void setUserID(Integer userID) {
        this.userID = userID;
    }

    /**
     * @return
     * The countryname
     */
    public String getCountryname() {
        return countryname;
    }

    /**
     * @param countryname
     * The countryname
     */
    public void setCountryname(String countryname) {
        this.countryname = countryname;
    }

    /**
     * @return
     * The uzCoin
     */
    public float getUzCoin() {
        return uzCoin;
    }

    /**
     * @param uzCoin
     * The uz_coin
     */
    public void setUzCoin(float uzCoin) {
        this.uzCoin = uzCoin;
    }

    /**
     * @return
     * The username
     */
    public String getUsername() {
        return username;
    }

    /**
     * @param username
     * The username
     */
    public void setUsername(String username) {
        this.username = username;
    }


    public String getProfilePicture() {
        return profilePicture;
    }

    public void setProfilePicture(String profilePicture) {
        this.profilePicture = profilePicture;
    }

}
