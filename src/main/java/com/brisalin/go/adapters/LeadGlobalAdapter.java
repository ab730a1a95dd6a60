/*
 * Lists players on the global leaderboard. Each row shows a Glide-loaded profile picture, the
 * username and the coin count. Its contents are set only through addData, which swaps the full
 * list and redraws every row.
 */
package com.brisalin.go.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.brisalin.go.R;
import com.brisalin.go.apis.pojos.leaderboard_global_pojo.Body;

import java.util.ArrayList;
import java.util.List;

public class LeadGlobalAdapter extends RecyclerView.Adapter<LeadGlobalAdapter.ViewHolder> {

    private static final String TAG = "LeadGlobalAdapter";

    /**
     * Assigned from the parent view in onCreateViewHolder and used by Glide in onBindViewHolder;
     * creation of a holder precedes its binding, so it is set by then.
     */
    private Context mContext;
    private List<Body> dataList;

    public LeadGlobalAdapter() {
        this.dataList = new ArrayList<>();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        mContext = parent.getContext();

        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_leaderboard, parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        Body body = dataList.get(position);

        // A null picture value becomes the string "null" through concatenation; profile_place
        // serves as both placeholder and error image, and the request times out after 40000 ms.
        Glide.with(mContext).load(""+body.getProfilePicture()).timeout(40000).placeholder(R.drawable.profile_place).error(R.drawable.profile_place).into(holder.img);

        holder.tvName.setText(body.getUsername());
        // The "" prefix converts the coin value to a String before it is shown.
        holder.tvPoints.setText(""+body.getUzCoin());



    }

    @Override
    public int getItemCount() {

        if(dataList != null){

            return this.dataList.size();
        }

        return 0;
    }

    /**
     * Keeps the same list object and replaces its contents, so the list is never null; passing an
     * empty list shows no rows.
     */
    public synchronized void addData(List<Body> dataList) {

        this.dataList.clear();

        this.dataList.addAll(dataList);

        notifyDataSetChanged();

    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView img;
        private TextView tvBadgeCount,tvName,tvPoints;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            img = itemView.findViewById(R.id.img_lead_item);
            tvBadgeCount = itemView.findViewById(R.id.tv_badge_lead_item);
            tvName = itemView.findViewById(R.id.tv_name_lead_item);
            tvPoints = itemView.findViewById(R.id.tv_points_lead_item);
        }
    }
}
