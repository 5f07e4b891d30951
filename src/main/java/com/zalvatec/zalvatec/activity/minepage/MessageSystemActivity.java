/*
 * Shows one system message about a violation: the sender's avatar and nickname, the text content,
 * the violation type and details, and a three-column grid of violation images. The message either
 * arrives whole as a serializable intent extra or, failing that, is fetched by its id through the
 * API client. In both cases the same method copies it into the bound views. Tapping a grid image
 * opens the image browser at that image's index with the full URL list.
 */
package com.zalvatec.zalvatec.activity.minepage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.zalvatec.zalvatec.MyApplication;
import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.base.BaseActivity;
import com.zalvatec.zalvatec.component.imagebrowse.ImageBrowseActivity;
import com.zalvatec.zalvatec.data.YataoApiClient;
import com.zalvatec.zalvatec.data.HttpSubscriber;
import com.zalvatec.zalvatec.entity.Message;
import com.zalvatec.zalvatec.util.AssetUtils;

public class MessageSystemActivity extends BaseActivity {
    @BindView(R.id.status)
    View status;
    @BindView(R.id.avatar)
    ImageView avatar;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.titleCotent)
    TextView titleCotent;
    @BindView(R.id.illegalTitle)
    TextView illegal;
    @BindView(R.id.illegalContent)
    TextView illegalContent;
    @BindView(R.id.gl_imgs)
    GridLayout glImgs;

    /**
     * Stays null until an intent extra supplies it or the detail request succeeds; the
     * view-filling method and the image click handlers read it.
     */
    private Message message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set and views are bound before super.onCreate, so the bound fields already
        // exist when the base class's creation code runs.
        setContentView(R.layout.activity_system_detail);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init() {
        super.init();
        setTitleHigh(status);
        Intent intent = getIntent();
        if (intent != null) {
            message = (Message) intent.getSerializableExtra("message");
            if (message != null) {
                noteFragmentStateNotSaved();
            } else {
                // Without a full message, this falls back to the id extra and loads the message
                // over the network; the screen stays empty until that request succeeds.
                String message_id = intent.getStringExtra("message_id");
                loadMessage(message_id);
            }
        }
    }

    private void loadMessage(String message_id) {
        YataoApiClient.getInstance().getMessageDetail(message_id, new HttpSubscriber<Message>() {
            @Override
            protected void onFailure(String msg) {
                showToast(msg);
            }

            @Override
            protected void onSuccess(Message item, String message) {
                // A successful response with no body leaves the screen unfilled.
                if(item != null){
                    MessageSystemActivity.this.message = item;
                    noteFragmentStateNotSaved();
                }
            }

            @Override
            protected void onException(Throwable t) {
                showToast(R.string.request_error);
            }

            @Override
            protected void onUnauthorized(String message) {
                showToast(message);
            }
        });
    }

    private void noteFragmentStateNotSaved() {
        // Avatar and nickname are skipped when the message has no user; the text fields are set
        // either way.
        if(message.user != null) {
            Glide.with(this).load(message.user.avatar).placeholder(R.drawable.default_avatar_circle).into(avatar);
            name.setText(message.user.nickname);
        }
        titleCotent.setText(message.content);
        illegal.setText(message.violations_type);
        illegalContent.setText(message.violations_content);

        // One image view is added per URL; a null list leaves the grid empty.
        if(message.violations_image_url_list != null) {
            int listSize = message.violations_image_url_list.size();
            for (int i = 0; i < listSize; i++) {
                ImageView iv_img = createImageView(i);
                glImgs.addView(iv_img);
            }
        }
    }


    private ImageView createImageView(final int index) {
        ImageView iv_img = new ImageView(this);
        iv_img.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Cell size is the screen width minus the avatar size and three side margins, then minus
        // 20 more, split three ways. For example, a 620 px remainder gives (620-20)/3 = 200 px
        // squares, each with 10 px padding.
        int mLayoutWidth = MyApplication.getInstance().getScreenWidth()- AssetUtils.getDimen(R.dimen.talk_avatar_size)-AssetUtils.getDimen(R.dimen.left_right_margin)*3;
        glImgs.setColumnCount(3);
        int size = (mLayoutWidth-20)/3;
        Glide.with(this).load(message.violations_image_url_list.get(index)).placeholder(R.drawable.default_img).into(iv_img);
        iv_img.setLayoutParams(new ViewGroup.LayoutParams(size, size));
        iv_img.setPadding(10, 10, 10, 10);
        iv_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (message.violations_image_url_list != null) {
                    Intent intent2 = new Intent(MessageSystemActivity.this, ImageBrowseActivity.class);
                    // The index captured when this view was built tells the browser which image to
                    // show first.
                    intent2.putExtra("position", index);
                    intent2.putStringArrayListExtra("imagePath", message.violations_image_url_list);
                    startActivity(intent2);
                }
            }
        });
        return iv_img;
    }
}
