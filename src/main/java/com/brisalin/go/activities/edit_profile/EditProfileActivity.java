/*
 * Shows the stored user name and picture and lets the user replace the picture by taking a photo
 * or picking one from the gallery, then uploading it. Tapping the picture or the camera row checks
 * camera and storage permissions, asks for them if needed, and opens a chooser dialog. The camera
 * or gallery result sets finalImagePath and previews the image. Submit passes that path to
 * EditProfileModel, which calls back onSuccess or onError; success stores the returned URL and
 * calls refreshImage. The fields out and finalImagePath carry state from the chooser to submit,
 * and submit is refused with a snackbar until a picture has been chosen.
 */
package com.brisalin.go.activities.edit_profile;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.core.view.GravityCompat;

import com.bumptech.glide.Glide;
import com.brisalin.go.R;
import com.brisalin.go.activities.test.NavigationDrawerActivity;
import com.brisalin.go.utils.CommonUtils;
import com.brisalin.go.utils.BrisalinPreferences;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;

public class EditProfileActivity extends NavigationDrawerActivity implements EditProfilePresenter,View.OnClickListener {

    private static final String TAG = "EditProfileActivity";

    private ImageView imgHamBurger;
    private CircleImageView imgView;
    private EditText edtName;
    private LinearLayout llSubmit,llCamera;

    // select image dialog
    private Dialog dialog;

    /**
     * These request codes are passed to startActivityForResult and matched again in
     * onActivityResult to tell a camera result from a gallery result.
     */
    private int REQUEST_CAMERA = 101, SELECT_FILE = 102;

    private EditProfileModel editProfileModel;
    /**
     * Target file for the camera app; it is set when the camera intent is built and read back in
     * onCaptureImageResult.
     */
    private File out;
    /**
     * Holds the local path of the captured or picked image; it stays null until a result handler
     * sets it, and submit checks it.
     */
    private String finalImagePath;

    /**
     * The permissions are checked as a group: storagePermissionGranted fails if any of the three
     * is denied, and requestStoragePermission asks for all three at once.
     */
    public static String permissions[] = {android.Manifest.permission.CAMERA, android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public static int requestCodePermission = 101;
    private Uri uriFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // These run before super.onCreate because requestWindowFeature has to be called before any
        // content view is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);

        addContentView(R.layout.activity_profile);

        imgHamBurger = findViewById(R.id.img_hang_burger_profile);

        imgHamBurger.setOnClickListener(this);

        editProfileModel = new EditProfileModel(this,this);

        imgView = findViewById(R.id.img_edt_profile);
        edtName = findViewById(R.id.edt_profile_name);
        llSubmit = findViewById(R.id.ll_submit_profile);

        imgView.setOnClickListener(this);
        llSubmit.setOnClickListener(this);

        // Prefilled from stored values; Glide shows profile_place while loading and if loading
        // fails.
        edtName.setText(BrisalinPreferences.getUserName(EditProfileActivity.this));

        Glide.with(EditProfileActivity.this)
                .load(BrisalinPreferences.getPicture(EditProfileActivity.this))
                .placeholder(R.drawable.profile_place)
                .error(R.drawable.profile_place)
                .into(imgView);

        llCamera = findViewById(R.id.ll_camera);

        llCamera.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Log.e(TAG, " ----- id = "+v.getId());

        switch (v.getId()){
            case R.id.img_hang_burger_profile:
                mDrawerLayout.openDrawer(GravityCompat.START);
                break;

            // The picture and the camera row behave the same way: open the chooser if every
            // permission is held, otherwise ask and let onRequestPermissionsResult open it.
            case R.id.img_edt_profile:
                if (storagePermissionGranted())
                    selectImage();
                else
                    requestStoragePermission();
                break;

            case R.id.ll_camera:
                if (storagePermissionGranted())
                    selectImage();
                else
                    requestStoragePermission();
                break;

            case R.id.ll_submit_profile:

                String name = edtName.getText().toString();

                // Only the image is uploaded, so a camera or gallery result must have set
                // finalImagePath first.
                if (finalImagePath != null){
                    editProfileModel.uploadProfileApi(new File(finalImagePath));
                }else
                    showSnackMsg("Please Select Image First!");

                break;
        }
    }

    private void selectImage() {
        dialog = new Dialog(EditProfileActivity.this);
        // The dialog is not cancelable by back press or outside touch, so it closes only through
        // one of its three buttons.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.lay_select_image);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        Button btnTakePhoto = dialog.findViewById(R.id.btn_take_photo);
        Button btnChooseFrom = dialog.findViewById(R.id.btn_choose_from);
        Button btnCancel = dialog.findViewById(R.id.btn_cancel);

        btnTakePhoto.setOnClickListener(p -> {
            dialog.dismiss();
            EditProfileActivity.this.cameraIntent();
        });

        btnChooseFrom.setOnClickListener(p -> {
            dialog.dismiss();
            EditProfileActivity.this.galleryIntent();
        });

        btnCancel.setOnClickListener(v -> {
            if (dialog != null && dialog.isShowing())
                dialog.dismiss();
        });

        dialog.show();
    }

