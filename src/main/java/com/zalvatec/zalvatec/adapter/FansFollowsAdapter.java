/*
 * Lists users in a RecyclerView with follow and cancel-follow buttons and handles cancelling a
 * follow. When showFollowState is false, each row shows only the cancel button, and its click
 * opens a confirm dialog. Confirming calls toggleFollow and drops the row at once. When the server
 * replies, toggleFollow adjusts the saved login user's follow_count, shows a toast and posts a
 * VisibleHolder event on the default EventBus. The Context for Glide, dialogs and toasts comes
 * from the first row created.
 */
package com.zalvatec.zalvatec.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.internal.LinkedTreeMap;
import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.activity.LoginActivity;
import com.zalvatec.zalvatec.component.dialog.CommonBackDialog;
import com.zalvatec.zalvatec.data.YataoApiClient;
import com.zalvatec.zalvatec.data.AppPrefs;
import com.zalvatec.zalvatec.data.HttpSubscriber;
import com.zalvatec.zalvatec.entity.User;
import com.zalvatec.zalvatec.event.VisibleHolder;
import com.zalvatec.zalvatec.thirdwrap.glide.CircleCropTransformation;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class FansFollowsAdapter extends RecyclerView.Adapter {


    /**
     * Kept by reference and shrunk in place when a follow is cancelled, so the caller's list loses
     * the row too.
     */
    private List<User> users;
    private Context context;
    /**
     * true shows the button matching each user's is_follow; false shows only the cancel button and
     * gives it a click listener.
     */
    private boolean showFollowState;


    public FansFollowsAdapter(List<User> users, boolean showFollowState) {
        this.users = users;
        this.showFollowState = showFollowState;
    }

    @Override
    public int getItemCount() {
        return users != null ? users.size() : 0;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        User user = users.get(position);

        if (holder instanceof ItemViewHolder) {
            ((ItemViewHolder) holder).bind(user, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_fans_follows, parent, false);
        return new ItemViewHolder(v);
    }


    public class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.avatar)
        ImageView avatar;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.intro)
        TextView intro;
        @BindView(R.id.btn_cancel_follow)
        View btnCancelFollow;
        @BindView(R.id.btn_follow)
        View btnFollow;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            if (context == null) {
                context = itemView.getContext();
            }
        }


        public void bind(final User user, final int position) {
            if (user != null) {
                Glide.with(context)
                        .load(user.avatar)
                        .placeholder(R.drawable.default_avatar_circle)
                        .transform(new CircleCropTransformation(context))
                        .into(avatar);
                name.setText(user.nickname);
                intro.setText(user.introduce);
                if (showFollowState) {
                    // is_follow is compared as text: "1" shows the cancel button, and any other
                    // value shows the follow button. equals is called on it, so it must not be
                    // null.
                    if (user.is_follow.equals("1")) {
                        btnCancelFollow.setVisibility(View.VISIBLE);
                        btnFollow.setVisibility(View.GONE);
                    } else {
                        btnCancelFollow.setVisibility(View.GONE);
                        btnFollow.setVisibility(View.VISIBLE);
                    }
                } else {
                    btnCancelFollow.setVisibility(View.VISIBLE);
                    btnFollow.setVisibility(View.GONE);
                    // The listener captures this bind's user and position; a rebind replaces it,
                    // so a click uses the row's latest values.
                    btnCancelFollow.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            showCancelDialog(user.id, position);
                        }
                    });
                }
            }
        }
    }

    /**
     * 取消关注
     */
    private void showCancelDialog(final int userId, final int position) {
        final CommonBackDialog dialog = new CommonBackDialog(context, "", "是否取消关注!", "取消", "确定");
        dialog.setOnSaveListener(new CommonBackDialog.OnSaveListener() {
            @Override
            public void onSave() {
                // The request is sent, and the row is removed right away without waiting for the
                // response. follow_count is updated, and a VisibleHolder event posted, when the
                // response arrives.
                toggleFollow(userId);
                // Removes by the position captured at bind time, then redraws every row so the
                // remaining rows are rebound with their shifted positions.
                users.remove(position);
                FansFollowsAdapter.this.notifyDataSetChanged();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 设置关注
     */
    private void toggleFollow(int id) {
        // With no logged-in user, LoginActivity is started and no request is sent.
        if (AppPrefs.getLoginUser() == null) {
            Intent intent = new Intent(context, LoginActivity.class);
            context.startActivity(intent);
            return;
        }
        YataoApiClient.getInstance().cancelById(id, new HttpSubscriber<Object>() {
            @Override
            protected void onSuccess(Object o, String msg) {
                // The reply body is expected as a LinkedTreeMap from Gson; any other shape is
                // ignored, with no toast or event.
                if (o != null && o instanceof LinkedTreeMap) {
                    VisibleHolder holder = new VisibleHolder();
                    // Gson reads JSON numbers in such maps as Double, hence the cast and intValue;
                    // for example, 1.0 becomes 1.
                    int number = ((Double) ((LinkedTreeMap) o).get("is_attention")).intValue();
                    // 1 raises the saved follow_count by one and 0 lowers it by one. Any other
                    // value leaves the count alone but still posts the event, with visible not set
                    // here.
                    if (number == 1) {
                        // Read, change, save: the new count persists only through saveLoginUser.
                        User user = AppPrefs.getLoginUser();
                        user.follow_count++;
                        AppPrefs.saveLoginUser(user);
                        Toast.makeText(context, "关注成功。", Toast.LENGTH_SHORT).show();
                        holder.visible = true;
                    } else if (number == 0) {
                        User user = AppPrefs.getLoginUser();
                        user.follow_count--;
                        AppPrefs.saveLoginUser(user);
                        Toast.makeText(context, "取消关注成功。", Toast.LENGTH_SHORT).show();
                        holder.visible = false;
                    }
                    EventBus.getDefault().post(holder);
                }
            }

            @Override
            protected void onUnauthorized(String msg) {

            }

            @Override
            protected void onFailure(String msg) {
                // The failure message is shown as received.
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            protected void onException(Throwable e) {
                Toast.makeText(context, R.string.request_error, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
