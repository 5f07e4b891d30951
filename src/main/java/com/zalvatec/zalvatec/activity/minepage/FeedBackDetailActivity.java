/*
 * Shows one feedback entry read-only: its type highlighted among the known types, plus contact,
 * time, text and a three-column image grid. Known types come from the cached app base data JSON.
 * The entry arrives as a Serializable intent extra under "feedback", the key FeedBackListActivity
 * uses. When the signed-in user is not the entry's author, a panel shows the author's name and
 * avatar. Users flagged as both customer service and admin can long-press that avatar to open a
 * one-to-one chat with the author, and tapping an image opens ImageBrowseActivity at that image.
 */
package com.zalvatec.zalvatec.activity.minepage;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.activity.im.chat.ChatActivity;
import com.zalvatec.zalvatec.adapter.FeedbackImgLstAdapter;
import com.zalvatec.zalvatec.adapter.FeedbackTypeAdapter;
import com.zalvatec.zalvatec.base.BaseActivity;
import com.zalvatec.zalvatec.component.imagebrowse.ImageBrowseActivity;
import com.zalvatec.zalvatec.data.AppPrefs;
import com.zalvatec.zalvatec.entity.AppBaseData;
import com.zalvatec.zalvatec.entity.CommObj;
import com.zalvatec.zalvatec.entity.FeedBack;
import com.zalvatec.zalvatec.entity.User;
import com.zalvatec.zalvatec.thirdwrap.glide.CircleCropTransformation;

import java.util.ArrayList;
import java.util.List;

public class FeedBackDetailActivity extends BaseActivity {

    @BindView(R.id.status) View status;
    @BindView(R.id.recycler_view) RecyclerView recyclerView;
    @BindView(R.id.phone) TextView phone;
    @BindView(R.id.time) TextView time;
    @BindView(R.id.content) TextView content;
    @BindView(R.id.imgLst) RecyclerView imgLst;
    @BindView(R.id.avatar) ImageView avatar;
    @BindView(R.id.name) TextView name;
    @BindView(R.id.kf_lin) LinearLayout kfLin;

    private List<CommObj> commTypes = new ArrayList<>();
    private FeedbackTypeAdapter typeAdapter;
    private FeedbackImgLstAdapter imgAdapter;
    private List<String> imagePaths = new ArrayList<>();
    private FeedBack feedBack;
    /**
     * Index into commTypes passed to FeedbackTypeAdapter; it stays 0 when no type name matches.
     */
    private int selectedType = 0;
    private AppBaseData appBaseData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_feedback_detail);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init() {
        super.init();
        setTitleHigh(status);
        String sAppbase = AppPrefs.getAppBaseCache();
        // If parsing gives null, commTypes stays empty and the type row shows nothing.
        appBaseData = new Gson().fromJson(sAppbase, new TypeToken<AppBaseData>(){}.getType());
        if(appBaseData != null){
            commTypes.clear();
            commTypes.addAll(appBaseData.feed_back_type_list);
        }
        Intent intent = getIntent();
        if(intent != null){
            feedBack = (FeedBack) intent.getSerializableExtra("feedback");
            imagePaths.clear();
            imagePaths.addAll(feedBack.image_list);
        }
        User user = AppPrefs.getLoginUser();
        // The panel shows only for a signed-in user viewing someone else's entry; a guest or the
        // author sees it hidden.
        if(user != null && user.id != feedBack.user_id){
            kfLin.setVisibility(View.VISIBLE);
            // An empty or null nickname shows the guest label instead.
            if(TextUtils.isEmpty(feedBack.user_nickname)){
                name.setText("游客");
            }else{
                name.setText(feedBack.user_nickname);
            }
            Glide.with(this).load(feedBack.user_avatar)
                    .transform(new CircleCropTransformation(this))
                    .placeholder(R.drawable.default_avatar_circle).into(avatar);
            // Both flags must equal 1; either one alone leaves the long press inactive.
            if(user.is_custom_service == 1 && user.is_admin == 1){
                avatar.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override public boolean onLongClick(View v) {
                        // The chat id is the author's id with a "user-" prefix, so user_id 42
                        // gives "user-42".
                        String uid = "user-" + feedBack.user_id;
                        ChatActivity.startC2CChatById(FeedBackDetailActivity.this, uid);
                        // Returning false leaves the long press unconsumed.
                        return false;
                    }
                });
            }
        }else{
            kfLin.setVisibility(View.GONE);
        }

        // There is no break, so the last matching name wins: with names A, B, B and type B,
        // selectedType ends as 2.
        for(int i = 0; i < commTypes.size(); i++){
            if(commTypes.get(i).name.equals(feedBack.type)){
                selectedType = i;
            }
        }

        LinearLayoutManager typeManager = new LinearLayoutManager(this);
        typeManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(typeManager);
        typeAdapter = new FeedbackTypeAdapter(commTypes, selectedType);
        recyclerView.setAdapter(typeAdapter);
        phone.setText(feedBack.contact);
        time.setText(feedBack.created_at);
        content.setText(feedBack.content);
        GridLayoutManager imgManager = new GridLayoutManager(this, 3);
        imgLst.setLayoutManager(imgManager);
        imgAdapter = new FeedbackImgLstAdapter(imagePaths);
        imgLst.setAdapter(imgAdapter);
        imgAdapter.setOnItemClickListener(new FeedbackImgLstAdapter.OnItemClickListener2() {
            @Override public void onItemClick(int position) {
                // Copied into an ArrayList because putStringArrayListExtra requires that type,
                // while imagePaths is declared as a List.
                ArrayList<String> imageBrowsePath = new ArrayList<>();
                for(int i = 0; i < imagePaths.size(); i++){
                    imageBrowsePath.add(imagePaths.get(i));
                }
                Intent intent = new Intent(FeedBackDetailActivity.this, ImageBrowseActivity.class);
                // The tapped index tells the browser which image to show first.
                intent.putExtra("position", position);
                intent.putStringArrayListExtra("imagePath", imageBrowsePath);
                startActivity(intent);
            }
        });
    }
}
