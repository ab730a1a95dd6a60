/*
 * Callback contract through which ChangePassModel reports a password change's outcome.
 */
package com.brisalin.go.activities.change_password;

public interface ChangePassPresenter {
    void onSuccess(String message);
    void onError(String msg);
}
