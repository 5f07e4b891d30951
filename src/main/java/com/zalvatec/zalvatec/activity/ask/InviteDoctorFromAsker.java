/*
 * Lets a user pick doctors or other users to invite to a question and hands the picks back to the
 * caller. The picks live in selectedInvites, a map from user id as text to user. The map is seeded
 * from the launching intent, toggled by the list adapter's invite callback, and posted over
 * EventBus when the screen is left by the back button or the system back key. The list starts from
 * an unpaged default request. After a keyword search it switches to paged loading, and every
 * incoming page marks users already in the map as invited.
 */
package com.zalvatec.zalvatec.activity.ask;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.activity.DoctorActivityModify;
import com.zalvatec.zalvatec.adapter.DoctorInviteAskAdapter;
import com.zalvatec.zalvatec.base.BaseActivity;
import com.zalvatec.zalvatec.component.MyRecycleView;
import com.zalvatec.zalvatec.data.HttpSubscriber;
import com.zalvatec.zalvatec.data.InviteUserCache;
import com.zalvatec.zalvatec.data.YataoApiClient;
import com.zalvatec.zalvatec.entity.InviteUser;
import com.zalvatec.zalvatec.event.InviteUserMapHolder;
import com.zalvatec.zalvatec.layoutmanager.MyLinearLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class InviteDoctorFromAsker extends BaseActivity implements View.OnClickListener {
    /**
     * Serves as both the page size sent to the server and the threshold for ending paging: a page
     * with fewer than 10 users disables load-more.
     */
    private final int pageSize = 10;
    /**
     * 1-based number of the last requested search page; it is rolled back when a load-more request
     * fails.
     */
    private int pageIndex = 1;
    private Context context = this;
    /**
     * Stays false until the first non-empty keyword search and is never reset. It decides whether
     * refresh and load-more go to the search request or to the default list.
     */
    private boolean searching = false;
    /**
     * Keyed by the user's id converted to text, so the same user is stored at most once however
     * often they appear in results.
     */
    private Map<String, InviteUser> selectedInvites = new HashMap<>();
    private List<InviteUser> inviteUsers = new ArrayList<>();
    private LRecyclerViewAdapter wrapperAdapter;
    @BindView(R.id.status)
    View status;
    @BindView(R.id.keyword)
    EditText keyword;
    @BindView(R.id.delWord)
    ImageView delWord;
    @BindView(R.id.recycler_view)
    MyRecycleView recyclerView;
    @BindView(R.id.tempTv)
    TextView tempTv;
    @BindView(R.id.back)
    ImageView back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout and view fields are set up before super.onCreate, so they are already bound
        // when the base class's creation code runs.
        setContentView(R.layout.activity_invite_doctor);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init() {
        super.init();
        setTitleHigh(status);
        bindClickListeners();
        Intent intent = getIntent();
        if (intent != null) {
            // The caller passes its current selection so that users invited earlier show as
            // invited again; this replaces the empty map created at construction.
            InviteUserCache cache = (InviteUserCache) intent.getSerializableExtra("map");
            selectedInvites = cache.getInviteUsers();
        }
        keyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // IME_NULL covers the Enter key of a hardware keyboard, so both Enter and the
                // keyboard's search action start a search.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL) {
                    // 先隐藏键盘
                    ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(keyword.getWindowToken(), 0);
                    if (!TextUtils.isEmpty(keyword.getText())) {
                        pageIndex = 1;
                        tempTv.setVisibility(View.GONE);
                        // Switching to search mode sends later pull-to-refresh and load-more calls
                        // to loadDoctors instead of the default list.
                        searching = true;
                        recyclerView.setFooterViewColor(R.color.main, R.color.main, R.color.white);
                        loadDoctors(true);
                    } else {
                        showToast("请输入要搜索的内容！");
                    }
                }
                // Returning false lets the default editor handling run as well.
                return false;
            }
        });
        recyclerView.setLayoutManager(new MyLinearLayoutManager(context));
        inviteAdapter = new DoctorInviteAskAdapter(inviteUsers);
        wrapperAdapter = new LRecyclerViewAdapter(inviteAdapter);
        recyclerView.setAdapter(wrapperAdapter);
        // Toggles a user's invitation. An uninvited user (is_invited 0) is added to the map and
        // flagged 1; an invited one is removed and flagged 0. The list then redraws.
        inviteAdapter.setOnInviteListener(new DoctorInviteAskAdapter.OnInviteAskListener() {
            @Override
            public void onInvite(InviteUser inviteUser, int position) {
                if (selectedInvites != null) {
                    if (inviteUser.is_invited == 0) {
                        selectedInvites.put(inviteUser.id + "", inviteUser);
                    } else {
                        selectedInvites.remove(inviteUser.id + "");
                    }
                    if (inviteUsers.get(position).is_invited == 1) {
                        inviteUsers.get(position).is_invited = 0;
                    } else {
                        inviteUsers.get(position).is_invited = 1;
                    }
                    inviteAdapter.notifyDataSetChanged();
                }
            }
        });
        // init runs before any search, so searching is still false here and load-more starts
        // disabled; loadDoctors enables it on its first refresh.
        if (searching) {
            recyclerView.setLoadMoreEnabled(true);
        } else {
            recyclerView.setLoadMoreEnabled(false);
        }
        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (searching) {
                    loadDoctors(true);
                } else {
                    // Before any search, a refresh reloads the default list of invitable users.
                    noteFragmentStateNotSaved();
                }
            }
        });
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (searching) {
                    loadDoctors(false);
                }
            }
        });
        wrapperAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Only users with is_doctor equal to 1 open the doctor page, which receives their
                // doctor_id; clicks on other users do nothing.
                InviteUser inviteUser = inviteUsers.get(position);
                switch (inviteUser.is_doctor) {
                    case 1:
                        // 是医生
                        Intent intent = new Intent();
                        intent.setClass(context, DoctorActivityModify.class);
                        intent.putExtra("doctor_id", inviteUser.doctor_id);
                        startActivity(intent);
                        break;
                }
            }
        });
        // Starts a refresh, which runs the refresh listener above, so the first content shown is
        // the default list.
        recyclerView.refresh();
    }

    private DoctorInviteAskAdapter inviteAdapter;

    /**
     * Requests the default invitable-user list with no parameters and replaces the shown rows with
     * it, marking users found in selectedInvites as invited. It does not touch pageIndex or
     * load-more.
     */
    private void noteFragmentStateNotSaved() {
        HashMap<String, String> map = new HashMap<>();
        YataoApiClient.getInstance().getInviteUsersByMap(map, new HttpSubscriber<List<InviteUser>>() {
            @Override
            protected void onFailure(String msg) {
                showToast(msg);
            }

            @Override
            protected void onSuccess(List<InviteUser> inviteUserList, String msg) {
                inviteUsers.clear();
                for (Map.Entry<String, InviteUser> entry : selectedInvites.entrySet()) {
                    String key = entry.getKey();
                    for (InviteUser user : inviteUserList) {
                        if (key.equals(user.id + "")) {
                            user.is_invited = 1;
                        }
                    }
                }
                inviteUsers.addAll(inviteUserList);
                wrapperAdapter.notifyDataSetChanged();
            }

            @Override
            protected void onException(Throwable e) {
                // The exception path stops the refresh indicator itself and shows a generic
                // request error.
                recyclerView.refreshComplete(1);
                showToast(R.string.request_error);
            }

            @Override
            protected void onUnauthorized(String msg) {
                showToast(msg);
            }

            @Override
            public void onComplete() {
                super.onComplete();
                recyclerView.refreshComplete(1);
            }
        });
    }

    /**
     * Loads one page of search results for the current keyword. A refresh resets to page 1 and
     * re-enables load-more, while a load-more asks for the next page. For example, after page 2 is
     * shown, load-more requests page 3; if that fails, pageIndex falls back to 2, so the next
     * attempt asks for page 3 again.
     */
    private void loadDoctors(final boolean refresh) {
        if (refresh) {
            recyclerView.setLoadMoreEnabled(true);
            pageIndex = 1;
        } else {
            pageIndex++;
        }
        Map map = new HashMap<>();
        map.put("page", pageIndex + "");
        map.put("size", pageSize + "");
        map.put("keyword", keyword.getText().toString());
        YataoApiClient.getInstance().getInviteUsers(map, new HttpSubscriber<List<InviteUser>>() {
            @Override
            protected void onFailure(String msg) {
                if (!refresh) {
                    pageIndex--;
                }
                showToast(msg);
            }

            @Override
            protected void onSuccess(List<InviteUser> inviteUserList, String msg) {
                if (refresh) {
                    // Only a refresh discards the current rows; a load-more appends to them.
                    inviteUsers.clear();
                }
                if (inviteUserList != null) {
                    // A short page means there are no more results: for example, 7 users when 10
                    // were asked for ends paging.
                    if (inviteUserList.size() < pageSize) {
                        recyclerView.setLoadMoreEnabled(false);
                    }
                    // Marks each incoming user whose id is already selected as invited, so
                    // selections survive new searches and added pages. Users are never unmarked
                    // here.
                    for (Map.Entry<String, InviteUser> entry : selectedInvites.entrySet()) {
                        String key = entry.getKey();
                        for (InviteUser user : inviteUserList) {
                            if (key.equals(user.id + "")) {
                                user.is_invited = 1;
                            }
                        }
                    }
                    inviteUsers.addAll(inviteUserList);
                    wrapperAdapter.notifyDataSetChanged();
                }
            }

            @Override
            protected void onException(Throwable e) {
                if (!refresh) {
                    pageIndex--;
                }
                recyclerView.refreshComplete(1);
                showToast(R.string.request_error);
            }

            @Override
            protected void onUnauthorized(String msg) {
                showToast(msg);
            }

            @Override
            public void onComplete() {
                super.onComplete();
                // Stops the refresh or load-more indicator after a normal finish, whether or not
                // the list changed.
                recyclerView.refreshComplete(1);
            }
        });
    }

    private void bindClickListeners() {
        delWord.setOnClickListener(this);
        back.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.delWord:
                // Clears only the text; the current results and search mode stay as they are.
                keyword.setText("");
                break;
            case R.id.back:
                // The holder carries the activity's own map object, so subscribers get the
                // selection exactly as it stands at exit.
                InviteUserMapHolder userMapHolder = new InviteUserMapHolder();
                userMapHolder.inviteUsers = selectedInvites;
                EventBus.getDefault().post(userMapHolder);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, posts the selection the same way as the back button, so
        // either exit path returns it.
        super.onBackPressed();
        InviteUserMapHolder userMapHolder = new InviteUserMapHolder();
        userMapHolder.inviteUsers = selectedInvites;
        EventBus.getDefault().post(userMapHolder);
        finish();
    }
}
