/*
 * Lists ranking rows in a RecyclerView, one ranking_adapter layout per OtherRank. Each row shows
 * the avatar, nickname and point total. Ranks 1 to 3 get a medal image, and every other rank shows
 * its number as text. ItemViewHolder.bind fills a row from the rank at its position and sends taps
 * to the listener given through setRankClickListener. formatScore strips a trailing ".0" from the
 * point string.
 */
package com.zalvatec.zalvatec.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.entity.OtherRank;
import com.zalvatec.zalvatec.thirdwrap.glide.CircleCropTransformation;

import java.util.List;

/**
 * 排行榜adapter
 */
public class RankingAdapter extends RecyclerView.Adapter {
    /**
     * Backing list, held by reference. A null list is treated as empty by getItemCount.
     */
    private List<OtherRank> ranks;

    public RankingAdapter(List<OtherRank> ranks) {
        this.ranks = ranks;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ranking_adapter, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The list is read before the holder type is checked. The position must therefore be a
        // valid index even though every holder here is an ItemViewHolder.
        OtherRank rank = ranks.get(position);
        if (holder instanceof ItemViewHolder) {
            ((ItemViewHolder) holder).bind(rank, position);
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so onBindViewHolder is never asked for an element.
        return ranks != null ? ranks.size() : 0;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.numTv)
        TextView numTv;
        @BindView(R.id.avatar)
        ImageView avatar;
        @BindView(R.id.name)
        TextView name;//用户昵称
        @BindView(R.id.points)
        TextView points;//获得积分
        @BindView(R.id.numIg)
        ImageView numIg;//前三名奖牌
        @BindView(R.id.mainRl)
        RelativeLayout mainRl;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }

        /**
         * A null rank leaves the row showing whatever a recycled holder last displayed.
         */
        public void bind(final OtherRank rank, final int position) {
            if (rank != null) {
                mainRl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is the value captured when this row was bound, and it is
                        // reported to the listener from setRankClickListener.
                        rankClickListener.onRankClick(position);
                    }
                });

                //用户头像
                Glide.with(itemView.getContext())
                        .load(rank.avatar)
                        .placeholder(R.drawable.default_avatar_circle)
                        .transform(new CircleCropTransformation(itemView.getContext()))
                        .into(avatar);
                name.setText(rank.nickname);//用户昵称

                //获取点数并格式化
                String point = rank.point+"";
                // Only point strings with a dot go through formatScore. For example, 12.0 prints
                // as "12.0" and becomes "12", while 12.5 stays "12.5".
                if (point.contains(".")){
                    point = formatScore(rank.point+"");
                }
                points.setText(point);

                // Both numTv and numIg have their visibility set in every branch, so a recycled
                // row never keeps a medal or a number from an earlier rank.
                if (rank.rank == 1){
                    numTv.setVisibility(View.GONE);
                    numIg.setVisibility(View.VISIBLE);
                    Glide.with(itemView.getContext())
                            .load(R.drawable.points_ranking_1)
                            .into(numIg);
                }else if (rank.rank == 2){
                    numTv.setVisibility(View.GONE);
                    numIg.setVisibility(View.VISIBLE);
                    Glide.with(itemView.getContext())
                            .load(R.drawable.points_ranking_2)
                            .into(numIg);
                }else if (rank.rank == 3){
                    numTv.setVisibility(View.GONE);
                    numIg.setVisibility(View.VISIBLE);
                    Glide.with(itemView.getContext())
                            .load(R.drawable.points_ranking_3)
                            .into(numIg);
                }else{
                    numTv.setVisibility(View.VISIBLE);
                    numIg.setVisibility(View.GONE);
                    numTv.setText(rank.rank+"");
                }
            }
        }
    }

    /**
     * The input must contain a dot, or strs[1] does not exist; the caller checks for this. The
     * split uses an escaped dot because split takes a regex. "7.0" gives ["7","0"] and returns
     * "7", while "7.25" is returned unchanged.
     */
    private String formatScore(String scroeStr){

        String[] strs = scroeStr.split("\\.");
        if (strs[1].equals("0")){
            return strs[0];
        }else
            return scroeStr;
    }

    public interface OnRankClickListener {
        void onRankClick(int position);
    }

    /**
     * Receives row taps and is set through setRankClickListener.
     */
    private OnRankClickListener rankClickListener;

    public void setRankClickListener(OnRankClickListener rankClickListener) {
        this.rankClickListener = rankClickListener;
    }


}
