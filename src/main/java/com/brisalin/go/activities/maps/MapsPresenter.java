/*
 * Callbacks MapsModel uses to report its three requests: one success and one error method per
 * request, with errors carrying a message.
 */
package com.brisalin.go.activities.maps;

import com.brisalin.go.apis.pojos.ad_details_pojo.Body;

public interface MapsPresenter {

    void onSuccessGetCoins();

    void onErrorGetCoins(String msg);

    void onSuccessAdDetails(Body body);

    void onErrorAdDetails(String msg);

    void onSuccessWatchAd(String msg);

    void onErrorWatchAd(String msg);
}
