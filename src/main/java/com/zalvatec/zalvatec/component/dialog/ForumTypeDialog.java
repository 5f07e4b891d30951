/*
 * Right-side panel listing forums in a RecyclerView through ForumTypeAdapter. Forum clicks go to
 * the listener set on the adapter. The clear button resets the adapter's selections and then
 * notifies the optional ClearListener. On the first show, the window is anchored right with a
 * width of the screen width minus dp_50 and full height.
 */
package com.zalvatec.zalvatec.component.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.entity.Forum;
import com.zalvatec.zalvatec.layoutmanager.MyLinearLayoutManager;
import com.zalvatec.zalvatec.util.AssetUtils;
import com.zalvatec.zalvatec.util.WindowUtils;

import java.util.List;

public class ForumTypeDialog extends Dialog implements View.OnClickListener {

    private List<Forum> forums;

    private View closeButton;
    private View clearButton;
    private RecyclerView forumList;
    private ForumTypeAdapter adapter;

    private boolean firstShow = true;
    private ClearListener clearListener;

    public ForumTypeDialog(Context context, List<Forum> forums) {
        super(context, android.R.style.Theme_Holo_Dialog_NoActionBar);
        this.forums = forums;
        View root = View.inflate(getContext(), R.layout.dialog_forum_type, null);
        this.closeButton = root.findViewById(R.id.btn_close);
        this.closeButton.setOnClickListener(this);
        this.clearButton = root.findViewById(R.id.btn_clear);
        this.clearButton.setOnClickListener(this);
        this.forumList = root.findViewById(R.id.recycler_view);
        forumList.setLayoutManager(new MyLinearLayoutManager(context));
        // The adapter exists from construction onward, so setOnForumClickListener can be called at
        // any time after the constructor.
        adapter = new ForumTypeAdapter(forums);
        forumList.setAdapter(adapter);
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
        // The width is recomputed from the current screen size each time this runs. For a 1080 px
        // screen and dp_50 = 150, it is 930 px.
        WindowUtils.setDialogStyle(getWindow(), Gravity.RIGHT, R.style.dialog_from_right_anim, WindowUtils.getScreenSize(getContext()).x - AssetUtils.getDimen(R.dimen.dp_50), ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_close:
                dismiss();
                break;
            case R.id.btn_clear:
                // Selections are cleared before the listener runs, so the listener sees the
                // emptied state.
                adapter.clearAllSelections();
                if (clearListener != null) {
                    clearListener.onClear();
                }
                break;
        }
    }

    public void setOnForumClickListener(ForumTypeAdapter.OnForumClickListener onForumClickListener) {
        adapter.setOnForumClickListener(onForumClickListener);
    }

    public void setClearListener(ClearListener clearListener) {
        this.clearListener = clearListener;
    }

    /**
     * Notified after the clear button has reset all selections.
     */
    public interface ClearListener {
        void onClear();
    }
}
