/*
 * Shows forum articles as a list, or a single placeholder row when the article list is empty.
 * getItemCount and getItemViewType both check the list size. An empty list produces one TYPE_EMPTY
 * row from no_data_view4, and otherwise each article gets a TYPE_ARTICLE row from
 * item_forum_article. ItemViewHolder.bind fills in the image, text, counts, author, forum name and
 * a flow of tag chips. The chips take their colours from tagColors, or from four fixed backgrounds
 * when tagColors is empty. Tapping a chip opens HomeSearchActivity2 with that tag's text.
 */
package com.zalvatec.zalvatec.adapter;

import android.content.Intent;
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
import com.zalvatec.zalvatec.activity.HomeSearchActivity2;
import com.zalvatec.zalvatec.entity.ForumArticle;
import com.zalvatec.zalvatec.thirdwrap.glide.CircleCropTransformation;
import com.zalvatec.zalvatec.thirdwrap.glide.RoundedCornersTransformation;
import com.zalvatec.zalvatec.util.ShapeUtils;
import com.zhy.view.flowlayout.TagFlowLayout;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

public class ForumAdapter extends RecyclerView.Adapter {

    /**
     * View type codes returned by getItemViewType and matched in the switch in onCreateViewHolder.
     */
    public final int TYPE_ARTICLE = 1;
    public final int TYPE_EMPTY = 2;

    private List<ForumArticle> articles;
    /**
     * Colour strings given to ShapeUtils.createColoredBackground by tag position. When this list
     * is null or empty, the chips use backgroundResIds instead.
     */
    private List<String> tagColors;
    /**
     * Holds the tag adapter of the row bound most recently, and each bind with tags replaces it.
     */
    private TagAdapter tagAdapter;
    /**
     * Fallback chip backgrounds, indexed by tag position. Positions 4 and beyond reuse
     * bg_fcefda_4.
     */
    private int[] backgroundResIds = new int[]{
            R.drawable.bg_fcefda_4,
            R.drawable.bg_f7f4bd_4,
            R.drawable.bg_e1f8d1_4,
            R.drawable.bg_dcf7f7_4
    };

    public ForumAdapter(List<ForumArticle> articles,List<String> tagColors) {
        this.articles = articles;
        this.tagColors = tagColors;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case TYPE_ARTICLE:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_forum_article, parent, false);
                holder = new ItemViewHolder(view);
                break;

            case TYPE_EMPTY:
                View emptyView = LayoutInflater.from(parent.getContext()).inflate(R.layout.no_data_view4, parent, false);
                holder = new NoDataViewHolder(emptyView);
                break;


