/*
 * Callbacks through which EditProfileModel reports the upload message and new picture URL, or an
 * error.
 */
package com.brisalin.go.activities.edit_profile;

public interface EditProfilePresenter {
    void onSuccess(String msg,String imageUrl);
    void onError(String msg);
}
