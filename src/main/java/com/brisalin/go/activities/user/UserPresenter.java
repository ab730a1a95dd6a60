/*
 * Receives either the list of user Body entries or an error message from UserModel.
 */
package com.brisalin.go.activities.user;

import com.brisalin.go.apis.pojos.user_pojo.Body;

import java.util.List;

public interface UserPresenter {

    public void onSuccessUser(List<Body> bodies);
    public void onErrorUser(String msg);
}
