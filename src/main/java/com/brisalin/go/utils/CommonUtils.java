/*
 * Groups static helpers used across screens: modal progress and alert dialogs, email and network
 * checks, conversions between Date and UTC timestamp text, elapsed-time formatting, notifications,
 * dialog screenshots and map marker bitmaps. The dialog helpers keep the dialog they show in
 * static fields, so a later hide or button press acts on the most recent dialog.
 * showProgressDialog must run before hideProgressDialog has anything to dismiss. sendNotification
 * reads the logout flag from BrisalinPreferences and posts nothing while it is true. One private
 * instance method keeps its own builder and dialog in instance fields instead.
 */
package com.brisalin.go.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.DrawableRes;
import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;
import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.brisalin.go.R;
import com.brisalin.go.activities.maps.MapsActivity;
import com.brisalin.go.activities.notificatons.NotificationActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommonUtils {
    /**
     * The same ID is used when creating the channel and when tagging each notification on Android
     * O and later; the two must match for the notification to land in that channel.
     */
    private static final String CHANNEL_ID = "channel_01";
    /**
     * Instance state, used only by showDialog; the static methods cannot reach these fields.
     */
    private AlertDialog.Builder builder;
    private AlertDialog alertDialog;
    private static final String TAG = "CommonUtils";
    /**
     * Holds the latest GPS dialog so its positive button can dismiss it; each call to
     * showGPSDisabledAlertToUser overwrites it.
     */
    private static AlertDialog alert;
    /**
     * A single shared progress dialog. Showing a new one replaces this reference, so
     * hideProgressDialog only dismisses the most recent one.
     */
    private static ProgressDialog progressDialog;
    /**
     * Request code sent with the location settings intent, so the activity's onActivityResult
     * receives 2 when the user returns.
     */
    private static final int REQUEST_ENABLE_GPS = 2;

    /**
     * The dialog is not cancelable, so Back does not close it. The caller must call
     * hideProgressDialog when the covered work ends, whether it succeeds or fails.
     */
    public static void showProgressDialog(Context mContext, String message) {
        progressDialog = new ProgressDialog(mContext);
        progressDialog.setMessage(message);
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
    }

    public static void hideProgressDialog(Context context) {
        // The null check covers a hide with no prior show; isShowing skips a dialog that is
        // already closed.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public static int getDaysInMonth(int month, int year) {
        // month is 1-based and is converted to Calendar's 0-based month. getActualMaximum then
        // gives the real length, so month 2 in a leap year yields 29 and month 4 yields 30.
        Calendar monthStart = new GregorianCalendar(year, month - 1, 1);
        return monthStart.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    public static boolean emailValidator(final String email) {
        Pattern pattern;
        Matcher matcher;
        final String EMAIL_PATTERN = "^[_A-Za-z0-9-]+(\\." + "[_A-Za-z0-9-]+)*@[A-Za-z0-9]+" + "(\\.[A-Za-z0-9]+)*" + "(\\.[A-Za-z]{2,})$";
        pattern = Pattern.compile(EMAIL_PATTERN);
        matcher = pattern.matcher(email);
        return matcher.matches();
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network, which counts as
        // offline; a network that exists but is not connected also gives false.
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Function to hide soft keyboard in activity
     *
     * @param activity Accept the instance of Activity to hide the keyboard
     */
    public static void hideKeyboard(Activity activity) {
        // Only a focused view supplies a window token, so with nothing focused the method does
        // nothing.
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            try {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * This is an instance method, so it needs a CommonUtils object. It keeps its builder and
     * dialog in instance fields so the click listener can dismiss that same dialog.
     */
    private void showDialog(Context context) {
        final CharSequence[] items = {"Yes", "No"};

        builder = new AlertDialog.Builder(context);
        builder.setTitle("Are you sure you want to logout?");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Items are matched by their text, so changing a label in items also requires
                // changing the matching string here.
                if (items[which].equals("Yes")) {
                    // nothing is done on confirm
                } else if (items[which].equals("No")) {
                    if (alertDialog != null && alertDialog.isShowing()) {
                        alertDialog.dismiss();
                    }
                }
            }
        });

        alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Returns the DATA column path of the MediaStore external image whose _ID matches the document
     * ID's part after the first colon, or an empty string when no row matches. The URI must be a
     * documents-provider URI whose ID contains a colon, or the split index fails.
     */
    @SuppressLint("NewApi")
    public static String getRealPathFromURI_API19(Context context, Uri uri) throws Exception {
        // Will return "image:x*"
        String filePath = "";
        String wholeID = DocumentsContract.getDocumentId(uri);
        // Split at colon, use second item in the array
        String id = wholeID.split(":")[1];
        String[] column = {MediaStore.Images.Media.DATA};
        // where id is equal to
        String sel = MediaStore.Images.Media._ID + "=?";
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, column, sel, new String[]{id}, null);
        int columnIndex = cursor.getColumnIndex(column[0]);
        if (cursor.moveToFirst()) {
            filePath = cursor.getString(columnIndex);
        }
        cursor.close();
        return filePath;
    }

    /**
     * Breaks endDate minus startDate into days, hours, minutes and seconds by successive division
     * and remainder, and leaves out leading zero units. For example, 90061000 ms gives "1 days 1
     * hrs 1 min 1 sec" and 61000 ms gives "1 min 1 sec". Leftover milliseconds under a second are
     * dropped, and the intermediate values are printed to standard output.
     */
    public static String printDifference(Date startDate, Date endDate) {
        //milliseconds
        long different = endDate.getTime() - startDate.getTime();
        System.out.println("startDate : " + startDate);
        System.out.println("endDate : " + endDate);
        System.out.println("different : " + different);
        long secondsInMilli = 1000;
        long minutesInMilli = secondsInMilli * 60;
        long hoursInMilli = minutesInMilli * 60;
        long daysInMilli = hoursInMilli * 24;

        long elapsedDays = different / daysInMilli;
        different = different % daysInMilli;

        long elapsedHours = different / hoursInMilli;
        different = different % hoursInMilli;

        long elapsedMinutes = different / minutesInMilli;
        different = different % minutesInMilli;

        long elapsedSeconds = different / secondsInMilli;

        System.out.printf("%d days, %d hours, %d minutes, %d seconds%n", elapsedDays, elapsedHours, elapsedMinutes, elapsedSeconds);
        // Once a larger unit is nonzero, all smaller units are printed even when zero, so exactly
        // one hour gives "1 hrs 0 min 0 sec". If end precedes start, Java division truncates
        // toward zero and the units come out negative, so -5000 ms gives "-5 sec".
        if (elapsedDays != 0) {
            return elapsedDays + " days " + elapsedHours + " hrs " + elapsedMinutes + " min " + elapsedSeconds + " sec";
        } else if (elapsedHours != 0) {
            return elapsedHours + " hrs " + elapsedMinutes + " min " + elapsedSeconds + " sec";
        } else if (elapsedMinutes != 0) {
            return elapsedMinutes + " min " + elapsedSeconds + " sec";
        } else if (elapsedSeconds != 0) {
            return elapsedSeconds + " sec";
        } else {
            return "0 sec";
        }
    }

    /**
     * Parses UTC text with milliseconds and a literal Z into a Date. For null, empty or unparsable
     * input it returns the current time rather than null, so callers cannot tell a failure from
     * now.
     */
    public static Date getUTCToLocalDate(String datetime) {
        Date parsed = new Date();
        if (datetime != null && !datetime.isEmpty()) {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
            // The quoted 'Z' in the pattern is matched as a plain letter, not read as a zone, so
            // the UTC zone must be set here; without it the text would be read as local time.
            formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
            try {
                parsed = formatter.parse(datetime);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return parsed;
    }

    /**
     * Setting the Calendar's zone does not move the instant, so cal.getTime() equals
     * localDateTime. It is the UTC formatter that renders the instant as UTC text, in the same
     * pattern getUTCToLocalDate parses.
     */
    public static String getLocalToUTCDate(Date localDateTime) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(localDateTime);
        cal.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date currentTimeZone = cal.getTime();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        return formatter.format(currentTimeZone);
    }

    /**
     * Shows a dialog that cannot be cancelled and whose only button opens location settings
     * through startActivityForResult on activity; mContext is used to build the dialog.
     * synchronized on the class guards the static alert field between concurrent callers.
     */
    public static synchronized void showGPSDisabledAlertToUser(final Activity activity, Context mContext) {
        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext);
        alertDialogBuilder.setMessage("GPS is disabled! Please enable to search coins around.")
                .setCancelable(false).setPositiveButton("Goto Settings Page To Enable GPS", (dialog, which) -> {
            Intent callGPSSettingIntent = new Intent(
                    Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            // The dialog is dismissed before leaving, so it is no longer showing when the user
            // comes back from settings.
            if (alert != null && alert.isShowing()) {
                alert.dismiss();
            }
            activity.startActivityForResult(callGPSSettingIntent, REQUEST_ENABLE_GPS);
        });
        alert = alertDialogBuilder.create();
        alert.show();
    }

    public static void sendNotification(String title, String msg, Context context, boolean openMaps) {
        Log.e(TAG, " ----- sendNotification() ");
        // getLogout defaults to true, so nothing is posted until the flag has been explicitly set
        // to false.
        if (BrisalinPreferences.getLogout(context)) {
            return;
        }
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // On Android O and later a notification must name an existing channel; creating the same
        // ID again on later calls does not add a second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = context.getString(R.string.app_name);
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, name, importance);
            mNotificationManager.createNotificationChannel(mChannel);
        }
        Intent resultIntent;

        // openMaps selects MapsActivity as the target, otherwise NotificationActivity. Both get
        // MapsActivity's parent stack behind them for Back navigation.
        if (openMaps) {
            resultIntent = new Intent(context, MapsActivity.class);
        } else {
            resultIntent = new Intent(context, NotificationActivity.class);
        }
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addParentStack(MapsActivity.class);
        // Adds the Intent that starts the Activity to the top of the stack
        stackBuilder.addNextIntent(resultIntent);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for every call and
        // replaces its contents, so a tap follows the target of the latest call.
        PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(
                0,
                PendingIntent.FLAG_UPDATE_CURRENT
        );

        NotificationCompat.Builder mBuilder;
        mBuilder = new NotificationCompat.Builder(context);
        mBuilder.setSmallIcon(R.drawable.uz_logo_small)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.uz_gold_coin))
                .setColor(Color.parseColor("#FF0000"))
                .setAutoCancel(true)
                .setContentTitle(title)
                .setContentText(msg)
                .setContentIntent(resultPendingIntent);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //Set the Notification Channel for the Notification Manager.
            mBuilder.setChannelId(CHANNEL_ID);
        }
        // The ID 0 is fixed, so each call replaces any notification this method posted before, and
        // at most one is shown at a time.
        mBuilder.setAutoCancel(true);
        // notificationID allows you to update the notification later on.
        mNotificationManager.notify(0, mBuilder.build());
    }

    /**
     * Captures the dialog's decor view from its drawing cache and crops off the top frame.top
     * pixels. With a 1080x1920 display and frame.top of 63, for example, the result is 1080x1857
     * starting at y=63. createBitmap throws IllegalArgumentException if that region exceeds the
     * cached bitmap.
     */
    public static Bitmap takeScreenShot(Activity context, Dialog mDialog) throws Exception {
        // Get the dialog's decor view
        View view = mDialog.getWindow().getDecorView();
        // Enable Drawing Cache
        view.setDrawingCacheEnabled(true);
        // Build the Drawing Cache
        view.buildDrawingCache();

        Bitmap fullBitmap = view.getDrawingCache();
        Rect frame = new Rect();
        mDialog.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        int statusBarHeight = frame.top;
        int width = context.getWindowManager().getDefaultDisplay().getWidth();
        int height = context.getWindowManager().getDefaultDisplay().getHeight();
        // Create the Bitmap without the status bar area
        Bitmap screenShot = Bitmap.createBitmap(fullBitmap, 0, statusBarHeight, width, height - statusBarHeight);
        // The cache is released only after createBitmap has read the crop from it.
        view.destroyDrawingCache();

        return screenShot;
    }

    /**
     * Draws the given drawable over the fixed vector_coin background, offset 140 px right and 120
     * px down, on a bitmap sized to the background's intrinsic size. Any part of the icon beyond
     * that size is clipped; a 100x100 icon, for example, covers x 140 to 240 and y 120 to 220.
     */
    public static BitmapDescriptor bitmapDescriptorFromVector(Context context, @DrawableRes int vectorDrawableResourceId) {
        Drawable background = ContextCompat.getDrawable(context, R.drawable.vector_coin);
        background.setBounds(0, 0, background.getIntrinsicWidth(), background.getIntrinsicHeight());
        Drawable vectorDrawable = ContextCompat.getDrawable(context, vectorDrawableResourceId);
        vectorDrawable.setBounds(140, 120, (140 + vectorDrawable.getIntrinsicWidth()), (120 + vectorDrawable.getIntrinsicHeight()));

        Bitmap bitmap = Bitmap.createBitmap(background.getIntrinsicWidth(), background.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        // The background is drawn first so that the icon paints on top of it.
        background.draw(canvas);
        vectorDrawable.draw(canvas);

        return BitmapDescriptorFactory.fromBitmap(bitmap);
    }
}
