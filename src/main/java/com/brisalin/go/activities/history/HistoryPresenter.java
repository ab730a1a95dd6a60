/*
 * Receives history results: a list of Body items, or an error message.
 */
package com.brisalin.go.activities.history;

import com.brisalin.go.apis.pojos.history_list_pojo.Body;

import java.util.List;

public class HistoryPresenter {

    public void onSuccess(List<Body> bodyList){

    }

    public void onError(String message){

    }

}
