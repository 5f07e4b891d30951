/*
 * Lets a user create or edit a braces treatment case. The form holds text fields, before and after
 * photos, a brace type, a start date and topic tags, and it is prefilled from a Case extra when
 * one is passed. Every save path (bottom publish, next-step ok, top-right save, and save from the
 * back dialog) sets saveAction, runs checkInput, requires both photos, and hands only the local
 * photo paths to the shared OssUploader. The uploader's onComplete2 callback calls saveCase, which
 * builds the request map, creates or updates the case on the server, and uses saveAction to choose
 * what happens after success. Picked photos arrive through an EventBus NameHolder event, and
 * picIndex, set before picking, decides which slot they fill.
 */
package com.zalvatec.zalvatec.activity.casenew;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.TimePickerView;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.activity.LoginActivity;
import com.zalvatec.zalvatec.base.BaseActivity;
import com.zalvatec.zalvatec.component.ImageBrowseCropActivity;
import com.zalvatec.zalvatec.component.SwitchButton;
import com.zalvatec.zalvatec.component.TitleView;
import com.zalvatec.zalvatec.component.dialog.CommonBackDialog;
import com.zalvatec.zalvatec.component.dialog.FacingDialog;
import com.zalvatec.zalvatec.component.dialog.TopicTagDialog;
import com.zalvatec.zalvatec.component.imagebrowse.ImageBrowseActivity;
import com.zalvatec.zalvatec.data.AppPrefs;
import com.zalvatec.zalvatec.data.DataCache;
import com.zalvatec.zalvatec.data.HttpSubscriber;
import com.zalvatec.zalvatec.data.TokenHolder;
import com.zalvatec.zalvatec.data.YataoApiClient;
import com.zalvatec.zalvatec.entity.AppBaseData;
import com.zalvatec.zalvatec.entity.BaseData;
import com.zalvatec.zalvatec.entity.Case;
import com.zalvatec.zalvatec.entity.Facing;
import com.zalvatec.zalvatec.entity.FacingType;
import com.zalvatec.zalvatec.event.CaseHolder;
import com.zalvatec.zalvatec.event.NameHolder;
import com.zalvatec.zalvatec.event.ReplyHolder;
import com.zalvatec.zalvatec.thirdwrap.picker.ImagePicker;
import com.zalvatec.zalvatec.thirdwrap.upload.OssUploader;
import com.zalvatec.zalvatec.util.ActivityHelper;
import com.zalvatec.zalvatec.util.InputLimitWatcher;
import com.zhy.view.flowlayout.TagFlowLayout;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;
import permissions.dispatcher.OnPermissionDenied;

/**
 * Marks the class for PermissionsDispatcher. Its annotated methods at the end of the class handle
 * the grant, rationale, denial and never-ask-again outcomes.
 */
