/*
 * Callbacks through which the leaderboard model returns friend or global rows, or an error
 * message, to the screen.
 */
package com.brisalin.go.activities.leader_board;

import com.brisalin.go.apis.pojos.leaderboard_friend_pojo.Body;

import java.util.List;

public interface LeaderBoardPresenter {
    void onSuccessFriend(List<Body> body);

    void onSuccessGlobal(List<com.brisalin.go.apis.pojos.leaderboard_global_pojo.Body> body);

    void onErrorFriend(String msg);

    void onErrorGlobal(String msg);
}
