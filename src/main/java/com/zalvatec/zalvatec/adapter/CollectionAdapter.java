/*
 * Shows saved forum threads in a RecyclerView, one item_forum_article row per Collection entry.
 * onCreateViewHolder inflates the row and wraps it in ItemViewHolder, whose constructor binds the
 * row's views. onBindViewHolder takes the entry at the position and hands it to
 * ItemViewHolder.bind. bind copies the entry's thread fields into the views and starts Glide loads
 * for the cover and the avatar. The list is kept as passed in, not copied.
 */
package com.zalvatec.zalvatec.adapter;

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
import com.bumptech.glide.load.Transformation;
import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.entity.Collection;
import com.zalvatec.zalvatec.entity.ForumArticle;
import com.zalvatec.zalvatec.thirdwrap.glide.CircleCropTransformation;
import com.zalvatec.zalvatec.thirdwrap.glide.RoundedCornersTransformation;

import java.util.List;

public class CollectionAdapter extends RecyclerView.Adapter {

    /**
     * May be null; getItemCount then reports zero, so no position is ever bound.
     */
    private List<Collection> collections;

    public CollectionAdapter(List<Collection> collections) {
        this.collections = collections;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself. The parent is still
        // passed so the row's layout params are resolved against it.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_forum_article, parent, false);
        return new ItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // onCreateViewHolder only ever returns ItemViewHolder, so the type check below always
        // passes.
        Collection entity = collections.get(position);

        if (holder instanceof ItemViewHolder) {
            ((ItemViewHolder) holder).bind(entity);
        }
    }

    @Override
    public int getItemCount() {
        return collections != null ? collections.size() : 0;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.img)
        ImageView img;

        @BindView(R.id.title)
        TextView title;

        @BindView(R.id.forum_tag)
        TextView forumTag;

        @BindView(R.id.content)
        TextView content;

        @BindView(R.id.view_count)
        TextView viewCount;

        @BindView(R.id.comment_count)
        TextView commentCount;

        @BindView(R.id.headPic)
        ImageView headPic;

        @BindView(R.id.last_time)
        TextView last_time;

        @BindView(R.id.headName)
        TextView headName;

        @BindView(R.id.ic_good_count)
        TextView goodCount;


        public ItemViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }

        /**
         * A null entry, or an entry without a thread, leaves the recycled row showing whatever it
         * was last bound to.
         */
        public void bind(Collection entity) {

            if (entity == null) {
                return;
            }
            ForumArticle forumArticle = entity.thread;
            if(forumArticle != null){
                // A null or empty image hides the cover with GONE, so it takes no space. Otherwise
                // the cover is shown with rounded corners (value 4) and default_img appears until
                // the load finishes.
                if(TextUtils.isEmpty(forumArticle.image)){
                    img.setVisibility(View.GONE);
                }else {
                    img.setVisibility(View.VISIBLE);
                    Glide.with(itemView.getContext()).load(forumArticle.image)
                            .bitmapTransform(new Transformation[]{new RoundedCornersTransformation(itemView.getContext(), 4)}).placeholder(R.drawable.default_img)
                            .into(img);
                }
                // Concatenating with an empty string passes the count to setText as text; for
                // example, 12 becomes "12".
                goodCount.setText("" + forumArticle.like_num);
                title.setText(forumArticle.subject);
                content.setText(forumArticle.content);
                last_time.setText(forumArticle.last_post_time);
                viewCount.setText("" + forumArticle.view_num);
                commentCount.setText("" + forumArticle.reply_num);
                // The user and the forum are optional. When either is absent, its name, avatar or
                // tag is cleared for this row.
                if(forumArticle.user != null){
                    headName.setText(forumArticle.user.nickname);
                    // The avatar is cropped to a circle, unlike the rounded cover.
                    Glide.with(itemView.getContext()).load(forumArticle.user.avatar).placeholder(R.drawable.default_img)
                            .transform(new CircleCropTransformation(itemView.getContext()))
                            .into(headPic);
                }else {
                    headName.setText("");
                    // Glide.clear cancels any avatar load still pending from an earlier binding of
                    // this recycled row, so a late result cannot refill the emptied image.
                    Glide.clear(headPic);
                    headPic.setImageDrawable(null);
                }

                if(forumArticle.forum != null){
                    forumTag.setText(forumArticle.forum.name);
                }else {
                    forumTag.setText("");
                }
            }

        }
    }
}
