/*
 * Runs an AR mini-game in which the user taps a ball image to throw a sphere from the camera
 * toward a textured box floating in the scene, and a hit knocks the box away with a blast sound.
 * onCreate either shows the coin reward dialog at once, when Config.testScrShot is set, or wires
 * up the scene. In the scene path, a click listener launches each throw, and a per-frame update
 * listener disables plane finding, places the box once and tests it for overlap with the thrown
 * ball. These share hasPlaced3DModels, transformableNode (the box), anchorNode (the current ball)
 * and model (the cached sphere). The lifecycle methods create, resume, pause and destroy the
 * ARCore session and release both sound players.
 */
package com.brisalin.go.test;

import android.animation.Animator;
import android.animation.ObjectAnimator;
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
import com.google.ar.sceneform.Scene;
import com.google.ar.sceneform.math.Quaternion;
import com.google.ar.sceneform.math.Vector3;
import com.google.ar.sceneform.math.Vector3Evaluator;
import com.google.ar.sceneform.rendering.MaterialFactory;
import com.google.ar.sceneform.rendering.ModelRenderable;
import com.google.ar.sceneform.rendering.ShapeFactory;
import com.google.ar.sceneform.rendering.Texture;
import com.google.ar.sceneform.rendering.ViewRenderable;
import com.brisalin.go.R;
import com.brisalin.go.activities.ar.ARModel;
import com.brisalin.go.activities.ar.ARPresenter;
import com.brisalin.go.config.Config;
import com.brisalin.go.utils.CommonUtils;
import com.brisalin.go.utils.DemoUtils;
import com.brisalin.go.utils.BrisalinPreferences;

import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;

/**
 * Test activity where the user throws a ball at a floating coin box in AR.
 */
public class ARActivityTest extends AppCompatActivity implements ARPresenter {

    /**
     * Tag used by every Log.e call in this activity.
     */
    private static final String TAG = "ARActivityTest";
    /**
     * Request code passed to DemoUtils.requestCameraPermission; onRequestPermissionsResult does
     * not compare it and only rechecks the camera permission.
     */
    private static final int RC_PERMISSIONS = 0x123;
    /**
     * Passed to DemoUtils.createArSession in onResume and reset there from the camera permission
     * state whenever no session comes back.
     */
    private boolean installRequested;
    /**
     * Filled asynchronously from the custom_uz_gold_coin layout once its ViewRenderable future
     * completes in onCreate.
     */
    private ViewRenderable customUzGoldCoin;
    /**
     * coinPrice comes from the "coin" intent extra, defaulting to 0, and is shown in the reward
     * dialog text.
     */
    private double coinPrice, coinLat, coinLng;

    private ArSceneView arSceneView;
    /**
     * The floating box node; it stays null until the texture and material futures complete, and
     * the update listener skips the hit test while it is null.
     */
    Node transformableNode;
    /**
     * Set true on the first tracked frame once the box load has been started; until then the ball
     * image ignores clicks.
     */
    private boolean hasPlaced3DModels = false;
    /**
     * Receives this activity for all three constructor arguments; as an ARPresenter the activity
     * implements coinRedeemedSuccess and onErrorRedeemed.
     */
    private ARModel arModel;

    /**
     * Throw-sound player for the latest throw.
     */
    MediaPlayer mp;
    /**
     * Blast-sound player for the latest hit.
     */
    private MediaPlayer mpBlast;

    /**
     * The throw button; it is disabled while a ball is in flight so only one ball is in the scene
     * at a time.
     */
    ImageView pokeBall;
    /**
     * Sphere renderable for the ball, built on the first throw and reused afterwards; after a hit
     * it is also put on the box.
     */
    ModelRenderable model;

    /**
     * Node of the ball currently in flight; each throw replaces it with a new node.
     */
    AnchorNode anchorNode;


    // Plane Discover Manager
    private boolean planeFindingDisabled = false;

