/*
 * Base activity that gives each subclass screen a full-width side drawer. The drawer shows the
 * user's name, coin count and picture from preferences, plus navigation rows and logout. onCreate
 * sets the drawer layout as the content view and wires it, and a subclass then calls
 * addContentView to place its own layout. Drawer rows start their target screen and finish the
 * current one, or only close the drawer when the user is already on that screen. Logout goes
 * through LogoutModel; on success the logout flag is stored and the task is reset to
 * login/register.
 */
package com.brisalin.go.activities.test;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;

import com.bumptech.glide.Glide;
import com.google.android.material.snackbar.Snackbar;
import com.brisalin.go.R;
import com.brisalin.go.activities.earn_coin.EarnCoinActivity;
import com.brisalin.go.activities.edit_profile.EditProfileActivity;
import com.brisalin.go.activities.leader_board.LeaderBoardActivity;
import com.brisalin.go.activities.login_register.LoginRegisterActivity;
import com.brisalin.go.activities.logout.LogoutModel;
import com.brisalin.go.activities.logout.LogoutPresenter;
import com.brisalin.go.activities.maps.MapsActivity;
import com.brisalin.go.activities.notificatons.NotificationActivity;
import com.brisalin.go.activities.promote.PromoteActivity;
import com.brisalin.go.activities.settings.SettingsActivity;
import com.brisalin.go.utils.BrisalinPreferences;

