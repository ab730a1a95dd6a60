/*
 * Screen that lists the user's notifications inside the navigation drawer layout and lets the user
 * clear them. onCreate wires the views and the adapter, then creates a NotificationModel with this
 * activity as both context and presenter and asks it to load. Results come back through the
 * NotificationPresenter methods, which switch the no-record text and the clear-all button and fill
 * or empty the adapter. The hamburger icon opens the drawer, and clear-all asks the model to clear
 * the notifications on the server.
 */
package com.brisalin.go.activities.notificatons;

import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brisalin.go.R;
import com.brisalin.go.activities.test.NavigationDrawerActivity;
import com.brisalin.go.adapters.NotificationAdapter;
import com.brisalin.go.apis.pojos.notification_pojo.NotificationPojo;

public class NotificationActivity extends NavigationDrawerActivity
        implements NotificationPresenter , View.OnClickListener {

    private static final String TAG = "NotificationActivity";

    private ImageView imgHamBurgerNoti;
    private TextView tvClearAll;
    private NotificationModel notiModel;
    private RecyclerView rvNotiList;
    private TextView tvNoRecord;
    private NotificationAdapter notificationAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and before any content is added, because Android accepts
        // window features only before the content view is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_notification);

        imgHamBurgerNoti = findViewById(R.id.img_hang_burger_noti);
        tvNoRecord = findViewById(R.id.tv_no_record);

        tvClearAll = findViewById(R.id.tv_clear_all_noti);

        imgHamBurgerNoti.setOnClickListener(this);
        tvClearAll.setOnClickListener(this);
        tvClearAll.setVisibility(View.VISIBLE);

        rvNotiList = findViewById(R.id.rv_list_noti);
        // A vertical linear list, with rows supplied by NotificationAdapter.
        rvNotiList.setLayoutManager(new LinearLayoutManager(this));
        notificationAdapter = new NotificationAdapter();
        rvNotiList.setAdapter(notificationAdapter);

        notiModel = new NotificationModel(this,this);
        // The two visibility lines are defaults until onSuccessNotification adjusts them. They come
        // first, since an offline check calls onErrorNetwork at once.
        tvNoRecord.setVisibility(View.GONE);
        tvClearAll.setVisibility(View.VISIBLE);
        notiModel.getNotifications();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public void forceCrash() {
        throw new RuntimeException("This is a dummy crash");
    }

    @Override
    public void onClick(View view) {
        Log.e(TAG , " ----- id = "+view.getId());
        switch (view.getId()){
            case R.id.img_hang_burger_noti:
                // mDrawerLayout comes from NavigationDrawerActivity and opens from the start edge.
                mDrawerLayout.openDrawer(Gravity.START);
                break;

            case R.id.tv_clear_all_noti:
                // Only starts the server request; the list empties in onSuccessClear.
                notiModel.clearNotification();
                break;
        }
    }

    @Override
    public void onSuccessNotification(NotificationPojo pojo) {
        Log.e(TAG , " ---- onSuccessNotification() ");
        // A null or empty body shows the no-record text, hides clear-all and returns before the
        // adapter or snackbar is touched.
        if (pojo.getBody() == null || pojo.getBody().size() == 0){
            tvNoRecord.setVisibility(View.VISIBLE);
            tvClearAll.setVisibility(View.INVISIBLE);
            return;
        }
        showSnackMsg(pojo.getMsg());
        tvNoRecord.setVisibility(View.GONE);
        tvClearAll.setVisibility(View.VISIBLE);

        // Reached only with a non-empty list.
        notificationAdapter.addData(pojo.getBody());
    }

    @Override
    public void onSuccessClear(String msg) {
        Log.e(TAG , " ---- onSuccessClear() ");
        showSnackMsg(msg);
        notificationAdapter.clearData();
        // INVISIBLE keeps the button's space in the layout, unlike GONE.
        tvClearAll.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onError(String msg) {
        Log.e(TAG , " ---- onErrorUser() , msg = "+msg);
        showSnackMsg(msg);
    }

    @Override
    public void onErrorNetwork(String msg) {
        Log.e(TAG , " ---- onErrorNetwork()");
        // Nothing was loaded, so clear-all is hidden.
        tvClearAll.setVisibility(View.INVISIBLE);

        showSnackMsg(msg);
    }
}
