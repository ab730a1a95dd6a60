/*
 * Callbacks through which ARModel reports redeem results to ARActivity.
 */
package com.brisalin.go.activities.ar;

public interface ARPresenter {

    void coinRedeemedSuccess();

    void onErrorRedeemed(String message);
}