    public void cameraIntent() {
        try {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The grant flags let the camera app write to the content Uri handed over in
            // EXTRA_OUTPUT.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

            // Only a path is built here; the camera app writes into it through the FileProvider
            // Uri, and out is kept so onCaptureImageResult can find it.
            out = new File(getTempCamFileName());

            uriFile = FileProvider.getUriForFile(this, ".BrisalinFileProvider", out);

            intent.putExtra(MediaStore.EXTRA_OUTPUT, uriFile);
            startActivityForResult(intent, REQUEST_CAMERA);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void galleryIntent()
    {
        Log.e(TAG,"--------- in gallery Intent ");

        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);

        startActivityForResult(intent, SELECT_FILE);
    }

    private static String getTempCamFileName() {
        // The file name is built from the current millis, e.g.
        // <external>/.brisalin/Img_1234567890123.jpg, so each capture gets a new file.
        File mediaStorageDir = new File(Environment.getExternalStorageDirectory(), ".brisalin");
        // The hidden .brisalin folder on external storage is created when it is absent, before the
        // path is built.
        if (!mediaStorageDir.exists()) {
            mediaStorageDir.mkdirs();
        }
        String mImageName;
        mImageName = "Img_" + System.currentTimeMillis() + ".jpg";
        return mediaStorageDir.getAbsolutePath() + "/" + mImageName;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        Log.e(TAG," ------ onActivityResult() ");

        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled results are ignored, leaving finalImagePath and the preview as they were.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CAMERA)
                onCaptureImageResult();
            else if (requestCode == SELECT_FILE) {
                onSelectFromGalleryResult(data);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Grants are all-or-nothing: one denial among the three shows the snackbar instead of the
        // chooser, while an empty grantResults array leaves isGranted true.
        if (requestCode == requestCodePermission) {
            boolean isGranted = true;

            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    isGranted = false;
                    break;
                }
            }

            if (isGranted) {
                selectImage();
            } else {
                showSnackMsg("All permissions required!");
            }

        }
    }

    private void onCaptureImageResult() {
        Log.e(TAG," -------- on Capture Image Result ");

        // Skips the result when no target file was set in this activity instance.
        if (out != null){

            String imagePath = out.getAbsolutePath();

            Log.e(TAG," ---- out path = "+imagePath);

            finalImagePath = imagePath;

            Glide.with(EditProfileActivity.this)
                    .load(new File(imagePath))
                    .placeholder(R.drawable.profile_place)
                    .error(R.drawable.profile_place)
                    .into(imgView);
        }
    }

    @SuppressWarnings("deprecation")
    private void onSelectFromGalleryResult(Intent data)
    {
        Log.e(TAG,"--------- in on Select From Gallery Result ");

        // A missing intent or a missing Uri leaves the current selection untouched.
        if (data == null) {
            return;
        }

        Log.e(TAG," -------- data.getData() = "+data.getData());

        if (data.getData() == null){
            return;
        }

        try
        {
            // The content Uri is resolved to a filesystem path because the upload needs a File; if
            // resolving throws, finalImagePath keeps its old value.
            String path = CommonUtils.getRealPathFromURI_API19(EditProfileActivity.this, data.getData());

            Log.e(TAG," ----------- path = "+path);

            finalImagePath = path;

            Glide.with(EditProfileActivity.this)
                    .load(new File(path))
                    .placeholder(R.drawable.dummy_user)
                    .error(R.drawable.dummy_user)
                    .into(imgView);

        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccess(String msg, String imageUrl) {
        Log.e(TAG," ---- onSuccessUser() ");
        Log.e(TAG," ---- imageUrl = "+imageUrl);

        // The server's URL is saved first, so anything reading the picture from preferences
        // afterwards gets the new one.
        BrisalinPreferences.setPicture(EditProfileActivity.this,imageUrl);

        refreshImage();
    }

    @Override
    public void onError(String msg) {
        // Network, server and transport errors are all shown the same way, as a snackbar.
        showSnackMsg(msg);
    }

    private boolean storagePermissionGranted()
    {
        // Below Android 6.0 permissions are granted at install, so the check passes without
        // asking.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(EditProfileActivity.this, permission) == PackageManager.PERMISSION_DENIED) {
                    return false;
                }
            }
            return true;
        }

        return true;
    }

    private void requestStoragePermission()
    {
        // Nothing is requested below Android 6.0; storagePermissionGranted returns true there, so
        // onClick never reaches this path on those versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(permissions, requestCodePermission);
        }
    }
}
