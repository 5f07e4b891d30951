/*
 * Lists doctor articles as item_doctor_article rows, each showing a cover image and a title.
 * onBindViewHolder passes the entry at each position to ItemViewHolder.bind. Cover paths that do
 * not already begin with the site's base address are prefixed with it before they are loaded.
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

public class DoctorArticleAdapter extends RecyclerView.Adapter {

    private List<DoctorArticle> articles;
    /**
     * Prefix for cover paths. The holder reads it, which works because ItemViewHolder is an inner
     * class.
     */
    private final String baseUrl="http://wx.clinic.example";

    public DoctorArticleAdapter(List<DoctorArticle> data){
        articles=data;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_doctor_article,parent,false);
        return new DoctorArticleAdapter.ItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DoctorArticle data=articles.get(position);
        if(holder instanceof DoctorArticleAdapter.ItemViewHolder){

            ((DoctorArticleAdapter.ItemViewHolder)holder).bind(data);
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

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }

        public void bind(DoctorArticle data) {
            if(data!=null){

                // A null or empty cover hides the image instead of showing the placeholder.
                if(TextUtils.isEmpty(data.cover)){
                    img.setVisibility(View.GONE);
                }else {
                    // The prefixed value is written back into the entry. The startsWith check
                    // keeps a second bind of the same entry from adding the prefix again; for
                    // example, "/a.jpg" gets the base address in front exactly once.
                    if(!data.cover.startsWith(baseUrl))
                        data.cover=baseUrl+data.cover;
                    img.setVisibility(View.VISIBLE);
                    Glide.with(itemView.getContext()).load(data.cover).placeholder(R.drawable.default_img).into(img);
                }

                title.setText(data.title);
            }
        }
    }
}
