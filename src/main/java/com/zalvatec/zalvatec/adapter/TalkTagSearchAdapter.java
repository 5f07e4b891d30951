/*
 * Shows talk posts in a RecyclerView, inflating item_talk_tag for each row and filling it through
 * ItemViewHolder.bind. bind sets the author avatar and name, post time, message, a flow of
 * "#"-prefixed tags, and an optional preview image or video cover with a play icon. It also sets
 * the reply and like counts. The context field is shared by all rows: the first holder built
 * captures it, and every later bind uses it for Glide and for the tag backgrounds.
 */
package com.zalvatec.zalvatec.adapter;

import android.content.Context;
import android.graphics.Color;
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
import com.zalvatec.zalvatec.entity.TalkEntity;
import com.zalvatec.zalvatec.thirdwrap.glide.CircleBorderTransformation;
import com.zalvatec.zalvatec.thirdwrap.glide.RoundedCornersTransformation;
import com.zalvatec.zalvatec.util.ShapeUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

public class TalkTagSearchAdapter extends RecyclerView.Adapter {
    private List<TalkEntity> talkList;
    /**
     * Stays null until the first ItemViewHolder is constructed; bind depends on that capture
     * having happened.
     */
    private Context context;
    /**
     * Reassigned on every bind, so it only ever refers to the adapter of the most recently bound
     * row.
     */
    private TagAdapter tagAdapter;
    /**
     * Color strings handed to ShapeUtils for tag backgrounds; when null or empty, the bgResources
     * drawables are used instead.
     */
    private List<String> colorList;

    public TalkTagSearchAdapter(List<TalkEntity> talkList, List<String> colorList) {
        this.talkList = talkList;
        this.colorList = colorList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_talk_tag, parent, false);
        return new ItemViewHolder(view);
    }

    /**
     * Fallback tag backgrounds indexed by tag position; tags past index 3 get the first drawable.
     */
    private int[] bgResources = new int[]{R.drawable.bg_fcefda_4, R.drawable.bg_f7f4bd_4, R.drawable.bg_e1f8d1_4, R.drawable.bg_dcf7f7_4};

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // RecyclerView only binds positions below getItemCount, so talkList is non-null whenever
        // this runs.
        final TalkEntity talkEntity = talkList.get(position);
        if (holder instanceof ItemViewHolder) {
            ((ItemViewHolder) holder).bind(talkEntity);
        }
    }

    @Override
    public int getItemCount() {
        // A null list shows as an empty list rather than failing.
        return talkList != null ? talkList.size() : 0;
    }


    public class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.headPic)
        ImageView headPic;
        @BindView(R.id.img)
        ImageView img;
        @BindView(R.id.palyIg)
        ImageView palyIg;
        @BindView(R.id.headName)
        TextView headName;
        @BindView(R.id.last_time)
        TextView lastTime;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.tagList)
        TagFlowLayout tagList;
        @BindView(R.id.comment_count)
        TextView commentCount;
        @BindView(R.id.ic_good_count)
        TextView icGoodCount;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Only the first holder sets the context, and all rows keep using that one.
            if (null == context) {
                context = itemView.getContext();
            }
        }

        public void bind(TalkEntity talkEntity) {
            if (talkEntity != null) {
                // A fresh TagAdapter over this post's tag_list replaces whatever the recycled row
                // showed before.
                tagAdapter = new TagAdapter<String>(talkEntity.tag_list) {
                    @Override
                    public View getView(FlowLayout parent, int position, String s) {
                        TextView tv = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tag_common,
                                tagList, false);
                        tv.setText("#" + s);
                        if (colorList == null || colorList.size() == 0) {
                            // With no colors, a tag at position 5 fails 5 <= 3 and gets
                            // bg_fcefda_4, while a tag at position 2 gets bgResources[2].
                            if (position > bgResources.length - 1) {
                                tv.setBackgroundResource(R.drawable.bg_fcefda_4);
                            } else {
                                tv.setBackgroundResource(bgResources[position]);
                            }
                        } else {
                            // With three colors, the tag at position 3 exceeds index 2 and reuses
                            // colorList.get(0); overflow tags therefore repeat the first color.
                            if (position > colorList.size() - 1) {
                                tv.setBackgroundDrawable(ShapeUtils.createColoredBackground(context, colorList.get(0)));
                            } else {
                                tv.setBackgroundDrawable(ShapeUtils.createColoredBackground(context, colorList.get(position)));
                            }
                        }
                        return tv;
                    }
                };
                tagList.setAdapter(tagAdapter);

                String nickName = null;
                String avatar = null;
                // The nested user object wins when present; otherwise the flat dz_user_name and
                // dz_user_avatar fields supply name and avatar.
                if (talkEntity.user != null) {
                    nickName = talkEntity.user.nickname;
                    avatar = talkEntity.user.avatar;
                } else {
                    nickName = talkEntity.dz_user_name;
                    avatar = talkEntity.dz_user_avatar;
                }
                // Loads the avatar with the default circle placeholder and a
                // CircleBorderTransformation given 1 and #efefef.
                Glide.with(context).load(avatar)
                        .placeholder(R.drawable.default_avatar_circle)
                        .transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[]{new CircleBorderTransformation(context, 1, Color.parseColor("#efefef"))})
                        .into(headPic);
                headName.setText(nickName);
                lastTime.setText(talkEntity.created_at);
                title.setText(talkEntity.message);
                //判断是否是视频号
                if (1 == talkEntity.is_video) {
                    palyIg.setVisibility(View.VISIBLE);
                    img.setVisibility(View.VISIBLE);
                    // The video case reads the cover of the first entry, so a post with is_video 1
                    // must carry at least one video.
                    String img_url = talkEntity.videos.get(0).video_cover;
                    //根据URL加载网络图片
                    Glide.with(itemView.getContext()).load(img_url).bitmapTransform(new com.bumptech.glide.load.Transformation[]{new RoundedCornersTransformation(itemView.getContext(), 4)})
                            .placeholder(R.drawable.default_img).into(img);
                } else {
                    List<String> image_urls = talkEntity.image_urls;
                    // Every branch sets both views' visibility explicitly, because a recycled row
                    // would otherwise keep the play icon or image of the item it showed before.
                    if (image_urls != null && 0 != image_urls.size()) {
                        palyIg.setVisibility(View.GONE);
                        img.setVisibility(View.VISIBLE);
                        //根据URL加载网络图片
                        String img_url = image_urls.get(0);
                        Glide.with(itemView.getContext()).load(img_url).bitmapTransform(new com.bumptech.glide.load.Transformation[]{new RoundedCornersTransformation(itemView.getContext(), 4)})
                                .placeholder(R.drawable.default_img).into(img);
                    } else {
                        palyIg.setVisibility(View.GONE);
                        img.setVisibility(View.GONE);
                    }
                }
                // Concatenation with an empty string turns the count into displayed text.
                commentCount.setText("" + talkEntity.reply_num);
                icGoodCount.setText("" + talkEntity.like_num);
            }
        }
    }


}
