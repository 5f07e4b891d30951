/*
 * Shows a list of users in a RecyclerView with one title row on top, so each adapter position is
 * the list index shifted by one. getItemViewType picks the title layout for position 0 and the
 * user-row layout for every other position. onCreateViewHolder inflates the matching holder, and
 * onBindViewHolder hands the user at position minus one to the row holder. A single Context field
 * is shared by the adapter and its holders: the first ItemViewHolder built fills it from its row
 * view, and image loading later reads it.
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
import com.zalvatec.zalvatec.data.AppPrefs;
import com.zalvatec.zalvatec.data.HttpSubscriber;
import com.zalvatec.zalvatec.data.YataoApiClient;
import com.zalvatec.zalvatec.entity.User;
import com.zalvatec.zalvatec.event.VisibleHolder;
import com.zalvatec.zalvatec.thirdwrap.glide.CircleCropTransformation;

import java.util.List;

/**
 * 首页里的关注的人列表
 */
public class HomeFocusAdapter extends RecyclerView.Adapter {

    /**
     * Held by reference, not copied, so changes the caller makes to this list show up on the next
     * refresh.
     */
    private List<User> users;
    /**
     * Stays null until the first ItemViewHolder is constructed, so anything that reads it before a
     * user row exists gets null.
     */
    private Context context;

    private static final int TITLE = 0;
    private static final int ITEM = 1;

    public HomeFocusAdapter(List<User> users) {
        this.users = users;
    }

    /**
     * Only position 0 is the title; for example, with three users, positions 1 to 3 are user rows.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TITLE;
        }
        else{
            return ITEM;
        }
    }

    @Override
    public int getItemCount() {
        // One extra slot is counted for the title row. Three users give 4, an empty list gives 1
        // (title only), and a null list gives 0, so not even the title is shown.
        return users == null ? 0 : users.size() + 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Position 0 is the title and maps to no user; any other position shifts back by one, so
        // position 2 reads users.get(1).
        User user = position == 0 ? null : users.get(position - 1);

        // Title holders take no data, so position 0 gets no further binding.
        if (holder instanceof ItemViewHolder) {
            ((ItemViewHolder) holder).bind(user, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder;

        if(viewType == TITLE) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_focus_title, parent, false);
            holder = new TitleViewHolder(itemView);
        }
        else{
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_follows, parent, false);
            holder = new ItemViewHolder(itemView);
        }

        return holder;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.avatar)
        ImageView avatar;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.tieziTv)
        TextView tieziTv;
        @BindView(R.id.talkTv)
        TextView talkTv;
        @BindView(R.id.fanTv)
        TextView fanTv;

        @BindView(R.id.btn_follow)
        View btnFollow;

        public ItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

            // Only the first holder sets the shared context; every later holder reuses it.
            if (context == null) {
                context = itemView.getContext();
            }
        }

        /**
         * When user is null nothing is touched, so a recycled row keeps the avatar and name it
         * showed before.
         */
        public void bind(User user, final int position) {

            if (user != null) {
                // Uses the shared context, so at least one holder must have been built first. The
                // avatar is cropped to a circle, with the default circular avatar shown while the
                // image loads.
                Glide.with(context).load(user.avatar).placeholder(R.drawable.default_avatar_circle).transform(new CircleCropTransformation(context)).into(avatar);
                name.setText(user.nickname);
            }
        }
    }

    /**
     * 标题的
     */
    public class TitleViewHolder extends RecyclerView.ViewHolder {

        public TitleViewHolder(View view) {
            super(view);

            ButterKnife.bind(this, view);
        }
    }

    /**
     * 确认取消关注的弹窗
     */
    private void showUnfollowDialog(final int position, final int index) {
        final CommonBackDialog dialog = new CommonBackDialog(context, "", "是否取消关注!", "取消", "确定");
        dialog.setOnSaveListener(new CommonBackDialog.OnSaveListener() {

            @Override
            public void onSave() {
                toggleFollow(position);
                users.remove(index);
                notifyDataSetChanged();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 关注
     */
    private void toggleFollow(final int position) {


        if (null == AppPrefs.getLoginUser()) {
            Intent intent = new Intent(context, LoginActivity.class);
            context.startActivity(intent);
            return;
        }

        YataoApiClient.getInstance().cancelById(position, new HttpSubscriber<Object>() {
            @Override
            protected void onUnauthorized(String title) {

            }

            @Override
            protected void onFailure(String err) {

                Toast.makeText(context, err, Toast.LENGTH_SHORT).show();
            }

            @Override
            protected void onSuccess(Object data, String pageInfo) {

                if (data != null) {
                    if (data instanceof LinkedTreeMap) {
                        VisibleHolder holder = new VisibleHolder();
                        LinkedTreeMap v = (LinkedTreeMap) data;

                        int isFollow = ((Double) v.get("is_attention")).intValue();

                        if (isFollow == 1) {
                            Toast.makeText(context, "关注成功。", Toast.LENGTH_SHORT).show();
                            holder.visible = true;
                        } else if (isFollow == 0) {
                            Toast.makeText(context, "取消关注成功。", Toast.LENGTH_SHORT).show();
                            holder.visible = false;
                        }


                    }
                }
            }

            @Override
            protected void onException(Throwable errorMsg) {
                Toast.makeText(context, R.string.request_error, Toast.LENGTH_SHORT).show();
            }
        });

    }
}
