/*
 * Shows forum articles in a paged, pull-to-refresh list: those for a user passed in the intent, or
 * the followed articles when no user is given. init requests runtime permissions, reads the user
 * and flag extras, picks the row adapter, sends refresh and load-more to loadData and starts the
 * first load. loadData chooses the API call by whether a user was given and fills the articles
 * list that the adapter and click handler share. Permission callbacks close the screen when camera
 * or storage access is refused, and a DividerHolder event on EventBus reloads the list.
 */
package com.zalvatec.zalvatec.activity.minepage;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.activity.ForumDetailsActivity;
import com.zalvatec.zalvatec.activity.LoginActivity;
import com.zalvatec.zalvatec.adapter.ForumAdapter;
import com.zalvatec.zalvatec.adapter.UserArticleAdapter;
import com.zalvatec.zalvatec.base.BaseActivity;
import com.zalvatec.zalvatec.component.MyRecycleView;
import com.zalvatec.zalvatec.data.YataoApiClient;
import com.zalvatec.zalvatec.data.AppPrefs;
import com.zalvatec.zalvatec.data.HttpSubscriber;
import com.zalvatec.zalvatec.entity.AppBaseData;
import com.zalvatec.zalvatec.entity.ForumArticle;
import com.zalvatec.zalvatec.entity.User;
import com.zalvatec.zalvatec.event.DividerHolder;
import com.zalvatec.zalvatec.layoutmanager.MyLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class ReleaseForumActivity extends BaseActivity {
    @BindView(R.id.recycler_view)
    MyRecycleView recyclerView;
    @BindView(R.id.noDataLin)
    LinearLayout noDataView;
    @BindView(R.id.status)
    View status;
    /**
     * One-based index of the last page requested; a refresh resets it to 1 and each load-more adds
     * one.
     */
    private int page;
    /**
     * Items asked for per request; a shorter reply is taken as the last page.
     */
    private final int pageSize = 10;
    private LRecyclerViewAdapter adapter;
    /**
     * Rows shared by whichever adapter is chosen and by the item-click handler; only a successful
     * refresh clears it.
     */
    private ArrayList<ForumArticle> articles;
    private Context context;
    private AppBaseData baseData;
    /**
     * Set from the "user" extra; when present, loadData fetches articles by this user's dz_user_id
     * instead of followed articles.
     */
    private User user;
    private List<String> tagColors;
    /**
     * Image inside the empty view, swapped at the end of init for the empty-list picture.
     */
    ImageView noNetImage;

    public ReleaseForumActivity() {
        articles = new ArrayList<>();
        this.context = this;
        tagColors = new ArrayList<String>();
    }

    /**
     * Layout and view bindings are set before the base class's onCreate runs.
     */
    @Override
    protected void onCreate(Bundle arg0) {
        setContentView(R.layout.activity_doctor_forum);
        ButterKnife.bind(this);
        super.onCreate(arg0);
    }

    @Override
    protected void init() {
        super.init();
        // Asks for the permissions listed on noteFragmentStateNotSaved; refusing camera or storage
        // access leads to onPermissionDenied or onNeverAskAgain, which close the screen.
        ReleaseForumPermissions.requestPermissions(this);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        // flag stays empty when there is no intent; any non-empty "flag" extra selects
        // ForumAdapter, otherwise UserArticleAdapter draws the rows.
        String flag = "";
        if (intent != null) {
            user = (User) intent.getSerializableExtra("user");
            flag = intent.getStringExtra("flag");
        }
        recyclerView.setLayoutManager(new MyLinearLayoutManager(this));
        String baseJson = AppPrefs.getAppBaseCache();
        // Tag colors come from the cached base-data JSON; when that yields no data or no Android
        // color list, the adapter gets an empty list.
        baseData = new Gson().fromJson(baseJson, new TypeToken<AppBaseData>() {
        }.getType());
        if (baseData != null && baseData.tag_color_list_android != null) {
            tagColors.addAll(baseData.tag_color_list_android);
        }
        RecyclerView.Adapter adapter1 = null;
        if (!TextUtils.isEmpty(flag)) {
            adapter1 = new ForumAdapter(articles, tagColors);
        } else {
            adapter1 = new UserArticleAdapter(articles, tagColors);
        }
        adapter = new LRecyclerViewAdapter(adapter1);
        recyclerView.setAdapter(adapter);
        recyclerView.setLoadMoreEnabled(true);
        recyclerView.setLoadMoreEnabled(true);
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
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // With nothing loaded, a tap retries the load instead of indexing into an empty
                // list.
                if (articles.size() == 0) {
                    recyclerView.refresh();
                } else {
                    // position indexes articles directly, since the wrapped adapter is built on
                    // that same list.
                    ForumArticle forumArticle = articles.get(position);
                    Intent intent = new Intent(ReleaseForumActivity.this, ForumDetailsActivity.class);
                    intent.putExtra("forumArticle", forumArticle);
                    startActivity(intent);
                }
            }
        });
        recyclerView.refresh();
        // Tapping the empty view retries from page 1.
        noDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                recyclerView.refresh();
            }
        });
        noNetImage = (ImageView) noDataView.findViewById(R.id.noNetImg);
        noNetImage.setImageResource(R.drawable.appointment_bg_empty);
        setTitleHigh(status);
    }

    /**
     * A refresh resets page to 1 and turns load-more back on; a load-more advances the page.
     * Example: after a refresh, two load-mores fetch pages 2 and 3.
     */
    private void loadData(final boolean isRefresh) {
        if (isRefresh) {
            recyclerView.setLoadMoreEnabled(true);
            page = 1;
        } else {
            page++;
        }
        if (user != null) {
            // The user's dz_user_id is joined to an empty string so it is passed as text.
            YataoApiClient.getInstance().getArticlesByTag(page, pageSize, user.dz_user_id + "", new HttpSubscriber<List<ForumArticle>>() {
                @Override
                protected void onFailure(String error) {
                    // Any failure puts the empty view in place of the list, even when earlier
                    // pages were shown.
                    noDataView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    showToast(error);
                }

                @Override
                protected void onSuccess(List<ForumArticle> mineDatas, String message) {
                    // Only a refresh drops old rows. A non-null page is appended, and one shorter
                    // than pageSize (say 4 of 10) ends load-more; a null page leaves the views as
                    // they were.
                    if (isRefresh) articles.clear();
                    if (mineDatas != null) {
                        noDataView.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        if (mineDatas.size() < pageSize) {
                            recyclerView.setLoadMoreEnabled(false);
                        }
                        articles.addAll(mineDatas);
                        recyclerView.refreshComplete(1);
                        adapter.notifyDataSetChanged();
                    }
                }

                @Override
                protected void onUnauthorized(String error) {
                    if (context != null) {
                        Intent intent = new Intent(context, LoginActivity.class);
                        startActivity(intent);
                    }
                }

                @Override
                protected void onException(Throwable e) {
                    // An exception ends the indicator and hides the list behind the empty view,
                    // whatever was loaded before.
                    recyclerView.refreshComplete(1);
                    noDataView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    showToast(R.string.request_error);
                }

                @Override
                public void onComplete() {
                    super.onComplete();
                    recyclerView.refreshComplete(10);
                }
            });
        } else {
            // Without a user, the followed articles are fetched with the same paging.
            YataoApiClient.getInstance().getFollowedArticles(page, pageSize, new HttpSubscriber<List<ForumArticle>>() {
                @Override
                protected void onFailure(String error) {
                    noDataView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    showToast(error);
                }

                @Override
                protected void onSuccess(List<ForumArticle> mineDatas, String message) {
                    // Same merge as the user branch, but here the indicator is ended in onComplete
                    // or onException rather than in onSuccess.
                    if (isRefresh) articles.clear();
                    if (mineDatas != null) {
                        noDataView.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        if (mineDatas.size() < pageSize) {
                            recyclerView.setLoadMoreEnabled(false);
                        }
                        articles.addAll(mineDatas);
                        adapter.notifyDataSetChanged();
                    }
                }

                @Override
                protected void onUnauthorized(String error) {
                    // An unauthorized reply sends the user to the login screen and leaves the list
                    // as it was.
                    if (context != null) {
                        Intent intent = new Intent(context, LoginActivity.class);
                        startActivity(intent);
                    }
                }

                @Override
                public void onComplete() {
                    super.onComplete();
                    recyclerView.refreshComplete(1);
                }

                @Override
                protected void onException(Throwable e) {
                    recyclerView.refreshComplete(1);
                    noDataView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    showToast(R.string.request_error);
                }
            });
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs on every return to the foreground, and EventBus throws when the same
        // subscriber registers twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Registration lasts until the activity is destroyed, so events posted while it is in the
        // background still trigger a reload.
        EventBus.getDefault().unregister(this);
    }

    /**
     * A DividerHolder event reloads the list from page 1 on the main thread, since refresh touches
     * views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReleaseDelSuccess(DividerHolder dividerHolder) {
        recyclerView.refresh();
    }

    private void checkPermissions() {
        ReleaseForumPermissions.requestPermissions(this);
    }

    @NeedsPermission({"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CALL_PHONE",
            "android.permission.ACCESS_COARSE_LOCATION"})
    void noteFragmentStateNotSaved() {

    }

    /**
     * Shown when a rationale is due for camera or storage access: Allow lets the request go on,
     * and Deny cancels it.
     */
    @OnShowRationale({"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"})
    void showRationale(final PermissionRequest request) {
        new AlertDialog.Builder(getActivityContext())
                .setMessage(R.string.permission_hint)
                .setPositiveButton(R.string.allow, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        request.proceed();
                    }
                })
                .setNegativeButton(R.string.deny, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        request.cancel();
                    }
                })
                .show();
    }

    private Context getActivityContext() {
        return this;
    }

    /**
     * Refusing camera or storage access closes the screen.
     */
    @OnPermissionDenied({"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"})
    void onPermissionDenied() {
        finish();
    }

    /**
     * Once the user has chosen not to be asked again, the screen closes as well.
     */
    @OnNeverAskAgain({"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"})
    void onNeverAskAgain() {
        finish();
    }

    /**
     * Grant results are passed on with the request code so the permission callbacks above can act
     * on them.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ReleaseForumPermissions.handleRequestPermissionsResult(this, requestCode, grantResults);
    }
}
