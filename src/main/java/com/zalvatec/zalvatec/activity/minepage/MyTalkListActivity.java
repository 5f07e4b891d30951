/*
 * Shows a paged, pull-to-refresh list of talk posts: either the talks found for a user passed in
 * the launching Intent or, when there is none, the general paged list. init sets up the adapter,
 * the share and video callbacks, and the refresh and load-more listeners, then starts the first
 * refresh after a short delay. Every refresh or load-more goes through loadData, whose callbacks
 * clear or append to talkList, which MyTalkAdapter reads. EventBus events, received between
 * onStart and onDestroy, either redraw the list or remove a deleted talk and reload from page one.
 */
package com.zalvatec.zalvatec.activity.minepage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.activity.LoginActivity;
import com.zalvatec.zalvatec.adapter.MyTalkAdapter;
import com.zalvatec.zalvatec.base.BaseActivity;
import com.zalvatec.zalvatec.component.CommonPalyer;
import com.zalvatec.zalvatec.component.MyRecycleView;
import com.zalvatec.zalvatec.component.NoDataView3;
import com.zalvatec.zalvatec.component.dialog.ShareDialog;
import com.zalvatec.zalvatec.data.AppPrefs;
import com.zalvatec.zalvatec.data.HttpSubscriber;
import com.zalvatec.zalvatec.data.YataoApiClient;
import com.zalvatec.zalvatec.entity.AppBaseData;
import com.zalvatec.zalvatec.entity.Comment;
import com.zalvatec.zalvatec.entity.ShareModel;
import com.zalvatec.zalvatec.entity.TalkEntity;
import com.zalvatec.zalvatec.entity.User;
import com.zalvatec.zalvatec.entity.VideoInfo;
import com.zalvatec.zalvatec.event.PaddingHolder;
import com.zalvatec.zalvatec.event.TalkHolder;
import com.zalvatec.zalvatec.layoutmanager.FastScrollLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyTalkListActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.recycler_view)
    MyRecycleView recyclerView;
    @BindView(R.id.noDataLin)
    NoDataView3 noDataView;
    @BindView(R.id.status)
    View status;

    private User user;

    /**
     * Backing list shared with MyTalkAdapter. loadData's callbacks clear it and append to it, and
     * onReleaseDelTalk removes from it; each change is followed by a notify on recyclerAdapter.
     */
    List<TalkEntity> talkList = new ArrayList<>();
    private MyTalkAdapter adapter;
    /**
     * Wraps adapter for the refreshing recycler view, and every data-change notification in this
     * class goes through this wrapper.
     */
    private LRecyclerViewAdapter recyclerAdapter;
    /**
     * Sent as the page size of each request and also used as the end-of-paging threshold: a page
     * with fewer items than this means there are no more pages.
     */
    private final int pageSize = 10;
    /**
     * Page index that starts at 1. It is reset to 1 on refresh and incremented before each
     * load-more request is sent.
     */
    private int pageNumber = 1;
    /**
     * Collects the poster, commenter and reply-author ids from the latest response, duplicates
     * included, and is cleared at the start of every loadData call.
     */
    private List<Integer> userIds = new ArrayList<>();

    private Context context = MyTalkListActivity.this;
    private AppBaseData appBaseData;
    /**
     * Tag colours taken from the cached app base data and handed to the adapter. The list stays
     * empty when the cache parses to null or has no colour list.
     */
    private List<String> tagColors = new ArrayList<>();
    private ShareDialog shareDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_talk_list);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init() {
        super.init();
        ButterKnife.bind(this);

        // The user extra is optional. When it is absent, user stays null and loadData asks for the
        // general talk list instead of one user's talks.
        Intent intent = getIntent();
        if (intent != null) {
            user = (User) intent.getSerializableExtra("user");
        }

        FastScrollLinearLayoutManager layoutManager = new FastScrollLinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);

        // Parses the cached app base JSON. A null result only leaves tagColors empty.
        String appCache = AppPrefs.getAppBaseCache();
        appBaseData = new Gson().fromJson(appCache, new TypeToken<AppBaseData>() {
        }.getType());
        if (appBaseData != null) {
            if (appBaseData.tag_color_list_android != null) {
                tagColors.addAll(appBaseData.tag_color_list_android);
            }
        }

        adapter = new MyTalkAdapter(talkList, tagColors);
        recyclerAdapter = new LRecyclerViewAdapter(adapter);
        // Sharing builds a ShareModel from the talk: its message as the title, share_url as the
        // link, and object name "doing" with the talk id. The first thumbnail becomes the cover
        // only when the thumbnail list is non-empty.
        adapter.setShareListener(new MyTalkAdapter.ShareListener() {
            @Override
            public void onShare(TalkEntity talkEntity) {
                ShareModel shareModel = new ShareModel();
                shareModel.shareType = 1;
                shareModel.title = talkEntity.message;
                shareModel.url = talkEntity.share_url;
                shareModel.object_name = "doing";
                shareModel.object_id = talkEntity.id;
                if (talkEntity.image_min_urls.size() > 0) {
                    shareModel.cover = talkEntity.image_min_urls.get(0);
                }
                shareDialog = new ShareDialog(MyTalkListActivity.this, shareModel);
                shareDialog.show();
            }
        });
        // Tapping a video opens CommonPalyer, passing the video URL under the extra key
        // "paly_url".
        adapter.setVideoClickListener(new MyTalkAdapter.VideoClickListener() {
            @Override
            public void onVideoClick(VideoInfo vurl) {
                Intent intent = new Intent();
                intent.setClass(context, CommonPalyer.class);
                intent.putExtra("paly_url", vurl.video_url);
                startActivity(intent);
            }
        });
        recyclerView.setAdapter(recyclerAdapter);
        recyclerView.setLoadMoreEnabled(true);
        // Pull-to-refresh reloads from page 1, and reaching the end of the list asks for the next
        // page.
        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(true);
            }
        });
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadData(false);
            }
        });
        recyclerView.setFooterViewColor(R.color.main, R.color.main, R.color.white);

        // The first load starts 500 ms after init, posted through handler. Calling refresh shows
        // the refresh state and fires the onRefresh listener above, which runs loadData(true).
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                recyclerView.refresh();
            }
        }, 500);
        // Tapping the empty-state picture retries the load from page 1.
        noDataView.setOnPicClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recyclerView.refresh();
            }
        });

        setTitleHigh(status);
    }

    /**
     * Requests one page and applies it in the subscriber callbacks. With refresh true it resets to
     * page 1 and turns load-more back on; otherwise it advances pageNumber first, so the first
     * load-more after a refresh asks for page 2. If a user was passed in, the request goes to
     * getTalksByKeyword with the user's id as a string; otherwise it goes to getTalkListByPage.
     * The two branches handle results the same way, except when the response is unauthorized.
     */
    private void loadData(final boolean refresh) {
        userIds.clear();
        if (refresh) {
            recyclerView.setLoadMoreEnabled(true);
            pageNumber = 1;
        } else {
            pageNumber++;
        }

        if (user != null) {
            YataoApiClient.getInstance().getTalksByKeyword(pageNumber, pageSize, "" + user.id, "",
                    new HttpSubscriber<List<TalkEntity>>() {
                        @Override
                        protected void onUnauthorized(String message) {
                            showToast(message);
                        }

                        @Override
                        protected void onSuccess(List<TalkEntity> talkEntities, String msg) {
                            // Old items are dropped only when a response succeeds. If that
                            // response carries a null list, talkList stays empty and the view
                            // visibility is not changed.
                            if (refresh) {
                                talkList.clear();
                                recyclerAdapter.notifyDataSetChanged();
                            }
                            if (talkEntities != null) {
                                noDataView.setVisibility(View.GONE);
                                recyclerView.setVisibility(View.VISIBLE);
                                // A short page ends paging. With pageSize 10, a response of 7
                                // talks turns load-more off, while exactly 10 talks leaves it on,
                                // and the next load-more asks for pageNumber + 1.
                                if (talkEntities.size() < pageSize) {
                                    recyclerView.setLoadMoreEnabled(false);
                                }
                                // Walks each talk, its comments and each comment's reply, adding
                                // every author id to userIds. sb gets an id followed by a comma
                                // only when that id's text is not already found in sb.
                                StringBuilder sb = new StringBuilder();
                                for (TalkEntity talkEntity : talkEntities) {
                                    if (sb.indexOf(talkEntity.dz_user_id + "") == -1) {
                                        sb.append(talkEntity.dz_user_id);
                                        sb.append(",");
                                    }
                                    userIds.add(talkEntity.dz_user_id);
                                    // 个人评论
                                    if (talkEntity.comments != null && talkEntity.comments.size() > 0) {
                                        for (Comment comment : talkEntity.comments) {
                                            if (sb.indexOf(comment.dz_user_id + "") == -1) {
                                                sb.append(comment.dz_user_id);
                                                sb.append(",");
                                            }
                                            userIds.add(comment.dz_user_id);
                                            if (comment.reply != null) {
                                                if (sb.indexOf(comment.reply.dz_user_id + "") == -1) {
                                                    sb.append(comment.reply.dz_user_id);
                                                    sb.append(",");
                                                }
                                                userIds.add(comment.reply.dz_user_id);
                                            }
                                        }
                                    }
                                }
                                // New items are appended after the existing ones, so load-more
                                // grows the list in page order.
                                talkList.addAll(talkEntities);
                                recyclerAdapter.notifyDataSetChanged();
                            }
                        }

                        @Override
                        protected void onException(Throwable obj) {
                            // An exception ends the refresh or load-more indicator and switches to
                            // the empty-state view, which hides any items already loaded.
                            recyclerView.refreshComplete(1);
                            noDataView.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                            showToast(R.string.request_error);
                        }

                        @Override
                        protected void onFailure(String msg) {
                            // A failure response shows the server's message and the empty-state
                            // view.
                            noDataView.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                            showToast(msg);
                        }

                        @Override
                        public void onComplete() {
                            // Ends the refresh or load-more indicator when the request completes.
                            super.onComplete();
                            recyclerView.refreshComplete(1);
                        }
                    });
        } else {
            YataoApiClient.getInstance().getTalkListByPage(pageNumber, pageSize,
                    new HttpSubscriber<List<TalkEntity>>() {
                        @Override
                        protected void onUnauthorized(String message) {
                            showToast(message);
                            // An unauthorized response for the general list shows the message and
                            // then sends the user to LoginActivity.
                            if (context != null) {
                                Intent intent = new Intent(context, LoginActivity.class);
                                startActivity(intent);
                            }
                        }

                        @Override
                        protected void onSuccess(List<TalkEntity> talkEntities, String msg) {
                            if (refresh) {
                                talkList.clear();
                                recyclerAdapter.notifyDataSetChanged();
                            }
                            if (talkEntities != null) {
                                noDataView.setVisibility(View.GONE);
                                recyclerView.setVisibility(View.VISIBLE);
                                if (talkEntities.size() < pageSize) {
                                    recyclerView.setLoadMoreEnabled(false);
                                }
                                StringBuilder sb = new StringBuilder();
                                for (TalkEntity talkEntity : talkEntities) {
                                    if (sb.indexOf(talkEntity.dz_user_id + "") == -1) {
                                        sb.append(talkEntity.dz_user_id);
                                        sb.append(",");
                                    }
                                    userIds.add(talkEntity.dz_user_id);
                                    // 个人评论
                                    if (talkEntity.comments != null && talkEntity.comments.size() > 0) {
                                        for (Comment comment : talkEntity.comments) {
                                            if (sb.indexOf(comment.dz_user_id + "") == -1) {
                                                sb.append(comment.dz_user_id);
                                                sb.append(",");
                                            }
                                            userIds.add(comment.dz_user_id);
                                            if (comment.reply != null) {
                                                if (sb.indexOf(comment.reply.dz_user_id + "") == -1) {
                                                    sb.append(comment.reply.dz_user_id);
                                                    sb.append(",");
                                                }
                                                userIds.add(comment.reply.dz_user_id);
                                            }
                                        }
                                    }
                                }
                                talkList.addAll(talkEntities);
                                recyclerAdapter.notifyDataSetChanged();
                            }
                        }

                        @Override
                        protected void onException(Throwable obj) {
                            recyclerView.refreshComplete(1);
                            noDataView.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                            showToast(R.string.request_error);
                        }

                        @Override
                        protected void onFailure(String msg) {
                            noDataView.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                            showToast(msg);
                        }

                        @Override
                        public void onComplete() {
                            super.onComplete();
                            recyclerView.refreshComplete(1);
                        }
                    });
        }
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The registration is guarded because onStart runs again each time the activity comes back
        // to the foreground while the earlier registration is still active. EventBus throws if the
        // same subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onStart, so main-thread event delivery stops once the
        // activity is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * A PaddingHolder event only redraws the current items and reloads no data.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReleaseCommonSuccess(PaddingHolder paddingHolder) {
        recyclerAdapter.notifyDataSetChanged();
    }

    /**
     * A TalkHolder that carries a talk removes it from talkList, matched by equals, and then
     * reloads from page 1. Without a talk, the list is only redrawn.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReleaseDelTalk(TalkHolder talkHolder) {
        if (talkHolder.talk != null) {
            talkList.remove(talkHolder.talk);
            recyclerView.refresh();
        } else {
            recyclerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Handler bound to the thread that creates the activity, used in init to post the delayed
     * first refresh.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
        }
    };
}
