package com.brisalin.go.apis.pojos.upload_profile_pic;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The stored picture; profilePicture is a URL that serves it.
 */
public class Body {

    @SerializedName("profile_picture")
    @Expose
    private String profilePicture;

    /**
     * @return The profilePicture
     */
    public String getProfilePicture() {
        return profilePicture;
    }

}
