/*
 * Callbacks through which EarnCoinModel reports each earn action's success message or error.
 */
package com.brisalin.go.activities.earn_coin;

public interface EarnCoinPresenter {
    void onSuccessFbShare(String msg);
    void onSuccessFbLike(String msg);
    void onSuccessRateUs(String msg);
    void onError(String msg);
}
