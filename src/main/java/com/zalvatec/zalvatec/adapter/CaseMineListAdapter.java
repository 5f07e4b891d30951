/*
 * Lists cases in a RecyclerView with before and after cover images and their descriptions, a
 * title, a completion label, view, like and comment counts, and a flow of clickable tags.
 * onCreateViewHolder picks one of two row layouts according to useAltLayout, and onBindViewHolder
 * hands each case to the holder's bind. The first holder created stores its context in the
 * adapter. Every holder then uses that one context for Glide, tag backgrounds and starting
 * HomeSearchActivity2 when a tag is tapped. Tag backgrounds follow tagColors when given, otherwise
 * a fixed set of four drawables.
 */
package com.zalvatec.zalvatec.adapter;

import android.content.Context;
import android.content.Intent;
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
import com.zalvatec.zalvatec.activity.HomeSearchActivity2;
import com.zalvatec.zalvatec.entity.Case;
import com.zalvatec.zalvatec.entity.CaseCover;
import com.zalvatec.zalvatec.util.ShapeUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

public class CaseMineListAdapter extends RecyclerView.Adapter {

    private List<Case> cases;
    /**
     * Shared by all holders. It is set from the first holder's itemView and stays null until then.
     */
    private Context context;
    /**
     * Colour strings for tag backgrounds by position. A null or empty list selects
     * backgroundResIds instead.
     */
    private List<String> tagColors;
    /**
     * Overwritten on every bind that has tags. Each holder passes its new adapter to its own flow
     * layout at once.
     */
    private TagAdapter tagAdapter;
    /**
     * Fallback tag backgrounds: positions 0 to 3 take these in order, and position 4 and later
     * take the first.
     */
    private int[] backgroundResIds = new int[]{
            R.drawable.bg_fcefda_4, R.drawable.bg_f7f4bd_4,
            R.drawable.bg_e1f8d1_4, R.drawable.bg_dcf7f7_4
    };
    /**
     * Fixed at construction: true inflates item_mine_case2 and false inflates item_mine_case. Both
     * layouts must hold every view the holder binds.
     */
    private boolean useAltLayout = false;

    /**
     * Uses no tag colours and the standard row layout.
     */
    public CaseMineListAdapter(List<Case> cases) {
        this.cases = cases;
    }

    public CaseMineListAdapter(List<Case> cases, List<String> tagColors) {
        this.cases = cases;
        this.tagColors = tagColors;
    }

    public CaseMineListAdapter(List<Case> cases, List<String> tagColors, boolean useAltLayout) {
        this.cases = cases;
        this.tagColors = tagColors;
        this.useAltLayout = useAltLayout;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        if(useAltLayout){
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mine_case2, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mine_case, parent, false);
        }
        return new CaseMineListAdapter.ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Positions come from getItemCount, which returns 0 for a null list, so cases is non-null
        // whenever this runs.
        Case aCase = cases.get(position);
        if(holder instanceof ItemViewHolder){
            ((ItemViewHolder)holder).bind(aCase);
        }
    }

    @Override
    public int getItemCount() {
        return cases != null ? cases.size() : 0;
    }

    /**
     * Declared as an inner class so that it shares the adapter's context, tagColors and background
     * drawables.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.img1)
        ImageView img1;
        @BindView(R.id.img2)
        ImageView img2;
        @BindView(R.id.title_view)
        TextView titleView;
        @BindView(R.id.tag)
        TextView tag;
        @BindView(R.id.view_count)
        TextView viewCount;
        @BindView(R.id.comment_count)
        TextView commentCount;
        @BindView(R.id.like_count)
        TextView likeCount;
        @BindView(R.id.dealBefore)
        TextView dealBefore;
        @BindView(R.id.dealAfter)
        TextView dealAfter;
        @BindView(R.id.tagLst)
        TagFlowLayout flowLayout;

        public ItemViewHolder(View view){
            super(view);
            ButterKnife.bind(this, view);
            // Later holders keep the context of the first holder.
            if(context == null)
                context = itemView.getContext();
        }

        public void bind(Case aCase){
            if(aCase != null){
                CaseCover cover_before = aCase.cover_before;
                CaseCover cover_now = aCase.cover_now;
                if(cover_before != null){
                    Glide.with(context)
                            .load(cover_before.url)
                            .placeholder(R.drawable.default_img1)
                            .into(img1);
                    dealBefore.setText(cover_before.description);
                }
                if(cover_now != null){
                    Glide.with(context)
                            .load(cover_now.url)
                            .placeholder(R.drawable.default_img1)
                            .into(img2);
                    dealAfter.setText(cover_now.description);
                }

                titleView.setText(aCase.title);
                // Only an is_complete value of 1 selects the first label. A value of 0, or any
                // other value, gets the second label.
                if(aCase.is_complete == 1){
                    tag.setText("完成");
                } else {
                    tag.setText("未完成");
                }
                // Appending an empty string turns each count into text. This keeps setText off its
                // int overload, which expects a resource id.
                viewCount.setText(aCase.view_count+"");
                likeCount.setText(aCase.like_count+"");
                commentCount.setText(aCase.comment_count+"");
                // A null or empty tag list hides the flow layout. A non-empty list sets it visible
                // again, which a recycled row hidden earlier needs.
                if(aCase.tag_list == null || aCase.tag_list.size() == 0){
                    flowLayout.setVisibility(View.GONE);
                } else {
                    flowLayout.setVisibility(View.VISIBLE);
                    // Built fresh for each case so the flow layout shows exactly this case's tags.
                    tagAdapter = new TagAdapter<String>(aCase.tag_list) {
                        @Override
                        public View getView(FlowLayout parent, int position, String t) {
                            TextView tv = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tag_common,
                                    flowLayout, false);
                            tv.setText("#"+t);

                            // Example with tagColors of three entries: positions 0 to 2 use their
                            // own colours and position 3 uses entry 0. With no colours, position 2
                            // uses the third drawable and position 5 uses the first.
                            if(tagColors == null || tagColors.size() == 0){
                                if(position > backgroundResIds.length - 1){
                                    tv.setBackgroundResource(R.drawable.bg_fcefda_4);
                                } else {
                                    tv.setBackgroundResource(backgroundResIds[position]);
                                }
                            } else {
                                if (position > tagColors.size() - 1) {
                                    tv.setBackgroundDrawable(ShapeUtils.createColoredBackground(context, tagColors.get(0)));
                                } else {
                                    tv.setBackgroundDrawable(ShapeUtils.createColoredBackground(context, tagColors.get(position)));
                                }
                            }
                            tv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    TextView tagView = (TextView) v;
                                    Intent intent = new Intent();
                                    // The extra carries the shown text with its leading '#'.
                                    intent.putExtra("tag",tagView.getText().toString());
                                    // Starts from the shared context, which belongs to the first
                                    // holder's view rather than necessarily to this row.
                                    intent.setClass(context, HomeSearchActivity2.class);
                                    context.startActivity(intent);
                                }
                            });
                            return tv;
                        }
                    };

                    flowLayout.setAdapter(tagAdapter);
                }
            }
        }
    }

}
