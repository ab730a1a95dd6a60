/*
 * Callbacks through which the login and registration model reports validation failures, request
 * errors, and a successful login, registration or country fetch.
 */
package com.brisalin.go.activities.login_register;

public interface LoginRegisterPresenter {

    void emptyEmail();

    void emptyPass();

    void emptyUserName();

    void emptySponsorId();

    void invalidEmail();

    void invalidPass();

    void onError(String msg);

    void onSuccessLogin();

    void onSuccessRegister(String msg);

    void emptyBirthDate();

    void emptyDate();

    void emptyMonth();

    void emptyYear();

    void emptyCountry();

    void noSpecialChar();

    void onSuccessCountryFetched();
}
