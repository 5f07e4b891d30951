/*
 * Shows a browsing-history list in a RecyclerView. getItemViewType reads each UserBrowser entry's
 * object_name string and maps it to an integer type. onCreateViewHolder turns that type into a
 * layout and one of nine holder classes. onBindViewHolder then picks the bind method by the
 * holder's class, and that method reads the matching nested object of the entry. An empty list is
 * shown as a single placeholder row, which getItemCount, getItemViewType and onBindViewHolder must
 * agree on.
 */
package com.zalvatec.zalvatec.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.zalvatec.zalvatec.entity.Case;
import com.zalvatec.zalvatec.entity.CaseCover;
import com.zalvatec.zalvatec.entity.DiaryBook;
import com.zalvatec.zalvatec.entity.DoctorArticle;
import com.zalvatec.zalvatec.entity.ForumArticle;
import com.zalvatec.zalvatec.entity.HomeAsk;
import com.zalvatec.zalvatec.entity.Science;
import com.zalvatec.zalvatec.entity.UrlArtical;
import com.zalvatec.zalvatec.entity.UserBrowser;
import com.zalvatec.zalvatec.thirdwrap.glide.RoundedCornersTransformation;

import java.util.List;

/**
 * @description 浏览记录
 */
public class UserBrowserAdapter extends RecyclerView.Adapter {
    /**
     * View type codes. Because each is final with a constant initializer, it is a compile-time
     * constant and can serve as a case label in onCreateViewHolder. typeOther has no case of its
     * own and falls to the default branch there.
     */
    final public int typeThread = 0;
    final public int typeCase = 1;
    final public int typeAsk = 2;
    final public int typeScience = 3;
    final public int typeDiary = 4;
    final public int typeOther = 5;
    final public int typeEmpty = 6;
    final public int typeUrl = 7;
    final public int typeArticle = 8;

    /**
     * Stored by reference from the constructor. Later changes to the caller's list show up the
     * next time RecyclerView queries the adapter.
     */
    private List<UserBrowser> browsers;

