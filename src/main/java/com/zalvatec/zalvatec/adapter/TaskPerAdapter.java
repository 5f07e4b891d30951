/*
 * Shows daily tasks in a RecyclerView with an icon, title, progress, point reward and unit, plus a
 * button whose state depends on is_complete. Taps on an unfinished task's button go to the
 * TaskClickListener stored through setListener, together with the task and its bound position. The
 * click handler reads the listener field when tapped, so a listener must be set before any such
 * tap.
 */
package com.zalvatec.zalvatec.adapter;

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
import com.zalvatec.zalvatec.entity.TaskPerDay;

import java.util.List;

public class TaskPerAdapter extends RecyclerView.Adapter {

    private List<TaskPerDay> tasks;

    /**
     * Null until setListener is called.
     */
    private TaskClickListener listener;

    public TaskPerAdapter(List<TaskPerDay> tasks) {
        this.tasks = tasks;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.task_per_adapter, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only positions below getItemCount reach this, so tasks is non-null here.
        final TaskPerDay task = tasks.get(position);
        if (holder instanceof ItemViewHolder) {
            ((ItemViewHolder) holder).bind(task, position);
        }
    }

    @Override
    public int getItemCount() {
        return tasks != null ? tasks.size() : 0;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.taskIg)
        ImageView taskIg;
        @BindView(R.id.taskContent)
        TextView taskContent;
        @BindView(R.id.completeNum)
        TextView completeNum;
        @BindView(R.id.taskItemNum)
        TextView taskItemNum;
        @BindView(R.id.taskIntergration)
        TextView taskIntergration;
        @BindView(R.id.measureWord)
        TextView measureWord;
        @BindView(R.id.toComplete)
        TextView toComplete;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(final TaskPerDay task, final int position) {
            if (null != task) {
                //icon
                Glide.with(itemView.getContext()).load(task.icon)
                        .placeholder(R.drawable.default_avatar_circle).into(taskIg);
                //任务内容
                taskContent.setText(task.title);
                completeNum.setText(task.complete_num + "");
                // Progress is split over two views: complete_num 2 with limit 5 shows "2" and then
                // "/5)".
                taskItemNum.setText("/" + task.limit + ")");
                //积分
                String pointStr = task.point+"";
                // Only a textual form with a decimal point is passed to formatPoint; a
                // whole-number point value is shown as is.
                if (pointStr.contains(".")) {
                    pointStr = formatPoint( task.point+"");
                }
                taskIntergration.setText("+" + pointStr);
                measureWord.setText("/" + task.unit);
                // is_complete == 1 gives the grey "已完成" (done) state and clears the click listener
                // here; any other value shows "去完成" (go do it).
                if (1 == task.is_complete) {
                    toComplete.setBackgroundResource(R.drawable.bg_c4c4c4_100);
                    toComplete.setText("已完成");
                    // Removing the handler matters because the holder may be recycled from a row
                    // that still had one.
                    toComplete.setOnClickListener(null);
                } else {
                    toComplete.setBackgroundResource(R.drawable.bg_5ee1d0_8bf2d4_100);
                    toComplete.setText("去完成");
                    toComplete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The position is the one captured at bind time, not read again at
                            // click time.
                            listener.onTaskClick(task, position);
                        }
                    });
                }
            }
        }
    }

    /**数字格式化**/
    private String formatPoint(String pointStr) {
        // The dot is escaped because split takes a regex; the caller guarantees a dot exists, so
        // split[1] is present.
        String[] split = pointStr.split("\\.");
        // Only an exact "0" fraction is dropped: "10.0" becomes "10", while "10.5" and "10.00"
        // come back unchanged.
        if (split[1].equals("0")) {
            return split[0];
        } else {
            return pointStr;
        }
    }

    /**
     * Replacing the listener affects existing rows too, because their click handlers read this
     * field when tapped.
     */
    public void setListener(TaskClickListener listener) {
        this.listener = listener;
    }

    public interface TaskClickListener {
        void onTaskClick(TaskPerDay task, int position);
    }
}
