/*
 * Shows images from path strings, each in an item_photo3 row loaded through Glide with default_img
 * as placeholder. Tapping a row starts ImageBrowseActivity2. It passes the whole path list under
 * "imagePath" and the tapped index under "position".
 */
package com.zalvatec.zalvatec.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.component.imagebrowse.ImageBrowseActivity2;

import java.util.ArrayList;

//共用的图片列表，点击打开大图浏览
public class CommonPhotoAdapter extends RecyclerView.Adapter {

    /**
     * The same list object is sent to the browser on every tap, which is why it is an ArrayList:
     * putStringArrayListExtra needs one.
     */
    private ArrayList<String> photoPaths;

    public CommonPhotoAdapter(ArrayList<String> photoPaths) {
        this.photoPaths = photoPaths;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_photo3, parent, false);
        return new ItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        String photoPath = photoPaths.get(position);
        if (holder instanceof ItemViewHolder) {
            ((ItemViewHolder) holder).bind(photoPath, position);
        }
    }

    @Override
    public int getItemCount() {
        return photoPaths != null ? photoPaths.size() : 0;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.img)
        ImageView imageView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(String photoPath, int position) {
            // A null path loads nothing and sets no click listener in this binding.
            if(photoPath != null){
                Glide.with(itemView.getContext())
                        .load(photoPath).placeholder(R.drawable.default_img)
                        .into(imageView);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(itemView.getContext(), ImageBrowseActivity2.class);
                        // For example, tapping the third row sends position 2 together with the
                        // full list, so the index refers into imagePath.
                        intent.putExtra("position", position);
                        intent.putStringArrayListExtra("imagePath", photoPaths);
                        itemView.getContext().startActivity(intent);
                    }
                });
            }
        }
    }
}
