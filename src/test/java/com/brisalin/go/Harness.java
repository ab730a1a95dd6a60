package com.brisalin.go;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.sun.net.httpserver.HttpServer;

import com.brisalin.go.apis.ApiInterface;
import com.brisalin.go.apis.AppController;
import com.brisalin.go.apis.pojos.login_pojo.Body;
import com.brisalin.go.utils.BrisalinPreferences;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import io.branch.referral.Branch;

import server.BranchLinkService;
import server.GameServer;

/**
 * What the phone and its user do for the app under Robolectric: the server stand-in on loopback,
 * the clock, taps, screens and a signed-in session.
 */
public final class Harness {

    /** Branch's link service is out of reach here: its stand-in answers the SDK instead. */
    public static final BranchLinkService BRANCH = new BranchLinkService();
    private static GameServer server;
    private static final AtomicInteger users = new AtomicInteger();

    private Harness() {
    }

    /** Starts the server stand-in once and points the app's API setting at it. */
    public static synchronized GameServer server() throws IOException {
        if (server == null) {
            server = GameServer.start(0);
            System.setProperty("brisalin.api.url", server.baseUrl());
        }
        Branch.getInstance().setBranchRemoteInterface(BRANCH);
        return server;
    }

    /** Points the app at a server that answers every call with the status, until closed. */
    public static AutoCloseable serverAnswering(int code) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", ex -> {
            ex.sendResponseHeaders(code, -1);
            ex.close();
        });
        http.start();
        System.setProperty("brisalin.api.url", "http://127.0.0.1:" + http.getAddress().getPort() + "/");
        return () -> {
            http.stop(0);
            System.setProperty("brisalin.api.url", server().baseUrl());
        };
    }

    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper, with the clock, until the condition holds or the time runs out. */
    public static void idleUntil(BooleanSupplier done, long millis) {
        long end = System.currentTimeMillis() + millis;
        shadowOf(Looper.getMainLooper()).idle();
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out after " + millis + " ms");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Lets the app's clock run for the given time. */
    public static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Allows the activity's last permission request in the system's dialog, as a player would. */
    public static void allowPermissions(Activity activity) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        Intent dialog;
        while ((dialog = shadowOf(activity).peekNextStartedActivity()) != null
                && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(dialog.getAction())) {
            shadowOf(activity).getNextStartedActivity();
        }
        shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[request.requestedPermissions.length]);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the clock run until the newest snackbar shows the text. */
    public static void awaitSnackbar(Activity activity, String text) {
        idleUntil(() -> {
            advance(100);
            return text.equals(snackbar(activity));
        }, 30000);
    }

    /** The text of the newest snackbar, or null. */
    public static String snackbar(Activity activity) {
        TextView found = findSnackbar(activity.getWindow().getDecorView());
        return found == null ? null : found.getText().toString();
    }

    private static TextView findSnackbar(View view) {
        TextView found = null;
        if (view.getId() == com.google.android.material.R.id.snackbar_text) {
            found = (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView inner = findSnackbar(((ViewGroup) view).getChildAt(i));
                found = inner != null ? inner : found;
            }
        }
        return found;
    }

    /** The next activity the given one started, created and shown as the system would. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + ", got " + intent);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The texts a person sees in the view tree, one a line. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            CharSequence text = tv.getText().length() > 0 ? tv.getText() : tv.getHint();
            if (text != null && text.length() > 0) {
                out.append(text).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** Saves what the view shows to target/screens/NAME.png. */
    public static File screenshot(View view, String name) throws Exception {
        int width = view.getWidth() > 0 ? view.getWidth() : 480;
        int height = view.getHeight() > 0 ? view.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File file = new File("target/screens", name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Registers a new player with the server and stores the session as a sign-in does. */
    public static Body signIn() throws Exception {
        return signIn(null);
    }

    public static Body signIn(String sponsor) throws Exception {
        server();
        int n = users.incrementAndGet();
        String email = "player" + n + "@mail.example";
        ApiInterface api = AppController.getRetrofitInstance().create(ApiInterface.class);
        api.registerApi(email, "password" + n, "player" + n,
                sponsor == null ? "uzythadm" : sponsor, "1990-5-7", "India").execute();
        List<Body> body = api.loginApi(email, "password" + n, null, "Android").execute().body().getBody();
        Body user = body.get(0);
        Context context = context();
        BrisalinPreferences.setToken(context, user.getToken());
        BrisalinPreferences.setId(context, "" + user.getId());
        BrisalinPreferences.setEmail(context, user.getEmail());
        BrisalinPreferences.setUserName(context, user.getUsername());
        BrisalinPreferences.setPicture(context, user.getProfilePicture());
        BrisalinPreferences.setLogout(context, false);
        return user;
    }

    public static String password(Body user) {
        return "password" + user.getUsername().substring("player".length());
    }
}