public class NavigationDrawerActivity extends AppCompatActivity implements
        LogoutPresenter {
    /**
     * Public so that subclasses can open and close the drawer and look up drawer views; it is null
     * until super.onCreate has run.
     */
    public DrawerLayout mDrawerLayout;
    private ImageView profileImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A later setContentView in a subclass would replace this layout and drop the drawer, so
        // screens add their layout through addContentView instead.
        setContentView(R.layout.activity_navigation_drawer);
        mDrawerLayout = findViewById(R.id.drawer_layout);


        // ActionBarDrawerToggle ties together the the proper interactions
        // between the sliding drawer and the action bar app icon
        ActionBarDrawerToggle mDrawerToggle = new ActionBarDrawerToggle(
                this,                          /* host Activity */
                mDrawerLayout,                 /* DrawerLayout object */
                null,  /* no Toolbar */
                R.string.navigation_drawer_open,  /* "open drawer" description for accessibility */
                R.string.navigation_drawer_close  /* "close drawer" description for accessibility */
        );
        // With no Toolbar passed, the toggle acts only as the drawer listener; syncState aligns
        // its state with whether the drawer is open.
        mDrawerLayout.setDrawerListener(mDrawerToggle);
        mDrawerToggle.syncState();
        // Listeners are attached after mDrawerLayout is found, since every row lookup goes through
        // it.
        drawerClicks();

        // Name and coin count are read once here, so later changes to the stored values show only
        // when the activity is recreated.
        TextView tvName = mDrawerLayout.findViewById(R.id.tv_name_drawer);
        tvName.setText(BrisalinPreferences.getUserName(this));

        TextView tvUzCoin = mDrawerLayout.findViewById(R.id.tv_coins_drawer);
        // A stored coin value of 25 shows as "25 UZ Coins".
        tvUzCoin.setText(BrisalinPreferences.getUzCoin(this) + " UZ Coins");

        profileImage = mDrawerLayout.findViewById(R.id.profile_image);
        // Glide shows profile_place while the picture loads and also when the stored picture
        // cannot be loaded.
        Glide.with(this)
                .load(BrisalinPreferences.getPicture(this))
                .placeholder(R.drawable.profile_place).error(R.drawable.profile_place)
                .into(profileImage);

        // the drawer spans the full screen width
        LinearLayout drawer = mDrawerLayout.findViewById(R.id.drawer);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        DrawerLayout.LayoutParams params = (DrawerLayout.LayoutParams) drawer.getLayoutParams();
        // Setting the width to widthPixels makes the open drawer cover the whole screen; on a
        // display 1080 pixels wide the drawer is 1080 px wide.
        params.width = dm.widthPixels;
        drawer.setLayoutParams(params);
    }

    /**
     * Inflates the given layout without a parent, so the DrawerLayout's addView supplies its
     * layout params; it must be called after super.onCreate, when mDrawerLayout exists.
     */
    public void addContentView(int layout){
        LayoutInflater inflater = (LayoutInflater) getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(layout, null, false);
        // index 0 keeps the content below the drawer
        mDrawerLayout.addView(view,0);
    }

    /**
     * Shows a long snackbar anchored on the window's decor view; any exception is printed and
     * swallowed so that the caller continues.
     */
    public void showSnackMsg(String msg){
        try{
            Snackbar.make(getWindow().getDecorView(), msg, Snackbar.LENGTH_LONG).show();
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * On a logout error the message is ignored and only this activity finishes.
     */
    @Override
    public void onErrorLogout(String msg) {
        finish();
    }

    /**
     * Stores the logout flag that SplashActivity checks at start, then opens login/register with
     * CLEAR_TASK and NEW_TASK so that the existing back stack is cleared.
     */
    @Override
    public void onSuccessLogout(String msg) {
        showSnackMsg("Logged out successfully.");
        BrisalinPreferences.setLogout(this, true);
        Intent intent = new Intent(this, LoginRegisterActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * Captures this activity for the listener lambdas; each row checks the runtime subclass, so
     * tapping the current screen's row only closes the drawer.
     */
    private void drawerClicks(){
        NavigationDrawerActivity currentActivity = this;

        // For example, on MapsActivity a tap on leader board starts LeaderBoardActivity and
        // finishes the map screen, so back does not return to it.
        mDrawerLayout.findViewById(R.id.ll_leader_board).setOnClickListener(v -> {
            if (!(currentActivity instanceof LeaderBoardActivity)){
                currentActivity.startActivity(new Intent(currentActivity, LeaderBoardActivity.class));
                currentActivity.finish();
            }else {
                currentActivity.mDrawerLayout.closeDrawer(Gravity.START);
            }
        });
        mDrawerLayout.findViewById(R.id.profile_image).setOnClickListener(v -> {
            if (!(currentActivity instanceof EditProfileActivity)){
                currentActivity.startActivity(new Intent(currentActivity, EditProfileActivity.class));
                currentActivity.finish();
            }else {
                currentActivity.mDrawerLayout.closeDrawer(Gravity.START);
            }
        });
        mDrawerLayout.findViewById(R.id.ll_home).setOnClickListener(v -> {
            if (!(currentActivity instanceof MapsActivity)){
                currentActivity.startActivity(new Intent(currentActivity, MapsActivity.class));
                currentActivity.finish();
            }else {
                currentActivity.mDrawerLayout.closeDrawer(Gravity.START);
            }
        });
        mDrawerLayout.findViewById(R.id.ll_settings).setOnClickListener(v -> {
            if (!(currentActivity instanceof SettingsActivity)){
                currentActivity.startActivity(new Intent(currentActivity, SettingsActivity.class));
                currentActivity.finish();
            }else {
                currentActivity.mDrawerLayout.closeDrawer(Gravity.START);
            }
        });
        mDrawerLayout.findViewById(R.id.ll_make_your_ad).setOnClickListener(v -> {
            if (!(currentActivity instanceof PromoteActivity)){
                currentActivity.startActivity(new Intent(currentActivity, PromoteActivity.class));
                currentActivity.finish();
            }else {
                currentActivity.mDrawerLayout.closeDrawer(Gravity.START);
            }
        });
        mDrawerLayout.findViewById(R.id.ll_notifications).setOnClickListener(v -> {
            if (!(currentActivity instanceof NotificationActivity)){
                currentActivity.startActivity(new Intent(currentActivity, NotificationActivity.class));
                currentActivity.finish();
            }else {
                currentActivity.mDrawerLayout.closeDrawer(Gravity.START);
            }
        });
        mDrawerLayout.findViewById(R.id.ll_earn_coins).setOnClickListener(v -> {
            if (!(currentActivity instanceof EarnCoinActivity)){
                currentActivity.startActivity(new Intent(currentActivity, EarnCoinActivity.class));
                currentActivity.finish();
            }else {
                currentActivity.mDrawerLayout.closeDrawer(Gravity.START);
            }
        });
        // Passes this activity twice to LogoutModel; it implements LogoutPresenter through
        // onSuccessLogout and onErrorLogout above.
        mDrawerLayout.findViewById(R.id.ll_logout).setOnClickListener(v -> {
            LogoutModel logoutModel = new LogoutModel(currentActivity, currentActivity);
            logoutModel.hitLogoutApi();
        });
        mDrawerLayout.findViewById(R.id.img_cross).setOnClickListener(v -> {
            currentActivity.mDrawerLayout.closeDrawer(Gravity.START);
        });
    }

    /**
     * Reloads the stored picture into the drawer avatar with the same placeholders, for use after
     * the stored picture changes; profileImage is set only once onCreate has run.
     */
    public void refreshImage(){
        Glide.with(this)
                .load(BrisalinPreferences.getPicture(this))
                .placeholder(R.drawable.profile_place).error(R.drawable.profile_place)
                .into(profileImage);
    }
}
