/*
 * Shows a list of photo strings as image tiles in a RecyclerView, where two marker strings become
 * an add-photo tile instead of a photo. onBindViewHolder hands each string and its position to the
 * holder's bind, which loads the image with Glide and wires taps to the add, delete and image
 * listeners held by the adapter. The mode and showDelete settings, fixed by the constructors or
 * setMode, decide whether the palyIg and del icons show on ordinary photos. The listeners are set
 * after construction and must be in place before the matching view is tapped.
 */
package com.zalvatec.zalvatec.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.zalvatec.zalvatec.R;

import java.util.List;

public class PhotoTalkAdapter extends RecyclerView.Adapter {
    private Activity activity;
    private List<String> photoList;
    private ImageClickListener imageClickListener;
    private ImageView previewImage;
    private boolean editable = false;
    /**
     * 0 hides the palyIg icon on photos and any other value shows it; the value 1 also hides that
     * icon when delete is tapped.
     */
    private int mode = 0;
    /**
     * When false, photos show no del icon and no delete listener is attached.
     */
    private boolean showDelete = true;
    private DeleteListener deleteListener;
    private AddClickListener addListener;

    /**
     * 添加图片的点击事件
     */
    public interface AddClickListener{
        void onAddClick();
    }

    /**
     * 删除监听器
     */
    public interface DeleteListener{
        /**
         * 删除事件
         * @param position 第几个点击的
         */
        void onDelete(int position);
    }

    public PhotoTalkAdapter(List<String> photoList, Activity activity) {
        this.photoList = photoList;
        this.activity = activity;
    }

    public PhotoTalkAdapter(List<String> photoList, Activity activity, int mode) {
        this.photoList = photoList;
        this.activity = activity;
        this.mode = mode;
    }

    public PhotoTalkAdapter(List<String> photoList,Activity activity,int mode,boolean showDelete){
        this.photoList = photoList;
        this.activity = activity;
        this.mode = mode;
        this.showDelete = showDelete;
    }

    /**
     * Leaves mode at 0 and showDelete at true, so photos get a del icon but no palyIg icon.
     */
    public PhotoTalkAdapter(List<String> photoList, boolean editable) {
        this.photoList = photoList;
        this.editable = editable;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_photo_talk, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final String data = photoList.get(position);
        if (holder instanceof ItemViewHolder) {
            ((ItemViewHolder) holder).bind(data, position);
        }
    }

    @Override
    public int getItemCount() {
        return photoList != null ? photoList.size() : 0;
    }

    class ItemViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.img)
        ImageView img;

        @BindView(R.id.del)
        ImageView del;

        @BindView(R.id.palyIg)
        ImageView palyIg;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }

        /**
         * Listeners capture the position given at bind time, so callbacks report that index until
         * the row is bound again. A null url changes nothing, leaving a recycled row as it was.
         */
        public void bind(String url,final int position){
            if(url != null){
                // Either marker string turns this row into an add tile: both icons are hidden, the
                // matching drawable is loaded, and a tap on the image calls addListener instead of
                // the image listener.
                if("R.drawable.shuoshuo_btn_addphoto".equals(url) || "R.drawable.feedback_btn_addphoto".equals(url)){
                    del.setVisibility(View.GONE);
                    palyIg.setVisibility(View.GONE);
                    if("R.drawable.shuoshuo_btn_addphoto".equals(url)){
                        Glide.with(itemView.getContext()).load(R.drawable.shuoshuo_btn_addphoto).placeholder(R.drawable.default_img).into(img);
                    }else if("R.drawable.feedback_btn_addphoto".equals(url)){
                        Glide.with(itemView.getContext()).load(R.drawable.feedback_btn_addphoto).placeholder(R.drawable.default_img).into(img);
                    }

                    img.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            addListener.onAddClick();
                        }
                    });
                }else{
                    // Example: the four-argument constructor with mode 1 and showDelete false
                    // gives a photo with palyIg visible and no del icon.
                    if(mode == 0){
                        palyIg.setVisibility(View.GONE);
                    }else{
                        palyIg.setVisibility(View.VISIBLE);
                    }
                    if(!showDelete){
                        del.setVisibility(View.GONE);
                    }else{
                        del.setVisibility(View.VISIBLE);
                        del.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //删除
                                if(mode == 1){
                                    palyIg.setVisibility(View.GONE);
                                }
                                deleteListener.onDelete(position);
                            }
                        });
                    }

                    // Ordinary entries are loaded as a url or path string, with default_img shown
                    // until the load finishes.
                    Glide.with(itemView.getContext()).load(url).placeholder(R.drawable.default_img).into(img);
                    img.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            imageClickListener.onImageClick(position);
                        }
                    });
                }
            }

            if(deleteListener != null){
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            }
        }
    }

    /**
     * Does not notify the adapter, so the new mode reaches rows only as they are bound again.
     */
    public void setMode(int mode){
        this.mode = mode;
    }

    /**
     * Receives the bind-time position of a tapped photo, never of the add tile.
     */
    public interface ImageClickListener {
        void onImageClick(int position);
    }

    public void setDeleteListener(DeleteListener deleteListener){
        this.deleteListener = deleteListener;
    }

    public void setAddListener(AddClickListener addListener){
        this.addListener = addListener;
    }

    public void setImageClickListener(ImageClickListener imageClickListener) {
        this.imageClickListener = imageClickListener;
    }
}
