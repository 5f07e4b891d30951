/*
 * Shows one ask (a question) with a header for author, text, tags, images and favorite and answer
 * counts, above a paged list of its answers (AskComment). Pull-to-refresh runs loadAskDetail,
 * which fills the header and then chains loadComments for page 1. Load-more requests later pages
 * with the shared page counter and sortOrder. CommentDialog writes new answers and replies. A new
 * answer with pictures first goes through OssUploader, whose callbacks end in publishAnswer.
 * EventBus events and the onPause/onResume pair, which shares disposable and reloadOnResume, keep
 * the list and header current.
 */
package com.zalvatec.zalvatec.activity.ask;

import io.reactivex.disposables.Disposable;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.widget.PopupWindowCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.google.gson.Gson;
import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.activity.HomeSearchActivity2;
import com.zalvatec.zalvatec.activity.LoginActivity;
import com.zalvatec.zalvatec.activity.UserDetailActivity;
import com.zalvatec.zalvatec.adapter.AskCommentAdapter;
import com.zalvatec.zalvatec.adapter.CommonPhotoAdapter;
import com.zalvatec.zalvatec.adapter.PhotoTalkAdapter;
import com.zalvatec.zalvatec.base.BaseActivity;
import com.zalvatec.zalvatec.component.LoadingRefreshHeader;
import com.zalvatec.zalvatec.component.MyRecycleView;
import com.zalvatec.zalvatec.component.imagebrowse.ImageBrowseActivity;
import com.zalvatec.zalvatec.data.YataoApiClient;
import com.zalvatec.zalvatec.data.AppPrefs;
import com.zalvatec.zalvatec.data.HttpSubscriber;
import com.zalvatec.zalvatec.entity.AppBaseData;
import com.zalvatec.zalvatec.entity.AskComment;
import com.zalvatec.zalvatec.entity.AskReplayComment;
import com.zalvatec.zalvatec.entity.HomeAnswer;
import com.zalvatec.zalvatec.entity.HomeAsk;
import com.zalvatec.zalvatec.entity.User;
import com.zalvatec.zalvatec.event.AskCommentState;
import com.zalvatec.zalvatec.event.HomeAskCountHolder;
import com.zalvatec.zalvatec.layoutmanager.MyLinearLayoutManager;
import com.zalvatec.zalvatec.thirdwrap.glide.CircleCropTransformation;
import com.zalvatec.zalvatec.thirdwrap.picker.ImagePicker;
import com.zalvatec.zalvatec.thirdwrap.upload.OssUploader;
import com.zalvatec.zalvatec.util.NetworkUtils;
import com.zalvatec.zalvatec.util.ShapeUtils;
import com.zalvatec.zalvatec.util.WindowUtils;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * The annotation lets PermissionsDispatcher process the permission-annotated methods at the end of
 * the class; requests and results pass through AskDetailPermissions.
 */
