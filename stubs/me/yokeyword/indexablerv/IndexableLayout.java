// Stand-in for IndexableRecyclerView (me.yokeyword.indexablerv): a list grouped under index letters, with a letter bar to jump.
package me.yokeyword.indexablerv;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

public class IndexableLayout extends FrameLayout {

    private static final int MODE_ALL_LETTERS = 1;
    private static final String OTHER_INDEX = "#";

    private static final int TYPE_TITLE = Integer.MAX_VALUE;
    private static final int TYPE_CONTENT = Integer.MAX_VALUE - 1;
    private static final int TYPE_HEADER_BASE = Integer.MAX_VALUE - 2;

    private final RecyclerView mRecy;
    private final LinearLayout mIndexBar;
    private final TextView mCenterOverlay;
    private boolean mShowCenterOverlay;
    private int mCompareMode;

    private IndexableAdapter mAdapter;
    private final List<IndexableHeaderAdapter> mHeaderAdapters = new ArrayList<>();
    private final List<Row> mRows = new ArrayList<>();
    private List<EntityWrapper> mEntityRows = new ArrayList<>();
    private final RealAdapter mRealAdapter = new RealAdapter();

    private final Runnable mDataObserver = new Runnable() {
        @Override
        public void run() {
            processDatas();
            buildRows();
        }
    };

    private final Runnable mHeaderObserver = new Runnable() {
        @Override
        public void run() {
            buildRows();
        }
    };

    private final Runnable mHideOverlay = new Runnable() {
        @Override
        public void run() {
            mCenterOverlay.setVisibility(GONE);
        }
    };

    public IndexableLayout(Context context) {
        this(context, null);
    }

    public IndexableLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Only the list, the letter bar and the centre overlay are built here. The library also keeps
     * the current index title pinned at the top of the list while it scrolls, and this stub never
     * shows such a pinned title.
     */
    public IndexableLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mRecy = new RecyclerView(context);
        mRecy.setVerticalScrollBarEnabled(false);
        addView(mRecy, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        mIndexBar = new LinearLayout(context);
        mIndexBar.setOrientation(LinearLayout.VERTICAL);
        mIndexBar.setGravity(Gravity.CENTER);
        addView(mIndexBar, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL));

