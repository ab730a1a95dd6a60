/*
 * Holds one wallet record that Gson fills from JSON, taking each field's key from @SerializedName;
 * @Expose marks the field for inclusion when the Gson instance is built to skip unexposed fields.
 * Every field is a String, Double, Integer or Object, so any key missing from the JSON leaves its
 * field null rather than zero. The getters and setters only read and write their own field, with
 * no checks or conversion. No call order is required, and setters can overwrite parsed values at
 * any time.
 */
package com.brisalin.go.apis.pojos.user_pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserWallet {


    /**
     * Null when the response has no server_error key; nothing in this class reads or interprets
     * the text.
     */
    @SerializedName("server_error")
    @Expose
    private String serverError;

    /**
     * Both timestamps stay strings exactly as sent, with no date parsing or time zone handling.
     */
    @SerializedName("update_date")
    @Expose
    private String updateDate;
    @SerializedName("crdate")
    @Expose
    private String crdate;

    /**
     * Gson reads JSON integers and decimals alike into a Double, so 2500 becomes 2500.0. A quoted
     * numeric string is also accepted, but a non-numeric value makes the whole object fail to
     * parse.
     */
    @SerializedName("ethtousd")
    @Expose
    private Double ethtousd;

    @SerializedName("btctousd")
    @Expose
    private Double btctousd;

    /**
     * Key and address strings are stored verbatim, with no format check, and Gson writes them back
     * under the same key names.
     */
    @SerializedName("dash_private_key")
    @Expose
    private String dashPrivateKey;

    @SerializedName("dash_public_key")
    @Expose
    private String dashPublicKey;

    @SerializedName("dash_address")
    @Expose
    private String dashAddress;

    @SerializedName("ltc_private_key")
    @Expose
    private String ltcPrivateKey;

    @SerializedName("ltc_public_key")
    @Expose
    private String ltcPublicKey;

    @SerializedName("ltc_address")
    @Expose
    private String ltcAddress;

    @SerializedName("eth_private_key")
    @Expose
    private String ethPrivateKey;

    @SerializedName("eth_public_key")
    @Expose
    private String ethPublicKey;

    @SerializedName("eth_address")
    @Expose
    private String ethAddress;

    /**
     * These two unprefixed key fields are independent strings, and the class does not check that
     * any key matches any address.
     */
    @SerializedName("private_key")
    @Expose
    private String privateKey;

    @SerializedName("public_key")
    @Expose
    private String publicKey;

    @SerializedName("btc_address")
    @Expose
    private String btcAddress;

    /**
     * Deposit amounts are binary floating point, so adding 0.1 and 0.2 gives 0.30000000000000004.
     * Keep this in mind when totalling these amounts or comparing them for equality.
     */
    @SerializedName("deposit_eth")
    @Expose
    private Double depositEth;

    @SerializedName("deposit_btc")
    @Expose
    private Double depositBtc;

    @SerializedName("deposit_ltc")
    @Expose
    private Double depositLtc;

    @SerializedName("deposit_dash")
    @Expose
    private Double depositDash;

    @SerializedName("ico_bonus")
    @Expose
    private Double icoBonus;

    /**
     * Integer, unlike the Double bonus fields. Gson rejects a fractional value such as 2.5 here
     * with a JsonSyntaxException for the whole object, while 2 or 2.0 parse to 2.
     */
    @SerializedName("extra_bonus")
    @Expose
    private Integer extraBonus;

    /**
     * Typed as String, so Gson reads a JSON number here as its text: 12.5 arrives as "12.5" and
     * must be parsed before any arithmetic. The next field behaves the same way.
     */
    @SerializedName("robot_coins")
    @Expose
    private String robotCoins;

    @SerializedName("exchange_bonus")
    @Expose
    private String exchangeBonus;

    @SerializedName("bonus_coin")
    @Expose
    private Double bonusCoin;

    /**
     * Follows the same Integer rule as extra_bonus, so a fractional JSON value fails the parse.
     */
    @SerializedName("uz_coin")
    @Expose
    private Integer uzCoin;

    /**
     * Declared as Object, so Gson picks the runtime type from the JSON. A string stays a String, a
     * number becomes a Double, an array becomes a List, an object becomes a map, and a JSON null
     * gives null.
     */
    @SerializedName("test_address")
    @Expose
    private Object testAddress;

    @SerializedName("address")
    @Expose
    private String address;

    /**
     * These ids are returned boxed, so assigning either one to an int throws NullPointerException
     * when its key was absent.
     */
    @SerializedName("user_id")
    @Expose
    private Integer userId;

    @SerializedName("id")
    @Expose
    private Integer id;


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
     * @return The address
     */
    public String getAddress() {
        return address;
    }

    /**
     * @param address The address
     */
    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * @return The testAddress
     */
    public Object getTestAddress() {
        return testAddress;
    }

    /**
     * @param testAddress The test_address
     */
    public void setTestAddress(Object testAddress) {
        this.testAddress = testAddress;
    }

    /**
     * @return The uzCoin
     */
    public Integer getUzCoin() {
        // Returns null, not 0, when uz_coin was missing, so check for null before unboxing.
        return uzCoin;
    }

    /**
     * @param uzCoin The uz_coin
     */
    public void setUzCoin(Integer uzCoin) {
        this.uzCoin = uzCoin;
    }

    /**
     * @return The bonusCoin
     */
    public Double getBonusCoin() {
        return bonusCoin;
    }

    /**
     * @param bonusCoin The bonus_coin
     */
    public void setBonusCoin(Double bonusCoin) {
        this.bonusCoin = bonusCoin;
    }

    /**
     * @return The exchangeBonus
     */

    public String getExchangeBonus() {
        return exchangeBonus;
    }

    /**
     * @param exchangeBonus The exchange_bonus
     */

    public void setExchangeBonus(String exchangeBonus) {
        this.exchangeBonus = exchangeBonus;
    }

    /**
     * @return The robotCoins
     */

    public String getRobotCoins() {
        return robotCoins;
    }

    /**
     * @param robotCoins The robot_coins
     */

    public void setRobotCoins(String robotCoins) {
        this.robotCoins = robotCoins;
    }

    /**
     * @return The extraBonus
     */
    public Integer getExtraBonus() {
        return extraBonus;
    }

    /**
     * @param extraBonus The extra_bonus
     */
    public void setExtraBonus(Integer extraBonus) {
        this.extraBonus = extraBonus;
    }

    /**
     * @return The icoBonus
     */
    public Double getIcoBonus() {
        return icoBonus;
    }

    /**
     * @param icoBonus The ico_bonus
     */
    public void setIcoBonus(Double icoBonus) {
        this.icoBonus = icoBonus;
    }

    /**
     * @return The depositBtc
     */
    public Double getDepositBtc() {
        return depositBtc;
    }

    /**
     * @param depositBtc The deposit_btc
     */
    public void setDepositBtc(Double depositBtc) {
        this.depositBtc = depositBtc;
    }

    /**
     * @return The depositEth
     */
    public Double getDepositEth() {
        return depositEth;
    }

    /**
     * @param depositEth The deposit_eth
     */
    public void setDepositEth(Double depositEth) {
        this.depositEth = depositEth;
    }

    /**
     * Returns null when deposit_ltc was absent, like the other deposit getters.
     */
    public Double getDepositLtc() {
        return depositLtc;
    }

    public void setDepositLtc(Double depositLtc) {
        this.depositLtc = depositLtc;
    }

    public Double getDepositDash() {
        return depositDash;
    }

    public void setDepositDash(Double depositDash) {
        this.depositDash = depositDash;
    }

    /**
     * @return The btcAddress
     */
    public String getBtcAddress() {
        return btcAddress;
    }

    /**
     * @param btcAddress The btc_address
     */
    public void setBtcAddress(String btcAddress) {
        this.btcAddress = btcAddress;
    }

    /**
     * @return The publicKey
     */
    public String getPublicKey() {
        return publicKey;
    }

    /**
     * @param publicKey The public_key
     */
    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }

    /**
     * @return The privateKey
     */
    public String getPrivateKey() {
        return privateKey;
    }

    /**
     * @param privateKey The private_key
     */
    public void setPrivateKey(String privateKey) {
        this.privateKey = privateKey;
    }

    /**
     * @return The ethAddress
     */
    public String getEthAddress() {
        return ethAddress;
    }

    /**
     * @param ethAddress The eth_address
     */
    public void setEthAddress(String ethAddress) {
        this.ethAddress = ethAddress;
    }

    /**
     * @return The ethPublicKey
     */
    public String getEthPublicKey() {
        return ethPublicKey;
    }

    /**
     * @param ethPublicKey The eth_public_key
     */
    public void setEthPublicKey(String ethPublicKey) {
        this.ethPublicKey = ethPublicKey;
    }

    /**
     * @return The ethPrivateKey
     */
    public String getEthPrivateKey() {
        return ethPrivateKey;
    }

    /**
     * @param ethPrivateKey The eth_private_key
     */
    public void setEthPrivateKey(String ethPrivateKey) {
        this.ethPrivateKey = ethPrivateKey;
    }

    /**
     * @return The ltcAddress
     */
    public String getLtcAddress() {
        return ltcAddress;
    }

    /**
     * @param ltcAddress The ltc_address
     */
    public void setLtcAddress(String ltcAddress) {
        this.ltcAddress = ltcAddress;
    }

    /**
     * @return The ltcPublicKey
     */
    public String getLtcPublicKey() {
        return ltcPublicKey;
    }

    /**
     * @param ltcPublicKey The ltc_public_key
     */
    public void setLtcPublicKey(String ltcPublicKey) {
        this.ltcPublicKey = ltcPublicKey;
    }

    /**
     * @return The ltcPrivateKey
     */
    public String getLtcPrivateKey() {
        return ltcPrivateKey;
    }

    /**
     * @param ltcPrivateKey The ltc_private_key
     */
    public void setLtcPrivateKey(String ltcPrivateKey) {
        this.ltcPrivateKey = ltcPrivateKey;
    }

    /**
     * The dash accessors pass the stored strings through unchanged, as the btc, eth and ltc ones
     * do.
     */
    public String getDashAddress() {
        return dashAddress;
    }

    public void setDashAddress(String dashAddress) {
        this.dashAddress = dashAddress;
    }

    public String getDashPublicKey() {
        return dashPublicKey;
    }

    public void setDashPublicKey(String dashPublicKey) {
        this.dashPublicKey = dashPublicKey;
    }

    public String getDashPrivateKey() {
        return dashPrivateKey;
    }

    public void setDashPrivateKey(String dashPrivateKey) {
        this.dashPrivateKey = dashPrivateKey;
    }

    /**
     * Returns null when the rate key was absent, so callers must check before multiplying it with
     * a deposit amount.
     */
    public Double getBtctousd() {
        return btctousd;
    }

    public void setBtctousd(Double btctousd) {
        this.btctousd = btctousd;
    }

    public Double getEthtousd() {
        return ethtousd;
    }

    public void setEthtousd(Double ethtousd) {
        this.ethtousd = ethtousd;
    }

    /**
     * @return The serverError
     */
    public String getServerError() {
        // Returns only what was parsed or last set, with no default message.
        return serverError;
    }

    /**
     * @param serverError The server_error
     */
    public void setServerError(String serverError) {
        this.serverError = serverError;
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
        // Returns the creation string as received, or null if crdate was missing.
        return crdate;
    }

    /**
     * @param crdate The crdate
     */
    public void setCrdate(String crdate) {
        this.crdate = crdate;
    }

}
