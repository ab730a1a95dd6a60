/*
 * Runs an AR coin hunt: a textured cube floats in the scene, each tap on the ball image throws a
 * sphere toward where the camera looks, and an overlap with the cube plays a blast, shows a coin
 * and asks ARModel to redeem the coin. ARModel reports back through the ARPresenter callbacks,
 * where success opens the coin-earned dialog after one second. Click handler, frame listener and
 * sphere builder share hasPlaced3DModels, transformableNode, model and anchorNode. onCreate wires
 * the listeners and asks for camera permission, and onResume creates and resumes the ARCore
 * session. With Config.testScrShot set, no AR is built and the dialog appears at once.
 */
package com.brisalin.go.activities.ar;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.google.android.material.snackbar.Snackbar;
import com.google.ar.core.Anchor;
import com.google.ar.core.Frame;
import com.google.ar.core.Pose;
import com.google.ar.core.Session;
import com.google.ar.core.TrackingState;
import com.google.ar.core.exceptions.CameraNotAvailableException;
import com.google.ar.core.exceptions.UnavailableException;
import com.google.ar.sceneform.AnchorNode;
import com.google.ar.sceneform.ArSceneView;
import com.google.ar.sceneform.Node;
import com.google.ar.sceneform.math.Quaternion;
import com.google.ar.sceneform.math.Vector3;
import com.google.ar.sceneform.math.Vector3Evaluator;
import com.google.ar.sceneform.rendering.MaterialFactory;
import com.google.ar.sceneform.rendering.ModelRenderable;
import com.google.ar.sceneform.rendering.ShapeFactory;
import com.google.ar.sceneform.rendering.Texture;
import com.google.ar.sceneform.rendering.ViewRenderable;
import com.brisalin.go.R;
import com.brisalin.go.config.Config;
import com.brisalin.go.utils.CommonUtils;
import com.brisalin.go.utils.DemoUtils;
import com.brisalin.go.utils.BrisalinPreferences;

import java.io.ByteArrayOutputStream;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;

public class ARActivity extends AppCompatActivity implements ARPresenter {

    private static final String TAG = "ARActivity";
    private static final int RC_PERMISSIONS = 0x123;

    /**
     * Passed to DemoUtils.createArSession on every resume; when that returns no session it is set
     * to whether camera permission is currently held.
     */
    private boolean installRequested;
    /**
     * Stays false until the first tracked frame schedules the cube build; ball taps do nothing
     * while false, and once true the frame listener stops scheduling builds.
     */
    private boolean hasPlaced3DModels = false;

    private ArSceneView arSceneView;
    /**
     * Sphere renderable for the ball, null until the first throw builds it in getSphere, then
     * reused by every later throw.
     */
    private ModelRenderable model;
    private ARModel arModel;

    AlertDialog alert;
    ImageView pokeBall;
    MediaPlayer mp;
    private MediaPlayer mpBlast;
    /**
     * Filled from intent extras, each 0 when absent, and sent as strings in the redeem request;
     * coinPrice is also shown in the dialog.
     */
    private double coinLat, coinLng, coinPrice;
    /**
     * Target cube node, null until the asynchronous cube build finishes; collision checks are
     * skipped while it is null.
     */
    private Node transformableNode;
    /**
     * Coin view renderable loaded asynchronously in onCreate; stays null if loading fails or has
     * not finished.
     */
    private ViewRenderable customUzGoldCoin;
    /**
     * Node of the current throw, replaced on each accepted tap and detached from the scene when
     * its flight animation ends.
     */
    AnchorNode anchorNode;
    /**
     * Lets the frame listener switch plane finding off only once, on the first tracked frame.
     */
    private boolean planeFindingDisabled = false;

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Leave if the device can't run AR.
        if (!DemoUtils.checkIsSupportedDeviceOrFinish(this)) {
            return;
        }

        // Both window calls must run before setContentView, since Android refuses new window
        // features once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        hasPlaced3DModels = false;

        setContentView(R.layout.activity_ar);

        // Any missing extra defaults to zero. Read first, as both paths show it in the dialog.
        coinPrice = getIntent().getDoubleExtra("coin", 0);

