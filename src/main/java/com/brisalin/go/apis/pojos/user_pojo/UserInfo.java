package com.brisalin.go.apis.pojos.user_pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserInfo {

    /**
     * Object-typed fields take whatever JSON shape arrives. Gson turns it into String, Double,
     * Boolean, LinkedTreeMap, ArrayList or null, so check the type before casting. The same
     * applies to the social and address fields below.
     */
    @SerializedName("device_token")
    @Expose
    private Object deviceToken;
    /**
     * Dates are kept as the raw text received. No parsing or time zone handling happens here.
     */
    @SerializedName("update_date")
    @Expose
    private String updateDate;
    @SerializedName("crdate")
    @Expose
    private String crdate;
    /**
     * The key "kyc_requestID" has mixed case and must stay exact, because Gson matches keys
     * case-sensitively.
     */
    @SerializedName("kyc_requestID")
    @Expose
    private String kycRequestID;
    @SerializedName("dribbble")
    @Expose
    private Object dribbble;
    @SerializedName("twitter")
    @Expose
    private Object twitter;
    /**
     * This is a boxed Double, so a missing bonus reads as null rather than 0, and unboxing it in
     * arithmetic throws NullPointerException.
     */
    @SerializedName("bonus_indirect")
    @Expose
    private Double bonusIndirect;
    @SerializedName("linkedin")
    @Expose
    private Object linkedin;
    @SerializedName("instagram")
    @Expose
    private Object instagram;
    /**
     * Like the other Double fields, this is null when its key is absent.
     */
    @SerializedName("coin_redeem")
    @Expose
    private Double coinRedeem;
    @SerializedName("facebook")
    @Expose
    private Object facebook;
    @SerializedName("home_address")
    @Expose
    private Object homeAddress;
    @SerializedName("office_address")
    @Expose
    private Object officeAddress;
    @SerializedName("bio")
    @Expose
    private String bio;
    @SerializedName("profession")
    @Expose
    private String profession;
    @SerializedName("contact_email")
    @Expose
    private String contactEmail;
    @SerializedName("contact_phone")
    @Expose
    private String contactPhone;
    /**
     * "id" and "user_id" are separate keys. Neither is derived from the other, and their getters
     * return them independently.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("bonus_direct")
    @Expose
    private Double bonusDirect;
    @SerializedName("user_id")
    @Expose
    private Integer userId;

    /**
     * @return The bonusIndirect
     */
    public Double getBonusIndirect() {
        return bonusIndirect;
    }

    /**
     * @param bonusIndirect The bonus_indirect
     */
    public void setBonusIndirect(Double bonusIndirect) {
        this.bonusIndirect = bonusIndirect;
    }

    /**
     * @return The coinRedeem
     */
    public Double getCoinRedeem() {
        return coinRedeem;
    }

    /**
     * @param coinRedeem The coin_redeem
     */
    public void setCoinRedeem(Double coinRedeem) {
        this.coinRedeem = coinRedeem;
    }

    /**
     * @return The bonusDirect
     */
    public Double getBonusDirect() {
        return bonusDirect;
    }

    /**
     * @param bonusDirect The bonus_direct
     */
    public void setBonusDirect(Double bonusDirect) {
        this.bonusDirect = bonusDirect;
    }

    /**
     * @return The id
     */
    public Integer getId() {
        return id;
    }

    /**
     * @param id The id
     */
    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * @return The userId
     */
    public Integer getUserId() {
        return userId;
    }

    /**
     * @param userId The user_id
     */
    public void setUserId(Integer userId) {
        this.userId = userId;
    }


    /**
     * @return The contactPhone
     */
    public String getContactPhone() {
        return contactPhone;
    }

    /**
     * @param contactPhone The contact_phone
     */
    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    /**
     * @return The contactEmail
     */
    public String getContactEmail() {
        return contactEmail;
    }

    /**
     * @param contactEmail The contact_email
     */
    public void setContactEmail(String contactEmail) {
        this.contactEmail = contactEmail;
    }

    /**
     * @return The profession
     */
    public String getProfession() {
        return profession;
    }

    /**
     * @param profession The profession
     */
    public void setProfession(String profession) {
        this.profession = profession;
    }

    /**
     * @return The bio
     */
    public String getBio() {
        return bio;
    }

    /**
     * @param bio The bio
     */
    public void setBio(String bio) {
        this.bio = bio;
    }

    /**
     * @return The officeAddress
     */
    public Object getOfficeAddress() {
        return officeAddress;
    }

    /**
     * @param officeAddress The office_address
     */
    public void setOfficeAddress(Object officeAddress) {
        this.officeAddress = officeAddress;
    }

    /**
     * @return The homeAddress
     */
    public Object getHomeAddress() {
        return homeAddress;
    }

    /**
     * @param homeAddress The home_address
     */
    public void setHomeAddress(Object homeAddress) {
        this.homeAddress = homeAddress;
    }

    /**
     * @return The facebook
     */
    public Object getFacebook() {
        return facebook;
    }

    /**
     * @param facebook The facebook
     */
    public void setFacebook(Object facebook) {
        this.facebook = facebook;
    }

    /**
     * @return The instagram
     */
    public Object getInstagram() {
        return instagram;
    }

    /**
     * @param instagram The instagram
     */
    public void setInstagram(Object instagram) {
        this.instagram = instagram;
    }

    /**
     * @return The linkedin
     */
    public Object getLinkedin() {
        return linkedin;
    }

    /**
     * @param linkedin The linkedin
     */
    public void setLinkedin(Object linkedin) {
        this.linkedin = linkedin;
    }

    /**
     * @return The twitter
     */
    public Object getTwitter() {
        return twitter;
    }

    /**
     * @param twitter The twitter
     */
    public void setTwitter(Object twitter) {
        this.twitter = twitter;
    }

    /**
     * @return The dribbble
     */
    public Object getDribbble() {
        return dribbble;
    }

    /**
     * @param dribbble The dribbble
     */
    public void setDribbble(Object dribbble) {
        this.dribbble = dribbble;
    }

    /**
     * @return The kycRequestID
     */
    public String getKycRequestID() {
        return kycRequestID;
    }

    /**
     * @param kycRequestID The kyc_requestID
     */
    public void setKycRequestID(String kycRequestID) {
        this.kycRequestID = kycRequestID;
    }

    /**
     * @return The deviceToken
     */
    public Object getDeviceToken() {
        return deviceToken;
    }

    /**
     * @param deviceToken The device_token
     */
    public void setDeviceToken(Object deviceToken) {
        this.deviceToken = deviceToken;
    }

    /**
     * @return The updateDate
     */
    public String getUpdateDate() {
        return updateDate;
    }

    /**
     * @param updateDate The update_date
     */
    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    /**
     * @return The crdate
     */
    public String getCrdate() {
        return crdate;
    }

    /**
     * @param crdate The crdate
     */
    public void setCrdate(String crdate) {
        this.crdate = crdate;
    }
}
