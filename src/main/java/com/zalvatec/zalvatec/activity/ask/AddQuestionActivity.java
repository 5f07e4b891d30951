/*
 * Lets the user compose a question with text, an age, topic tags, a grid of picked images and a
 * set of invited answerers, then submit it. Pressing the title-bar button validates the inputs and
 * hands the image paths to OssUploader. The uploader's callbacks on this activity then continue
 * into submitQuestion, which sends the form through YataoApiClient and posts the created HomeAsk
 * on EventBus. Invitees live in inviteMap, which EventBus events replace or trim; it is mirrored
 * into at most three displayInvites for the horizontal list and copied into selectedInvites before
 * the invite dialog or submission reads it. Unsubmitted text is saved as a JSON draft in AppPrefs
 * on destroy and offered back the next time the screen opens.
 */
package com.zalvatec.zalvatec.activity.ask;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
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
import com.zalvatec.zalvatec.activity.LoginActivity;
import com.zalvatec.zalvatec.adapter.ChooseInviteAdapter;
import com.zalvatec.zalvatec.adapter.PhotoTalkAdapter;
import com.zalvatec.zalvatec.base.BaseActivity;
import com.zalvatec.zalvatec.component.TitleView;
import com.zalvatec.zalvatec.component.dialog.ChoosePicDialog;
import com.zalvatec.zalvatec.component.dialog.CommonBackDialog;
import com.zalvatec.zalvatec.component.dialog.InviteDialog;
import com.zalvatec.zalvatec.component.dialog.TopicTagDialog;
import com.zalvatec.zalvatec.component.imagebrowse.ImageBrowseActivity;
import com.zalvatec.zalvatec.data.AppPrefs;
import com.zalvatec.zalvatec.data.HttpSubscriber;
import com.zalvatec.zalvatec.data.InviteUserCache;
import com.zalvatec.zalvatec.data.TokenHolder;
import com.zalvatec.zalvatec.data.YataoApiClient;
import com.zalvatec.zalvatec.entity.AppBaseData;
import com.zalvatec.zalvatec.entity.HomeAsk;
import com.zalvatec.zalvatec.entity.InviteUser;
import com.zalvatec.zalvatec.event.HomeAskHolder;
import com.zalvatec.zalvatec.event.InviteUserMapHolder;
import com.zalvatec.zalvatec.event.ValueHolder;
import com.zalvatec.zalvatec.thirdwrap.picker.ImagePicker;
import com.zalvatec.zalvatec.thirdwrap.upload.OssUploader;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;
import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;

/**
 * 描述：添加问答
 */
