/*
 * Binds answer entries into swipeable rows showing the question text, the answer text, an optional
 * cover image, like and reply counts and an age text. Taps on the delete button and on the row
 * content are passed by bind-time position to the two listeners the host registers.
 */
package com.zalvatec.zalvatec.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.base.BaseRecyclerAdapter;
import com.zalvatec.zalvatec.base.BaseViewHolder;
import com.zalvatec.zalvatec.component.SwipeMenuView;
import com.zalvatec.zalvatec.entity.HomeAnswer;

public class AnswerAdapter extends BaseRecyclerAdapter<HomeAnswer> {
    private OnDeleteClickListener deleteListener;
    private OnItemClickListener2 clickListener;
    private Context context4;
    public AnswerAdapter(Context context) {
        super(context);
        this.context4 = context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.list_item_answer_swipe;
    }

    @Override
    public void bindItem(BaseViewHolder holder, final int position) {
        View content = holder.getView(R.id.swipe_content);
        TextView titleTv = holder.getView(R.id.title);
        TextView subTitleTv = holder.getView(R.id.subtitle);
        ImageView picIg = holder.getView(R.id.pic);
        TextView likeTxt = holder.getView(R.id.likeTv);
        TextView commentTxt = holder.getView(R.id.commontTv);
        TextView timeTv = holder.getView(R.id.timeTv);
        Button btnDelete = holder.getView(R.id.btnDelete);
        // Null entries are skipped, leaving whatever a recycled view last showed.
        HomeAnswer answer = getItems().get(position);
        if(answer != null){
            titleTv.setText(answer.ask_content);
            subTitleTv.setText(answer.content);
            // An empty or null cover hides the image view; otherwise Glide loads it, showing
            // default_img until it arrives. The GONE branch also resets recycled rows.
            if(!TextUtils.isEmpty(answer.cover)){
                picIg.setVisibility(View.VISIBLE);
                Glide.with(context4).load(answer.cover).placeholder(R.drawable.default_img).into(picIg);
            }else{
                picIg.setVisibility(View.GONE);
            }
            // Counts are concatenated with fixed labels, so like_count 12 yields "12" followed by
            // the label.
            likeTxt.setText(answer.like_count+"人赞");
            commentTxt.setText(answer.reply_count+"人评论");;
            timeTv.setText(answer.created_since);
        }
        ((SwipeMenuView) holder.itemView).setIos(false).setLeftSwipe(true);
        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The delete listener is optional; without one the tap does nothing.
                if (deleteListener != null)
                    deleteListener.onDeleteClick(position);
            }

        });
        // 为item添加点击事件
        content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Receives the bind-time position; the click listener must be set before a row is
                // tapped.
                clickListener.onItemClick(position);
            }
        });

    }

    public void setDeleteListener(OnDeleteClickListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    public interface OnDeleteClickListener {
        void onDeleteClick(int position);
    }

    public void setClickListener(OnItemClickListener2 clickListener) {
        this.clickListener = clickListener;
    }

    public interface OnItemClickListener2 {
        void onItemClick(int position);
    }
}
