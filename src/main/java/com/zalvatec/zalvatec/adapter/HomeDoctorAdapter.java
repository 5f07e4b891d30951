/*
 * Feeds a RecyclerView with doctor posts of two kinds, articles and brace cases, plus a
 * placeholder row when the list is empty. RecyclerView asks getItemCount and getItemViewType
 * first. The type then picks the layout and holder class in onCreateViewHolder, and
 * onBindViewHolder hands the DoctorFeed at that position to the matching holder's bind method. All
 * holders share the adapter's feeds list, tag color names and tag background table. Both content
 * holders build a TagAdapter for the tag strip: tag clicks open HomeSearchActivity2 and avatar
 * clicks open DoctorActivityModify.
 */
package com.zalvatec.zalvatec.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.zalvatec.zalvatec.MyApplication;
import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.activity.DoctorActivityModify;
import com.zalvatec.zalvatec.activity.HomeSearchActivity2;
import com.zalvatec.zalvatec.thirdwrap.glide.CircleCropTransformation;
import com.zalvatec.zalvatec.thirdwrap.glide.RoundedCornersTransformation;
import com.zalvatec.zalvatec.util.AssetUtils;
import com.zalvatec.zalvatec.util.ShapeUtils;
import com.zalvatec.zalvatec.entity.Case;
import com.zalvatec.zalvatec.entity.CaseCover;
import com.zalvatec.zalvatec.entity.Doctor;
import com.zalvatec.zalvatec.entity.DoctorArticle;
import com.zalvatec.zalvatec.entity.DoctorFeed;
import com.zalvatec.zalvatec.entity.VideoInfo;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

public class HomeDoctorAdapter extends RecyclerView.Adapter {

    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder. The case
     * labels require them to stay compile-time constants.
     */
    public final int typeArticle = 0;
    public final int typeCase = 1;
    /**
     * Also used for rows whose feed is null or has an unknown type, so those rows get the no-data
     * layout.
     */
    public final int typeNoData = 6;
    /**
     * Held by reference, not copied, so changes the caller makes to the list show through here.
     * The caller must then notify the adapter.
     */
    private List<com.zalvatec.zalvatec.entity.DoctorFeed> feeds;
    /**
     * -1 marks a height not yet computed; the constructor replaces it with the result of
     * computeCardHeight.
     */
    private int cardHeight = -1;
    /**
     * Replaced by each article or case bind, so these hold only the most recently built tag
     * adapter rather than one per row.
     */
    private com.zhy.view.flowlayout.TagAdapter threadTagAdapter;
    private com.zhy.view.flowlayout.TagAdapter caseTagAdapter;
    /**
     * Color names for tag backgrounds, indexed by tag position. When the list is null or empty,
     * the drawable table tagBackgroundResIds is used instead.
     */
    private List<String> tagColorNames;