@RuntimePermissions
public class AskDetailActivity extends BaseActivity implements View.OnClickListener, OssUploader.UploadListener {
    /**
     * These views come from the activity layout and are bound in onCreate. The header views
     * further down live in a separately inflated layout, so init looks them up by hand.
     */
    @BindView(R.id.status)
    View status;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.answerTv)
    TextView answerTv;
    @BindView(R.id.invateLin)
    LinearLayout invateLin;
    @BindView(R.id.focusLin)
    LinearLayout focusLin;
    @BindView(R.id.focus_ig)
    ImageView focus_ig;
    @BindView(R.id.topTv)
    TextView topTv;
    @BindView(R.id.recycler_view)
    MyRecycleView recyclerView;
    /**
     * Backs AskCommentAdapter and is only changed in place (clear, addAll, remove) and never
     * reassigned, so the adapter always sees current data. Row click positions and event pageIndex
     * values index straight into it.
     */
    private List<AskComment> comments = new ArrayList<>();
    private LRecyclerViewAdapter refreshAdapter;
    private AskCommentAdapter commentAdapter;
    private View headerView;
    private ImageView avatarImage;
    private TextView ageText, nameText, dateText, contentText;
    private TagFlowLayout tagLayout;
    private RecyclerView imageList;
    private TextView focusCountText, answerCountText;
    /**
     * Holds only the subscription of the latest ask-detail request; comment, favorite and delete
     * requests are not tracked here.
     */
    private Disposable disposable;
    /**
     * Set in onPause when it cuts off a detail request, and consumed in onResume to trigger one
     * full refresh.
     */
    private boolean reloadOnResume;
    /**
     * Created lazily by the first showCommentDialog or showReplyDialog call and then reused, so
     * the ask it holds is the one current at creation.
     */
    private CommentDialog commentDialog;
    /**
     * Stays null until the first detail request succeeds; loadComments, publishAnswer and
     * toggleFavorite's success path read its fields.
     */
    private HomeAsk ask;
    /**
     * -1 only until setupList reads the intent; a missing "ask_id" extra yields 0, not -1.
     */
    private int askId = -1; // 问问id
    /**
     * Sent to the server as the page size for answer pages.
     */
    private final int pageSize = 10;
    /**
     * 1-based. loadComments raises it before a load-more request and lowers it again when that
     * request fails, so a retry asks for the same page.
     */
    private int page = 1;
    /**
     * Either "quality" or "time"; SortPopupWindow switches it and every answer page request sends
     * it.
     */
    private String sortOrder = "quality";
    private LinearLayout avatarLayout;
    private TextView sortText, deleteText;
    private RelativeLayout sortLayout;
    private PhotoTalkAdapter imageAdapter;
    private AppBaseData appData;
    /**
     * Filled from the cached app base data. When it is empty, the tag views fall back to the four
     * drawables in tagColorResIds.
     */
    private List<String> tagColorNames = new ArrayList<>();
    private int[] tagColorResIds = {R.drawable.bg_fcefda_4, R.drawable.bg_f7f4bd_4, R.drawable.bg_e1f8d1_4, R.drawable.bg_dcf7f7_4};
    private com.zhy.view.flowlayout.TagAdapter tagAdapter;
    /**
     * Passed unchanged to PhotoTalkAdapter for the header image grid.
     */
    private int imageStyle = 0;
    /**
     * The activity itself, kept so that anonymous listeners and inner classes can start
     * activities, show toasts and reach system services.
     */
    private Context context = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout and ButterKnife binding come before super.onCreate, so the bound fields are
        // already set when the base class runs its own setup.
        setContentView(R.layout.activity_ask_detail);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    /**
     * Inflates the header layout once and caches its child views in fields. setupList, which runs
     * next, needs headerView to exist before it adds it to the list adapter.
     */
    @Override
    protected void init() {
        super.init();
        setTitleHigh(status);

        headerView = LayoutInflater.from(this).inflate(R.layout.activity_ask_detail_header, null);

        avatarImage = (ImageView) headerView.findViewById(R.id.avatar);
        nameText = (TextView) headerView.findViewById(R.id.nameW);
        ageText = (TextView) headerView.findViewById(R.id.ageW);
        dateText = (TextView) headerView.findViewById(R.id.dateW);
        contentText = (TextView) headerView.findViewById(R.id.contentW);
        tagLayout = (TagFlowLayout) headerView.findViewById(R.id.chooseFlowLyaout);
        imageList = (RecyclerView) headerView.findViewById(R.id.imgLst);
        focusCountText = (TextView) headerView.findViewById(R.id.focus_count);
        answerCountText = (TextView) headerView.findViewById(R.id.ask_count);
        avatarLayout = (LinearLayout) headerView.findViewById(R.id.avatarLin);
        sortLayout = (RelativeLayout) headerView.findViewById(R.id.sortLin);
        sortText = (TextView) headerView.findViewById(R.id.sortTv);
        deleteText = (TextView) headerView.findViewById(R.id.del);

        setupList();
        bindClickListeners();
    }

    /**
     * setIntent makes the new extras visible to setupList, which rebuilds both adapters around the
     * same header and comments list and refreshes for the new ask.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        setupList();
    }

    // 设置数据
    private void setupList() {
        // 1. 从上个页面获取传过来的参数
        Intent intent = getIntent();
        // With an intent present, missing extras reset to askId 0, position -1 and fromBrowser
        // false. With no intent at all, the previous values stay.
        if (intent != null) {
            askId = intent.getIntExtra("ask_id", 0);
            position = intent.getIntExtra("position", -1);
            fromBrowser = intent.getBooleanExtra("is_browser", false);
        }
        // 2. 初始化标签数据
        String data = AppPrefs.getAppBaseCache();
        // Gson returns null for a null cache string, in which case appData is null and
        // tagColorNames keeps its previous contents.
        appData = (AppBaseData) new Gson().fromJson(data, new com.google.gson.reflect.TypeToken<AppBaseData>() {
        }.getType());
        if (appData != null && appData.tag_color_list_android != null) {
            // Refills tagColorNames. The tag adapter indexes this list by tag position and
            // prefers it over tagColorResIds.
            tagColorNames.clear();
            tagColorNames.addAll(appData.tag_color_list_android);
        }

        // 3. 设置数据源
        commentAdapter = new AskCommentAdapter(comments, ask);
        refreshAdapter = new LRecyclerViewAdapter(commentAdapter);
        refreshAdapter.setRefreshHeader(new LoadingRefreshHeader(AskDetailActivity.this));
        //add a HeaderView
        refreshAdapter.addHeaderView(headerView);

        recyclerView.setLayoutManager(new MyLinearLayoutManager(AskDetailActivity.this));
        recyclerView.setAdapter(refreshAdapter);
        // Re-enabled here and on every refresh; loadComments turns it off once a page comes back
        // short.
        recyclerView.setLoadMoreEnabled(true);

        // A pull reloads the ask detail first, and only on its success the first page of answers.
        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshAsk(true);
            }
        });

        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // When offline, loadComments is not called, so page stays unchanged;
                // refreshComplete only stops the footer indicator.
                if (NetworkUtils.isNetworkAvailable()) { //判断网络是否可用
                    loadComments(false);
                } else {
                    recyclerView.refreshComplete(1);
                }
            }
        });

        refreshAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The reported position is used directly as an index into comments, and the answer
                // id opens AnswerDetailActivity.
                Intent intent = new Intent();
                intent.putExtra("answer_id", comments.get(position).id);
                intent.setClass(AskDetailActivity.this, AnswerDetailActivity.class);
                startActivity(intent);
            }
        });

        //Header处理逻辑
        recyclerView.setLScrollListener(new LRecyclerView.LScrollListener() {
            @Override
            public void onScrollUp() { //手指向上滑动时的状态判断
            }

            @Override
            public void onScrollDown() { //手指向下滑动时的状态判断
            }

            @Override
            public void onScrolled(int dx, int dy) {
                //dx是水平滑动的距离，dy是垂直滑动的距离。
                // dx、dy < 0 表示右下滑动  dx、dy >0 表示左上滑动

                //获取头部高度
                int height = contentText.getHeight();//获取头部的宽高

                //偏移值 间距 高度
                int offset = getResources().getDimensionPixelOffset(R.dimen.dp_35);
                int margin = getResources().getDimensionPixelOffset(R.dimen.left_right_margin);
                int padding = getResources().getDimensionPixelOffset(R.dimen.dp_11);

                int startY = margin + getResources().getDimensionPixelOffset(R.dimen.dp_31) + 0;

                int endY = margin + height + getResources().getDimensionPixelOffset(R.dimen.dp_31) + 0;
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) topTv.getLayoutParams();
                //dy是垂直滑动的距离>0 表示左上滑动 视图需要向上移动<0 表示他右下滑动 视图需要向下移动

                //上滑
                if (dy >= lastScrollY) {
                    if (dy > startY && dy < endY) {
                        layoutParams.bottomMargin = -offset + offset * dy / endY;
                        topTv.setLayoutParams(layoutParams);
                        downScrollY = dy;
                    }
                } else {
                    //下滑
                    if (dy > startY && dy < endY) {
                        // On the way back, the margin follows the same mapping as the upward
                        // branch, so it returns toward -offset as dy falls.
                        layoutParams.bottomMargin = -offset + offset * dy / endY;
                        topTv.setLayoutParams(layoutParams);
                        scrollDownMark = dy;
                    }
                }
                // Outside the band the margin is clamped: below startY topTv is fully offset,
                // above endY the margin is 0. A dy exactly equal to startY or endY matches
                // neither, so the margin is left as it was.
                if (dy < startY) {
                    layoutParams.bottomMargin = -offset;
                    topTv.setLayoutParams(layoutParams);
                } else if (dy > endY) {
                    layoutParams.bottomMargin = 0;
                    topTv.setLayoutParams(layoutParams);
                }
                // Remembered for the next callback's up-or-down comparison.
                lastScrollY = dy;
            }

            @Override
            public void onScrollStateChanged(int state) {
            }
        });

        // Tapping an answer opens the dialog in reply-to-answer mode. Tapping a reply goes through
        // showReplyDialog, which may offer deletion instead.
        commentAdapter.setCommentClickListener(new AskCommentAdapter.CommentClickListener() {
            @Override
            public void onCommentClick(AskComment comment) {
                showCommentDialog(comment);
            }
        });

        commentAdapter.setReplyClickListener(new AskCommentAdapter.ReplyClickListener() {
            @Override
            public void onReplyClick(AskReplayComment askReplayComment) {
                showReplyDialog(askReplayComment);
            }
        });
        // 4. 设置侦听器
        uploader = OssUploader.getInstance();
        uploader.setListener(this);

        recyclerView.setFooterViewColor(R.color.main, R.color.main, R.color.white); //设置底部加载颜色
        // Starts the refresh path immediately, which runs refreshAsk(true) through the listener
        // set above.
        recyclerView.refresh(); //进入后就直接加载
    }

    // 报告用户查看
    private void reportAskView(int userid) {
        if (askId == 0)
            return;
        User lusr = AppPrefs.getLoginUser();
        if (lusr == null || lusr.id == userid) {
            return;
        }
        if (fromBrowser) {
            return;
        }
        YataoApiClient.getInstance().updateStatus("ask", askId, new HttpSubscriber<Object>() {
            @Override
            protected void onFailure(String message) {
                showToast(message);
            }

            @Override
            protected void onSuccess(Object data, String message) {
            }

            @Override
            protected void onException(Throwable e) {
                showToast(R.string.request_error);
            }

            @Override
            protected void onUnauthorized(String message) {
                showToast(message);
            }
        });
    }

    /**
     * askId is -1 only when getIntent() returned null, because a missing extra yields 0. The
     * refresh flag is passed through and finally reaches loadComments.
     */
    private void refreshAsk(final boolean refresh) {
        if (askId == -1) {
            showToast("问问不存在");
        } else {
            loadAskDetail(refresh);
        }
    }

    // 加载评论
    private void loadComments(final boolean refresh) {
        if (refresh) {
            recyclerView.setLoadMoreEnabled(true);
            page = 1;
        } else {
            page++;
        }
        YataoApiClient.getInstance().getAskComments(page, pageSize, ask.id, sortOrder, new HttpSubscriber<List<AskComment>>() {
            @Override
            protected void onFailure(String message) {
                showToast(message);
                if (!refresh) {
                    page--;
                }
            }

            @Override
            protected void onSuccess(List<AskComment> data, String message) {
                // A null result leaves both the list and page untouched.
                if (data != null) {
                    if (refresh) {
                        comments.clear();
                    }
                    if (data != null) {
                        // The threshold 10 equals pageSize. A short page, such as 7 items on page
                        // 3, turns off load-more, so page 4 is never requested.
                        if (data.size() < 10) {
                            recyclerView.setLoadMoreEnabled(false);
                        }
                        comments.addAll(data);
                        refreshAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            protected void onException(Throwable e) {
                showToast(R.string.request_error);
                if (!refresh) {
                    page--;
                }
            }

            @Override
            protected void onUnauthorized(String message) {
                showToast(message);
                if (!refresh) {
                    page--;
                }
            }

            // Stops the header or footer indicator once the request stream completes.
            @Override
            public void onComplete() {
                super.onComplete();
                recyclerView.refreshComplete(1);
            }
        });
    }

    // 加载问问详情
    private void loadAskDetail(final boolean refresh) {
        YataoApiClient.getInstance().getAskDetail(askId, new HttpSubscriber<HomeAsk>() {
            @Override
            protected void onFailure(String message) {
                showToast(message);
                recyclerView.refreshComplete(1);
            }

            @Override
            protected void onSuccess(final HomeAsk data, String message) {
                if (data != null) {
                    ask = data; //问问详情
                    commentAdapter.setAsk(ask);

                    // The listener captures this response, so it opens the profile of the most
                    // recently loaded author.
                    avatarLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent();
                            intent.setClass(context, UserDetailActivity.class);
                            intent.putExtra("user_id", data.user_id + "");
                            startActivity(intent);
                        }
                    });

                    // Runs on every successful detail load, including each pull-to-refresh.
                    reportAskView(data.user_id);

                    User user = AppPrefs.getLoginUser();
                    // The delete action is shown to the author and to admins; for other users its
                    // visibility is not changed here.
                    if (user != null && (user.id == data.user_id || user.is_admin == 1)) {
                        deleteText.setVisibility(View.VISIBLE);
                        deleteText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                confirmDeleteAsk(data.id, data);
                            }
                        });
                    }
                    // Glide's request is only started on the main thread.
                    if (com.bumptech.glide.util.Util.isOnMainThread()) {
                        Glide.with(context)
                                .load(data.user_avatar)
                                .placeholder(R.drawable.bg_3)
                                .transform(new BitmapTransformation[]{new CircleCropTransformation(context)})
                                .into(avatarImage);
                    }


                    nameText.setText(data.user_nickname);
                    ageText.setText(data.user_age + "岁");
                    dateText.setText(data.created_at);
                    contentText.setText(data.content);
                    topTv.setText(data.content);

                    focusCountText.setText(data.favorite_count + "");
                    answerCountText.setText(data.answer_count + "人回答");
                    focus_ig.setSelected(data.is_favorite == 1 ? true : false);

                    if (data.tag_list != null && data.tag_list.size() != 0) {
                        tagLayout.setVisibility(View.VISIBLE);
                        // Tag colors are picked by tag position. A position past the end of the
                        // color list uses entry 0. Example: with 3 server colors the fourth tag
                        // (position 3) gets color 0; with the 4 built-in drawables the fifth tag
                        // gets the first drawable. Server colors win whenever the list is
                        // non-empty.
                        tagAdapter = new com.zhy.view.flowlayout.TagAdapter<String>(data.tag_list) {
                            @Override
                            public View getView(com.zhy.view.flowlayout.FlowLayout parent, int position, final String s) {
                                TextView tv = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tag_common, tagLayout, false);
                                tv.setText("#" + s);
                                if (tagColorNames != null && tagColorNames.size() != 0) {
                                    if (position > tagColorNames.size() - 1) {
                                        tv.setBackgroundDrawable(ShapeUtils.createColoredBackground(context, tagColorNames.get(0)));
                                    } else {
                                        tv.setBackgroundDrawable(ShapeUtils.createColoredBackground(context, tagColorNames.get(position)));
                                    }
                                } else {
                                    if (position > tagColorResIds.length - 1) {
                                        tv.setBackgroundResource(tagColorResIds[0]);
                                    } else {
                                        tv.setBackgroundResource(tagColorResIds[position]);
                                    }
                                }
                                tv.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The search screen gets the displayed text, which
                                        // includes the "#" prefix added above.
                                        TextView tv = (TextView) v;
                                        Intent intent = new Intent();
                                        intent.putExtra("tag", tv.getText().toString());
                                        intent.setClass(context, HomeSearchActivity2.class);
                                        startActivity(intent);
                                    }
                                });
                                return tv;
                            }
                        };
                        tagLayout.setAdapter(tagAdapter);
                    } else {
                        tagLayout.setVisibility(View.INVISIBLE);
                    }


                    // Three columns, with vertical scrolling off so the grid sizes to its content
                    // inside the outer scrolling list.
                    imageList.setLayoutManager(new GridLayoutManager(context, 3) {
                        @Override
                        public boolean canScrollVertically() {
                            return false;
                        }
                    });

                    imageAdapter = new PhotoTalkAdapter(data.image_urls, AskDetailActivity.this, imageStyle, false);
                    imageList.setAdapter(imageAdapter);

                    imageAdapter.setImageClickListener(new PhotoTalkAdapter.ImageClickListener() {
                        @Override
                        public void onImageClick(int position) {
                            // The browser gets the tapped index and the full URL list, so it can
                            // page through every image of the ask.
                            Intent intent = new Intent(AskDetailActivity.this, ImageBrowseActivity.class);
                            intent.putExtra("position", position);
                            intent.putStringArrayListExtra("imagePath", data.image_urls);
                            startActivity(intent);
                        }
                    });

                    //加载问问回答
                    loadComments(refresh);
                } else {
                    showToast("返回问问信息为空");
                }
            }

            @Override
            protected void onException(Throwable e) {
                showToast(R.string.request_error);
                recyclerView.refreshComplete(1);
            }

            @Override
            protected void onUnauthorized(String message) {
                showToast(message);
                recyclerView.refreshComplete(1);
            }

            @Override
            public void onSubscribe(Disposable d) {
                // Kept so that onPause can cut this request off and schedule a reload.
                super.onSubscribe(d);
                disposable = d;
            }
        });
    }

    /**
     * After confirmation, deletes the ask. On success it posts a HomeAskCountHolder on EventBus
     * and closes the screen. The negative button has an empty listener, so it only dismisses the
     * dialog.
     */
    private void confirmDeleteAsk(final int id, final HomeAsk ask) {
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setTitle("提示");
        dialog.setMessage("是否确定删除？");
        dialog.setButton(AlertDialog.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        dialog.setButton(AlertDialog.BUTTON_POSITIVE, "删除", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                YataoApiClient.getInstance().deleteAsk(id, new HttpSubscriber<Object>() {
                    @Override
                    protected void onFailure(String message) {
                        showToast(message);
                    }

                    @Override
                    protected void onSuccess(Object data, String message) {
                        showToast("删除成功");
                        HomeAskCountHolder holder = new HomeAskCountHolder();
                        holder.ask = ask;
                        // count carries the list position received in the "position" extra, which
                        // is -1 when none was given.
                        holder.count = position;
                        org.greenrobot.eventbus.EventBus.getDefault().post(holder);
                        finish();
                    }

                    @Override
                    protected void onException(Throwable e) {
                        showToast(R.string.request_error);
                    }

                    @Override
                    protected void onUnauthorized(String message) {
                        showToast(message);
                    }
                });
            }
        });
        dialog.show();
    }

    /**
     * All five views share the activity's onClick, which switches on the view id.
     */
    private void bindClickListeners() {
        answerTv.setOnClickListener(this);
        invateLin.setOnClickListener(this);
        focusLin.setOnClickListener(this);
        sortLayout.setOnClickListener(this);
        back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.invateLin:
                Intent intent = new Intent();
                intent.putExtra("ask_id", askId);
                intent.setClass(this, InviteDoctorFromUser.class);
                startActivity(intent);
                break;
            case R.id.focusLin:
                // Disabled before the request so repeated taps cannot send several toggles. Every
                // path in toggleFavorite, including each request callback, enables it again.
                focusLin.setEnabled(false);
                toggleFavorite();
                break;
            case R.id.answerTv:
                // Answering needs a login. A null comment opens the dialog in new-answer mode, the
                // only mode that offers the photo picker.
                User user = AppPrefs.getLoginUser();
                if (user == null) {
                    Intent ii = new Intent(this, LoginActivity.class);
                    startActivity(ii);
                } else {
                    showCommentDialog(null);
                }
                break;
            case R.id.sortLin:
                // A new popup is built on each tap so its tick marks reflect the current
                // sortOrder; it drops below the sort row, aligned to its end.
                SortPopupWindow popWindow = new SortPopupWindow(this);
                PopupWindowCompat.showAsDropDown(popWindow, sortLayout, 0, 0, Gravity.END);
                break;
        }
    }

    // 收藏/取消收藏问问
    private void toggleFavorite() {
        User user = AppPrefs.getLoginUser();
        if (user == null) {
            Intent ii = new Intent(context, LoginActivity.class);
            startActivity(ii);
            focusLin.setEnabled(true);
        } else if (ask == null) {
            focusLin.setEnabled(true);
        } else {
            YataoApiClient.getInstance().markForumItem("ask", "" + ask.id, new HttpSubscriber<Object>() {
                @Override
                protected void onFailure(String message) {
                    focusLin.setEnabled(true);
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                }

                @Override
                protected void onSuccess(Object data, String message) {
                    if (data != null && data instanceof com.google.gson.internal.LinkedTreeMap) {
                        int flage = ((Double) ((com.google.gson.internal.LinkedTreeMap) data).get("is_favorite")).intValue(); //flage为1是收藏成功
                        String countStr = (String) focusCountText.getText();
                        if (flage == 1) {
                            focus_ig.setSelected(true);
                            Toast.makeText(context, "收藏成功。", Toast.LENGTH_SHORT).show();
                            int count = Integer.parseInt(countStr) + 1;
                            focusCountText.setText(count + "");
                            ask.favorite_count = count;
                            ask.is_favorite = 1;
                        } else if (flage == 0) {
                            focus_ig.setSelected(false);
                            Toast.makeText(context, "取消收藏成功。", Toast.LENGTH_SHORT).show();
                            int count = Integer.parseInt(countStr) - 1;
                            focusCountText.setText(count + "");
                            ask.favorite_count = count;
                            ask.is_favorite = 0;
                        }
                    }
                    focusLin.setEnabled(true);
                }

                @Override
                protected void onException(Throwable e) {
                    focusLin.setEnabled(true);
                    Toast.makeText(context, R.string.request_error, Toast.LENGTH_SHORT).show();
                }

                @Override
                protected void onUnauthorized(String message) {
                    focusLin.setEnabled(true);
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * A null comment means a new answer; otherwise the dialog replies to that answer.
     */
    private void showCommentDialog(AskComment comment) {
        if (commentDialog == null) {
            commentDialog = new CommentDialog(AskDetailActivity.this, ask);
        }
        commentDialog.showForComment(comment);
    }

    //回复弹出框
    private void showReplyDialog(AskReplayComment reply) {
        User user = AppPrefs.getLoginUser();
        // 回复自己或者管理员
        if (reply != null && reply.user != null && user != null && reply.user.id == user.id) {
            confirmDeleteReply(reply);
        } else if (user != null && user.is_admin == 1) {
            confirmDeleteReply(reply);
        } else {
            if (commentDialog == null) {
                commentDialog = new CommentDialog(AskDetailActivity.this, ask);
            }
            commentDialog.showForReply(reply);
        }
    }

    // 确认删除回复
    private void confirmDeleteReply(final AskReplayComment reply) {
        AlertDialog dialog = new AlertDialog.Builder(AskDetailActivity.this).create();
        dialog.setTitle("提示");
        dialog.setMessage("是否确定删除？");
        dialog.setButton(AlertDialog.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        dialog.setButton(AlertDialog.BUTTON_POSITIVE, "删除", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                YataoApiClient.getInstance().closeAsk(reply.id, new HttpSubscriber<Object>() {
                    @Override
                    protected void onFailure(String message) {
                        showToast("删除失败！");
                    }

                    @Override
                    protected void onSuccess(Object data, String message) {
                        showToast("删除成功！");
                        int id = reply.answer_id;
                        for (AskComment comment : comments) {
                            if (comment.id == id) {
                                comment.reply_list.remove(reply);
                                comment.reply_count -= 1;
                                refreshAdapter.notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    protected void onException(Throwable e) {
                        showToast("删除失败！");
                    }

                    @Override
                    protected void onUnauthorized(String message) {
                        showToast(message);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });
            }
        });
        dialog.show();
    }

    /**
     * Lets the user pick the answer order. Picking an order other than the current one scrolls to
     * the top and refreshes. sortOrder is assigned after refresh(), yet the new value is still
     * used, because loadComments reads it only in the detail request's success callback, which
     * arrives after this click handler has finished.
     */
    public class SortPopupWindow extends PopupWindow {

        public SortPopupWindow(Context context) {
            super(context);
            setHeight(RelativeLayout.LayoutParams.WRAP_CONTENT);
            setWidth(getResources().getDimensionPixelOffset(R.dimen.popupwindow_weight));
            setOutsideTouchable(true);
            setFocusable(true);
            // A transparent background drawable is set, which PopupWindow needs on older platform
            // versions before outside touches can dismiss it.
            setBackgroundDrawable(new ColorDrawable(0));
            View view = LayoutInflater.from(context).inflate(R.layout.ask_popwindow, null, false);
            setContentView(view);
            final ImageView tick1 = (ImageView) view.findViewById(R.id.tick1);
            final ImageView tick2 = (ImageView) view.findViewById(R.id.tick2);
            RelativeLayout quality = (RelativeLayout) view.findViewById(R.id.rlQuatlity);
            RelativeLayout time = (RelativeLayout) view.findViewById(R.id.rlTime);

            if ("quality".equals(sortOrder)) {
                tick1.setVisibility(View.VISIBLE);
                tick2.setVisibility(View.GONE);
            } else {
                tick1.setVisibility(View.GONE);
                tick2.setVisibility(View.VISIBLE);
            }

            quality.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tick1.setVisibility(View.VISIBLE);
                    tick2.setVisibility(View.GONE);
                    sortText.setText("默认排序");
                    if (!"quality".equals(sortOrder)) {
                        recyclerView.smoothScrollToPosition(0);
                        recyclerView.refresh();
                    }
                    sortOrder = "quality";
                    dismiss();
                }
            });
            time.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tick1.setVisibility(View.GONE);
                    tick2.setVisibility(View.VISIBLE);
                    sortText.setText("时间排序");
                    if (!"time".equals(sortOrder)) {
                        recyclerView.smoothScrollToPosition(0);
                        recyclerView.refresh();
                    }
                    sortOrder = "time";
                    dismiss();
                }
            });
        }
    }

    /**
     * Bottom dialog with three modes chosen by its fields. With comment null it posts a new answer
     * and may attach images through the uploader. With comment set and reply null it replies to
     * that answer. With reply set it replies to that reply. Its views are stored in activity
     * fields so the activity's upload and publish callbacks can reach them.
     */
    public class CommentDialog extends Dialog implements View.OnClickListener {
        /**
         * Used by show so the window size and animation are applied only on the first show.
         */
        private boolean firstShow = true;
        private AskComment comment;
        private AskReplayComment reply;
        private HomeAsk ask;
        private ImageView close;
        private User u;

        public CommentDialog(Context context, HomeAsk ask) {
            super(context, android.R.style.Theme_Holo_Dialog_NoActionBar);
            this.ask = ask;
            View view = View.inflate(getContext(), R.layout.dialog_case_comment, null);
            replyButton = (TextView) view.findViewById(R.id.btn_release);
            replyEdit = (EditText) view.findViewById(R.id.comment_et);
            photo = (ImageView) view.findViewById(R.id.photo);
            close = (ImageView) view.findViewById(R.id.close);
            photoRecycler = (RecyclerView) view.findViewById(R.id.recycler_view);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            photoRecycler.setLayoutManager(layoutManager);
            // The adapter wraps the activity's selectedImages list; onActivityResult and
            // publishAnswer later swap both the list and the adapter.
            adapter = new CommonPhotoAdapter(selectedImages);
            photoRecycler.setAdapter(adapter);

            setContentView(view);

            replyButton.setOnClickListener(this);
            photo.setOnClickListener(this);
            close.setOnClickListener(this);

            // The logged-in user is read once when the dialog is built and kept for the dialog's
            // lifetime.
            u = AppPrefs.getLoginUser();
        }

        @Override
        public void show() {
            super.show();
            if (firstShow) {
                showWithAnimation();
                firstShow = false;
            }
        }

        /**
         * Clears any reply target and text. The photo button and previously picked images appear
         * only for a new answer, so replies never carry images.
         */
        public void showForComment(AskComment comment) {
            this.comment = comment;
            reply = null;
            replyEdit.setText("");
            if (comment != null) {
                photo.setVisibility(View.GONE);
                photoRecycler.setVisibility(View.GONE);
            } else {
                photo.setVisibility(View.VISIBLE);
                if (selectedImages != null && selectedImages.size() > 0) {
                    photoRecycler.setVisibility(View.VISIBLE);
                    adapter.notifyDataSetChanged();
                }
            }
            replyEdit.setHint(R.string.talk_release_comment_hint);
            show();
        }

        public void showForReply(AskReplayComment reply) {
            this.reply = reply;
            // A blank AskComment makes comment non-null, so onClick takes the reply path instead
            // of the upload path.
            this.comment = new AskComment();

            replyEdit.setText("");
            if (reply != null) {
                String name = "";
                if (reply.user != null) {
                    name = reply.user.nickname;
                }
                photo.setVisibility(View.GONE);
                photoRecycler.setVisibility(View.GONE);
                // A reply whose user is null gets a hint of just "@".
                replyEdit.setHint("@" + name); //@谁就显示在这里
            } else {
                photo.setVisibility(View.VISIBLE);
                replyEdit.setHint(R.string.talk_release_comment_hint);
            }
            show();
        }

        // 动画显示
        public void showWithAnimation() {
            // Window sizing and the bottom-sheet animation are delegated to WindowUtils.
            WindowUtils.setDialogSize(getWindow(), 80, R.style.dialog_from_bottom_anim);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_release:
                    if (u == null) {
                        Intent intent = new Intent(AskDetailActivity.this.context, LoginActivity.class);
                        getContext().startActivity(intent);
                    } else {
                        // 提交回复
                        String content = replyEdit.getText().toString();
                        if (TextUtils.isEmpty(content)) {
                            Toast.makeText(getContext(), "请填写内容。", Toast.LENGTH_SHORT).show();
                        } else {
                            //上传按钮
                            replyButton.setEnabled(false);
                            // For a new answer the selected images are uploaded first. The answer
                            // itself is posted later from onComplete2 via publishAnswer, and the
                            // button stays disabled until that request completes or onError runs.
                            if (comment == null) { //评论为null的时候先走上传图片
                                uploader.upload(OssUploader.ASK_DIR, selectedImages, 2160, 2160);
                            } else { //只是回复没带图片
                                // forum_video_id holds the target answer id. Example: replying to
                                // reply 55 under answer 12 sends answer_id 12 and parent_reply_id
                                // 55; replying to answer 12 directly sends only answer_id 12.
                                int forum_video_id = -1;
                                int parent_reply_id = -1;
                                if (reply != null) {
                                    forum_video_id = reply.answer_id;
                                    parent_reply_id = reply.id;
                                } else {
                                    forum_video_id = comment.id;
                                }

                                Map params = new HashMap<>();
                                params.put("answer_id", "" + forum_video_id);
                                if (parent_reply_id != -1) {
                                    params.put("parent_reply_id", "" + parent_reply_id);
                                }
                                params.put("content", content);
                                YataoApiClient.getInstance().addAskReply(params, new HttpSubscriber<AskReplayComment>() {
                                    @Override
                                    protected void onFailure(String message) {
                                        showToast(message);
                                        replyEdit.setText("");
                                        comment = null;
                                        reply = null;
                                    }

                                    @Override
                                    protected void onSuccess(AskReplayComment data, String message) {
                                        showToast("回复成功");
                                        replyEdit.setText("");
                                        comment = null;
                                        reply = null;
                                        // Finds the parent answer, appends the reply only while
                                        // fewer than four are counted, and always raises the
                                        // count. Example: reply_count 3 means appended and becomes
                                        // 4; reply_count 4 means not appended and becomes 5.
                                        for (AskComment it : comments) {
                                            if (it.id == data.answer_id) { //找到该回复的父答案
                                                if (it.reply_count < 4) { //最多显示四条
                                                    it.reply_list.add(data);
                                                }
                                                it.reply_count++;
                                                break;
                                            }
                                        }
                                        refreshAdapter.notifyDataSetChanged();
                                    }

                                    @Override
                                    protected void onException(Throwable e) {
                                        showToast(R.string.request_error);
                                        replyEdit.setText("");
                                        comment = null;
                                        reply = null;
                                    }

                                    @Override
                                    protected void onUnauthorized(String message) {
                                    }

                                    @Override
                                    public void onComplete() {
                                        super.onComplete();
                                        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                                        imm.hideSoftInputFromWindow(replyEdit.getWindowToken(), 0);
                                        commentDialog.dismiss();
                                        replyButton.setEnabled(true);
                                    }
                                });
                            }
                        }
                    }
                    break;
                case R.id.close: {
                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(replyEdit.getWindowToken(), 0);
                    this.dismiss();
                }
                break;
                case R.id.photo:
                    // 检查权限
                    checkMediaPermissions();
                    ImagePicker.pickImagesWithCount(AskDetailActivity.this, 9); //选择图片
                    break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ImagePicker.requestCode && resultCode == RESULT_OK && null != data) { //选取的是图片
            ArrayList<String> paths = data.getStringArrayListExtra("result");
            selectedImages.clear();
            if (paths != null && paths.size() > 0) { //存在图片
                selectedImages = paths;
                photoRecycler.setVisibility(View.VISIBLE);
                adapter = new CommonPhotoAdapter(selectedImages);
                photoRecycler.setAdapter(adapter);
            }
        }
    }

    /*
     * 以下照片上传回调
     */
    @Override
    public void onProgress2(int index, int count) {
        showLoadingDialog("上传图片 " + index + "/" + count + "...");
    }

    @Override
    public void onFailure2(int index, int count) {
        showLoadingDialog("上传第" + index + "个图片失败。");
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
            }
        }, 500);
    }

    @Override
    public void onComplete2(List<String> paths) {
        if (paths != null && paths.size() > 0) {
            showLoadingDialog("上传图片成功。");
        }
        dismissLoadingDialog();
        publishAnswer(paths);
    }

    @Override
    public void onError() {
        dismissLoadingDialog();
        showToast("上传图片失败,缓存于本地");
        replyButton.setEnabled(true);
    }

    /*
     * 上传回复
     */
    private void publishAnswer(List<String> paths) {
        StringBuffer image_urls = new StringBuffer();
        // The uploader hands back the served URLs; entries are joined by commas with none at the
        // end. Two URLs give two entries and one comma; an empty list sends an empty string.
        for (int i = 0; i < paths.size(); i++) {
            image_urls.append(paths.get(i));
            if (i != paths.size() - 1) {
                image_urls.append(",");
            }
        }
        // The text is read when publishing, after the upload, so the posted content is whatever
        // the field holds at that point.
        String content = replyEdit != null ? replyEdit.getText().toString() : "";
        Map params = new HashMap<>();
        // The ask must be loaded, since its id is sent.
        params.put("ask_id", "" + ask.id);
        params.put("content", content);
        params.put("image_urls", image_urls.toString());

        YataoApiClient.getInstance().addAskComment(params, new HttpSubscriber<AskComment>() {
            @Override
            protected void onFailure(String message) {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }

            @Override
            protected void onSuccess(AskComment data, String message) {
                showToast("回复成功");
                replyEdit.setText("");

                selectedImages.clear();
                adapter = new CommonPhotoAdapter(selectedImages);
                photoRecycler.setAdapter(adapter);
                photoRecycler.setVisibility(View.GONE);

                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(replyEdit.getWindowToken(), 0);

                if (data != null) {
                    onAnswerPublished(data);
                }
                ask.answer_count = ask.answer_count + 1;  //回复成功后 回答人数加1
                refreshAdapter.notifyDataSetChanged();
                answerCountText.setText((ask.answer_count) + "人回答");
            }

            @Override
            protected void onException(Throwable e) {
                Toast.makeText(context, R.string.request_error, Toast.LENGTH_SHORT).show();
            }

            @Override
            protected void onUnauthorized(String message) {
                showToast(message);
            }

            @Override
            public void onComplete() {
                super.onComplete();
                replyButton.setEnabled(true);
            }
        });
    }

    // 回复成功
    private void onAnswerPublished(AskComment answer) {
        if (answer != null) {
            answer.user = AppPrefs.getLoginUser();
            recyclerView.refresh();
        }
        commentDialog.dismiss();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
            org.greenrobot.eventbus.EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops any spinner that is still showing when the screen loses focus. A detail request
        // cut short here is made again on resume.
        if (recyclerView != null)
            recyclerView.refreshComplete(1);
        // reloadOnResume is set only when the stored detail subscription had not yet been disposed
        // at this point.
        if (!disposable.isDisposed()) {
            disposable.dispose(); //onPause激发dispose，通知源停止产生发射源，同时清除Observer，阻断disposable
            reloadOnResume = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before refreshing, so each cut-off request leads to exactly one
        // reload.
        if (reloadOnResume) {
            reloadOnResume = false;
            recyclerView.refresh();
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onReleaseDelCommon(AskCommentState state) {
        if (state.comment != null) {
            //回复的答案 如果被删除
            for (AskComment it : comments) {
                if (it.id == state.comment.id) {
                    comments.remove(it);
                    ask.answer_count = ask.answer_count - 1;
                    answerCountText.setText((ask.answer_count) + "人回答");
                    break;
                }
            }
            refreshAdapter.notifyDataSetChanged();
        } else {
            if (state.pageIndex != -1) {
                if (state.loading) {
                    recyclerView.refresh();
                } else {
                    if (state.hasMore) {
                        HomeAnswer answer = state.answer;
                        comments.get(state.pageIndex).is_favorite = answer.is_favorite;
                        comments.get(state.pageIndex).is_like = answer.is_like;
                        comments.get(state.pageIndex).favorite_count = answer.favorite_count;
                        comments.get(state.pageIndex).like_count = answer.like_count;
                        refreshAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    private void checkMediaPermissions() {
        // Hands the request to AskDetailPermissions, whose outcome arrives in the annotated
        // methods below.
        AskDetailPermissions.requestWithPermission(this);
    }

    /**
     * Runs when the user chose never to be asked again; its body is empty, so nothing happens.
     */
    @OnNeverAskAgain({Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void onMediaPermissionGranted() {
    }

    @permissions.dispatcher.OnShowRationale({Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void showMediaPermissionRationale(final PermissionRequest request) {
        new android.app.AlertDialog.Builder(getActivityContext())
                .setMessage(R.string.permission_hint)
                .setPositiveButton(R.string.allow, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.proceed();
                    }
                })
                .setNegativeButton(R.string.deny, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.cancel();
                    }
                })
                .show();
    }

    @permissions.dispatcher.OnPermissionDenied({Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void onMediaPermissionDenied() {
        finish();
    }

    /**
     * This empty method is the NeedsPermission target. It lists five permissions, including
     * CALL_PHONE and ACCESS_COARSE_LOCATION, while the rationale, denied and never-ask callbacks
     * each name three.
     */
    @permissions.dispatcher.NeedsPermission({Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CALL_PHONE, Manifest.permission.ACCESS_COARSE_LOCATION})
    void noteFragmentStateNotSaved() {

    }

    /**
     * Supplies the activity as the rationale dialog's context from inside the anonymous builder
     * code.
     */
    private Context getActivityContext() {
        return this;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        AskDetailPermissions.handlePermissionResult(AskDetailActivity.this, requestCode, grantResults);
    }

    /**
     * scrollDownMark records the dy of the last downward move in onScrolled; lastScrollY holds the
     * previous callback's dy for the direction test.
     */
    private int scrollDownMark; //手指上个点的位置
    private int lastScrollY; // 上次滑动的位置
    /**
     * Created with the activity, so it posts onto the main thread's looper; used for the delayed
     * dismissal in onFailure2.
     */
    private Handler handler = new Handler();
    /**
     * onActivityResult matches ImagePicker.requestCode, not this field.
     */
    private final int requestCode = 10103;
    /**
     * Local paths of the images picked for a new answer. onActivityResult reassigns it, a
     * successful publish clears it, and the upload call in CommentDialog reads it.
     */
    private ArrayList<String> selectedImages = new ArrayList<>();
    private int tempIndex;
    /**
     * The dy of the last upward move.
     */
    private int downScrollY; //手指下个点的位置
    /**
     * Set from the "is_browser" extra; when true, reportAskView sends no view report.
     */
    private boolean fromBrowser = false;
    private OssUploader uploader;
    /**
     * List position from the "position" extra; sent back in HomeAskCountHolder.count when the ask
     * is deleted.
     */
    private int position = -1;
    /**
     * These dialog views are null until the first CommentDialog is built. From then on, the upload
     * callbacks and publishAnswer use them.
     */
    private TextView replyButton;
    private EditText replyEdit;
    private ImageView photo;
    private RecyclerView photoRecycler;
    private CommonPhotoAdapter adapter;

}