@RuntimePermissions
public class AddQuestionActivity extends BaseActivity implements
        View.OnClickListener, OssUploader.UploadListener {

    /**
     * Shared uploader obtained in initViews; this activity registers itself as its listener.
     */
    private OssUploader imageUploader;
    @BindView(R.id.status)
    View status;
    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.askContent)
    EditText askContent;
    @BindView(R.id.img_list)
    RecyclerView imgListView;
    @BindView(R.id.hasInvitationLin)
    LinearLayout hasInvitationLin;
    @BindView(R.id.invitationRecycler)
    RecyclerView invitationRecycler;
    @BindView(R.id.moreDoctor)
    ImageView moreDoctor;
    @BindView(R.id.invitation)
    TextView invitation;

    @BindView(R.id.addTagLin)
    LinearLayout addTagLin;

    @BindView(R.id.chooseFlowLyaout)
    TagFlowLayout chooseFlowLyaout;

    //主题标签
    private List<String> tagList = new ArrayList<>();

    private PhotoTalkAdapter photoAdapter;
    /**
     * Local image paths followed by one placeholder string that the adapter renders as the add
     * cell.
     */
    private List<String> imagePaths = new ArrayList<>();

    //一行显示几个图片
    private final int spanCount = 4;
    //显示图片的模式
    private int photoMode = 0;

    private TopicTagDialog tagDialog;

    /**
     * Replaced by a new adapter in restoreDraft when a draft is loaded.
     */
    private TagAdapter tagAdapter;

    /**
     * Submit button from the title bar, disabled while validating and uploading.
     */
    private TextView rightText;
    //年龄
    @BindView(R.id.ageEt)
    EditText ageEt;

    /**
     * Posts the delayed dismissal after an upload failure.
     */
    private Handler handler = new Handler();

    //邀请回答相关
    private ChooseInviteAdapter inviteAdapter;
    @BindView(R.id.noInvitationTv)
    TextView noInvitationTv;

    /**
     * At most three invitees shown in the horizontal list; refilled in place because the adapter
     * was built over this list object.
     */
    private List<InviteUser> displayInvites = new ArrayList<>();

    /**
     * Every chosen invitee keyed by a String; replaced wholesale by draft loading and by the
     * invite-screen event.
     */
    private Map<String, InviteUser> inviteMap = new HashMap<>();
    /**
     * Snapshot of inviteMap's values, handed to InviteDialog and used for the submitted invite
     * ids.
     */
    private List<InviteUser> selectedInvites = new ArrayList<>();

    /**
     * Base configuration parsed from the AppPrefs cache; may be null.
     */
    private AppBaseData appBaseData;

    //话题是否强制添加
    private int askForceTag = 0;

    //是否已经提交了问答
    private boolean submitted = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set and ButterKnife binds the fields before super.onCreate, so the bound
        // views already exist for any setup the base class does there.
        setContentView(R.layout.activity_add_wenwen);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init() {
        super.init();
        setTitleHigh(status);
        initViews();
        // Views are built before listeners are attached because bindClickListeners uses rightText,
        // which initViews looks up from the title view.
        bindClickListeners();
        initData();
    }

    private void initViews() {
        imageUploader = OssUploader.getInstance();
        // With this activity as listener, the progress, failure and completion callbacks further
        // down drive the submit flow.
        imageUploader.setListener(this);
        String appBaseDataString = AppPrefs.getAppBaseCache();
        // If the parse yields null, askForceTag stays 0 and topic tags remain optional.
        appBaseData = new Gson().fromJson(appBaseDataString, new TypeToken<AppBaseData>() {
        }.getType());
        if (appBaseData != null) {
            askForceTag = appBaseData.ask_force_tag;
        }

        //清空之前选择的图片
        com.yuyh.library.imgsel.common.Constant.imageList.clear();

        // The placeholder is kept as the last entry; counts elsewhere subtract one for it, and the
        // selector library's shared imageList, emptied just above, is kept in step with the real
        // entries by index.
        imagePaths.add("R.drawable.shuoshuo_btn_addphoto");
        // Vertical scrolling is disabled so the grid does not scroll on its own; onActivityResult
        // sets the view height by rows instead.
        imgListView.setLayoutManager(new GridLayoutManager(this, spanCount) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        photoAdapter = new PhotoTalkAdapter(imagePaths, this, photoMode);
        imgListView.setAdapter(photoAdapter);
        photoAdapter.setDeleteListener(new PhotoTalkAdapter.DeleteListener() {
            @Override
            public void onDelete(int position) {
                // The guard rejects an index one past the end; the same index is removed from the
                // selector's shared list so both lists stay aligned.
                if (imagePaths != null && position != imagePaths.size()) {
                    imagePaths.remove(position);
                    com.yuyh.library.imgsel.common.Constant.imageList.remove(position);

                    // If nothing is left, the placeholder is put back so the add cell reappears.
                    if (imagePaths.size() == 0) {
                        imagePaths.add("R.drawable.shuoshuo_btn_addphoto");
                    }
                    photoAdapter.notifyDataSetChanged();
                }
            }
        });

        photoAdapter.setAddListener(new PhotoTalkAdapter.AddClickListener() {

            @Override
            public void onAddClick() {
                ImagePicker.pickImagesDefault(AddQuestionActivity.this);
            }
        });

        photoAdapter.setImageClickListener(new PhotoTalkAdapter.ImageClickListener() {
            @Override
            public void onImageClick(int position) {
                // Only mode 0 opens the browser; photoMode is reset to 0 whenever images are
                // picked.
                if (photoMode == 0) {
                    ArrayList<String> imagePathList = new ArrayList<String>();

                    // The browser gets every entry except the last one, the add placeholder; e.g.
                    // paths [a, b, add] pass [a, b], and the tapped position is forwarded
                    // unchanged.
                    for (int i = 0; i < imagePaths.size(); i++) {
                        //这个不是下面加号的时候
                        if (i != imagePaths.size() - 1) {
                            imagePathList.add(imagePaths.get(i));
                        }
                    }

                    Intent intent = new Intent(AddQuestionActivity.this, ImageBrowseActivity.class);
                    intent.putExtra("position", position);
                    intent.putStringArrayListExtra("imagePath", imagePathList);
                    startActivity(intent);
                }
            }
        });

        // Each chip shows its tag plus a trailing space next to a close icon, and tapping the chip
        // removes that tag.
        tagAdapter = new TagAdapter<String>(tagList) {
            @Override
            public View getView(FlowLayout parent, int position, String item) {
                TextView tv = (TextView) LayoutInflater.from(parent.getContext()).inflate(R
                        .layout.item_tag_common, chooseFlowLyaout, false);
                tv.setText(item + " ");
                //默认创建后设置文字字体等样式,即初始的状态
                tv.setBackgroundResource(R.drawable.bg_choose_tag);
                Drawable right = getResources().getDrawable(R.drawable.shuohsuo_tag_ico_close);
                tv.setCompoundDrawablesWithIntrinsicBounds(null, null, right, null);
                tv.setTextSize(14);
                tv.setTextColor(Color.parseColor("#36d5b5"));
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TextView textView = (TextView) v;
                        // Trimming strips the space added in setText, so a chip showing "cold "
                        // matches the tag "cold"; only the first equal entry is removed.
                        String tag = textView.getText().toString().trim();
                        for (int i = 0; i < tagList.size(); i++) {
                            if (tagList.get(i).equals(tag)) {
                                tagList.remove(i);
                                break;
                            }
                        }
                        // notifyDataChanged makes the flow layout rebuild its chips from tagList.
                        tagAdapter.notifyDataChanged();
                    }
                });
                return tv;
            }
        };
        chooseFlowLyaout.setAdapter(tagAdapter);

        //添加提问
        rightText = (TextView) titleView.findViewById(R.id.righttv);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        invitationRecycler.setLayoutManager(linearLayoutManager);

        // The adapter is bound to displayInvites, so handlers that refill that list in place only
        // need notifyDataSetChanged.
        inviteAdapter = new ChooseInviteAdapter(displayInvites);
        invitationRecycler.setAdapter(inviteAdapter);

        inviteAdapter.setClickListener(new ChooseInviteAdapter.InviteClickListener() {
            @Override
            public void onInviteClick() {
                // selectedInvites is refreshed from inviteMap before the dialog shows; the dialog
                // is created once with this list object, so the list is refilled rather than
                // replaced.
                noteFragmentStateNotSaved();
                if (inviteDialog == null) {
                    inviteDialog = new InviteDialog(AddQuestionActivity.this, selectedInvites);
                }
                inviteDialog.show();
            }
        });

        // The draft prompt runs last, after every adapter it updates has been created.
        restoreDraft();
    }

    @SuppressWarnings("all")
    private void restoreDraft() {
        // Any non-empty cached draft triggers a confirmation dialog, and the draft is parsed only
        // if the user accepts.
        final String cache = AppPrefs.getAddAskCache();
        if (!TextUtils.isEmpty(cache)) {
            final CommonBackDialog commonBackDialog = new CommonBackDialog(AddQuestionActivity.this, "载入", "是否载入最近一次草稿数据!", "取消", "确定");
            commonBackDialog.setOnSaveListener(new CommonBackDialog.OnSaveListener() {
                @Override
                public void onSave() {
                    final HomeAsk homeAsk = new Gson().fromJson(cache, new TypeToken<HomeAsk>() {
                    }.getType());
                    if (homeAsk != null) {
                        askContent.setText(homeAsk.content);
                        ageEt.setText(homeAsk.user_age + "");
                        tagList = homeAsk.tag_list;
                        // inviteMap is replaced by the draft's map; the loop then copies at most
                        // its first three entries, in the map's iteration order, into
                        // displayInvites.
                        inviteMap = homeAsk.mChooseInviteMap;
                        int count = 0;
                        for (Map.Entry<String, InviteUser> entry : inviteMap.entrySet()) {
                            if (count >= 3) {
                                break;
                            }
                            InviteUser inviteUser = entry.getValue();
                            displayInvites.add(inviteUser);
                            count++;
                        }

                        // The invite row shows when anyone is invited, and the more arrow only
                        // above three; e.g. five invitees show three entries plus the arrow, while
                        // zero shows the no-invitation text instead.
                        if (inviteMap.size() > 0) {
                            hasInvitationLin.setVisibility(View.VISIBLE);
                            noInvitationTv.setVisibility(View.GONE);
                            if (inviteMap.size() > 3) {
                                moreDoctor.setVisibility(View.VISIBLE);
                            } else {
                                moreDoctor.setVisibility(View.GONE);
                            }
                        } else {
                            hasInvitationLin.setVisibility(View.GONE);
                            noInvitationTv.setVisibility(View.VISIBLE);
                        }

                        inviteAdapter.notifyDataSetChanged();

                        // selectedInvites is synced to the restored map so a later invite dialog
                        // or submission sees the draft's invitees.
                        noteFragmentStateNotSaved();

                        // A new tag adapter is needed because tagList now points at the draft's
                        // list, not the list the first adapter was given; its chips behave like
                        // the ones built in initViews.
                        tagAdapter = new TagAdapter<String>(tagList) {
                            @Override
                            public View getView(FlowLayout parent, int position, String item) {
                                TextView tv = (TextView) LayoutInflater.from(parent.getContext()).inflate(R
                                        .layout.item_tag_common, chooseFlowLyaout, false);
                                tv.setText(item + " ");
                                //默认创建后设置文字字体等样式,即初始的状态
                                tv.setBackgroundResource(R.drawable.bg_choose_tag);
                                Drawable right = getResources().getDrawable(R.drawable.shuohsuo_tag_ico_close);
                                tv.setCompoundDrawablesWithIntrinsicBounds(null, null, right, null);
                                tv.setTextSize(14);
                                tv.setTextColor(Color.parseColor("#36d5b5"));
                                tv.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        TextView textView = (TextView) v;
                                        String tag = textView.getText().toString().trim();
                                        for (int i = 0; i < tagList.size(); i++) {
                                            if (tagList.get(i).equals(tag)) {
                                                tagList.remove(i);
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
                    commonBackDialog.dismiss();
                }
            });
            commonBackDialog.setOnGiveUpListener(new CommonBackDialog.OnGiveUpListener() {
                @Override
                public void onGiveUp() {
                    // Giving up overwrites the draft with an empty string, which the isEmpty check
                    // above treats as no draft on the next visit.
                    AppPrefs.setAddAskCache("");
                    commonBackDialog.dismiss();
                }
            });
            commonBackDialog.show();
        }
    }

    private void bindClickListeners() {
        invitation.setOnClickListener(this);
        addTagLin.setOnClickListener(this);
        moreDoctor.setOnClickListener(this);
        rightText.setOnClickListener(this);
        hasInvitationLin.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.invitation:
                Intent intent = new Intent();
                intent.setClass(this, InviteDoctorFromAsker.class);
                // 当前已被邀请的user map
                InviteUserCache inviteUserCache = new InviteUserCache();
                inviteUserCache.setInviteUsers(inviteMap);
                intent.putExtra("map", inviteUserCache);
                startActivity(intent);
                break;
            case R.id.righttv:
                // The button is disabled at once so repeated taps cannot start parallel uploads;
                // each early return below, and each upload or request outcome, enables it again.
                rightText.setEnabled(false);
                // Without a logged-in user the login screen opens and nothing is validated or
                // uploaded.
                if (AppPrefs.getLoginUser() == null) {
                    Intent loginIntent = new Intent(this, LoginActivity.class);
                    startActivity(loginIntent);
                    rightText.setEnabled(true);
                    return;
                }
                if (TextUtils.isEmpty(ageEt.getText().toString())) {
                    showToast("年龄不能为空。");
                    rightText.setEnabled(true);
                    return;
                }
                if (TextUtils.isEmpty(askContent.getText().toString())) {
                    showToast("内容不能为空。");
                    rightText.setEnabled(true);
                    return;
                }

                // Tags are required only when the cached base data set ask_force_tag to 1.
                if (askForceTag == 1 && tagList.size() == 0) {
                    showToast("话题不能为空。");
                    rightText.setEnabled(true);
                    return;
                }

                // One entry is the add placeholder, so picking three images gives four paths and
                // ossFileNum 3, and the dialog starts at "0/3".
                int ossFileNum = imagePaths.size() - 1;
                if (ossFileNum > 0) {
                    showLoadingDialog("上传图片 0/" + ossFileNum + "...");
                }
                // Only the real paths before the placeholder are uploaded; with no images the list
                // is empty and the upload is still started, so submission continues only from the
                // uploader callbacks.
                List<String> unUploadedFilesPathList = new ArrayList<>();
                for (int i = 0; i < ossFileNum; i++) {
                    unUploadedFilesPathList.add(imagePaths.get(i));
                }
                imageUploader.upload(OssUploader.ASK_DIR, unUploadedFilesPathList, 2160, 2160);
                break;
            case R.id.btn_add_photo:
                ChoosePicDialog choosePicDialog = new ChoosePicDialog(this);
                // Choosing from this dialog goes to the same image picker as the add cell.
                choosePicDialog.setTakePhotoListener(new ChoosePicDialog.TakePhotoListener() {
                    @Override
                    public void onTakePhoto() {
                        ImagePicker.pickImagesDefault(AddQuestionActivity.this);
                    }
                });
                choosePicDialog.show();
                break;
            case R.id.addTagLin:
                // A new dialog is made each time over the current tagList; confirming replaces the
                // contents of tagList in place, so the existing tag adapter, which holds that
                // list, sees the change.
                tagDialog = new TopicTagDialog(this, tagList, true, "gone", "ask");
                tagDialog.setListener(new TopicTagDialog.TagSelectionListener() {
                    @Override
                    public void onSelectionConfirmed(List<String> tags, boolean isNotChange) {
                        tagList.clear();
                        tagList.addAll(tags);
                        tagAdapter.notifyDataChanged();
                    }
                });
                tagDialog.show();
                break;
            case R.id.hasInvitationLin:
                // Same refresh as the adapter's click handler, so the dialog reflects the current
                // inviteMap.
                noteFragmentStateNotSaved();
                if (inviteDialog == null) {
                    inviteDialog = new InviteDialog(this, selectedInvites);
                }
                inviteDialog.show();
                break;
            default:
                break;
        }
    }

    /**
     * Builds the form from the uploaded image URLs and the current inputs and sends it; imgs is
     * whatever onComplete2 received.
     */
    private void submitQuestion(List<String> imgs) {
        StringBuffer imgStringBuffer = new StringBuffer();
        // URLs are joined with commas and no trailing comma; e.g. [u1, u2, u3] gives "u1,u2,u3",
        // and a null or empty list gives "".
        if (imgs != null && imgs.size() > 0) {
            int listSize = imgs.size();
            int i = 0;
            for (String img : imgs) {
                imgStringBuffer.append(img);
                if (i < listSize - 1) {
                    imgStringBuffer.append(",");
                }
                i++;
            }
        }

        // Tags are joined the same way; an empty tagList gives "".
        StringBuffer tagStringBuffer = new StringBuffer();
        for (int i = 0; i < tagList.size(); i++) {
            tagStringBuffer.append(tagList.get(i));
            if (i != tagList.size() - 1) {
                tagStringBuffer.append(",");
            }
        }

        String contentString = askContent.getText().toString();
        String ageString = ageEt.getText().toString();
        Map<String, String> fields = new HashMap<>();
        fields.put("content", contentString);
        fields.put("user_age", ageString);
        fields.put("tag_list", tagStringBuffer.toString());
        fields.put("city", TokenHolder.getToken());
        fields.put("image_urls", imgStringBuffer.toString());

        // selectedInvites is rebuilt from inviteMap here so the sent ids match the current map
        // even if the invite dialog was never opened.
        noteFragmentStateNotSaved();

        // The invite field is added only when someone is invited, as comma-joined ids.
        if(selectedInvites.size() > 0) {
            StringBuffer stringBuffer = new StringBuffer();
            for(int i=0;i<selectedInvites.size();i++) {
                stringBuffer.append(selectedInvites.get(i).id);
                if(i != selectedInvites.size() - 1) {
                    stringBuffer.append(",");
                }
            }
            fields.put("invite_user_id_list", stringBuffer.toString());
        }

        // Every outcome enables the submit button again; failure, exception and unauthorized also
        // close the loading dialog and show a message.
        YataoApiClient.getInstance().submitAsk(fields, new HttpSubscriber<HomeAsk>() {
            @Override
            protected void onFailure(String message) {
                showToast(message);
                rightText.setEnabled(true);
                dismissLoadingDialog();
            }

            @Override
            protected void onSuccess(HomeAsk result, String message) {
                rightText.setEnabled(true);
                // Marking the question submitted stops onDestroy from saving it as a draft once
                // finish runs.
                submitted = true;
                if(result != null) {
                    HomeAskHolder homeAskHolder = new HomeAskHolder();
                    homeAskHolder.homeAsk = result;
                    // The created question is broadcast on EventBus to any subscriber of
                    // HomeAskHolder before the screen closes.
                    EventBus.getDefault().post(homeAskHolder);
                }
                finish();
            }

            @Override
            protected void onException(Throwable e) {
                rightText.setEnabled(true);
                showToast(R.string.request_error);
                dismissLoadingDialog();
            }

            @Override
            protected void onUnauthorized(String message) {
                rightText.setEnabled(true);
                showToast(message);
                dismissLoadingDialog();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 如果是选择照片
        if (requestCode == ImagePicker.requestCode) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    ArrayList<String> imagePathses = data.getStringArrayListExtra("result");
                    photoMode = 0;
                    // The picker returns the whole selection, so the list is rebuilt rather than
                    // appended to, and the placeholder is added back at the end.
                    imagePaths.clear();
                    if (imagePathses != null) {
                        imagePaths.addAll(imagePathses);
                    }

                    imagePaths.add("R.drawable.shuoshuo_btn_addphoto");
                    photoAdapter.setMode(photoMode);
                    photoAdapter.notifyDataSetChanged();
                    // Height is set in rows of square cells a quarter of the width wide; e.g.
                    // width 1080 gives 270, and four images plus the placeholder (5 entries) give
                    // two rows, 540. Above twelve entries the height is left as it was.
                    int itemWidth = imgListView.getWidth() / 4;
                    if (imagePaths.size() <= 4) {
                        imgListView.getLayoutParams().height = itemWidth;
                    } else if (imagePaths.size() <= 8) {
                        imgListView.getLayoutParams().height = itemWidth * 2;
                    } else if (imagePaths.size() <= 12) {
                        imgListView.getLayoutParams().height = itemWidth * 3;
                    }
                }
            }
        }
    }

    @Override
    public void onProgress2(int progress, int max) {
        // Called as images finish uploading; progress and max replace the loading dialog's text.
        showLoadingDialog("上传图片 " + progress + "/" + max + "...");
    }

    @Override
    public void onFailure2(int progress, int max) {
        showLoadingDialog("上传第" + progress + "个图片失败。");
        // The failure message stays visible for 500 ms before the dialog closes and the button is
        // enabled again.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                rightText.setEnabled(true);
            }
        }, 500);
    }

    @Override
    public void onComplete2(List<String> list) {
        // The success text shows only when URLs came back; submission goes ahead either way,
        // including with an empty or null list.
        if (list != null && list.size() > 0) {
            showLoadingDialog("上传图片成功。");
        }
        submitQuestion(list);
    }

    @Override
    public void onError() {
        // A whole-upload error ends the flow without submitting and lets the user try again.
        dismissLoadingDialog();

        showToast("上传图片失败");
        rightText.setEnabled(true);
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart can run many times, and EventBus rejects a second registration of the same
        // subscriber, so registration is guarded.
        if(!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here pairs with the guarded registration, so no events reach the
        // subscriber methods after destroy.
        EventBus.getDefault().unregister(this);

        //保存草稿数据
        String content = askContent.getText().toString();
        // A draft is saved only when there is text and the question was not sent; tags, invitees
        // and age are stored with it.
        if(!TextUtils.isEmpty(content) && !submitted) {
            HomeAsk homeAsk = new HomeAsk();
            homeAsk.content = content;
            homeAsk.tag_list = tagList;
            homeAsk.mChooseInviteMap = inviteMap;
            try {
                // An empty or non-numeric age leaves user_age at its default.
                homeAsk.user_age = Integer.parseInt(ageEt.getText().toString());
            } catch (NumberFormatException e) {
                //年龄为空或无效时保留默认值
            }
            String cache = new Gson().toJson(homeAsk);
            AppPrefs.setAddAskCache(cache);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReshChoose(InviteUserMapHolder inviteUserMapHolder) {
        inviteMap = inviteUserMapHolder.inviteUsers;
        displayInvites.clear();

        int count = 0;
        for(Map.Entry<String, InviteUser> entry : inviteMap.entrySet()) {
            if(count >= 3) {
                break;
            }
            InviteUser inviteUser = entry.getValue();
            displayInvites.add(inviteUser);
            count++;
        }

        if(inviteMap.size() > 0) {
            hasInvitationLin.setVisibility(View.VISIBLE);
            noInvitationTv.setVisibility(View.GONE);
            if(inviteMap.size() > 3) {
                moreDoctor.setVisibility(View.VISIBLE);
            } else {
                moreDoctor.setVisibility(View.GONE);
            }
        } else {
            hasInvitationLin.setVisibility(View.GONE);
            noInvitationTv.setVisibility(View.VISIBLE);
        }
        inviteAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReshChooseFromDialog(ValueHolder valueHolder) {
        String inviteId = valueHolder.value;
        inviteMap.remove(inviteId);
        displayInvites.clear();
        int count = 0;
        for(Map.Entry<String, InviteUser> entry : inviteMap.entrySet()) {
            if(count >= 3) {
                break;
            }
            InviteUser inviteUser = entry.getValue();
            displayInvites.add(inviteUser);
            count++;
        }
        if(inviteMap.size() > 0) {
            hasInvitationLin.setVisibility(View.VISIBLE);
            noInvitationTv.setVisibility(View.GONE);
            if(inviteMap.size() > 3) {
                moreDoctor.setVisibility(View.VISIBLE);
            } else {
                moreDoctor.setVisibility(View.GONE);
            }
        } else {
            hasInvitationLin.setVisibility(View.GONE);
            noInvitationTv.setVisibility(View.VISIBLE);
        }
        inviteAdapter.notifyDataSetChanged();
    }

    /**
     * Created on the first invite tap and reused afterwards, always over selectedInvites.
     */
    private InviteDialog inviteDialog;

    /**
     * Clears selectedInvites first so removed invitees do not linger, then copies every value of
     * inviteMap in the map's iteration order.
     */
    public void noteFragmentStateNotSaved() {
        selectedInvites.clear();
        for(Map.Entry<String, InviteUser> entry : inviteMap.entrySet()) {
            selectedInvites.add(entry.getValue());
        }
    }

    private void initData() {
        // Permission checks start as soon as the screen is set up, and the outcome comes back
        // through the annotated methods below.
        AddQuestionPermissions.requestWithPermission(this);
    }

    /**
     * The body is empty: granting the permissions just lets the screen stay open.
     */
    @NeedsPermission({"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.CALL_PHONE", "android.permission.ACCESS_COARSE_LOCATION"})
    void onCameraPermissionNeeded() {
    }

    /**
     * The rationale dialog resumes the request on allow and cancels it on deny.
     */
    @OnShowRationale({"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"})
    void showPermissionRationale(final PermissionRequest request) {
        new AlertDialog.Builder(getActivityContext())
                .setMessage(R.string.permission_hint)
                .setPositiveButton(R.string.allow, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.proceed();
                    }
                })
                .setNegativeButton(R.string.deny, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.cancel();
                    }
                })
                .show();
    }

    private Context getActivityContext() {
        return this;
    }

    /**
     * Denying camera or storage closes the screen.
     */
    @OnPermissionDenied({"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"})
    void onCameraPermissionDenied() {
        finish();
    }

    @OnNeverAskAgain({"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"})
    void onCameraPermissionNeverAskAgain() {
        //权限被永久拒绝时关闭页面
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The request result is passed to AddQuestionPermissions so the annotated handlers above
        // can be reached.
        AddQuestionPermissions.handlePermissionResult(this, requestCode, grantResults);
    }
}
