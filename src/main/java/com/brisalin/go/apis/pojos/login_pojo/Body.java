package com.brisalin.go.apis.pojos.login_pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The signed-in user as the login reply sends it. Every field is stored in preferences by
 * LoginRegisterModel, which stores id and active through String.valueOf.
 */
public class Body {

    @SerializedName("id")
    @Expose
    private Integer id;
    /**
     * Sent back in the "authorization" header of later calls.
     */
    @SerializedName("token")
    @Expose
    private String token;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("username")
    @Expose
    private String username;
    @SerializedName("is_redeem")
    @Expose
    private String isRedeem;
    @SerializedName("is_buy")
    @Expose
    private String isBuy;
    @SerializedName("security_question")
    @Expose
    private String securityQuestion;
    @SerializedName("active")
    @Expose
    private Integer active;
    @SerializedName("is_admin")
    @Expose
    private String isAdmin;
    @SerializedName("hash_key")
    @Expose
    private String hashKey;
    @SerializedName("profile_picture")
    @Expose
    private String profilePicture;

    /**
     * @return The id
     */
    public Integer getId() {
        return id;
    }

    /**
     * @return The token
     */
    public String getToken() {
        return token;
    }

    /**
     * @return The email
     */
    public String getEmail() {
        return email;
    }

    /**
     * @return The username
     */
    public String getUsername() {
        return username;
    }

    /**
     * @return The isRedeem
     */
    public String getIsRedeem() {
        return isRedeem;
    }

    /**
     * @return The isBuy
     */
    public String getIsBuy() {
        return isBuy;
    }

    /**
     * @return The securityQuestion
     */
    public String getSecurityQuestion() {
        return securityQuestion;
    }

    /**
     * @return The active
     */
    public Integer getActive() {
        return active;
    }

    /**
     * @return The isAdmin
     */
    public String getIsAdmin() {
        return isAdmin;
    }

    /**
     * @return The hashKey
     */
    public String getHashKey() {
        return hashKey;
    }

    /**
     * @return The profilePicture
     */
    public String getProfilePicture() {
        return profilePicture;
    }

}