        // On this path arSceneView stays null, so onResume and onPause skip all AR work and only
        // the dialog shows.
        if (Config.testScrShot) {
            showDialog();

        } else {

            arSceneView = findViewById(R.id.ar_scene_view);

            // The activity serves as the Activity for snackbars, the Context and the presenter
            // that receives redeem results.
            arModel = new ARModel(this, this, this);

            /***
             *  init view
             * */

            pokeBall = findViewById(R.id.img_poke_ball);

            /***
             *  ------- get intent data
             * */


            coinLat = getIntent().getDoubleExtra("coinLat", 0);
            coinLng = getIntent().getDoubleExtra("coinLng", 0);

            final ARActivity activity = this;

            pokeBall.setOnClickListener(v -> {
                Log.e(TAG, " ----- ball clicked ");
                // Taps are ignored until the frame listener has scheduled the cube build.
                if (hasPlaced3DModels) {
                    Log.e(TAG, " ----- model has been placed ");

                    // Disabled so throws cannot overlap; it is enabled again when the flight ends
                    // or when tracking is lost just below.
                    pokeBall.setEnabled(false);

                    anchorNode = new AnchorNode();
                    anchorNode.setParent(arSceneView.getScene());

                    // Create the pose of the Anchor.
                    Pose pose = arSceneView.getArFrame().getCamera().getPose();
                    pose.compose(Pose.makeTranslation(0.0f, -1.f, 0.0f));
                    pose.extractTranslation();
                    // The start point is the camera position lowered by 1 m in world Y; a camera
                    // at (0, 1.5, 0) starts the ball at (0, 0.5, 0).
                    Vector3 from = new Vector3(pose.tx(), pose.ty() - 1.f, pose.tz());

                    Log.e(TAG, " ----- many things done ");

                    TrackingState cameraTrackingState = arSceneView.getArFrame().getCamera().getTrackingState();
                    // ARCore can only create anchors while the camera is tracking, so the throw is
                    // abandoned and the ball re-enabled instead.
                    if (cameraTrackingState != TrackingState.TRACKING)
                    {
                        pokeBall.setEnabled(true);
                        Log.e(TAG, " ----- returning ");
                        return;
                    }

                    // The target is 7 m along the camera's forward (-Z) axis. Only the translation
                    // is kept, so the anchor carries no rotation. Once read, the anchor is detached.
                    Anchor anchor = arSceneView.getSession().createAnchor(pose.compose(Pose.makeTranslation(0.0f, 0.0f, -7f)).extractTranslation());  //z modified
                    // World position of the target; a camera at the origin looking down -Z gives
                    // (0, 0, -7).
                    Vector3 to = new Vector3(anchor.getPose().tx(), anchor.getPose().ty(), anchor.getPose().tz());
                    anchor.detach();

                    // Animates the node's localPosition from start to target, and since its parent
                    // is the scene, local equals world position.
                    final ObjectAnimator objectAnimator = new ObjectAnimator();

                    objectAnimator.setObjectValues(from, to);
                    objectAnimator.setPropertyName("localPosition");
                    // Vector3Evaluator interpolates each axis linearly, so halfway through the 500
                    // ms flight the ball sits midway between the two points.
                    objectAnimator.setEvaluator(new Vector3Evaluator());

                    objectAnimator.setTarget(anchorNode);

                    Log.e(TAG, " ----- many things has done ");

                    // Scales the 0.4 m radius sphere down to an apparent 0.32 m radius.
                    anchorNode.setLocalScale(new Vector3(0.8f, 0.8f, 0.8f));

                    objectAnimator.setDuration(500);
                    objectAnimator.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            Log.e(TAG, " ----- onAnimationStart()  ");

                            // The previous throw's player is released; onDestroy releases the newest.
                            if (mp != null) {
                                mp.release();
                            }
                            // A fresh player is created for each throw, with the activity as its
                            // context.
                            mp = MediaPlayer.create(activity, R.raw.stone_sound);
                            mp.setLooping(false);
                            mp.start();
                        }


                        @Override
                        public void onAnimationEnd(Animator animation) {
                            Log.e(TAG, " ----- onAnimationEnd()  ");
                            // Removing the node from the scene hides the ball at the end of its
                            // flight and takes it out of later overlap tests.
                            anchorNode.setParent(null);

                            pokeBall.setEnabled(true);
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                            Log.e(TAG, " ----- onAnimationCancel()  ");
                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {
                            Log.e(TAG, " ----- onAnimationRepeat()  ");

                        }
                    });


                    // The first throw builds the sphere asynchronously and starts the animation
                    // once the material is ready; later throws reuse the cached model and start at
                    // once.
                    if (model == null) {
                        Log.e(TAG, " ----- model is null, init  ");
                        getSphere(from, objectAnimator);
                    } else {
                        Log.e(TAG, " ----- model not null  ");
                        anchorNode.setRenderable(model);
                        objectAnimator.start();
                    }
                }
            });

            //create renderable
            CompletableFuture<ViewRenderable> completableFuture = ViewRenderable.builder()
                    .setView(this, R.layout.custom_uz_gold_coin)
                    .build();


            // The handler runs once the view build completes; on failure it reports the error and
            // customUzGoldCoin stays null.
            CompletableFuture.allOf(completableFuture).handle(
                    (notUsed, throwable) -> {

                        if (throwable != null) {
                            DemoUtils.displayError(activity, " ---- Unable to load renderable", throwable);

                            return null;
                        }

                        try {

                            // get() returns without blocking because the future has already
                            // completed when this handler runs.
                            customUzGoldCoin = completableFuture.get();

                            Log.e(TAG, " -------- Everything finished loading successfully ");

                        } catch (InterruptedException | ExecutionException ex) {

                            DemoUtils.displayError(activity, "Unable to load renderable", ex);

                        }
                        // handle needs a return value, and nothing reads it.
                        return null;
                    });


            // Runs every frame: it waits for a tracked frame, switches plane finding off once,
            // tests for a hit on the cube, and schedules the cube build once.
            arSceneView.getScene().addOnUpdateListener(frameTime -> {

                Frame frame = arSceneView.getArFrame();
                if (frame == null)
                    return;

                if (frame.getCamera().getTrackingState() != TrackingState.TRACKING)
                    return;

                if (planeFindingDisabled == false) {
                    // Reconfigures the running session with plane finding disabled; the flag keeps
                    // this to a single call.
                    arSceneView.getSession().configure(arSceneView.getSession().getConfig().setPlaneFindingMode(com.google.ar.core.Config.PlaneFindingMode.DISABLED));
                    planeFindingDisabled = true;
                }

                //start playing explosion sound if user hits the ball

                if (transformableNode != null) {

                    //check collision between 3d object and thrown ball
                    for (Node node : arSceneView.getScene().overlapTestAll(transformableNode)) {

                        // In this class only the ball tap handler creates AnchorNode instances, so
                        // an overlapping AnchorNode is a thrown ball touching the cube.
                        if (node instanceof AnchorNode) {

                            Log.e(TAG, " ------ collision occur ");

                            // Stops any explosion still playing and releases its player before a
                            // new player starts.
                            if (mpBlast != null) {
                                if (mpBlast.isPlaying()) {
                                    // Each detected overlap stops any blast still playing, starts
                                    // a new one, hides the cube, places a coin node and sends one
                                    // redeem request.
                                    mpBlast.stop();
                                }
                                mpBlast.release();
                            }
                            mpBlast = MediaPlayer.create(activity, R.raw.explosion_sound);
                            mpBlast.setLooping(false);
                            mpBlast.start();

                            // The cube node stays in the scene; only its renderable is removed.
                            transformableNode.setRenderable(null);

                            //show the gold coin in front of the camera
                            Node goldCoinNode = new Node();
                            goldCoinNode.setParent(arSceneView.getScene());
                            // The parent is the scene, so this is a fixed world point 2 m down and
                            // 6 m along world -Z, not a point tied to the camera's current pose.
                            goldCoinNode.setLocalPosition(new Vector3(0.0f, -2.f, -6f));
                            goldCoinNode.setLocalScale(new Vector3(1.6f, 1.6f, 1.6f));
                            // If the coin view has not loaded yet, this is null and the node shows
                            // nothing.
                            goldCoinNode.setRenderable(customUzGoldCoin);

                            // The doubles become strings by concatenation, so 12.5 is sent as
                            // "12.5" and a missing extra as "0.0".
                            arModel.hitRedeemCoinApi(coinLat + "", coinLng + "", coinPrice + "");
                        }
                    }
                }

                // Once the cube build has been scheduled, later frames end here.
                if (hasPlaced3DModels)
                    return;

                try {
                    // Texture, then material, then cube are built in chained callbacks that run
                    // later; the catch only sees exceptions thrown while the chain is being set
                    // up.
                    Texture.builder().setSource(this, R.drawable.new_coin).build()
                            .thenAccept(
                                    texture -> {
                                        MaterialFactory.makeTransparentWithTexture(getApplicationContext(), texture)
                                                .thenAccept(
                                                        material -> {
                                                            // Cube 2 m on each side, centred on its node's
                                                            // origin.
                                                            ModelRenderable myCubeRenderable = ShapeFactory.makeCube(new Vector3(2f, 2f, 2f), new Vector3(0.0f, 0.0f, 0.0f), material);
                                                            myCubeRenderable.setShadowCaster(false);
                                                            myCubeRenderable.setShadowReceiver(false);

                                                            transformableNode = new Node();
                                                            transformableNode.setParent(arSceneView.getScene());
                                                            // Placed 8 m along world -Z, since its parent is the
                                                            // scene.
                                                            transformableNode.setLocalPosition(new Vector3(0f, 0f, -8f));
                                                            transformableNode.setRenderable(myCubeRenderable);
                                                            // Sceneform angles are in degrees, and multiply(qY,
                                                            // qX) tilts the cube 16 degrees about X, then turns
                                                            // it 18 degrees about Y.
                                                            Quaternion qY = Quaternion.axisAngle(new Vector3(0.0f, 1.0f, 0.0f), 18);
                                                            Quaternion qX = Quaternion.axisAngle(new Vector3(1.0f, 0.0f, 0.0f), 16);
                                                            transformableNode.setLocalRotation(Quaternion.multiply(qY, qX));
                                                        });
                                    });


                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                // Set right after scheduling, before the asynchronous build finishes, so the build
                // is requested once and taps are accepted from here on even while
                // transformableNode is still null.
                hasPlaced3DModels = true;

            });

            // Lastly request CAMERA permission which is required by ARCore.
            DemoUtils.requestCameraPermission(this, RC_PERMISSIONS);
        }
    }

    /**
     * Builds a full-screen coin-earned dialog with the price and profile picture; Share sends a
     * screenshot through a chooser, and Continue closes the dialog and finishes the activity.
     */
    private void showDialog() {

        final Dialog dialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back cannot close it, so Continue is the only way out.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.layout_coin_earned);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        //init view

        ImageView imgCoinEarned = dialog.findViewById(R.id.img_coin_earned);
        TextView tvCoinsEarned = dialog.findViewById(R.id.tv_coins_earned);

        // coinPrice prints as a double, so a price of 5 reads "You earned 5.0 UZ Coins!".
        tvCoinsEarned.setText("You earned " + coinPrice + " UZ Coins!");

        // Glide loads the stored picture with a 40 second timeout, showing the placeholder while
        // loading and on error.
        Glide.with(this)
                .load(BrisalinPreferences.getPicture(this))
                .timeout(40000)
                .placeholder(R.drawable.profile_place)
                .error(R.drawable.profile_place)
                .into(imgCoinEarned);

        LinearLayout llShareScreenShot = dialog.findViewById(R.id.ll_share_results);
        LinearLayout llContinue = dialog.findViewById(R.id.ll_continue);

        final ARActivity activity = this;

        llShareScreenShot.setOnClickListener(view -> {

            Bitmap screenShot = null;

            try {
                screenShot = CommonUtils.takeScreenShot(activity, dialog);
            }catch (Exception e) {
                e.printStackTrace();
                // Nothing to share without the screenshot.
                return;
            }

            // The screenshot is saved to the media store and its URI is sent as a JPEG stream.
            Uri path  = getImageUri(activity, screenShot);
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("image/jpeg");
            sharingIntent.putExtra(Intent.EXTRA_STREAM, path);
            activity.startActivity(Intent.createChooser(sharingIntent, "Share Your Result!"));

        });


        llContinue.setOnClickListener(view -> {
            if (dialog.isShowing())
                dialog.dismiss();

            // Finishes the activity whether or not the dialog was still showing.
            activity.finish();
        });


        dialog.show();
    }


    /**
     * Saves the bitmap to the device media store through insertImage under the title "Title" and
     * returns the stored image's URI string parsed as a Uri.
     */
    public Uri getImageUri(Context inContext, Bitmap screenShot) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        screenShot.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), screenShot, "Title", null);
        return Uri.parse(path);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Null only on the screenshot test path, where there is no AR to resume.
        if (arSceneView == null) {
            return;
        }
        // Make sure ARCore is installed and exists on this device and that the
        // necessary permissions have been granted.
        if (arSceneView.getSession() == null) {
            try {
                Session session = DemoUtils.createArSession(this, installRequested);
                // No session yet means ARCore install or camera permission is still pending, so
                // this resume stops here and a later resume tries again.
                if (session == null) {
                    installRequested = DemoUtils.hasCameraPermission(this);
                    return;
                } else {
                    arSceneView.setupSession(session);
                }
            } catch (UnavailableException e) {
                // DemoUtils handles the exception, and execution still continues to the resume
                // below.
                DemoUtils.handleSessionException(this, e);
            }
        }
        try {
            // Resuming starts the camera feed and rendering; without a camera the activity
            // finishes.
            arSceneView.resume();
        } catch (CameraNotAvailableException ex) {
            DemoUtils.displayError(this, "Unable to get camera", ex);

            finish();
        }

        // Shown on every resume that gets this far.
        Snackbar.make(getWindow().getDecorView(), "Look around for 3d box and shoot that for getting coin in your wallet!", Snackbar.LENGTH_LONG).show();
    }

    /**
     * Checks camera permission directly, whatever the request code.
     */
    @Override
    public void onRequestPermissionsResult(
            int requestCode, @NonNull String[] permissions, @NonNull int[] results) {
        if (!DemoUtils.hasCameraPermission(this)) {
            // No rationale to show means "Do not ask again" was chosen, so the app settings open;
            // either way the activity finishes.
            if (!DemoUtils.shouldShowRequestPermissionRationale(this)) {
                // Permission denied with checking "Do not ask again".
                DemoUtils.launchPermissionSettings(this);
            } else {
                Snackbar.make(getWindow().getDecorView(), "Camera & Storage permission is needed to run this application", Snackbar.LENGTH_LONG).show();

            }
            finish();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Null on the test path, where no AR view was set up.
        if (arSceneView != null) {
            arSceneView.pause();
        }
    }

    /**
     * Frees the AR view and both sound players if they exist.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (arSceneView != null) {
            arSceneView.destroy();
        }
        if (mp != null) {
            mp.release();
        }
        if (mpBlast != null) {
            mpBlast.release();
        }
    }

    @Override
    public void coinRedeemedSuccess() {
        Snackbar.make(getWindow().getDecorView(), "Coin Redeemed Successfully!", Snackbar.LENGTH_SHORT).show();

        // A Handler bound to the calling thread's looper shows the dialog 1000 ms after the
        // snackbar.
        new Handler().postDelayed(this::showDialog, 1000);
    }

    @Override
    public void onErrorRedeemed(String msg) {

        // Messages containing "limit" or "million" get a blocking alert whose Ok button finishes
        // the activity; any other message only shows a snackbar.
        if (msg.contains("limit") || msg.contains("million")) {

            AlertDialog.Builder builder = new AlertDialog.Builder(this);

            builder.setMessage("Sorry! Maximum coin catch limit is 1 million.")
                    .setCancelable(false)
                    .setPositiveButton("Ok", (dialog, which) -> {
                        // The alert is kept in a field so that this button can dismiss it.
                        if (alert != null && alert.isShowing()) {
                            alert.dismiss();
                            finish();
                        }
                    });

            alert = builder.create();
            alert.show();
        } else {
            Snackbar.make(getWindow().getDecorView(), msg, Snackbar.LENGTH_LONG).show();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    private void getSphere(Vector3 from, ObjectAnimator objectAnimator) {
        try {
            Log.e(TAG, " ----- try");

            Texture.builder().setSource(this, R.drawable.uz_ball).build()
                    .thenAccept(
                            texture ->
                                    MaterialFactory.makeTransparentWithTexture(getApplicationContext(), texture)
                                            .thenAccept(
                                                    material -> {
                                                        Log.e(TAG, " ----- material ");
                                                        // Cached in model, so later throws skip the texture
                                                        // and material build. Centred on the node, which
                                                        // itself flies from the start point.
                                                        model = ShapeFactory.makeSphere(0.4f, new Vector3(0.0f, 0.0f, 0.0f), material);
                                                        model.setShadowCaster(false);
                                                        model.setShadowReceiver(false);

                                                        anchorNode.setRenderable(model);
                                                        objectAnimator.start();
                                                    }));


        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
