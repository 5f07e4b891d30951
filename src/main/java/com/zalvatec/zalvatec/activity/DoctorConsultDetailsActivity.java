/*
 * Shows one doctor consultation with a paged list of its comments. From this screen the viewer can
 * like a comment, favorite the consultation, add a comment, consult the doctor or book the doctor.
 * The consultation comes either as a serialized intent extra or from a fetch by id. Only once it
 * is held does noteFragmentStateNotSaved build the header, the list and the click wiring, after
 * which loadComments fetches page 1. The comments list, page counter and consultation are shared
 * between the network callbacks and the click handlers. A changed favorite is posted on the
 * EventBus when back is pressed, and login events re-decide which action buttons show.
 */
package com.zalvatec.zalvatec.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.zalvatec.zalvatec.MyApplication;
import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.adapter.DoctorConsultCommentAdapter;
import com.zalvatec.zalvatec.base.BaseActivity;
import com.zalvatec.zalvatec.component.MyRecycleView;
import com.zalvatec.zalvatec.component.TitleView;
import com.zalvatec.zalvatec.component.dialog.DoctorConsultCommentDialog;
import com.zalvatec.zalvatec.component.dialog.ShareDialog;
import com.zalvatec.zalvatec.component.imagebrowse.ImageBrowseActivity;
import com.zalvatec.zalvatec.data.AppPrefs;
import com.zalvatec.zalvatec.data.HttpSubscriber;
import com.zalvatec.zalvatec.data.YataoApiClient;
import com.zalvatec.zalvatec.entity.DoctorConsultComment;
import com.zalvatec.zalvatec.entity.DoctorConsultation;
import com.zalvatec.zalvatec.entity.User;
import com.zalvatec.zalvatec.event.CodeMessageHolder;
import com.zalvatec.zalvatec.event.CurrentUserHolder;
import com.zalvatec.zalvatec.layoutmanager.MyLinearLayoutManager;
import com.zalvatec.zalvatec.thirdwrap.glide.CircleCropTransformation;
import com.zalvatec.zalvatec.util.AssetUtils;
import com.zalvatec.zalvatec.util.TopActivityChecker;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * One instance handles every click registered in noteFragmentStateNotSaved, dispatching on the
 * view id in onClick.
 */
