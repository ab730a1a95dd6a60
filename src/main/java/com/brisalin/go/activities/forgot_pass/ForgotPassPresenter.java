/*
 * Callbacks for two validation failures, then a server error or success.
 */
package com.brisalin.go.activities.forgot_pass;

public interface ForgotPassPresenter {

    void emptyEmail();

    void invalidEmail();

    void onError(String error);

    void onSuccess(String msg);

}
