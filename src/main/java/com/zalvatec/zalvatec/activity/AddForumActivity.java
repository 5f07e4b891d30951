/*
 * Lets the user compose and publish a forum thread: a title, body text, a board, topic tags and at
 * least one photo. Boards come from the cache or the server and are flattened into allForums;
 * three of them are shown as tappable tags, and ForumTagDialog can swap in any other board. When
 * Publish is tapped, the input is validated and the photos are sent through OssUploader; its
 * listener callbacks show progress, and onComplete2 hands the uploaded URLs to submitArticle,
 * which posts the thread. rightTextView stays disabled while a publish attempt is under way. If
 * the screen is destroyed before a successful publish, onDestroy saves a draft that initForumData
 * offers to reload next time.
 */
package com.zalvatec.zalvatec.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.activity.guide.AddTalkGuideActivity;
import com.zalvatec.zalvatec.adapter.PhotoAdapter;
import com.zalvatec.zalvatec.base.BaseActivity;
import com.zalvatec.zalvatec.component.TitleView;
import com.zalvatec.zalvatec.component.dialog.CommonBackDialog;
import com.zalvatec.zalvatec.component.dialog.ForumTagDialog;
import com.zalvatec.zalvatec.component.dialog.TopicTagDialog;
import com.zalvatec.zalvatec.data.AppPrefs;
import com.zalvatec.zalvatec.data.DataCache;
import com.zalvatec.zalvatec.data.HttpSubscriber;
import com.zalvatec.zalvatec.data.TokenHolder;
import com.zalvatec.zalvatec.data.UrlConstants;
import com.zalvatec.zalvatec.data.YataoApiClient;
import com.zalvatec.zalvatec.entity.AppBaseData;
import com.zalvatec.zalvatec.entity.Forum;
import com.zalvatec.zalvatec.entity.ForumArticle;
import com.zalvatec.zalvatec.event.DividerHolder;
import com.zalvatec.zalvatec.event.ReplyHolder;
import com.zalvatec.zalvatec.thirdwrap.picker.ImagePicker;
import com.zalvatec.zalvatec.thirdwrap.upload.OssUploader;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class AddForumActivity extends BaseActivity implements View.OnClickListener, OssUploader.UploadListener {

    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.btn_tag)
    View btnTag;
    @BindView(R.id.forum_title)
    EditText title;
    @BindView(R.id.content)
    EditText content;
    /**
     * A new dialog is built each time the add-topic row is tapped, so it always starts from the
     * current tagList.
     */
    private TopicTagDialog tagDialog;
    @BindView(R.id.btn_add_photo)
    View btnAddPhoto;
    /**
     * Board the thread is posted to. It stays null until the user taps a board tag or picks one in
     * the dialog, and publishing is refused while it is null.
     */
    private Forum selectedForum;
    @BindView(R.id.img_list)
    RecyclerView imgListView;

    private TextView rightTextView;

    /**
     * Column count of the photo grid, also used in onActivityResult to compute how tall the grid
     * must be.
     */
    private final int spanCount = 4;
    private PhotoAdapter photoAdapter;
    private OssUploader imageUploader;
    /**
     * photoAdapter holds this same list, so it is always changed in place (clear/addAll) and never
     * reassigned.
     */
    private List<String> imagePaths = new ArrayList<String>();

    @BindView(R.id.addTagLin)
    LinearLayout addTagLin;
    @BindView(R.id.rule)
    TextView rule;
    @BindView(R.id.agreeIg)
    ImageView agreeIg;
    @BindView(R.id.isAgreeRuleLin)
    LinearLayout isAgreeRuleLin;
    @BindView(R.id.tag_list)
    TagFlowLayout tags;
    @BindView(R.id.chooseFlowLyaout)
    TagFlowLayout chooseFlowLyaout;
    /**
     * Flattened board list: each top-level board followed by its children. ForumTagDialog shows
     * it, and its positions index into it.
     */
    private List<Forum> allForums;
    /**
     * The boards shown as tags; the tag click listener indexes into this list by position.
     */
    private List<Forum> selectedForums;
    private TagAdapter<Forum> forumTagAdapter;
    private TagAdapter tagAdapter;
    /**
     * When 1, at least one topic tag is required to publish. Defaults to 1 and is overwritten from
     * the cached app base data.
     */
    private int threadForceTag = 1;
    /**
     * Topic tags chosen for the thread; backs tagAdapter and is written into both the request and
     * the draft.
     */
    private List<String> tagList = new ArrayList<>();
    private ForumTagDialog forumDialog;
    private Context context = this;
    /**
     * Set only on a successful publish, so that onDestroy does not store a draft of an article
     * that was already posted.
     */
    private boolean published = false;
    /**
     * Created with the activity on its thread; used to delay hiding the loading dialog after an
     * upload failure.
     */
    private Handler handler = new Handler();

    @BindView(R.id.status)
    View status;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Layout inflation and view binding happen before super.onCreate, so the bound fields are
        // already set for anything the base class runs there.
        setContentView(R.layout.activity_add_forum);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init() {
        super.init();

        // Runs before the photo grid is set up; it fills the board tags, builds the topic adapter
        // and may open the guide and draft dialogs.
        initForumData();

        //清空图片选择库中的静态图片列表
        com.yuyh.library.imgsel.common.Constant.imageList.clear();
        ButterKnife.bind(this);
        //图片相关
        imgListView.setLayoutManager(new GridLayoutManager(this, spanCount) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        //list传入到adapter中
        photoAdapter = new PhotoAdapter(imagePaths);

        imgListView.setAdapter(photoAdapter);

        // The isConsult extra only changes the title text; the rest of the flow is the same.
        boolean isConsult = getIntent().getBooleanExtra("isConsult", false);
        if (isConsult) {
            titleView.setTitle("咨询");
        }

        // The title bar's right-hand text acts as the Publish button; its id is handled in
        // onClick.
        rightTextView = (TextView) titleView.findViewById(R.id.righttv);

        btnAddPhoto.setOnClickListener(this);
        btnTag.setOnClickListener(this);
        rightTextView.setOnClickListener(this);
        addTagLin.setOnClickListener(this);

        rule.setOnClickListener(this);
        isAgreeRuleLin.setOnClickListener(this);
        // The agreement row keeps its checked state as a Boolean view tag. It starts true, is
        // toggled in onClick and is checked before publishing.
        isAgreeRuleLin.setTag(true);

        // The uploader is a shared singleton. This activity registers as its listener here and
        // clears that in onDestroy, so callbacks stop reaching a destroyed screen.
        imageUploader = OssUploader.getInstance();
        imageUploader.setListener(this);

        setTitleHigh(status);

        // Requests the runtime permissions at start; a denial or never-ask-again closes the
        // screen.
        initPermissions();
    }

    private void initForumData() {
        allForums = new ArrayList<>();
        selectedForums = new ArrayList<>();

        // With no cached boards, the tag list is filled later by loadForumsFromServer. Otherwise
        // the cache is flattened right here.
        List<Forum> forums = DataCache.getInstance().getForums();
        if (null == forums || forums.size() == 0) { //如果内存没有缓存，联网获取
            loadForumsFromServer();
        } else {
            // Flattening example: cache [A{children: 全部, A1, A2}, B] gives allForums [A, A1, A2,
            // B].
            for (Forum forum : forums) {
                allForums.add(forum);
                if (null != forum.children) {
                    List<Forum> forumList = forum.children;
                    // A leading child named 全部 is skipped; subList is a view over the remaining
                    // children.
                    if (null != forumList && forumList.size() > 0 && forumList.get(0).name.equals("全部")) {
                        forumList = forumList.subList(1, forumList.size());
                    }
                    allForums.addAll(forumList);
                }

            }
            // The first three flattened entries become the visible board tags; in the example
            // above, A, A1 and A2.
            for (int i = 0; i < 3; i++) {
                Forum f = allForums.get(i);
                selectedForums.add(f);

            }

            forumTagAdapter = new TagAdapter<Forum>(selectedForums) {
                @Override
                public View getView(FlowLayout parent, int position, Forum forum) {
                    TextView tv = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tag_forum_for_add, tags, false);
                    tv.setText(forum.name);
                    return tv;
                }

            };

            tags.setAdapter(forumTagAdapter);

            tags.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    // A visible tag maps to its board by position in selectedForums, not in
                    // allForums.
                    selectedForum = selectedForums.get(position);
                    return false;
                }
            });
        }

        // Topic chips show each tag with a trailing space and a close icon; tapping a chip removes
        // that tag.
        tagAdapter = new TagAdapter<String>(tagList) {
            @Override
            public View getView(FlowLayout parent, int position, String tag) {
                TextView tv = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tag_common, chooseFlowLyaout, false);
                tv.setText(tag + " ");
                tv.setBackgroundResource(R.drawable.bg_choose_tag);
                tv.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.drawable.shuohsuo_tag_ico_close), null);
                tv.setTextSize(14);
                tv.setTextColor(Color.parseColor("#36d5b5"));
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // trim removes the space added when the chip was drawn, so "travel "
                        // matches "travel". Only the first equal entry is removed, then the chips
                        // are redrawn.
                        String text = ((TextView) v).getText().toString().trim();
                        for (int j = 0; j < tagList.size(); j++) {
                            if (tagList.get(j).equals(text)) {
                                tagList.remove(j);
                                break;
                            }
                        }
                        tagAdapter.notifyDataChanged();
                    }
                });
                return tv;
            }
        };
        chooseFlowLyaout.setAdapter(tagAdapter);

        String appBaseCache = AppPrefs.getAppBaseCache();
        Gson gson = new Gson();
        // The cached app base JSON may parse to null, in which case threadForceTag keeps its
        // default of 1.
        AppBaseData appBaseData = gson.fromJson(appBaseCache, new TypeToken<AppBaseData>() {
        }.getType());

        if (null != appBaseData) {
            threadForceTag = appBaseData.thread_force_tag;
        }

        // On the user's first thread, the guide screen opens on top of this one.
        if (AppPrefs.isFirstThread()) {
            Intent intent = new Intent();
            intent.putExtra("type", "thread");
            intent.setClass(this, AddTalkGuideActivity.class);
            startActivity(intent);
        }

        final String addThreadCache = AppPrefs.getAddThreadCache();
        // A stored draft triggers a confirm dialog: confirm loads it into the fields, and give-up
        // deletes it.
        if (!TextUtils.isEmpty(addThreadCache)) {
            final CommonBackDialog dialog = new CommonBackDialog(this, "载入", "是否载入最近一次草稿数据!", "取消", "确定");
            dialog.setOnSaveListener(new CommonBackDialog.OnSaveListener() {
                @Override
                public void onSave() {
                    Gson gson = new Gson();
                    ForumArticle forumArticle = gson.fromJson(addThreadCache, new TypeToken<ForumArticle>() {
                    }.getType());
                    if (null != forumArticle) {
                        content.setText(forumArticle.content);
                        title.setText(forumArticle.subject);
                        // tagList is replaced by the draft's list object, so a new adapter must be
                        // built and set; the old one still points at the previous list. The chip
                        // click handlers read the field, so they act on the new list.
                        tagList = forumArticle.tag_list;
                        tagAdapter = new TagAdapter<String>(tagList) {
                            @Override
                            public View getView(FlowLayout parent, int position, String tag) {
                                TextView tv = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tag_common, chooseFlowLyaout, false);
                                tv.setText(tag + " ");
                                tv.setBackgroundResource(R.drawable.bg_choose_tag);
                                tv.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.shuohsuo_tag_ico_close), null);
                                tv.setTextSize(14);
                                tv.setTextColor(Color.parseColor("#36d5b5"));
                                tv.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        String text = ((TextView) v).getText().toString().trim();
                                        for (int j = 0; j < tagList.size(); j++) {
                                            if (tagList.get(j).equals(text)) {
                                                tagList.remove(j);
                                                break;
                                            }
                                        }
                                        tagAdapter.notifyDataChanged();
                                    }
                                });
                                return tv;
                            }
                        };
                        chooseFlowLyaout.setAdapter(tagAdapter);
                    }
                    dialog.dismiss();
                }
            });
            dialog.setOnGiveUpListener(new CommonBackDialog.OnGiveUpListener() {
                @Override
                public void onGiveUp() {
                    // Clearing the cache keeps the prompt from appearing again on the next visit.
                    AppPrefs.setAddThreadCache("");
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    private void loadForumsFromServer() {
        // Used only when the cache is empty. On success it runs the same flattening and
        // first-three selection as the cache path, then attaches the board tag adapter.
        YataoApiClient.getInstance().getForums(new HttpSubscriber<List<Forum>>() {
            @Override
            protected void onUnauthorized(String message) {
                // An unauthorized response sends the user to login; this screen stays in the back
                // stack.
                Intent intent = new Intent(AddForumActivity.this, LoginActivity.class);
                startActivity(intent);
            }

            @Override
            protected void onFailure(String errorMsg) {
                showToast(errorMsg);
            }

            @Override
            protected void onException(Throwable e) {
                showToast(R.string.request_error);
            }

            @Override
            protected void onSuccess(List<Forum> result, String message) {
                // Clears allForums before refilling it; allForums is the same list object that
                // ForumTagDialog is built over.
                allForums.clear();
                if (null != result) {
                    for (Forum forum : result) {
                        allForums.add(forum);
                        if (null != forum.children) {
                            List<Forum> forumList = forum.children;
                            if (forumList.size() > 0 && forumList.get(0).name.equals("全部")) {
                                forumList = forumList.subList(1, forumList.size());
                            }
                            allForums.addAll(forumList);
                        }

                    }

                    //默认加载前3条
                    for (int i = 0; i < 3; i++) {
                        Forum f = allForums.get(i);
                        selectedForums.add(f);

                    }

                    forumTagAdapter = new TagAdapter<Forum>(selectedForums) {
                        @Override
                        public View getView(FlowLayout parent, int position, Forum forum) {
                            TextView tv = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tag_forum_for_add, tags, false);
                            tv.setText(forum.name);
                            return tv;
                        }

                    };
                    tags.setAdapter(forumTagAdapter); //要在allForums 添加数据后执行
                    tags.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                        @Override
                        public boolean onTagClick(View view, int position, FlowLayout parent) {
                            selectedForum = selectedForums.get(position);
                            return false;
                        }
                    });
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Handles the add-photo, board, add-topic, agreement, terms and publish taps.
        switch (v.getId()) {
            case R.id.btn_add_photo:
                ImagePicker.pickImagesDefault(this);
                break;
            case R.id.btn_tag:
                showForumDialog();
                break;
            case R.id.addTagLin:
                // The dialog gets the current tags; on confirm, tagList is refilled in place so
                // tagAdapter keeps the same list reference.
                tagDialog = new TopicTagDialog(this, tagList, true, "gone", "thread");
                tagDialog.setListener(new com.zalvatec.zalvatec.component.dialog.TopicTagDialog.TagSelectionListener() {
                    @Override
                    public void onSelectionConfirmed(List<String> list, boolean b) {
                        tagList.clear();
                        tagList.addAll(list);
                        tagAdapter.notifyDataChanged();
                    }
                });
                tagDialog.show();
                break;

            case R.id.isAgreeRuleLin:
                // Flips the Boolean tag and swaps the tick icon between active and gray.
                boolean b = (Boolean) v.getTag();
                if (b) {
                    isAgreeRuleLin.setTag(false);
                    agreeIg.setImageResource(R.drawable.ico_tick_gray);
                } else {
                    isAgreeRuleLin.setTag(true);
                    agreeIg.setImageResource(R.drawable.ico_tick_act);
                }
                break;
            case R.id.rule: //服务条款
                // Opens the terms of service page in WebviewActivity with sharing turned off.
                Intent intent = new Intent(this, WebviewActivity.class);
                intent.putExtra("url", UrlConstants.termsOfServiceUrl);
                intent.putExtra("article_title", "服务条款");
                intent.putExtra("isShare", false);
                startActivity(intent);

                break;
            case R.id.righttv:
                // Disabled at once to block double taps. Each failed check below re-enables it;
                // after a valid tap it stays disabled until the upload fails or the submit request
                // finishes.
                rightTextView.setEnabled(false);

                // A logged-out user is sent to login without running any other check.
                if (AppPrefs.getLoginUser() == null) {
                    rightTextView.setEnabled(true);
                    startActivity(new Intent(this, LoginActivity.class));


                } else {
                    if (!(Boolean) isAgreeRuleLin.getTag()) {
                        showToast("请同意服务条款。");
                        rightTextView.setEnabled(true);
                        return;
                    }

                    if (TextUtils.isEmpty(title.getText().toString())) {
                        showToast("标题不能为空。");
                        rightTextView.setEnabled(true);
                        return;
                    }

                    if (selectedForum == null) {
                        showToast("请选择版块。");
                        rightTextView.setEnabled(true);
                        return;
                    }

                    if (TextUtils.isEmpty(content.getText().toString())) {
                        showToast("内容不能为空。");
                        rightTextView.setEnabled(true);
                        return;
                    }

                    if (imagePaths.size() == 0) {
                        showToast("相片不能为空。");
                        rightTextView.setEnabled(true);
                        return;
                    }

                    // A topic tag is required only when threadForceTag is 1.
                    if (threadForceTag == 1 && tagList.size() == 0) {
                        showToast("话题不能为空。");
                        rightTextView.setEnabled(true);
                        return;
                    }
                    showLoadingDialog("开始发布...");
                    if (imagePaths.size() > 0) {
                        // With three photos the label reads "上传图片 0/3...", replacing the first
                        // message.
                        showLoadingDialog("上传图片 0/" + imagePaths.size() + "...");
                    }
                    // Uploads all selected paths under "forum", passing the two numeric arguments
                    // as given. Progress arrives in onProgress2, and success in onComplete2, which
                    // then submits.
                    OssUploader.getInstance().upload("forum", imagePaths, 2160, 2160);
                }
                break;
        }
    }

    private void showForumDialog() {
        // The dialog is built once over allForums and reused. Its click handler maps a position in
        // allForums to a board.
        if (forumDialog == null) {
            forumDialog = new com.zalvatec.zalvatec.component.dialog.ForumTagDialog(this, allForums);
            forumDialog.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    selectedForum = allForums.get(position);
                    // A board that is already visible just gets its tag highlighted at its index
                    // in selectedForums.
                    if (selectedForums.contains(selectedForum)) { //所选板块已在显示的板块中
                        int tagposition = selectedForums.indexOf(selectedForum);
                        HashSet<Integer> selectpos = new HashSet<>();
                        selectpos.add(tagposition);
                        forumTagAdapter.setSelectedList(selectpos);
                    } else { //用户选择了 前几个板块之外的选项
                        // Otherwise the last visible tag is dropped and the chosen board goes
                        // first, keeping three tags. For example, [A, A1, A2] plus picking B gives
                        // [B, A, A1], with index 0 highlighted.
                        selectedForums.remove(selectedForums.size() - 1);//先移除最后一个
                        selectedForums.add(0, selectedForum);//把所选板块加入到头部
                        HashSet<Integer> selectpos = new HashSet<>();
                        selectpos.add(0);
                        forumTagAdapter.setSelectedList(selectpos);
                    }
                    forumDialog.dismiss();
                    return false;
                }
            });
        }
        forumDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful picker result with data replaces the selection. The new paths
        // overwrite the old ones instead of being appended.
        if (requestCode == ImagePicker.requestCode && resultCode == RESULT_OK && data != null) {
            ArrayList<String> pathList = data.getStringArrayListExtra("result");
            imagePaths.clear();
            if (pathList != null) {
                imagePaths.addAll(pathList);
            }
            photoAdapter.notifyDataSetChanged();

            // Sets the grid height to whole rows. For example, a width of 1080 gives 270 per cell,
            // so 5 images (two rows) give a height of 540. Over 12 images, the height is left
            // unchanged.
            int itemWidth = imgListView.getWidth() / spanCount;

            if (imagePaths.size() <= spanCount) {
                imgListView.getLayoutParams().height = itemWidth;
            } else if (imagePaths.size() <= spanCount * 2) {
                imgListView.getLayoutParams().height = itemWidth * 2;
            } else if (imagePaths.size() <= spanCount * 3) {
                imgListView.getLayoutParams().height = itemWidth * 3;
            }
        }

    }


    @Override
    public void onProgress2(int now, int max) {
        // Replaces the loading text with the running count, for example "上传图片 2/3...".
        showLoadingDialog("上传图片 " + now + "/" + max + "...");
    }

    @Override
    public void onFailure2(int index, int maxLen) {
        // Shows which image failed, then after 500 ms hides the dialog and re-enables Publish so
        // the user can retry.
        showLoadingDialog("上传第" + index + "个图片失败。");

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                rightTextView.setEnabled(true);
            }
        }, 500);

    }

    /**
     * @param images 上传成功后的图片地址, 提交时以逗号拼接为 image_urls
     */
    @Override
    public void onComplete2(List<String> images) {
        // The success text is shown only when URLs came back, but the article is submitted in
        // either case.
        if (images != null && images.size() > 0) {
            showLoadingDialog("上传图片成功。");
        }

        submitArticle(images);
    }

    @Override
    public void onError() {
        // On an upload error, the dialog is hidden and Publish is re-enabled; nothing is
        // submitted.
        dismissLoadingDialog();
        rightTextView.setEnabled(true);
        showToast("上传图片失败");
    }

    /**
     * Builds the form body from the fields, selectedForum, the uploaded URLs and tagList, then
     * posts it. Relies on selectedForum being non-null, which the publish checks ensure.
     */
    private void submitArticle(List<String> images) {
        String title_str = title.getText().toString();
        String content_str = content.getText().toString();

        // Joins with commas and no trailing comma, because a separator is added only while c is
        // below length - 1; ["u1","u2","u3"] becomes "u1,u2,u3".
        StringBuffer imgsb = new StringBuffer();
        if (images != null && images.size() > 0) {
            int c = 0;
            int length = images.size();
            for (String path : images) {
                imgsb.append(path);
                if (c < length - 1)
                    imgsb.append(",");
                c++;
            }
        }
        StringBuffer tagsb = new StringBuffer();
        // Tags are joined the same way; an empty tagList gives an empty tag_list value.
        for (int i = 0; i < tagList.size(); i++) {
            tagsb.append(tagList.get(i));
            if (i != tagList.size() - 1) {
                tagsb.append(",");
            }
        }
        Map<String, String> bodyKeys = new HashMap<String, String>();
        bodyKeys.put("forum_id", selectedForum.id + "");
        bodyKeys.put("title", title_str);
        bodyKeys.put("message", content_str);
        bodyKeys.put("image_urls", imgsb.toString());
        bodyKeys.put("tag_list", tagsb.toString());
        // The value from TokenHolder.getToken is sent as "city", but only when it is non-empty.
        String city = TokenHolder.getToken();
        if (!TextUtils.isEmpty(city)) {
            bodyKeys.put("city", city);
        }

        YataoApiClient.getInstance().publishArticle(bodyKeys, new HttpSubscriber<ForumArticle>(this, true, "thread") {
            @Override
            protected void onUnauthorized(String message) {
                Intent intent = new Intent(AddForumActivity.this, LoginActivity.class);
                startActivity(intent);
            }

            @Override
            protected void onFailure(String errorMsg) {
                // On failure, only the toast and the button are handled here; the loading dialog
                // is hidden in onComplete.
                showToast(errorMsg);
                rightTextView.setEnabled(true);
            }

            @Override
            protected void onException(Throwable e) {
                showToast(R.string.request_error);
                rightTextView.setEnabled(true);
                dismissLoadingDialog();
            }

            @Override
            protected void onSuccess(ForumArticle result, String message) {
                showToast("发布成功。");
                rightTextView.setEnabled(true);
                // published is set before finish, so the onDestroy that follows skips saving a
                // draft. The two EventBus posts tell subscribers that a thread was added.
                published = true;
                finish();

                EventBus.getDefault().post(new DividerHolder());
                EventBus.getDefault().post(new ReplyHolder());
            }

            @Override
            public void onComplete() {
                // Runs after the request finishes: hides the loading dialog and re-enables
                // Publish.
                super.onComplete();
                dismissLoadingDialog();
                rightTextView.setEnabled(true);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches from the shared uploader so later upload callbacks do not reach this destroyed
        // activity.
        imageUploader.setListener(null);
        String content_str = content.getText().toString();
        // A draft is written only when the body is non-empty and nothing was published. The title
        // and tags are saved with it, and the JSON is read back in initForumData.
        if (!TextUtils.isEmpty(content_str)) {
            if (published == false) {
                ForumArticle forumArticle = new ForumArticle();
                forumArticle.content = content_str;
                forumArticle.subject = title.getText().toString();
                // Copies the tags into a fresh ArrayList so the draft holds its own list.
                ArrayList<String> list = new ArrayList<>();
                for (int j = 0; j < tagList.size(); j++) {
                    list.add(tagList.get(j));
                }
                forumArticle.tag_list = list;

                Gson gson = new Gson();
                AppPrefs.setAddThreadCache(gson.toJson(forumArticle));
            }
        }
    }

    //***********************************权限******************

    private void initPermissions() {

        // Starts the permission request through AddForumPermissions; the results are passed back
        // through onRequestPermissionsResult.
        AddForumPermissions.requestPermissions(this);
    }

    /**
     * 用户授权了
     * 可以对授权相关进行初始化
     */
    @NeedsPermission({
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CALL_PHONE,
            Manifest.permission.ACCESS_COARSE_LOCATION
    })
    void noteFragmentStateNotSaved() {

    }

    /**
     * 该方法主要是向用户说明，我们为什么需要这些权限。
     * 在方法上用 @OnShowRationale 注解来标记
     *
     * @param request
     */
    @OnShowRationale({
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    })
    void showRationale(final PermissionRequest request) {
        // Explains the request. Allow resumes the system permission prompt through
        // request.proceed, and deny stops it with request.cancel.
        new AlertDialog.Builder(getContext())
                .setMessage(R.string.permission_hint)
                .setPositiveButton(R.string.allow, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.proceed(); //继续requestPermissions流程
                    }
                })
                .setNegativeButton(R.string.deny, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.cancel(); //取消requestPermissions流程
                    }
                })
                .show();
    }

    /**
     * Returns the activity itself; the rationale dialog builder uses it as its context.
     */
    private Context getContext() {
        return this;
    }

    /**
     * 授权被拒绝了
     * 在方法上用 @OnPermissionDenied 注解标记
     */
    @OnPermissionDenied({
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    })
    void onPermissionDenied() {

        // Without camera or storage access the screen is closed.
        this.finish();
    }

    /**
     * 用户选择了“拒绝并不再提醒”，这时候关闭页面。
     * 在方法上用 @OnNeverAskAgain 注解标记
     */
    @OnNeverAskAgain({
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    })
    void onPermissionNeverAskAgain() {

        // With "never ask again" chosen, the screen is closed as well.
        this.finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the system result to AddForumPermissions, which decides which of the annotated
        // methods above to run.
        AddForumPermissions.handlePermissionResult(this, requestCode, grantResults);
    }
}
