/*
 * Lists top-level forums in a RecyclerView, and each row shows the forum name above a flow layout
 * of its child forums as tags. One TagAdapter per forum id is kept in tagAdapters and reused when
 * a row is bound again. A tag tap reports the chosen child forum through OnForumClickListener and
 * tells every other forum's tag adapter to redraw. clearAllSelections tells all of them to redraw.
 */
package com.zalvatec.zalvatec.component.dialog;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.entity.Forum;
import com.zalvatec.zalvatec.util.AssetUtils;
import com.zalvatec.zalvatec.util.WindowUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

public class ForumTypeAdapter extends RecyclerView.Adapter {

    private List<Forum> forums;

    /**
     * Keyed by forum.id, so two forums that share an id would share one adapter and one child
     * list.
     */
    SparseArray<TagAdapter<Forum>> tagAdapters = new SparseArray<>();

    public ForumTypeAdapter(List<Forum> forums) {
        this.forums = forums;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_forum_type, parent, false);
        return new ItemViewHolder(itemView);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Forum item = forums.get(position);
        // onCreateViewHolder only ever builds ItemViewHolder, so this check passes for every
        // holder this adapter creates.
        if (holder instanceof ItemViewHolder) {
            ((ItemViewHolder) holder).bind(item);
        }
    }

    @Override
    public int getItemCount() {
        return forums.size();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.main_forum)
        TextView mainForumView;
        @BindView(R.id.tag_list)
        TagFlowLayout tagList;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(final Forum forum) {
            if (forum != null) {
                mainForumView.setText(forum.name);

                // Tag width is one third of what is left after taking from the screen width one
                // dp_50, four dp_5 gaps and both side margins. With a 1080 px screen, dp_50 = 150,
                // dp_5 = 15 and left_right_margin = 45, that is (1080 - 150 - 60 - 90) / 3 = 260
                // px. Integer division drops any remainder.
                final int w = (WindowUtils.getScreenSize(itemView.getContext()).x - AssetUtils.getDimen(R.dimen.dp_50) - AssetUtils.getDimen(R.dimen.dp_5) * 4 - AssetUtils.getDimen(R.dimen.left_right_margin) * 2) / 3;

                // A cached adapter is reused as it is, so its tags keep the width computed when
                // that forum was first bound.
                TagAdapter<Forum> adapter = tagAdapters.get(forum.id);

                if (adapter == null) {
                    adapter = new TagAdapter<Forum>(forum.children) {
                        @Override
                        public View getView(FlowLayout parent, int position, Forum item) {
                            TextView tv = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tag_forum, tagList, false);
                            tv.setText(item.name);
                            ViewGroup.LayoutParams lp = tv.getLayoutParams();
                            lp.width = w;
                            tv.setLayoutParams(lp);
                            return tv;
                        }
                    };
                    tagAdapters.put(forum.id, adapter);
                }

                tagList.setAdapter(adapter);

                tagList.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                    @Override
                    public boolean onTagClick(View view, int position, FlowLayout parent) {
                        // Walks all cached adapters. The one for this row's forum supplies the
                        // tapped child, and every other one is told its data changed so its row
                        // redraws.
                        int size = tagAdapters.size();
                        for (int i = 0; i < size; i++) {
                            int id = tagAdapters.keyAt(i);
                            TagAdapter<Forum> adapter = tagAdapters.valueAt(i);
                            if (id == forum.id) {
                                Forum f = adapter.getItem(position);
                                if (onForumClickListener != null) {
                                    onForumClickListener.onForumClick(f);
                                }
                            } else {
                                adapter.notifyDataChanged();
                            }
                        }
                        return false;
                    }
                });
            }
        }
    }

    private OnForumClickListener onForumClickListener;

    public void setOnForumClickListener(OnForumClickListener listener) {
        this.onForumClickListener = listener;
    }

    public interface OnForumClickListener {
        void onForumClick(Forum forum);
    }

    /**
     * Only forums that have been bound at least once have an adapter here to redraw.
     */
    public void clearAllSelections() {
        int size = tagAdapters.size();
        for (int i = 0; i < size; i++) {
            TagAdapter<Forum> adapter = tagAdapters.valueAt(i);
            adapter.notifyDataChanged();
        }
    }
}
