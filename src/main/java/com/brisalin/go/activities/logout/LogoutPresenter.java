/*
 * Callbacks receiving the message from a finished logout attempt.
 */
package com.brisalin.go.activities.logout;

public interface LogoutPresenter {


    void onSuccessLogout(String msg);

    void onErrorLogout(String msg);
}
