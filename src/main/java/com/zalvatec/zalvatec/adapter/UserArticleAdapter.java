/*
 * Shows a user's forum articles in a RecyclerView, or a single placeholder row when the list is
 * empty. getItemCount and getItemViewType choose between the two row kinds, and onCreateViewHolder
 * inflates the matching layout and records the parent's Context in a shared field.
 * onBindViewHolder then hands each row to its holder. Article rows fill an image, title, time,
 * forum name and a flow of tag chips. Tapping a chip opens a search for that tag; tapping delete
 * asks for confirmation, calls the server, removes the article from the list and posts a
 * DividerHolder event on the default EventBus.
 */
package com.zalvatec.zalvatec.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.umeng.analytics.MobclickAgent;
import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.activity.HomeSearchActivity2;
import com.zalvatec.zalvatec.data.YataoApiClient;
import com.zalvatec.zalvatec.data.HttpSubscriber;
import com.zalvatec.zalvatec.entity.ForumArticle;
import com.zalvatec.zalvatec.event.DividerHolder;
import com.zalvatec.zalvatec.util.ShapeUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class UserArticleAdapter extends RecyclerView.Adapter {


    private List<ForumArticle> articles;
    /**
     * Set in onCreateViewHolder and read later by chip backgrounds, chip clicks and the delete
     * dialog, so it is usable only after the first holder has been created.
     */
    private Context context;
    /**
     * Row type codes returned by getItemViewType; as final ints with constant values they can
     * serve as case labels in onCreateViewHolder.
     */
    public final int typeArticle = 1;
    public final int typeEmpty = 2;
    private TagAdapter tagAdapter;
    /**
     * Fallback chip backgrounds, picked by tag position when no tagColors are supplied.
     */
    private int[] tagBackgrounds = new int[]{R.drawable.bg_fcefda_4, R.drawable.bg_f7f4bd_4, R.drawable.bg_e1f8d1_4, R.drawable.bg_dcf7f7_4};
    /**
     * Colour strings turned into chip backgrounds by ShapeUtils; this is null when the
     * one-argument constructor is used, which makes chips use tagBackgrounds instead.
     */
    private List<String> tagColors;

    /**
     * The list is kept by reference, so the removal done after a delete changes the caller's list
     * too.
     */
    public UserArticleAdapter(List<ForumArticle> articles) {
        this.articles = articles;
    }

    public UserArticleAdapter(List<ForumArticle> articles, List<String> tagColors) {
        this.articles = articles;
        this.tagColors = tagColors;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;

        context = parent.getContext();
        // Any unknown view type falls back to the article layout, so only typeEmpty produces the
        // placeholder.
        switch (viewType) {
            case typeArticle: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user_article, parent, false);
                holder = new ItemViewHolder(view);
                break;
            }
            case typeEmpty: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.no_data_view4, parent, false);
                holder = new EmptyViewHolder(view);
                break;
            }
            default: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user_article, parent, false);
                holder = new ItemViewHolder(view);
                break;
            }

        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // With an empty list the only row is position 0 and is bound as the placeholder. Otherwise
        // position indexes straight into articles, and a holder of the other kind is skipped.
        if (articles.size() == 0) {
            if (holder instanceof EmptyViewHolder) {
                EmptyViewHolder viewHolder = (EmptyViewHolder) holder;
                viewHolder.bind();
            }
        } else {
            ForumArticle article = articles.get(position);
            if (holder instanceof ItemViewHolder) {
                ItemViewHolder viewHolder = (ItemViewHolder) holder;
                viewHolder.bind(article);
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives 0 rows, an empty list gives 1 placeholder row, and a list of 5
        // articles gives 5 rows.
        return articles != null ? articles.size() == 0 ? 1 : articles.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends only on whether the list is empty, so all rows share one type at any
        // time.
        return articles.size() == 0 ? typeEmpty : typeArticle;
    }

    /**
     * Holds one article row; its view fields are filled by ButterKnife.bind in the constructor.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.img)
        ImageView img;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.forum_tag)
        TextView forumTag;
        @BindView(R.id.del)
        TextView del;
        @BindView(R.id.tagLst)
        TagFlowLayout flowLayout;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(ForumArticle article) {
            if (article != null) {
                // A row without an image hides the ImageView entirely. Otherwise Glide loads the
                // URL and shows default_img until it arrives.
                if (TextUtils.isEmpty(article.image)) {
                    img.setVisibility(View.GONE);
                } else {
                    img.setVisibility(View.VISIBLE);
                    Glide.with(itemView.getContext()).load(article.image).
                            placeholder(R.drawable.default_img).into(img);
                }
                title.setText(article.subject);
                time.setText(article.time);
                // forumTag is written only when the article has a forum.
                if (article.forum != null) {
                    forumTag.setText(article.forum.name);
                }


                // The article is stored on the delete view and read back on click, so the dialog
                // receives whichever article this row held when it was last bound.
                del.setTag(article);
                del.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        deleteArticle((ForumArticle) del.getTag());
                    }
                });
                // A null or empty tag list hides the flow layout. Otherwise a new TagAdapter is
                // built over this article's tags, kept in the shared tagAdapter field and
                // attached.
                if (article.tag_list == null || article.tag_list.size() == 0) {
                    flowLayout.setVisibility(View.GONE);
                } else {
                    flowLayout.setVisibility(View.VISIBLE);
                    tagAdapter = new TagAdapter<String>(article.tag_list) {
                        @Override
                        public View getView(FlowLayout parent, int position, String tag) {
                            // The chip is inflated with attachToRoot false, so the TextView
                            // returned here is not yet attached to any parent.
                            TextView textView = (TextView) LayoutInflater.from(parent.getContext())
                                    .inflate(R.layout.item_tag_common, flowLayout, false);
                            textView.setText("#" + tag);
                            // tags beyond the available colours/backgrounds fall back to the first one
                            if (tagColors != null && tagColors.size() != 0) {
                                // For example, with 2 colours the chip at position 3 takes
                                // tagColors.get(0), while the chip at position 1 takes
                                // tagColors.get(1).
                                if (position > tagColors.size()-1) {
                                    textView.setBackgroundDrawable(ShapeUtils.createColoredBackground(context, tagColors.get(0)));
                                } else {
                                    textView.setBackgroundDrawable(ShapeUtils.createColoredBackground(context, tagColors.get(position)));
                                }
                            } else {
                                // Without colours, positions 0 to 3 use the four drawables in
                                // order, and position 4 or later uses bg_fcefda_4, the same as
                                // position 0.
                                if (position > tagBackgrounds.length-1) {
                                    textView.setBackgroundResource(R.drawable.bg_fcefda_4);
                                } else {
                                    textView.setBackgroundResource(tagBackgrounds[position]);
                                }
                            }
                            // The search intent carries the chip's shown text, including the
                            // leading "#", under the extra key "tag", and is started with the
                            // shared context.
                            textView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    TextView textView = (TextView) view;
                                    Intent intent = new Intent();
                                    intent.putExtra("tag", textView.getText().toString());
                                    intent.setClass(context, HomeSearchActivity2.class);
                                    context.startActivity(intent);
                                }
                            });
                            return textView;
                        }
                    };
                    flowLayout.setAdapter(tagAdapter);
                }

            }
        }

        /**
         * Builds a two-button confirmation dialog. The negative button adds nothing to the
         * dialog's own dismissal; only the positive button records an analytics event and sends
         * the delete request for article.id.
         */
        private void deleteArticle(final ForumArticle article) {
            AlertDialog alertDialog = new AlertDialog.Builder(context).create();
            alertDialog.setTitle("提示");
            alertDialog.setMessage("是否确定删除？");
            alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });

            alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "删除",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            /**友盟统计事件**/
                            MobclickAgent.onEvent(context, context.getResources().getString(R.string.thread_delete));
                            // The id is sent as a string. Success and failure each show a toast,
                            // while an unauthorized response shows nothing.
                            YataoApiClient.getInstance().rejectAction(article.id + "", new HttpSubscriber<Object>() {
                                @Override
                                protected void onSuccess(Object o, String msg) {
                                    Toast.makeText(context, "删除成功！", Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                protected void onFailure(String msg) {
                                    Toast.makeText(context, "删除失败！", Toast.LENGTH_SHORT).show();

                                }

                                @Override
                                protected void onUnauthorized(String msg) {

                                }

                                @Override
                                protected void onException(Throwable exception) {
                                    Toast.makeText(context, "删除失败！", Toast.LENGTH_SHORT).show();

                                }

                                @Override
                                public void onComplete() {
                                    super.onComplete();
                                    // drop the article locally and notify listeners to refresh
                                    articles.remove(article);
                                    DividerHolder dividerHolder = new DividerHolder();
                                    EventBus.getDefault().post(dividerHolder);
                                }
                            });
                        }
                    });
            alertDialog.show();
        }

    }

    /**
     * Placeholder row shown when the list is empty; its bind() leaves the inflated layout as it
     * is.
     */
    public class EmptyViewHolder extends RecyclerView.ViewHolder {
        public EmptyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind() {

        }
    }


}
