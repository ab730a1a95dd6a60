/*
 * Uploads one image file as the user's profile picture with a multipart Retrofit request and
 * reports the result to an EditProfilePresenter. It checks connectivity, shows a progress dialog,
 * reads the stored id and token, and builds two parts: the user id as plain text and the file
 * under the form field profilePic. The callback hides the dialog, then passes the message and the
 * picture URL of the first body entry on success, or a message to onError otherwise.
 */
package com.brisalin.go.activities.edit_profile;

import android.content.Context;
import android.util.Log;

import com.brisalin.go.R;
import com.brisalin.go.apis.ApiInterface;
import com.brisalin.go.apis.AppController;
import com.brisalin.go.apis.pojos.upload_profile_pic.UploadProfilePicPojo;
import com.brisalin.go.utils.CommonUtils;
import com.brisalin.go.utils.BrisalinPreferences;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EditProfileModel {

    private EditProfilePresenter editProfilePresenter;
    private static final String TAG = "EditProfileModel";
    private Context mContext;

    public EditProfileModel(Context mContext, EditProfilePresenter editProfilePresenter) {
        this.mContext = mContext;
        this.editProfilePresenter = editProfilePresenter;
    }

    /**
     * The file must still be readable when the request is sent, since OkHttp reads a file body
     * while writing it, after this method has returned.
     */
    protected void uploadProfileApi(File file){
        Log.e(TAG," ----- uploadProfileApi() ");

        // Without a connection the presenter receives network_error at once and no dialog appears.
        if (!CommonUtils.isNetworkAvailable(mContext)){
            editProfilePresenter.onError(mContext.getResources().getString(R.string.network_error));
        }else {

            CommonUtils.showProgressDialog(mContext,"uploading...");

            ApiInterface apiInterface = AppController.getRetrofitInstance().create(ApiInterface.class);

            String userId = BrisalinPreferences.getId(mContext);
            String authToken = BrisalinPreferences.getToken(mContext);

            String api = "https://api.coinapp.example/uploadProfilePic";

            Log.e(TAG," ----- api = "+api);
            Log.e(TAG," ----- userId = "+userId);

            RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            // The part is named profilePic and carries file.getName() as its filename, e.g.
            // Img_1234567890123.jpg.
            MultipartBody.Part body = MultipartBody.Part.createFormData("profilePic", file.getName(), fileBody);

            // The user id travels as a text/plain part and the token as a separate argument to
            // uploadProfilePic.
            Call<UploadProfilePicPojo> call = apiInterface.uploadProfilePic(RequestBody.create(MediaType.parse("text/plain"), userId), body, authToken);

            call.enqueue(new Callback<UploadProfilePicPojo>() {
                @Override
                public void onResponse(Call<UploadProfilePicPojo> call, Response<UploadProfilePicPojo> response) {
                    Log.e(TAG," ---- in onResponse() ----- ");

                    CommonUtils.hideProgressDialog(mContext);

                    // Non-200 statuses report the HTTP reason phrase, and a 200 with error true
                    // reports the server message.
                    if (response.code() == 200){
                        if(!response.body().getError()){
                            // Success reads the URL from the first element of the body list, so
                            // the server must return at least one entry.
                            editProfilePresenter.onSuccess(response.body().getMsg(),response.body().getBody().get(0).getProfilePicture());
                        }else
                            editProfilePresenter.onError(response.body().getMsg());
                    }else
                        editProfilePresenter.onError(response.message());
                }

                @Override
                public void onFailure(Call<UploadProfilePicPojo> call, Throwable t) {
                    Log.e(TAG," ---- in onFailure() ----- ");
                    Log.e(TAG," ---- error = "+t.getMessage());

                    CommonUtils.hideProgressDialog(mContext);

                    // Transport failures forward the throwable's message, which may be null.
                    editProfilePresenter.onError(t.getMessage());
                }
            });
        }
    }
}
