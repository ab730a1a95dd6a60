package com.brisalin.go.utils;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.ar.core.ArCoreApk;
import com.google.ar.core.Session;
import com.google.ar.core.exceptions.UnavailableDeviceNotCompatibleException;
import com.google.ar.core.exceptions.UnavailableException;

/**
 * Static helpers for the AR screens: the device check, the camera permission and the ARCore
 * session.
 */
public class DemoUtils {
    private static final String TAG = "DemoUtils";
    /** Sceneform draws with OpenGL ES 3.0. */
    private static final double MIN_OPENGL_VERSION = 3.0;

    /**
     * Returns false and finishes the activity with a message when the device can't show AR: below
     * Android N or below OpenGL ES 3.0.
     */
    public static boolean checkIsSupportedDeviceOrFinish(final Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return finishWithMessage(activity, "AR needs Android 7.0 or later");
        }
        // The GPU is the same for every context, so the application's ActivityManager answers.
        ActivityManager activityManager =
                (ActivityManager) activity.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        String openGlVersion = activityManager.getDeviceConfigurationInfo().getGlEsVersion();
        if (Double.parseDouble(openGlVersion) < MIN_OPENGL_VERSION) {
            return finishWithMessage(activity, "AR needs OpenGL ES 3.0 or later");
        }
        return true;
    }

    private static boolean finishWithMessage(Activity activity, String message) {
        Log.e(TAG, message);
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
        activity.finish();
        return false;
    }

    /**
     * Logs the problem and shows the message with it in a Toast.
     */
    public static void displayError(final Context context, final String errorMsg, final Throwable problem) {
        Log.e(TAG, errorMsg, problem);
        Toast.makeText(context, errorMsg + ": " + problem, Toast.LENGTH_LONG).show();
    }

    /**
     * The answer comes to the activity's onRequestPermissionsResult.
     */
    public static void requestCameraPermission(Activity activity, int requestCode) {
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, requestCode);
    }

    public static boolean hasCameraPermission(Activity activity) {
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * False after the user denied with "Do not ask again", when only the settings screen can grant it.
     */
    public static boolean shouldShowRequestPermissionRationale(Activity activity) {
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.CAMERA);
    }

    /**
     * Opens the app's details screen in the system settings, where the permission can be granted.
     */
    public static void launchPermissionSettings(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }

    /**
     * Returns null while the camera permission is missing or ARCore is being installed, so the
     * caller tries again on its next resume. installRequested is true once an install was asked for.
     */
    public static Session createArSession(Activity activity, boolean installRequested)
            throws UnavailableException {
        if (!hasCameraPermission(activity)) {
            return null;
        }
        if (ArCoreApk.getInstance().requestInstall(activity, !installRequested)
                == ArCoreApk.InstallStatus.INSTALL_REQUESTED) {
            return null;
        }
        return new Session(activity);
    }

    /**
     * Tells the user why the AR session could not be made.
     */
    public static void handleSessionException(Activity activity, UnavailableException sessionException) {
        String message;
        if (sessionException instanceof UnavailableDeviceNotCompatibleException) {
            message = "This device does not support AR";
        } else {
            message = "Failed to create AR session";
        }
        Log.e(TAG, message, sessionException);
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
    }
}
