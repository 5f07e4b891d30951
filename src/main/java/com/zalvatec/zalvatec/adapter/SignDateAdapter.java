/*
 * Lists sign-in days, each showing its points as "+N" and its day with a 天 suffix, styled by
 * whether the day is signed, and can play a single fading "+points" label over today's signed row.
 * enableAnimation sets a flag that the next bind of a row marked both today and signed consumes;
 * any other bind leaves it set. The extra label shows beside the points label only when
 * extra_point is positive. Data flows from the list through onBindViewHolder into the holder's
 * bind, which also reads and clears the adapter's flag.
 */
package com.zalvatec.zalvatec.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.entity.SignDate;

import java.util.List;

public class SignDateAdapter extends RecyclerView.Adapter {

    /**
     * Stored as given; a null list yields zero rows.
     */
    private List<SignDate> dates;

    // when set, today's signed item plays the points animation once on its next bind
    private boolean animationPending = false;

    public SignDateAdapter(List<SignDate> dates) {
        this.dates = dates;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.sign_date_adapter,parent,false));
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The position is below getItemCount, so the list is non-null here.
        SignDate date = dates.get(position);
        if (holder instanceof ItemViewHolder) {
            ((ItemViewHolder) holder).bind(date,position);
        }
    }

    @Override
    public int getItemCount() {
        return dates != null ? dates.size() : 0;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.intergrationTv)
        TextView intergrationTv;
        @BindView(R.id.signDayTv)
        TextView signDayTv;
        @BindView(R.id.addPoints)
        TextView addPoints;
        @BindView(R.id.addMorePoints)
        TextView addMorePoints;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }

        public void bind(final SignDate date,int position) {
            if(date != null){
                // Set for every row whatever its sign state, e.g. point 5 shows "+5".
                intergrationTv.setText("+"+date.point);
                // Only has_sign equal to 1 takes the signed style; any other value takes the
                // unsigned branch.
                if (date.has_sign == 1) {
                    intergrationTv.setBackgroundResource(R.drawable.bg_ff9ea8_circle);
                    signDayTv.setTextColor(Color.parseColor("#ff8793"));
                    intergrationTv.setTextColor(Color.WHITE);

                    // Both conditions are needed; other signed rows take the else branch and hide
                    // the labels, so a recycled view does not keep showing them.
                    if(date.is_today == 1 && animationPending){

                        addPoints.setVisibility(View.VISIBLE);
                        // Fades from fully opaque to transparent over 3000 ms; the same object
                        // drives both labels so they fade together.
                        AlphaAnimation alphaAnimation = new AlphaAnimation(1,0);
                        alphaAnimation.setDuration(3000);
                        addPoints.startAnimation(alphaAnimation);

                        // Zero or negative extra removes the label with GONE; e.g. extra_point 2
                        // shows "+2".
                        if(date.extra_point > 0){
                            addMorePoints.setVisibility(View.VISIBLE);
                            addMorePoints.setText("+" + date.extra_point);
                            addMorePoints.startAnimation(alphaAnimation);
                        }else {
                            addMorePoints.setVisibility(View.GONE);
                        }
                        addPoints.setText("+"+date.point);


                        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                // INVISIBLE hides the labels after the fade but keeps their layout
                                // space.
                                addPoints.setVisibility(View.INVISIBLE);
                                addMorePoints.setVisibility(View.INVISIBLE);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });

                        // Clearing the flag limits the animation to one bind; a later rebind of
                        // today's row hides the labels instead.
                        animationPending = false;

                    }else {
                        addPoints.setVisibility(View.INVISIBLE);
                        addMorePoints.setVisibility(View.INVISIBLE);
                    }

                }else {
                    intergrationTv.setBackgroundResource(R.drawable.bg_ddf9f3_circle);
                    signDayTv.setTextColor(Color.parseColor("#999999"));
                    intergrationTv.setTextColor(Color.parseColor("#83cabb"));
                }
                // For example day 3 shows "3天".
                signDayTv.setText(date.day+"天");
            }
        }
    }


    /**
     * Has effect only on a later bind of today's signed row, which then plays the fade and clears
     * the flag.
     */
    public void enableAnimation(){

        animationPending = true;
    }
}