        mCenterOverlay = new TextView(context);
        mCenterOverlay.setTextSize(TypedValue.COMPLEX_UNIT_SP, 40);
        mCenterOverlay.setTextColor(Color.WHITE);
        mCenterOverlay.setBackgroundColor(0x99000000);
        mCenterOverlay.setGravity(Gravity.CENTER);
        mCenterOverlay.setVisibility(GONE);
        int size = dp(72);
        addView(mCenterOverlay, new LayoutParams(size, size, Gravity.CENTER));
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        mRecy.setLayoutManager(layoutManager);
    }

    public <T extends IndexableEntity> void setAdapter(IndexableAdapter<T> adapter) {
        mAdapter = adapter;
        adapter.registerObserver(mDataObserver);
        if (mRecy.getLayoutManager() == null) {
            mRecy.setLayoutManager(new LinearLayoutManager(getContext()));
        }
        mRecy.setAdapter(mRealAdapter);
        mDataObserver.run();
    }

    /** 0: group by first letter, keep the given order inside a group; 1: sort by all letters; 2: no sorting. */
    public void setCompareMode(int mode) {
        this.mCompareMode = mode;
    }

    /** Shows the tapped index letter large in the middle of the list. */
    public void setOverlayStyle_Center() {
        mShowCenterOverlay = true;
    }

    public <T> void addHeaderAdapter(IndexableHeaderAdapter<T> adapter) {
        mHeaderAdapters.add(adapter);
        adapter.registerObserver(mHeaderObserver);
        buildRows();
    }

    // ---- indexing ----

    @SuppressWarnings("unchecked")
    private void processDatas() {
        if (mAdapter == null || mAdapter.getItems() == null) {
            mEntityRows = new ArrayList<>();
            return;
        }
        List<IndexableEntity> items = mAdapter.getItems();
        final Map<String, List<Object[]>> groups = new TreeMap<>(new Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                if (a.equals(b)) {
                    return 0;
                }
                if (OTHER_INDEX.equals(a)) {
                    return 1;
                }
                if (OTHER_INDEX.equals(b)) {
                    return -1;
                }
                return a.compareTo(b);
            }
        });
        for (int i = 0; i < items.size(); i++) {
            IndexableEntity item = items.get(i);
            String field = item.getFieldIndexBy();
            if (field == null) {
                field = "";
            }
            String pinyin = Pinyin.initials(field);
            item.setFieldIndexBy(field);
            item.setFieldPinyinIndexBy(pinyin);
            String index = Pinyin.indexOf(field);
            List<Object[]> group = groups.get(index);
            if (group == null) {
                group = new ArrayList<>();
                groups.put(index, group);
            }
            group.add(new Object[]{item, i, pinyin, field});
        }
        List<EntityWrapper> rows = new ArrayList<>();
        for (Map.Entry<String, List<Object[]>> e : groups.entrySet()) {
            List<Object[]> group = e.getValue();
            if (mCompareMode == MODE_ALL_LETTERS) {
                final Collator collator = Collator.getInstance(Locale.CHINA);
                Collections.sort(group, new Comparator<Object[]>() {
                    @Override
                    public int compare(Object[] a, Object[] b) {
                        return collator.compare((String) a[3], (String) b[3]);
                    }
                });
            }
            rows.add(new EntityWrapper(e.getKey(), e.getKey(), null, -1));
            for (Object[] g : group) {
                rows.add(new EntityWrapper(e.getKey(), e.getKey(), g[0], (Integer) g[1]));
            }
        }
        mEntityRows = rows;
        IndexableAdapter.IndexCallback callback = mAdapter.getIndexCallback();
        if (callback != null) {
            callback.onFinished(new ArrayList<>(rows));
        }
    }

    private void buildRows() {
        mRows.clear();
        LinkedHashMap<String, Integer> letters = new LinkedHashMap<>();
        for (int h = 0; h < mHeaderAdapters.size(); h++) {
            IndexableHeaderAdapter header = mHeaderAdapters.get(h);
            List datas = header.getDatas();
            if (datas.isEmpty()) {
                continue;
            }
            if (header.getIndex() != null && !letters.containsKey(header.getIndex())) {
                letters.put(header.getIndex(), mRows.size());
            }
            if (header.getIndexTitle() != null) {
                mRows.add(new Row(TYPE_TITLE, header.getIndexTitle(), null, -1, null));
            }
            for (Object data : datas) {
                mRows.add(new Row(TYPE_HEADER_BASE - h, null, data, -1, header));
            }
        }
        if (mAdapter != null) {
            for (EntityWrapper w : mEntityRows) {
                if (w.isTitle()) {
                    if (!letters.containsKey(w.getIndex())) {
                        letters.put(w.getIndex(), mRows.size());
                    }
                    mRows.add(new Row(TYPE_TITLE, w.getIndexTitle(), null, -1, null));
                } else {
                    mRows.add(new Row(TYPE_CONTENT, null, w.getData(), w.getOriginalPosition(), null));
                }
            }
        }
        buildIndexBar(letters);
        mRealAdapter.notifyDataSetChanged();
    }

    /**
     * Each letter is only a label that reacts to a tap. The library's index bar also follows a
     * finger dragged along it, and this stub does not.
     */
    private void buildIndexBar(Map<String, Integer> letters) {
        mIndexBar.removeAllViews();
        for (final Map.Entry<String, Integer> e : letters.entrySet()) {
            TextView letter = new TextView(getContext());
            letter.setText(e.getKey());
            letter.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            letter.setGravity(Gravity.CENTER);
            letter.setPadding(dp(6), dp(1), dp(6), dp(1));
            letter.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    jumpTo(e.getKey(), e.getValue());
                }
            });
            mIndexBar.addView(letter);
        }
    }

    private void jumpTo(String index, int position) {
        RecyclerView.LayoutManager lm = mRecy.getLayoutManager();
        if (lm instanceof LinearLayoutManager) {
            ((LinearLayoutManager) lm).scrollToPositionWithOffset(position, 0);
        } else {
            mRecy.scrollToPosition(position);
        }
        if (mShowCenterOverlay) {
            mCenterOverlay.setText(index);
            mCenterOverlay.setVisibility(VISIBLE);
            removeCallbacks(mHideOverlay);
            postDelayed(mHideOverlay, 500);
        }
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    private static class Row {
        final int type;
        final String title;
        final Object data;
        final int originalPosition;
        final IndexableHeaderAdapter header;

        Row(int type, String title, Object data, int originalPosition, IndexableHeaderAdapter header) {
            this.type = type;
            this.title = title;
            this.data = data;
            this.originalPosition = originalPosition;
            this.header = header;
        }
    }

    private class RealAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemCount() {
            return mRows.size();
        }

        @Override
        public int getItemViewType(int position) {
            return mRows.get(position).type;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_TITLE) {
                return mAdapter.onCreateTitleViewHolder(parent);
            }
            if (viewType == TYPE_CONTENT) {
                return mAdapter.onCreateContentViewHolder(parent);
            }
            return mHeaderAdapters.get(TYPE_HEADER_BASE - viewType).onCreateContentViewHolder(parent);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            final Row row = mRows.get(position);
            if (row.type == TYPE_TITLE) {
                mAdapter.onBindTitleViewHolder(holder, row.title);
                // Title rows take no click here. The library can report title taps through a title
                // click listener on the IndexableAdapter.
                holder.itemView.setOnClickListener(null);
                return;
            }
            if (row.type == TYPE_CONTENT) {
                mAdapter.onBindContentViewHolder(holder, (IndexableEntity) row.data);
            } else {
                row.header.onBindContentViewHolder(holder, row.data);
            }
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    IndexableAdapter.OnItemContentClickListener listener =
                            mAdapter != null ? mAdapter.getOnItemContentClickListener() : null;
                    if (listener == null) {
                        return;
                    }
                    // A tap on a row from a header adapter that is not a SimpleHeaderAdapter does
                    // nothing in this stub. The library reports such taps through the header
                    // adapter's own click listener.
                    if (row.type == TYPE_CONTENT || row.header instanceof SimpleHeaderAdapter) {
                        listener.onItemClick(v, row.originalPosition, holder.getAdapterPosition(),
                                (IndexableEntity) row.data);
                    }
                }
            });
        }
    }

    /** First letters of Chinese characters through the Chinese collator (pinyin order of GB2312 level 1). */
    private static class Pinyin {
        private static final String BOUNDS = "啊芭擦搭蛾发噶哈击喀垃妈拿哦啪期然撒塌挖昔压匝";
        private static final String LETTERS = "ABCDEFGHJKLMNOPQRSTWXYZ";
        private static final String LAST = "座";
        private static final Collator COLLATOR = Collator.getInstance(Locale.CHINA);

        /** Upper-case letter, or 0 when the character has none. */
        static char letterOf(char c) {
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
                return Character.toUpperCase(c);
            }
            if (c < 0x4E00 || c > 0x9FA5) {
                return 0;
            }
            String s = String.valueOf(c);
            if (COLLATOR.compare(s, BOUNDS.substring(0, 1)) < 0 || COLLATOR.compare(s, LAST) > 0) {
                return 0;
            }
            int idx = 0;
            for (int i = 1; i < BOUNDS.length(); i++) {
                if (COLLATOR.compare(s, BOUNDS.substring(i, i + 1)) >= 0) {
                    idx = i;
                } else {
                    break;
                }
            }
            return LETTERS.charAt(idx);
        }

        static String indexOf(String field) {
            String trimmed = field.trim();
            if (trimmed.isEmpty()) {
                return OTHER_INDEX;
            }
            char letter = letterOf(trimmed.charAt(0));
            return letter == 0 ? OTHER_INDEX : String.valueOf(letter);
        }

        /** Lower-case letters: ASCII letters as they are, one initial per Chinese character. */
        static String initials(String field) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < field.length(); i++) {
                char letter = letterOf(field.charAt(i));
                if (letter != 0) {
                    sb.append(Character.toLowerCase(letter));
                }
            }
            return sb.toString();
        }
    }
}
