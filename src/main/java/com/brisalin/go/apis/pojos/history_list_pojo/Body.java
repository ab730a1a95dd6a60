/*
 * Gson target for one entry of the history response. Each field takes the JSON key given in its
 * @SerializedName, and the accessors only read and write those fields. Numeric fields are boxed,
 * so an absent key or a JSON null stays null instead of becoming 0. voucher_id and txn_id are
 * typed Object, so Gson stores whatever JSON type arrives.
 */
package com.brisalin.go.apis.pojos.history_list_pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Body {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("user_id")
    @Expose
    private Integer userId;
    /**
     * As an Object, this field receives a String for a JSON string, a Double for any JSON number
     * (12 becomes 12.0), a map for a JSON object, or null.
     */
    @SerializedName("voucher_id")
    @Expose
    private Object voucherId;
    /**
     * Declared as Integer, so a non-integer JSON number here makes Gson fail the whole parse.
     */
    @SerializedName("mobil_voucher_id")
    @Expose
    private Integer mobilVoucherId;
    /**
     * Kept as text: Gson also accepts a JSON number into a String field and keeps its literal
     * digits, so 2.50 becomes "2.50".
     */
    @SerializedName("amount")
    @Expose
    private String amount;
    @SerializedName("ico_coin")
    @Expose
    private Integer icoCoin;
    @SerializedName("uz_coin")
    @Expose
    private Integer uzCoin;
    @SerializedName("coin_redeem")
    @Expose
    private Integer coinRedeem;
    @SerializedName("payment_status")
    @Expose
    private String paymentStatus;
    @SerializedName("coin_status")
    @Expose
    private String coinStatus;
    /**
     * This key is camelCase, unlike its snake_case neighbours, and must match the server's key
     * exactly or the field stays null.
     */
    @SerializedName("recordType")
    @Expose
    private String recordType;
    @SerializedName("txn_id")
    @Expose
    private Object txnId;
    @SerializedName("update_on")
    @Expose
    private String updateOn;
    /**
     * Both timestamps stay raw strings, and no date parsing happens here.
     */
    @SerializedName("crdate")
    @Expose
    private String crdate;
    @SerializedName("username")
    @Expose
    private String username;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    /**
     * Returns null when the key was absent, so unboxing the result straight into an int throws a
     * NullPointerException. The same holds for every Integer getter here.
     */
    public Integer getUzCoin() {
        return uzCoin;
    }

    public void setUzCoin(Integer uzCoin) {
        this.uzCoin = uzCoin;
    }

    public String getPaymentStatus() {
        return paymentStatus;
    }

    public void setPaymentStatus(String paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    public String getRecordType() {
        return recordType;
    }

    public void setRecordType(String recordType) {
        this.recordType = recordType;
    }

    public Integer getIcoCoin() {
        return icoCoin;
    }

    public void setIcoCoin(Integer icoCoin) {
        this.icoCoin = icoCoin;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public Object getVoucherId() {
        return voucherId;
    }

    public void setVoucherId(Object voucherId) {
        this.voucherId = voucherId;
    }

    public Integer getMobilVoucherId() {
        return mobilVoucherId;
    }

    public void setMobilVoucherId(Integer mobilVoucherId) {
        this.mobilVoucherId = mobilVoucherId;
    }

    public Integer getCoinRedeem() {
        return coinRedeem;
    }

    public void setCoinRedeem(Integer coinRedeem) {
        this.coinRedeem = coinRedeem;
    }

    public String getCoinStatus() {
        return coinStatus;
    }

    public void setCoinStatus(String coinStatus) {
        this.coinStatus = coinStatus;
    }

    public Object getTxnId() {
        return txnId;
    }

    public void setTxnId(Object txnId) {
        this.txnId = txnId;
    }

    public String getUpdateOn() {
        return updateOn;
    }

    public void setUpdateOn(String updateOn) {
        this.updateOn = updateOn;
    }

    public String getCrdate() {
        return crdate;
    }

    public void setCrdate(String crdate) {
        this.crdate = crdate;
    }

}
