/*
 * Shows chosen photo paths in a RecyclerView, each with a delete button, and controls an add
 * button owned by the caller. The add button is shown only while the list is below its size limit
 * of two or four photos. The constructor receives the caller's path list, the add button, a
 * context for starting activities, and takePhotoType. Deleting edits that list in place and
 * rebinds all rows. Tapping a photo opens ImageBrowseActivity2 with the whole list and the tapped
 * index.
 */
package com.zalvatec.zalvatec.adapter;

import android.content.Context;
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

public class PhotoAdapter2 extends RecyclerView.Adapter {

    private ArrayList<String> imagePaths;
    private boolean isSelectable=false;
    private ImageView selectedView;
    private ImageView addButton;
    private boolean isLimitedToTwo=false;
    private int takePhotoType;
    private Context context;

    /**
     * isLimitedToTwo selects the limit of 2 photos; otherwise the limit is 4.
     */
    public PhotoAdapter2(ArrayList<String> photos,boolean isLimitedToTwo,ImageView addButton,Context context,int takePhotoType){
        this.imagePaths =photos;
        this.isLimitedToTwo=isLimitedToTwo;
        this.addButton=addButton;
        this.context = context;
        this.takePhotoType=takePhotoType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_photo2, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        String item = imagePaths.get(position);
        if (!(holder instanceof ItemViewHolder)) {
            return;
        }
        ((ItemViewHolder) holder).bind(item,position);
    }

    @Override
    public int getItemCount() {
        return imagePaths !=null ? imagePaths.size() :0;
    }


    class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img)
        ImageView img;
        @BindView(R.id.del)
        ImageView del;
        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(final String path,final int position){
            // Hide the add button once the photo limit is reached
            if(isLimitedToTwo){
                if(imagePaths.size()==2){
                    addButton.setVisibility(View.GONE);
                }else{
                    addButton.setVisibility(View.VISIBLE);
                }
            }else{
                if(imagePaths.size()==4){
                    addButton.setVisibility(View.GONE);
                }else{
                    addButton.setVisibility(View.VISIBLE);
                }
            }

            // A null path gets no image load and no delete or tap handlers.
            if(path!=null){
                Glide.with(itemView.getContext())
                        .load(path)
                        .placeholder(R.drawable.default_img)
                        .into(img);

                // Removes the entry at the position captured when the row was bound.
                // notifyDataSetChanged then rebinds every row, so the captured positions and the
                // add button match the shorter list again.
                del.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                          addButton.setVisibility(View.VISIBLE);
                          imagePaths.remove(position);
                          PhotoAdapter2.this.notifyDataSetChanged();
                    }
                });

                img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the tapped index, the constructor's takePhotoType and the current
                        // path list as extras.
                        Intent intent = new Intent(context, ImageBrowseActivity2.class);
                        intent.putExtra("position", position);
                        intent.putExtra("takePhotoType",takePhotoType);
                        intent.putStringArrayListExtra("imagePath", imagePaths);
                        context.startActivity(intent);
                    }
                });
            }
        }
    }
}
