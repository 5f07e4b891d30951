/*
 * Shows a paged feed of talk posts with pull-to-refresh and load-more, a title tap that scrolls to
 * the top, and an add button that asks for login first. The view is inflated and wired once and
 * then reused, with the first refresh posted half a second later. Refresh goes through init to
 * loadTalks(true), and load-more goes to loadTalks(false). loadTalks sends the page number and
 * lastId, appends the returned posts to talks, and records the user ids found in posts, comments
 * and replies. EventBus events from elsewhere in the app trigger a reload, a rebind, or the
 * removal of a deleted post.
 */
package com.zalvatec.zalvatec.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;
import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.activity.AddTalkActivity;
import com.zalvatec.zalvatec.activity.LoginActivity;
import com.zalvatec.zalvatec.adapter.TalkAdapter;
import com.zalvatec.zalvatec.base.BaseFragment2;
import com.zalvatec.zalvatec.component.MyRecycleView;
import com.zalvatec.zalvatec.data.AppPrefs;
import com.zalvatec.zalvatec.data.HttpSubscriber;
import com.zalvatec.zalvatec.data.YataoApiClient;
import com.zalvatec.zalvatec.entity.AppBaseData;
import com.zalvatec.zalvatec.entity.Comment;
import com.zalvatec.zalvatec.entity.TalkEntity;
import com.zalvatec.zalvatec.event.GapHolder;
import com.zalvatec.zalvatec.event.PaddingHolder;
import com.zalvatec.zalvatec.event.TalkHolder;
import com.zalvatec.zalvatec.layoutmanager.FastScrollLinearLayoutManager;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TalkPage extends BaseFragment2 implements View.OnClickListener {
    private final String tag = TalkPage.class.getName();
    @BindView(R.id.recycler_view)
    MyRecycleView recyclerView;
    @BindView(R.id.btn_add)
    View mBtnAdd;
    @BindView(R.id.title)
    RelativeLayout titleBar;
    @BindView(R.id.no_net_lin)
    LinearLayout noNetLin;
    /**
     * Backing list shared with TalkAdapter; it is cleared on a successful refresh, appended to by
     * each page, and pruned by onReleaseDelTalk.
     */
    List<TalkEntity> talks = new ArrayList<>();
    private final int pageSize = 10;
    private int page = 1;
    private TalkAdapter talkAdapter;
    /**
     * Cleared at the start of each loadTalks and refilled from the page just received, with
     * duplicates kept.
     */
    private List<Integer> userIds = new ArrayList<>();
    private LRecyclerViewAdapter wrapperAdapter;
    private View contentView;//第一次创建时，view为null，不为空时，说明已经创建过了，无需再次加载布局
    /**
     * Sent with every talk request. It is set from the first post of each non-empty load-more page
     * and reset to empty after a successful refresh, so a refresh request still carries the last
     * value set.
     */
    private String lastId = "";
    /**
     * Tag colours read from the cached app base data and passed to TalkAdapter.
     */
    private List<String> tagColors = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Later calls return the cached view as it is, so listeners and the adapter are set up
        // once per fragment instance.
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.page_talk, container, false);
            ButterKnife.bind(this, contentView);
            FastScrollLinearLayoutManager linearLayoutManager = new FastScrollLinearLayoutManager(getContext());
            recyclerView.setLayoutManager(linearLayoutManager);
            String appBaseStr = AppPrefs.getAppBaseCache();
            Gson gson = new Gson();
            Type appBaseType = new TypeToken<AppBaseData>() {
            }.getType();
            // If parsing yields null or there is no Android tag colour list, tagColors stays empty
            // and the adapter gets an empty list.
            AppBaseData appBase = gson.fromJson(appBaseStr, appBaseType);
            if (appBase != null && appBase.tag_color_list_android != null) {
                tagColors.addAll(appBase.tag_color_list_android);
            }
            talkAdapter = new TalkAdapter(talks, tagColors);
            wrapperAdapter = new LRecyclerViewAdapter(talkAdapter);
            recyclerView.setAdapter(wrapperAdapter);
            recyclerView.setLoadMoreEnabled(true);
            recyclerView.setOnRefreshListener(new com.github.jdsjlzx.interfaces.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // init runs loadTalks(true), so a pull starts again from page 1.
                    init();
                }
            });
            recyclerView.setOnLoadMoreListener(new com.github.jdsjlzx.interfaces.OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    loadTalks(false);
                }
            });
            recyclerView.setFooterViewColor(R.color.main, R.color.main, R.color.white);
            mBtnAdd.setOnClickListener(this);
            titleBar.setOnClickListener(this);
            noNetLin.setOnClickListener(this);
            // The first refresh is delayed by 500 ms rather than run during view creation.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    recyclerView.refresh();
                }
            }, 500);
        }
        return contentView;
    }

    private void loadTalks(final boolean refresh) {
        // Example: a refresh requests page 1 and a load-more then asks for page 2; if that fails,
        // page returns to 1 so the next load-more asks for 2 again.
        userIds.clear();
        if (refresh) {
            recyclerView.setLoadMoreEnabled(true);
            this.page = 1;
        } else {
            this.page++;
        }
        YataoApiClient.getInstance().getTalkList(this.page, this.pageSize, this.lastId,
                new HttpSubscriber<List<TalkEntity>>() {
                    @Override
                    protected void onSuccess(List<TalkEntity> res, String userAgent) {
                        if (refresh) {
                            talks.clear();
                            lastId = "";
                        }
                        // With nothing returned and nothing already shown, the placeholder
                        // replaces the list and the method returns before load-more is changed.
                        if (res == null || res.size() == 0) {
                            res = new ArrayList<>();
                            if (talks.size() == 0) {
                                noNetLin.setVisibility(View.VISIBLE);
                                recyclerView.setVisibility(View.GONE);
                                return;
                            }
                        } else {
                            // Only load-more pages move lastId, and they use the first post of the
                            // page.
                            if (!refresh) {
                                TalkEntity lastTalk = res.get(0);
                                lastId = "" + lastTalk.id;
                            }
                        }
                        noNetLin.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        // An empty page over existing rows also arrives here with size 0, so
                        // load-more is switched off.
                        if (res.size() < pageSize) {
                            recyclerView.setLoadMoreEnabled(false);
                        }
                        // userIdSb appends an id with a trailing comma only when its text is not
                        // already in the builder; for author ids 5, 7, 5 it ends as "5,7,".
                        StringBuilder userIdSb = new StringBuilder();
                        for (TalkEntity item : res) {
                            if (userIdSb.indexOf("" + item.dz_user_id) == -1) {
                                userIdSb.append(item.dz_user_id);
                                userIdSb.append(",");
                            }
                            userIds.add(item.dz_user_id);
                            // Comment authors, and the author of each comment's reply when there
                            // is one, are gathered the same way.
                            if (item.comments != null && item.comments.size() > 0) {
                                for (Comment comment : item.comments) {
                                    if (userIdSb.indexOf("" + comment.dz_user_id) == -1) {
                                        userIdSb.append(comment.dz_user_id);
                                        userIdSb.append(",");
                                    }
                                    userIds.add(comment.dz_user_id);
                                    if (comment.reply != null) {
                                        if (userIdSb.indexOf("" + comment.reply.dz_user_id) == -1) {
                                            userIdSb.append(comment.reply.dz_user_id);
                                            userIdSb.append(",");
                                        }
                                        userIds.add(comment.reply.dz_user_id);
                                    }
                                }
                            }
                        }
                        talks.addAll(res);
                        wrapperAdapter.notifyDataSetChanged();
                    }

                    @Override
                    protected void onFailure(String reason) {
                        // Unlike the success path, any failure hides the list behind the
                        // placeholder, even on a load-more with rows already loaded.
                        if (!refresh) page--;
                        noNetLin.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                        showToast(reason);
                    }

                    @Override
                    protected void onException(Throwable e) {
                        if (!refresh) page--;
                        recyclerView.refreshComplete(1);
                        noNetLin.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                        showToast(R.string.request_error);
                    }

                    @Override
                    protected void onUnauthorized(String message) {

                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        recyclerView.refreshComplete(1);
                    }
                });
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the clicked view's id; the views registered in onCreateView are the title
        // bar, the placeholder and the add button.
        switch (view.getId()) {
            case R.id.title:
                recyclerView.smoothScrollToPosition(0);
                break;
            case R.id.no_net_lin:
                recyclerView.refresh();
                break;
            case R.id.btn_add:
                MobclickAgent.onEvent(getActivity(),
                        getResources().getString(R.string.talk_add_talk));
                // Without a logged-in user, the add button opens login instead of the compose
                // screen.
                if (AppPrefs.getLoginUser() == null) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), AddTalkActivity.class));
                }
                break;
        }
    }

    @Override
    protected void init() {
        loadTalks(true);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration is guarded because onStart runs again after each stop, while unregistering
        // happens only in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReleaseSuccess(GapHolder gap) {
        // A GapHolder event reloads the feed from page 1.
        recyclerView.refresh();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReleaseCommonSuccess(PaddingHolder holder) {
        // A PaddingHolder event only rebinds the rows already loaded.
        wrapperAdapter.notifyDataSetChanged();
    }

    //删除说说
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReleaseDelTalk(TalkHolder holder) {
        // When the event carries a post, that post is removed from talks by equals and the feed is
        // then reloaded; without one, the rows are only rebound.
        if (holder.talk != null) {
            talks.remove(holder.talk);
            recyclerView.refresh();
        } else {
            wrapperAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Used only to post the delayed first refresh; its handleMessage acts on no message codes.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            }
        }
    };

}
