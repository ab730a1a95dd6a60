/*
 * Shows notification rows with the message text and a relative age such as "Last changed ... ago".
 * onBindViewHolder stores the current time in a field and then calls showLastTime, which reads
 * that field, so the two must run in that order. addData replaces the rows and clearData empties
 * them; both redraw the whole list.
 */
package com.brisalin.go.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.brisalin.go.R;
import com.brisalin.go.apis.pojos.notification_pojo.Body;
import com.brisalin.go.utils.CommonUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.ViewHolder> {

    private static final String TAG = "NotificationAdapter";

    private Context mContext;
    private List<Body> dataList;
    /**
     * Shared between onBindViewHolder and showLastTime; it holds the time of the most recent bind,
     * not of when the list was loaded.
     */
    private Date currentDate;

    public NotificationAdapter() {
        this.dataList = new ArrayList<>();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        Log.e(TAG, " ---- onCreateViewHolder() ");

        mContext = parent.getContext();

        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_notification, parent,false));
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        Log.e(TAG, " ---- onBindViewHolder() ");

        Body body = dataList.get(position);

        holder.tvNoti.setText(body.getMessage());

        //------- GET THE CURRENT DATE -------------

        // Taken at each bind, so rows bound later through recycled holders show their age now.
        currentDate = Calendar.getInstance().getTime();

        // If converting or formatting the date throws, the stack trace is printed and the time
        // text is cleared, so it never shows another row's time.
        try{
            holder.tvTimeNoti.setText(showLastTime(body.getUpdateDate()));
        }
        catch (Exception e){
            e.printStackTrace();
            holder.tvTimeNoti.setText("");
        }

    }

    @Override
    public int getItemCount() {

        if(dataList != null){

            return this.dataList.size();
        }

        return 0;
    }

    /**
     * Keeps the same list instance and swaps its contents; passing an empty list has the same
     * effect as clearData.
     */
    public synchronized void addData(List<Body> dataList) {

        this.dataList.clear();

        this.dataList.addAll(dataList);

        notifyDataSetChanged();

    }

    /**
     * Empties the rows and redraws; the list object itself is kept for later addData calls.
     */
    public void clearData() {

        if(this.dataList != null){
            this.dataList.clear();
        }

        notifyDataSetChanged();
    }

    /**
     * Returns "" for a null or empty date. Otherwise it converts the UTC string to a local Date,
     * measures the gap to currentDate with CommonUtils.printDifference and wraps the result, so a
     * difference text T becomes "Last changed T ago".
     */
    private String showLastTime(String dateStr){

        Log.e(TAG," --- initUtcTime = " + dateStr);

        if(!TextUtils.isEmpty(dateStr)){

            //------ CONVERT UTC TIME TO LOCAL TIME ---------------

            Date initDate = CommonUtils.getUTCToLocalDate(dateStr);

            // From here on currentDate must already hold a value set by onBindViewHolder, since
            // this method never assigns it.
            Log.e(TAG," --- initDate = " + initDate);
            Log.e(TAG," --- currentDate = " + currentDate);

            //------ GET DIFFERENCE --------------------

            String difference = CommonUtils.printDifference(initDate,currentDate);

            Log.e(TAG," --- difference = " + difference);


            return "Last changed "+  difference +" ago";
        }

        return "";
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private CardView cardView;
        private ImageView img;
        private TextView tvNoti,tvTimeNoti;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            cardView = itemView.findViewById(R.id.cv_noti);
            img = itemView.findViewById(R.id.img_noti);
            tvNoti = itemView.findViewById(R.id.tv_noti);
            tvTimeNoti = itemView.findViewById(R.id.tv_time_noti);
        }
    }
}