            // Any view type other than the two codes is built as an article row.
            default:
                View view2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_forum_article, parent, false);
                holder = new ItemViewHolder(view2);
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // With an empty list, the only row is the placeholder at position 0, so articles.get is
        // never called with an index that does not exist.
        if (articles.size() == 0) {
            if (holder instanceof NoDataViewHolder) {
                ((NoDataViewHolder) holder).bindEmpty();
            }

        } else {

            final ForumArticle article = articles.get(position);
            if (holder instanceof ItemViewHolder) {
                ((ItemViewHolder) holder).bind(article);
            }

        }

    }


    // An empty list still shows one placeholder row
    @Override
    public int getItemCount() {
        // Example: a null list gives 0 rows, an empty list gives 1 placeholder row, and three
        // articles give 3 rows.
        return articles != null ? articles.size() == 0 ? 1 : articles.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends only on whether the list is empty, not on the position, which matches
        // the single placeholder row counted by getItemCount.
        return articles.size() == 0 ? TYPE_EMPTY : TYPE_ARTICLE;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.img)
        ImageView img;

        @BindView(R.id.title)
        TextView title;

        @BindView(R.id.content)
        TextView content;

        @BindView(R.id.tagLst)
        TagFlowLayout tagLst;

        @BindView(R.id.view_count)
        TextView viewCount;

        @BindView(R.id.comment_count)
        TextView commentCount;//评论数

        @BindView(R.id.forum_tag)
        TextView forumTag;

        //头像
        @BindView(R.id.headPic)
        ImageView headPic;

        @BindView(R.id.last_time)
        TextView last_time;  //回复时间

        @BindView(R.id.headName)
        TextView headName;

        @BindView(R.id.ic_good_count)
        TextView goodCount;


        public ItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void bind(final ForumArticle article) {
            if (article != null) {

                // Without an image the view is hidden with GONE, so the text takes its space. A
                // recycled row that gets an image shows the view again.
                if (TextUtils.isEmpty(article.image)) {
                    img.setVisibility(View.GONE);
                } else {
                    img.setVisibility(View.VISIBLE);
                    // The wrapped transformation rounds the corners with a radius of 4, and
                    // default_img shows while the image loads.
                    Glide.with(itemView.getContext()).load(article.image)
                            .bitmapTransform(new com.bumptech.glide.load.Transformation[]{new RoundedCornersTransformation(itemView.getContext(), 4)})
                            .placeholder(R.drawable.default_img).into(img);
                }

                // Joining with an empty string turns each count into text before it reaches
                // setText.
                goodCount.setText("" + article.like_num);
                title.setText(article.subject);
                content.setText(article.content);
                last_time.setText(article.last_post_time);
                viewCount.setText("" + article.view_num);
                commentCount.setText("" + article.reply_num);

                // Without a user, or below without a forum, the name, avatar and forum tag are
                // cleared so a recycled row does not keep the previous article's values.
                if (article.user != null) {
                    headName.setText(article.user.nickname);
                    Glide.with(itemView.getContext()).load(article.user.avatar).
                            placeholder(R.drawable.default_img).
                            transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[]{new CircleCropTransformation(itemView.getContext())}).
                            into(headPic);
                } else {
                    headName.setText("");
                    Glide.clear(headPic);
                    headPic.setImageResource(R.drawable.default_img);
                }

                if (article.forum != null) {
                    forumTag.setText(article.forum.name);
                } else {
                    forumTag.setText("");
                }

                // Tags are hidden when the list is null or empty. Otherwise a new TagAdapter is
                // built from this article's tags on every bind.
                if (article.tag_list == null || article.tag_list.size() == 0) {
                    tagLst.setVisibility(View.GONE);
                } else {
                    tagLst.setVisibility(View.VISIBLE);
                    tagAdapter = new TagAdapter<String>(article.tag_list) {
                        @Override
                        public View getView(FlowLayout parent, int position, String s) {
                            // The chip is inflated against tagLst without being attached, so it
                            // gets suitable layout params while the flow layout places the
                            // returned view itself.
                            TextView view = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tag_common, tagLst, false);
                            view.setText("#" + s);
                            // Example: with no tagColors, the tag at position 2 gets bg_e1f8d1_4
                            // and position 5 gets bg_fcefda_4. With three tagColors, position 1
                            // uses the second colour and position 3 falls back to the first.
                            if (tagColors == null || tagColors.size() == 0) {
                                if (position > backgroundResIds.length - 1) {
                                    view.setBackgroundResource(R.drawable.bg_fcefda_4);
                                } else {
                                    view.setBackgroundResource(backgroundResIds[position]);
                                }
                            } else {
                                if (position > tagColors.size() - 1) {
                                    view.setBackgroundDrawable(ShapeUtils.createColoredBackground(itemView.getContext(), tagColors.get(0)));
                                } else {
                                    view.setBackgroundDrawable(ShapeUtils.createColoredBackground(itemView.getContext(), tagColors.get(position)));
                                }
                            }

                            view.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The text read back still has the leading # added above, so
                                    // the search screen receives the tag in that form.
                                    TextView view = (TextView) v;
                                    Intent intent = new Intent();
                                    intent.putExtra("tag", view.getText().toString());
                                    // The tag text travels to HomeSearchActivity2 in the "tag"
                                    // extra and is started from the row's context.
                                    intent.setClass(itemView.getContext(), HomeSearchActivity2.class);
                                    itemView.getContext().startActivity(intent);
                                }
                            });
                            return view;
                        }
                    };
                    tagLst.setAdapter(tagAdapter);
                }

            }

        }

    }

    /**
     * Holder for the empty-list placeholder. It has no bound views, so bindEmpty has nothing to
     * fill.
     */
    public class NoDataViewHolder extends RecyclerView.ViewHolder {

        public NoDataViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void bindEmpty() {

        }

    }


}
