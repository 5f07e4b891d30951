/*
 * Shows a paged list of talk posts, either the signed-in user's own posts or those of a user
 * passed in the fragment arguments. onCreateView builds the view once, reads cached tag colours
 * for the adapter, wires share and video callbacks, and starts a delayed first refresh. A refresh
 * goes through init into loadData(true), and load more calls loadData(false); loadData picks one
 * of two API calls from the arguments and merges each page into a list that it shares with the
 * adapter. EventBus messages received while the fragment is registered either redraw the list or
 * remove a deleted post and refresh.
 */
package com.zalvatec.zalvatec.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.adapter.MyTalkAdapter;
import com.zalvatec.zalvatec.base.BaseFragment2;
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

/**
 * Registers with EventBus in onStart and unregisters in onDestroy, so the subscriber methods below
 * run on the main thread only while it is registered.
 */
public class MyTalkListFragment extends BaseFragment2 implements View.OnClickListener {

    private final String tag = MyTalkListFragment.class.getName();
    @BindView(R.id.recycler_view)
    MyRecycleView recyclerView;
    private View rootView;
    private MyTalkAdapter adapter;
    /**
     * Shared with the adapter and changed in place. Every change is followed by a notify on the
     * wrapper adapter.
     */
    List<TalkEntity> talks = new ArrayList<>();
    private final int pageSize = 10;
    /**
     * Starts at 1. loadData resets it on refresh and moves it forward on load more.
     */
    private int page = 1;
    /**
     * Set from the "user" argument. When present, its id is used as the user filter and takes
     * priority over userId.
     */
    private User user;
    /**
     * Read from the "user_id" argument only when no User was passed. When both are absent,
     * loadData lists the signed-in user's own talks.
     */
    private String userId;
    /**
     * Cleared at the start of every loadData and refilled from the ids of posts, comments and
     * replies on each page that arrives.
     */
    private List<Integer> dzUserIds = new ArrayList<>();
    private AppBaseData appData;
    /**
     * Filled once from the cached app data and handed to the adapter. It stays empty when the
     * cache or its colour list is missing.
     */
    private List<String> tagColors = new ArrayList<>();
    private LRecyclerViewAdapter wrapperAdapter;
    private Context context;
    @BindView(R.id.noDataLin)
    NoDataView3 noDataView;
    private ShareDialog shareDialog;

    public MyTalkListFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The early return keeps the arguments, adapter and listeners from being set up again on
        // later onCreateView calls.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_my_talk_list, container, false);
            ButterKnife.bind(this, rootView);
            context = getContext();
            Bundle bundle = getArguments();
            // Without arguments, both user and userId stay null, which selects the own-talks
            // request in loadData.
            if (bundle != null) {
                user = (User) bundle.getSerializable("user");
                if (user == null) {
                    userId = bundle.getString("user_id");
                }
            }
            FastScrollLinearLayoutManager manager = new FastScrollLinearLayoutManager(getContext());
            recyclerView.setLayoutManager(manager);

            //获取app相关的基本数据
            String json = AppPrefs.getAppBaseCache();
            Gson gson = new Gson();
            // Parses the cached app data with Gson. A missing cache gives a null appData, which
            // the checks below allow for.
            appData = gson.fromJson(json, new TypeToken<AppBaseData>() {
            }.getType());
            if (appData != null) {
                if (appData.tag_color_list_android != null) {
                    tagColors.addAll(appData.tag_color_list_android);
                }
            }

