/*
 * Persists the signed-in user's profile fields, reward counters and status flags in one private
 * SharedPreferences file, through static setter and getter pairs keyed by the constants below.
 * Each setter takes a fresh editor, writes one key and calls commit, which writes to disk before
 * returning. Getters fall back to a default when the key is missing: an empty string for most
 * text, "0" for coins, 0 for int flags, true for logout and null for the country list. The country
 * list is stored as Gson JSON and rebuilt with a TypeToken. resetAllPreferences wipes every key,
 * which returns all getters to those defaults.
 */
package com.brisalin.go.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brisalin.go.apis.pojos.user_pojo.Body;

import java.lang.reflect.Type;
import java.util.List;

public class BrisalinPreferences {

    /**
     * Every accessor goes through getPreferences with this name and MODE_PRIVATE, so all keys
     * share one file that only this app can read.
     */
    private static final String PREF_NAME = "brisalin_preferences";
    private static final int MODE = Context.MODE_PRIVATE;
    /**
     * Each key string is the name a value is stored under; changing one leaves values saved under
     * the old name unreadable by these accessors.
     */
    private static String KEY_USER_DATA = "user_data";
    private static String KEY_LOGOUT = "logout";
    private static String KEY_BUY = "buy";
    private static String KEY_REDEEM = "redeem";
    private static String KEY_EMAIL = "email";
    private static String KEY_ID = "user_id";
    private static String KEY_SECURITY_QUESTION = "security_question";
    private static String KEY_ACTIVE = "active";
    private static String KEY_USER_NAME = "user_name";
    private static String KEY_ADMIN = "admin";
    private static String KEY_HASH = "hash";
    private static String KEY_PICTURE = "picture";
    private static String KEY_TOKEN = "token";
    private static String KEY_TIME = "time";
    private static String KEY_DEVICE_TOKEN = "device_token";
    private static String KEY_FB_ID = "fb_id";
    private static String KEY_USER_COINS = "user_coins";
    private static String KEY_UPDATE_DATE = "update_date";
    private static String KEY_PUSH_STATUS = "push_status";
    private static String KEY_FB_LIKE = "fb_like";
    private static String KEY_FB_SHARE = "fb_share";
    private static String KEY_WATCH_AD = "watch_ad";
    private static String KEY_RATING = "rating";
    private static String KEY_COUNTRY_LIST = "country_list";

