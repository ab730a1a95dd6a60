package com.brisalin.go.apis.pojos.user_pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The user record of the user call. Flags are 0 until the matching bonus is taken; rating
 * holds the rating given. BrisalinPreferences.setUserData stores String.valueOf(body).
 */
public class Body {

    /**
     * "1" or "0" as text; MapsActivity parses it with Integer.parseInt.
     */
    @SerializedName("is_push_on")
    @Expose
    private String isPushOn;
    @SerializedName("fb_like")
    @Expose
    private Integer fbLike;
    @SerializedName("fb_share")
    @Expose
    private Integer fbShare;
    @SerializedName("watchad")
    @Expose
    private Integer watchad;
    @SerializedName("rating")
    @Expose
    private Integer rating;
    /**
     * UTC text of the last password change, read by CommonUtils.getUTCToLocalDate.
     */
    @SerializedName("update_date")
    @Expose
    private String updateDate;
    @SerializedName("user_wallet")
    @Expose
    private List<UserWallet> userWallet;

    /**
     * @return The isPushOn
     */
    public String getIsPushOn() {
        return isPushOn;
    }

    /**
     * @return The fbLike
     */
    public Integer getFbLike() {
        return fbLike;
    }

    /**
     * @return The fbShare
     */
    public Integer getFbShare() {
        return fbShare;
    }

    /**
     * @return The watchad
     */
    public Integer getWatchad() {
        return watchad;
    }

    /**
     * @return The rating
     */
    public Integer getRating() {
        return rating;
    }

    /**
     * @return The updateDate
     */
    public String getUpdateDate() {
        return updateDate;
    }

    /**
     * @return The userWallet
     */
    public List<UserWallet> getUserWallet() {
        return userWallet;
    }

}