    /**
     * Sets up a full-screen window, then takes either the reward-dialog path or the AR path.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.N)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On an unsupported device the method returns before any view is set, so arSceneView stays
        // null, which onResume, onPause and onDestroy all check.
        if (!DemoUtils.checkIsSupportedDeviceOrFinish(this)) {
            // Not a supported device.
            return;
        }

        // Window features must be requested before setContentView, or Android throws an
        // AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        hasPlaced3DModels = false;

        setContentView(R.layout.activity_ar);

        // The reward dialog shows it on either path below.
        coinPrice = getIntent().getDoubleExtra("coin", 0);

        // The test path skips all AR setup, so arSceneView stays null and the lifecycle methods do
        // no AR work.
        if(Config.testScrShot){
            showDialog();
        }else {

            arSceneView = findViewById(R.id.ar_scene_view);
            arModel = new ARModel(this, this, this);

            pokeBall = findViewById(R.id.img_poke_ball);
            pokeBall.setOnClickListener(view -> {

                Log.e(TAG, " ----- ball clicked ");

                // Clicks before the box placement has started do nothing.
                if (hasPlaced3DModels) {

                    Log.e(TAG, " ----- model has been placed ");
                    // Re-enabled when the flight animation ends or when the tracking check below
                    // fails.
                    pokeBall.setEnabled(false);

                    // Create an anchor node.

                    anchorNode = new AnchorNode();
                    // The node has no ARCore anchor of its own; the animator moves it by setting
                    // its local position under the scene.
                    anchorNode.setParent(arSceneView.getScene());

                    // Create a new anchor for placing the Sceneform Scene.
                    Pose cameraPose = arSceneView.getArFrame().getCamera().getPose();

                    cameraPose.compose(Pose.makeTranslation(0f,-1,0f));
                    cameraPose.extractTranslation();

                    // The start point is the camera position lowered 1 m, so a camera at (0, 1.5,
                    // 0) gives (0, 0.5, 0) and the ball rises from below the view.
                    Vector3 startpos = new Vector3(cameraPose.tx(), cameraPose.ty() - 1, cameraPose.tz());

                    Log.e(TAG, " ----- many things done ");

                    // Only continue while the camera is tracking.
                    if (!(arSceneView.getArFrame().getCamera().getTrackingState() == TrackingState.TRACKING)) {
                        // The button is re-enabled so the user can throw again once tracking
                        // resumes.
                        pokeBall.setEnabled(true);
                        Log.e(TAG, " ----- returning ");
                        return;
                    }

                    // Calculation the end position of the ball.

                    com.google.ar.core.Pose endPose = cameraPose.compose(Pose.makeTranslation(0, 0, -7));
                    // endPose lies 7 m along the camera's -z axis, which is forward;
                    // extractTranslation drops the rotation so only the position is kept.
                    Pose endTranslation = endPose.extractTranslation();

                    // The anchor is made only to read its position and is detached right away, so
                    // ARCore stops tracking it; a camera at the origin facing -z gives endpos (0,
                    // 0, -7).
                    Anchor anchor = arSceneView.getSession().createAnchor(endTranslation);
                    Vector3 endpos = new Vector3(anchor.getPose().tx(), anchor.getPose().ty(), anchor.getPose().tz());
                    anchor.detach();

                    // Animation
                    ObjectAnimator animator = new ObjectAnimator();

                    // With property name "localPosition", ObjectAnimator calls
                    // anchorNode.setLocalPosition on each tick with a Vector3 interpolated by
                    // Vector3Evaluator.
                    animator.setObjectValues(startpos, endpos);
                    animator.setPropertyName("localPosition");
                    animator.setEvaluator(new Vector3Evaluator());
                    animator.setTarget(anchorNode);

                    Log.e(TAG, " ----- many things has done ");

                    // Set Scale
                    anchorNode.setLocalScale(new Vector3(0.80f, 0.80f, 0.80f));

                    // The ball covers about 7 m in 0.5 s.
                    animator.setDuration(500);


                    animator.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                            Log.e(TAG, " ----- onAnimationStart()  ");
                            // A new player is created on each throw so the throw sound plays once
                            // per throw. The previous throw's player is released; onDestroy releases
                            // the newest.
                            if (mp != null) {
                                mp.release();
                            }
                            mp = MediaPlayer.create(ARActivityTest.this, R.raw.stone_sound);
                            mp.setLooping(false);
                            mp.start();
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            Log.e(TAG, " ----- onAnimationEnd()  ");
                            // A ball that missed leaves the scene at the end of its flight; a ball
                            // that hit has already been detached by the update listener.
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


                    // On the first throw the sphere is built asynchronously and getSphere starts
                    // the animator; later throws reuse the cached model and start at once.
                    if (model == null) {
                        Log.e(TAG, " ----- model is null, init  ");
                        getSphere(startpos, animator);
                    } else {
                        Log.e(TAG, " ----- model not null  ");
                        anchorNode.setRenderable(model);

                        animator.start();
                    }
                }
            });

            // allOf over the single future only waits for it; handle runs on both success and
            // failure, so an error is shown instead of being lost.
            CompletableFuture<ViewRenderable> stage = ViewRenderable.builder().setView(ARActivityTest.this, R.layout.custom_uz_gold_coin).build();
            CompletableFuture.allOf(stage).handle((notUsed, throwable) ->{
                if(throwable!= null){
                    DemoUtils.displayError(ARActivityTest.this," ---- Unable to load renderable", throwable);
                    return null;
                }
                try{
                    // get does not block here, since the future has already completed by the time
                    // handle runs.
                    customUzGoldCoin = stage.get();
                    Log.e(TAG, " -------- Everything finished loading successfully ");
                }catch(InterruptedException| ExecutionException ex){
                    DemoUtils.displayError(ARActivityTest.this, "Unable to load renderable", ex);
                }
                return null;
            });

            // Runs once per rendered frame and drives plane disabling, hit detection and the
            // one-time box placement.
            arSceneView.getScene().addOnUpdateListener(frameTime -> {
                Frame frame = arSceneView.getArFrame();
                // No frame is available until the session is set up and running.
                if (frame == null) {
                    return;
                }

                if (frame.getCamera().getTrackingState() != TrackingState.TRACKING) {
                    return;
                }
                // Plane finding is turned off once on the first tracked frame, since the box
                // floats at a fixed scene position instead of resting on a plane.
                if (!planeFindingDisabled) {
                    arSceneView.getSession().configure(arSceneView.getSession().getConfig().setPlaneFindingMode(com.google.ar.core.Config.PlaneFindingMode.DISABLED));
                    planeFindingDisabled = true;
                }

                if (transformableNode != null) {
                    Scene scene = arSceneView.getScene();
                    // Any AnchorNode overlapping the box counts as a hit, because each thrown ball
                    // is the only AnchorNode in the scene. The test runs every frame, so the ball
                    // that hit leaves the scene and the hit fires once.
                    List<Node> overlappingNodes = scene.overlapTestAll(transformableNode);

                    for (Node n : overlappingNodes) {
                        if (n instanceof AnchorNode) {
                            Log.e(TAG, " ------ collision occur ");
                            // Detaching the ball ends the overlap, so the next frame does not
                            // count the same hit again; its flight animation still runs to the end
                            // and then re-enables the button.
                            n.setParent(null);
                            // A running blast sound is stopped and its player released before a
                            // new one starts, so overlapping hits do not stack sounds.
                            if (mpBlast != null && mpBlast.isPlaying()) {
                                mpBlast.stop();
                            }
                            if (mpBlast != null) {
                                mpBlast.release();
                            }

                            mpBlast = MediaPlayer.create(ARActivityTest.this, R.raw.explosion_sound);
                            mpBlast.setLooping(false);
                            mpBlast.start();

                            ObjectAnimator cubeBlastAnim = new ObjectAnimator();

                            // The box is knocked from its current position in two legs, both
                            // driven by cubeBlastAnim.
                            Vector3 currCoinPos = transformableNode.getLocalPosition();

                            // The first leg drops 3 m and moves 9 m farther away; from (0, 0, -8)
                            // it ends at (0, -3, -17).
                            Vector3 box1 = new Vector3(currCoinPos.x, currCoinPos.y -3, currCoinPos.z - 9);

                            // Sceneform's axisAngle takes degrees, so the box is turned 52 degrees
                            // about y and then 52 degrees about z as it flies off.
                            Quaternion q1 = Quaternion.axisAngle(new Vector3(0f, 1f, 0), 52f);
                            Quaternion q2 = Quaternion.axisAngle(new Vector3(0f, 0f, 1f), 52f);

                            transformableNode.setLocalRotation(Quaternion.multiply(q1, q2));

                            cubeBlastAnim.setObjectValues(currCoinPos, box1);
                            cubeBlastAnim.setPropertyName("localPosition");
                            cubeBlastAnim.setEvaluator(new Vector3Evaluator());
                            cubeBlastAnim.setTarget(transformableNode);

                            Log.e(TAG, " ----- many things has done ");

                            // The first leg takes 350 ms and the second takes 300 ms.
                            cubeBlastAnim.setDuration(350);


                            cubeBlastAnim.addListener(new Animator.AnimatorListener() {
                                @Override
                                public void onAnimationStart(Animator animation) {
                                    Log.e(TAG, " ----- onAnimationStart()  ");
                                }

                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    Log.e(TAG, " ----- onAnimationEnd()  ");
                                    // The second leg reuses the same animator from box1 to a point
                                    // 12 m behind the start. From (0, 0, -8) that is (0, -3, -17)
                                    // to (0, 0, -20), with the box swapped to the ball model at
                                    // double scale. The listener leaves first, so the second leg is the last.
                                    animation.removeListener(this);
                                    Vector3 box2 = new Vector3(currCoinPos.x, currCoinPos.y, currCoinPos.z - 12);
                                    cubeBlastAnim.setObjectValues(box1, box2);

                                    Quaternion q1 = Quaternion.axisAngle(new Vector3(0f, 1f, 0), 52f);
                                    Quaternion q2 = Quaternion.axisAngle(new Vector3(0f, 0f, 1f), 52f);

                                    transformableNode.setLocalRotation(Quaternion.multiply(q1, q2));
                                    transformableNode.setRenderable(model);
                                    transformableNode.setLocalScale(new Vector3(2f, 2f, 2f));

                                    cubeBlastAnim.setDuration(300);
                                    cubeBlastAnim.start();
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

                            cubeBlastAnim.start();
                        }
                    }
                }
                // After the first tracked frame the placement code below is skipped for good.
                if (hasPlaced3DModels) {
                    return;
                }
                try {
                    // The box is built through a chain of futures (texture, then transparent
                    // material, then cube), so it appears a few frames later than this call.
                    Texture.builder()
                            .setSource(ARActivityTest.this, R.drawable.new_coin)
                            .build()
                            .thenAccept(texture -> {

                                MaterialFactory.makeTransparentWithTexture(ARActivityTest.this.getApplicationContext(), texture).thenAccept(material -> {
                                    // A 2 m cube centred on its node, with the coin texture on a
                                    // transparent material.
                                    ModelRenderable boxRenderable = ShapeFactory.makeCube(
                                            new Vector3(2f, 2f, 2f),//SIZE
                                            new Vector3(0f, 0f, 0f), //CENTER
                                            material);
                                    boxRenderable.setShadowCaster(false);
                                    boxRenderable.setShadowReceiver(false);

                                    transformableNode = new Node();
                                    transformableNode.setParent(arSceneView.getScene());
                                    // The parent is the scene, so this is 8 m along the session's
                                    // -z axis from its origin, not relative to the current camera.
                                    transformableNode.setLocalPosition(new Vector3(0f, 0f, -8f));
                                    transformableNode.setRenderable(boxRenderable);

                                    // The box is tilted 18 degrees about y and 16 degrees about x
                                    // so more than one face is visible.
                                    Quaternion q1 = Quaternion.axisAngle(new Vector3(0f, 1f, 0), 18f);
                                    Quaternion q2 = Quaternion.axisAngle(new Vector3(1f, 0f, 0f), 16f);

                                    transformableNode.setLocalRotation(Quaternion.multiply(q1, q2));

                                });
                            });
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Set right after starting the asynchronous load rather than when it finishes, so
                // the placement runs only once and throws are allowed while the box is still
                // loading.
                hasPlaced3DModels = true;
            });
            // Asked after the scene is wired up; the result comes back in
            // onRequestPermissionsResult.
            DemoUtils.requestCameraPermission(this, RC_PERMISSIONS);
        }

    }



    /**
     * Builds a full-screen, transparent-backed reward dialog showing coinPrice and the user's
     * picture, with share and continue actions.
     */
    private void showDialog() {

        final Dialog dialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back presses cannot close the dialog, so Continue is the only way out, and it also
        // finishes the activity.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.layout_coin_earned);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        ImageView imgCoinEarned = dialog.findViewById(R.id.img_coin_earned);
        TextView tvCoinsEarned = dialog.findViewById(R.id.tv_coins_earned);
        // coinPrice is a double, so a price of 5 reads "5.0".
        tvCoinsEarned.setText("You earned " + coinPrice + " UZ Coins!");

        // Glide loads the stored profile picture with a 40 s timeout and shows profile_place both
        // while loading and on failure.
        Glide.with(this)
                .load(BrisalinPreferences.getPicture(this))
                .timeout(40000)
                .placeholder(R.drawable.profile_place)
                .error(R.drawable.profile_place)
                .into(imgCoinEarned);

        LinearLayout llShareResult = dialog.findViewById(R.id.ll_share_results);
        LinearLayout llContinue = dialog.findViewById(R.id.ll_continue);

        // Screenshots the dialog, saves the image to the gallery and offers it to any app that
        // accepts an image through ACTION_SEND.
        llShareResult.setOnClickListener(view -> {
            Uri imageUri = null;
            Bitmap screenShot = null;
            try {
                screenShot = CommonUtils.takeScreenShot(ARActivityTest.this, dialog);
            } catch (Exception e) {
                e.printStackTrace();
                // Nothing to share without the screenshot.
                return;
            }
            imageUri = getImageUri(ARActivityTest.this, screenShot);

            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("image/jpeg");
            // Instruct the app one wants to send an image.
            share.putExtra(Intent.EXTRA_STREAM, imageUri);
            // Launch sharing dialog for image
            startActivity(Intent.createChooser(share, "Share Your Result!"));
        });

        // Dismisses the dialog only if it is still showing, then finishes the activity.
        llContinue.setOnClickListener(view -> {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            ARActivityTest.this.finish();
        });

        dialog.show();
    }

