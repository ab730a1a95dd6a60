/*
 * Shows the promote screen inside the shared navigation drawer. onCreate lets
 * NavigationDrawerActivity build the drawer, injects this screen's layout into it, and fills the
 * email text from stored preferences; a tap on the hamburger icon opens the drawer.
 */
package com.brisalin.go.activities.promote;

import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.brisalin.go.R;
import com.brisalin.go.activities.test.NavigationDrawerActivity;
import com.brisalin.go.utils.BrisalinPreferences;

public class PromoteActivity extends NavigationDrawerActivity implements View.OnClickListener {
    private static final String TAG = "PromoteActivity";

    private ImageView imgHamBurgerPro;

    private TextView tvEmailPromo;

    /**
     * The title and fullscreen requests come before super.onCreate because the parent sets the
     * content view there, and Android rejects requestWindowFeature once content has been set.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requesting to turn the title OFF
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // making it full screen
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // setting the content view

        super.onCreate(savedInstanceState);
        // Needs super.onCreate to have run first, since mDrawerLayout is assigned there; the views
        // looked up below live in this injected layout.
        addContentView(R.layout.activity_promote);

        imgHamBurgerPro = findViewById(R.id.img_hang_burger_pro);

        imgHamBurgerPro.setOnClickListener(this);

        tvEmailPromo = findViewById(R.id.tv_email_promo);
        tvEmailPromo.setText(BrisalinPreferences.getEMAIL(this));
    }

    @Override
    public void onClick(View view) {
        Log.e(TAG, " ----- id = "+view.getId());
        // Only the hamburger id is handled; any other clicked view does nothing beyond the log
        // line.
        switch (view.getId()){
            case R.id.img_hang_burger_pro:
                mDrawerLayout.openDrawer(Gravity.START);
                break;
        }
    }
}
