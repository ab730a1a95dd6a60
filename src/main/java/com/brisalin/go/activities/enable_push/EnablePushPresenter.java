/*
 * Callbacks the push model uses to report a message to its screen.
 */
package com.brisalin.go.activities.enable_push;

public interface EnablePushPresenter {

    void onSuccess(String message);

    void onError(String error);

}
