/*
 * Lists collected answers in a RecyclerView, one list_item_answer_collection row per HomeAnswer.
 * onCreateViewHolder inflates the row and builds an ItemViewHolder, which binds its views through
 * ButterKnife. onBindViewHolder passes the answer at the position to bind. bind writes the
 * question text, the answer text, the like and reply counts and the age into the row, and loads
 * the cover with Glide.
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
import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.entity.HomeAnswer;

import java.util.List;

public class CollectionAnswerAdapter extends RecyclerView.Adapter{

    /**
     * Kept as the caller gave it; getItemCount treats null as an empty list.
     */
    private List<HomeAnswer> answers;
    private Context context;

    public CollectionAnswerAdapter(List<HomeAnswer> answers) {
        this.answers = answers;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_answer_collection, parent, false);
        return new ItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HomeAnswer answer = answers.get(position);
        if (holder instanceof ItemViewHolder) {
            ((ItemViewHolder) holder).bind(answer);
        }
    }

    @Override
    public int getItemCount() {
        return answers != null ? answers.size() : 0;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.title)
        TextView title;

        @BindView(R.id.subtitle)
        TextView subtitle;

        @BindView(R.id.pic)
        ImageView pic;

        @BindView(R.id.likeTv)
        TextView likeTv;

        @BindView(R.id.commontTv)
        TextView commontTv;

        @BindView(R.id.timeTv)
        TextView timeTv;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            if (context == null) {
                context = itemView.getContext();
            }
        }

        public void bind(HomeAnswer answer) {
            // A null answer skips every update, so the recycled row keeps its previous content.
            if(answer != null){
                title.setText(answer.ask_content);
                subtitle.setText(answer.content);
                // Visibility is set in both branches because rows are recycled. A row reused for
                // an answer without a cover must hide the picture, and one reused after that must
                // show it again.
                if(!TextUtils.isEmpty(answer.cover)){
                    pic.setVisibility(View.VISIBLE);
                    Glide.with(itemView.getContext()).load(answer.cover).placeholder(R.drawable.default_img).into(pic);
                }else {
                    pic.setVisibility(View.GONE);
                }
                // Counts are joined to fixed suffixes; for example, like_count 5 shows "5人赞" and
                // reply_count 3 shows "3人评论".
                likeTv.setText(answer.like_count + "人赞");
                commontTv.setText(answer.reply_count + "人评论");
                timeTv.setText(answer.created_since);
            }
        }
    }
}