    /**
     * Any Context of the app reaches the same file because the name and mode are fixed.
     */
    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREF_NAME, MODE);
    }

    /**
     * Returns a new editor on each call, and its puts only take effect when commit or apply runs
     * on that same editor. That is why every setter chains put and commit on the one returned
     * editor.
     */
    public static SharedPreferences.Editor getEditor(Context context) {
        return getPreferences(context).edit();
    }

    /**
     * commit blocks until the value is written, so calling a setter on the main thread does disk
     * work there; every setter below follows this pattern.
     */
    public static void setEmail(Context context, String email) {
        getEditor(context)
                .putString(BrisalinPreferences.KEY_EMAIL, email)
                .commit();
    }

    /**
     * Returns an empty string when no email was stored or after resetAllPreferences, so a blank
     * stored value and a missing one look the same to callers.
     */
    public static String getEMAIL(Context context) {
        return getPreferences(context).getString(
                BrisalinPreferences.KEY_EMAIL, "");
    }


    public static void setRedeem(Context context, String redeem) {
        getEditor(context)
                .putString(BrisalinPreferences.KEY_REDEEM, redeem)
                .commit();
    }

    public static String getRedeem(Context context) {
        return getPreferences(context).getString(
                BrisalinPreferences.KEY_REDEEM, "");
    }

    public static void setBuy(Context context, String buy) {
        getEditor(context)
                .putString(BrisalinPreferences.KEY_BUY, buy)
                .commit();
    }

    public static String getBuy(Context context) {
        return getPreferences(context).getString(
                BrisalinPreferences.KEY_BUY, "");
    }

    public static void setId(Context context, String id) {
        getEditor(context)
                .putString(BrisalinPreferences.KEY_ID, id)
                .commit();
    }

    public static String getId(Context context) {
        return getPreferences(context).getString(
                BrisalinPreferences.KEY_ID, "");
    }

    public static void setSecurityQuestion(Context context, String question) {
        getEditor(context)
                .putString(BrisalinPreferences.KEY_SECURITY_QUESTION, question)
                .commit();
    }
    public static String getSecurityQuestion(Context context) {
        return getPreferences(context).getString(
                BrisalinPreferences.KEY_SECURITY_QUESTION, "");
    }


    public static void setActive(Context context, String active) {
        getEditor(context)
                .putString(BrisalinPreferences.KEY_ACTIVE, active)
                .commit();
    }

    public static String getActive(Context context) {
        return getPreferences(context).getString(
                BrisalinPreferences.KEY_ACTIVE, "");
    }

    public static void setUserName(Context context, String name) {
        getEditor(context)
                .putString(BrisalinPreferences.KEY_USER_NAME, name)
                .commit();
    }

    public static String getUserName(Context context) {
        return getPreferences(context).getString(
                BrisalinPreferences.KEY_USER_NAME, "");
    }

    public static void setAdmin(Context context, String admin) {
        getEditor(context)
                .putString(BrisalinPreferences.KEY_ADMIN, admin)
                .commit();
    }

    public static String getAdmin(Context context) {
        return getPreferences(context).getString(
                BrisalinPreferences.KEY_ADMIN, "");
    }

    public static void setHashKey(Context context, String hash) {
        getEditor(context)
                .putString(BrisalinPreferences.KEY_HASH, hash)
                .commit();
    }

    public static String getHashKey(Context context) {
        return getPreferences(context).getString(
                BrisalinPreferences.KEY_HASH, "");
    }

    public static void setPicture(Context context, String pic) {
        getEditor(context)
                .putString(BrisalinPreferences.KEY_PICTURE, pic)
                .commit();
    }

    public static String getPicture(Context context) {
        return getPreferences(context).getString(
                BrisalinPreferences.KEY_PICTURE, "");
    }

    public static void setToken(Context context, String token) {
        getEditor(context)
                .putString(BrisalinPreferences.KEY_TOKEN, token)
                .commit();
    }

    public static String getToken(Context context) {
        return getPreferences(context).getString(
                BrisalinPreferences.KEY_TOKEN, "");
    }

    public static void setTime(Context context, String time) {
        getEditor(context)
                .putString(BrisalinPreferences.KEY_TIME, time)
                .commit();
    }

    public static String getTime(Context context) {
        return getPreferences(context).getString(
                BrisalinPreferences.KEY_TIME, "");
    }

    /**
     * Boolean key; sendNotification in CommonUtils reads it and posts nothing while it is true.
     */
    public static void setLogout(Context context, boolean logout) {
        getEditor(context)
                .putBoolean(BrisalinPreferences.KEY_LOGOUT, logout)
                .commit();
    }

    /**
     * The default of true means a fresh install or a cleared file reads as logged out until
     * setLogout(context, false) runs.
     */
    public static boolean getLogout(Context context) {
        return getPreferences(context).getBoolean(
                BrisalinPreferences.KEY_LOGOUT, true);
    }

    /**
     * Remove all values from SharedPreference file
     *
     * @param context
     */
    public static void resetAllPreferences(Context context) {
        // apply writes to disk asynchronously, but the in-memory values are cleared at once, so
        // getters called right after return their defaults, including true for logout.
        SharedPreferences.Editor prefsEditor = getEditor(context);
        prefsEditor.clear();
        prefsEditor.apply();
    }


    /**
     * String.valueOf stores whatever Body.toString returns, or the text "null" for a null body.
     * Nothing here parses it back, so getUserData returns that string, not a Body.
     */
    public static void setUserData(Context context, Body body) {
        getEditor(context)
                .putString(BrisalinPreferences.KEY_USER_DATA, String.valueOf(body))
                .commit();
    }

    public static String getUserData(Context context) {
        return getPreferences(context).getString(
                BrisalinPreferences.KEY_USER_DATA, "");
    }

    public static void setUzCoin(Context context, String coin) {
        getEditor(context)
                .putString(BrisalinPreferences.KEY_USER_COINS, coin)
                .commit();
    }

    /**
     * Coins are kept as text; the "0" default lets callers parse a number without first checking
     * for a missing value.
     */
    public static String getUzCoin(Context context) {
        return getPreferences(context).getString(
                BrisalinPreferences.KEY_USER_COINS, "0");
    }

    public static void setUpdateDate(Context context, String date) {
        getEditor(context)
                .putString(BrisalinPreferences.KEY_UPDATE_DATE, date)
                .commit();
    }

    public static String getUpdateDate(Context context) {
        return getPreferences(context).getString(
                BrisalinPreferences.KEY_UPDATE_DATE, "");
    }

    /**
     * The int status keys here and below all read 0 when unset or after a reset.
     */
    public static void setPushStatus(Context context, int status) {
        getEditor(context)
                .putInt(BrisalinPreferences.KEY_PUSH_STATUS, status)
                .commit();
    }

    public static int getPushStatus(Context context) {
        return getPreferences(context).getInt(
                BrisalinPreferences.KEY_PUSH_STATUS, 0);
    }

    public static void setFbLike(Context context, int status) {
        getEditor(context)
                .putInt(BrisalinPreferences.KEY_FB_LIKE, status)
                .commit();
    }

    public static int getFbLike(Context context) {
        return getPreferences(context).getInt(
                BrisalinPreferences.KEY_FB_LIKE, 0);
    }

    public static void setFbShare(Context context, int status) {
        getEditor(context)
                .putInt(BrisalinPreferences.KEY_FB_SHARE, status)
                .commit();
    }

    public static int getFbShare(Context context) {
        return getPreferences(context).getInt(
                BrisalinPreferences.KEY_FB_SHARE, 0);
    }

    public static void setWatchAdStatus(Context context, int status) {
        getEditor(context)
                .putInt(BrisalinPreferences.KEY_WATCH_AD, status)
                .commit();
    }

    public static int getWatchAdStatus(Context context) {
        return getPreferences(context).getInt(
                BrisalinPreferences.KEY_WATCH_AD, 0);
    }

    public static void setRatingStatus(Context context, int status) {
        getEditor(context)
                .putInt(BrisalinPreferences.KEY_RATING, status)
                .commit();
    }

    public static int getRatingStatus(Context context) {
        return getPreferences(context).getInt(
                BrisalinPreferences.KEY_RATING, 0);
    }

    /**
     * The list goes through setList, which turns it into JSON and commits it under
     * KEY_COUNTRY_LIST on a fresh editor.
     */
    public static void setCountryList(Context context, List<com.brisalin.go.apis.pojos.country_list.Body> list) {
        setList(BrisalinPreferences.KEY_COUNTRY_LIST, list, getEditor(context));
    }

    /**
     * Gson serializes every element with its fields; a null list becomes the JSON text null.
     */
    private static <T> void setList(String key, List<T> list, SharedPreferences.Editor editor) {
        String json = new Gson().toJson(list);
        set(key, json, editor);
    }

    /**
     * Writes any key through the caller's editor and commits it, so the editor passed in decides
     * which preferences file changes.
     */
    public static void set(String key, String value, SharedPreferences.Editor editor) {
        editor.putString(key, value);
        editor.commit();
    }

    public static List<com.brisalin.go.apis.pojos.country_list.Body> getCountryList(Context context) {
        // The null default separates a list that was never saved from an empty one, which is
        // stored as [].
        String serializedObject = getPreferences(context).getString(KEY_COUNTRY_LIST, null);
        if (serializedObject != null) {
            Gson gson = new Gson();
            // The anonymous TypeToken subclass keeps the generic element type at runtime, so Gson
            // builds country_list Body objects rather than generic maps.
            Type type = new TypeToken<List<com.brisalin.go.apis.pojos.country_list.Body>>() {
            }.getType();
            // A stored JSON null also yields null here, and malformed JSON makes fromJson throw.
            return gson.fromJson(serializedObject, type);
        }
        return null;
    }
}