    public UserBrowserAdapter(List<UserBrowser> browsers) {
        this.browsers = browsers;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        View view;
        switch (viewType) {
            case typeThread:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_browser_thread, parent, false);
                holder = new ThreadViewHolder(view);
                break;
            case typeCase:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_browser_case, parent, false);
                holder = new CaseViewHolder(view);
                break;
            case typeAsk:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_browser_wenwen, parent, false);
                holder = new AskViewHolder(view);
                break;
            case typeScience:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_browser_thread, parent, false);
                holder = new ScienceViewHolder(view);
                break;
            case typeDiary:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_browser_diary, parent, false);
                holder = new DiaryViewHolder(view);
                break;
            // typeEmpty is produced only for an empty list. This holder is the placeholder row.
            case typeEmpty:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notype, parent, false);
                holder = new EmptyViewHolder(view);
                break;
            case typeUrl:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_browser_url, parent, false);
                holder = new UrlViewHolder(view);
                break;
            case typeArticle:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_browser_thread, parent, false);
                holder = new ArticleViewHolder(view);
                break;
            // Reached for typeOther and for any code not listed above. The item_type_support
            // layout is shown with nothing bound.
            default:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_type_support, parent, false);
                holder = new DefaultViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // When the list is empty, getItemCount reported one row and getItemViewType returned
        // typeEmpty for it. The only holder seen here is therefore an EmptyViewHolder, and the
        // cast holds.
        if (browsers.size() == 0) {
            ((EmptyViewHolder) holder).bind();
        } else {
            UserBrowser browser = browsers.get(position);
            if (browser != null) {
                // Dispatch uses the holder's class rather than the view type. Each branch stays
                // matched to the holder created in onCreateViewHolder. The holder classes are
                // unrelated, so the order of the tests does not matter.
                if (holder instanceof ThreadViewHolder) {
                    ((ThreadViewHolder) holder).bind(browser);
                } else if (holder instanceof CaseViewHolder) {
                    ((CaseViewHolder) holder).bind(browser);
                } else if (holder instanceof AskViewHolder) {
                    ((AskViewHolder) holder).bind(browser);
                } else if (holder instanceof ScienceViewHolder) {
                    ((ScienceViewHolder) holder).bind(browser);
                } else if (holder instanceof DiaryViewHolder) {
                    ((DiaryViewHolder) holder).bind(browser);
                } else if (holder instanceof UrlViewHolder) {
                    ((UrlViewHolder) holder).bind(browser);
                } else if (holder instanceof ArticleViewHolder) {
                    ((ArticleViewHolder) holder).bind(browser);
                } else if (holder instanceof DefaultViewHolder) {
                    ((DefaultViewHolder) holder).bind();
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // Counts rows. A null list gives 0 rows, and an empty list gives 1 so the placeholder
        // appears. Otherwise the count is the list size, for example 5 entries give 5.
        return browsers != null ? (browsers.size() == 0 ? 1 : browsers.size()) : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Maps object_name to a type code. For example, "popular.science" gives 3, which
        // onCreateViewHolder turns into a ScienceViewHolder. A null, empty or unrecognized name
        // gives typeOther and the default holder.
        int type;
        if (browsers.size() == 0) {
            type = typeEmpty;
        } else {
            String objectName = browsers.get(position).object_name;
            // TextUtils.isEmpty covers both null and the empty string, so the equals calls below
            // never run on null.
            if (TextUtils.isEmpty(objectName)) type = typeOther;
            else if (objectName.equals("thread")) {
                type = typeThread;
            } else if (objectName.equals("case")) {
                type = typeCase;
            } else if (objectName.equals("ask")) {
                type = typeAsk;
            } else if (objectName.equals("popular.science")) {
                type = typeScience;
            } else if (objectName.equals("note.book")) {
                type = typeDiary;
            } else if (objectName.equals("url.article")) {
                type = typeUrl;
            } else if (objectName.equals("article")) {
                type = typeArticle;
            } else type = typeOther;
        }
        return type;
    }

    /**
     * Row for a case entry: a title plus two images, each with a caption.
     */
    public class CaseViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.type)
        TextView type;
        @BindView(R.id.watchTime)
        TextView watchTime;
        @BindView(R.id.img1)
        ImageView img1;
        @BindView(R.id.dealBefore)
        TextView dealBefore;
        @BindView(R.id.img2)
        ImageView img2;
        @BindView(R.id.dealAfter)
        TextView dealAfter;
        @BindView(R.id.imgRl)
        LinearLayout imgRl;
        @BindView(R.id.title_view)
        TextView titleView;

        public CaseViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Always sets the type and time labels. The images, captions and title are set only when
         * brace_case is present.
         */
        public void bind(UserBrowser browse) {
            if (browse != null) {
                type.setText(browse.object_name_str);
                watchTime.setText("浏览时间：" + browse.date_time);
                if (browse.brace_case != null) {
                    Case cases = browse.brace_case;
                    CaseCover before = cases.cover_before;
                    CaseCover now = cases.cover_now;
                    // cover_before fills img1 and cover_now fills img2. Each shows default_img1
                    // until Glide finishes loading and is drawn with rounded corners.
                    Glide.with(itemView.getContext())
                            .load(before.url)
                            .placeholder(R.drawable.default_img1)
                            .transform(new RoundedCornersTransformation(itemView.getContext(), 4))
                            .into(img1);
                    Glide.with(itemView.getContext())
                            .load(now.url)
                            .placeholder(R.drawable.default_img1)
                            .transform(new RoundedCornersTransformation(itemView.getContext(), 4))
                            .into(img2);
                    dealBefore.setText(before.description);
                    dealAfter.setText(now.description);
                    titleView.setText(cases.title);
                }
            }
        }
    }

    /**
     * Row for a popular-science entry. It uses the item_browser_thread layout but does not resize
     * the container.
     */
    public class ScienceViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.subTitle)
        TextView subTitle;
        @BindView(R.id.coverIg)
        ImageView coverIg;
        @BindView(R.id.type)
        TextView type;
        @BindView(R.id.watchTime)
        TextView watchTime;

        public ScienceViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(UserBrowser browser) {
            if (browser != null) {
                type.setText(browser.object_name_str);
                watchTime.setText("浏览时间：" + browser.date_time);
                if (browser.popular_science != null) {
                    Science science = browser.popular_science;
                    title.setText(science.title);
                    subTitle.setText(science.sub_title);
                    // Visibility is set in both branches because holders are reused. A row without
                    // a cover would otherwise leave the image hidden for the next row that has
                    // one.
                    if (TextUtils.isEmpty(science.cover)) coverIg.setVisibility(View.GONE);
                    else {
                        coverIg.setVisibility(View.VISIBLE);
                        Glide.with(itemView.getContext())
                                .load(science.cover)
                                .placeholder(R.drawable.default_img1)
                                .into(coverIg);
                    }
                }
            }
        }
    }

    /**
     * Row for an ask entry: text content with an optional picture.
     */
    public class AskViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.type)
        TextView type;
        @BindView(R.id.watchTime)
        TextView watchTime;
        @BindView(R.id.contentTv)
        TextView contentTv;
        @BindView(R.id.picIg)
        ImageView picIg;
        @BindView(R.id.wenwenRl)
        RelativeLayout wenwenRl;

        public AskViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(UserBrowser browser) {
            if (browser != null) {
                type.setText(browser.object_name_str);
                watchTime.setText("浏览时间：" + browser.date_time);
                if (browser.ask != null) {
                    HomeAsk ask = browser.ask;
                    contentTv.setText(ask.content);
                    // Without a cover the picture is hidden and the row height is set to dp_100.
                    // With one it is shown and the height is set to dp_130. Setting the height in
                    // both branches keeps a reused holder from keeping the last row's size.
                    if (TextUtils.isEmpty(ask.cover)) {
                        picIg.setVisibility(View.GONE);
                        int height = itemView.getContext().getResources().getDimensionPixelOffset(R.dimen.dp_100);
                        // The cast holds only while wenwenRl is the item's root view, whose params
                        // RecyclerView creates. setLayoutParams applies the new height.
                        RecyclerView.LayoutParams sl = (RecyclerView.LayoutParams) wenwenRl.getLayoutParams();
                        sl.height = height;
                        wenwenRl.setLayoutParams(sl);
                    } else {
                        picIg.setVisibility(View.VISIBLE);
                        int height = itemView.getContext().getResources().getDimensionPixelOffset(R.dimen.dp_130);
                        RecyclerView.LayoutParams sl = (RecyclerView.LayoutParams) wenwenRl.getLayoutParams();
                        sl.height = height;
                        wenwenRl.setLayoutParams(sl);
                        Glide.with(itemView.getContext())
                                .load(ask.cover)
                                .placeholder(R.drawable.default_img1)
                                .into(picIg);
                    }
                }
            }
        }
    }

    /**
     * Holder for typeOther and unknown types. It has no bound views, and bind leaves the inflated
     * layout as it is.
     */
    public class DefaultViewHolder extends RecyclerView.ViewHolder {
        public DefaultViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind() {
        }
    }

    /**
     * Holder for the single placeholder row shown when the list is empty. bind has nothing to
     * fill.
     */
    public class EmptyViewHolder extends RecyclerView.ViewHolder {

        public EmptyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind() {
        }
    }

    /**
     * Row for a forum thread: the subject as title, the content as subtitle, and an optional
     * image.
     */
    public class ThreadViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.subTitle)
        TextView subTitle;
        @BindView(R.id.coverIg)
        ImageView coverIg;
        @BindView(R.id.type)
        TextView type;
        @BindView(R.id.watchTime)
        TextView watchTime;
        @BindView(R.id.threadRl)
        RelativeLayout threadRl;

        public ThreadViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(UserBrowser browser) {
            if (browser != null) {
                type.setText(browser.object_name_str);
                watchTime.setText("浏览时间：" + browser.date_time);
                if (browser.thread != null) {
                    ForumArticle thread = browser.thread;
                    title.setText(thread.subject);
                    subTitle.setText(thread.content);
                    // Same rule as the ask row. No image means the image is hidden and the height
                    // is dp_100. An image means it is shown, the height is dp_130, and Glide loads
                    // it.
                    if (TextUtils.isEmpty(thread.image)) {
                        coverIg.setVisibility(View.GONE);
                        int height = itemView.getContext().getResources().getDimensionPixelOffset(R.dimen.dp_100);
                        // threadRl must be the item's root view for this cast to succeed.
                        RecyclerView.LayoutParams sl = (RecyclerView.LayoutParams) threadRl.getLayoutParams();
                        sl.height = height;
                        threadRl.setLayoutParams(sl);
                    } else {
                        coverIg.setVisibility(View.VISIBLE);
                        int height = itemView.getContext().getResources().getDimensionPixelOffset(R.dimen.dp_130);
                        RecyclerView.LayoutParams sl = (RecyclerView.LayoutParams) threadRl.getLayoutParams();
                        sl.height = height;
                        threadRl.setLayoutParams(sl);
                        Glide.with(itemView.getContext())
                                .load(thread.image)
                                .placeholder(R.drawable.default_img1)
                                .into(coverIg);
                    }
                }
            }
        }
    }

    /**
     * Row for a diary entry: a cover, a title, a start date, a hospital name and a doctor name.
     */
    public class DiaryViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.hospital)
        TextView hospital;
        @BindView(R.id.doctor)
        TextView doctor;
        @BindView(R.id.coverIg)
        ImageView coverIg;
        @BindView(R.id.type)
        TextView type;
        @BindView(R.id.watchTime)
        TextView watchTime;

        public DiaryViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(UserBrowser browser) {
            if (browser != null) {
                type.setText(browser.object_name_str);
                watchTime.setText("浏览时间：" + browser.date_time);
                if (browser.note_book != null) {
                    DiaryBook book = browser.note_book;
                    // The cover is loaded without checking whether it is empty. default_img1 is
                    // shown as the placeholder.
                    Glide.with(itemView.getContext())
                            .load(book.cover)
                            .placeholder(R.drawable.default_img1)
                            .into(coverIg);
                    title.setText(book.title);
                    // Each value is shown after a fixed Chinese prefix joined by plain
                    // concatenation, so no separator is added between them.
                    time.setText("开始时间" + book.begin_date);
                    hospital.setText("牙科" + book.hospital_name);
                    doctor.setText("牙医" + book.doctor_name);
                }
            }
        }
    }

    /**
     * Row for a linked URL article: an image and a title.
     */
    public class UrlViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.type)
        TextView type;
        @BindView(R.id.watchTime)
        TextView watchTime;
        @BindView(R.id.article_Ig)
        ImageView articleIg;
        @BindView(R.id.title_view)
        TextView titleView;

        public UrlViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(UserBrowser browser) {
            type.setText(browser.object_name_str);
            watchTime.setText("浏览时间：" + browser.date_time);
            // The image and title are filled only when url_article is present. Otherwise only the
            // type and time labels change.
            if (browser != null && browser.url_article != null) {
                UrlArtical urlArtical = browser.url_article;
                Glide.with(itemView.getContext())
                        .load(urlArtical.image)
                        .placeholder(R.drawable.default_img1)
                        .into(articleIg);
                titleView.setText(urlArtical.title);
            }
        }
    }

    /**
     * Row for a doctor article. Its layout and views match ThreadViewHolder, but it reads
     * doctor_article, showing title as the title and title2 as the subtitle.
     */
    public class ArticleViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.subTitle)
        TextView subTitle;
        @BindView(R.id.coverIg)
        ImageView coverIg;
        @BindView(R.id.type)
        TextView type;
        @BindView(R.id.watchTime)
        TextView watchTime;
        @BindView(R.id.threadRl)
        RelativeLayout threadRl;

        public ArticleViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }

        public void bind(UserBrowser browser) {
            if (browser!=null) {
                type.setText(browser.object_name_str);
                watchTime.setText("浏览时间：" + browser.date_time);
                if (browser.doctor_article != null) {
                    DoctorArticle doctorArticle = browser.doctor_article;
                    title.setText(doctorArticle.title);
                    subTitle.setText(doctorArticle.title2);
                    // An empty cover hides the image and sets the height to dp_100. Otherwise the
                    // image is shown, the height is set to dp_130, and the cover loads with the
                    // default_img1 placeholder. Both branches reset the state a reused holder may
                    // carry.
                    if (TextUtils.isEmpty(doctorArticle.cover)) {
                        coverIg.setVisibility(View.GONE);
                        int height = itemView.getContext().getResources().getDimensionPixelOffset(R.dimen.dp_100);
                        RecyclerView.LayoutParams sl = (RecyclerView.LayoutParams) threadRl.getLayoutParams();
                        sl.height = height;
                        threadRl.setLayoutParams(sl);
                    } else {
                        coverIg.setVisibility(View.VISIBLE);
                        int height = itemView.getContext().getResources().getDimensionPixelOffset(R.dimen.dp_130);
                        RecyclerView.LayoutParams sl = (RecyclerView.LayoutParams) threadRl.getLayoutParams();
                        sl.height = height;
                        threadRl.setLayoutParams(sl);
                        Glide.with(itemView.getContext())
                                .load(doctorArticle.cover)
                                .placeholder(R.drawable.default_img1)
                                .into(coverIg);
                    }
                }
            }
        }
    }
}
