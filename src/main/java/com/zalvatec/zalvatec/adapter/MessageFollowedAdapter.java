package com.zalvatec.zalvatec.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.zalvatec.zalvatec.MyApplication;
import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.entity.Message;
import com.zalvatec.zalvatec.thirdwrap.glide.CircleCropTransformation;

import java.util.List;

/**
 * Message rows showing an avatar, a title, a time and an unread marker.
 */
public class MessageFollowedAdapter extends RecyclerView.Adapter {
    private List<Message> messages;
    private Context context;

    public MessageFollowedAdapter(List<Message> messages) {
        this.messages = messages;
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return messages != null ? messages.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Message message = messages.get(position);
        if (holder instanceof ItemViewHolder) {
            ((ItemViewHolder) holder).bind(message);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message_followed, parent, false);
        return new ItemViewHolder(view);
    }


    public class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.avatar)
        ImageView avatar;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.newPic)
        TextView newPic;


        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Only the first holder created sets the context; later holders leave it unchanged.
            if (context == null) {
                context = itemView.getContext();
            }
        }

        public void bind(Message item) {
            if (item != null) {

                // Avatars are circle-cropped and are only loaded when the message has a user.
                if (item.user != null) {
                    Glide.with(itemView.getContext()).load(item.user.avatar).placeholder(R.drawable.default_img)
                            .transform(new CircleCropTransformation(MyApplication.getInstance())).into(avatar);
                }
                time.setText(item.created_at);
                name.setText(item.title);
                // is_read 0 means unread and shows the marker; any other value hides it. Both
                // branches are needed because rows are recycled.
                if (item.is_read == 0) {
                    newPic.setVisibility(View.VISIBLE);
                } else {
                    newPic.setVisibility(View.GONE);
                }
            }
        }
    }
}
