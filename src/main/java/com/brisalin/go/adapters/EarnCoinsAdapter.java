/*
 * Shows earn-coin cards from a list of EarnItemModel, each with image, title and text, and
 * forwards a card tap as its title to an RvItemClick. The "Rate Us" and "Like Us On FB" cards show
 * the redeemed string instead of their own text once the matching preference flag equals 1. The
 * same list therefore renders differently depending on stored user state.
 */
package com.brisalin.go.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brisalin.go.R;
import com.brisalin.go.activities.earn_coin.EarnItemModel;
import com.brisalin.go.utils.RvItemClick;
import com.brisalin.go.utils.BrisalinPreferences;

import java.util.ArrayList;

public class EarnCoinsAdapter extends RecyclerView.Adapter<EarnCoinsAdapter.ViewHolder> {

   private static final String TAG = "EarnCoinsAdapter";

    private Context mContext;
    /**
     * The caller's list itself is held, not a copy, so later edits to it show up once the adapter
     * is notified.
     */
    private ArrayList<EarnItemModel> earnModelList;
    /**
     * Must be set through setClickListener before any card is tapped, because the tap handler
     * calls it without a null check.
     */
    private RvItemClick clickListener;

    public EarnCoinsAdapter(Context mContext, ArrayList<EarnItemModel> earnModelList) {
        this.mContext = mContext;
        this.earnModelList = earnModelList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        Log.e(TAG, " ------ onCreateViewHolder() ");

        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_earn_coin, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        Log.e(TAG, " ------ onBindViewHolder() ");

        EarnItemModel model = earnModelList.get(position);

        holder.cardImage.setImageResource(model.getImgDrawable());

        holder.tvTitle.setText(model.getTitle());

        // Titles are compared exactly; for example, status 1 with title "Rate Us" shows redeemed,
        // while a card titled "Rate us" keeps its own text.
        if((BrisalinPreferences.getRatingStatus(mContext)== 1) && model.getTitle().equals("Rate Us")){
            holder.tvText.setText(mContext.getResources().getString(R.string.redeemed));
        }
        else if((BrisalinPreferences.getFbLike(mContext)== 1) &&  model.getTitle().equals("Like Us On FB")){
            holder.tvText.setText(mContext.getResources().getString(R.string.redeemed));
        }
        else {
            holder.tvText.setText(model.getText());
        }

        holder.cardImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public synchronized void onClick(View v) {

                // Only the title is passed, so listeners tell cards apart by that string.
                clickListener.onClick(model.getTitle());
            }
        });
    }

    @Override
    public int getItemCount() {

        if(earnModelList != null){
            return this.earnModelList.size();
        }

        return 0;
    }

    public synchronized void setClickListener(RvItemClick clickListener) {
        this.clickListener = clickListener;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvTitle,tvText;
        private ImageView cardImage;

        ViewHolder(View itemView) {
            super(itemView);

            cardImage = itemView.findViewById(R.id.card_image);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvText = itemView.findViewById(R.id.tv_amount);
        }
    }
}
