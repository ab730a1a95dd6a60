/*
 * Shows a leaderboard screen with a friends tab and a global tab that share one three-column grid.
 * onCreate builds the views, creates the model with this activity as its presenter, and requests
 * the friends list at once. Tapping a tab recolors both tabs and asks the model for that tab's
 * list. The model answers through the onSuccess and onError callbacks, which put the matching
 * adapter on the grid and hand it the data, or pass on the message. The header shows the stored
 * user's picture, name and coin count, read from preferences.
 */
package com.brisalin.go.activities.leader_board;

import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.brisalin.go.R;
import com.brisalin.go.activities.test.NavigationDrawerActivity;
import com.brisalin.go.adapters.LeadFriendAdapter;
import com.brisalin.go.adapters.LeadGlobalAdapter;
import com.brisalin.go.apis.pojos.leaderboard_friend_pojo.Body;
import com.brisalin.go.utils.BrisalinPreferences;

import java.util.List;

public class LeaderBoardActivity extends NavigationDrawerActivity implements LeaderBoardPresenter, View.OnClickListener {
    private static final String TAG = "LeaderBoardActivity";

    private TextView tvFriends, tvGlobal, tvNameLeader, tvPointsLeader;
    public LinearLayout llFriends, llGlobal;
    private ImageView imgProfile, imgHamBurgerLead;

    private RecyclerView rvLeaderList;
    private LeadFriendAdapter leadFriendAdapter;
    private LeadGlobalAdapter leadGlobalAdapter;

    private LeaderBoardModel leaderBoardModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this runs ahead of
        // super.onCreate and addContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);

        addContentView(R.layout.activity_leader_board);

        // The model reports back into this activity through LeaderBoardPresenter, so it has to
        // exist before the first hitLeadFriendApi call below.
        leaderBoardModel = new LeaderBoardModel(this, this);

        imgProfile = findViewById(R.id.profile_image_lead);
        imgProfile.setOnClickListener(this);

        tvFriends = findViewById(R.id.tv_friends);
        tvGlobal = findViewById(R.id.tv_global);

        llFriends = findViewById(R.id.ll_friends);
        llGlobal = findViewById(R.id.ll_global);

        imgHamBurgerLead = findViewById(R.id.img_hang_burger_lead);
        imgHamBurgerLead.setOnClickListener(this);

        llFriends.setOnClickListener(this);
        llGlobal.setOnClickListener(this);

        rvLeaderList = findViewById(R.id.rv_list_leader);
        // Both adapters use this one three-column manager; switching tabs swaps only the adapter.
        rvLeaderList.setLayoutManager(new GridLayoutManager(this, 3));
        leadFriendAdapter = new LeadFriendAdapter();
        leadGlobalAdapter = new LeadGlobalAdapter();
        // Friends is the default tab, which matches the first request below.
        rvLeaderList.setAdapter(leadFriendAdapter);

        // The list arrives later, through onSuccessFriend or onErrorFriend.
        leaderBoardModel.hitLeadFriendApi();

        // The profile_place drawable is shown while the stored picture loads and also when loading
        // fails.
        Glide.with(this).
                load(BrisalinPreferences.getPicture(this)).
                placeholder(R.drawable.profile_place).error(R.drawable.profile_place).into(imgProfile);

        tvNameLeader = findViewById(R.id.tv_name_leader);
        tvPointsLeader = findViewById(R.id.tv_points_leader);

        String uzyCoin = BrisalinPreferences.getUzCoin(this);

        tvNameLeader.setText(BrisalinPreferences.getUserName(this));
        // The stored coin string is shown as is, so "120" appears as "Points 120".
        tvPointsLeader.setText("Points " + uzyCoin);
    }

    /**
     * Acts on the view id; a click from any view other than the three registered ones does
     * nothing.
     */
    @Override
    public synchronized void onClick(View v) {
        Log.e(TAG, " ----- id = " + v.getId());
        switch (v.getId()) {
            case R.id.img_hang_burger_lead:
                mDrawerLayout.openDrawer(Gravity.START);
                break;

            case R.id.ll_friends:
                // The tapped tab gets a light gray background with white text, and the other tab
                // is reset to the card color with bright gray text, so only one tab looks
                // selected.
                llFriends.setBackgroundColor(getResources().getColor(R.color.light_gray));
                tvFriends.setTextColor(getResources().getColor(R.color.white));

                llGlobal.setBackgroundColor(getResources().getColor(R.color.sett_card_color));
                tvGlobal.setTextColor(getResources().getColor(R.color.bright_gray));

                // Each tap sends a new request, even when this tab is already selected.
                leaderBoardModel.hitLeadFriendApi();

                break;

            case R.id.ll_global:
                llGlobal.setBackgroundColor(getResources().getColor(R.color.light_gray));
                tvGlobal.setTextColor(getResources().getColor(R.color.white));

                llFriends.setBackgroundColor(getResources().getColor(R.color.sett_card_color));
                tvFriends.setTextColor(getResources().getColor(R.color.bright_gray));

                leaderBoardModel.hitLeadGlobalApi();

                break;
        }
    }

    /**
     * The global tab may have replaced the adapter, so the friends adapter is put back before it
     * gets the list and the whole grid is redrawn.
     */
    @Override
    public synchronized void onSuccessFriend(List<Body> body) {
        rvLeaderList.setAdapter(leadFriendAdapter);

        leadFriendAdapter.addData(body);
        leadFriendAdapter.notifyDataSetChanged();
    }

    /**
     * Same as onSuccessFriend, but for the global adapter.
     */
    @Override
    public synchronized void onSuccessGlobal(List<com.brisalin.go.apis.pojos.leaderboard_global_pojo.Body> body) {
        rvLeaderList.setAdapter(leadGlobalAdapter);

        leadGlobalAdapter.addData(body);
        leadGlobalAdapter.notifyDataSetChanged();
    }

    /**
     * Friend and global errors are handled the same way, through the inherited showSnackMsg.
     */
    @Override
    public synchronized void onErrorFriend(String msg) {
        showSnackMsg(msg);
    }

    @Override
    public synchronized void onErrorGlobal(String msg) {
        showSnackMsg(msg);
    }
}
