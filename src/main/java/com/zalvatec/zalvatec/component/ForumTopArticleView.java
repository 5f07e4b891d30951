/*
 * A tappable frame that inflates a one-row layout showing a forum article's subject. A tap passes
 * the article to the registered listener and then logs an analytics event through MobclickAgent
 * with the article id. When no listener is set, a tap does nothing and no event is logged.
 */
package com.zalvatec.zalvatec.component;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.entity.ForumArticle;

import java.util.HashMap;

public class ForumTopArticleView extends FrameLayout implements View.OnClickListener {
    private ForumArticle article;
    private Context context;

    private ForumTopArticleView.OnTopArticleClickListener topArticleClickListener; // Our handler for click events

    public interface OnTopArticleClickListener {
        void onArticleClick(ForumArticle article);
    }
    public ForumTopArticleView(Context context, ForumArticle forumArticle) {
        super(context);
        this.context = context;
        this.article = forumArticle;
        initView();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot true puts the row straight into this frame, which is what lets findViewById
        // below find top_title.
        inflater.inflate(R.layout.item_forum_top, this, true);

        TextView titleView = (TextView)findViewById(R.id.top_title);
        // With a null article the title keeps whatever text the layout gives it.
        if (this.article != null)
            titleView.setText(this.article.subject);

        this.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (this.topArticleClickListener != null) {
            this.topArticleClickListener.onArticleClick(this.article);

            HashMap<String, String> map = new HashMap<>();
            if (this.article != null) {
                // The id is turned into a string because the map holds only strings.
                map.put("sideId", ""+this.article.id);
            }
            // The event id comes from a string resource; the map is empty when the article is
            // null.
            MobclickAgent.onEvent(context, getResources().getString(R.string.forum_top_item), map);
        }
    }

    public void setOnTopArticleClickListener(ForumTopArticleView.OnTopArticleClickListener listener) {
        this.topArticleClickListener = listener;
    }
}
