/*
 * Shows one answer to a question, with the question's text, tags and images in a list header and
 * the answer's replies in the list below, and lets the user like or favorite the answer, favorite
 * the question, reply, or delete replies. Opening the screen reads the answer id from the intent
 * and starts a pull-to-refresh, which loads the answer and then its replies into the
 * single-element answers list that the comment adapter renders. Like, favorite and reply actions
 * call the API client and write the new counts both into the views and into answers.get(0). On
 * back, the changed answer and two change flags are posted on EventBus, so the list screen that
 * opened this one can update its row.
 */
package com.zalvatec.zalvatec.activity.ask;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;
import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.activity.HomeSearchActivity2;
import com.zalvatec.zalvatec.activity.LoginActivity;
import com.zalvatec.zalvatec.adapter.AnswerCommentAdapter;
import com.zalvatec.zalvatec.adapter.PhotoTalkAdapter;
import com.zalvatec.zalvatec.base.BaseActivity;
import com.zalvatec.zalvatec.component.LoadingRefreshHeader;
import com.zalvatec.zalvatec.component.MyRecycleView;
import com.zalvatec.zalvatec.component.imagebrowse.ImageBrowseActivity;
import com.zalvatec.zalvatec.data.YataoApiClient;
import com.zalvatec.zalvatec.data.AppPrefs;
import com.zalvatec.zalvatec.data.HttpSubscriber;
import com.zalvatec.zalvatec.entity.AppBaseData;
import com.zalvatec.zalvatec.entity.AskReplayComment;
import com.zalvatec.zalvatec.entity.HomeAnswer;
import com.zalvatec.zalvatec.entity.HomeAsk;
import com.zalvatec.zalvatec.entity.User;
import com.zalvatec.zalvatec.event.AskCommentState;
import com.zalvatec.zalvatec.layoutmanager.MyLinearLayoutManager;
import com.zalvatec.zalvatec.util.ShapeUtils;
import com.zalvatec.zalvatec.util.WindowUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The activity is its own click listener for the bound header and footer controls, and each is
 * routed through the switch in onClick.
 */
public class AnswerDetailActivity extends BaseActivity implements View.OnClickListener {

    /*------------------------------ 默认顶部布局 ------------------------------*/
    //返回按钮
    @BindView(R.id.back)
    ImageView back;

    /*------------------------------ 内容 ------------------------------*/
    //点赞
    @BindView(R.id.likeLin)
    LinearLayout likeLin;
    @BindView(R.id.likeCount)
    TextView likeCount;
    @BindView(R.id.likeIg)
    ImageView likeIg;
    //收藏
    @BindView(R.id.favorLin)
    LinearLayout favorLin;
    @BindView(R.id.favorCount)
    TextView favorCount;
    @BindView(R.id.favorIg)
    ImageView favorIg;
    //话题标签布局
    private TagFlowLayout chooseFlowLayout;
    //图片宫格
    private RecyclerView imgRecycler;
    /**
     * Rebuilt on every successful answer load, because the question's image list can only be known
     * after the detail request returns.
     */
    private PhotoTalkAdapter photoAdapter;
    //标签adapter
    private TagAdapter tagAdapter;
    //收藏问题数量
    private TextView askFocusCountTv;

    /*------------------------------ 明细列表 ------------------------------*/
    @BindView(R.id.status)
    View status;
    @BindView(R.id.topTv)
    TextView topTv;
    @BindView(R.id.recycler_view)
    MyRecycleView recyclerView;
    //下拉刷新
    private AnswerCommentAdapter commentAdapter; //评语adapter
    /**
     * Wraps commentAdapter so the refresh header and headerView can sit above the reply rows; data
     * changes are announced through this wrapper, not commentAdapter.
     */
    private LRecyclerViewAdapter lRecyclerAdapter;//刷新适配器

    private LinearLayout askFocusLin;
    private ImageView askFocusIg;
    private TextView contentTv;
    //收起展开部分
    private TextView foldTv;
    private RelativeLayout foldLayout;
    private TextView unfoldTv;

