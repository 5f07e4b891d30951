/*
 * Shows the signed-in user's points ranking. The points come from the "point" intent extra, and
 * the avatar and nickname come from the saved login user. The user's rank and the list of other
 * users' ranks come from one server request made in init. Tapping a row opens UserDetailActivity
 * for that user.
 */
package com.zalvatec.zalvatec.activity.points;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.activity.UserDetailActivity;
import com.zalvatec.zalvatec.adapter.RankingAdapter;
import com.zalvatec.zalvatec.base.BaseActivity;
import com.zalvatec.zalvatec.data.AppPrefs;
import com.zalvatec.zalvatec.data.HttpSubscriber;
import com.zalvatec.zalvatec.data.YataoApiClient;
import com.zalvatec.zalvatec.entity.OtherRank;
import com.zalvatec.zalvatec.entity.PointsRanking;
import com.zalvatec.zalvatec.entity.SelfRank;
import com.zalvatec.zalvatec.entity.User;
import com.zalvatec.zalvatec.thirdwrap.glide.CircleBorderTransformation;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 用户积分排名
 */
public class RankingActivity extends BaseActivity {
    @BindView(R.id.status)
    View status;
    @BindView(R.id.rankingTv)
    TextView rankingTv;
    @BindView(R.id.pointsTv)
    TextView pointsTv;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.avatar)
    ImageView avatar;
    @BindView(R.id.name)
    TextView name;
    private RankingAdapter rankingAdapter;
    private List<OtherRank> otherRanks = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.ranking_activity);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init() {
        super.init();
        setTitleHigh(status);
        Intent intent = getIntent();
        if (intent != null) {
            // The points text is taken as given from the launching intent, not from the ranking
            // response.
            pointsTv.setText(intent.getStringExtra("point"));
        }
        User loginUser = AppPrefs.getLoginUser();
        // With no saved login user, the avatar and name views keep their layout defaults.
        if (loginUser != null) {
            // The placeholder shows while the image loads; the avatar is then drawn with a
            // circular border in light grey.
            Glide.with(this).load(loginUser.avatar).placeholder(R.drawable.default_avatar_circle)
                    .transform(new CircleBorderTransformation(this, 1, Color.parseColor("#eeeeee")))
                    .into(avatar);
            name.setText(loginUser.nickname);
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        rankingAdapter = new RankingAdapter(otherRanks);
        recyclerView.setAdapter(rankingAdapter);
        // The listener indexes otherRanks, the same list the adapter was built with, so a position
        // maps to the entry that row shows.
        rankingAdapter.setRankClickListener(new RankingAdapter.OnRankClickListener() {
            @Override
            public void onRankClick(int position) {
                Intent intent = new Intent();
                // The user id is turned into a String by concatenating it with an empty string, so
                // the detail screen receives it as a string extra.
                intent.putExtra("user_id", otherRanks.get(position).user_id + "");
                intent.setClass(RankingActivity.this, UserDetailActivity.class);
                startActivity(intent);
            }
        });

        noteFragmentStateNotSaved();
    }

    private void noteFragmentStateNotSaved() {
        YataoApiClient.getInstance().getPointsRanking(new HttpSubscriber<PointsRanking>(this) {
            @Override
            protected void onSuccess(PointsRanking data, String message) {
                if (data != null) {
                    // Without a self_rank in the response the rank text shows "--".
                    if (data.self_rank != null) {
                        SelfRank selfRank = data.self_rank;
                        rankingTv.setText(selfRank.rank + "");
                    } else {
                        rankingTv.setText("--");
                    }
                    // Clearing before adding makes a reload replace the rows; a null points_rank
                    // leaves the list empty rather than stale.
                    otherRanks.clear();
                    if (data.points_rank != null) {
                        otherRanks.addAll(data.points_rank);
                    }
                    rankingAdapter.notifyDataSetChanged();
                }
            }

            @Override
            protected void onFailure(String message) {
                showToast(message);
            }

            @Override
            protected void onUnauthorized(String message) {

            }

            @Override
            protected void onException(Throwable e) {
                // Exceptions show a generic error string instead of the throwable's message.
                showToast(R.string.request_error);
            }
        });
    }
}
