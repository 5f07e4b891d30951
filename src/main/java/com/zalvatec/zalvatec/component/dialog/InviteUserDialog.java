/*
 * Pages through the invited users for a given target id in a pull-to-refresh list shown as a
 * bottom dialog. initViews wires the list, the close button and item clicks, then starts a
 * refresh. The refresh listener calls loadInvites(true), and reaching the end of the list calls
 * loadInvites(false). Results build up in users, the same list handed to the adapter, so
 * loadInvites changes it and then calls notifyDataSetChanged. Tapping an invite that is a doctor
 * opens the doctor screen for that doctor.
 */
package com.zalvatec.zalvatec.component.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;

import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.activity.DoctorActivityModify;
import com.zalvatec.zalvatec.adapter.UserDoctorInviteDialogAdapter;
import com.zalvatec.zalvatec.component.MyRecycleView;
import com.zalvatec.zalvatec.data.HttpSubscriber;
import com.zalvatec.zalvatec.data.YataoApiClient;
import com.zalvatec.zalvatec.entity.InviteUser;
import com.zalvatec.zalvatec.entity.MyInviteList;
import com.zalvatec.zalvatec.layoutmanager.MyLinearLayoutManager;
import com.zalvatec.zalvatec.util.WindowUtils;

import java.util.ArrayList;
import java.util.List;

public class InviteUserDialog extends Dialog implements View.OnClickListener {
    private Activity activity = null;
    /**
     * Passed to the adapter and afterwards only cleared or appended to, never reassigned.
     */
    private List<InviteUser> users = new ArrayList<>();
    private UserDoctorInviteDialogAdapter adapter;
    private LRecyclerViewAdapter lRecyclerAdapter;
    private ImageView closeButton;
    private MyRecycleView recyclerView;

    private boolean firstShow = true;
    /**
     * A page shorter than this is taken as the last one.
     */
    private final int PAGE_SIZE = 10;
    private int page;
    /**
     * Sent with every request to choose whose invites are listed.
     */
    private int targetId;

    /**
     * The layout is inflated with the activity's inflater and no parent, then set as the dialog
     * content.
     */
    public InviteUserDialog(Activity activity, int targetId) {
        super(activity, R.style.tag_dialog_stly);
        this.activity = activity;
        this.targetId = targetId;
        View view = activity.getLayoutInflater().inflate(R.layout.choose_invite_user_dialog, null);
        initViews(view);
        setContentView(view);

    }

    private void initViews(View view) {
        recyclerView = (MyRecycleView) view.findViewById(R.id.recycler_view);
        closeButton = (ImageView) view.findViewById(R.id.close);
        closeButton.setOnClickListener(this);
        recyclerView.setLayoutManager(new MyLinearLayoutManager(activity));
        adapter = new UserDoctorInviteDialogAdapter(users);
        lRecyclerAdapter = new LRecyclerViewAdapter(adapter);
        recyclerView.setAdapter(lRecyclerAdapter);
        recyclerView.setLoadMoreEnabled(true);
        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {

                // activity is set in the constructor; this check skips loading if it was passed as
                // null.
                if (activity != null) {
                    loadInvites(true);
                }

            }
        });
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (activity != null) {
                    loadInvites(false);
                }
            }
        });
        recyclerView.setFooterViewColor(R.color.main, R.color.main, R.color.white);
        lRecyclerAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                InviteUser invite = users.get(position);

                // Only doctor entries react to a tap; the doctor_id extra tells
                // DoctorActivityModify which doctor to show.
                if (invite.is_doctor == 1) {
                    Intent intent = new Intent();
                    intent.setClass(activity, DoctorActivityModify.class);
                    intent.putExtra("doctor_id", invite.doctor_id);
                    activity.startActivity(intent);
                }
            }
        });
        // Starts the initial refresh, so the first page is requested when the dialog is built, not
        // when it is shown.
        recyclerView.refresh();
    }

    @Override
    public void show() {
        super.show();
        // Window size, gravity and animation are applied on the first show only.
        if (firstShow) {
            setBottomAnimation();
            firstShow = false;
        }
    }

    public void setBottomAnimation() {
        Window w = getWindow();
        WindowUtils.setDialogSize(w, Gravity.BOTTOM, R.style.dialog_from_bottom_anim);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close:
                dismiss();
                break;
        }
    }

    /**
     * A refresh resets to page 1 and turns load-more back on. A load-more moves to the next page
     * before the request and moves back if the request fails, so the following load-more asks for
     * the same page again.
     */
    private void loadInvites(final boolean refresh) {
        if (refresh) {
            recyclerView.setLoadMoreEnabled(true);
            page = 1;
        } else {
            page++;
        }

        YataoApiClient.getInstance().getMyInvites(page, PAGE_SIZE, targetId, new HttpSubscriber<MyInviteList>() {

            @Override
            protected void onFailure(String errorInfo) {
                if (!refresh) {
                    page--;
                }
                // Ends the refresh or load indicator before the error toast appears.
                recyclerView.refreshComplete(1);
                Toast.makeText(activity, errorInfo, Toast.LENGTH_SHORT).show();
            }

            @Override
            protected void onSuccess(MyInviteList entity, String msg) {

                if (refresh) {
                    // The list is cleared only once a refresh succeeds, so a failed refresh leaves
                    // the old rows on screen.
                    users.clear();
                }

                // A null entity adds nothing but still ends the indicator below.
                if (entity != null) {
                    if (entity.user_list != null && entity.user_list.size() > 0) {
                        // With 23 invites the pages hold 10, 10 and 3. The third page is short, so
                        // load-more is switched off. With exactly 20 invites the third page comes
                        // back empty, and the else branch switches it off instead.
                        if (entity.user_list.size() < PAGE_SIZE) {
                            recyclerView.setLoadMoreEnabled(false);
                        }
                        users.addAll(entity.user_list);
                    } else {
                        recyclerView.setLoadMoreEnabled(false);
                    }
                }
                recyclerView.refreshComplete(1);
                lRecyclerAdapter.notifyDataSetChanged();
            }

            @Override
            protected void onException(Throwable t) {
                if (!refresh) {
                    page--;
                }
                recyclerView.refreshComplete(1);
                Toast.makeText(activity, R.string.request_error, Toast.LENGTH_SHORT).show();
            }

            @Override
            protected void onUnauthorized(String msg) {
                // Rolls back the page like the other failure paths, and shows the server's
                // message.
                if (!refresh) {
                    page--;
                }
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
