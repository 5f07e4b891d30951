/*
 * Bottom-sheet dialog for picking a limited number of topic tags. The user either taps hot tags
 * read from the cached app config, or types a keyword that is searched on the server and shown as
 * tappable chips packed into rows. Both sources add to selectedTags, which backs the chosen-tag
 * flow, and tapping a chosen chip removes it. Closing through the delete button or a touch outside
 * the content passes the live selectedTags list and the public flag held in publicToggle's view
 * tag to the TagSelectionListener, which must be set before either happens.
 */
package com.zalvatec.zalvatec.component.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalvatec.zalvatec.MyApplication;
import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.data.AppPrefs;
import com.zalvatec.zalvatec.data.HttpSubscriber;
import com.zalvatec.zalvatec.data.YataoApiClient;
import com.zalvatec.zalvatec.entity.AppBaseData;
import com.zalvatec.zalvatec.entity.ContentTag;
import com.zalvatec.zalvatec.util.AssetUtils;
import com.zalvatec.zalvatec.util.WindowUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class TopicTagDialog extends Dialog implements View.OnClickListener {
    private View contentView;
    private EditText tagEditText; // 搜索标签的EditText
    private TextView publicToggle; // 是否公开
    private TextView wordLeftText; // 还剩余多少个字
    private LinearLayout tagDataLayout;
    private TagFlowLayout tagListLayout;
    private Context context;
    private ImageView deleteButton;
    private TagFlowLayout chosenTagFlow;
    private TagAdapter chosenTagAdapter;
    private TagAdapter hotTagAdapter;
    private TagSelectionListener listener;
    private LinearLayout chosenTagsLayout;
    private int screenWidth = 600;
    /**
     * Replaced in the constructor by the screen width minus the left and right margins;
     * fillTagRows packs each row of search results into this many pixels.
     */
    private int rowWidth;
    private AppBaseData appData;
    private List<ContentTag> searchResults = new ArrayList<>();
    private List<String> selectedTags = new ArrayList<>();
    private int pendingCount = 0;
    /**
     * These defaults apply only when the cached config does not parse; otherwise the constructor
     * overwrites them from AppBaseData.
     */
    private int maxTagLength = 8;
    private int tagLimit = 3;
    private int articleTagLimit = 3;
    private List<ContentTag> hotTags = new ArrayList<>();
    private String visibility = "visible";
    private String extraText = "";

    public TopicTagDialog(Context context, List<String> selectedTags, boolean isDefaultPublic, String visibility, String type) {
        super(context, R.style.tag_dialog_stly);
        this.context = context;
        screenWidth = MyApplication.getInstance().getScreenWidth();
        rowWidth = screenWidth - AssetUtils.getDimen(R.dimen.left_right_margin) * 2;
        contentView = View.inflate(getContext(), R.layout.dialog_talk_tag, null);
        deleteButton = (ImageView) contentView.findViewById(R.id.del);
        tagEditText = (EditText) contentView.findViewById(R.id.tagEt);
        wordLeftText = (TextView) contentView.findViewById(R.id.wordLeft);
        publicToggle = (TextView) contentView.findViewById(R.id.isPublic);
        tagDataLayout = (LinearLayout) contentView.findViewById(R.id.tagDataLin);
        tagListLayout = (TagFlowLayout) contentView.findViewById(R.id.tagList);
        chosenTagFlow = (TagFlowLayout) contentView.findViewById(R.id.chooseFlowLyaout);
        RelativeLayout bottomRl = (RelativeLayout) contentView.findViewById(R.id.bottomRl);
        LinearLayout addTagLin = (LinearLayout) contentView.findViewById(R.id.addTagLin);
        // The config is parsed from the cached JSON each time the dialog is built; a null result
        // keeps the field defaults and leaves hotTags empty.
        String configJson = AppPrefs.getAppBaseCache();
        Gson gson = new Gson();
        appData = gson.fromJson(configJson, new TypeToken<AppBaseData>() {}.getType());
        if (appData != null) {
            maxTagLength = appData.topic_tag_length;
            hotTags = appData.hot_tag_list;
            articleTagLimit = appData.doctor_article_topic_tag_limit;
            // type picks which limit applies: "science" uses the article limit, and any other or
            // null type falls back to the doing limit.
            if ("doing".equals(type)) {
                tagLimit = appData.doing_topic_tag_limit;
            } else if ("case".equals(type)) {
                tagLimit = appData.brace_case_topic_tag_limit;
            } else if ("thread".equals(type)) {
                tagLimit = appData.thread_topic_tag_limit;
            } else if ("science".equals(type)) {
                tagLimit = articleTagLimit;
            } else if ("ask".equals(type)) {
                tagLimit = appData.ask_topic_tag_limit;
            } else {
                tagLimit = appData.doing_topic_tag_limit;
            }
        }
        // Only the "visible" mode shows the toggle. Otherwise the toggle is hidden but its tag is
        // still set to true, because both close paths cast that tag to boolean, and every
        // selection is then reported as public.
        if ("visible".equals(visibility)) {
            if (isDefaultPublic) {
                publicToggle.setTag(true);
                publicToggle.setText("公开");
            } else {
                publicToggle.setTag(false);
                publicToggle.setText("仅自己可见");
            }
            publicToggle.setOnClickListener(this);
        } else {
            publicToggle.setTag(true);
            publicToggle.setVisibility(View.GONE);
            bottomRl.setBackgroundColor(Color.WHITE);
            addTagLin.setBackgroundResource(R.drawable.bg_f6f6f6_100);
        }
        // Copied into the dialog's own list, so later adds and removes change this list rather
        // than the one passed in.
        this.selectedTags.addAll(selectedTags);
        deleteButton.setOnClickListener(this);
        tagEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                Editable editable = tagEditText.getText();
                int len = s.length();
                // Input over the limit is cut to maxTagLength characters and the cursor is clamped
                // to the new end. The setText call re-enters this watcher with len equal to the
                // limit, so that second pass shows 0 words left and runs the search. For example,
                // with a limit of 8, pasting 9 characters leaves 8 and searches them.
                if (len > maxTagLength) {
                    int selEndIndex = Selection.getSelectionEnd(editable);
                    String str = editable.toString();
                    str = str.substring(0, maxTagLength);
                    tagEditText.setText(str);
                    editable = tagEditText.getText();
                    int newLen = editable.length();
                    if (selEndIndex > newLen) {
                        selEndIndex = editable.length();
                    }
                    Selection.setSelection(editable, selEndIndex);
                    Toast.makeText(context, "输入不能超过" + maxTagLength + "个字", Toast.LENGTH_SHORT).show();
                } else {
                    // Within the limit, the counter shows how many characters are left and any
                    // non-empty text is searched on each change; emptying the field starts no
                    // search, so the last results stay listed.
                    if (wordLeftText != null) {
                        int wordLeft = maxTagLength - len;
                        wordLeftText.setText(wordLeft + "");
                        if (!TextUtils.isEmpty(tagEditText.getText().toString())) {
                            searchTags(tagEditText.getText().toString());
                        }
                    }
                }
            }
        });
        // setContentView runs before the adapters are built. initChosenTags comes before
        // initHotTags because hot-tag clicks call chosenTagAdapter.notifyDataChanged.
        setContentView(contentView);
        initChosenTags();
        initHotTags();
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        // Only ACTION_DOWN counts. A press inside the content bounds is swallowed, with 10 px of
        // slack on the left, top and right and 20 px below. A press farther out closes the dialog
        // and reports the selection, the same as the delete button.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (event.getX() >= -10 && event.getY() >= -10 && event.getX() < (contentView.getWidth() + 10) && event.getY() < (contentView.getHeight() + 20)) {
                return true;
            }

            dismiss();
            boolean isPublic = (boolean) publicToggle.getTag();
            listener.onSelectionConfirmed(selectedTags, isPublic);
        }
        return true;
    }

    /**
     * Each hot tag becomes a chip that, when tapped, adds its text to selectedTags. The tap is
     * refused when the count already equals tagLimit or the same text is already chosen. Unlike a
     * tapped search result, it leaves the search field as it is.
     */
    private void initHotTags() {
        hotTagAdapter = new TagAdapter<ContentTag>(hotTags) {
            @Override
            public View getView(FlowLayout parent, int position, ContentTag contentTag) {
                final TextView tv_tag = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tag_common, tagListLayout, false);
                tv_tag.setText(contentTag.name);
                tv_tag.setBackgroundResource(R.drawable.bg_hot_tag);
                tv_tag.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final TextView tv = (TextView) v;
                        if (tagLimit == selectedTags.size()) {
                            Toast.makeText(context, "最多只能选择" + tagLimit + "个话题！", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        for (String str : selectedTags) {
                            if (tv.getText().toString().equals(str)) {
                                Toast.makeText(context, "不能添加同类型话题！", Toast.LENGTH_SHORT).show();
                                return;
                            }
                        }
                        selectedTags.add(tv.getText().toString());
                        chosenTagAdapter.notifyDataChanged();
                    }
                });
                return tv_tag;
            }
        };
        tagListLayout.setAdapter(hotTagAdapter);
    }

    private void initChosenTags() {
        // The adapter is built over selectedTags itself, so every add or remove elsewhere is
        // followed by notifyDataChanged to redraw the chips.
        chosenTagAdapter = new TagAdapter<String>(selectedTags) {
            @Override
            public View getView(FlowLayout parent, int position, String str) {
                final TextView tv_tag = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tag_common, chosenTagFlow, false);
                // The trailing space separates the text from the close icon; the click handler
                // trims it off again so the text matches the stored entry.
                tv_tag.setText(str + " ");
                tv_tag.setBackgroundResource(R.drawable.bg_choose_tag);
                Drawable drawableRight = context.getResources().getDrawable(R.drawable.shuohsuo_tag_ico_close);
                tv_tag.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableRight, null);
                tv_tag.setTextSize(14);
                tv_tag.setTextColor(Color.parseColor("#36d5b5"));
                tv_tag.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only the first equal entry is removed, which is enough because every add
                        // path rejects duplicates.
                        String content = ((TextView) v).getText().toString().trim();
                        for (int i = 0; i < selectedTags.size(); i++) {
                            if (selectedTags.get(i).equals(content)) {
                                selectedTags.remove(i);
                                break;
                            }
                        }
                        chosenTagAdapter.notifyDataChanged();
                    }
                });
                return tv_tag;
            }
        };
        chosenTagFlow.setAdapter(chosenTagAdapter);
    }

    private boolean firstShow = true;

    @Override
    public void show() {
        super.show();
        // Window gravity and animation are applied once, after the first super.show() has created
        // the window.
        if (firstShow) {
            setBottomAnimation();
            firstShow = false;
        }
    }

    public void setBottomAnimation() {
        WindowUtils.setDialogSize(getWindow(), Gravity.BOTTOM, R.style.dialog_from_bottom_anim);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The Boolean tag is the single source of the public flag; the label only mirrors it.
            case R.id.isPublic:
                if ((boolean) publicToggle.getTag()) {
                    publicToggle.setTag(false);
                    publicToggle.setText("仅自己可见");
                } else {
                    publicToggle.setTag(true);
                    publicToggle.setText("公开");
                }
                break;
            case R.id.del:
                // The delete button closes the dialog and reports the current selection together
                // with the flag.
                dismiss();
                boolean isPublic = (boolean) publicToggle.getTag();
                listener.onSelectionConfirmed(selectedTags, isPublic);
                break;
        }
    }

    public void setListener(TagSelectionListener listener) {
        this.listener = listener;
    }

    private void searchTags(final String keyword) {
        // Asks for page 1 with up to 10 matches. Every callback replaces searchResults except
        // onUnauthorized, which leaves the current results in place. A reply for a keyword that
        // no longer matches the field is ignored.
        YataoApiClient.getInstance().getContentTags(1, 10, keyword, new HttpSubscriber<List<ContentTag>>() {
            @Override
            protected void onSuccess(List<ContentTag> data, String msg) {
                // A reply for an earlier keyword arrives after the field has changed and is
                // dropped, so only the latest input decides what is listed.
                if (!keyword.equals(tagEditText.getText().toString())) return;
                searchResults.clear();
                if (data != null) {
                    searchResults.addAll(data);
                }
                refreshSearchResults();
            }

            @Override
            protected void onFailure(String err) {
                if (!keyword.equals(tagEditText.getText().toString())) return;
                Toast.makeText(context, err, Toast.LENGTH_SHORT).show();
                // When the search fails, the typed keyword itself is listed as the only result, so
                // it can still be picked as a new tag.
                searchResults.clear();
                ContentTag contentTag = new ContentTag();
                contentTag.name = keyword;
                searchResults.add(contentTag);
                refreshSearchResults();
            }

            @Override
            protected void onUnauthorized(String err) {
            }

            @Override
            protected void onException(Throwable throwable) {
                if (!keyword.equals(tagEditText.getText().toString())) return;
                Toast.makeText(context, "服务器或数据错误！", Toast.LENGTH_SHORT).show();
                // Same fallback as onFailure, with a fixed message instead of the server's text.
                searchResults.clear();
                ContentTag contentTag = new ContentTag();
                contentTag.name = keyword;
                searchResults.add(contentTag);
                refreshSearchResults();
            }
        });
    }

    private void refreshSearchResults() {
        // Old rows are removed first because fillTagRows only appends.
        tagDataLayout.removeAllViews();
        fillTagRows(searchResults, tagDataLayout, R.drawable.bg_f6f8f9_4);
    }

    // Lays the tags out in rows, starting a new row when the next tag would overflow rowWidth
    private void fillTagRows(List<ContentTag> contentTags, LinearLayout tagDataLayout, int drawableRes) {
        LinearLayout tagLayout = new LinearLayout(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, context.getResources().getDimensionPixelSize(R.dimen.tab_ic_size));
        params.setMargins(0, 0, 0, context.getResources().getDimensionPixelSize(R.dimen.left_right_padding10));
        tagLayout.setLayoutParams(params);
        int tagLine = 0;
        for (final ContentTag contentTag : contentTags) {
            TextView textView = new TextView(context);
            textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            textView.setText(contentTag.name);
            textView.setBackgroundResource(drawableRes);
            textView.setTextSize(14);
            textView.setTextColor(Color.parseColor("#999999"));
            textView.setPadding(context.getResources().getDimensionPixelSize(R.dimen.left_right_padding10), context.getResources().getDimensionPixelSize(R.dimen.left_right_padding5), context.getResources().getDimensionPixelSize(R.dimen.left_right_padding10), context.getResources().getDimensionPixelSize(R.dimen.left_right_padding5));
            // Measuring with UNSPECIFIED gives the chip's natural width before it is attached,
            // which the row packing below needs.
            textView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final TextView tv = (TextView) v;
                    // Same limit and duplicate checks as a hot-tag tap.
                    if (tagLimit == selectedTags.size()) {
                        Toast.makeText(context, "最多只能选择" + tagLimit + "个话题！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    for (String str : selectedTags) {
                        if (tv.getText().toString().equals(str)) {
                            Toast.makeText(context, "不能添加同类型话题！", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                    // Clearing the field re-runs the text watcher with an empty string, which
                    // resets the counter to maxTagLength and starts no search.
                    tagEditText.setText("");
                    selectedTags.add(tv.getText().toString());
                    chosenTagAdapter.notifyDataChanged();
                }
            });
            int viewW = textView.getMeasuredWidth();
            View view = new View(context);
            view.setLayoutParams(new ViewGroup.LayoutParams(context.getResources().getDimensionPixelSize(R.dimen.left_right_padding10), ViewGroup.LayoutParams.WRAP_CONTENT));
            int spaceW = context.getResources().getDimensionPixelSize(R.dimen.left_right_padding10);
            // Each chip costs its width plus a spacer of spaceW. Example: rowWidth 300, spaceW 10
            // and chips 100, 120 and 90 wide give running totals of 110, 240 and 340. The third
            // overflows, so the first row is added and a new row starts at 100, holding the third
            // chip.
            tagLine += spaceW + viewW;
            if (rowWidth - tagLine < 0) {
                tagDataLayout.addView(tagLayout);
                tagLayout = new LinearLayout(context);
                // New rows reuse the same params, so every row has the same fixed height and
                // bottom margin.
                tagLayout.setLayoutParams(params);
                tagLine = spaceW + viewW;
            }
            tagLayout.addView(textView);
            tagLayout.addView(view);
        }
        // The last, partly filled row is added after the loop; with an empty list this adds one
        // empty row.
        tagDataLayout.addView(tagLayout);
    }

    /**
     * isPublic comes from publicToggle's tag, and the list passed is the dialog's own
     * selectedTags.
     */
    public interface TagSelectionListener {
        void onSelectionConfirmed(List<String> selectedTags, boolean isPublic);
    }
}
