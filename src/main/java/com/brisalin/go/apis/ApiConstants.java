/*
 * Builds every endpoint URL by appending a path to BASE_URL. Each one is a compile-time constant
 * string, so ApiInterface can use it inside Retrofit annotations. Brace placeholders such as
 * {userID} are filled by the matching @Path parameter there.
 */
package com.brisalin.go.apis;

public class ApiConstants {

    /**
     * Ends in a slash, so each appended path becomes a segment right after the host. The endpoints
     * are absolute URLs, so Retrofit uses them as they stand rather than resolving them against
     * its own base URL.
     */
    public static final String BASE_URL = "https://api.coins.example/";

    public static final String DEV_URL = "";

    public static final String COUNTRY_LIST_API = BASE_URL + "countryList";

    public static final String LOGIN_API = BASE_URL + "login";
    public static final String REGISTER_API = BASE_URL + "register";
    public static final String FORGOT_PASS_API = BASE_URL + "forgotPassword";
    public static final String USER_API = BASE_URL + "user/{userID}";
    public static final String PAYMENT_API = BASE_URL + "payment";
    public static final String REDEEM_COIN_API = BASE_URL + "redeemCoin";
    public static final String NEAR_BY_COIN_API = BASE_URL + "coinNearBy";
    public static final String HISTORY_API = BASE_URL + "history";
    public static final String LOGOUT_API = BASE_URL + "logOut";
    public static final String LEAD_GLOBAL_API = BASE_URL + "globalTopUser";
    public static final String LEAD_FRIEND_API = BASE_URL + "leadingTopFriend/{userID}";
    public static final String WATCH_ADS = BASE_URL + "watchAds/{userID}";
    public static final String FB_SHARE = BASE_URL + "fbShare/{userID}";
    public static final String FB_LIKE = BASE_URL + "fbLike/{userID}";
    /**
     * Takes two path values in order; user 42 with rating 5 gives the path rateUs/42/5.
     */
    public static final String RATE_US = BASE_URL + "rateUs/{userID}/{rating}";
    public static final String APP_NOTIFICATION = BASE_URL + "appNotification/{userID}";
    public static final String CLEAR_NOTIFICATION = BASE_URL + "clearNotification/{userID}";
    public static final String ADS_DETAIL = BASE_URL + "adsDetail/{userID}";
    public static final String ENABLE_NOTIFICATION = BASE_URL + "enableNotifications";
    public static final String UPDATE_EMAIL = BASE_URL + "updateEmail";
    public static final String UPDATE_PASS = BASE_URL + "updatePassword";
    public static final String UPLOAD_PROFILE_PIC = BASE_URL + "uploadProfilePic";
}
