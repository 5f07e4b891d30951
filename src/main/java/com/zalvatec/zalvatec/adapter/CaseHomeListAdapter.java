/*
 * Shows a list of cases in a RecyclerView. Each row is inflated from item_home_case and shows the
 * author's avatar and nickname, before and after cover images with their descriptions, the title,
 * view and like counts, and a flow of clickable tags. onCreateViewHolder inflates a row and builds
 * an ItemViewHolder, whose constructor binds views through ButterKnife and captures the
 * adapter-wide context from the first row. onBindViewHolder then hands the case at each position
 * to the holder's bind, and tapping a tag opens HomeSearchActivity2 with that tag's text. The
 * optional image height and tag colours come from the second constructor and apply to every row.
 */
package com.zalvatec.zalvatec.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.activity.HomeSearchActivity2;
import com.zalvatec.zalvatec.entity.Case;
import com.zalvatec.zalvatec.entity.CaseCover;
import com.zalvatec.zalvatec.thirdwrap.glide.CircleCropTransformation;
import com.zalvatec.zalvatec.util.ShapeUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class CaseHomeListAdapter extends RecyclerView.Adapter {

    /**
     * Taken from the first holder's itemView and reused by every later holder for Glide loads. It
     * stays null until a holder is created.
     */
    private Context context;
    private List<Case> cases;
    // -1 keeps the image height given by the layout
    private int imageHeight = -1;
    /**
     * Colour strings for tag backgrounds, chosen by tag position. When this is null or empty, the
     * drawables in backgroundResIds are used instead.
     */
    private List<String> tagColors;
    /**
     * Replaced on each bind that has tags. The holder passes the new adapter straight to its own
     * flow layout, so this field only holds the most recent one.
     */
    private TagAdapter tagAdapter;
    private List<String> tagNames = new ArrayList<>();
    /**
     * Default tag backgrounds by position: tag 0 gets the first drawable and tag 3 the fourth. Any
     * later tag falls back to the first.
     */
    private int[] backgroundResIds = new int[]{
            R.drawable.bg_fcefda_4, R.drawable.bg_f7f4bd_4,
            R.drawable.bg_e1f8d1_4, R.drawable.bg_dcf7f7_4
    };

    /**
     * Leaves imageHeight at -1 and tagColors null, so rows keep the layout's image height and use
     * the default tag drawables.
     */
    public CaseHomeListAdapter(List<Case> cases) {
        this.cases = cases;
    }

    /**
     * imageHeight is in pixels, because it goes straight into LayoutParams. colors may be null or
     * empty to keep the default drawables.
     */
    public CaseHomeListAdapter(List<Case> cases, int imageHeight, List<String> colors) {
        this.cases = cases;
        this.imageHeight = imageHeight;
        this.tagColors = colors;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_case, parent, false);
        return new CaseHomeListAdapter.ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // getItemCount returns 0 for a null list, so RecyclerView only asks for a position here
        // when cases is non-null.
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
     * Declared as an inner class so that it can read and set the adapter's context, imageHeight,
     * tagColors and backgroundResIds.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.avatar)
        ImageView avatar;
        @BindView(R.id.img1)
        ImageView img1;
        @BindView(R.id.dealBefore)
        TextView dealBefore;
        @BindView(R.id.img2)
        ImageView img2;
        @BindView(R.id.dealAfter)
        TextView dealAfter;
        @BindView(R.id.title_view)
        TextView titleView;
        @BindView(R.id.view_count)
        TextView viewCount;
        @BindView(R.id.like_count)
        TextView likeCount;
        @BindView(R.id.imgRl)
        LinearLayout imgRl;
        @BindView(R.id.chooseFlowLyaout)
        TagFlowLayout chooseFlowLyaout;

        public ItemViewHolder(View view){
            super(view);
            ButterKnife.bind(this, view);
            // Only the first holder sets the shared context; later holders reuse that one.
            if(context == null){
                context = itemView.getContext();
            }
        }

        /**
         * A null case leaves the row untouched, so a recycled holder keeps its previous content.
         */
        public void bind(Case aCase){
            if(aCase != null){
                // Avatar and nickname are set only when the case has a user.
                if(aCase.user != null){
                    Glide.with(context)
                            .load(aCase.user.avatar)
                            .placeholder(R.drawable.default_avatar_circle)
                            .transform(new CircleCropTransformation(context))
                            .into(avatar);

                    name.setText(aCase.user.nickname);
                }

                CaseCover cover_before = aCase.cover_before;
                CaseCover cover_now = aCase.cover_now;
                if(cover_before != null){
                    Glide.with(context)
                            .load(cover_before.url)
                            .placeholder(R.drawable.default_img1)
                            .into(img1);
                    dealBefore.setText(cover_before.description);
                } else {
                    // Loading a null model still starts a Glide request, so a recycled row shows
                    // the placeholder instead of the previous case's before image. The description
                    // is cleared for the same reason.
                    Glide.with(context)
                            .load((String) null)
                            .placeholder(R.drawable.default_img1)
                            .into(img1);
                    dealBefore.setText("");
                }
                if(cover_now != null){
                    Glide.with(context)
                            .load(cover_now.url)
                            .placeholder(R.drawable.default_img1)
                            .into(img2);
                    dealAfter.setText(cover_now.description);
                }
                // Example: imageHeight 300 gives both images MATCH_PARENT width and a height of
                // 300 pixels. The new RelativeLayout params replace whatever params the layout had
                // set, including margins and rules.
                if(imageHeight != -1){
                    img1.setLayoutParams(new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, imageHeight));
                    img2.setLayoutParams(new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, imageHeight));
                }
                titleView.setText(aCase.title);
                // Appending an empty string turns the count into text. That makes the CharSequence
                // overload of setText run rather than the int one, which reads its argument as a
                // string resource id.
                viewCount.setText(aCase.view_count+"");
                likeCount.setText(aCase.like_count+"");

                // Rows without tags hide the flow layout entirely, since GONE takes no space. Rows
                // with tags must set it VISIBLE again because holders are recycled.
                if(aCase.tag_list == null || aCase.tag_list.size() == 0){
                    chooseFlowLyaout.setVisibility(View.GONE);
                } else {
                    chooseFlowLyaout.setVisibility(View.VISIBLE);

                    // A new TagAdapter is built on each bind over this case's tag_list, so the
                    // tags shown always match the bound case.
                    tagAdapter = new TagAdapter<String>(aCase.tag_list) {
                        @Override
                        public View getView(FlowLayout parent, int position, String t) {
                            // Inflated with attachToRoot false, so the inflater uses
                            // chooseFlowLyaout only for layout params and the returned view is
                            // added by the flow layout.
                            TextView tv = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tag_common,
                                    chooseFlowLyaout, false);
                            tv.setText("#"+t);
                            // With no colour list, positions 0 to 3 use backgroundResIds and later
                            // positions use the first drawable. With a colour list of two entries,
                            // position 1 uses the second colour and position 2 falls back to the
                            // first.
                            if(tagColors == null || tagColors.size() == 0){
                                if(position > backgroundResIds.length - 1){
                                    tv.setBackgroundResource(R.drawable.bg_fcefda_4);
                                } else {
                                    tv.setBackgroundResource(backgroundResIds[position]);
                                }
                            } else {
                                if (position > tagColors.size() - 1) {
                                    tv.setBackgroundDrawable(ShapeUtils.createColoredBackground(itemView.getContext(), tagColors.get(0)));
                                } else {
                                    tv.setBackgroundDrawable(ShapeUtils.createColoredBackground(itemView.getContext(), tagColors.get(position)));
                                }
                            }
                            tv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    TextView tagView = (TextView) v;
                                    Intent intent = new Intent();
                                    // The extra holds the displayed text, including the leading
                                    // '#', so a tag "red" is passed as "#red".
                                    intent.putExtra("tag",tagView.getText().toString());
                                    // An explicit intent naming HomeSearchActivity2, started from
                                    // this row's own view context.
                                    intent.setClass(itemView.getContext(), HomeSearchActivity2.class);
                                    itemView.getContext().startActivity(intent);
                                }
                            });
                            return tv;
                        }
                    };

                    // Setting the adapter makes the flow layout rebuild its tag views from the new
                    // list, replacing a recycled row's previous tags.
                    chooseFlowLyaout.setAdapter(tagAdapter);
                }
            }
        }
    }
}
