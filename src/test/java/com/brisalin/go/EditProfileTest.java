/*
 * Drives EditProfileActivity through both picture sources and through the checks made before an
 * upload, against the server that Harness starts. Each test taps the picture and picks camera or
 * gallery in the dialog. It then answers the started activity through Robolectric's activity
 * shadow. An upload counts as done when the picture URL the app stores points under the server's
 * media path and serves back exactly the written bytes. The gallery test lets MediaStoreStandIn
 * answer the lookup for its single picture.
 */
package com.brisalin.go;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.brisalin.go.activities.edit_profile.EditProfileActivity;
import com.brisalin.go.utils.BrisalinFileProvider;
import com.brisalin.go.utils.BrisalinPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.file.Files;

import javax.imageio.ImageIO;

/** A new profile picture from the camera or the gallery, uploaded and shown in the drawer. */
@RunWith(RobolectricTestRunner.class)
public class EditProfileTest {

    /**
     * The same three permissions are granted up front in the upload tests and expected, in this
     * order, as the request in uploadNeedsPermissionsAndAPicture.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private Application app;

    @Before
    public void signIn() throws Exception {
        Harness.signIn();
        // Signing in stores a fresh player's session in preferences, so each test starts from a
        // new account on the shared server.
        app = (Application) Harness.context();
        // The system creates the providers the manifest declares.
        Robolectric.setupContentProvider(BrisalinFileProvider.class);
    }

    @Test
    public void cameraPictureIsUploadedStoredAndShownInTheDrawer() throws Exception {
        shadowOf(app).grantPermissions(PERMISSIONS);
        EditProfileActivity profile = Robolectric.buildActivity(EditProfileActivity.class).setup().get();
        profile.findViewById(R.id.img_edt_profile).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_take_photo).performClick();

        // The camera app writes a 64 x 16 photo through the URI it was handed.
        Intent camera = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri target = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The photo must go through the file provider registered in signIn, or the
        // openOutputStream below would have nothing to write to.
        assertEquals(".BrisalinFileProvider", target.getAuthority());
        ByteArrayOutputStream photo = new ByteArrayOutputStream();
        // A 64 x 16 image has a 4:1 shape, which the drawer check at the end of the test looks
        // for.
        ImageIO.write(new BufferedImage(64, 16, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        try (OutputStream out = app.getContentResolver().openOutputStream(target)) {
            out.write(photo.toByteArray());
        }
        // The camera returns no data Intent; the app must take the photo from the URI it handed
        // out.
        shadowOf(profile).receiveResult(camera, Activity.RESULT_OK, null);

        String media = Harness.server().baseUrl() + "media/";
        profile.findViewById(R.id.ll_submit_profile).performClick();
        // String.valueOf turns a still-unset picture into "null", which never matches the media
        // prefix, so polling continues instead of throwing.
        Harness.idleUntil(() -> String.valueOf(BrisalinPreferences.getPicture(app)).startsWith(media), 10000);
        try (InputStream in = new URL(BrisalinPreferences.getPicture(app)).openStream()) {
            // Byte-for-byte equality means the server stored the JPEG exactly as the camera wrote
            // it.
            assertArrayEquals(photo.toByteArray(), in.readAllBytes());
        }
        ImageView drawerPicture = profile.findViewById(R.id.profile_image);
        Harness.idleUntil(() -> {
            Drawable shown = drawerPicture.getDrawable();
            // The shape is checked rather than an exact size: 64 wide equals 4 times 16 high.
            return shown.getIntrinsicWidth() == 4 * shown.getIntrinsicHeight();
        }, 10000);
    }

    @Test
    public void galleryPictureIsUploaded() throws Exception {
        // The phone's media store knows one picture, id 42, in its gallery.
        File picture = new File(app.getExternalFilesDir(null), "beach.png");
        ByteArrayOutputStream photo = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(30, 20, BufferedImage.TYPE_INT_RGB), "png", photo);
        Files.write(picture.toPath(), photo.toByteArray());
        // Queries to the media store authority now reach MediaStoreStandIn, which knows only the
        // PNG written above.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new MediaStoreStandIn(picture));

        shadowOf(app).grantPermissions(PERMISSIONS);
        EditProfileActivity profile = Robolectric.buildActivity(EditProfileActivity.class).setup().get();
        profile.findViewById(R.id.ll_camera).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_choose_from).performClick();
        Intent gallery = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        shadowOf(profile).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(
                DocumentsContract.buildDocumentUri("com.android.providers.media.documents", "image:42")));

        String media = Harness.server().baseUrl() + "media/";
        profile.findViewById(R.id.ll_submit_profile).performClick();
        Harness.idleUntil(() -> String.valueOf(BrisalinPreferences.getPicture(app)).startsWith(media), 10000);
        try (InputStream in = new URL(BrisalinPreferences.getPicture(app)).openStream()) {
            // Getting the 30 x 20 PNG's bytes back shows that the gallery result reached the file
            // MediaStoreStandIn pointed to.
            assertArrayEquals(photo.toByteArray(), in.readAllBytes());
        }
    }

    @Test
    public void uploadNeedsPermissionsAndAPicture() {
        EditProfileActivity profile = Robolectric.buildActivity(EditProfileActivity.class).setup().get();
        // No permissions are granted and no picture is chosen yet, so submitting must only warn.
        profile.findViewById(R.id.ll_submit_profile).performClick();
        shows(profile, "Please Select Image First!");

        profile.findViewById(R.id.ll_camera).performClick();
        assertArrayEquals(PERMISSIONS, shadowOf(profile).getLastRequestedPermission().requestedPermissions);
        // A single denied entry among the three is enough to refuse.
        profile.onRequestPermissionsResult(EditProfileActivity.requestCodePermission, PERMISSIONS,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED,
                        PackageManager.PERMISSION_GRANTED});
        shows(profile, "All permissions required!");

        // The shadow application is updated as well, so that permission checks agree with the
        // all-granted result below.
        shadowOf(app).grantPermissions(PERMISSIONS);
        profile.onRequestPermissionsResult(EditProfileActivity.requestCodePermission, PERMISSIONS,
                new int[]{0, 0, 0});
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        picker.findViewById(R.id.btn_cancel).performClick();
        assertFalse(picker.isShowing());
    }

    /** The phone's media store: image rows by id with their file path. */
    private static class MediaStoreStandIn extends ContentProvider {
        private final File picture;

        MediaStoreStandIn(File picture) {
            this.picture = picture;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor takes the caller's columns but each row holds a single value, the file
            // path.
            MatrixCursor rows = new MatrixCursor(projection);
            // Only the external images URI queried with first argument "42" yields a row; any
            // other query returns an empty cursor.
            if (uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI) && "42".equals(args[0])) {
                rows.addRow(new Object[]{picture.getAbsolutePath()});
            }
            return rows;
        }

        @Override
        public boolean onCreate() {
            // Returning true reports the provider as loaded.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            // The remaining operations do nothing; the tests only query.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private static void shows(Activity activity, String message) {
        // Searches the visible texts of the activity's own window, polling for up to 5 seconds.
        Harness.idleUntil(() -> Harness.texts(activity.getWindow().getDecorView()).contains(message), 5000);
    }
}