public class DoctorConsultDetailsActivity extends BaseActivity implements View.OnClickListener {
    private final String TAG = DoctorConsultDetailsActivity.class.getName();
    private Context context = this;
    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.recycler_view)
    MyRecycleView recyclerView;
    /**
     * Backing list handed to commentAdapter. loadComments replaces or appends to it, and
     * addComment appends one item. After a change, the wrapping LRecyclerViewAdapter is notified.
     */
    private List<DoctorConsultComment> comments = new ArrayList<>();
    /**
     * A returned page shorter than this turns load-more off, so 7 comments means no further pages.
     */
    private final int pageSize = 10;
    /**
     * One-based. Load-more increments it before requesting, and the failure paths decrement it
     * again, so a failed page is requested again on the next load-more.
     */
    private int page = 1;
    private DoctorConsultCommentAdapter commentAdapter;
    /**
     * Wraps commentAdapter to add the header view and the refresh and load-more behaviour. Data
     * change notifications go to this wrapper.
     */
    private LRecyclerViewAdapter recyclerViewAdapter;
    @BindView(R.id.btn_comment)
    View btnComment;
    @BindView(R.id.btn_consult)
    View btnConsult;
    @BindView(R.id.btn_book)
    View btnBook;
    @BindView(R.id.status)
    View status;
    private View headerView;
    private RelativeLayout collectionLayout;
    private ImageView collectionPicView;
    private ImageView goodPicView;
    /**
     * Null until init or loadConsult sets it. Most handlers dereference it, which is why the UI is
     * built only after it exists.
     */
    private DoctorConsultation consultation;
    private DoctorConsultCommentDialog commentDialog;
    private ShareDialog actionDialog;
    private String consultId;
    private ImageView collectStarView;
    private TextView goodCountView, peopleNumView;
    private GridLayout imagesGrid;
    /**
     * Set on every successful favorite response. Together with the count and state below, it
     * decides what the back button posts.
     */
    private boolean favoriteChanged = false;
    private int favoriteCount = 0;
    private int favoriteState = 0;

    /**
     * The layout is set and the fields are bound before super.onCreate, so the bound views are
     * already populated for whatever the superclass runs during creation.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_doctor_consult_details);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    /**
     * A serialized "doctorConsultation" extra wins. Otherwise a "consult_id" extra triggers a
     * fetch.
     */
    @Override
    protected void init() {
        super.init();

        ButterKnife.bind(this);
        setTitleHigh(status);

        Intent intent = getIntent();
        consultation = (DoctorConsultation) intent.getSerializableExtra("doctorConsultation");
        if (consultation == null) {
            consultId = intent.getStringExtra("consult_id");
            if (TextUtils.isEmpty(consultId)) {
                // With neither extra, the screen keeps its bare layout: no list, no header and no
                // click listeners.
                return;
            }
            loadConsult(consultId);
        } else {
            noteFragmentStateNotSaved();
            loadComments(true);
        }
    }

    /**
     * Fetches the consultation by id. Only a non-null success builds the UI and starts the comment
     * load. A failure message or exception only shows a toast.
     */
    private void loadConsult(String consultId) {
        YataoApiClient.getInstance().getConsultationDetail(consultId, new HttpSubscriber<DoctorConsultation>() {
            @Override
            protected void onFailure(String message) {
                showToast(message);
            }

            @Override
            protected void onSuccess(DoctorConsultation data, String message) {
                if (data != null) {
                    consultation = data;
                    noteFragmentStateNotSaved();
                    loadComments(true);
                }
            }

            @Override
            protected void onException(Throwable e) {
                showToast(R.string.request_error);
            }

            @Override
            protected void onUnauthorized(String message) {
                // Opens the login screen only if LoginActivity is not already on top, so repeated
                // unauthorized replies do not stack login screens.
                if (!TopActivityChecker.isActivityOnTop(DoctorConsultDetailsActivity.this, "LoginActivity")) {
                    Intent intent = new Intent(DoctorConsultDetailsActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
                // Ends the list's refresh indicator whether the request succeeded or not.
                recyclerView.refreshComplete(0x1);
            }
        });
    }

    /**
     * Builds the whole screen from consultation, so it must run after consultation is set. It
     * expects consultation.gender to be non-null. Each call creates a new adapter and header and
     * adds the images again, so it is meant to run once.
     */
    private void noteFragmentStateNotSaved() {
        ImageView backBtn = (ImageView) titleView.findViewById(R.id.btn_back);
        backBtn.setOnClickListener(this);

        recyclerView.setLayoutManager(new MyLinearLayoutManager(this));
        commentAdapter = new DoctorConsultCommentAdapter(comments, consultation);

        recyclerViewAdapter = new LRecyclerViewAdapter(commentAdapter);
        recyclerView.setAdapter(recyclerViewAdapter);

        recyclerView.setLoadMoreEnabled(true);

        // Pull-to-refresh reloads from page 1, and load-more asks for the next page.
        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadComments(true);
            }
        });

        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadComments(false);
            }
        });

        // The header is added to the wrapper adapter, so the consultation details scroll together
        // with the comments.
        headerView = View.inflate(this, R.layout.activity_doctor_consult_details_header, null);
        recyclerViewAdapter.addHeaderView(headerView);
        LinearLayout topLL = (LinearLayout) headerView.findViewById(R.id.top_ll);
        ImageView avatarView = (ImageView) headerView.findViewById(R.id.avatar);
        TextView nameView = (TextView) headerView.findViewById(R.id.name);
        ImageView genderView = (ImageView) headerView.findViewById(R.id.genderImg);
        TextView ageView = (TextView) headerView.findViewById(R.id.age);
        TextView timeView = (TextView) headerView.findViewById(R.id.time);
        TextView contentView = (TextView) headerView.findViewById(R.id.content);
        imagesGrid = (GridLayout) headerView.findViewById(R.id.gl_imgs);
        collectionPicView = (ImageView) headerView.findViewById(R.id.collectionPic);
        goodPicView = (ImageView) headerView.findViewById(R.id.goodPic);

        collectStarView = (ImageView) headerView.findViewById(R.id.collectIg);
        goodCountView = (TextView) headerView.findViewById(R.id.good_count);
        peopleNumView = (TextView) headerView.findViewById(R.id.peopleNum);

        collectionLayout = (RelativeLayout) headerView.findViewById(R.id.collectionRl);

        if (consultation.user != null && context != null) {
            Glide.with(context)
                    .load(consultation.user.avatar)
                    .placeholder(R.drawable.default_avatar_circle)
                    .transform(new CircleCropTransformation(DoctorConsultDetailsActivity.this))
                    .into(avatarView);
            nameView.setText(consultation.user.nickname);
        }

        // A gender of "1" shows the male icon, and any other value shows the female one.
        if (consultation.gender.equals("1")) {
            genderView.setImageResource(R.drawable.ico_sex_male);
        } else {
            genderView.setImageResource(R.drawable.ico_sex_famale2);
        }

        // Appends the Chinese "years" suffix to the age.
        ageView.setText(consultation.age + "岁");
        timeView.setText(consultation.time);
        contentView.setText(consultation.title);
        // The counts are concatenated into strings because setText with an int would be read as a
        // resource id. toggleFavorite later parses peopleNumView back into an int, so that text
        // must stay a plain number.
        goodCountView.setText(consultation.like_num + "");
        peopleNumView.setText(consultation.favorite_num + "");

        // Adds one tile per image URL. createImageView also sets the grid's column count from the
        // total.
        if (consultation.images != null && consultation.images.size() > 0) {
            int imgCount = consultation.images.size();
            for (int i = 0; i < imgCount; i++) {
                imagesGrid.addView(createImageView(i, imgCount));
            }
        }

        // An is_favorite value of 1 shows the pressed star and selects the collection icon. An
        // is_like value of 1 selects the like icon.
        if (consultation.is_favorite == 1) {
            collectStarView.setImageResource(R.drawable.ask_ico_star_press);
        } else {
            collectStarView.setImageResource(R.drawable.ask_ico_star);
        }
        collectionPicView.setSelected(consultation.is_favorite == 1);
        goodPicView.setSelected(consultation.is_like == 1);

        // A tap on a comment's like control is routed to likeComment with the adapter position.
        commentAdapter.setOnCommentClickListener(new DoctorConsultCommentAdapter.OnCommentClickListener() {
            @Override
            public void onCommentClick(View view, int position) {
                likeComment(view, position);
            }
        });

        refreshActionButtons();

        titleView.setBtnRightOnclickListener(this);
        btnComment.setOnClickListener(this);
        btnConsult.setOnClickListener(this);
        collectionPicView.setOnClickListener(this);
        goodPicView.setOnClickListener(this);
        collectionLayout.setOnClickListener(this);
        btnBook.setOnClickListener(this);
        topLL.setOnClickListener(this);
    }

    /**
     * The author and the consultation's doctor see the comment button. Everyone else, including
     * logged-out viewers, sees the consult button. When the viewer is not the author,
     * consultation.doctor is dereferenced, so it must be non-null.
     */
    private void refreshActionButtons() {
        User user = AppPrefs.getLoginUser();
        if (user != null && consultation != null && consultation.user != null && (consultation.user.id == user.id || consultation.doctor.user_id == user.id)) {
            btnComment.setVisibility(View.VISIBLE);
            btnConsult.setVisibility(View.GONE);
        } else {
            btnComment.setVisibility(View.GONE);
            btnConsult.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sizes each tile from the grid width, which is the screen width minus both side margins. One
     * image uses a fixed dimension and leaves the column count alone, 2 to 4 images use two
     * columns, and 5 or more use three. For example, a 1050 px width with 10 px padding gives
     * (1050-20)/2 = 515 px tiles for 3 images and (1050-30)/3 = 340 px tiles for 6.
     */
    private ImageView createImageView(final int position, int imgCount) {
        ImageView iv = new ImageView(this);
        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        int screenWidth = MyApplication.getInstance().getScreenWidth() - AssetUtils.getDimen(R.dimen.left_right_margin) * 2;
        int paddingPx = AssetUtils.getDimen(R.dimen.left_right_padding10);

        int newSize;
        if (imgCount == 1) {
            newSize = context.getResources().getDimensionPixelOffset(R.dimen.talk_img_size_one);
        } else if (imgCount >= 2 && imgCount <= 4) {
            imagesGrid.setColumnCount(2);
            newSize = (screenWidth - paddingPx * 2) / 2;
        } else {
            imagesGrid.setColumnCount(3);
            newSize = (screenWidth - paddingPx * 3) / 3;
        }
        if (context != null) {
            Glide.with(context)
                    .load(consultation.images.get(position))
                    .placeholder(R.drawable.default_img)
                    .into(iv);
        }
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(newSize, newSize);
        iv.setLayoutParams(params);
        // Padding is applied to the top, right and bottom edges but not the left, which spaces the
        // tiles apart inside the square cell.
        iv.setPadding(0, paddingPx, paddingPx, paddingPx);
        // A tap opens ImageBrowseActivity on this tile's index, with the full URL list so the
        // viewer can swipe to the others.
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (consultation.images != null) {
                    Intent intent = new Intent(DoctorConsultDetailsActivity.this, ImageBrowseActivity.class);
                    intent.putExtra("position", position);
                    intent.putStringArrayListExtra("imagePath", consultation.images);
                    startActivity(intent);
                }
            }
        });
        return iv;
    }

    /**
     * A refresh resets page to 1 and re-enables load-more. A load-more increments page first. For
     * example, after two load-mores page is 3; if that request fails, page drops back to 2 and the
     * next load-more asks for 3 again.
     */
    private void loadComments(final boolean refresh) {
        if (refresh) {
            recyclerView.setLoadMoreEnabled(true);
            page = 1;
        } else {
            page++;
        }

        if (consultation != null) {
            YataoApiClient.getInstance().getConsultComments(page, pageSize, consultation.id, new HttpSubscriber<List<DoctorConsultComment>>() {
                @Override
                protected void onFailure(String message) {
                    if (!refresh) {
                        page--;
                    }
                    showToast(message);
                }

                @Override
                protected void onSuccess(List<DoctorConsultComment> data, String message) {
                    // The list is cleared only on a successful response, so a failed refresh keeps
                    // the old comments on screen.
                    if (refresh) {
                        comments.clear();
                    }
                    if (data != null) {
                        // A full page of exactly pageSize leaves load-more on, so the next request
                        // may come back empty before it turns off.
                        if (data.size() < pageSize) {
                            recyclerView.setLoadMoreEnabled(false);
                        }
                        comments.addAll(data);
                        recyclerViewAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                protected void onException(Throwable e) {
                    if (!refresh) {
                        page--;
                    }
                    showToast(R.string.request_error);
                }

                @Override
                protected void onUnauthorized(String message) {
                    if (!TopActivityChecker.isActivityOnTop(DoctorConsultDetailsActivity.this, "LoginActivity")) {
                        Intent intent = new Intent(DoctorConsultDetailsActivity.this, LoginActivity.class);
                        startActivity(intent);
                    }
                }

                @Override
                public void onComplete() {
                    super.onComplete();
                    // Stops the refresh or load-more indicator after every outcome.
                    recyclerView.refreshComplete(0x1);
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every result on to UMShareAPI as well, which the Umeng share flow needs to
        // deliver its callbacks.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Read fresh on each click; null means nobody is logged in.
        User user = AppPrefs.getLoginUser();
        switch (id) {
            case R.id.top_ll:
                openUserDetail();
                break;
            // The back button sends data to another screen before closing.
            case R.id.btn_back:
                //返回,把信息传到别外一个页面，然后设置
                if (favoriteChanged) {
                    CodeMessageHolder holder = new CodeMessageHolder();
                    holder.message = "" + favoriteCount;
                    holder.code = favoriteState;
                    EventBus.getDefault().post(holder);
                }
                finish();
                break;
            case R.id.btn_comment:
                if (user == null) {
                    startActivity(new Intent(this, LoginActivity.class));
                } else {
                    showCommentDialog();
                }
                break;
            case R.id.btn_consult:
                // The analytics event is logged only for the author or the doctor. Any logged-in
                // viewer is then sent to ConsultDoctorActivity with the consultation's doctor.
                if (user != null && ((consultation.user != null && consultation.user.id == user.id) || (consultation.doctor.user_id == user.id))) {
                    MobclickAgent.onEvent(this, getResources().getString(R.string.consult_detail_consult));
                }
                if (user == null) {
                    startActivity(new Intent(this, LoginActivity.class));
                } else {
                    Intent intent = new Intent(this, ConsultDoctorActivity.class);
                    intent.putExtra("doctor", consultation.doctor);
                    startActivity(intent);
                }
                break;
            case R.id.goodPic:
                // Only records an analytics event; no like request is sent for the consultation
                // here.
                MobclickAgent.onEvent(this, getResources().getString(R.string.consult_detail_like));
                break;
            // The whole collection row and the icon both toggle the favorite. The icon also logs
            // an analytics event.
            case R.id.collectionRl:
                toggleFavorite();
                break;
            case R.id.collectionPic:
                MobclickAgent.onEvent(this, getResources().getString(R.string.consult_detail_favorite));
                toggleFavorite();
                break;
            case R.id.btn_book:
                // The event is logged before the login check, so taps by logged-out viewers are
                // counted too.
                MobclickAgent.onEvent(this, getResources().getString(R.string.consult_booking));
                if (user == null) {
                    startActivity(new Intent(this, LoginActivity.class));
                } else {
                    Intent intent = new Intent(this, BookDoctorActivity.class);
                    intent.putExtra("doctor", consultation.doctor);
                    startActivity(intent);
                }
                break;
        }
    }


    private void openUserDetail() {
        Intent intent = new Intent();
        intent.setClass(this, UserDetailActivity.class);
        // Passes whatever consultation.user holds, which may be null.
        intent.putExtra("user", consultation.user);
        startActivity(intent);
    }

    /**
     * Uses position directly as an index into comments. It sends the comment id with
     * "consult.comment" and reads the new state from the is_like field of the reply.
     */
    private void likeComment(final View itemView, final int position) {
        if (AppPrefs.getLoginUser() == null) {
            startActivity(new Intent(this, LoginActivity.class));
        } else {
            YataoApiClient.getInstance().reportContent("consult.comment", comments.get(position).id + "", new HttpSubscriber<Object>() {
                @Override
                protected void onFailure(String message) {
                    showToast(message);
                }

                @Override
                protected void onSuccess(Object data, String message) {
                    if (data != null && data instanceof com.google.gson.internal.LinkedTreeMap) {
                        com.google.gson.internal.LinkedTreeMap jo = (com.google.gson.internal.LinkedTreeMap) data;
                        // Gson parses untyped JSON numbers as Double, so the value is cast and
                        // then narrowed. Any value other than 1 is treated as unliked.
                        int isLike = ((Double) jo.get("is_like")).intValue();
                        ImageView likeView = (ImageView) itemView.findViewById(R.id.likeIg);
                        // The row icon is updated directly, and the model count moves by one. For
                        // example, a like_num of 4 becomes 5 when liked and 3 when unliked. The
                        // notify then rebinds the count text.
                        if (isLike == 1) {
                            likeView.setImageResource(R.drawable.doctor_good_select);
                            comments.get(position).is_like = 1;
                            comments.get(position).like_num += 1;
                        } else {
                            likeView.setImageResource(R.drawable.doctor_good);
                            comments.get(position).is_like = 0;
                            comments.get(position).like_num -= 1;
                        }
                        recyclerViewAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                protected void onException(Throwable e) {
                    showToast(R.string.request_error);
                }

                @Override
                protected void onUnauthorized(String message) {
                    if (!TopActivityChecker.isActivityOnTop(DoctorConsultDetailsActivity.this, "LoginActivity")) {
                        Intent intent = new Intent(DoctorConsultDetailsActivity.this, LoginActivity.class);
                        startActivity(intent);
                    }
                }
            });
        }
    }

    /**
     * The server decides the new favorite state. Only a reply of 1 or 0 changes the screen.
     */
    private void toggleFavorite() {
        if (AppPrefs.getLoginUser() == null) {
            startActivity(new Intent(this, LoginActivity.class));
        } else {
            YataoApiClient.getInstance().markForumItem("consult", consultation.id + "", new HttpSubscriber<Object>() {
                @Override
                protected void onFailure(String message) {
                    showToast(message);
                }

                @Override
                protected void onSuccess(Object data, String message) {
                    favoriteChanged = true;
                    if (data != null && data instanceof com.google.gson.internal.LinkedTreeMap) {
                        com.google.gson.internal.LinkedTreeMap jo = (com.google.gson.internal.LinkedTreeMap) data;
                        int favorite = ((Double) jo.get("is_favorite")).intValue();
                        // The count is derived from the number currently displayed, not from the
                        // model. For example, "12" becomes 13 on favorite and 11 on unfavorite.
                        // These values are kept for the back button's event.
                        String countText = (String) peopleNumView.getText();
                        if (favorite == 1) {
                            showToast("收藏成功。");
                            int intValue = Integer.parseInt(countText) + 1;
                            peopleNumView.setText(intValue + "");
                            collectStarView.setImageResource(R.drawable.ask_ico_star_press);
                            favoriteCount = intValue;
                            favoriteState = 1;
                        } else if (favorite == 0) {
                            showToast("取消收藏成功。");
                            int intValue = Integer.parseInt(countText) - 1;
                            peopleNumView.setText(intValue + "");
                            collectStarView.setImageResource(R.drawable.ask_ico_star);
                            favoriteCount = intValue;
                            favoriteState = 0;
                        }
                    }
                }

                @Override
                protected void onException(Throwable e) {
                    showToast(R.string.request_error);
                }

                @Override
                protected void onUnauthorized(String message) {
                    if (!TopActivityChecker.isActivityOnTop(DoctorConsultDetailsActivity.this, "LoginActivity")) {
                        Intent intent = new Intent(DoctorConsultDetailsActivity.this, LoginActivity.class);
                        startActivity(intent);
                    }
                }
            });
        }
    }

    /**
     * The dialog is created lazily once and reused, so its listener is attached only on the first
     * call.
     */
    private void showCommentDialog() {
        if (commentDialog == null) {
            commentDialog = new DoctorConsultCommentDialog(this, consultation);
            commentDialog.setListener(new DoctorConsultCommentDialog.OnConsultCommentListener() {
                @Override
                public void onConsultComment(DoctorConsultComment consultComment) {
                    addComment(consultComment);
                }
            });
        }
        commentDialog.show();
    }

    /**
     * A new comment is appended at the end, and a null is ignored.
     */
    private void addComment(DoctorConsultComment consultComment) {
        if (consultComment != null) {
            comments.add(consultComment);
            recyclerViewAdapter.notifyDataSetChanged();
        }
    }

    /**
     * onStart runs each time the screen becomes visible. EventBus rejects a second registration of
     * the same subscriber, hence the check.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing context makes the context != null guards before the Glide loads skip them after
        // destruction.
        context = null;
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread after a login so the comment and consult buttons match the new user.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSuccess(CurrentUserHolder holder) {
        refreshActionButtons();
    }
}