    /*------------------------------ 底部评论布局数据 ------------------------------*/
    private View headerView;
    /**
     * Created lazily on the first reply action and then reused, so it keeps the HomeAnswer it was
     * created with.
     */
    private CommentDialog commentDialog;
    private EditText commentEt;//评论文本框
    private TextView sendBtn;
    private ImageView photoIv;
    /**
     * Parsed from the cached app base data and read only for its Android tag color list.
     */
    private AppBaseData appData;
    /**
     * Shared with commentAdapter by reference; after a load it holds exactly one HomeAnswer, and
     * every action below reads or writes answers.get(0).
     */
    private List<HomeAnswer> answers = new ArrayList<>();
    /**
     * Stays -1 only when the activity has no intent at all, which refreshAnswer treats as a
     * missing question.
     */
    private int answerId = -1;
    /**
     * Overwritten with the answer's reply_count on each load, so one reply request fetches every
     * reply at once.
     */
    private int pageSize = 10;
    /**
     * Never advanced, because load-more is disabled and all replies arrive on page 1.
     */
    private int pageIndex = 1;
    /**
     * Color strings from the server; when empty, the tag views fall back to the fixed drawables in
     * tagBackgrounds.
     */
    private List<String> tagColors = new ArrayList<>();
    /**
     * Fallback tag backgrounds, picked by tag position; tags beyond the fourth reuse the first
     * drawable.
     */
    private int[] tagBackgrounds = new int[]{
            R.drawable.bg_fcefda_4,
            R.drawable.bg_f7f4bd_4,
            R.drawable.bg_e1f8d1_4,
            R.drawable.bg_dcf7f7_4
    };
    /**
     * Passed as-is to PhotoTalkAdapter and never changed here.
     */
    private int photoPos = 0;
    /**
     * Row index in the opening list, or -1 when the caller gave none; only a value other than -1
     * makes onBackPressed post the update event.
     */
    private int position;
    private Context context = this;
    //滚动相关
    private int lastScrollY = 0;
    /**
     * Written by the scroll listener but not read elsewhere in this class.
     */
    private int upScrollY = 0;
    private int downScrollY = 0;
    /**
     * Set after a reply is added or deleted, and sent back to the caller in the loading field of
     * AskCommentState.
     */
    private boolean replyChanged = false;
    /**
     * Set after a successful favorite or like response, and sent back in the hasMore field of
     * AskCommentState.
     */
    private boolean favorChanged = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set and bound before super.onCreate, so bound fields such as status and
        // recyclerView are already non-null when the base class continues.
        setContentView(R.layout.activity_answer_detail);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init() {
        super.init();
        /*界面初始化*/
        setTitleHigh(status);
        /*默认头部*/
        headerView = LayoutInflater.from(this).inflate(R.layout.activity_answer_detail_header, null);
        contentTv = headerView.findViewById(R.id.contentW);
        chooseFlowLayout = headerView.findViewById(R.id.chooseFlowLyaout);
        imgRecycler = headerView.findViewById(R.id.imgLst);
        askFocusCountTv = headerView.findViewById(R.id.ask_focus_count);
        askFocusLin = headerView.findViewById(R.id.ask_focus_lin);
        askFocusIg = headerView.findViewById(R.id.ask_focus_ig);
        /*收起展开*/
        foldLayout = headerView.findViewById(R.id.flodRl);
        foldTv = headerView.findViewById(R.id.flodTv);
        unfoldTv = headerView.findViewById(R.id.upTv);
        // Must run after the header views are found, since it sets up the list with headerView and
        // ends by starting the first refresh.
        noteFragmentStateNotSaved();
        setClickListeners();
    }

