/*
 * Right-side panel that lists forums as tags in a flow layout, sized so that three tags fit on
 * each row. tagWidth, the screen width minus dp_50, is both the window width set on the first show
 * and the base for each tag's width. Tag clicks go to whatever listener the caller passes to
 * setOnTagClickListener; close only dismisses the panel.
 */
package com.zalvatec.zalvatec.component.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.entity.Forum;
import com.zalvatec.zalvatec.util.AssetUtils;
import com.zalvatec.zalvatec.util.WindowUtils;
import com.zalvatec.zalvatec.util.WindowUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

public class ForumTagDialog extends Dialog implements View.OnClickListener {

    private List<Forum> forums;

    private View closeButton;
    private TagFlowLayout tagLayout;
    private TagAdapter tagAdapter;
    private boolean firstShow = true;
    /**
     * Width of the panel window in pixels. It is reused by applyRightAnimation so the tags and the
     * window agree.
     */
    private int tagWidth;

    public ForumTagDialog(Context context, List<Forum> forums) {
        super(context, android.R.style.Theme_Holo_Dialog_NoActionBar);
        this.forums = forums;
        View root = View.inflate(getContext(), R.layout.dialog_forum_type_for_add, null);
        this.closeButton = root.findViewById(R.id.btn_close);
        this.closeButton.setOnClickListener(this);
        this.tagLayout = root.findViewById(R.id.tag_list);
        tagWidth = WindowUtils.getScreenSize(getContext()).x - AssetUtils.getDimen(R.dimen.dp_50);
        // Subtracts four dp_5 gaps and two side margins, then splits the rest into three, using
        // integer division. For example, with a 1080 px screen, dp_50 = 150, dp_5 = 15 and margin
        // = 45: tagWidth = 930 and itemWidth = (930 - 60 - 90) / 3 = 260.
        final int itemWidth = (tagWidth - 4 * AssetUtils.getDimen(R.dimen.dp_5) - 2 * AssetUtils.getDimen(R.dimen.left_right_margin)) / 3;
        tagAdapter = new TagAdapter<Forum>(forums) {
            @Override
            public View getView(FlowLayout row, int position, Forum forum) {
                // Inflated against tagLayout without attaching, so the view gets layout params
                // whose width can be overridden below.
                TextView rootView = (TextView) LayoutInflater.from(row.getContext()).inflate(R.layout.item_tag_forum, tagLayout, false);
                rootView.setText(forum.name);
                ViewGroup.LayoutParams layoutParams = rootView.getLayoutParams();
                layoutParams.width = itemWidth;
                rootView.setLayoutParams(layoutParams);
                return rootView;
            }
        };
        tagLayout.setAdapter(tagAdapter);
        setContentView(root);
    }

    @Override
    public void show() {
        super.show();
        if (firstShow) {
            applyRightAnimation();
            firstShow = false;
        }
    }

    public void applyRightAnimation() {
        // The window is anchored right with a width of tagWidth and full height.
        WindowUtils.setDialogStyle(getWindow(), Gravity.RIGHT, R.style.dialog_from_right_anim, tagWidth, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_close:
                dismiss();
                break;
        }
    }

    /**
     * Hands the listener straight to the flow layout, so positions it reports index into the
     * forums list given to the constructor.
     */
    public void setOnTagClickListener(TagFlowLayout.OnTagClickListener listener) {
        tagLayout.setOnTagClickListener(listener);
    }
}
