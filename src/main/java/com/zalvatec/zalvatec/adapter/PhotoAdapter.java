/*
 * Shows a list of photo paths in a RecyclerView and, once a listener is set, lets the user select
 * at most one photo. Selection state lives in the adapter rather than in rows. selectedPath
 * remembers which photo is chosen, and selectedView points at the check mark currently shown, so a
 * tap on another row can hide the old mark directly. bind re-derives each row's mark from
 * selectedPath, so recycled rows stay consistent. The listener is told the path on each new
 * selection.
 */
package com.zalvatec.zalvatec.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.zalvatec.zalvatec.R;

import java.util.List;

public class PhotoAdapter extends RecyclerView.Adapter {

    private boolean selectable=false;
    private List<String> photos;
    private OnPhotoSelectListener listener;
    /**
     * Check mark of the currently selected row, shared by all rows. Null means no bound row
     * shows the selection.
     */
    private ImageView selectedView;
    /** Path of the selected photo, or null when nothing is selected. */
    private String selectedPath;

    public PhotoAdapter(List<String> photos){
        this.photos=photos;
    }

    public PhotoAdapter(List<String> photos,boolean selectable){
        this.photos=photos;
        this.selectable = selectable;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_photo, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Fetched before the type check; getItemCount returns 0 for a null list, so this only runs
        // when photos exists.
        String item = photos.get(position);
        if (!(holder instanceof ItemViewHolder)) {
            return;
        }
        ((ItemViewHolder) holder).bind(item);
    }

    @Override
    public int getItemCount() {
        return photos!=null ? photos.size() :0;
    }

    public void setOnPhotoSelectListener(OnPhotoSelectListener listener){
        this.listener = listener;
    }

    public interface OnPhotoSelectListener {
        void onPhotoSelected(String url);
    }


    class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img)
        ImageView img;
        @BindView(R.id.isSelect)
        ImageView isSelect;

        @BindView(R.id.title_view)
        TextView titleView;
        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(final String path){
            if(path!=null){
                Glide.with(itemView.getContext())
                        .load(path)
                        .placeholder(R.drawable.default_img)
                        .into(img);
            }

            // With no listener set, bind neither changes the check mark nor installs a tap
            // handler.
            if(listener!=null) {
                // Recomputed from selectedPath on every bind, so a recycled row shows the mark
                // only for the chosen photo. If the list holds the same path twice, both rows show
                // it.
                boolean selected = path!=null && path.equals(selectedPath);
                isSelect.setVisibility(selected ? View.VISIBLE : View.GONE);
                if(selected){
                    selectedView = isSelect;
                }else if(selectedView==isSelect){
                    selectedView = null;
                }
                // Single selection: tapping toggles this item and clears the previous mark
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                           // Example: tapping A with nothing selected marks A and reports it.
                           // Tapping A again clears both fields without calling the listener.
                           // Tapping B while A is marked hides A's mark, moves the selection to B
                           // and reports B.
                           if(selectedView==null){
                               isSelect.setVisibility(View.VISIBLE);
                               selectedView = isSelect;
                               selectedPath = path;
                               listener.onPhotoSelected(path);
                           }else{
                               if(isSelect.getVisibility()==View.VISIBLE){
                                   selectedView=null;
                                   selectedPath=null;
                                   isSelect.setVisibility(View.GONE);
                               }else{
                                   isSelect.setVisibility(View.VISIBLE);
                                   selectedView.setVisibility(View.GONE);
                                   selectedView = isSelect;
                                   selectedPath = path;
                                   listener.onPhotoSelected(path);
                               }
                           }
                    }
                });
            }
        }
    }
}
