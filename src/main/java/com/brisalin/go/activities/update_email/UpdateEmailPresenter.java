/*
 * Callbacks through which UpdateEmailModel hands back the server's message on success or failure.
 */
package com.brisalin.go.activities.update_email;

public interface UpdateEmailPresenter {

    public void onSuccessUpdateEmail(String msg);
    public void onErrorUpdateEmail(String msg);
}