@RuntimePermissions
public class CaseBaseInfoActivity extends BaseActivity implements OnClickListener,OnTouchListener,OssUploader.UploadListener{
    private Context context = this;
    /**
     * The slot that the next picked photo fills. It is set to 1 or 2 when a pick button is tapped
     * and read later in showPickedImage, and it keeps its last value between picks.
     */
    private int picIndex = 1; //设置 上传的图片的id(1前、2后)
    @BindView(R.id.title_view) TitleView titleView;
    private TextView rightTv;
    @BindView(R.id.viewStub) View viewStub;
    @BindView(R.id.pic_front) ImageView picFront;
    @BindView(R.id.display) ImageView display;
    @BindView(R.id.displayRl)RelativeLayout displayRl;
    @BindView(R.id.del) ImageView del;
    @BindView(R.id.pic_after) ImageView picAfter;
    @BindView(R.id.display2) ImageView display2;
    @BindView(R.id.display2Rl)RelativeLayout display2Rl;
    @BindView(R.id.del2) ImageView del2;
    @BindView(R.id.dateValTv) TextView dateValTv;
    @BindView(R.id.braceTv) TextView braceTv; //牙套类型
    @BindView(R.id.btn_yes) LinearLayout btnYes;
    @BindView(R.id.btn_no) LinearLayout btnNo;
    @BindView(R.id.ok) TextView ok; //保存跳转
    @BindView(R.id.openBtn) SwitchButton openBtn; //是否公开的按钮
    @BindView(R.id.titleTv) TextView titleTv; //标题剩余字符
    @BindView(R.id.titleEt) EditText titleEt; //标题
    @BindView(R.id.et_front) EditText etFront; //牙套前的描述
    @BindView(R.id.priceEt) EditText priceEt; //矫正费用
    @BindView(R.id.doctorNameEt) EditText doctorNameEt; //医生名字
    @BindView(R.id.addTagLin) LinearLayout addTagLin; //添加标签
    @BindView(R.id.ageEt) EditText ageEt; //矫正开始--年龄
    @BindView(R.id.setReason) EditText setReason; //矫正原因
    @BindView(R.id.hospitalNameEt) EditText hospitalNameEt; //就诊医院名称
    @BindView(R.id.doctorPhoneEt) EditText doctorPhoneEt; //医生电话
    @BindView(R.id.doctorWxEt)EditText doctorWxEt; //医生微信
    @BindView(R.id.deptPhoneEt) EditText deptPhoneEt; //医院科室电话
    @BindView(R.id.doctorEvaluate) EditText doctorEvaluate; //医生评价
    @BindView(R.id.et_after) EditText etAfter; //牙套后的描述
    /**
     * Pixel sizes of the before and after photos. They come from the loaded case or from decoding
     * a picked file's bounds, and saveCase sends them inside the cover JSON.
     */
    private int frontWidth; //矫正前
    private int frontHeight;
    private int afterWidth; //矫正后
    private int afterHeight;
    private TimePickerView datePicker;
    @BindView(R.id.chooseFlowLyaout) TagFlowLayout chooseFlowLyaout; //已选标签列表
    private TagAdapter tagAdapter;
    private List<FacingType> facingTypes = new ArrayList<FacingType>();
    /**
     * After any selection in the brace dialog, only one of braceMaterialId and braceBrandId is
     * non-zero. Both at zero means no brace type was chosen, which checkInput rejects.
     */
    private int braceMaterialId = 0;//矫正材料类型
    private int braceTypeId; //矫正方法类型id
    private int braceBrandId = 0;
    /**
     * Keys 1 (before) and 2 (after). Each value is an empty string when the slot is empty, a local
     * file path when newly picked, or a stored URL when loaded from the case. The save paths treat
     * a value containing "http" as already on the server and upload only the others.
     */
    private Map<Integer, String> imagePaths = new HashMap<Integer, String>();
    /**
     * True when both slots hold the same local file. That file is uploaded once, and saveCase uses
     * the single returned URL for both covers.
     */
    private boolean sameImage = false;
    /**
     * Non-null means edit mode. After a successful create it holds the server's case, so later
     * saves from this screen take the update branch.
     */
    private Case caseData; //列表传过来的案例
    private boolean isNew = true;//是否新规
    private OssUploader imageUploader;
    /**
     * Records which button started a save: nextSave, rightSave, backSave or bottomRelese. It is
     * read only after the upload finishes, in saveCase and its success callbacks, to pick the flag
     * and the follow-up screen.
     */
    private String saveAction = ""; //点击事件传值标示
    private boolean isPublish;
    private TopicTagDialog tagDialog;
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    @BindView(R.id.release_bottom) TextView releaseBottom;
    private String flag = "save"; // release 发表  save 保存
    /**
     * Selected topic tags. The same list object backs tagAdapter and is passed to the tag dialog,
     * so it is always changed in place rather than reassigned.
     */
    private List<String> tagList = new ArrayList<>();
    /**
     * Replaced in init by the value from the cached base data when that data parses to an object.
     */
    private int forceTag = 1; //转化上传案例是否必须有话题，0可不选，1必选
    /**
     * Used only to delay hiding the loading dialog after an upload failure.
     */
    private Handler handler = new Handler();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set and the views bound before super.onCreate, so any code the base class
        // runs from there already finds the bound fields.
        setContentView(R.layout.activity_case_base);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }
    @Override
    protected void init() {
        super.init();
        // Holds either the cached list or null while a network request for it is still running;
        // see loadFacingTypes.
        facingTypes = loadFacingTypes();
        Intent intent = getIntent();
        caseData = (Case) intent.getSerializableExtra("case");
        isPublish = intent.getBooleanExtra("isPub",false);
        // A passed case switches the screen into edit mode.
        if(caseData != null){
            isNew = false;
        }
        ImageView backBtn = (ImageView) titleView.findViewById(R.id.btn_back);
        rightTv = (TextView) titleView.findViewById(R.id.righttv);
        // Existing cases show the top-right save. The bottom publish button is hidden only for an
        // existing case whose is_release is non-zero.
        if(!isNew){
            if(caseData.is_release == 0){
                releaseBottom.setVisibility(View.VISIBLE);
            }else{
                releaseBottom.setVisibility(View.GONE);
            }
            rightTv.setVisibility(View.VISIBLE);
        }else{
            releaseBottom.setVisibility(View.VISIBLE);
            rightTv.setVisibility(View.GONE);
        }
        setTitleHigh(viewStub);
        // These two multi-line fields get the touch handler so their text can scroll inside the
        // outer scrolling layout.
        setReason.setOnTouchListener(this);
        doctorEvaluate.setOnTouchListener(this);
        btnYes.setOnClickListener(this);
        btnNo.setOnClickListener(this);
        dateValTv.setOnClickListener(this);
        picFront.setOnClickListener(this);
        picAfter.setOnClickListener(this);
        del.setOnClickListener(this);
        del2.setOnClickListener(this);
        braceTv.setOnClickListener(this);
        ok.setOnClickListener(this);
        backBtn.setOnClickListener(this);
        display.setOnClickListener(this);
        display2.setOnClickListener(this);
        rightTv.setOnClickListener(this);
        releaseBottom.setOnClickListener(this);
        addTagLin.setOnClickListener(this);
        titleEt.addTextChangedListener(new InputLimitWatcher(context, titleEt, 30, titleTv));
        etFront.addTextChangedListener(new InputLimitWatcher(context, etFront,6));
        etAfter.addTextChangedListener(new InputLimitWatcher(context, etAfter,6));
        // The shared uploader is obtained and this activity is set as its listener, so the upload
        // callbacks below drive every save.
        imageUploader = OssUploader.getInstance();
        imageUploader.setListener(this);
        initCaseData();
        // Reads the cached base data JSON. If parsing yields null, forceTag keeps its default of 1
        // and at least one tag stays required.
        String baseData = AppPrefs.getAppBaseCache();
        Gson gson = new Gson();
        AppBaseData baseDataBean = gson.fromJson(baseData, new TypeToken<AppBaseData>(){}.getType());
        if(baseDataBean != null){
            forceTag = baseDataBean.brace_case_force_tag;
        }
        // The outcome of the permission request is handled by the annotated methods at the end of
        // the class.
        requestPermissionsCheck();
    }
    /**
     * 初始化案例详情
     */
    private void initCaseData() {
        if (caseData != null){
            // The switch is checked for a private case. An is_public of 0 gives checked, and
            // saveCase maps checked back to is_public 0.
            boolean isPrivate = caseData.is_public == 0;
            openBtn.setChecked(isPrivate);
            titleEt.setText(caseData.title);
            ActivityHelper.getInstance().removeActivity(this);
            ActivityHelper.getInstance().addActivity(this);
            // A stored cover is shown in place of the add button, and its URL is kept in the slot.
            // The save paths skip uploading any slot value that contains http.
            if(caseData.cover_before != null){
                String url = caseData.cover_before.url;
                String des = caseData.cover_before.description;
                frontWidth = caseData.cover_before.width;
                frontHeight = caseData.cover_before.height;
                etFront.setText(des);
                displayRl.setVisibility(View.VISIBLE);
                picFront.setVisibility(View.GONE);
                Glide.with(this).load(url).placeholder(R.drawable.default_img).into(display);
                imagePaths.put(1, url);
            }
            if(caseData.cover_now != null){
                String url2 = caseData.cover_now.url;
                String des2 = caseData.cover_now.description;
                afterWidth = caseData.cover_now.width;
                afterHeight = caseData.cover_now.height;
                etAfter.setText(des2);
                display2Rl.setVisibility(View.VISIBLE);
                picAfter.setVisibility(View.GONE);
                Glide.with(this).load(url2).placeholder(R.drawable.default_img).into(display2);
                imagePaths.put(2, url2);
            }
            ageEt.setText(caseData.begin_age+"");
            dateValTv.setText(caseData.begin_date);
            braceMaterialId = caseData.brace_material_id;
            braceTypeId=caseData.brace_type_id;
            braceBrandId = caseData.brace_brand_id;
            // The brand name takes priority, and the material name is shown only when the case has
            // no brand.
            if(caseData.brand != null){
                braceTv.setText(caseData.brand.name);
            }else if(caseData.material != null){
                braceTv.setText(caseData.material.name);
            }
            // An is_complete of 1 selects yes, and any other value selects no.
            if(caseData.is_complete == 1){
                btnYes.setSelected(true);
                btnNo.setSelected(false);
            }else{
                btnYes.setSelected(false);
                btnNo.setSelected(true);
            }
            priceEt.setText("" + caseData.brace_cost);
            setReason.setText(caseData.reason);
            doctorNameEt.setText(caseData.doctor_name);
            hospitalNameEt.setText(caseData.hospital_name);
            doctorPhoneEt.setText(caseData.doctor_phone);
            doctorWxEt.setText(caseData.doctor_wechat);
            deptPhoneEt.setText(caseData.hospital_phone);
            doctorEvaluate.setText(caseData.doctor_evaluation);
            tagList.clear();
            // The tags are copied into the existing list, so the adapter built below keeps
            // pointing at the same object.
            tagList.addAll(caseData.tag_list);
        }else{
            // A new case starts with empty strings in both slots, so the later get calls on keys 1
            // and 2 return a string and not null.
            imagePaths.put(1,"");
            imagePaths.put(2,"");
            openBtn.setChecked(false); //新建默认保持公开
        }
        //初始化已选话题标签
        tagAdapter = new TagAdapter<String>(tagList) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tag_common,chooseFlowLyaout,false);
                tv.setText(s+" ");
                tv.setBackgroundResource(R.drawable.bg_choose_tag);
                tv.setCompoundDrawablesWithIntrinsicBounds(null, null,context.getResources().getDrawable(R.drawable.shuohsuo_tag_ico_close), null);
                tv.setTextSize(14);
                tv.setTextColor(Color.parseColor("#36d5b5"));
                tv.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TextView tv = (TextView) v;
                        //移除所选项
                        String tag = tv.getText().toString().trim();
                        // The trim undoes the trailing space added for display, so "braces "
                        // becomes "braces" again. Only the first equal entry is removed, so with
                        // duplicate tags one copy goes per tap.
                        for (int i = 0; i < tagList.size(); i++) {
                            String temp = tagList.get(i);
                            if (temp.equals(tag)) {
                                tagList.remove(i);
                                break;
                            }
                        }
                        // Redraws the flow layout from the shortened list.
                        tagAdapter.notifyDataChanged();
                    }
                });
                return tv;
            }
        };
        chooseFlowLyaout.setAdapter(tagAdapter);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // While the field can scroll, the parent is told not to intercept touches, so a drag
        // scrolls the text and not the page. The block is lifted on ACTION_UP. Returning false
        // lets the EditText handle the event as usual.
        if (v.getId() == R.id.setReason && isEditTextScrollable(setReason)) {
            v.getParent().requestDisallowInterceptTouchEvent(true);
            if (event.getAction() == MotionEvent.ACTION_UP) {
                v.getParent().requestDisallowInterceptTouchEvent(false);
            }
        } else if (v.getId() == R.id.doctorEvaluate && isEditTextScrollable(doctorEvaluate)) {
            v.getParent().requestDisallowInterceptTouchEvent(true);
            if (event.getAction() == MotionEvent.ACTION_UP) {
                v.getParent().requestDisallowInterceptTouchEvent(false);
            }
        }
        return false;
    }

    /**
     * The scroll range is the text layout height minus the visible content height. Example: a
     * layout of 500 with a view of 300 and paddings of 10 and 10 leaves 280 visible and a range of
     * 220, so scrollY 0 returns true because 0 < 219. When the text fits, the range is zero or
     * negative and the result is false.
     */
    private boolean isEditTextScrollable(EditText et) {
        int scrollY = et.getScrollY();
        int scrollRange = et.getLayout().getHeight() - (et.getHeight() - et.getCompoundPaddingTop() - et.getCompoundPaddingBottom());
        if (scrollRange == 0) {
            return false;
        }
        if (scrollY > 0 || scrollY < scrollRange - 1) {
            return true;
        }
        return false;
    }

    /**
     * Checks the fields in a fixed order and reports only the first missing one, turning its hint
     * red and showing a toast. It returns true only when all checks pass. The brace type passes if
     * either the material id or the brand id is set, and tags are required only when forceTag is
     * 1. Photos are checked separately by the callers.
     */
    private boolean checkInput() {
        if(TextUtils.isEmpty(titleEt.getText().toString())){
            titleEt.setHintTextColor(Color.RED);
            showToast("请填写标题！");
        }else if(TextUtils.isEmpty(ageEt.getText().toString())){
            ageEt.setHintTextColor(Color.RED);
            showToast("请填写年龄！");
        }else if(TextUtils.isEmpty(dateValTv.getText().toString())){
            dateValTv.setHintTextColor(Color.RED);
            showToast("请填写矫正开始日期！");
        }else if(!(btnYes.isSelected()||btnNo.isSelected())){
            showToast("请填写是否矫正完成！");
        }else if(TextUtils.isEmpty(priceEt.getText().toString())){
            priceEt.setHintTextColor(Color.RED);
            showToast("请填写矫正费用！");
        }else if (TextUtils.isEmpty(setReason.getText().toString())){
            setReason.setHintTextColor(Color.RED);
            showToast("请填写矫正原因！");
        }else if(TextUtils.isEmpty(doctorNameEt.getText().toString())){
            doctorNameEt.setHintTextColor(Color.RED);
            showToast("请填写医生名字！");
        }else if(TextUtils.isEmpty(hospitalNameEt.getText().toString())){
            hospitalNameEt.setHintTextColor(Color.RED);
            showToast("请填写医院名称！");
        }else if(braceMaterialId == 0 && braceBrandId == 0){
            braceTv.setHintTextColor(Color.RED);
            showToast("请填写牙套类型！");
        }else if(forceTag == 1 && tagList.size() == 0 ){
            showToast("话题不能为空。");
        }else{
            return true;
        }
        return false;
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.addTagLin: //添加标签
                // The dialog receives the current tags. On confirm, the selection replaces
                // tagList's contents in place, so tagAdapter picks up the change.
                tagDialog = new TopicTagDialog(CaseBaseInfoActivity.this, tagList,false, "gone","case");
                tagDialog.setListener(new TopicTagDialog.TagSelectionListener() {
                    @Override
                    public void onSelectionConfirmed(List<String> selectedTags, boolean hasTagsChanged){
                        tagList.clear();
                        tagList.addAll(selectedTags);
                        tagAdapter.notifyDataChanged();
                    }
                });
                tagDialog.show();
                break;
            case R.id.del:
                // The before slot is reset to an empty string, which the save paths treat as a
                // missing photo.
                picFront.setVisibility(View.VISIBLE);
                displayRl.setVisibility(View.GONE);
                imagePaths.put(1, "");
                break;
            case R.id.braceTv: {
                // 牙套类型
                FacingDialog dialog = new FacingDialog(CaseBaseInfoActivity.this, facingTypes);
                dialog.show();
                dialog.setListener(new FacingDialog.OnFacingSelectedListener() {
                    @Override
                    public void onFacingSelected(int position, Facing name) {
                        if(name != null){
                            braceTv.setText(name.name);
                            // Position 1 stores the chosen id as a material, and any other
                            // position stores it as a brand; the position itself becomes
                            // braceTypeId. Example: position 1 with id 7 gives material 7, brand
                            // 0, type 1. Position 2 with id 5 gives material 0, brand 5, type 2.
                            if (position == 1) {
                                braceMaterialId = name.id;
                                braceTypeId = position;
                                braceBrandId = 0;
                            } else {
                                braceMaterialId = 0;
                                braceTypeId = position;
                                braceBrandId = name.id;
                            }
                        }
                    }
                });
                break;
            }

            case R.id.pic_front:
                // picIndex must be set before picking, because the photo only comes back later. It
                // passes through onActivityResult and the crop screen, then arrives as a
                // NameHolder event, and showPickedImage reads picIndex at that point.
                picIndex = 1;
                ImagePicker.pickImagesWithCount(this, 1);
                break;
            case R.id.display: {
                // Opens the image browser with just this slot's path, whether that is a local file
                // or a URL.
                ArrayList<String> imagePathArrayList = new ArrayList<>();
                imagePathArrayList.add(imagePaths.get(1));
                Intent intent = new Intent(context,ImageBrowseActivity.class);
                intent.putExtra("position",0);
                intent.putStringArrayListExtra("imagePath",imagePathArrayList);
                startActivity(intent);
                break;
            }
            case R.id.pic_after:
                picIndex = 2;
                ImagePicker.pickImagesWithCount(this, 1);
                break;
            case R.id.display2: {
                ArrayList<String> imagePathArrayList2 = new ArrayList<>();
                imagePathArrayList2.add(imagePaths.get(2));
                Intent intent2 = new Intent(context, ImageBrowseActivity.class);
                intent2.putExtra("position", 0);
                intent2.putStringArrayListExtra("imagePath", imagePathArrayList2);
                startActivity(intent2);
                break;
            }
            case R.id.del2:
                picAfter.setVisibility(View.VISIBLE);
                display2Rl.setVisibility(View.GONE);
                imagePaths.put(2,"");
                break;
            case R.id.dateValTv:
                showDatePicker();
                break;
            case R.id.btn_yes: // 是否完成矫正
                btnYes.setSelected(true);
                btnNo.setSelected(false);
                break;
            case R.id.btn_no: // 是否完成矫正
                btnYes.setSelected(false);
                btnNo.setSelected(true);
                break;
            case R.id.release_bottom:
                // A checked switch (a private case) publishes at once. Otherwise a confirmation
                // dialog comes first and calls publishCase when confirmed.
                if(openBtn.isChecked()){
                    publishCase();
                }else{
                    showReleaseDialog();
                }
                break;
            case R.id.ok: //保存 ，跳转
                // This is set before checkInput, so a failed check still leaves the value in
                // saveAction. It only takes effect once an upload completes.
                saveAction = "nextSave";
                if(checkInput()){
                    if(TextUtils.isEmpty(imagePaths.get(1))){
                        showToast("请上传矫正前照片");
                        return;
                    }
                    if(TextUtils.isEmpty(imagePaths.get(2))){
                        showToast("请上传矫正后照片");
                        return;
                    }
                    List<String> images = new ArrayList<String>();
                    // Values containing http are already on the server and are left out of the
                    // upload. When both photos are local and equal, the file is uploaded once.
                    // Example: a remote before photo and a local after photo give images =
                    // [after], and saveCase then reads the after URL from paths.get(0).
                    if(!imagePaths.get(1).contains("http") && !imagePaths.get(2).contains("http")){
                        if(imagePaths.get(1).equals(imagePaths.get(2))){
                            images.add(imagePaths.get(1));
                            sameImage = true;
                        }else{
                            images.add(imagePaths.get(1));
                            images.add(imagePaths.get(2));
                            sameImage = false;
                        }
                    }else{
                        if (!imagePaths.get(1).contains("http")) {
                            images.add(imagePaths.get(1));
                        }

                        if (!imagePaths.get(2).contains("http")) {
                            images.add(imagePaths.get(2));
                        }
                    }
                    // Upload results arrive in onProgress2, onFailure2, onComplete2 or onError,
                    // and only onComplete2 goes on to saveCase.
                    showLoadingDialog("正在上传图片，请稍等！");
                    imageUploader.upload(OssUploader.BRACE_CASE_DIR, images, 2160, 2160);
                }
                break;
            case R.id.btn_back: //返回按钮
                showBackDialog();
                break;
            case R.id.righttv: //右上角保存，不跳转
                // Follows the same steps as the ok button, but no loading dialog is shown before
                // the upload starts, and success only shows a toast.
                saveAction = "rightSave";
                if(checkInput()){
                    if(TextUtils.isEmpty(imagePaths.get(1))){
                        showToast("请上传矫正前照片");
                        return;
                    }
                    if(TextUtils.isEmpty(imagePaths.get(2))){
                        showToast("请上传矫正后照片");
                        return;
                    }
                    List<String> images = new ArrayList<String>();
                    if(!imagePaths.get(1).contains("http") && !imagePaths.get(2).contains("http")){
                        if(imagePaths.get(1).equals(imagePaths.get(2))){
                            images.add(imagePaths.get(1));
                            sameImage = true;
                        }else{
                            images.add(imagePaths.get(1));
                            images.add(imagePaths.get(2));
                            sameImage = false;
                        }
                    }else{
                        if (!imagePaths.get(1).contains("http")) {
                            images.add(imagePaths.get(1));
                        }
                        if (!imagePaths.get(2).contains("http")) {
                            images.add(imagePaths.get(2));
                        }
                    }
                    imageUploader.upload(OssUploader.BRACE_CASE_DIR, images, 2160, 2160);
                }
                break;
            // giveup and save belong to the back dialog's layout; showBackDialog forwards their
            // clicks here.
            case R.id.giveup: //放弃按钮
                finish();
                break;
            case R.id.save: //保存按钮
                // Saving from the back dialog posts the saved case as a CaseHolder event and
                // closes the screen once the request succeeds.
                saveAction = "backSave";
                if(checkInput()){
                    if(TextUtils.isEmpty(imagePaths.get(1))){
                        showToast("请上传矫正前照片");
                        return;
                    }
                    if(TextUtils.isEmpty(imagePaths.get(2))){
                        showToast("请上传矫正后照片");
                        return;
                    }
                    List<String> images = new ArrayList<String>();
                    if(!imagePaths.get(1).contains("http") && !imagePaths.get(2).contains("http")){
                        if(imagePaths.get(1).equals(imagePaths.get(2))){
                            images.add(imagePaths.get(1));
                            sameImage = true;
                        }else{
                            images.add(imagePaths.get(1));
                            images.add(imagePaths.get(2));
                            sameImage = false;
                        }
                    }else{
                        if (!imagePaths.get(1).contains("http")) {
                            images.add(imagePaths.get(1));
                        }
                        if (!imagePaths.get(2).contains("http")) {
                            images.add(imagePaths.get(2));
                        }
                    }
                    imageUploader.upload(OssUploader.BRACE_CASE_DIR, images, 2160, 2160);
                }

                break;
            default:
                break;
        }
    }

    private void publishCase() {
        // Uses the same validation and upload list as the other save paths. The bottomRelese
        // action makes saveCase send flag release, and on success it opens AllCaseDisplayActivity.
        saveAction = "bottomRelese";
        if(checkInput()){
            if(TextUtils.isEmpty(imagePaths.get(1))){
                showToast("请上传矫正前照片");
                return;
            }
            if(TextUtils.isEmpty(imagePaths.get(2))){
                showToast("请上传矫正后照片");
                return;
            }
            List<String> images = new ArrayList<String>();
            if(!imagePaths.get(1).contains("http") && !imagePaths.get(2).contains("http")){
                if(imagePaths.get(1).equals(imagePaths.get(2))){
                    images.add(imagePaths.get(1));
                    sameImage = true;
                }else{
                    images.add(imagePaths.get(1));
                    images.add(imagePaths.get(2));
                    sameImage = false;
                }
            }else{
                if (!imagePaths.get(1).contains("http")) {
                    images.add(imagePaths.get(1));
                }
                if (!imagePaths.get(2).contains("http")) {
                    images.add(imagePaths.get(2));
                }
            }
            showLoadingDialog("正在发表案例。。。");
            imageUploader.upload(OssUploader.BRACE_CASE_DIR, images, 2160, 2160);
        }
    }

    /**
     * 保存案例
     */
    private void saveCase(List<String> paths) {
        // Runs after the photo upload. paths holds the uploaded URLs in the order the local files
        // were queued, before first and then after.
        String city = TokenHolder.getToken();
        int isPublic;
        // A checked switch means private, so the inverse is sent: checked gives is_public 0 and
        // unchecked gives 1.
        if(openBtn.isChecked()){
            isPublic = 0;
        }else{
            isPublic = 1;
        }
        String title = titleEt.getText().toString(); //标题
        String describe1 = "";
        String describe2 = "";
        // An empty description falls back to a fixed label for that side.
        if(!TextUtils.isEmpty(etFront.getText())){
            describe1 = etFront.getText().toString();
        }else{
            describe1 = "牙套前";
        }

        if(!TextUtils.isEmpty(etAfter.getText())){
            describe2 = etAfter.getText().toString();
        }else{
            describe2 = "牙套后";
        }
        JSONObject coverBer = new JSONObject();
        JSONObject coverNow = new JSONObject();
        try {
            // Picks each cover URL. The before cover uses its stored http URL, or else
            // paths.get(0). The after cover uses paths.get(0) when both were the same file, its
            // stored URL if remote, paths.get(0) if only the before cover was remote, and
            // otherwise paths.get(1). Example: two different local files give before = paths[0]
            // and after = paths[1].
            if(imagePaths.get(1).contains("http")){
                coverBer.put("url", imagePaths.get(1));
            }else{
                coverBer.put("url", paths.get(0));
            }
            coverBer.put("description", describe1);
            coverBer.put("width", frontWidth);
            coverBer.put("height", frontHeight);
            if(sameImage){
                coverNow.put("url",paths.get(0));
            }else{
                if(imagePaths.get(2).contains("http")){
                    coverNow.put("url", imagePaths.get(2));
                }else {
                    if(imagePaths.get(1).contains("http")){
                        coverNow.put("url", paths.get(0));
                    }else{
                        coverNow.put("url", paths.get(1));
                    }
                }
            }
            coverNow.put("description", describe2);
            coverNow.put("width", afterWidth);
            coverNow.put("height", afterHeight);
        } catch (JSONException e) {
            // A JSON error is only printed, and the covers are then sent with whatever keys were
            // added before it.
            e.printStackTrace();
        }
        String beforeCoverJsonStr = coverBer.toString();
        String afterCoverJsonStr = coverNow.toString();
        String beginAge = ageEt.getText().toString(); //矫正开始年龄
        String beginDate = dateValTv.getText().toString(); // 矫正开始日期
        String isComplete = "";
        // Stays empty if neither button is selected, though checkInput already requires one of
        // them.
        if(btnYes.isSelected()){ //是否完成矫正
            isComplete = "1";
        }else if(btnNo.isSelected()){
            isComplete = "0";
        }
        String braceCost = priceEt.getText().toString(); //矫正费用
        String reason = setReason.getText().toString();
        String doctorName = doctorNameEt.getText().toString();
        String hospitalName = hospitalNameEt.getText().toString();
        String doctorWechat = doctorWxEt.getText().toString();
        String doctorPhone = doctorPhoneEt.getText().toString();
        String hospitalPhone = deptPhoneEt.getText().toString();
        String doctorEvaluation = doctorEvaluate.getText().toString();
        // flag is a field. It is set to "release" for a release attempt and back to "save" for any
        // other save.
        if("bottomRelese".equals(saveAction)){
            flag = "release";
        }else{
            flag = "save";
        }
        // Joins the tags with commas and no trailing comma, so [a, b, c] becomes "a,b,c". An empty
        // list gives an empty string.
        StringBuffer tagListStr = new StringBuffer();
        for (int i=0;i<tagList.size();i++){
            String tag = tagList.get(i);
            tagListStr.append(tag);
            if(i != tagList.size()-1){
                tagListStr.append(",");
            }
        }
        // Every value goes to the API as a string, and the two covers go as JSON text.
        Map<String,String> map = new HashMap<String, String>();
        map.put("title", title);
        map.put("tag_list",tagListStr.toString());
        map.put("flag", flag);// 标识字段：保存save、发表release
        map.put("cover_before", beforeCoverJsonStr);
        map.put("cover_now", afterCoverJsonStr);
        map.put("begin_age", beginAge);
        map.put("begin_date", beginDate);
        map.put("brace_type_id", "" + braceTypeId);
        map.put("brace_material_id", "" + braceMaterialId);
        map.put("brace_brand_id", "" + braceBrandId);
        map.put("is_complete", isComplete);
        map.put("brace_cost", braceCost);
        map.put("reason", reason);
        map.put("doctor_name", doctorName);
        map.put("hospital_name", hospitalName);
        map.put("doctor_phone", doctorPhone);
        map.put("doctor_wechat", doctorWechat);
        map.put("hospital_phone", hospitalPhone);
        map.put("doctor_evaluation", doctorEvaluation);
        map.put("is_public",""+isPublic);
        // The TokenHolder value is added under city only when it is non-empty.
        if(!TextUtils.isEmpty(city)){
            map.put("city", city);
        }
        // No case yet means a create; otherwise an update that carries case_id. On create success
        // caseData takes the returned case, so the next save from this screen goes through the
        // update branch.
        if (caseData == null) {
            YataoApiClient.getInstance().getCaseByMap(map, new HttpSubscriber<Case>(context,true,"case") {
                @Override protected void onFailure(String message) {
                    showToast(message);
                    dismissLoadingDialog();
                }

                // An unauthorized reply opens the login screen but leaves this screen open
                // underneath.
                @Override protected void onUnauthorized(String message) {
                    dismissLoadingDialog();
                    Intent intent = new Intent(CaseBaseInfoActivity.this, LoginActivity.class);
                    startActivity(intent);
                }

                @Override protected void onSuccess(Case bd, String message) {
                    if (bd != null) {
                        caseData = bd;
                    }
                    dismissLoadingDialog();
                    // saveAction picks the follow-up. nextSave opens CaseDetailActivity with the
                    // case and isNew, then closes. backSave posts a CaseHolder, then closes.
                    // bottomRelese opens AllCaseDisplayActivity, then closes. rightSave only shows
                    // a toast.
                    if("nextSave".equals(saveAction)){
                        Intent intent=new Intent();
                        intent.putExtra("case",caseData);
                        intent.setClass(context , CaseDetailActivity.class);
                        intent.putExtra("ifNew",isNew);
                        startActivity(intent);
                        finish();
                    }else if("backSave".equals(saveAction)){
                                CaseHolder caseHolder = new CaseHolder();
                                caseHolder.caseItem = caseData;
                                EventBus.getDefault().post(caseHolder);
                                finish();
                            }else if("bottomRelese".equals(saveAction)){
                                Intent shareIntent = new Intent();
                                shareIntent.setClass(CaseBaseInfoActivity.this ,AllCaseDisplayActivity.class);
                                startActivity(shareIntent);
                                finish();
                    }else if("rightSave".equals(saveAction)){
                        showToast("保存成功！");
                    }
                    // A ReplyHolder is posted after every successful create, whatever the action;
                    // the update branch never posts it.
                    EventBus.getDefault().post(new ReplyHolder());
                }

                @Override protected void onException(Throwable e) {
                    Toast.makeText(CaseBaseInfoActivity.this, "服务器或数据错误！", Toast.LENGTH_SHORT).show();
                    dismissLoadingDialog();
                }
            });
        } else {
            // The top-right save is disabled while the update request is running and re-enabled in
            // onComplete below, so it cannot start a second update meanwhile.
            rightTv.setEnabled(false);
            map.put("case_id",""+caseData.id);
            YataoApiClient.getInstance().updateCaseByMap(map, new HttpSubscriber<Case>() {
                @Override protected void onFailure(String message) {
                    showToast(message);
                    dismissLoadingDialog();
                }

                @Override protected void onUnauthorized(String message) {
                    dismissLoadingDialog();
                    Intent intent = new Intent(CaseBaseInfoActivity.this, LoginActivity.class);
                    startActivity(intent);
                }

                @Override protected void onSuccess(Case bd, String message) {
                    if (bd != null) {
                        caseData = bd;
                    }
                    dismissLoadingDialog();
                    if("nextSave".equals(saveAction)){
                        Intent intent=new Intent();
                        intent.putExtra("case",caseData);
                        intent.putExtra("ifNew",isNew);
                        intent.setClass(context , CaseDetailActivity.class);
                        startActivity(intent);
                        finish();
                    }else if("backSave".equals(saveAction)){
                        CaseHolder caseHolder = new CaseHolder();
                        caseHolder.caseItem = caseData;
                        EventBus.getDefault().post(caseHolder);
                        finish();
                    }else if("bottomRelese".equals(saveAction)){
                        Intent shareIntent = new Intent();
                        shareIntent.setClass(CaseBaseInfoActivity.this ,AllCaseDisplayActivity.class);
                        startActivity(shareIntent);
                        finish();
                    }else if("rightSave".equals(saveAction)){
                        showToast("保存成功！");
                    }
                }

                @Override protected void onException(Throwable e) {
                    Toast.makeText(CaseBaseInfoActivity.this, "服务器或数据错误！", Toast.LENGTH_SHORT).show();
                    dismissLoadingDialog();
                }

                @Override
                public void onComplete() {
                    super.onComplete();
                    rightTv.setEnabled(true);
                }
            });
        }
    }
    /**
     * 隐藏键盘
     */
    private void hideKeyboard() {
        // 隐藏键盘
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the soft keyboard through the window's decor view token, which does not depend on
        // which field has focus.
        inputMethodManager.hideSoftInputFromWindow(this.getWindow().getDecorView().getWindowToken(), 0);
    }
    private void showDatePicker() {
        // The picker is built once and reused. Its range runs from the first day of 1900 to today
        // (Calendar months start at 0), and only the year, month and day columns are shown. Each
        // call resets the wheel to today rather than to the date already in dateValTv.
        hideKeyboard();
        if(datePicker == null){
            Calendar startDate = Calendar.getInstance();
            startDate.set(1900, 0, 1);
            Calendar endDate = Calendar.getInstance();
            endDate.set(endDate.get(Calendar.YEAR), endDate.get(Calendar.MONTH), endDate.get(Calendar.DAY_OF_MONTH));
            datePicker = new TimePickerView.Builder(this,
                    new TimePickerView.OnTimeSelectListener() {
                        @Override public void onTimeSelect(Date date, View v) {
                            // The date is written as yyyy-MM-dd text, and saveCase sends this text
                            // as begin_date.
                            dateValTv.setText(dateFormat.format(date));
                        }
                    }).setType(new boolean[] { true, true, true, false, false, false })
                    .setSubmitColor(getResources().getColor(R.color.main))
                    .setCancelColor(getResources().getColor(R.color.main))
                    .setContentSize(16).setRangDate(startDate,endDate).build();
        }
        datePicker.setDate(Calendar.getInstance());
        datePicker.show();
    }
    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A non-empty pick result is passed on to ImageBrowseCropActivity. The photo reaches the
        // form later through onPicChange, not here.
        if (requestCode == ImagePicker.requestCode && resultCode == Activity.RESULT_OK && data != null) {
            ArrayList<String> imagePathArrayList = data.getStringArrayListExtra("result");
            if(imagePathArrayList != null && imagePathArrayList.size() > 0){
                Intent intent = new Intent(context,ImageBrowseCropActivity.class);
                intent.putExtra("position",0);
                intent.putStringArrayListExtra("imagePath",imagePathArrayList);
                startActivity(intent);
            }
        }
    }
    @Override public void onProgress2(int index, int size) {
        // Each progress step replaces the loading text with the current index and total.
        showLoadingDialog("上传图片 " + index + "/" + size + "...");
    }
    @Override public void onFailure2(int index, int size) {
        // The failure message stays for 500 ms and then the dialog is hidden. saveCase is not
        // called on this path.
        showLoadingDialog("上传第" + index + "个图片失败。");
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
            }
        },500);
    }
    @Override public void onComplete2(List<String> successPaths) {
        // saveCase runs with whatever list came back. The loading text changes only when at least
        // one path was returned.
        if (successPaths != null && successPaths.size() > 0) {
            showLoadingDialog("上传图片成功。");
        }
        saveCase(successPaths);
    }
    @Override
    public void onError() {
        // Hides the loading dialog and reports the failure; no save request is sent.
        dismissLoadingDialog();
        showToast("上传图片失败,缓存于本地");
    }
    //显示照片
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPicChange(NameHolder nameHolder){ //订阅
        // Runs on the main thread because of ThreadMode.MAIN, so the views can be updated
        // directly.
        showPickedImage(nameHolder.name);
    }
    private void showPickedImage(String urlPath) {
        BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
        // inJustDecodeBounds reads only the image size without loading pixels. If the file cannot
        // be decoded, the size fields report -1, and those values are stored.
        bitmapOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(urlPath,bitmapOptions);
        int height = bitmapOptions.outHeight;
        int width = bitmapOptions.outWidth;
        // Any picIndex other than 1 or 2 leaves the form unchanged.
        if(picIndex == 1){
            picFront.setVisibility(View.GONE);
            displayRl.setVisibility(View.VISIBLE);
            Glide.with(this).load(urlPath).placeholder(R.drawable.default_img).into(display);
            imagePaths.put(1, urlPath);
            frontWidth = width;
            frontHeight = height;
        }else if(picIndex == 2){
            picAfter.setVisibility(View.GONE);
            display2Rl.setVisibility(View.VISIBLE);
            Glide.with(this).load(urlPath).placeholder(R.drawable.default_img).into(display2);
            imagePaths.put(2, urlPath);
            afterWidth = width;
            afterHeight = height;
        }
    }

    /**
     * 获取矫正类型列表
     */
    private List<FacingType> loadFacingTypes() {
        // Returns the cached list at once. When the cache is empty, it starts a request and
        // returns null. onSuccess later fills both the field and the cache, so code that needs the
        // list reads the field again rather than keeping the returned value.
        facingTypes = DataCache.getInstance().getFacingTypes();
        if (facingTypes == null){
            final HttpSubscriber<BaseData> subscriber = new HttpSubscriber<BaseData>() {
                @Override protected void onFailure(String message) {
                    Toast.makeText(CaseBaseInfoActivity.this, message, Toast.LENGTH_SHORT).show();
                }

                @Override protected void onSuccess(BaseData bd, String message) {
                    if (bd != null && bd.type_list != null) {
                        facingTypes = bd.type_list;
                        DataCache.getInstance().setFacingTypes(facingTypes);
                    }
                }

                @Override protected void onException(Throwable e) {
                    Toast.makeText(CaseBaseInfoActivity.this, "服务器或数据错误！", Toast.LENGTH_SHORT).show();
                }

                @Override protected void onUnauthorized(String message) {
                    Intent intent = new Intent(CaseBaseInfoActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
            };
            YataoApiClient.getInstance().getBaseData(subscriber);
        }
        return facingTypes;
    }
    @Override
    public void onStart() {
        super.onStart();
        // onStart runs each time the screen becomes visible, so the check stops a second
        // registration. Unregistering happens only in onDestroy, so events are also received while
        // the screen is in the background.
        if(!EventBus.getDefault().isRegistered(this)) { EventBus.getDefault().register(this); }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    private void showBackDialog() {
        // Both buttons dismiss the dialog and pass their view to onClick, where giveup finishes
        // the screen and save runs the backSave flow.
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_anli_back, null);
        final AlertDialog alertDialog = new AlertDialog.Builder(this).setView(view).show();
        TextView giveUp = (TextView) alertDialog.findViewById(R.id.giveup);
        TextView save = (TextView) alertDialog.findViewById(R.id.save);
        OnClickListener dialogListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                CaseBaseInfoActivity.this.onClick(v);
            }
        };
        giveUp.setOnClickListener(dialogListener);
        save.setOnClickListener(dialogListener);
    }
    private void showReleaseDialog() {
        // On confirm, the dialog publishes the case and then dismisses itself.
        final CommonBackDialog releaseDialog = new CommonBackDialog(CaseBaseInfoActivity.this,"发表",getResources().getString(R.string.case_relese),"取消","确定");
        releaseDialog.setOnSaveListener(new CommonBackDialog.OnSaveListener() {
            @Override
            public void onSave() {
                publishCase();
                releaseDialog.dismiss();
            }
        });
        releaseDialog.show();
    }
    /**
     * 检查权限
     */
    private void requestPermissionsCheck() {
        // Permission handling is delegated to CaseBaseInfoPermissions, which also receives the
        // results through onRequestPermissionsResult below.
        CaseBaseInfoPermissions.requestPermissions(this);
    }
    @Override public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        CaseBaseInfoPermissions.onPermissionResult(this, requestCode, grantResults);
    }
    /**
     * The granted callback has an empty body. Once the listed permissions are granted, the screen
     * simply carries on.
     */
    @NeedsPermission({
            "android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CALL_PHONE",
            "android.permission.ACCESS_COARSE_LOCATION" })
    void noteFragmentStateNotSaved() {}
    //当获取 camera 权限时的 dialog 提示
    @OnShowRationale({ "android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"})
    void showCameraRationale(final PermissionRequest request) {
        // Allow continues the pending request, and deny cancels it.
        new AlertDialog.Builder(getThis())
                .setMessage(R.string.permission_hint)
                .setPositiveButton(R.string.allow, new DialogInterface.OnClickListener() {
                    @Override public void onClick(DialogInterface dialog, int which) {
                        request.proceed();
                    }
                })
                .setNegativeButton(R.string.deny, new DialogInterface.OnClickListener() {
                    @Override public void onClick(DialogInterface dialog, int which) {
                        request.cancel();
                    }
                }).show();
    }
    /**
     * Refusing camera or storage access closes the screen, as does choosing never to be asked
     * again below.
     */
    @OnPermissionDenied({"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"})
    void onCameraDenied() {
        finish();
    }

    @permissions.dispatcher.OnNeverAskAgain({"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"})
    void onCameraNeverAskAgain() {
        finish();
    }
    /**
     * Returns this activity as the Context for the rationale dialog builder.
     */
    private Context getThis() {
        return this;
    }
}
