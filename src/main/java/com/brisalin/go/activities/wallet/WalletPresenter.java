/*
 * Receives the payment result Body or an error message from WalletModel.
 */
package com.brisalin.go.activities.wallet;

import com.brisalin.go.apis.pojos.wallet_pojo.Body;

public interface WalletPresenter {

    public void onSuccess(Body body);
    public void onError(String msg);
}
