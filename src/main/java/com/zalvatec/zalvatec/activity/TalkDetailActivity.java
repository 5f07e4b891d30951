/*
 * Shows one talk post, picked by the "doing_id" extra, in a refreshable list that TalkAdapter
 * draws with its comments. init reads tag colours from the cached base data and wires the adapter
 * and listeners. It then calls refresh(), which reaches loadDetail. Load-more also calls
 * loadDetail, and both reload the same single post, which replaces the list's only entry on
 * success. Tapping the post opens a share dialog, and tapping a video opens the player. A
 * PaddingHolder event redraws the list on the main thread while the activity is registered with
 * EventBus.
 */
package com.zalvatec.zalvatec.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.socialize.UMShareAPI;
import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.adapter.TalkAdapter;
import com.zalvatec.zalvatec.base.BaseActivity;
import com.zalvatec.zalvatec.component.CommonPalyer;
import com.zalvatec.zalvatec.component.MyRecycleView;
import com.zalvatec.zalvatec.component.dialog.ShareDialog;
import com.zalvatec.zalvatec.data.YataoApiClient;
import com.zalvatec.zalvatec.data.AppPrefs;
import com.zalvatec.zalvatec.data.HttpSubscriber;
import com.zalvatec.zalvatec.entity.AppBaseData;
import com.zalvatec.zalvatec.entity.Comment;
import com.zalvatec.zalvatec.entity.ShareModel;
import com.zalvatec.zalvatec.entity.TalkEntity;
import com.zalvatec.zalvatec.entity.VideoInfo;
import com.zalvatec.zalvatec.event.PaddingHolder;
import com.zalvatec.zalvatec.layoutmanager.MyLinearLayoutManager;
import com.zalvatec.zalvatec.util.TopActivityChecker;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TalkDetailActivity extends BaseActivity {
    /**
     * Holds at most one entry, the post being shown, because onSuccess clears it before adding.
     */
    List<TalkEntity> talks = new ArrayList<>();
    /**
     * User ids from the post, its comments and their replies, added on each successful load. It is
     * not cleared between loads.
     */
    private List<Integer> likedUserIds = new ArrayList<>();
    /**
     * Tag colour strings handed to the adapter. The list stays empty if the cache or its list is
     * absent.
     */
    private List<String> tagColors = new ArrayList<>();
    private String doingId;
    @BindView(R.id.recycler_view)
    MyRecycleView recyclerView;
    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.title)
    RelativeLayout title;
    @BindView(R.id.status)
    View status;
    private TalkAdapter talkAdapter;
    private LRecyclerViewAdapter wrapperAdapter;
    private ShareDialog shareDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_talk_detail);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init() {
        super.init();
        doingId =getIntent().getStringExtra("doing_id");
        recyclerView.setLayoutManager(new MyLinearLayoutManager(this));
        String baseStr = AppPrefs.getAppBaseCache();
        Gson gson = new Gson();
        // A null or empty cache string parses to null here, which the check below handles.
        AppBaseData appBaseData = gson.fromJson(baseStr,new TypeToken<AppBaseData>() {}.getType());
        if (appBaseData != null && appBaseData.tag_color_list_android != null) {
            tagColors.addAll(appBaseData.tag_color_list_android);
        }
        talkAdapter = new TalkAdapter(talks,tagColors);
        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadDetail(true);
            }
        });
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadDetail(false);
            }
        });
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        recyclerView.setFooterViewColor(R.color.main, R.color.main, R.color.white);
        wrapperAdapter = new LRecyclerViewAdapter(talkAdapter);
        recyclerView.setAdapter(wrapperAdapter);
        recyclerView.setLoadMoreEnabled(true);
        // Starts the first load at once through the refresh listener.
        recyclerView.refresh();

        talkAdapter.setTalkListener(new TalkAdapter.OnTalkClickListener() {
            @Override
            public void onTalkClick(TalkEntity talkEntity) {
                // The dialog is built from the first tapped post and reused on later taps.
                if (shareDialog == null) {
                    ShareModel shareModel = new ShareModel();
                    shareModel.shareType = 1;
                    shareModel.title = talkEntity.message;
                    shareModel.url = talkEntity.share_url;
                    shareModel.object_name = "doing";
                    shareModel.object_id = talkEntity.id;
                    // Only the first thumbnail, if there is one, becomes the share cover.
                    if (talkEntity.image_min_urls.size() > 0) {
                        shareModel.cover = talkEntity.image_min_urls.get(0);
                    }
                    shareDialog = new ShareDialog(TalkDetailActivity.this,shareModel);
                }
                shareDialog.show();
            }
        });

        talkAdapter.setVideoListener(new TalkAdapter.OnVideoClickListener() {
            @Override
            public void onVideoClick(VideoInfo videoInfo) {
                Intent intent = new Intent();
                intent.setClass(TalkDetailActivity.this, CommonPalyer.class);
                intent.putExtra("paly_url", videoInfo.video_url);
                startActivity(intent);
            }
        });
        //设置顶部留白
        setTitleHigh(status);
    }

    /**
     * Fetches the whole post by doingId on every call. The refresh flag only turns load-more back
     * on.
     */
    private void loadDetail(boolean refresh) {
        if (refresh) {
            recyclerView.setLoadMoreEnabled(true);
        }
        YataoApiClient.getInstance().getTalkDetail(doingId, new HttpSubscriber<TalkEntity>() {
            @Override
            protected void onFailure(String message) {
                recyclerView.refreshComplete(1);
                showToast(message);
            }

            @Override
            protected void onSuccess(TalkEntity talk, String message) {
                if (talk != null) {
                    talks.clear();
                    // builder gathers each user id once, comma-separated, by searching for the
                    // id's text before appending. This is a substring test. Example: after 12 it
                    // holds "12,", so a later id 2 counts as found and is not appended.
                    StringBuilder builder = new StringBuilder();
                    if (builder.indexOf(talk.dz_user_id+"") == -1) {
                        builder.append(talk.dz_user_id);
                        builder.append(",");
                    }
                    // likedUserIds takes every id, repeats included, whether or not builder
                    // already had it.
                    likedUserIds.add(talk.dz_user_id);

                    if (talk.comments != null && talk.comments.size() > 0) {
                        for (Comment comment:talk.comments) {
                            if (builder.indexOf(comment.dz_user_id+"") == -1) {
                                builder.append(comment.dz_user_id);
                                builder.append(",");
                            }
                            likedUserIds.add(comment.dz_user_id);

                            // A comment's reply, when present, adds its author's id too.
                            if (comment.reply != null) {
                                if (builder.indexOf(comment.reply.dz_user_id+"") == -1) {
                                    builder.append(comment.reply.dz_user_id);
                                    builder.append(",");
                                }
                                likedUserIds.add(comment.reply.dz_user_id);
                            }
                        }
                    }
                    talks.add(talk);
                    wrapperAdapter.notifyDataSetChanged();
                }
            }

            @Override
            protected void onException(Throwable e) {
                recyclerView.refreshComplete(1);
                showToast("服务器异常");
            }

            @Override
            protected void onUnauthorized(String s) {
                if (!TopActivityChecker.isActivityOnTop(TalkDetailActivity.this,"LoginActivity")) {
                    Intent intent = new Intent(TalkDetailActivity.this,LoginActivity.class);
                    startActivity(intent);
                }
            }
            @Override
            public void onComplete() {
                super.onComplete();
                // Stops the refresh indicator and redraws once the request completes.
                recyclerView.refreshComplete(1);
                wrapperAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registers only if not already registered. onStart runs on each return to the foreground,
        // and EventBus throws on a second registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters only on destroy, so events still arrive while the activity is stopped in the
        // background.
        EventBus.getDefault().unregister(this);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReleaseCommonSuccess(PaddingHolder holder) {
        wrapperAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Also passes every activity result on to UMShareAPI.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
