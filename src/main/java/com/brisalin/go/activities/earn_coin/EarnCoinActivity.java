/*
 * Shows the user's coin balance and a two-column grid of four earning actions, dispatching each
 * tapped tile by its title string. Inviting opens a Branch share sheet; sharing opens the Facebook
 * SDK share dialog with a callback that reports a completed post through EarnCoinModel; rating
 * opens a store page; liking opens the page in a viewer and reports the like to EarnCoinModel when
 * the activity resumes. EarnCoinModel answers through the EarnCoinPresenter methods, which show
 * the server message and store the matching flag.
 */
package com.brisalin.go.activities.earn_coin;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.brisalin.go.R;
import com.brisalin.go.activities.edit_profile.EditProfileActivity;
import com.brisalin.go.activities.test.NavigationDrawerActivity;
import com.brisalin.go.adapters.EarnCoinsAdapter;
import com.brisalin.go.utils.RvItemClick;
import com.brisalin.go.utils.BrisalinPreferences;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.Branch;
import io.branch.referral.BranchError;
import io.branch.referral.SharingHelper;
import io.branch.referral.util.ContentMetadata;
import io.branch.referral.util.LinkProperties;
import io.branch.referral.util.ShareSheetStyle;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Lists four coin-earning actions; item taps are throttled, and one-time actions are tracked as
 * 0/1 flags in BrisalinPreferences.
 */
public class EarnCoinActivity extends NavigationDrawerActivity implements View.OnClickListener, EarnCoinPresenter {

    private static final String TAG = "EarnCoinActivity";
    private Context mContext;
    private RecyclerView recyclerView;
    private EarnCoinsAdapter earnCoinsAdapter;
    private ImageView imgHamBurger;
    private TextView tvCoinsHave;
    /**
     * Set when the like page is launched and consumed in onResume, so the like is reported only
     * after the user comes back.
     */
    private boolean flagFbLiked = false;
    /**
     * Titles added here must match the case labels in the click handler exactly, since dispatch is
     * by string.
     */
    private ArrayList<EarnItemModel> earnModelList = new ArrayList<>();
    private EarnCoinModel earnCoinModel;
    private CallbackManager callbackManager;
    /**
     * Time in milliseconds of the last accepted tile tap; starting at 0 lets the first tap
     * through.
     */
    long time;
    /**
     * Serves both as the page opened for a like and as the link content of a share.
     */
    private final String FACEBOOK_URL = "https://www.facebook.com/ExampleAppOfficial";

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The no-title feature and fullscreen flags go before super.onCreate, since
        // requestWindowFeature must run before any content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_earn_coin);

        mContext = this;
        recyclerView = findViewById(R.id.rv_earn_coins);
        earnModelList.add(new EarnItemModel(R.drawable.invite_friends, "Invite Friends", "+5 Coins"));
        earnModelList.add(new EarnItemModel(R.drawable.share_fb, "Share FB", "+5 Coins"));
        earnModelList.add(new EarnItemModel(R.drawable.rate_us, "Rate Us", "+5 Coins"));
        earnModelList.add(new EarnItemModel(R.drawable.like_us_on_fb, "Like Us On FB", "+5 Coins"));

        earnCoinsAdapter = new EarnCoinsAdapter(this, earnModelList);
        imgHamBurger = findViewById(R.id.img_hang_burger_earn_coin);
        imgHamBurger.setOnClickListener(this);
        // The balance is read once here, so it is not refreshed while this screen stays open.
        String coins = BrisalinPreferences.getUzCoin(this);

        tvCoinsHave = findViewById(R.id.tv_coins_have);
        tvCoinsHave.setText("You have " + coins + " Coins");
        earnCoinModel = new EarnCoinModel(this, this);

        recyclerView.setLayoutManager(new GridLayoutManager(EarnCoinActivity.this, 2));
        recyclerView.setAdapter(earnCoinsAdapter);

