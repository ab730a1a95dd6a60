/*
 * Declares the HTTP calls of the coin service for Retrofit, which builds a working implementation
 * from this interface when given a Retrofit instance such as the one
 * AppController.getRetrofitInstance returns. Each method maps one ApiConstants endpoint to a Call
 * whose JSON body is converted into the named response type. Nothing is sent until the caller
 * executes or enqueues that Call. POST methods send URL-encoded form fields, GET methods carry the
 * user in the path or query, and most calls pass a key as the "authorization" header.
 */
package com.brisalin.go.apis;

import androidx.annotation.Nullable;

import com.brisalin.go.apis.pojos.ad_details_pojo.AdDetailPojo;
import com.brisalin.go.apis.pojos.change_pass.ChangePassPojo;
import com.brisalin.go.apis.pojos.clear_notifications.ClearNotificationPojo;
import com.brisalin.go.apis.pojos.coin_near_by.CoinNearByPojo;
import com.brisalin.go.apis.pojos.country_list.CountryPojo;
import com.brisalin.go.apis.pojos.enable_push.EnablePushPojo;
import com.brisalin.go.apis.pojos.fb_like_rate_ad_pojo.FbLikeRateAdPojo;
import com.brisalin.go.apis.pojos.forgot_pass_pojo.ForgotPassPojo;
import com.brisalin.go.apis.pojos.history_list_pojo.HistoryListPojo;
import com.brisalin.go.apis.pojos.leaderboard_friend_pojo.LeaderFriendPojo;
import com.brisalin.go.apis.pojos.leaderboard_global_pojo.LeaderGlobalPojo;
import com.brisalin.go.apis.pojos.login_pojo.LoginPojo;
import com.brisalin.go.apis.pojos.logout_pojo.LogoutPojo;
import com.brisalin.go.apis.pojos.notification_pojo.NotificationPojo;
import com.brisalin.go.apis.pojos.redeem_coin_pojo.RedeemCoinPojo;
import com.brisalin.go.apis.pojos.register_pojo.RegisterPojo;
import com.brisalin.go.apis.pojos.update_email.UpdateEmailPojo;
import com.brisalin.go.apis.pojos.upload_profile_pic.UploadProfilePicPojo;
import com.brisalin.go.apis.pojos.user_pojo.UserPojo;
import com.brisalin.go.apis.pojos.wallet_pojo.WalletPojo;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ApiInterface {

    @FormUrlEncoded
    @POST(ApiConstants.LOGIN_API)
    Call<LoginPojo> loginApi(@Field("email") String email,
                             @Field("password") String password,
                             @Field("device_token") @Nullable String device_token,
                             @Field("device_type") String device_type);

    /**
     * All six values go out as plain form text, so birth_date reaches the server in whatever
     * format the caller formats it.
     */
    @FormUrlEncoded
    @POST(ApiConstants.REGISTER_API)
    Call<RegisterPojo> registerApi(@Field("email") String email,
                             @Field("password") String password,
                             @Field("username") String username,
                             @Field("sponsor_id") String sponsor_id,
                             @Field("birth_date") String birth_date,
                             @Field("country") String country);

    /**
     * Takes no parameters and no header; the response type is CountryPojo.
     */
    @GET(ApiConstants.COUNTRY_LIST_API)
    Call<CountryPojo> countryListApi();

    @FormUrlEncoded
    @POST(ApiConstants.FORGOT_PASS_API)
    Call<ForgotPassPojo> forgotPassApi(@Field("email") String email);

    /**
     * Unlike updatePassword, this call sends no authorization header; the user is identified only
     * by the userID form field.
     */
    @FormUrlEncoded
    @POST(ApiConstants.UPDATE_EMAIL)
    Call<UpdateEmailPojo> updateEmail(@Field("userID") String userID,
                                      @Field("email") String email);

    /**
     * Nothing here compares newPassword with confPassword; both are sent to the server exactly as
     * given.
     */
    @FormUrlEncoded
    @POST(ApiConstants.UPDATE_PASS)
    Call<ChangePassPojo> updatePassword(@Header("authorization") String key,
                                        @Field("updateDate") String updateDate,
                                        @Field("userID") String userID,
                                        @Field("currentPassword") String currentPassword,
                                        @Field("newPassword") String newPassword,
                                        @Field("confPassword")String confPassword);

    /**
     * Parameter order does not matter to Retrofit, because the annotations alone decide whether a
     * value becomes a header or a form field.
     */
    @FormUrlEncoded
    @POST(ApiConstants.LOGOUT_API)
    Call<LogoutPojo> logoutApi(@Field("userID") String userID,
                               @Header("authorization") String key);

    /**
     * amount and coin are Strings, so the caller decides how numbers are formatted before they are
     * sent.
     */
    @FormUrlEncoded
    @POST(ApiConstants.PAYMENT_API)
    Call<WalletPojo> paymentApi(@Header("authorization") String key,
                                @Field("userID") String userID,
                                @Field("amount") String amount,
                                @Field("coin") String coin,
                                @Field("currency") String currency);

    /**
     * The int status is form-encoded as decimal text; for example, 1 is sent as status=1.
     */
    @FormUrlEncoded
    @POST(ApiConstants.ENABLE_NOTIFICATION)
    Call<EnablePushPojo> enableNotificationApi(@Header("authorization") String key,
                                               @Field("userID") String userID,
                                               @Field("status") int status);

    /**
     * Like coinNearByApi, this call sends no authorization header, and the coordinates travel as
     * caller-formatted strings.
     */
    @FormUrlEncoded
    @POST(ApiConstants.REDEEM_COIN_API)
    Call<RedeemCoinPojo> redeemCoinApi(@Field("userID") String userID,
                                       @Field("coinLat") String coinLat,
                                       @Field("coinLong") String coinLong,
                                        @Field("coin") String coin);

    /**
     * The longitude form field is named "long"; the parameter name lon has no effect on the
     * request.
     */
    @FormUrlEncoded
    @POST(ApiConstants.NEAR_BY_COIN_API)
    Call<CoinNearByPojo> coinNearByApi(@Field("userID") String userID,
                                       @Field("lat") String lat,
                                       @Field("long") String lon);

    @GET(ApiConstants.HISTORY_API)
    Call<HistoryListPojo> historyApi(@Header("authorization") String key,
                                     @Query("userID") String userID);

    @GET(ApiConstants.WATCH_ADS)
    Call<FbLikeRateAdPojo> watchAds(@Header("authorization") String key,
                                    @Path("userID") String userID);

    @GET(ApiConstants.FB_SHARE)
    Call<FbLikeRateAdPojo> fbShare(@Header("authorization") String key,
                                   @Path("userID") String userID);

    @GET(ApiConstants.FB_LIKE)
    Call<FbLikeRateAdPojo> fbLike(@Header("authorization") String key,
                                   @Path("userID") String userID);

    /**
     * The int rating fills the second placeholder; user 42 with rating 4 requests rateUs/42/4.
     */
    @GET(ApiConstants.RATE_US)
    Call<FbLikeRateAdPojo> rateUs(@Header("authorization") String key,
                                   @Path("userID") String userID,
                                  @Path("rating") int rating);

    @GET(ApiConstants.APP_NOTIFICATION)
    Call<NotificationPojo> appNotification(@Header("authorization") String key,
                                           @Path("userID") String userID);

    @GET(ApiConstants.CLEAR_NOTIFICATION)
    Call<ClearNotificationPojo> clearNotification(@Header("authorization") String key,
                                                  @Path("userID") String userID);

    @GET(ApiConstants.ADS_DETAIL)
    Call<AdDetailPojo> adDetails(@Header("authorization") String key,
                                 @Path("userID") String userID);

    /**
     * The only value sent is the header, since the global list is not tied to a user.
     */
    @GET(ApiConstants.LEAD_GLOBAL_API)
    Call<LeaderGlobalPojo> leadGlobalList(@Header("authorization") String key);

    @GET(ApiConstants.LEAD_FRIEND_API)
    Call<LeaderFriendPojo> leadFriendList(@Header("authorization") String key,
                                          @Path("userID") String userID);

    @GET(ApiConstants.USER_API)
    Call<UserPojo> userApi(@Header("authorization") String key,
                           @Path("userID") String userID);

    @Multipart
    @POST(ApiConstants.UPLOAD_PROFILE_PIC)
    Call<UploadProfilePicPojo> uploadProfilePic(
             @Part("userID") RequestBody userID,
            @Part MultipartBody.Part file,
           @Header("authorization") String key);

}
