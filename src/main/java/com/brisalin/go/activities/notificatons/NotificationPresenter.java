/*
 * Callbacks NotificationModel uses to deliver the loaded list, a clear confirmation, general
 * errors, and the offline case when loading.
 */
package com.brisalin.go.activities.notificatons;

import com.brisalin.go.apis.pojos.notification_pojo.NotificationPojo;

public interface NotificationPresenter {

    void onSuccessNotification(NotificationPojo pojo);

    void onSuccessClear(String msg);

    void onError(String msg);

    void onErrorNetwork(String msg);
}