        // Tile taps arrive as titles from the adapter; the handler is synchronized, so concurrent
        // calls on this listener take turns with the shared time field.
        earnCoinsAdapter.setClickListener(new RvItemClick() {

            @Override
            public synchronized void onClick(String title) {

                Log.e(TAG, "--- on item click , title = " + title);
                // Example: an accepted tap at 10000 ms and the next at 11500 give delta 1500,
                // which is dropped without updating time, so a tap at 12100 (delta 2100) is
                // accepted.
                long delta = System.currentTimeMillis() - time;
                Log.e(TAG, "--- delta = " + delta);

                // ignore clicks that come within two seconds of the previous one
                if (delta < 2000) {
                    return;
                }

                time = System.currentTimeMillis();

                switch (title) {
                    case "Invite Friends":

                        shareDeepLinkSnippet();
                        break;

                    case "Share FB":

                        handleFbShare();
                        break;

                    case "Rate Us":

                        // The rated flag is set to 1 before the store opens and with no server
                        // call, so any later tap shows Already Rated.
                        if (BrisalinPreferences.getRatingStatus(mContext) == 1) {
                            showSnackMsg("Already Rated!");
                        } else {
                            BrisalinPreferences.setRatingStatus(mContext, 1);
                            Intent browser_intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps"));
                            startActivity(browser_intent);
                        }
                        break;

                    case "Like Us On FB":

                        // Unlike rating, the like flag is not set here; it becomes 1 only when
                        // onSuccessFbLike runs.
                        if (BrisalinPreferences.getFbLike(mContext) == 1) {
                            showSnackMsg("Already Liked! ");
                        } else {
                            flagFbLiked = true;
                            Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(FACEBOOK_URL));
                            startActivity(intent);
                        }
                        break;
                }
            }
        });
    }

    /**
     * Builds a plain-text share of a sponsor link carrying the user name, choosing the live or
     * development host by the flag, and opens the system chooser.
     */
    private synchronized void inviteFriends(boolean uziftLive) {

        String shareBody = "";
        if (uziftLive) {
            shareBody += "https://app.example/mobpro?sponsor_id=" + BrisalinPreferences.getUserName(EarnCoinActivity.this);
        } else {
            shareBody += "http://devapp.app.example/devapi?sponsor_id=" + BrisalinPreferences.getUserName(EarnCoinActivity.this);
        }

        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
        startActivity(Intent.createChooser(sharingIntent, getResources().getString(R.string.share_using)));
    }

    @Override
    public void onClick(View view) {

        // Opening the profile closes the drawer and finishes this screen, so back navigation does
        // not return here.
        switch (view.getId()) {

            case R.id.img_hang_burger_earn_coin:

                mDrawerLayout.openDrawer(Gravity.START);
                break;

            case R.id.profile_image:

                mDrawerLayout.closeDrawer(Gravity.START);
                startActivity(new Intent(this, EditProfileActivity.class));
                finish();
                break;

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e(TAG, " ----- onResume(), flagFbLiked = " + flagFbLiked);

        // Clearing the flag before the call means each launch of the like page is reported at most
        // once, even if onResume repeats.
        if (flagFbLiked) {
            flagFbLiked = false;
            earnCoinModel.hitFbLike();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.e(TAG, " ----- onPause() ");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e(TAG, " ----- onActivityResult() ");
        // Forwards activity results to the Facebook CallbackManager so the share dialog's
        // registered callback can receive them.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Opens a Branch share sheet for an invite link whose metadata carries the user name as
     * sponsor_id; custom_random takes the current time in milliseconds, so each call gets a
     * distinct value. The listener only logs.
     */
    private void shareDeepLinkSnippet() {

        Log.e(TAG, " ----- shareDeepLinkSnippet() ");

        BranchUniversalObject branchUniversalObject = new BranchUniversalObject()
                .setContentIndexingMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC)
                .setLocalIndexMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC)
                .setContentMetadata(new ContentMetadata().addCustomMetadata("sponsor_id", BrisalinPreferences.getUserName(mContext)));

        LinkProperties linkProperties = new LinkProperties()
                .setChannel("facebook")
                .setChannel("WhatsApp")
                .setFeature("sharing")
                .setCampaign("content 123 launch")
                .setStage("new user")
                .addControlParameter("$desktop_url", "http://example.com/home")
                .addControlParameter("custom", "data")
                .addControlParameter("custom_random", Long.toString(Calendar.getInstance().getTimeInMillis()));

        String inviteContent = "This App is awesome: ";

        ShareSheetStyle shareSheetStyle = new ShareSheetStyle(this, "Check this out!", inviteContent)
                .setCopyUrlStyle(ContextCompat.getDrawable(this, android.R.drawable.ic_menu_send), "Copy", "Added to clipboard")
                .setMoreOptionStyle(ContextCompat.getDrawable(this, android.R.drawable.ic_menu_search), "Show more")
                .addPreferredSharingOption(SharingHelper.SHARE_WITH.FACEBOOK)
                .addPreferredSharingOption(SharingHelper.SHARE_WITH.EMAIL)
                .addPreferredSharingOption(SharingHelper.SHARE_WITH.MESSAGE)
                .addPreferredSharingOption(SharingHelper.SHARE_WITH.HANGOUT)
                .setAsFullWidthStyle(true)
                .setSharingTitle("Share With");

        branchUniversalObject.showShareSheet(this,
                linkProperties,
                shareSheetStyle,
                new Branch.BranchLinkShareListener() {
                    @Override
                    public void onShareLinkDialogLaunched() {
                        Log.e(TAG, " ----- onShareLinkDialogLaunched() ");
                    }

                    @Override
                    public void onShareLinkDialogDismissed() {
                        Log.e(TAG, " ----- onShareLinkDialogDismissed() ");
                    }

                    @Override
                    public void onLinkShareResponse(String sharedLink, String sharedChannel, BranchError branchError) {
                        Log.e(TAG, " ----- onLinkShareResponse() , sharedLink = " + sharedLink + " \n sharedChannel = " + sharedChannel + " \n error = " + branchError);
                    }

                    @Override
                    public void onChannelSelected(String channelName) {
                        Log.e(TAG, " ----- onChannelSelected() , channelName = " + channelName);
                    }
                });
    }

    private void handleFbShare() {

        Log.e(TAG, " ----- handleFbShare() ");

        // A stored share flag of 1 blocks further shares; only onSuccessFbShare sets it.
        if (BrisalinPreferences.getFbShare(mContext) == 1) {

            showSnackMsg("Already Done Once!, Please wait for next 12 hrs!");
        } else {


            // When the device cannot show the Facebook share dialog nothing happens and no message
            // is shown.
            boolean canShow = ShareDialog.canShow(ShareLinkContent.class);

            if (canShow) {
                Log.e(TAG, " ----- can show() ");
                ShareDialog shareDialog = new ShareDialog(this);
                callbackManager = CallbackManager.Factory.create();

                ShareDialog.show(this, new ShareLinkContent.Builder()
                        .setQuote("")
                        .setContentUrl(Uri.parse(FACEBOOK_URL))
                        .build());


                // On success the share is reported to EarnCoinModel; cancel and error only log,
                // leaving the flag at 0 so the user can try again.
                shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
                    @Override
                    public void onSuccess(Sharer.Result result) {
                        Log.e(TAG, " ----- onSuccess() Fb Share Post ");
                        earnCoinModel.hitFbShare();
                    }

                    @Override
                    public void onCancel() {
                        Log.e(TAG, " ----- onCancel() ");
                    }

                    @Override
                    public void onError(FacebookException e) {
                        Log.e(TAG, " ----- onErrorUser() ");
                    }
                });
            }
        }
    }

    /**
     * Called by EarnCoinModel after the server accepts the share; storing 1 makes handleFbShare
     * refuse the next attempt.
     */
    @Override
    public void onSuccessFbShare(String message) {
        Log.e(TAG, " ----- onSuccessFbShare ");
        showSnackMsg(message);
        BrisalinPreferences.setFbShare(mContext, 1);
    }

    /**
     * Storing 1 makes the Like tile show Already Liked on later taps.
     */
    @Override
    public void onSuccessFbLike(String message) {
        Log.e(TAG, " ----- onSuccessFbLike  ");
        showSnackMsg(message);
        BrisalinPreferences.setFbLike(mContext, 1);
    }

    /**
     * Sets the same rating flag the Rate Us tile already set before opening the store.
     */
    @Override
    public void onSuccessRateUs(String message) {
        Log.e(TAG, " ----- onSuccessRateUs ");
        showSnackMsg(message);
        BrisalinPreferences.setRatingStatus(mContext, 1);
    }

    /**
     * Shared by all three server calls; the flags stay unchanged, so a failed like or share can be
     * tried again from its tile.
     */
    @Override
    public void onError(String msg) {
        Log.e(TAG, " ----- onErrorUser() ");
        showSnackMsg(msg);
    }
}