            adapter = new MyTalkAdapter(talks, tagColors);
            wrapperAdapter = new LRecyclerViewAdapter(adapter);
            adapter.setShareListener(new MyTalkAdapter.ShareListener() {
                @Override
                public void onShare(TalkEntity talk) {
                    // Builds the share payload from the tapped talk. The first small image becomes
                    // the cover when one exists, which requires image_min_urls to be non-null.
                    ShareModel shareModel = new ShareModel();
                    shareModel.shareType = 1;
                    shareModel.title = talk.message;
                    shareModel.url = talk.share_url;
                    shareModel.object_name = "doing";
                    shareModel.object_id = talk.id;
                    if (talk.image_min_urls.size() > 0) {
                        shareModel.cover = talk.image_min_urls.get(0);
                    }

                    shareDialog = new ShareDialog(getActivity(), shareModel);
                    shareDialog.show();
                }
            });
            adapter.setVideoClickListener(new MyTalkAdapter.VideoClickListener() {
                @Override
                public void onVideoClick(VideoInfo videoInfo) {
                    Intent intent = new Intent();
                    // Opens the player with the talk's video url, passed under the "paly_url"
                    // extra key.
                    intent.setClass(context, CommonPalyer.class);
                    intent.putExtra("paly_url", videoInfo.video_url);
                    startActivity(intent);
                }
            });
            recyclerView.setAdapter(wrapperAdapter);
            recyclerView.setLoadMoreEnabled(true);
            recyclerView.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // A pull to refresh calls init, which runs loadData(true), so init and refresh
                    // share one path.
                    init();
                }
            });
            recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    loadData(false);
                }
            });
            recyclerView.setFooterViewColor(R.color.main, R.color.main, R.color.white);

            // Waits 500 ms after the view is built before the first refresh. The refresh goes
            // through the handler below.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    recyclerView.refresh();
                }
            }, 500);

            noDataView.setOnPicClick(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    recyclerView.refresh();
                }
            });
        }
        return rootView;
    }

    /**
     * Created without a Looper, so it posts to the thread that builds the fragment. Its only use
     * is the delayed first refresh above.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int type = msg.what;
        }
    };

    /**
     * A refresh resets page to 1 and turns load more back on, and a load more first moves page
     * forward. Failures in either branch roll that step back.
     */
    private void loadData(final boolean refresh) {
        dzUserIds.clear();
        if (refresh) {
            recyclerView.setLoadMoreEnabled(true);
            page = 1;
        } else {
            page += 1;
        }

        // With neither a User nor a userId (the my-posts tab), the user's own talks are listed.
        // Otherwise the per-user list is used with userId and an empty dz_user_id.
        if (user == null && TextUtils.isEmpty(userId)) {
            //获取我的说说
            YataoApiClient.getInstance().getTalkListByPage(page, pageSize, new HttpSubscriber<List<TalkEntity>>() {
                @Override
                public void onComplete() {
                    super.onComplete();
                    // Stops the refresh header once the request finishes.
                    recyclerView.refreshComplete(1);
                }

                @Override
                protected void onFailure(String errorMsg) {
                    // Undoes a load more's page increment, so the next load more asks for the same
                    // page again; the empty view appears only when nothing is listed.
                    if (!refresh) {
                        page -= 1;
                    }
                    if (talks.size() == 0) {
                        noDataView.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }
                    showToast(errorMsg);
                }

                @Override
                protected void onSuccess(List<TalkEntity> talkEntities, String msg) {
                    // A refresh clears the old rows and redraws before new rows arrive, so stale
                    // posts are not shown next to the new page.
                    if (refresh) {
                        talks.clear();
                        wrapperAdapter.notifyDataSetChanged();
                    }

                    // A null page leaves the current view as it is. An empty non-null page still
                    // shows the list and turns off load more, because 0 is below pageSize.
                    if (talkEntities != null) {
                        noDataView.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);

                        if (talkEntities.size() < pageSize) {
                            recyclerView.setLoadMoreEnabled(false);
                        }

                        // Each id of a post, comment and reply is appended to a comma-separated
                        // text when a substring search does not find it already. Every id is also
                        // added to dzUserIds, repeats included.
                        StringBuilder stringBuilder = new StringBuilder();
                        for (TalkEntity tk : talkEntities) {
                            if (stringBuilder.indexOf("" + tk.dz_user_id) == -1) {
                                stringBuilder.append(tk.dz_user_id);
                                stringBuilder.append(",");
                            }
                            dzUserIds.add(tk.dz_user_id);

                            if (tk.comments != null && tk.comments.size() > 0) {
                                for (Comment comment : tk.comments) {
                                    if (stringBuilder.indexOf("" + comment.dz_user_id) == -1) {
                                        stringBuilder.append(comment.dz_user_id);
                                        stringBuilder.append(",");
                                    }
                                    dzUserIds.add(comment.dz_user_id);

                                    if (comment.reply != null) {
                                        if (stringBuilder.indexOf("" + comment.reply.dz_user_id) == -1) {
                                            stringBuilder.append(comment.reply.dz_user_id);
                                            stringBuilder.append(",");
                                        }
                                        dzUserIds.add(comment.reply.dz_user_id);
                                    }
                                }
                            }
                        }
                        // New rows go after the existing ones, so pages appear in the order they
                        // were requested.
                        talks.addAll(talkEntities);
                        wrapperAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                protected void onException(Throwable e) {
                    // Handles thrown errors the same way as onFailure and also stops the refresh
                    // header.
                    if (!refresh) {
                        page -= 1;
                    }
                    recyclerView.refreshComplete(1);
                    if (talks.size() == 0) {
                        noDataView.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }
                    showToast(R.string.request_error);
                }

                @Override
                protected void onUnauthorized(String errorMsg) {
                }
            });
        } else {
            // A passed User overwrites userId with its id, so later loads keep using the same
            // user.
            if (user != null)
                userId = user.id + "";
            // Requests one page of the given user's talks with an empty keyword. Its callbacks
            // handle results and errors the same way as the own-talks branch.
            YataoApiClient.getInstance().getTalksByKeyword(page, pageSize, userId, "", new HttpSubscriber<List<TalkEntity>>() {
                @Override
                public void onComplete() {
                    super.onComplete();
                    recyclerView.refreshComplete(1);
                }

                @Override
                protected void onFailure(String errorMsg) {
                    if (!refresh) {
                        page -= 1;
                    }
                    if (talks.size() == 0) {
                        noDataView.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }
                    showToast(errorMsg);
                }

                @Override
                protected void onSuccess(List<TalkEntity> talkEntities, String msg) {
                    if (refresh) {
                        talks.clear();
                        wrapperAdapter.notifyDataSetChanged();
                    }

                    if (talkEntities != null) {
                        noDataView.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);

                        if (talkEntities.size() < pageSize) {
                            recyclerView.setLoadMoreEnabled(false);
                        }

                        StringBuilder stringBuilder = new StringBuilder();
                        for (TalkEntity tk : talkEntities) {
                            if (stringBuilder.indexOf("" + tk.dz_user_id) == -1) {
                                stringBuilder.append(tk.dz_user_id);
                                stringBuilder.append(",");
                            }

                            dzUserIds.add(tk.dz_user_id);

                            if (tk.comments != null && tk.comments.size() > 0) {
                                for (Comment comment : tk.comments) {
                                    if (stringBuilder.indexOf("" + comment.dz_user_id) == -1) {
                                        stringBuilder.append(comment.dz_user_id);
                                        stringBuilder.append(",");
                                    }
                                    dzUserIds.add(comment.dz_user_id);

                                    if (comment.reply != null) {
                                        if (stringBuilder.indexOf("" + comment.reply.dz_user_id) == -1) {
                                            stringBuilder.append(comment.reply.dz_user_id);
                                            stringBuilder.append(",");
                                        }
                                        dzUserIds.add(comment.reply.dz_user_id);
                                    }
                                }
                            }
                        }
                        talks.addAll(talkEntities);
                        wrapperAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                protected void onException(Throwable e) {
                    if (!refresh) {
                        page -= 1;
                    }
                    recyclerView.refreshComplete(1);
                    if (talks.size() == 0) {
                        noDataView.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }
                    showToast(R.string.request_error);
                }

                @Override
                protected void onUnauthorized(String errorMsg) {
                }
            });
        }
    }


    @Override
    public void onClick(View view) {
        view.getId();
    }

    /**
     * Runs loadData(true). This is also the method the pull-to-refresh listener calls.
     */
    @Override
    protected void init() {
        loadData(true);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The guard is needed because onStart runs each time the fragment starts, and EventBus
        // throws if the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here matches the registration in onStart, so no events reach a fragment
        // that has been destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Redraws the rows when a PaddingHolder event arrives, without reloading anything.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReleaseCommonSuccess(PaddingHolder paddingHolder) {
        wrapperAdapter.notifyDataSetChanged();
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReleaseDelTalk(TalkHolder talkHolder) {
        // Removes the deleted talk from the shared list using equals, then reloads from the first
        // page. An event without a talk only redraws the list.
        if (talkHolder.talk != null) {
            talks.remove(talkHolder.talk);
            recyclerView.refresh();
        } else {
            wrapperAdapter.notifyDataSetChanged();
        }
    }
}
