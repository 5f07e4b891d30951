/*
 * Lists doctor articles as item_doctor_article_new rows with a cover, a title, and favourite and
 * like counters. Each bind takes the entry at that position and sets every view, hiding a counter
 * block when its count is zero. Unlike DoctorArticleAdapter, covers are loaded exactly as stored,
 * with no prefix added.
 */
package com.zalvatec.zalvatec.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.entity.DoctorArticle;

import java.util.List;

public class DoctorArticleModifyAdapter extends RecyclerView.Adapter {

    private List<DoctorArticle> articles;
    private final String baseUrl="http://wx.clinic.example";

    public DoctorArticleModifyAdapter(List<DoctorArticle> data){
        articles=data;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_doctor_article_new,parent,false);
        return new DoctorArticleModifyAdapter.ItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DoctorArticle data=articles.get(position);
        if(holder instanceof DoctorArticleModifyAdapter.ItemViewHolder){

            ((DoctorArticleModifyAdapter.ItemViewHolder)holder).bind(data);
        }
    }

    @Override
    public int getItemCount() {
        return articles!=null?articles.size():0;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.img)
        ImageView img;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.collectionCount)
        TextView collectionCount;
        @BindView(R.id.goodCount)
        TextView goodCount;
        @BindView(R.id.colllectionLin)
        LinearLayout colllectionLin;
        @BindView(R.id.goodLin)
        LinearLayout goodLin;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }

        public void bind(DoctorArticle data) {
            if(data!=null){

                // A null or empty cover hides the image.
                if(TextUtils.isEmpty(data.cover)){
                    img.setVisibility(View.GONE);
                }else {
                    img.setVisibility(View.VISIBLE);
                    // The cover string goes to Glide unchanged, and the entry itself is not
                    // modified.
                    Glide.with(itemView.getContext()).load(data.cover).placeholder(R.drawable.default_img).into(img);
                }

                title.setText(data.title);

                // favorite_num 0 hides the collection block. Any other value shows it with the
                // number; for example, 5 shows "5". The text is only set when the block is shown,
                // so a hidden block may keep an older number.
                if(data.favorite_num==0){
                    colllectionLin.setVisibility(View.GONE);
                }else {
                    colllectionLin.setVisibility(View.VISIBLE);
                    collectionCount.setText(data.favorite_num+"");
                }

                // like_num drives the like block the same way: zero hides it, any other value
                // shows the count.
                if(data.like_num==0){
                    goodLin.setVisibility(View.GONE);
                }else {
                    goodLin.setVisibility(View.VISIBLE);
                    goodCount.setText(data.like_num+"");
                }
            }
        }
    }
}
