/*
 * Shows a paged feed of talk posts in a pull-to-refresh list, with buttons to post, share, play
 * video and reach customer service. The first onCreateView builds the view tree, adapters and
 * listeners, then starts a refresh 500 ms later. Each onCreateView also shows the last cached page
 * from AppPrefs. A refresh goes through init() into loadTalks(true), and load-more calls
 * loadTalks(false). Both share pageIndex, lastTalkId and talkList, and talkList is the same list
 * TalkAdapter2 draws from. EventBus subscribers run from the first onStart until onDestroy and
 * reload, redraw, scroll or open dialogs when other screens post events.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;
import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.activity.AddTalkActivity2;
import com.zalvatec.zalvatec.activity.LoginActivity;
import com.zalvatec.zalvatec.activity.im.ImFlags;
import com.zalvatec.zalvatec.activity.im.chat.ChatActivity;
import com.zalvatec.zalvatec.activity.minepage.ContactActivity;
import com.zalvatec.zalvatec.adapter.TalkAdapter2;
import com.zalvatec.zalvatec.base.BaseFragment2;
import com.zalvatec.zalvatec.component.CommonPalyer;
import com.zalvatec.zalvatec.component.MyRecycleView;
import com.zalvatec.zalvatec.component.dialog.ReleaseSuccessDialog;
import com.zalvatec.zalvatec.component.dialog.ReleaseTipDialog;
import com.zalvatec.zalvatec.component.dialog.ShareDialog;
import com.zalvatec.zalvatec.data.AppPrefs;
import com.zalvatec.zalvatec.data.DataCache;
import com.zalvatec.zalvatec.data.HttpSubscriber;
import com.zalvatec.zalvatec.data.YataoApiClient;
import com.zalvatec.zalvatec.entity.AppBaseData;
import com.zalvatec.zalvatec.entity.Comment;
import com.zalvatec.zalvatec.entity.ShareModel;
import com.zalvatec.zalvatec.entity.TalkEntity;
import com.zalvatec.zalvatec.entity.TalkMasterEntity;
import com.zalvatec.zalvatec.entity.VideoInfo;
import com.zalvatec.zalvatec.event.ContentHolder;
import com.zalvatec.zalvatec.event.GapHolder;
import com.zalvatec.zalvatec.event.MetaHolder;
import com.zalvatec.zalvatec.event.PaddingHolder;
import com.zalvatec.zalvatec.event.TalkHolder;
import com.zalvatec.zalvatec.layoutmanager.FastScrollLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TalkPage2 extends BaseFragment2 implements View.OnClickListener {

    /**
     * Kept across onCreateView calls, so the inflate-and-wire block runs once per fragment
     * instance and later calls reuse the same views and adapters.
     */
    private View rootView;
    /**
     * Null until the first onCreateView. The network callbacks test it to skip UI work when the
     * fragment never built its views.
     */
    private Context context;
    private AppBaseData appData;

    private final String className = TalkPage2.class.getName();

    Unbinder unbinder;
    Unbinder initUnbinder;

    @BindView(R.id.recycler_view)
    MyRecycleView recyclerView; //吐槽列表
    private TalkAdapter2 talkAdapter; //吐槽信息适配器
    private LRecyclerViewAdapter wrapperAdapter;

    @BindView(R.id.title)
    RelativeLayout titleBar;

    /**
     * Shared by reference with TalkAdapter2, so it is changed in place and wrapperAdapter is
     * notified afterwards.
     */
    List<TalkMasterEntity> talkList = new ArrayList<>(); //主题信息列表
    /**
     * A response with fewer rows than this is taken as the last page and turns load-more off.
     */
    private final int pageSize = 10; //初始化每页显示数
    /**
     * One-based page number. Load-more increments it before the request, and a failure decrements
     * it again. For example, if page 3 fails, the counter goes back to 2 and the next load-more
     * asks for page 3 again.
     */
    private int pageIndex = 1;
    /**
     * Cleared at the start of every load. It then receives the user id of each talk, comment and
     * reply in the newest page, repeats included.
     */
    private List<Integer> userIds = new ArrayList<>();
    /**
     * Sent empty on a refresh. After a refresh succeeds it holds the id of the response's first
     * talk, which later page requests pass along. For example, if the top talk has id 501,
     * load-more calls send "501".
     */
    private String lastTalkId = "";
    @BindView(R.id.btn_add)
    View mBtnAdd;
    private List<String> tagColors = new ArrayList<>();

    @BindView(R.id.viewStub)
    View viewStub;
    private int statusBarHeight = 0;

    LinearLayout noNetLin;

    @BindView(R.id.kf_ig)
    ImageView kfIg;

    private ShareDialog shareDialog;
    private ReleaseTipDialog serviceDialog;

    /**
     * Events carrying a different tag are ignored by popDialog and onDialogMiss. The same tag is
     * attached to the service tip dialog.
     */
    private String talkTag="talk";

    /**
     * Here it only schedules the delayed first refresh through postDelayed.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
        }
    };

    @Override
    public
    @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Runs only on the first call. When the fragment's view is recreated, the retained
        // rootView and its wiring are returned again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.page_talk, container, false);
            context = this.getContext();

            noNetLin = (LinearLayout) rootView.findViewById(R.id.no_net_lin);
            // Must run before any bound field such as recyclerView or mBtnAdd is used below.
            initUnbinder = ButterKnife.bind(this, rootView);

            FastScrollLinearLayoutManager layoutManager =
                    new FastScrollLinearLayoutManager(getContext());
            recyclerView.setLayoutManager(layoutManager);

            // Tag colors come from the cached base-data JSON. If that cache is absent or has no
            // color list, tagColors stays empty.
            String baseCache = AppPrefs.getAppBaseCache();
            appData = new Gson().fromJson(baseCache, new TypeToken<AppBaseData>() {
                    }
                            .getType());
            if (appData != null && appData.tag_color_list_android != null) {
                tagColors.addAll(appData.tag_color_list_android);
            }
            talkAdapter = new TalkAdapter2(talkList, tagColors);
            // Wraps the adapter so the list can add its refresh header and load-more footer.
            // Data-change notifications therefore go to wrapperAdapter.
            wrapperAdapter = new LRecyclerViewAdapter(talkAdapter);
            talkAdapter.setShareListener(new TalkAdapter2.OnShareListener() {
                @Override
                public void onShare(TalkEntity talk) {

                    // Builds a type-1 share of the talk's message and share URL. The cover is the
                    // first thumbnail, set only when the talk has one.
                    ShareModel shareModel = new ShareModel();
                    shareModel.shareType = 1;
                    shareModel.title = talk.message;
                    shareModel.url =talk.share_url;
                    shareModel.object_name = "doing";
                    shareModel.object_id = talk.id;
                    if (talk.image_min_urls.size() > 0) {
                        shareModel.cover = talk.image_min_urls.get(0);
                    }

                    shareDialog = new ShareDialog(getActivity(), shareModel);
                    shareDialog.show();
                }
            });
            talkAdapter.setVideoClickListener(new TalkAdapter2.OnVideoClickListener() {
                @Override
                public void onVideoClick(VideoInfo videoInfo) {
                    Intent intent = new Intent();
                    intent.setClass(context, CommonPalyer.class);
                    // The player reads the URL under this exact key.
                    intent.putExtra("paly_url", videoInfo.video_url);

                    startActivity(intent);
                }
            });
            recyclerView.setAdapter(wrapperAdapter);
            recyclerView.setLoadMoreEnabled(true);
            recyclerView.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // Every pull-to-refresh, and every programmatic refresh(), ends up in
                    // loadTalks(true) through init().
                    init();
                }
            });
            recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    loadTalks(false);
                }
            });
            recyclerView.setFooterViewColor(R.color.main, R.color.main, R.color.white);


            mBtnAdd.setOnClickListener(this);
            titleBar.setOnClickListener(this);
            noNetLin.setOnClickListener(this);
            kfIg.setOnClickListener(this);

            // The null check covers the case where the views were unbound before the 500 ms delay
            // ran out.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (recyclerView != null) {
                        recyclerView.refresh();
                    }
                }
            },500);
        }

        // Runs on every onCreateView, so a recreated view first shows the cached page in place of
        // the rows it held before.
        loadCachedTalks();

        // A zero height means the system resource was not found, and the spacer then keeps its
        // layout height.
        statusBarHeight = getStatusBarHeight();
        if (statusBarHeight != 0) {
            viewStub.getLayoutParams().height = statusBarHeight;
        }
        // Binds again on every call. The fields point at the same rootView views that the first
        // binding found.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    /**
     * The cache holds only the most recently loaded page, because onSuccess stores just that
     * response. When it parses to null, talkList is left unchanged.
     */
    private void loadCachedTalks() {
        String talkCache = AppPrefs.getTalkCache();
        List<TalkMasterEntity> talkCaches = new Gson().fromJson(talkCache,
                new TypeToken<List<TalkMasterEntity>>() {
                }.getType());
        if (talkCaches != null) {
            talkList.clear();
            talkList.addAll(talkCaches);
            // Ends any running refresh indicator before the cached rows are drawn.
            recyclerView.refreshComplete(1);
            wrapperAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only the first binding is released here. Its unbind sets the bound fields to null, which
        // the callbacks in loadTalks check before touching views.
        initUnbinder.unbind();
    }

    /**
     * A refresh resets paging and clears the rows on success. A load-more fetches the next page
     * and appends it.
     */
    private void loadTalks(final boolean isRefresh) {
        userIds.clear();
        if (isRefresh) {
            lastTalkId = "";
            // Re-enables load-more, since a short page from an earlier load may have turned it
            // off.
            recyclerView.setLoadMoreEnabled(true);
            pageIndex = 1;
        } else {
            pageIndex++;
        }
        YataoApiClient.getInstance().getTalkMasterList(pageIndex, pageSize, lastTalkId,
                new HttpSubscriber<List<TalkMasterEntity>>() {
                    @Override
                    protected void onUnauthorized(String message) {
                    }

                    @Override
                    protected void onFailure(String message) {
                        if (!isRefresh) {
                            pageIndex--;
                        }
                        // context is assigned only in onCreateView. Without it, or once the views
                        // are unbound, no UI work is attempted.
                        if (context == null || recyclerView == null) {
                            return;
                        }
                        // With nothing loaded, swaps the list for the no-net panel. Tapping that
                        // panel triggers a refresh. A failed load-more keeps the rows.
                        if (talkList.isEmpty()) {
                            noNetLin.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        }
                        showToast(message);
                    }

                    @Override
                    protected void onSuccess(List<TalkMasterEntity> data, String message) {
                        // The page counter was already settled by the request itself, so only UI
                        // work is skipped here.
                        if (context == null) {
                            return;
                        }
                        // The old rows are cleared and the adapter is notified before the new page
                        // is checked. A refresh whose data is null therefore leaves an empty list.
                        if (isRefresh) {
                            talkList.clear();
                            wrapperAdapter.notifyDataSetChanged();
                            if (data != null && !data.isEmpty()) {
                                TalkMasterEntity firstMaster = data.get(0);
                                if (firstMaster.doing != null) {
                                    lastTalkId = firstMaster.doing.id + "";
                                }
                            }
                        }
                        if (data == null) {
                            return;
                        }

                        // The page is handed to DataCache before the view checks. A response that
                        // returns early below has still been stored.
                        DataCache.getInstance().setTalkMasters(data);
                        if (noNetLin != null) {
                            noNetLin.setVisibility(View.GONE);
                        }
                        if (recyclerView == null) {
                            return;
                        }
                        recyclerView.setVisibility(View.VISIBLE);
                        // For example, a page of 7 rows with pageSize 10 turns load-more off until
                        // the next refresh re-enables it.
                        if (data.size() < pageSize) {
                            recyclerView.setLoadMoreEnabled(false);
                        }

                        // collect the user ids of talks, comments and replies
                        StringBuilder ids = new StringBuilder();
                        for (TalkMasterEntity master : data) {
                            if (master.doing == null) {
                                continue;
                            }

                            TalkEntity talkEntity = master.doing;

                            // An id is appended only when its text does not already occur in the
                            // builder. userIds, by contrast, receives every occurrence.
                            if (ids.indexOf(talkEntity.dz_user_id + "") == -1) {
                                ids.append(talkEntity.dz_user_id).append(",");
                            }
                            userIds.add(talkEntity.dz_user_id);

                            if (talkEntity.comments != null && talkEntity.comments.size() > 0) {
                                for (Comment comment : talkEntity.comments) {
                                    if (ids.indexOf(comment.dz_user_id + "") == -1) {
                                        ids.append(comment.dz_user_id).append(",");
                                    }
                                    userIds.add(comment.dz_user_id);

                                    if (comment.reply != null) {
                                        if (ids.indexOf(comment.reply.dz_user_id + "") == -1) {
                                            ids.append(comment.reply.dz_user_id).append(",");
                                        }
                                        userIds.add(comment.reply.dz_user_id);

                                    }
                                }
                            }
                        }
                        // The new page is appended after any rows kept from earlier pages. Only
                        // this page overwrites the AppPrefs cache that loadCachedTalks reads.
                        talkList.addAll(data);
                        wrapperAdapter.notifyDataSetChanged();
                        AppPrefs.setTalkCache(new Gson().toJson(data));
                    }

                    @Override
                    protected void onException(Throwable throwable) {
                        // Rolls back the load-more increment, just as onFailure does.
                        if (!isRefresh) {
                            pageIndex--;
                        }
                        if (context == null) {
                            return;
                        }
                        // onComplete does not follow an error, so the indicator is ended here.
                        if (recyclerView != null) {
                            recyclerView.refreshComplete(1);
                        }
                        showToast(R.string.request_error);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        if (context == null || recyclerView == null) {
                            return;
                        }
                        recyclerView.refreshComplete(1);
                    }
                });
    }

    /**
     * Dispatches taps on the title bar, the no-net panel, the service icon and the add button by
     * view id.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title:
                recyclerView.smoothScrollToPosition(0);
                break;
            case R.id.no_net_lin:
                // The refresh passes through onRefresh and init into loadTalks(true), which hides
                // the panel again on success.
                recyclerView.refresh();
                break;
            case R.id.kf_ig:
                //跳到客服
                if (ImFlags.flag) {
                    openServiceChat();
                } else {
                    showToast("im登录失败，请先登录账号");
                    if (AppPrefs.getLoginUser() == null) {
                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.btn_add:
                // The analytics event is sent before the login check, so taps by logged-out users
                // are counted too.
                MobclickAgent.onEvent(getActivity(), getResources().getString(R.string.talk_add_talk));
                if (AppPrefs.getLoginUser() == null) {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), AddTalkActivity2.class);
                    startActivity(intent);
                }
                break;
            default:
        }
    }

    @Override
    protected void init() {
        loadTalks(true);
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs each time the fragment starts, and EventBus rejects a second registration
        // of the same subscriber, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Registration lasts from the first onStart until onDestroy, including the time the
        // fragment is stopped.
        EventBus.getDefault().unregister(this);
    }


    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReleaseSuccess(GapHolder gapHolder) {
        recyclerView.refresh();
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReleaseCommonSuccess(PaddingHolder noma) {
        wrapperAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReleaseDelTalk(TalkHolder talkHolder) {
        if (talkHolder.talk != null) {
            talkList.remove(talkHolder.talk);
            recyclerView.refresh();
        } else {
            wrapperAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScrollToTop(String scrollTalkUp) {
        if ("scrollTalkUp".equals(scrollTalkUp)) {
            recyclerView.smoothScrollToPosition(0);
        }
    }

    /**
     * Looks up the platform's status_bar_height dimension by name. It returns 0 when the resource
     * id is not found.
     */
    public int getStatusBarHeight() {
        int height = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            height = getResources().getDimensionPixelSize(resourceId);
        }
        return height;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void popDialog(MetaHolder metaHolder) {
        String tag = metaHolder.message;
        if(talkTag.equals(tag)){
            new ReleaseSuccessDialog(context, metaHolder.meta).show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDialogMiss(ContentHolder contentHolder){
        String tag = contentHolder.content;
        if(talkTag.equals(tag)){
            Intent intent = new Intent();
            intent.setClass(getContext(), ContactActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Asks the server for a customer-service account. A non-null reply is used as the chat peer
     * id, unless it is empty or names the logged-in user. For example, a user with id 42 gets
     * "user-42", and a reply of "user-42" is refused. A null reply shows a tip dialog tagged with
     * talkTag.
     */
    private void openServiceChat() {
        //人工客服
        YataoApiClient
                .getInstance()
                .checkStatus(
                        new HttpSubscriber<Object>() {
                            @Override
                            protected void onUnauthorized(String message) {
                                showToast(message);
                            }

                            @Override
                            protected void onFailure(String message) {
                                showToast(message);
                            }

                            @Override
                            protected void onSuccess(Object data, String message) {
                                if (data != null) {
                                    // The payload is cast to String, so the reply is expected to
                                    // be a string id.
                                    String customerSn = (String) data;
                                    String temp = "user-" + AppPrefs.getLoginUser()
                                            .id;
                                    if (TextUtils.isEmpty(customerSn) || temp.equals(customerSn)) {
                                        showToast("客服不能联系自己");
                                    } else {
                                        ChatActivity.startC2CChatById(getActivity(), customerSn);
                                    }
                                } else {
                                    serviceDialog = new ReleaseTipDialog(getContext(), R.drawable.popup_bg_small, "抱歉，当前在线客服不在线，请联系微信客服或直接电话咨询，感谢您的谅解。", "", true);
                                    serviceDialog.setEventMessage(talkTag);
                                    serviceDialog.show();
                                }
                            }

                            @Override
                            protected void onException(Throwable throwable) {
                                showToast(R.string.request_error);
                            }

                        });
    }
}