    private void noteFragmentStateNotSaved() {
        //获取启动页数据
        Intent getIntent = getIntent();
        if (getIntent != null) {
            // The id may arrive as an int or as a string extra; a zero int triggers the string
            // fallback, and a non-numeric string would make parseInt throw.
            answerId = getIntent.getIntExtra("answer_id", 0);
            if (answerId == 0) {
                String ansserIdStr = getIntent.getStringExtra("answer_id");
                if (!TextUtils.isEmpty(ansserIdStr)) {
                    answerId = Integer.parseInt(ansserIdStr);
                }
            }
            // Defaults to -1 when the caller did not pass a list row.
            position = getIntent.getIntExtra("pos", -1);
        }
        //获取缓存对象
        String getAppBaseCache = AppPrefs.getAppBaseCache();
        // Gson returns null for a null or empty cache string, which is why appData and its color
        // list are null-checked before use.
        appData = new Gson().fromJson(getAppBaseCache, new TypeToken<AppBaseData>() {
        }.getType());
        if (appData != null && appData.tag_color_list_android != null) {
            tagColors.addAll(appData.tag_color_list_android);
        }
        //评语列表适配器
        commentAdapter = new AnswerCommentAdapter(answers);
        lRecyclerAdapter = new LRecyclerViewAdapter(commentAdapter);
        //头部刷新样式
        lRecyclerAdapter.setRefreshHeader(new LoadingRefreshHeader(this));
        lRecyclerAdapter.addHeaderView(headerView);
        recyclerView.setLayoutManager(new MyLinearLayoutManager(this));
        recyclerView.setAdapter(lRecyclerAdapter);
        // Replies are fetched in one request sized to reply_count, so there is never a further
        // page to load.
        recyclerView.setLoadMoreEnabled(false);
        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh and the initial refresh() call both land here, and reload the
                // answer first and then its replies.
                refreshAnswer();
            }
        });
        recyclerView.setLScrollListener(new LRecyclerView.LScrollListener() {

            @Override
            public void onScrollUp() {

            }

            @Override
            public void onScrollDown() {

            }

            @Override
            //滑动事件
            public void onScrolled(int x, int y) {
                // The title text slides in as the question text scrolls out: for y between leftR
                // and top, bottomMargin = -dp35 + dp35 * y / top, e.g. dp35 = 105, top = 600, y =
                // 300 gives -105 + 52 = -53, moving from -dp35 toward 0.
                int height = contentTv.getHeight();
                int dp35 = getResources().getDimensionPixelOffset(R.dimen.dp_35);
                int leftR = getResources().getDimensionPixelOffset(R.dimen.left_right_margin);
                int dp16 = getResources().getDimensionPixelOffset(R.dimen.dp_11);
                // The scroll range ends one margin past the bottom of the question text, so the
                // title is fully shown once that text has left the screen.
                int top = height + leftR;
                //让标题栏滑动上去
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) topTv.getLayoutParams();
                // Comparing with the previous y tells the scroll direction; both branches apply
                // the same formula and differ only in which tracker they update.
                if (y >= lastScrollY) {
                    if (y > leftR && y < top) {
                        int margin = -dp35 + dp35 * y / top;
                        layoutParams.bottomMargin = margin;
                        topTv.setLayoutParams(layoutParams);
                        upScrollY = y;
                    }
                } else {
                    if (y > leftR && y < top) {
                        // Scrolling back up recomputes the margin from y in the same way as
                        // scrolling down, so the title slides out as the question text returns.
                        int margin = -dp35 + dp35 * y / top;
                        layoutParams.bottomMargin = margin;
                        topTv.setLayoutParams(layoutParams);
                        downScrollY = y;
                    }
                }
                //超出范围时固定标题栏位置
                if (y < leftR) {
                    layoutParams.bottomMargin = -dp35;
                    topTv.setLayoutParams(layoutParams);
                } else if (y > top) {
                    layoutParams.bottomMargin = 0;
                    topTv.setLayoutParams(layoutParams);
                }
                // Kept after the clamps so the next callback compares against this y.
                lastScrollY = y;
            }

            @Override
            public void onScrollStateChanged(int i) {

            }
        });
        commentAdapter.setCommentButtonListener(new AnswerCommentAdapter.CommentButtonListener() {
            @Override
            public void onCommentClick(HomeAnswer answer) {
                // The reply button of the answer row opens the dialog for a reply to the answer
                // itself.
                showCommentDialog();
            }
        });
        commentAdapter.setReplyClickListener(new AnswerCommentAdapter.ReplyClickListener() {
            @Override
            public void onReplyClick(AskReplayComment comment) {
                // Tapping a reply row either offers deletion or opens the dialog aimed at that
                // reply, as decided in replyToComment.
                replyToComment(comment);
            }
        });
        commentAdapter.setCommentCountListener(new AnswerCommentAdapter.CommentCountListener() {
            @Override
            public void onCommentCountClick() {
                Intent intent = new Intent();
                // Opens the question screen using the ask_id of the single loaded answer.
                intent.putExtra("ask_id", answers.get(0).ask_id);
                intent.setClass(context, AskDetailActivity.class);
                startActivity(intent);
            }
        });

        recyclerView.setFooterViewColor(R.color.main,R.color.main, R.color.white);
        // Starts the refresh animation and fires the OnRefreshListener above, which performs the
        // first load.
        recyclerView.refresh();
    }

    private void refreshAnswer() {
        // Only a missing intent leaves answerId at -1; any other value, including 0, is sent to
        // the server.
        if (answerId == -1) {
            showToast("问题不存在");
        } else {
            loadAnswer();
        }
    }

    private void loadComments() {
        // Replies can only be requested after loadAnswer has placed an answer in the list, because
        // the request uses its id.
        if (answers != null && answers.size() > 0) {
            YataoApiClient.getInstance().getAskReplies(pageIndex, pageSize, answers.get(0).id, new HttpSubscriber<List<AskReplayComment>>() {

                @Override
                protected void onFailure(String errorMsg) {
                    showToast(errorMsg);
                }

                @Override
                protected void onSuccess(List<AskReplayComment> ask, String message) {
                    if (ask != null) {
                        // The fetched page replaces the current replies instead of being appended,
                        // so a refresh never duplicates rows.
                        if (answers.get(0).reply_list == null) {
                            answers.get(0).reply_list = new ArrayList<>();
                        }
                        answers.get(0).reply_list.clear();
                        answers.get(0).reply_list.addAll(ask);
                        lRecyclerAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                protected void onException(Throwable e) {
                    showToast(R.string.request_error);
                }

                @Override
                protected void onUnauthorized(String message) {
                    showToast(message);
                }

                @Override
                public void onComplete() {
                    super.onComplete();
                    // Ends the pull-to-refresh that loadAnswer left running on its success path.
                    recyclerView.refreshComplete(1);
                }
            });
        }
    }

    private void loadAnswer() {
        YataoApiClient.getInstance().getAnswerDetail(answerId, new HttpSubscriber<HomeAnswer>() {

            @Override
            protected void onFailure(String errorMsg) {
                showToast(errorMsg);
                recyclerView.refreshComplete(1);
            }

            @Override
            protected void onSuccess(final HomeAnswer answer, String message) {
                if (answer != null) {
                    // The list is cleared first so it always holds exactly one answer, the one
                    // just loaded.
                    answers.clear();
                    answers.add(answer);
                    //默认加载完回答即加载完评论
                    pageSize = answer.reply_count;
                    HomeAsk ask = answer.ask;
                    if (ask != null) {
                        contentTv.setText(ask.content);
                        topTv.setText(ask.content);
                        // Concatenated with an empty string because an int passed to setText would
                        // be taken as a string resource id.
                        askFocusCountTv.setText("" + ask.favorite_count);
                        // The server marks state with 1 for yes; any other value shows the icon
                        // unselected.
                        askFocusIg.setSelected(ask.is_favorite == 1);
                        // The tag flow is shown only for a non-empty tag list, and a new
                        // TagAdapter is built on each load.
                        if (ask.tag_list != null && ask.tag_list.size() != 0) {
                            chooseFlowLayout.setVisibility(View.VISIBLE);
                            tagAdapter = new TagAdapter<String>(ask.tag_list) {
                                @Override
                                public View getView(FlowLayout parent, int position, String o) {
                                    TextView tv = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tag_common, chooseFlowLayout, false);
                                    tv.setText("#" + o);
                                    // Server colors win when present; e.g. with 3 colors the
                                    // fourth tag (position 3) falls outside the list and uses the
                                    // first color, and with no colors position 5 uses bg_fcefda_4.
                                    if (tagColors == null || tagColors.size() == 0) {
                                        if (position > tagBackgrounds.length - 1) {
                                            tv.setBackgroundResource(R.drawable.bg_fcefda_4);
                                        } else {
                                            tv.setBackgroundResource(
                                                    tagBackgrounds[position]);
                                        }
                                    } else {
                                        if (position > tagColors.size() - 1) {
                                            tv.setBackgroundDrawable(ShapeUtils.createColoredBackground(context,
                                                    tagColors.get(0)));
                                        } else {
                                            tv.setBackgroundDrawable(ShapeUtils.createColoredBackground(context,
                                                    tagColors.get(position)));
                                        }
                                    }
                                    // The search screen receives the tag text as displayed,
                                    // including the leading # sign.
                                    tv.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            TextView tagTv = (TextView) v;
                                            Intent intent = new Intent();
                                            intent.putExtra("tag", tagTv.getText().toString());
                                            intent.setClass(context, HomeSearchActivity2.class);
                                            startActivity(intent);
                                        }
                                    });
                                    return tv;
                                }
                            };
                            chooseFlowLayout.setAdapter(tagAdapter);
                        } else {
                            // INVISIBLE keeps the flow layout's space in the header, so the layout
                            // below does not shift.
                            chooseFlowLayout.setVisibility(View.INVISIBLE);
                        }

                    }
                    // The like and favorite controls belong to the answer itself, while the
                    // counters above belong to the question.
                    likeCount.setText("" + answer.like_count);
                    favorCount.setText(answer.favorite_count + "");
                    likeIg.setSelected(answer.is_like == 1);
                    favorIg.setSelected(answer.is_favorite == 1);
                    // Vertical scrolling is turned off so the three-column image grid lays out at
                    // full height inside the outer list instead of scrolling itself.
                    imgRecycler.setLayoutManager(new GridLayoutManager(context, 3) {
                        @Override
                        public boolean canScrollVertically() {
                            return false;
                        }
                    });
                    // An empty list is passed when the answer has no question, so the grid shows
                    // nothing and no image click can follow.
                    photoAdapter = new PhotoTalkAdapter(ask != null ? ask.image_urls : new ArrayList<String>(), AnswerDetailActivity.this, photoPos, false);
                    imgRecycler.setAdapter(photoAdapter);

                    photoAdapter.setImageClickListener(new PhotoTalkAdapter.ImageClickListener() {
                        @Override
                        public void onImageClick(int position) {
                            Intent intent2 = new Intent(AnswerDetailActivity.this, ImageBrowseActivity.class);
                            intent2.putExtra("position", position);
                            // Reads image_urls from the answer captured in this callback, which is
                            // the same list given to photoAdapter.
                            intent2.putStringArrayListExtra("imagePath", answer.ask.image_urls);
                            startActivity(intent2);
                        }
                    });
                    // Called before loadComments so the answer row's count reflects the freshly
                    // loaded reply_count.
                    commentAdapter.updateCommentCount();
                    // The refresh stays running until the reply request completes.
                    loadComments();
                } else {
                    // A null answer ends the refresh at once, because no reply request will
                    // follow.
                    showToast("返回问问信息为空");
                    recyclerView.refreshComplete(1);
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
        });
    }

    /**
     * 设置点击事件
     */
    private void setClickListeners() {
        // Only these seven views use the activity's onClick; the list adapters and the dialog
        // register their own listeners.
        favorLin.setOnClickListener(this);
        likeLin.setOnClickListener(this);
        back.setOnClickListener(this);

        askFocusLin.setOnClickListener(this);

        foldLayout.setOnClickListener(this);
        foldTv.setOnClickListener(this);
        unfoldTv.setOnClickListener(this);

    }


    /*收藏问问*/
    private void toggleAskFavorite() {
        // Without a logged-in user the login screen opens, and the control disabled in onClick is
        // enabled again at once.
        if (AppPrefs.getLoginUser() == null) {
            startActivity(new Intent(context, LoginActivity.class));
            askFocusLin.setEnabled(true);
            return;
        }
        HomeAnswer answer = answers.get(0);
        YataoApiClient.getInstance().markForumItem("ask", answer.ask_id + "", new HttpSubscriber<Object>() {

            @Override
            protected void onFailure(String errorMsg) {
                askFocusLin.setEnabled(true);
                Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT).show();
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void onSuccess(Object a, String message) {
                // Gson maps an untyped JSON object to LinkedTreeMap and its numbers to Double,
                // hence the double cast before comparing as int.
                if (a != null && a instanceof LinkedTreeMap) {
                    LinkedTreeMap mapObject = (LinkedTreeMap) a;
                    double hasFavorite = (double) mapObject.get("is_favorite");
                    // The new count is derived from the displayed text, not from the model: e.g.
                    // "5" with is_favorite 1 shows 6, with 0 shows 4.
                    String favorCount = (String) askFocusCountTv.getText();

                    if ((int) hasFavorite == 1) {//收藏成功
                        askFocusIg.setSelected(true);
                        Toast.makeText(context, "收藏成功。", Toast.LENGTH_SHORT).show();
                        int favoriteCount = Integer.parseInt(favorCount);
                        favoriteCount++;
                        askFocusCountTv.setText("" + favoriteCount);
                        // The model is updated too so the state sent back in onBackPressed matches
                        // what is shown.
                        answers.get(0).ask.favorite_count = favoriteCount;
                        answers.get(0).ask.is_favorite = 1;
                    } else if ((int) hasFavorite == 0) {//取消收藏成功
                        askFocusIg.setSelected(false);
                        Toast.makeText(context, "取消收藏成功。", Toast.LENGTH_SHORT).show();
                        int favoriteCount = Integer.parseInt(favorCount);
                        favoriteCount--;
                        askFocusCountTv.setText("" + favoriteCount);
                        answers.get(0).ask.favorite_count = favoriteCount;
                        answers.get(0).ask.is_favorite = 0;
                    }
                }
                // Re-enabled on every path, so the control stays locked only while a request is in
                // flight.
                askFocusLin.setEnabled(true);
            }

            @Override
            protected void onException(Throwable e) {
                askFocusLin.setEnabled(true);
                Toast.makeText(context, R.string.request_error, Toast.LENGTH_SHORT).show();
            }

            @Override
            protected void onUnauthorized(String message) {
                askFocusLin.setEnabled(true);
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /*收藏回答*/
    private void toggleAnswerFavorite() {
        if (AppPrefs.getLoginUser() == null) {
            startActivity(new Intent(context, LoginActivity.class));
            favorLin.setEnabled(true);
            return;
        }
        YataoApiClient.getInstance().markForumItem("ask.answer",
                answers.get(0).id + "", new HttpSubscriber<Object>() {

                    @Override
                    protected void onFailure(String errorMsg) {
                        favorLin.setEnabled(true);
                        Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    @SuppressWarnings("unchecked")
                    protected void onSuccess(Object a, String message) {
                        if (a != null && a instanceof LinkedTreeMap) {
                            LinkedTreeMap mapObject = (LinkedTreeMap) a;
                            // Set before the response is read, so any returned map marks the
                            // answer as changed for the caller.
                            favorChanged = true;
                            double hasFavorite = (double) mapObject.get("is_favorite");
                            String favorCount = (String) AnswerDetailActivity.this.favorCount
                                    .getText();

                            if ((int) hasFavorite == 1) {//收藏成功
                                favorIg.setSelected(true);
                                Toast.makeText(context, "收藏成功。", Toast.LENGTH_SHORT).show();
                                int favoriteCount = Integer.parseInt(favorCount);
                                favoriteCount++;
                                AnswerDetailActivity.this.favorCount.setText("" + favoriteCount);
                                answers.get(0).favorite_count = favoriteCount;
                                answers.get(0).is_favorite = 1;
                            } else if ((int) hasFavorite == 0) {//取消收藏成功
                                favorIg.setSelected(false);
                                Toast.makeText(context, "取消收藏成功。", Toast.LENGTH_SHORT).show();
                                int favoriteCount = Integer.parseInt(favorCount);
                                favoriteCount--;
                                AnswerDetailActivity.this.favorCount.setText("" + favoriteCount);
                                answers.get(0).favorite_count = favoriteCount;
                                answers.get(0).is_favorite = 0;
                            }
                        }
                        favorLin.setEnabled(true);
                    }

                    @Override
                    protected void onException(Throwable e) {
                        favorLin.setEnabled(true);
                        Toast.makeText(context, R.string.request_error, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    protected void onUnauthorized(String message) {
                        favorLin.setEnabled(true);
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /*点赞*/
    private void toggleLike() {
        if (AppPrefs.getLoginUser() == null) {
            startActivity(new Intent(context, LoginActivity.class));
            likeLin.setEnabled(true);
            return;
        }
        // The like request goes through reportContent with the answer's id, using the same
        // "ask.answer" type as the answer favorite.
        YataoApiClient.getInstance().reportContent("ask.answer", answers.get(0).id + "", new HttpSubscriber<Object>() {
            @Override
            protected void onFailure(String errorMsg) {
                likeLin.setEnabled(true);
                Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT).show();
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void onSuccess(Object a, String message) {
                if (a != null && a instanceof LinkedTreeMap) {
                    LinkedTreeMap mapObject = (LinkedTreeMap) a;
                    // A like change also sets favorChanged, so the caller gets one flag for like
                    // and favorite changes together.
                    favorChanged = true;
                    double like = (double) mapObject.get("is_like");
                    if ((int) like == 1) {
                        likeIg.setSelected(true);
                        int likeCount1 = Integer.parseInt(likeCount.getText().toString());
                        likeCount1++;
                        likeCount.setText("" + likeCount1);
                        answers.get(0).like_count = likeCount1;
                        answers.get(0).is_like = 1;
                        Toast.makeText(context, "点赞成功", Toast.LENGTH_SHORT).show();
                    } else if ((int) like == 0) {
                        likeIg.setSelected(false);
                        int likeCount1 = Integer.parseInt(likeCount.getText().toString());
                        likeCount1--;
                        likeCount.setText("" + likeCount1);
                        answers.get(0).like_count = likeCount1;
                        answers.get(0).is_like = 0;
                        Toast.makeText(context, "取消点赞成功", Toast.LENGTH_SHORT).show();
                    }
                }
                likeLin.setEnabled(true);
            }

            // An unauthorized like response only unlocks the control, with no message shown.
            @Override
            protected void onUnauthorized(String message) {
                likeLin.setEnabled(true);
            }

            @Override
            protected void onException(Throwable e) {
                likeLin.setEnabled(true);
                Toast.makeText(context, R.string.request_error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.likeLin:
                // Each toggle control is disabled before its request, which blocks a second tap
                // from sending a duplicate toggle until a callback enables it again.
                likeLin.setEnabled(false);
                toggleLike();
                break;
            case R.id.favorLin:
                favorLin.setEnabled(false);
                toggleAnswerFavorite();
                break;
            case R.id.flodTv:
                // Expanding hides the expand link, shows the collapse bar and lets the question
                // text grow to 40 lines.
                foldTv.setVisibility(View.GONE);
                foldLayout.setVisibility(View.VISIBLE);
                contentTv.setMaxLines(40);
                break;
            case R.id.ask_focus_lin:
                askFocusLin.setEnabled(false);
                toggleAskFavorite();
                break;
            case R.id.upTv:
                // Collapsing restores the expand link and cuts the question text back to 3 lines.
                foldTv.setVisibility(View.VISIBLE);
                foldLayout.setVisibility(View.GONE);
                contentTv.setMaxLines(3);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The event is posted after super.onBackPressed and before finish, and only when a list
        // row was given and an answer was loaded.
        super.onBackPressed();
        if (position != -1 && !answers.isEmpty()) {
            // The caller receives the row index in pageIndex, the reply count in pageCount,
            // replyChanged in loading and favorChanged in hasMore, with the updated answer object.
            AskCommentState askState = new AskCommentState();
            askState.pageCount = answers.get(0).reply_count;
            askState.pageIndex = position;
            askState.loading = replyChanged;
            askState.hasMore = favorChanged;
            askState.answer = answers.get(0);
            EventBus.getDefault().post(askState);
        }
        finish();
    }

    /**
     * 回复窗口
     */
    private void showCommentDialog() {
        // Built once with the current answer, then only re-shown.
        if (commentDialog == null) {
            commentDialog = new CommentDialog(this, answers.get(0));
        }
        commentDialog.showReply();
    }

    /**
     * 回复评论；自己的评论或管理员则弹出删除
     */
    private void replyToComment(AskReplayComment comment) {
        User user = AppPrefs.getLoginUser();
        // The author of a reply, or any admin, gets the delete dialog instead of the reply dialog;
        // everyone else, including a logged-out user, replies to it.
        if (user != null && comment != null && comment.user != null && comment.user.id == user.id) {
            showDeleteDialog(comment);
        } else if (user != null && user.is_admin == 1) {
            showDeleteDialog(comment);
        } else {
            if (commentDialog == null) {
                commentDialog = new CommentDialog(this, answers.get(0));
            }
            commentDialog.showReplyTo(comment);
        }
    }

    private void showDeleteDialog(AskReplayComment comment) {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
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
                // Deletion sends the reply's id through closeAsk, and the list changes only after
                // the server confirms.
                YataoApiClient.getInstance().closeAsk(comment.id, new HttpSubscriber<Object>() {

                    @Override
                    protected void onFailure(String errorMsg) {
                        showToast("删除失败！");
                    }

                    @Override
                    protected void onSuccess(Object a, String message) {
                        showToast("删除成功！");
                        replyChanged = true;
                        // The reply is removed and the count lowered locally instead of reloading,
                        // and replyChanged tells the caller to refresh its copy.
                        answers.get(0).reply_list.remove(comment);
                        answers.get(0).reply_count -= 1;
                        lRecyclerAdapter.notifyDataSetChanged();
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
     * 评语对话框----针对回答或局部回复
     */
    public class CommentDialog extends Dialog implements View.OnClickListener {
        /**
         * Besides these fields, the dialog writes the activity's sendBtn, commentEt and photoIv,
         * so those fields stay null until the dialog is first created.
         */
        private ImageView closeBtn;
        private HomeAnswer answer;
        private AskReplayComment comment;

        private boolean firstShow = true;
        private User currentUser;

        public CommentDialog(Context context, HomeAnswer data) {
            // A Holo dialog theme without an action bar is used; its size and animation are set on
            // first show.
            super(context, android.R.style.Theme_Holo_Dialog_NoActionBar);
            answer = data;
            View view = View.inflate(getContext(), R.layout.dialog_case_comment, null);
            sendBtn = (TextView) view.findViewById(R.id.btn_release);
            commentEt = (EditText) view.findViewById(R.id.comment_et);
            photoIv = (ImageView) view.findViewById(R.id.photo);
            closeBtn = (ImageView) view.findViewById(R.id.close);
            setContentView(view);
            sendBtn.setOnClickListener(this);
            closeBtn.setOnClickListener(this);
            // Also read again on each send, so a login made after the dialog was built is picked
            // up.
            currentUser = AppPrefs.getLoginUser();
        }


        @Override
        public void show() {
            super.show();
            // Window size and animation are applied after super.show, when the window is attached,
            // and only on the first show.
            if (firstShow) {
                applyWindowAnimation();
                firstShow = false;
            }
        }

        /**
         * 显示回复
         */
        public void showReply() {
            commentEt.setText("");
            // Clearing the target reply makes the next send a top-level reply to the answer, with
            // no parent_reply_id.
            comment = null;
            String nickName = answer.user == null ? "" : answer.user.nickname;
            photoIv.setVisibility(View.GONE);
            commentEt.setHint("@" + nickName);
            show();
        }

        public void showReplyTo(AskReplayComment comment) {
            // Keeping the target reply makes the next send carry its id as parent_reply_id; the
            // hint names that reply's author.
            this.comment = comment;
            commentEt.setText("");
            String nickName = comment.user == null ? "" : comment.user.nickname;
            photoIv.setVisibility(View.GONE);
            commentEt.setHint("@" + nickName);
            show();
        }

        public void applyWindowAnimation() {
            WindowUtils.setDialogSize(this.getWindow(), 80, R.style.dialog_from_bottom_anim);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_release:
                    currentUser = AppPrefs.getLoginUser();
                    if (currentUser == null) {
                        Intent intentLog = new Intent(context, LoginActivity.class);
                        getContext().startActivity(intentLog);
                        return;
                    }
                    // Empty text is rejected locally before the button is locked, so no request is
                    // sent for it.
                    final String editTextTxt = commentEt.getText().toString();
                    if (TextUtils.isEmpty(editTextTxt)) {
                        Toast.makeText(getContext(), "请填写内容。", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The send button stays disabled until onComplete, which blocks a second
                    // submit of the same text.
                    sendBtn.setEnabled(false);
                    Map<String, String> param = new HashMap<>();
                    param.put("answer_id", answer.id + "");
                    if (comment != null) {
                        param.put("parent_reply_id", comment.id + "");
                    }
                    param.put("content", editTextTxt);
                    YataoApiClient.getInstance().addAskReply(param, new HttpSubscriber<AskReplayComment>() {

                        @Override
                        protected void onFailure(String errorMsg) {
                            showToast(errorMsg);
                        }

                        @Override
                        protected void onSuccess(AskReplayComment data, String message) {
                            showToast("回复成功");
                            // The server's returned reply is appended and the count raised, so the
                            // list updates without a reload.
                            answers.get(0).reply_list.add(data);
                            answers.get(0).reply_count += 1;
                            lRecyclerAdapter.notifyDataSetChanged();
                            replyChanged = true;
                        }

                        @Override
                        protected void onException(Throwable e) {
                            showToast(R.string.request_error);
                        }

                        @Override
                        protected void onUnauthorized(String message) {
                            showToast(message);
                        }

                        @Override
                        public void onComplete() {
                            super.onComplete();
                            ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).
                                    hideSoftInputFromWindow(commentEt.getWindowToken(), 0);
                            // Whatever the outcome, completion hides the keyboard, closes the
                            // dialog and unlocks the send button.
                            commentDialog.dismiss();
                            sendBtn.setEnabled(true);
                        }
                    });
                    break;
                case R.id.close:
                    ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).
                            hideSoftInputFromWindow(commentEt.getWindowToken(),0);
                    dismiss();
                    break;
                default:
                    break;
            }
        }
    }


}
