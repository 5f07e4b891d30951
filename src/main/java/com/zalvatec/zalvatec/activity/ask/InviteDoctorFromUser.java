/*
 * Lets the user invite people to an ask identified by the ask_id extra, using two modes that share
 * one list. Before any search, a refresh fetches the invite summary (count and avatar strip) and
 * then an unpaged user list for the ask. Once a keyword search is submitted, refresh and load-more
 * page through the search results ten at a time. Each successful invite is recorded in
 * invitedUsers, which marks matching users as invited whenever a list reloads. The map is posted
 * on the EventBus when the screen is left by the back button or a back press.
 */
package com.zalvatec.zalvatec.activity.ask;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.activity.DoctorActivityModify;
import com.zalvatec.zalvatec.adapter.DoctorInviteUserAdapter;
import com.zalvatec.zalvatec.adapter.InviterAvaterAdapter;
import com.zalvatec.zalvatec.base.BaseActivity;
import com.zalvatec.zalvatec.component.MyRecycleView;
import com.zalvatec.zalvatec.component.dialog.InviteUserDialog;
import com.zalvatec.zalvatec.data.YataoApiClient;
import com.zalvatec.zalvatec.data.HttpSubscriber;
import com.zalvatec.zalvatec.entity.InviteUser;
import com.zalvatec.zalvatec.entity.MyInviteList;
import com.zalvatec.zalvatec.event.InviteUserMapHolder;
import com.zalvatec.zalvatec.layoutmanager.MyLinearLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class InviteDoctorFromUser extends BaseActivity implements View.OnClickListener{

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
    @BindView(R.id.successInvite)
    LinearLayout successInvite;
    @BindView(R.id.inviteCountTv)
    TextView inviteCount;
    @BindView(R.id.chooseRecyle)
    RecyclerView chooseRecyle;

    /**
     * Page size sent with each search; a page that returns fewer users than this is taken as the
     * last one, e.g. 7 of 10 turns load-more off.
     */
    private final int pageSize = 10;
    /**
     * One-based page of the last search request; it is advanced before a load-more request and
     * stepped back if that request fails.
     */
    private int page = 1;

    private Context context = this;
    /**
     * Chooses the mode for refresh and load-more; it is set on the first submitted search and not
     * cleared anywhere in this class.
     */
    private boolean isSearching = false;

    private DoctorInviteUserAdapter doctorAdapter;
    private LRecyclerViewAdapter lRecyclerAdapter;
    private InviterAvaterAdapter avatarAdapter;
    /**
     * Handed to DoctorInviteUserAdapter and read by position in the item-click handler; loads
     * clear and refill this same list rather than replacing it.
     */
    private List<InviteUser> inviteUsers = new ArrayList<>();
    /**
     * Users shown in the avatar strip; it is refilled from the invite summary and extended by new
     * invites while it holds fewer than six.
     */
    private List<InviteUser> selectedUsers = new ArrayList<>();

    private InviteUserDialog inviteDialog;

    /**
     * Stays -1 when the intent has no ask_id extra; it is sent with every request and passed to
     * each InviteUserDialog.
     */
    private int askId = -1;

    // Users invited during this session, keyed by user id
    private Map<String, InviteUser> invitedUsers = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Layout and bindings are set up before super.onCreate, so code the base class runs during
        // its own onCreate can already use the bound views.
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
            askId = intent.getIntExtra("ask_id", -1);
        }

        keyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // IME_NULL covers a hardware Enter key as well as the keyboard's search action;
                // the keyboard is hidden before the keyword is checked.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(keyword.getWindowToken(), 0);

                    // A non-empty keyword switches the screen into search mode for good and starts
                    // again at page 1; an empty one only shows a toast.
                    if (!TextUtils.isEmpty(keyword.getText())) {
                        page = 1;
                        tempTv.setVisibility(View.GONE);
                        isSearching = true;
                        recyclerView.setFooterViewColor(R.color.main, R.color.main, R.color.white);
                        loadUsers(true);
                    }else {
                        showToast("请输入要搜索的内容！");
                    }
                }
                return false;
            }
        });

        recyclerView.setLayoutManager(new MyLinearLayoutManager(context));

        doctorAdapter = new DoctorInviteUserAdapter(inviteUsers);
        lRecyclerAdapter = new LRecyclerViewAdapter(doctorAdapter);
        recyclerView.setAdapter(lRecyclerAdapter);

        doctorAdapter.setOnInviteListener(new DoctorInviteUserAdapter.OnInviteUserListener() {
            @Override
            public void onInvite(final InviteUser invite, final int position) {
                if (invitedUsers != null) {
                    // The invite request uses the clicked user's id; local state changes only
                    // after the server reports success.
                    YataoApiClient.getInstance().getInviteUser(askId, invite.id, new HttpSubscriber<InviteUser>() {
                        @Override
                        protected void onFailure(String message) {
                            showToast(message);
                        }

                        @Override
                        protected void onSuccess(InviteUser data, String message) {
                            // The key is the id as a string, e.g. id 42 becomes "42", which is the
                            // form the reload loops compare against.
                            invitedUsers.put(invite.id + "", invite);
                            invite.is_invited = 1;
                            doctorAdapter.notifyDataSetChanged();
                            successInvite.setVisibility(View.VISIBLE);
                            // The count is kept only in the TextView: its text is parsed and
                            // incremented, e.g. "3" becomes "4", so it must hold a plain integer.
                            int count = Integer.parseInt(inviteCount.getText().toString());
                            count++;
                            inviteCount.setText(count + "");

                            // The strip stops growing at six avatars; further invites still update
                            // the count and the map.
                            if (selectedUsers.size() < 6) {
                                selectedUsers.add(invite);
                                avatarAdapter.notifyDataSetChanged();
                            }
                        }

                        @Override
                        protected void onException(Throwable throwable) {
                            showToast(R.string.request_error);
                        }

                        @Override
                        protected void onUnauthorized(String message) {
                            showToast(message);
                        }
                    });
                }
            }
        });

        // Horizontal with reverseLayout true, so avatars are laid out starting from the end side
        // of the strip.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, true);
        chooseRecyle.setLayoutManager(mLayoutManager);
        avatarAdapter = new InviterAvaterAdapter(selectedUsers);
        chooseRecyle.setAdapter(avatarAdapter);

        // isSearching is still false at this point, so load-more starts disabled; loadUsers(true)
        // turns it on when a search begins.
        if (isSearching) {
            recyclerView.setLoadMoreEnabled(true);
        }else {
            recyclerView.setLoadMoreEnabled(false);
        }

        // Pull-to-refresh reloads whichever mode is active: page 1 of the current keyword, or the
        // summary followed by the full list.
        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (isSearching) {
                    loadUsers(true);
                }else {
                    loadInviteList();
                }
            }
        });

        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load-more only pages search results; the non-search list has no paging.
                if (isSearching) {
                    loadUsers(false);
                }
            }
        });

        lRecyclerAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position indexes straight into inviteUsers, so the click opens the profile
                // screen with that user's doctor_id.
                InviteUser user = inviteUsers.get(position);
                Intent intent = new Intent();
                intent.setClass(context,DoctorActivityModify.class);
                intent.putExtra("doctor_id",user.doctor_id);
                startActivity(intent);
            }
        });

        chooseRecyle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new InviteUserDialog(InviteDoctorFromUser.this, askId).show();
            }
        });

        avatarAdapter.setOnAvatarClickListener(new InviterAvaterAdapter.OnAvatarClickListener() {
            @Override
            public void onAvatarClick() {
                new InviteUserDialog(InviteDoctorFromUser.this, askId).show();
            }
        });

        // Starts the first load through the refresh listener; with no search yet, this is
        // loadInviteList.
        recyclerView.refresh();
    }

    /**
     * Makes two chained requests: the invite summary first, and the user list for the ask only
     * after the summary succeeds. The refresh indicator is closed on either request's failure or
     * exception, or when the inner request completes.
     */
    private void loadInviteList() {
        YataoApiClient.getInstance().getMyInvites(1, 6, askId, new HttpSubscriber<MyInviteList>() {
            @Override
            protected void onFailure(String message) {
                recyclerView.refreshComplete(1);
                showToast(message);
            }

            @Override
            protected void onSuccess(MyInviteList invites, String message) {
                // A null summary or a count of zero hides the invited banner and leaves the avatar
                // strip as it was.
                if (invites != null && invites.invited_count > 0) {
                    successInvite.setVisibility(View.VISIBLE);
                    inviteCount.setText(invites.invited_count + "");

                    selectedUsers.clear();
                    // The strip is replaced rather than appended to, so repeated refreshes do not
                    // pile up duplicates.
                    selectedUsers.addAll(invites.user_list);
                    avatarAdapter.notifyDataSetChanged();
                }else {
                    successInvite.setVisibility(View.GONE);
                }

                Map<String, String> args = new HashMap<String, String>();
                args.put("ask_id", askId + "");

                YataoApiClient.getInstance().getInviteUsersByMap(args, new HttpSubscriber<List<InviteUser>>() {
                    @Override
                    protected void onFailure(String message) {
                        showToast(message);
                    }

                    @Override
                    protected void onSuccess(List<InviteUser> users, String message) {
                        // The list is cleared before the merge so the refreshed list replaces the
                        // old one; users already invited this session get is_invited set to 1 by
                        // comparing map keys with the stringified ids.
                        inviteUsers.clear();
                        Set<Map.Entry<String, InviteUser>> entrySet = invitedUsers.entrySet();
                        for (Map.Entry<String, InviteUser> entry : entrySet) {
                            String user_id = entry.getKey();
                            for (InviteUser user : users) {
                                if (user_id.equals(user.id + "")) {
                                    user.is_invited = 1;
                                }
                            }
                        }

                        inviteUsers.addAll(users);
                        lRecyclerAdapter.notifyDataSetChanged();
                    }

                    @Override
                    protected void onException(Throwable throwable) {
                        recyclerView.refreshComplete(1);
                        showToast(R.string.request_error);
                    }

                    @Override
                    protected void onUnauthorized(String message) {
                        showToast(message);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        recyclerView.refreshComplete(1);
                    }
                });
            }

            @Override
            protected void onException(Throwable throwable) {
                recyclerView.refreshComplete(1);
                showToast(R.string.request_error);
            }

            @Override
            protected void onUnauthorized(String message) {
                showToast(message);
            }
        });
    }

    /**
     * refresh true restarts at page 1 and re-enables load-more; false asks for the next page, e.g.
     * page 2 becomes 3. On failure or exception a load-more request rolls page back, so retrying
     * asks for the same page again.
     */
    private void loadUsers(final boolean refresh) {
        if (refresh) {
            recyclerView.setLoadMoreEnabled(true);
            page = 1;
        }else {
            page++;
        }

        Map<String, String> args = new HashMap<String, String>();
        args.put("page", page + "");
        args.put("size", pageSize + "");
        // The keyword is read from the field at call time, so a load-more after the text has been
        // edited searches the new text.
        args.put("keyword", keyword.getText().toString());
        args.put("ask_id", askId + "");

        YataoApiClient.getInstance().getInviteUsers(args, new HttpSubscriber<List<InviteUser>>() {
            @Override
            protected void onFailure(String message) {
                if (!refresh) {
                    page--;
                }
                showToast(message);
            }

            @Override
            protected void onSuccess(List<InviteUser> users, String message) {
                if (refresh) {
                    // A refresh drops the old results before the new page is added; load-more
                    // keeps them and appends.
                    inviteUsers.clear();
                    lRecyclerAdapter.notifyDataSetChanged();
                }

                if (users != null) {
                    // A short page, e.g. 4 users with size 10, marks the end and disables
                    // load-more until the next refresh re-enables it.
                    if (users.size() < pageSize) {
                        recyclerView.setLoadMoreEnabled(false);
                    }

                    // Users get the same marking as in loadInviteList, so those invited earlier in
                    // the session still show as invited in new search pages.
                    Set<Map.Entry<String, InviteUser>> entrySet = invitedUsers.entrySet();
                    for (Map.Entry<String, InviteUser> entry : entrySet) {
                        String user_id = entry.getKey();
                        for (InviteUser user : users) {
                            if (user_id.equals(user.id + "")) {
                                user.is_invited = 1;
                            }
                        }
                    }

                    inviteUsers.addAll(users);
                    lRecyclerAdapter.notifyDataSetChanged();
                }
            }

            @Override
            protected void onException(Throwable throwable) {
                if (!refresh) {
                    page--;
                }
                showToast(R.string.request_error);
            }

            @Override
            protected void onUnauthorized(String message) {
                showToast(message);
            }

            @Override
            public void onComplete() {
                super.onComplete();
                recyclerView.refreshComplete(1);
            }
        });
    }

    private void bindClickListeners() {
        delWord.setOnClickListener(this);
        back.setOnClickListener(this);
        successInvite.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.delWord:
                keyword.setText("");
                break;
            case R.id.back:
                // Leaving by the back button posts the session's invited users on the default
                // EventBus before finishing, as onBackPressed does.
                InviteUserMapHolder holder = new InviteUserMapHolder();
                holder.inviteUsers = invitedUsers;
                EventBus.getDefault().post(holder);
                this.finish();
                break;
            case R.id.successInvite:
                new InviteUserDialog(InviteDoctorFromUser.this, askId).show();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        InviteUserMapHolder holder = new InviteUserMapHolder();
        holder.inviteUsers = invitedUsers;
        EventBus.getDefault().post(holder);
        this.finish();
    }
}
