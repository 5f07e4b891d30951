/*
 * Lists reply and notice messages in a RecyclerView, each row with a circular avatar, a name line,
 * an optional content line, the time and an unread marker. For messages whose object_name is
 * "system" or "goods.exchange", the content text moves into the name line and the content view is
 * removed. Other messages show the title with the content below it. Binding an unread row also
 * sets hasUnread, an adapter-wide flag that nothing here sets back to false.
 */
package com.zalvatec.zalvatec.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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

public class MessageReplyAdapter extends RecyclerView.Adapter {
    private List<Message> messages;
    private Context context;
    /**
     * Becomes true once any unread row has been bound, and stays true for the life of the adapter
     * even if that row is rebound as read.
     */
    private boolean hasUnread = false;

    public MessageReplyAdapter(List<Message> messages) {
        this.messages = messages;
    }


    @Override
    public int getItemCount() {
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
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message_reply, parent, false);
        return new ItemViewHolder(view);
    }


    public class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.content)
        TextView content;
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
            if (context == null) {
                context = itemView.getContext();
            }
        }

        public void bind(Message item) {
            if (item != null) {
                if (item.user != null) {
                    Glide.with(itemView.getContext()).load(item.user.avatar).placeholder(R.drawable.default_avatar_circle)
                            .transform(new CircleCropTransformation(MyApplication.getInstance())).into(avatar);
                }
                // Putting the constant first keeps a null object_name from throwing; such a
                // message takes the else branch.
                if ("system".equals(item.object_name) || "goods.exchange".equals(item.object_name)) {
                    name.setText(item.content);
                    content.setVisibility(View.GONE);
                } else {
                    name.setText(item.title);
                    if (TextUtils.isEmpty(item.content)) {
                        // INVISIBLE keeps the content line's space, unlike the GONE used for
                        // system messages, so rows without content keep the same height as rows
                        // with content.
                        content.setVisibility(View.INVISIBLE);
                    } else {
                        // VISIBLE is set again because a recycled row may have hidden this view
                        // for an earlier message.
                        content.setVisibility(View.VISIBLE);
                        content.setText(item.content);
                    }
                }
                time.setText(item.created_at);
                if (item.is_read == 0) {
                    newPic.setVisibility(View.VISIBLE);
                    // Set only on unread rows; binding a read row leaves the flag unchanged.
                    hasUnread = true;
                } else {
                    newPic.setVisibility(View.GONE);
                }
            }
        }
    }
}