    /**
     * MediaStore.Images.Media.insertImage stores the bitmap in the shared gallery under the title
     * "Title" and returns its content URI as a string, which is parsed into a Uri.
     */
    public Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        return Uri.parse(path);
    }

    /**
     * Creates the ARCore session on the first resume and resumes the scene view on every resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (arSceneView == null) {
            return;
        }
        // Make sure ARCore is installed and exists on this device
        if (arSceneView.getSession() == null) {
            try {
                // The installRequested flag is passed in so DemoUtils can track whether ARCore
                // installation has already been requested.
                Session session = DemoUtils.createArSession(ARActivityTest.this, installRequested);
                if (session == null) {
                    // With no session the method returns before resuming the view, and a later
                    // resume tries again.
                    installRequested = DemoUtils.hasCameraPermission(ARActivityTest.this);
                    return;
                } else {
                    arSceneView.setupSession(session);
                }
            } catch (UnavailableException e) {
                DemoUtils.handleSessionException(this, e);
            }
        }
        try {
            // Opens the camera; if it is unavailable an error is shown and the activity finishes.
            arSceneView.resume();
        } catch (CameraNotAvailableException ex) {
            DemoUtils.displayError(this, "Unable to get camera", ex);
            finish();
        }

        // Shown on every resume of the AR path, as a hint to look for the box.
        Snackbar.make(getWindow().getDecorView(), "Look around for 3d box and shoot that for getting coin in your wallet!", Snackbar.LENGTH_LONG).show();

    }

    /**
     * Runs for any request code; it acts only when the camera permission is still missing, and in
     * that case the activity always finishes.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] results) {
        if (!DemoUtils.hasCameraPermission(this)) {
            // If the system will no longer ask, the user is sent to the app's settings screen;
            // otherwise a Snackbar explains why the permission is needed.
            if (!DemoUtils.shouldShowRequestPermissionRationale(this)) {
                // Permission denied with checking "Do not ask again".
                DemoUtils.launchPermissionSettings(this);
            } else {
                Snackbar.make(getWindow().getDecorView(), "Camera & Storage permission is needed to run this application", Snackbar.LENGTH_LONG).show();
            }
            finish();
        }
    }


    /**
     * Pauses the scene view and its session while the activity is hidden; the null check covers
     * the test and unsupported-device paths.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (arSceneView != null) {
            arSceneView.pause();
        }
    }

    /**
     * Destroys the scene view and releases the latest throw and blast players, since each earlier
     * player was released when it was replaced.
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

    /**
     * Shows a short confirmation, then opens the reward dialog 1 s later on this thread's Looper.
     */
    @Override
    public void coinRedeemedSuccess() {
        Snackbar.make(getWindow().getDecorView(), "Coin Redeemed Successfully!", Snackbar.LENGTH_SHORT).show();

        new Handler().postDelayed(() -> {
            showDialog();
        }, 1000);
    }

    /**
     * Shows the error message passed in by the caller.
     */
    @Override
    public void onErrorRedeemed(String msg) {
        Snackbar.make(getWindow().getDecorView(), msg, Snackbar.LENGTH_LONG).show();
    }

    /**
     * Loads the uz_ball texture, wraps it in a transparent material, builds a 0.4 m radius sphere,
     * caches it in model, and then starts the ball's flight.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    private void getSphere(Vector3 position, ObjectAnimator animator) {
        try {
            Log.e(TAG, " ----- try");
            Texture.builder()
                    .setSource(ARActivityTest.this, R.drawable.uz_ball)
                    .build()
                    .thenAccept(texture -> {
                        MaterialFactory.makeTransparentWithTexture(ARActivityTest.this.getApplicationContext(), texture).thenAccept(material -> {
                            Log.e(TAG, " ----- material ");

                            // The model is cached in the field, so later throws skip this load. It is
                            // centred on the node, which itself flies from the start position.
                            model = ShapeFactory.makeSphere(0.40f, new Vector3(0f, 0f, 0f), material);
                            model.setShadowCaster(false);
                            model.setShadowReceiver(false);

                            // The material callback runs later, but pokeBall stays disabled until
                            // the flight ends, so anchorNode here is still the ball of this throw.
                            anchorNode.setRenderable(model);

                            animator.start();
                        });
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
