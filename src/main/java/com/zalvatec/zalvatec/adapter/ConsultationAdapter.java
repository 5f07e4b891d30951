/*
 * Adapter for a RecyclerView of TalkEntity items, one item_consultation row each.
 * onCreateViewHolder inflates the row and wraps it in ItemViewHolder. The holder's constructor
 * binds the title, tag, avatar, count, content, images, user name and time views. onBindViewHolder
 * looks up the entity at the position and passes it to ItemViewHolder.bind.
 */
package com.zalvatec.zalvatec.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.entity.TalkEntity;

import java.util.List;

public class ConsultationAdapter extends RecyclerView.Adapter{

    /**
     * Stored by reference; null makes getItemCount return zero.
     */
    private List<TalkEntity> talks;
    private Context context;

    public ConsultationAdapter(List<TalkEntity> talks) {
        this.talks = talks;
    }

    @Override
    public int getItemCount() {
        return talks != null ? talks.size():0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The list is indexed before the holder check, so position must fall inside talks.
        // RecyclerView only binds positions below getItemCount.
        TalkEntity talkEntity = talks.get(position);
        if(holder instanceof ItemViewHolder){
            ((ItemViewHolder)holder).bind(talkEntity);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_consultation, parent, false);
        return new ItemViewHolder(itemView);
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.title)
        TextView title;

        @BindView(R.id.forum_tag)
        TextView forumTag;

        @BindView(R.id.avatar)
        ImageView avatar;

        @BindView(R.id.comment_count)
        TextView commentCount;

        @BindView(R.id.content)
        TextView content;

        @BindView(R.id.images)
        LinearLayout images;

        @BindView(R.id.user_name)
        TextView userName;

        @BindView(R.id.time)
        TextView time;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // context is an adapter field shared by every holder; only the first holder created
            // sets it.
            if(context == null){
                context = itemView.getContext();
            }
        }

        public void bind(TalkEntity talkEntity){

        }
    }
}
