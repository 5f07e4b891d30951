/*
 * Shows a list of DoctorArticle entries in a RecyclerView, one inflated row per entry, each with
 * an optional cover picture, a title, body text, and delete and edit buttons. onCreateViewHolder
 * inflates the row and the holder binds its views, then onBindViewHolder passes the entry at the
 * position to the holder's bind. Taps on the two buttons go out through the two listener
 * interfaces with the row position, so the owner decides what delete and edit do.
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
import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.entity.DoctorArticle;

import java.util.List;

public class DoctorArticleMyAdapter extends RecyclerView.Adapter {

    /**
     * Kept by reference, not copied, so changes made by the owner appear once the adapter is
     * notified.
     */
    private List<DoctorArticle> articles;

    private OnDeleteClickListener deleteListener;

    private OnAlterClickListener alterListener;

    public DoctorArticleMyAdapter(List<DoctorArticle> articles) {
        this.articles = articles;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_doctor_article_my, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        DoctorArticle article = articles.get(position);
        if (holder instanceof ItemViewHolder) {
            ((ItemViewHolder) holder).bind(article, position);
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of failing.
        return articles != null ? articles.size() : 0;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img)
        ImageView img;
        @BindView(R.id.subTitle)
        TextView subTitle;
        @BindView(R.id.content)
        TextView content;
        @BindView(R.id.del)
        TextView del;
        @BindView(R.id.alter)
        TextView alter;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(DoctorArticle article, final int position) {
            if (article != null) {
                // A null or empty cover hides the image so the text takes its space; otherwise
                // Glide loads it and shows a placeholder meanwhile.
                if (TextUtils.isEmpty(article.cover)) {
                    img.setVisibility(View.GONE);
                } else {
                    img.setVisibility(View.VISIBLE);
                    Glide.with(itemView.getContext()).load(article.cover).placeholder(R.drawable.default_img).into(img);
                }
                subTitle.setText(article.title);
                content.setText(article.content);
                // The listener fields are read at click time, so a listener set after binding
                // still receives clicks; the position passed is the one captured when this row was
                // last bound.
                alter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        alterListener.onAlterClick(position);
                    }
                });
                del.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        deleteListener.onDeleteClick(position);
                    }
                });
            }
        }
    }

    public void setOnDeleteClickListener(OnDeleteClickListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    public void setOnAlterClickListener(OnAlterClickListener alterClickListener) {
        this.alterListener = alterClickListener;
    }

    public interface OnDeleteClickListener {
        void onDeleteClick(int position);
    }

    public interface OnAlterClickListener {
        void onAlterClick(int position);
    }


}