    /**
     * Takes a raw List, so nothing checks up front that the elements are DoctorFeed; another
     * element type fails with a ClassCastException when a row is read. A null list is accepted and
     * yields zero rows.
     */
    public HomeDoctorAdapter(List feeds, List<String> tagColorNames) {
        this.feeds = feeds;
        this.tagColorNames = tagColorNames;
        if (cardHeight == -1) {
            cardHeight = computeCardHeight();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //加载View
        RecyclerView.ViewHolder holder;
        // Only types other than the three codes reach the default branch. They get the item_notype
        // layout wrapped in a NoDataViewHolder, which needs the same ids as the no-data row.
        switch (viewType) {
            case typeArticle:
                View threadView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_docto_cover_article, parent, false);
                holder = new ThreadViewHolder(threadView);
                break;
            case typeCase:
                View fanCaseView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_doctor_case, parent, false);
                holder = new CaseViewHolder(fanCaseView);
                break;
            case typeNoData:
                View noDataView = LayoutInflater.from(parent.getContext()).inflate(R.layout.no_data_view3, parent, false);
                holder = new NoDataViewHolder(noDataView);
                break;
            default:
                View noTypeView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notype, parent, false);
                holder = new NoDataViewHolder(noTypeView);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // An empty list has exactly one placeholder row, so position is not used here.
        if (feeds.size() == 0) {
            if (holder instanceof NoDataViewHolder) {
                NoDataViewHolder noDataViewHolder = (NoDataViewHolder) holder;
                noDataViewHolder.bindNoData();
            }
        } else {
            // A NoDataViewHolder reached with a non-empty list, which happens for a null or
            // unknown-type feed, matches neither branch below and gets no bind call.
            com.zalvatec.zalvatec.entity.DoctorFeed item = feeds.get(position);
            if (item != null) {
                if (holder instanceof ThreadViewHolder) {
                    ThreadViewHolder v = (ThreadViewHolder) holder;
                    v.bindThread(item);
                } else {
                    if (holder instanceof CaseViewHolder) {
                        CaseViewHolder v = (CaseViewHolder) holder;
                        v.bindCase(item);
                    }
                }
            }

        }

    }

    @Override
    public int getItemCount() {
        // A null list gives 0 rows, an empty list gives 1 placeholder row, and otherwise there is
        // one row per feed; for example, 5 feeds give 5 rows.
        return feeds != null ? feeds.size() == 0 ? 1 : feeds.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        int type;
        // Kept in step with getItemCount: the single row of an empty list is the placeholder.
        // feeds is not null-checked here, which holds because a null list yields 0 rows and no
        // type query.
        if (feeds.size() == 0) {
            type = typeNoData;
        } else {
            com.zalvatec.zalvatec.entity.DoctorFeed feed = feeds.get(position);
            // A null feed or null type becomes the empty string, so the string switch does not
            // throw a NullPointerException and falls to default instead.
            switch (feed == null || feed.type == null ? "" : feed.type) {
                case "article":
                    type = typeArticle;
                    break;
                case "brace_case":
                    type = typeCase;
                    break;
                default:
                    type = typeNoData;
                    break;
            }
        }
        return type;

    }

    /**
     * Image width is the screen width minus the left_right_margin dimension on both sides, and
     * height keeps a 150:345 ratio using integer division. For a 1080 px screen with a 30 px
     * margin, the width is 1020, giving 1020*150/345 = 443.
     */
    private int computeCardHeight() {
        int screenWidth = MyApplication.getInstance().getScreenWidth();
        int leftRightMargin = AssetUtils.getDimen(R.dimen.left_right_margin);
        int imgWidth = (screenWidth - leftRightMargin - leftRightMargin);
        int imgHeight = imgWidth * 150 / 345;
        return imgHeight;
    }

    private VideoSelectListener videoListener;

    /**
     * Callback shape for reporting a chosen VideoInfo, registered through setVideoListener.
     */
    public interface VideoSelectListener {
        void onVideoSelected(VideoInfo videoInfo);
    }

    public void setVideoListener(VideoSelectListener videoListener) {
        this.videoListener = videoListener;
    }


    /**
     * Fallback tag backgrounds by position, used when no color names are given. Positions 0 to 3
     * use their own entry; any later tag uses bg_fcefda_4, the same drawable as position 0.
     */
    private int[] tagBackgroundResIds = {R.drawable.bg_fcefda_4, R.drawable.bg_f7f4bd_4, R.drawable.bg_e1f8d1_4, R.drawable.bg_dcf7f7_4};

    public class ThreadViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.avatar)
        ImageView avatar;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.isVip)
        ImageView isVip;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.subject_title)
        TextView subjectTitle;
        @BindView(R.id.title_view)
        TextView titleView;
        @BindView(R.id.img)
        ImageView img;
        @BindView(R.id.isVideo)
        ImageView isVideo;
        @BindView(R.id.tagLst)
        TagFlowLayout tagLst;
        @BindView(R.id.view_count)
        TextView viewCount;
        @BindView(R.id.good_count)
        TextView goodCount;
        @BindView(R.id.favor)
        TextView favorCount;
        @BindView(R.id.imgRl)
        FrameLayout imgRl;

        public ThreadViewHolder(View itemV) {
            super(itemV);
            ButterKnife.bind(this, itemV);

        }

        /**
         * Sets the avatar, name, verified badge and click target from feed.doctor, then the cover,
         * titles, counts, time and tags from feed.article. Either part is skipped when its object
         * is null.
         */
        public void bindThread(com.zalvatec.zalvatec.entity.DoctorFeed feed) {
            if (feed != null) {
                if (feed.doctor != null) {
                    Doctor doctor = feed.doctor;
                    name.setText(doctor.nickname);
                    Glide.with(itemView.getContext()).load(doctor.img)
                            .placeholder(R.drawable.bg_3).transform(new CircleCropTransformation(itemView.getContext()))
                            .into(avatar);
                    //3认证通过
                    if (doctor.audit_status == 3) {
                        isVip.setVisibility(View.VISIBLE);
                    } else {
                        isVip.setVisibility(View.GONE);
                    }
                    // setOnClickListener replaces the listener from any earlier bind, so a
                    // recycled row opens the doctor it now shows. The doctor id travels as the
                    // doctor_id extra.
                    avatar.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent();
                            intent.setClass(itemView.getContext(), DoctorActivityModify.class);
                            intent.putExtra("doctor_id", doctor.id);
                            itemView.getContext().startActivity(intent);

                        }
                    });

                }
                if (feed.article != null) {
                    DoctorArticle article = feed.article;

                    // is_video 1 always shows the image frame and the video marker, and loads
                    // cover without checking it for emptiness. Any other value is treated as a
                    // plain post.
                    if (article.is_video == 1) {//视频
                        imgRl.setVisibility(View.VISIBLE);
                        isVideo.setVisibility(View.VISIBLE);
                        Glide.with(itemView.getContext()).load(article.cover)
                                .placeholder(R.drawable.default_img1).into(img);

                    } else {//帖子
                        // Plain posts hide the video marker when a cover exists and hide the whole
                        // image frame when it does not, so a recycled row does not show a previous
                        // cover.
                        if (!TextUtils.isEmpty(article.cover)) {
                            imgRl.setVisibility(View.VISIBLE);
                            isVideo.setVisibility(View.GONE);
                            Glide.with(itemView.getContext()).load(article.cover)
                                    .placeholder(R.drawable.default_img1).into(img);

                        } else {
                            imgRl.setVisibility(View.GONE);
                        }

                    }
                    subjectTitle.setText(article.title);
                    // The second line shows title2 when it is non-empty, otherwise the body
                    // content.
                    if (TextUtils.isEmpty(article.title2)) {
                        titleView.setText(article.content);
                    } else {
                        titleView.setText(article.title2);
                    }
                    // Appending an empty string turns the number into text. Passing the int alone
                    // would call setText(int), which treats it as a string resource id.
                    viewCount.setText(article.click_count + "");
                    goodCount.setText(article.like_num + "");
                    favorCount.setText(article.favorite_num + "");
                    time.setText(article.time);

                    // Tags are shown only when the list has entries. Otherwise the strip is made
                    // INVISIBLE rather than GONE, so it keeps its space in the row.
                    if (article.tag_list != null && article.tag_list.size() != 0) {
                        tagLst.setVisibility(View.VISIBLE);
                        threadTagAdapter = new com.zhy.view.flowlayout.TagAdapter<String>(article.tag_list) {
                            @Override
                            public View getView(com.zhy.view.flowlayout.FlowLayout parent, int position, String item) {
                                TextView tagTextView = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tag_common, tagLst, false);
                                tagTextView.setText("#" + item);
                                // Colors are chosen by position. With 3 color names, tags 0 to 2
                                // use their own color and tag 5 falls back to the first color.
                                // With no names, the drawable table is used the same way.
                                if (tagColorNames != null && tagColorNames.size() != 0) {
                                    if (position > tagColorNames.size() - 1) {
                                        tagTextView.setBackgroundDrawable(ShapeUtils.createColoredBackground(itemView.getContext(), tagColorNames.get(0)));
                                    } else {
                                        tagTextView.setBackgroundDrawable(ShapeUtils.createColoredBackground(itemView.getContext(), tagColorNames.get(position)));

                                    }
                                } else {
                                    if (position > tagBackgroundResIds.length - 1) {
                                        tagTextView.setBackgroundResource(R.drawable.bg_fcefda_4);
                                    } else {
                                        tagTextView.setBackgroundResource(tagBackgroundResIds[position]);
                                    }
                                }
                                tagTextView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The search screen receives the text as shown, so the tag
                                        // extra includes the leading #.
                                        TextView tagTxView = (TextView) v;
                                        Intent intent = new Intent();
                                        intent.putExtra("tag", tagTxView.getText().toString());
                                        intent.setClass(itemView.getContext(), HomeSearchActivity2.class);
                                        itemView.getContext().startActivity(intent);

                                    }
                                });
                                return tagTextView;

                            }
                        };
                        tagLst.setAdapter(threadTagAdapter);

                    } else {
                        tagLst.setVisibility(View.INVISIBLE);
                    }
                }
            }

        }
    }


    /**
     * Holder for brace case rows, whose fields ButterKnife.bind fills in the constructor.
     */
    public class CaseViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.avatar)
        ImageView avatar;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.isVip)
        ImageView isVip;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.title_view)
        TextView titleView;
        @BindView(R.id.img1)
        ImageView img1;
        @BindView(R.id.dealBefore)
        TextView dealBefore;
        @BindView(R.id.img2)
        ImageView img2;
        @BindView(R.id.dealAfter)
        TextView dealAfter;
        @BindView(R.id.tagLst)
        TagFlowLayout tagLst;
        @BindView(R.id.view_count)
        TextView viewCount;
        @BindView(R.id.like_count)
        TextView likeCount;
        @BindView(R.id.favor_count)
        TextView favorCount;

        public CaseViewHolder(View itemV) {
            super(itemV);
            ButterKnife.bind(this, itemV);

        }

        /**
         * Works like bindThread: the doctor header comes from feed.doctor, then images, texts,
         * counts and tags from feed.brace_case. Each part is skipped when its object is null.
         */
        public void bindCase(com.zalvatec.zalvatec.entity.DoctorFeed feed) {
            if (feed != null) {
                if (feed.doctor != null) {
                    Doctor doctor = feed.doctor;
                    name.setText(doctor.nickname);
                    Glide.with(itemView.getContext()).load(doctor.img)
                            .placeholder(R.drawable.bg_3).transform(new CircleCropTransformation(itemView.getContext()))
                            .into(avatar);
                    if (doctor.audit_status == 3) {
                        isVip.setVisibility(View.VISIBLE);
                    } else {
                        isVip.setVisibility(View.GONE);
                    }

                    // Rebinding replaces the listener, so the click always opens the doctor of the
                    // current feed.
                    avatar.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent();
                            intent.setClass(itemView.getContext(), DoctorActivityModify.class);
                            intent.putExtra("doctor_id", doctor.id);
                            itemView.getContext().startActivity(intent);

                        }
                    });

                }
                if (feed.brace_case != null) {
                    Case braceCase = feed.brace_case;
                    // Binding requires both cover_before and cover_now to be present, because each
                    // is dereferenced directly below.
                    CaseCover cover_before = braceCase.cover_before;
                    CaseCover cover_now = braceCase.cover_now;

                    // Both images get rounded corners of radius 4 and the same placeholder. img1
                    // shows the earlier cover and img2 the current one.
                    Glide.with(itemView.getContext()).load(cover_before.url)
                            .placeholder(R.drawable.default_img1).bitmapTransform(new com.bumptech.glide.load.Transformation[]{new RoundedCornersTransformation(itemView.getContext(), 4)})
                            .into(img1);

                    Glide.with(itemView.getContext()).load(cover_now.url)
                            .placeholder(R.drawable.default_img1).bitmapTransform(new com.bumptech.glide.load.Transformation[]{new RoundedCornersTransformation(itemView.getContext(), 4)})
                            .into(img2);

                    dealBefore.setText(cover_before.description);
                    dealAfter.setText(cover_now.description);
                    titleView.setText(braceCase.title);
                    // The date is followed by the fixed suffix 更新 in the same text.
                    time.setText(braceCase.date_time + "更新");
                    // Counts go through string concatenation, so setText receives text rather than
                    // a resource id.
                    viewCount.setText(braceCase.view_count + "");
                    likeCount.setText(braceCase.like_count + "");
                    favorCount.setText(braceCase.favorite_count + "");

                    // Same tag rules as the article row: the strip goes INVISIBLE when there are
                    // no tags, colors follow position and fall back to the first color name or to
                    // bg_fcefda_4, and tag clicks open HomeSearchActivity2 with the #-prefixed
                    // text as the tag extra.
                    if (braceCase.tag_list != null && braceCase.tag_list.size() != 0) {
                        tagLst.setVisibility(View.VISIBLE);
                        caseTagAdapter = new com.zhy.view.flowlayout.TagAdapter<String>(braceCase.tag_list) {
                            @Override
                            public View getView(com.zhy.view.flowlayout.FlowLayout parent, int position, String item) {
                                TextView tagTextView = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tag_common, tagLst, false);
                                tagTextView.setText("#" + item);

                                if (tagColorNames != null && tagColorNames.size() != 0) {
                                    if (position > tagColorNames.size() - 1) {
                                        tagTextView.setBackgroundDrawable(ShapeUtils.createColoredBackground(itemView.getContext(), tagColorNames.get(0)));
                                    } else {
                                        tagTextView.setBackgroundDrawable(ShapeUtils.createColoredBackground(itemView.getContext(), tagColorNames.get(position)));

                                    }
                                } else {
                                    if (position > tagBackgroundResIds.length - 1) {
                                        tagTextView.setBackgroundResource(R.drawable.bg_fcefda_4);
                                    } else {
                                        tagTextView.setBackgroundResource(tagBackgroundResIds[position]);
                                    }
                                }
                                tagTextView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        TextView tagTxView = (TextView) v;
                                        Intent intent = new Intent();
                                        intent.putExtra("tag", tagTxView.getText().toString());
                                        intent.setClass(itemView.getContext(), HomeSearchActivity2.class);
                                        itemView.getContext().startActivity(intent);

                                    }
                                });
                                return tagTextView;

                            }
                        };
                        tagLst.setAdapter(caseTagAdapter);
                    } else {
                        tagLst.setVisibility(View.INVISIBLE);
                    }


                }
            }
        }
    }

    /**
     * Holder for the placeholder row and for rows of unknown type; ButterKnife.bind fills its
     * three fields in the constructor.
     */
    public class NoDataViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.noNetImg)
        ImageView noNetImg;
        @BindView(R.id.noNetTv)
        TextView noNetTv;
        @BindView(R.id.no_net_lin)
        LinearLayout noNetLin;


        public NoDataViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }

        //没数据状态的显示
        public void bindNoData() {
            // Called only when the feed list is empty. It sets the fixed message and loads the
            // empty-state drawable through Glide.
            noNetTv.setText("暂无数据");
            Glide.with(itemView.getContext()).load(R.drawable.appointment_bg_empty).into(noNetImg);


        }


    }
}
