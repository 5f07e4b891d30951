/*
 * Edits one case over four pages (front, middle, last and feel) and saves each page to the server
 * separately. A tab, next, back or save click sets labelType and pendingAction and calls
 * submitCase, which hands the current page's local image paths to OssUploader. The uploader's
 * onComplete2 callback calls saveCaseData, which sends only the fields of currentPage through
 * updateCaseByMap. The success callback replaces caseData with the reply and then acts on
 * pendingAction: it switches page, finishes, or opens a preview. Typing '#' in a text field starts
 * a content-tag search, and the results fill that field's dropdown.
 */
package com.zalvatec.zalvatec.activity.casenew;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Layout;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.activity.LoginActivity;
import com.zalvatec.zalvatec.adapter.TagAdapter;
import com.zalvatec.zalvatec.base.BaseActivity;
import com.zalvatec.zalvatec.component.dialog.CommonBackDialog;
import com.zalvatec.zalvatec.component.imagebrowse.ImageBrowseActivity;
import com.zalvatec.zalvatec.data.HttpSubscriber;
import com.zalvatec.zalvatec.data.YataoApiClient;
import com.zalvatec.zalvatec.entity.Case;
import com.zalvatec.zalvatec.entity.CaseCover;
import com.zalvatec.zalvatec.entity.ContentTag;
import com.zalvatec.zalvatec.entity.SpecInfo;
import com.zalvatec.zalvatec.event.CaseHolder;
import com.zalvatec.zalvatec.thirdwrap.glide.RoundedCornersTransformation;
import com.zalvatec.zalvatec.thirdwrap.picker.ImagePicker;
import com.zalvatec.zalvatec.thirdwrap.upload.OssUploader;
import com.zalvatec.zalvatec.util.ActivityHelper;
import com.zalvatec.zalvatec.util.IdGenerator;
import com.zalvatec.zalvatec.util.InputLimitWatcher;
import com.zalvatec.zalvatec.util.TopActivityChecker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener for every tab and button, as the touch listener for the four
 * middle-page inputs, and as the listener for upload progress and results.
 */
public class CaseDetailActivity extends BaseActivity  implements View.OnClickListener ,View.OnTouchListener, OssUploader.UploadListener {
    /**
     * Page views that showStep inflates on first display and then keeps. Returning to a page shows
     * it again with its photos and edits intact.
     */
    private View frontView;
    private View middleView;
    private View lastView;
    private View feelView;
    /**
     * Shared uploader from OssUploader.getInstance(). Its callbacks arrive in onProgress2,
     * onFailure2, onComplete2 and onError below.
     */
    private OssUploader imageUploader;
    /**
     * One adapter per tag-search input. Each time a search for that input returns, its adapter is
     * rebuilt around contentTags.
     */
    private TagAdapter feelAdapter;
    private TagAdapter toothAdapter;
    private TagAdapter nailAdapter;
    private TagAdapter faceAdapter;
    private TagAdapter otherAdapter;

    /**
     * Middle-page widgets, null until showStep first inflates middleView. Each layout is both the
     * section that a row click shows or hides and a target whose click focuses the matching input.
     */
    LinearLayout toothLayout;
    LinearLayout nailLayout;
    LinearLayout faceLayout;
    LinearLayout otherLayout;

    /**
     * Header rows. A click on one toggles its layout and swaps its arrow between the down and up
     * drawables.
     */
    RelativeLayout toothRow;
    RelativeLayout nailRow;
    RelativeLayout faceRow;
    RelativeLayout otherRow;

    ImageView toothArrow;
    ImageView nailArrow;
    ImageView faceArrow;
    ImageView otherArrow;

    /**
     * Free-text inputs of the middle page. Each runs the '#' tag search from bindSearchWatchers,
     * and each is sent as its own parameter when page 2 is saved.
     */
    AutoCompleteTextView toothInput;
    AutoCompleteTextView nailInput;
    AutoCompleteTextView faceInput;
    AutoCompleteTextView otherInput;

    /**
     * Feel-page input and its tap target, assigned only once feelView is inflated. While feelInput
     * is still null, saveCaseData sends an empty thoughts value.
     */
    AutoCompleteTextView feelInput;
    LinearLayout feelLayout;
    private View unusedView;
    @BindView(R.id.preview)
    TextView preview;
    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.contentLin)
    LinearLayout contentLin;
    @BindView(R.id.base)
    TextView base;
    @BindView(R.id.front)
    TextView front;
    @BindView(R.id.middle)
    TextView middle;
    @BindView(R.id.last)
    TextView last;
    @BindView(R.id.feel)
    TextView feel;
    @BindView(R.id.next)
    TextView next;
    @BindView(R.id.preBtn)
    TextView preBtn;
    @BindView(R.id.save2Lin)
    LinearLayout save2Lin;
    @BindView(R.id.save1)
    TextView save1;

    /**
     * Alias of this activity for use inside the anonymous listeners below.
     */
    private Context context = this;
    /**
     * Page whose data submitCase and saveCaseData read, numbered 1 to 4 like the STEP constants.
     * It stays -1 until the first page is shown, which lets the first tab click show a page
     * without saving.
     */
    private int currentPage = -1;
    /**
     * Page the user asked for. Tab clicks set it before the save, the success callback shows it,
     * and a failed save resets it to currentPage.
     */
    private int labelType;
    /**
     * Description inputs of the photo items on each page, in display order. Each input's tag is a
     * SpecInfo holding the image path, size and a generated id, and that is all a save reads about
     * a photo.
     */
    private List<EditText> frontPhotoInputs = new ArrayList<>();
    private List<EditText> middlePhotoInputs = new ArrayList<>();
    private List<EditText> lastPhotoInputs = new ArrayList<>();
    /**
     * Containers holding the photo item views. On every add and delete, each list above is kept in
     * step with its container.
     */
    private LinearLayout frontPhotoList;
    private LinearLayout middlePhotoList;
    private LinearLayout lastPhotoList;
    /**
     * Local paths that the last submitCase handed to the uploader. saveCaseData matches the
     * returned names to them by index.
     */
    private ArrayList<String> uploadedPaths = new ArrayList<>();
    /**
     * Page numbers shared by currentPage, labelType and the pressType extra.
     */
    private final int STEP_FRONT = 1;
    private final int STEP_MIDDLE = 2;
    private final int STEP_LAST = 3;
    private final int STEP_FEEL = 4;
    /**
     * Case id sent as case_id. It is read from the caseId extra or, when that extra is absent,
     * from the serialized case.
     */
    private int caseId;
    /**
     * Latest known case. Every successful save replaces it, and so does each CaseHolder event.
     */
    private Case caseData;
    private LinearLayout unusedList;
    private String caseUrl=YataoApiClient.BASE_URL+"v1/brace_case/case-view?id=";
    /**
     * What the next successful save should do: lable, next, pre, save_out, save_relese_out or
     * preview, matched in saveCaseData. The empty starting value matches none of them.
     */
    private String pendingAction = "";
    private int tagPage = 0;
    /**
     * Results of the latest tag search. The list is cleared and refilled in place, so every
     * adapter and every item-click handler reads this same list.
     */
    private ArrayList<ContentTag> contentTags=new ArrayList<>();
    /**
     * The text after the last '#' in the input being edited, and the name of that input.
     * noteFragmentStateNotSaved reads both.
     */
    private String searchKeyword="";
    private String tagType="";
    /**
     * Comes from the ifNew extra. For a new case the back button steps back page by page; for an
     * existing one it asks whether to save before leaving.
     */
    private boolean isNewCase=false;
    @BindView(R.id.release_bottom)
    TextView releaseBottom;
    /**
     * Taken from the case when one is passed in. A value of 1 routes release through the
     * confirmation dialog; any other value releases without asking.
     */
    private int isPublic = 1;
    /**
     * Sent as the flag parameter. It starts as save, and every later assignment here sets release,
     * so it keeps that value for all later saves of this instance.
     */
    private String saveFlag="save";
    /**
     * Layout and view binding happen before super.onCreate, so the bound fields already exist when
     * the base class's onCreate runs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_case_detail);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }
    /**
     * Reads the extras and opens the first page. pressType 1 to 4 picks the starting tab; any
     * other value leaves the content area empty.
     */
    @Override
    protected void init() {
        super.init();
        Intent intent = getIntent();
        caseId = intent.getIntExtra("caseId", -1);
        isNewCase = intent.getBooleanExtra("ifNew",false);
        int pressType = intent.getIntExtra("pressType",1);
        // Without a caseId extra, the Case arrives as the serialized case extra and supplies id
        // and is_public.
        if(caseId == -1){
            caseData = (Case) intent.getSerializableExtra("case");
            caseId = caseData.id;
            isPublic=caseData.is_public;
        }
        // The release button is shown only for cases whose is_release is 0.
        if(caseData.is_release==0){
            releaseBottom.setVisibility(View.VISIBLE);
        }else {
            releaseBottom.setVisibility(View.GONE);
        }
        base.setOnClickListener(this);
        front.setOnClickListener(this);
        middle.setOnClickListener(this);
        last.setOnClickListener(this);
        feel.setOnClickListener(this);
        next.setOnClickListener(this);
        preBtn.setOnClickListener(this);
        btnBack.setOnClickListener(this);
        next.setOnClickListener(this);
        preview.setOnClickListener(this);
        save1.setOnClickListener(this);
        releaseBottom.setOnClickListener(this);
        // currentPage is still -1 here, so this click shows the page directly without a save.
        if(pressType==1){
            front.performClick();
        }else if(pressType==2){
            middle.performClick();
        }else if(pressType==3){
            last.performClick();
        }else if(pressType==4) {
            feel.performClick();
        }
        // The listener is set after the first page is shown. No upload can start before then,
        // because any save needs a later click.
        imageUploader = OssUploader.getInstance();
        imageUploader.setListener(this);
    }
    /**
     * Loads the content tags matching the current keyword into the input selected by tagType.
     */
    private void noteFragmentStateNotSaved() {
        YataoApiClient.getInstance().getContentTags(1, 10, searchKeyword, new HttpSubscriber<List<ContentTag>>() {
                    @Override
                    protected void onFailure(String message) {
                        showToast(message);
                    }

                    @Override
                    protected void onSuccess(List<ContentTag> data, String message) {
                                // Refills the shared list in place rather than replacing it,
                                // because item-click handlers index into it by position.
                                contentTags.clear();
                                contentTags.addAll(data);
                                // tagType is read when the reply arrives, so it names the input
                                // edited most recently. That input gets a new adapter; with any
                                // other value the list is refreshed but no input gets it.
                                if("feel".equals(tagType)){
                                    feelAdapter = new TagAdapter(contentTags, context);
                                    feelInput.setAdapter(feelAdapter);
                                    feelAdapter.notifyDataSetChanged();
                                } else if("tooth".equals(tagType)){
                                    toothAdapter = new TagAdapter(contentTags, context);
                                    toothInput.setAdapter(toothAdapter);
                                    toothAdapter.notifyDataSetChanged();
                                } else if("face".equals(tagType)){
                                    faceAdapter = new TagAdapter(contentTags, context);
                                    faceInput.setAdapter(faceAdapter);
                                    faceAdapter.notifyDataSetChanged();
                                } else if("nail".equals(tagType)){
                                    nailAdapter = new TagAdapter(contentTags, context);
                                    nailInput.setAdapter(nailAdapter);
                                    nailAdapter.notifyDataSetChanged();
                                } else if("other".equals(tagType)) {
                                    otherAdapter = new TagAdapter(contentTags, context);
                                    otherInput.setAdapter(otherAdapter);
                                    otherAdapter.notifyDataSetChanged();
                                }

                    }

                    @Override
                    protected void onException(Throwable e) {
                        Toast.makeText(context, "服务器或数据错误！", Toast.LENGTH_SHORT).show();
                    }
                    @Override
                    protected void onUnauthorized(String message) {
                        // Opens the login screen and leaves this activity in place.
                        Intent closeIntent = new Intent(CaseDetailActivity.this, LoginActivity.class);
                        startActivity(closeIntent);
                    }
                });
    }
    /**
     * Routes every click. A tab click sets labelType and pendingAction lable. Before any page is
     * shown it shows the page at once; otherwise submitCase saves the current page and the success
     * callback switches. For example, on page 1 a tap on the middle tab sets labelType 2, saves
     * page 1, then selects tab 2 and shows page 2.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.base:
                // Leaves for CaseBaseInfoActivity with the current case, without saving this page.
                Intent intent = new Intent();
                intent.setClass(this, CaseBaseInfoActivity.class);
                intent.putExtra("case", caseData);
                startActivity(intent);
                finish();
                break;
            case R.id.front:
                labelType = 1;
                pendingAction = "lable";
                // Only the first display from init takes this branch. Afterwards currentPage is 1
                // to 4, and every switch saves first.
                if(currentPage==-1){
                    front.setSelected(true);
                    middle.setSelected(false);
                    last.setSelected(false);
                    feel.setSelected(false);
                    save2Lin.setVisibility(View.GONE);
                    save1.setVisibility(View.VISIBLE);
                    showStep(STEP_FRONT);
                    // Set after showStep, because showStep does nothing when the step equals
                    // currentPage.
                    currentPage = 1;
                }else {
                    submitCase();
                }
                break;
            case R.id.middle:
                labelType = 2;
                pendingAction = "lable";
                if(currentPage==-1){
                    front.setSelected(false);
                    middle.setSelected(true);
                    last.setSelected(false);
                    feel.setSelected(false);
                    save2Lin.setVisibility(View.GONE);
                    save1.setVisibility(View.VISIBLE);
                    showStep(STEP_MIDDLE);
                    currentPage = 2;
                }else {
                    submitCase();
                }
                break;
            case R.id.last:
                labelType = 3;
                pendingAction = "lable";
                 if(currentPage==-1) {
                     front.setSelected(false);
                     middle.setSelected(false);
                     last.setSelected(true);
                     feel.setSelected(false);
                     save2Lin.setVisibility(View.GONE);
                     save1.setVisibility(View.VISIBLE);
                     showStep(STEP_LAST);
                     currentPage = 3;
                 }else {
                     submitCase();
                 }
                break;
            case R.id.feel:
                labelType = 4;
                pendingAction = "lable";
                 if(currentPage==-1) {
                     front.setSelected(false);
                     middle.setSelected(false);
                     last.setSelected(false);
                     feel.setSelected(true);
                     // The feel page swaps the single save button for the save2Lin bar.
                     save2Lin.setVisibility(View.VISIBLE);
                     save1.setVisibility(View.GONE);
                     showStep(STEP_FEEL);
                     currentPage = 4;
                 }else {
                     submitCase();
                 }
                break;
            // currentPage is set to the shown page so that the tab click below saves it. That
            // click also overwrites pendingAction with lable, so next survives only on the feel
            // page. On page 2, nextStep 3 clicks the last tab, which saves page 2 and then shows
            // page 3.
            case R.id.next:
                pendingAction = "next";
                int nextStep = labelType + 1;
                currentPage = labelType;
                if(nextStep==2){
                    middle.performClick();
                }else if(nextStep==3){
                    last.performClick();
                }else if(nextStep==4){
                    feel.performClick();
                }else if(nextStep==5){
                    if(caseData.is_release==0 && isPublic!=1){
                        saveFlag="release";
                    }
                    if(isPublic==1){
                        confirmRelease(false);
                    }else {
                        saveCaseData(null);
                    }
                }

                break;
            // Releases from a photo page. A public case asks first; any other case saves with
            // release at once. On success AllCaseDisplayActivity opens and this screen finishes.
            case R.id.release_bottom:
                pendingAction = "save_relese_out";
                if(isPublic==1){
                    confirmRelease(false);
                }else {
                    saveFlag="release";
                    submitCase();
                }
                break;
            // A new case moves back one page. An existing case asks whether to save: saving posts
            // the saved case and finishes, while giving up posts the unchanged caseData and
            // finishes.
            case R.id.btn_back:
                pendingAction = "pre";
                if(isNewCase){
                    int previousStep = labelType - 1;
                    currentPage = labelType;
                    // previousStep 0 means the front page is showing, so it is saved with
                    // pendingAction pre, and success opens CaseBaseInfoActivity. The other
                    // branches click a tab, which replaces pendingAction with lable.
                    if(previousStep==0){
                        submitCase();
                    }else if(previousStep==1) {
                        front.performClick();
                    }else if(previousStep==2){
                        middle.performClick();
                    }else if(previousStep==3){
                        last.performClick();
                    }
                }else {
                    final CommonBackDialog dialog = new CommonBackDialog(CaseDetailActivity.this,"是否保存？","","取消","确定");
                    dialog.setOnSaveListener(new CommonBackDialog.OnSaveListener() {
                        @Override
                        public void onSave() {
                            dialog.dismiss();
                            submitCase();
                        }
                    });
                    dialog.setOnGiveUpListener(new CommonBackDialog.OnGiveUpListener() {
                        @Override
                        public void onGiveUp() {
                            dialog.dismiss();
                            CaseHolder holder = new CaseHolder();
                            holder.caseItem = caseData;
                            EventBus.getDefault().post(holder);
                            finish();
                        }
                    });
                    dialog.show();
                }
                break;
            // Saves without uploading, so newly picked photos reach the server under their local
            // paths. The button stays disabled until the request completes, and the success
            // callback opens CasePreView.
            case R.id.preview:
                preview.setEnabled(false);
                showLoadingDialog("正在生成预览。");
                pendingAction = "preview";

                saveCaseData(null);
                break;
            // Goes to page 3 after saving the shown page.
            case R.id.preBtn:
                currentPage = labelType;
                last.performClick();
                break;
            // Saves and stays on the page. On success the case is posted and a toast is shown.
            case R.id.save1:
                pendingAction = "save_out";
                submitCase();
                break;

            // Focuses the feel input and forces the soft keyboard up.
            case R.id.feelBtn:
                feelInput.setFocusable(true);
                feelInput.setFocusable(true);
                feelInput.setFocusableInTouchMode(true);
                feelInput.requestFocus();
                ShowKeyboard(feelInput);
                break;
            // Shows or hides the tooth section and flips its arrow. The nail, face and other
            // sections below work the same way.
            case R.id.take_tooth_rl:
                if(toothLayout.getVisibility()==View.VISIBLE){
                    toothLayout.setVisibility(View.GONE);
                    toothArrow.setImageResource(R.drawable.anli_btn_down);
                }else {
                    toothLayout.setVisibility(View.VISIBLE);
                    toothArrow.setImageResource(R.drawable.anli_btn_up);
                }
                break;
            case R.id.toothBtn:
                toothInput.setFocusable(true);
                toothInput.setFocusable(true);
                toothInput.setFocusableInTouchMode(true);
                toothInput.requestFocus();
                ShowKeyboard(toothInput);
                break;

            case R.id.nail_rl:
                if(nailLayout.getVisibility()==View.VISIBLE){
                    nailLayout.setVisibility(View.GONE);
                    nailArrow.setImageResource(R.drawable.anli_btn_down);

                }else {
                    nailLayout.setVisibility(View.VISIBLE);
                    nailArrow.setImageResource(R.drawable.anli_btn_up);
                }
                break;
            case R.id.nailBtn:
                nailInput.setFocusable(true);
                nailInput.setFocusable(true);
                nailInput.setFocusableInTouchMode(true);
                nailInput.requestFocus();
                ShowKeyboard(nailInput);
                break;

            case R.id.face_rl:
                if(faceLayout.getVisibility()==View.VISIBLE){
                    faceLayout.setVisibility(View.GONE);
                    faceArrow.setImageResource(R.drawable.anli_btn_down);

                }else {
                    faceLayout.setVisibility(View.VISIBLE);
                    faceArrow.setImageResource(R.drawable.anli_btn_up);
                }
                break;
            case R.id.faceBtn:
                faceInput.setFocusable(true);
                faceInput.setFocusable(true);
                faceInput.setFocusableInTouchMode(true);
                faceInput.requestFocus();
                ShowKeyboard(faceInput);
                break;

            case R.id.other_rl:
                if(otherLayout.getVisibility()==View.VISIBLE){
                    otherLayout.setVisibility(View.GONE);
                    otherArrow.setImageResource(R.drawable.anli_btn_down);

                }else {
                    otherLayout.setVisibility(View.VISIBLE);
                    otherArrow.setImageResource(R.drawable.anli_btn_up);
                }
                break;
            case R.id.otherBtn:
                otherInput.setFocusable(true);
                otherInput.setFocusable(true);
                otherInput.setFocusableInTouchMode(true);
                otherInput.requestFocus();
                ShowKeyboard(otherInput);
                break;
        }
    }

    /**
     *  确认发表的弹出框
     */
    private void confirmRelease(boolean needComplete) {
        // Confirming sets the release flag. It then either saves directly with no upload
        // (needComplete true) or goes through submitCase; both callers here pass false.
        final CommonBackDialog dialog = new CommonBackDialog(CaseDetailActivity.this, "发表", getResources().getString(R.string.case_relese), "取消", "确定");
        dialog.setOnSaveListener(new CommonBackDialog.OnSaveListener() {
            @Override
            public void onSave() {
                saveFlag="release";
                if(needComplete){
                    saveCaseData(null);
                }else {
                    submitCase();
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Forces the soft keyboard onto v. The callers above give v focus first.
     */
    public static void ShowKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) v.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);


        imm.showSoftInput(v, InputMethodManager.SHOW_FORCED);


    }


    /**
     * Replaces the content area with the page for step, inflating that page on first use. It does
     * nothing when step equals currentPage, so the shown page is never added twice. It also sets
     * the release button's visibility and the label of next.
     */
    private void showStep(int step) {
        if(step!=currentPage) {
            contentLin.removeAllViews();
            if (STEP_FRONT == step) {
                if (frontView == null) {
                    frontView = LayoutInflater.from(this).inflate(R.layout.case_front, null);
                    // This contentLin is looked up inside the inflated page, not in the activity's
                    // own container of the same id.
                    frontPhotoList = (LinearLayout) frontView.findViewById(R.id.contentLin);
                    setupFrontPanel(frontView);
                }
                if(caseData.is_release==0){
                    releaseBottom.setVisibility(View.VISIBLE);
                }else {
                    releaseBottom.setVisibility(View.GONE);
                }
                next.setText("下一步");
                contentLin.addView(frontView);

            } else if (STEP_MIDDLE == step) {
                if (middleView == null) {
                    // Every middle widget must be assigned before setupMiddlePanel runs, because
                    // it attaches listeners to them and fills them from caseData.
                    middleView = LayoutInflater.from(this).inflate(R.layout.case_middle, null);
                    middlePhotoList = (LinearLayout) middleView.findViewById(R.id.photoLst);
                    toothInput = (AutoCompleteTextView) middleView.findViewById(R.id.take_tooth);
                    nailInput = (AutoCompleteTextView) middleView.findViewById(R.id.nail);
                    faceInput = (AutoCompleteTextView) middleView.findViewById(R.id.face);
                    otherInput = (AutoCompleteTextView) middleView.findViewById(R.id.other);
                    toothLayout = (LinearLayout) middleView.findViewById(R.id.toothBtn);
                    nailLayout = (LinearLayout) middleView.findViewById(R.id.nailBtn);
                    faceLayout = (LinearLayout) middleView.findViewById(R.id.faceBtn);
                    otherLayout = (LinearLayout) middleView.findViewById(R.id.otherBtn);
                    toothRow = (RelativeLayout) middleView.findViewById(R.id.take_tooth_rl);
                    nailRow = (RelativeLayout) middleView.findViewById(R.id.nail_rl);
                    faceRow = (RelativeLayout) middleView.findViewById(R.id.face_rl);
                    otherRow = (RelativeLayout) middleView.findViewById(R.id.other_rl);
                    toothArrow = (ImageView) middleView.findViewById(R.id.tooth_im);
                    nailArrow = (ImageView) middleView.findViewById(R.id.nail_im);
                    faceArrow = (ImageView) middleView.findViewById(R.id.face_im);
                    otherArrow = (ImageView) middleView.findViewById(R.id.other_im);
                    toothArrow.setImageResource(R.drawable.anli_btn_down);
                    nailArrow.setImageResource(R.drawable.anli_btn_down);
                    faceArrow.setImageResource(R.drawable.anli_btn_down);
                    otherArrow.setImageResource(R.drawable.anli_btn_down);
                    setupMiddlePanel(middleView);

                }
               if(caseData.is_release==0){
                    releaseBottom.setVisibility(View.VISIBLE);
                }else {
                    releaseBottom.setVisibility(View.GONE);
                }
                next.setText("下一步");
                contentLin.addView(middleView);
            } else if (STEP_LAST == step) {
                if (lastView == null) {
                    // The last page reuses the front layout. Its own inflated copy keeps its
                    // photos apart from the front page's photos.
                    lastView = LayoutInflater.from(this).inflate(R.layout.case_front, null);
                    lastPhotoList = (LinearLayout) lastView.findViewById(R.id.contentLin);
                    setupLastPanel(lastView);
                }
                if(caseData.is_release==0){
                    releaseBottom.setVisibility(View.VISIBLE);
                }else {
                    releaseBottom.setVisibility(View.GONE);
                }
                next.setText("下一步");
                contentLin.addView(lastView);

            } else if (STEP_FEEL == step) {
                if (feelView == null) {
                    feelView = LayoutInflater.from(this).inflate(R.layout.case_feel, null);
                    feelInput = (AutoCompleteTextView) feelView.findViewById(R.id.feel_et);
                    feelLayout = (LinearLayout) feelView.findViewById(R.id.feelBtn);
                    feelLayout.setOnClickListener(this);
                    // The saved thoughts are filled in before the watcher is added, so the initial
                    // text starts no tag search.
                    feelInput.setText(caseData.thoughts);
                    feelInput.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            // Same '#' tag search as the middle-page inputs in bindSearchWatchers,
                            // using the feel state fields.
                            String content = s.toString();
                            if ("#".equals(content.substring(start))) {
                                feelHashIndex = start;
                            }
                            if (content.length() < feelHashIndex + 1) {
                                feelHashIndex = -1;
                            }
                            if (feelHashIndex != -1) {
                                String str2 = content.substring(feelHashIndex);
                                if (content.contains("#")) {
                                    feelText = content;
                                }
                                if (str2.contains("#") && str2.length() >= 1) {
                                    int index2 = str2.lastIndexOf("#");
                                    String str3 =  str2.substring(index2+1);
                                    searchKeyword=str3;
                                    tagType="feel";
                                    noteFragmentStateNotSaved();
                                    feelInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                            String str4 = feelText.substring(0, feelHashIndex);
                                            StringBuffer sb = new StringBuffer();
                                            sb.append(str4).append("#").append(contentTags.get(position).name).append("# ");
                                            feelInput.setText(sb.toString());
                                            feelInput.setSelection(sb.toString().length());
                                            feelHashIndex = -1;
                                        }
                                    });
                                }
                            } else {
                                feelInput.setAdapter(null);
                            }
                        }

                        @Override
                        public void afterTextChanged(Editable s) {

                        }
                    });

                }
                // The feel page hides the release button. next itself becomes the release or
                // finish button, and saveCaseData reads that label to decide what a successful
                // save does.
                releaseBottom.setVisibility(View.GONE);
                if(caseData.is_release==0){
                    next.setText("发表");
                }else {
                    next.setText("完成");
                }
                contentLin.addView(feelView);
            }
        }
    }

    /**
     * Search state per input: the offset of the '#' that started the current search (-1 when
     * none), and the input's text as last seen containing a '#', whose prefix a chosen tag is
     * appended to.
     */
    private  int  toothHashIndex=-1;
    private  int  nailHashIndex=-1;
    private  int  faceHashIndex=-1;
    private  int  otherHashIndex=-1;
    private  int  feelHashIndex=-1;
    private  String toothText="";
    private  String nailText="";
    private  String faceText="";
    private  String otherText="";
    private  String feelText="";
    /**
     * Adds the '#' tag search to the four middle-page inputs; the feel input has its own copy in
     * showStep. It is called once, after loadPhotos has filled the inputs, so the loaded text
     * starts no search.
     */
    private void bindSearchWatchers() {
        toothInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String content=s.toString();
                // The substring equals '#' only when the edit leaves a lone '#' as the last
                // character at start. So typing '#' at the end of the text starts a search, while
                // a '#' inside pasted or set text does not.
                if ("#".equals(content.substring(start))) {
                    toothHashIndex = start;
                }
                // Deleting back past the '#' ends the search. With the '#' at offset 2, any text
                // shorter than 3 characters resets the index.
                if (content.length()<toothHashIndex+1) {
                    toothHashIndex=-1;
                }
                if(toothHashIndex!=-1){
                    String str2 = content.substring(toothHashIndex);
                    if (content.contains("#")) {
                        toothText=content;
                    }
                    // Searches for the text after the last '#' from the search start onward.
                    // Typing 'ab#x' gives hash index 2, str2 '#x' and keyword 'x'.
                    if(str2.contains("#") && str2.length() >= 1){
                        int index2 = str2.lastIndexOf("#");
                        String str3 =  str2.substring(index2 + 1);
                        searchKeyword=str3;
                        tagType="tooth";
                        noteFragmentStateNotSaved();
                        // Re-attached on every keystroke, replacing the previous listener. Picking
                        // the tag at position p keeps the text before the '#' and appends '#name#
                        // '; choosing 'tag' for 'ab#x' yields 'ab#tag# ' with the cursor at the
                        // end.
                        toothInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                String str4 = toothText.substring(0, toothHashIndex );
                                StringBuffer sb = new StringBuffer();
                                sb.append( str4).append("#").append(contentTags.get(position).name).append("# ");
                                toothInput.setText(sb.toString());
                                toothInput.setSelection(sb.toString().length());
                                // Clearing the index ends this search, so later typing needs a
                                // fresh '#'.
                                toothHashIndex=-1;
                            }
                        });
                    }
                }else {
                    // With no search under way the dropdown has no adapter, so plain typing offers
                    // no suggestions.
                    toothInput.setAdapter(null);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        // Same logic as the tooth watcher, using the nail state fields.
        nailInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String content=s.toString();
                if ("#".equals(content.substring(start))) {
                    nailHashIndex = start;
                }
                if (content.length()<nailHashIndex+1) {
                    nailHashIndex=-1;
                }
                if(nailHashIndex!=-1){
                    String str2 = content.substring(nailHashIndex);
                    if (content.contains("#")) {
                        nailText=content;
                    }
                    if(str2.contains("#") && str2.length() >= 1){
                        int index2 = str2.lastIndexOf("#");
                        String str3 =  str2.substring(index2 + 1);
                        searchKeyword=str3;
                        tagType="nail";
                        noteFragmentStateNotSaved();
                        nailInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                String str4 = nailText.substring(0, nailHashIndex );
                                StringBuffer sb = new StringBuffer();
                                sb.append(str4).append("#").append(contentTags.get(position).name).append("# ");
                                nailInput.setText(sb.toString());
                                nailInput.setSelection(sb.toString().length());
                                nailHashIndex=-1;
                            }
                        });
                    }
                }else {
                    nailInput.setAdapter(null);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Same logic as the tooth watcher, using the face state fields.
        faceInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String content=s.toString();
                if ("#".equals(content.substring(start))) {
                    faceHashIndex = start;
                }
                if (content.length()<faceHashIndex+1) {
                    faceHashIndex=-1;
                }
                if(faceHashIndex!=-1){
                    String str2 = content.substring(faceHashIndex);
                    if (content.contains("#")) {
                        faceText=content;
                    }
                    if(str2.contains("#") && str2.length() >= 1){
                        int index2 = str2.lastIndexOf("#");
                        String str3 =  str2.substring(index2 + 1);
                        searchKeyword=str3;
                        tagType="face";
                        noteFragmentStateNotSaved();
                        faceInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                String str4 = faceText.substring(0, faceHashIndex );
                                StringBuffer sb = new StringBuffer();
                                sb.append( str4).append("#").append(contentTags.get(position).name).append("# ");
                                faceInput.setText(sb.toString());
                                faceInput.setSelection(sb.toString().length());
                                faceHashIndex=-1;
                            }
                        });
                    }
                }else {
                    faceInput.setAdapter(null);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        // Same logic as the tooth watcher, using the other state fields.
        otherInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String content=s.toString();
                if ("#".equals(content.substring(start))) {
                    otherHashIndex = start;
                }
                if (content.length()<otherHashIndex+1) {
                    otherHashIndex=-1;
                }
                if(otherHashIndex!=-1){
                    String str2 = content.substring(otherHashIndex );
                    if (content.contains("#")) {
                        otherText=content;
                    }
                    if(str2.contains("#") && str2.length() >= 1){
                        int index2 = str2.lastIndexOf("#");
                        String str3 =  str2.substring(index2 + 1);
                        searchKeyword=str3;
                        tagType="other";
                        noteFragmentStateNotSaved();
                        otherInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                String str4 = otherText.substring(0, otherHashIndex );
                                StringBuffer sb = new StringBuffer();
                                sb.append( str4).append("#").append(contentTags.get(position).name).append("# ");
                                otherInput.setText(sb.toString());
                                otherInput.setSelection(sb.toString().length());
                                otherHashIndex=-1;
                            }
                        });
                    }
                }else {
                    otherInput.setAdapter(null);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


    }
    /**
     * Wires the add button and loads the case's saved after images. The click pins currentPage to
     * this page before the picker opens, because onActivityResult files new photos under
     * currentPage.
     */
    private void setupLastPanel(View view) {
        View addRl = view.findViewById(R.id.addRl);
        addRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    currentPage = STEP_LAST;
                    ImagePicker.pickImagesWithCount((Activity) context, 9);
            }
        });
        if (caseData != null) {
            loadPhotos(STEP_LAST);
        }
    }

    /**
     * Same as setupLastPanel, for the front page and the case's imgs_before.
     */
    private void setupFrontPanel(View view) {
        View addRl = view.findViewById(R.id.addRl);
        addRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                    currentPage = STEP_FRONT;
                    ImagePicker.pickImagesWithCount((Activity) context, 9);

            }
        });
        if (caseData != null) {
            loadPhotos(STEP_FRONT);
        }
    }

    /**
     * Turns the case's saved images for one page into photo items; page 2 also fills its four
     * inputs. Each item tags its description input with a SpecInfo holding the image URL, size and
     * a fresh id, and tags the item view with that input. That lets a delete find the entry by id
     * even when two items share a URL.
     */
    private void loadPhotos(int type) {
        // Captured for the delete handlers, so they always edit this page's list whatever
        // currentPage is at tap time.
        final int position = type;
        List<CaseCover> images = new ArrayList<>();
        if (type == STEP_FRONT) {
            if (caseData.imgs_before != null) {
                images.addAll(caseData.imgs_before);
            }
        } else if (type == STEP_MIDDLE) {
            if (caseData.imgs_bracing != null) {
                images.addAll(caseData.imgs_bracing);
            }
            // These setText calls run before bindSearchWatchers attaches its watchers, so loading
            // starts no tag search.
            toothInput.setText(caseData.tooth_extraction);
            nailInput.setText(caseData.bone_nail);
            faceInput.setText(caseData.brace_face);
            otherInput.setText(caseData.others);
        } else if (type == STEP_LAST) {
            if (caseData.imgs_after != null) {
                images.addAll(caseData.imgs_after);
            }
        } else if (type == STEP_FEEL) {
            feelInput.setText(caseData.thoughts);
        }
        for (final CaseCover cover : images) {
            final View imageItem = LayoutInflater.from(context).inflate(R.layout.item_anli_photo, null);
            ImageView addPic = (ImageView) imageItem.findViewById(R.id.add_pic);
            final EditText addContent = (EditText) imageItem.findViewById(R.id.add_content);
            Glide.with(this)
                    .load(cover.url)
                    .placeholder(R.drawable.default_img)
                    .into(addPic);
            int height = cover.height;
            int width = cover.width;
            long id = IdGenerator.generateId();
            SpecInfo specInfo = new SpecInfo();
            specInfo.height=height;
            specInfo.width=width;
            // The saved URL becomes the path. submitCase uploads only paths without http in them,
            // so saved URLs that contain it are not uploaded again.
            specInfo.path=cover.url;
            specInfo.id=id;
            addContent.setTag(specInfo);
            imageItem.setTag(addContent);
            addContent.setText(cover.description);
            // Opens ImageBrowseActivity with a one-image list at position 0.
            addPic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ArrayList<String> imgs = new ArrayList<>();
                    imgs.add(cover.url);
                    Intent intent = new Intent(context, ImageBrowseActivity.class);
                    intent.putExtra("position", 0);
                    intent.putStringArrayListExtra("imagePath", imgs);
                    startActivity(intent);
                }
            });
            ImageView del = (ImageView) imageItem.findViewById(R.id.del);
            // Removes every entry whose SpecInfo id matches, then removes the item view. The
            // iterator allows removal during the loop without a ConcurrentModificationException.
            del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EditText view = (EditText) imageItem.getTag();
                    SpecInfo specInfo= (SpecInfo) view.getTag();
                    long id = specInfo.id;
                    if (position == STEP_FRONT) {
                        Iterator<EditText> iterator = frontPhotoInputs.iterator();
                        while (iterator.hasNext()) {
                            EditText editText = iterator.next();
                            SpecInfo currentInfo= (SpecInfo) editText.getTag();
                            if (id == currentInfo.id) {
                                iterator.remove();
                            }
                        }
                        frontPhotoList.removeView(imageItem);
                    } else if (position == STEP_MIDDLE) {
                        Iterator<EditText> iterator = middlePhotoInputs.iterator();
                        while (iterator.hasNext()) {
                            EditText editText = iterator.next();
                            SpecInfo currentInfo= (SpecInfo) editText.getTag();
                            if (id == currentInfo.id) {
                                iterator.remove();
                            }
                        }
                        middlePhotoList.removeView(imageItem);
                    } else if (position == STEP_LAST) {
                        Iterator<EditText> iterator = lastPhotoInputs.iterator();
                        while (iterator.hasNext()) {
                            EditText editText = iterator.next();
                            SpecInfo currentInfo= (SpecInfo) editText.getTag();
                            if (id == currentInfo.id) {
                                iterator.remove();
                            }
                        }
                        lastPhotoList.removeView(imageItem);
                    }
                }
            });
            addContent.addTextChangedListener(new InputLimitWatcher(context, addContent, 20));
            if (type == STEP_FRONT) {
                frontPhotoInputs.add(addContent);
                frontPhotoList.addView(imageItem);
            } else if (type == STEP_MIDDLE) {
                middlePhotoInputs.add(addContent);
                middlePhotoList.addView(imageItem);
            } else if (type == STEP_LAST) {
                lastPhotoInputs.add(addContent);
                lastPhotoList.addView(imageItem);
            }
        }
    }

    /**
     * Returns the cursor's x and the y of the top of its line, both relative to the text layout.
     * The top is baseline plus ascent, and ascent is negative: baseline 40 and ascent -30 give 10.
     * getLayout returns null before the input is laid out, so call this only on a measured view.
     */
    private int[] getCursorPosition(EditText addContent) {
        int[] loc = new int[2];

        // 获取坐标
        int selectionStart = addContent.getSelectionStart();
        Layout layout = addContent.getLayout();
        int line = layout.getLineForOffset(selectionStart);
        int baseline = layout.getLineBaseline(line);
        int ascent = layout.getLineAscent(line);
        // cursor相对于EditText的坐标
        loc[0] = (int) layout.getPrimaryHorizontal(selectionStart);
        loc[1] = baseline + ascent;
        return loc;
    }


    /**
     * Wires the middle page and runs once, after showStep has assigned every widget field. Row
     * clicks toggle sections, layout clicks focus inputs, and touches go to onTouch for inner
     * scrolling. Photos and text load before bindSearchWatchers so that the loaded text starts no
     * search.
     */
    private void setupMiddlePanel(View view) {
        View addRl = view.findViewById(R.id.addRl);
        addRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentPage = STEP_MIDDLE;
                ImagePicker.pickImagesWithCount((Activity) context, 9);
            }
        });

        toothRow.setOnClickListener(this);
        nailRow.setOnClickListener(this);
        faceRow.setOnClickListener(this);
        otherRow.setOnClickListener(this);

        toothLayout.setOnClickListener(this);
        nailLayout.setOnClickListener(this);
        faceLayout.setOnClickListener(this);
        otherLayout.setOnClickListener(this);

        // 设置内容和滑动
        toothInput.setOnTouchListener(this);
        nailInput.setOnTouchListener(this);
        faceInput.setOnTouchListener(this);
        otherInput.setOnTouchListener(this);

        if (caseData != null) {
            loadPhotos(STEP_MIDDLE);
        }

        bindSearchWatchers();

    }

    /**
     * Adds the images returned by ImagePicker to the page in currentPage, which the add button set
     * just before opening the picker. Each image's size comes from a bounds-only decode, so no
     * pixels are loaded; if decoding fails the size is -1. Unlike in loadPhotos, the delete
     * handler here reads currentPage when tapped.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ImagePicker.requestCode && resultCode == RESULT_OK && data != null) {
            List<String> imgs = data.getStringArrayListExtra("result");
              ActivityHelper.getInstance().removeActivity(this);
            ActivityHelper.getInstance().addActivity(this);
            // A missing or empty result adds nothing.
            if (imgs == null || imgs.size() <= 0) return;
            for (final String path : imgs) {
                final View imageItem = LayoutInflater.from(context).inflate(R.layout.item_anli_photo, null);
                ImageView addPic = (ImageView) imageItem.findViewById(R.id.add_pic);
                final EditText addContent = (EditText) imageItem.findViewById(R.id.add_content);
                Glide.with(this)
                        .load(path)
                        .bitmapTransform(new Transformation[]{new RoundedCornersTransformation(this, 2)})
                        .placeholder(R.drawable.default_img)
                        .into(addPic);
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(path, options);
                        int height = options.outHeight;
                int width = options.outWidth;
                long id = IdGenerator.generateId();
                SpecInfo specInfo = new SpecInfo();
                specInfo.height=height;
                specInfo.width=width;
                // The local file path is stored as the SpecInfo path. submitCase uploads it
                // because it has no http in it, and saveCaseData swaps in the returned name.
                specInfo.path=path;
                specInfo.id=id;
                addContent.setTag(specInfo);
                imageItem.setTag(addContent);
                addPic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ArrayList<String> imgs = new ArrayList<>();
                        imgs.add(path);
                        Intent intent = new Intent(context, ImageBrowseActivity.class);
                        intent.putExtra("position", 0);
                        intent.putStringArrayListExtra("imagePath", imgs);
                        startActivity(intent);
                    }
                });
                ImageView del = (ImageView) imageItem.findViewById(R.id.del);
                del.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EditText view = (EditText) imageItem.getTag();
                        SpecInfo specInfo= (SpecInfo) view.getTag();
                        long id = specInfo.id;
                        if (currentPage == STEP_FRONT) {
                            Iterator<EditText> iterator = frontPhotoInputs.iterator();
                            while (iterator.hasNext()) {
                                EditText editText = iterator.next();
                                SpecInfo currentInfo= (SpecInfo) editText.getTag();
                                if (id == currentInfo.id) {
                                    iterator.remove();
                                }
                            }
                            frontPhotoList.removeView(imageItem);
                        } else if (currentPage == STEP_MIDDLE) {
                            Iterator<EditText> iterator = middlePhotoInputs.iterator();
                            while (iterator.hasNext()) {
                                EditText editText = iterator.next();
                                SpecInfo currentInfo= (SpecInfo) editText.getTag();
                                if (id == currentInfo.id) {
                                    iterator.remove();
                                }
                            }
                            middlePhotoList.removeView(imageItem);
                        } else if (currentPage == STEP_LAST) {
                            Iterator<EditText> iterator = lastPhotoInputs.iterator();
                            while (iterator.hasNext()) {
                                EditText editText = iterator.next();
                                SpecInfo currentInfo= (SpecInfo) editText.getTag();
                                if (id == currentInfo.id) {
                                    iterator.remove();
                                }
                            }
                            lastPhotoList.removeView(imageItem);
                        }
                    }
                });
                addContent.addTextChangedListener(new InputLimitWatcher(context, addContent, 20));
                if (currentPage == STEP_FRONT) {
                    frontPhotoInputs.add(addContent);
                    frontPhotoList.addView(imageItem);
                } else if (currentPage == STEP_MIDDLE) {
                    middlePhotoInputs.add(addContent);
                    middlePhotoList.addView(imageItem);
                } else if (currentPage == STEP_LAST) {
                    lastPhotoInputs.add(addContent);
                    lastPhotoList.addView(imageItem);
                }
            }
        }
    }


    /**
     * When the touched input has text to scroll, asks the parent not to intercept the gesture, so
     * the input scrolls instead of the page, and drops the request on ACTION_UP. Returning false
     * lets the input handle the event as usual.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v.getId() == R.id.take_tooth && canScroll(toothInput)) {
            v.getParent().getParent().requestDisallowInterceptTouchEvent(true);
            if (event.getAction() == MotionEvent.ACTION_UP) {
                v.getParent().requestDisallowInterceptTouchEvent(false);
            }
        } else if (v.getId() == R.id.nail && canScroll(nailInput)) {
            v.getParent().requestDisallowInterceptTouchEvent(true);
            if (event.getAction() == MotionEvent.ACTION_UP) {
                v.getParent().requestDisallowInterceptTouchEvent(false);
            }
        } else if (v.getId() == R.id.face && canScroll(faceInput)) {
            v.getParent().requestDisallowInterceptTouchEvent(true);
            if (event.getAction() == MotionEvent.ACTION_UP) {
                v.getParent().requestDisallowInterceptTouchEvent(false);
            }
        } else if (v.getId() == R.id.other && canScroll(otherInput)) {
            v.getParent().requestDisallowInterceptTouchEvent(true);
            if (event.getAction() == MotionEvent.ACTION_UP) {
                v.getParent().requestDisallowInterceptTouchEvent(false);
            }
        }
        return false;
    }
    /**
     * Compares the text layout height with the visible text height. With a layout of 300, a view
     * of 200 and padding of 10 top and bottom, the range is 300 - 180 = 120, and any scrollY below
     * 119 returns true. Text shorter than the view gives a negative range, such as -80, and
     * scrollY 0 then returns false.
     */
    private boolean canScroll(AutoCompleteTextView autoCompleteTextView) {
        int scrollY = autoCompleteTextView.getScrollY();
        int scrollRange = autoCompleteTextView.getLayout().getHeight() - (autoCompleteTextView.getHeight() - autoCompleteTextView.getCompoundPaddingTop() - autoCompleteTextView.getCompoundPaddingBottom());

        if (scrollRange == 0) {
            return false;
        } else if ((scrollY > 0) || (scrollY < scrollRange - 1)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Sends the current page to the server. images are the uploaded URLs for uploadedPaths, or
     * null when nothing was uploaded.
     */
    private void saveCaseData(List<String> images) {
        // case_id and flag go with every save. Only the fields of the page in currentPage are
        // added after them.
        Map<String, String> params = new HashMap<>();
        params.put("case_id", caseId + "");
        params.put("flag", saveFlag);
        Map<String, String> uploadedImages = new HashMap<>();
        if (images != null) {
            // Pairs each local path in uploadedPaths with the URL at the same index in images. So
            // images must be in the same order as uploadedPaths and no longer than it, and
            // uploadedPaths must not change between submitCase and the save.
            for (int i = 0; i < images.size(); i++) {
                uploadedImages.put(uploadedPaths.get(i), images.get(i));
            }
        }

        JSONArray jsonArray = new JSONArray();

        if (currentPage == 1) {
            for (EditText input : frontPhotoInputs) {
                JSONObject jsonObject = new JSONObject();
                SpecInfo specInfo= (SpecInfo) input.getTag();
                String path = specInfo.path;
                String uploadedPath = uploadedImages.get(path);
                String description = input.getText().toString();
                try {
                    // Images with no uploaded name keep their own path. That covers already-remote
                    // URLs and, on the preview path where nothing is uploaded, local file paths.
                    // Uploaded images get the URL the upload returned.
                    if (TextUtils.isEmpty(uploadedPath)) {
                        jsonObject.put("url", path);
                    } else {
                        jsonObject.put("url", uploadedPath);
                    }
                    jsonObject.put("description", description);
                    jsonObject.put("width", specInfo.width);
                    jsonObject.put("height", specInfo.height);
                    jsonArray.put(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // A page with no photos sends an empty string, not an empty JSON array.
            if(frontPhotoInputs.size()==0){
                params.put("brace_before_imgs", "");
            }else {
                params.put("brace_before_imgs", jsonArray.toString());
            }

        } else if (currentPage == 2) {
            for (EditText input : middlePhotoInputs) {
                JSONObject jsonObject = new JSONObject();
                SpecInfo specInfo= (SpecInfo) input.getTag();
                String path = specInfo.path;
                String uploadedPath = uploadedImages.get(path);
                String description = input.getText().toString();
                try {
                    if (TextUtils.isEmpty(uploadedPath)) {
                        jsonObject.put("url", path);
                    } else {
                        jsonObject.put("url", uploadedPath);
                    }
                    jsonObject.put("description", description);
                    jsonObject.put("width", specInfo.width);
                    jsonObject.put("height", specInfo.height);
                    jsonArray.put(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if(middlePhotoInputs.size()==0){
                params.put("bracing_imgs", "");
            }else {
                params.put("bracing_imgs", jsonArray.toString());
            }
            // Page 2 also sends its four inputs as typed, '#name# ' tags included.
            String tooth_extraction = toothInput.getText().toString();
            String bone_nail = nailInput.getText().toString();
            String brace_face = faceInput.getText().toString();
            String others = otherInput.getText().toString();

            params.put("tooth_extraction", tooth_extraction);
            params.put("bone_nail", bone_nail);
            params.put("brace_face", brace_face);
            params.put("others", others);
        } else if (currentPage == 3) {
            for (EditText input : lastPhotoInputs) {
                JSONObject jsonObject = new JSONObject();
                SpecInfo specInfo= (SpecInfo) input.getTag();
                String path = specInfo.path;
                String uploadedPath = uploadedImages.get(path);
                String description = input.getText().toString();
                try {
                    if (TextUtils.isEmpty(uploadedPath)) {
                        jsonObject.put("url", path);
                    } else {
                        jsonObject.put("url", uploadedPath);
                    }
                    jsonObject.put("description", description);
                    jsonObject.put("width", specInfo.width);
                    jsonObject.put("height", specInfo.height);
                    jsonArray.put(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if(lastPhotoInputs.size()==0){
                params.put("brace_after_imgs", "");
            }else {
                params.put("brace_after_imgs", jsonArray.toString());
            }
        } else if (currentPage == 4) {
            String feel = feelInput != null ? feelInput.getText().toString() : "";
            params.put("thoughts", feel);
        }

        YataoApiClient.getInstance().updateCaseByMap(params, new HttpSubscriber<Case>(context, true, "case") {
            @Override
            protected void onFailure(String message) {
                showToast(message);
                // A failed save stays on the shown page. labelType goes back to that page so that
                // next and back count from it.
                labelType=currentPage;
                dismissLoadingDialog();
            }

            @Override
            protected void onSuccess(Case data, String message) {
                // The reply replaces caseData, so its is_release and image lists are what later
                // pages show.
                caseData = data;
                    // pre acts only for an existing case, or for a new case on page 1. From other
                    // pages, back is handled by tab clicks.
                    if ("pre".equals(pendingAction)) {
                        if(isNewCase){
                            if(currentPage==1){
                                Intent intent = new Intent();
                                intent.setClass(context, CaseBaseInfoActivity.class);
                                intent.putExtra("case", caseData);
                                startActivity(intent);
                                finish();
                            }
                        }else {
                            CaseHolder caseHolder=new CaseHolder();
                            caseHolder.caseItem=caseData;
                            EventBus.getDefault().post(caseHolder);
                            finish();
                        }
                    } else if ("next".equals(pendingAction)) {
                        // next reaches here only from the feel page. The label check uses the text
                        // showStep chose from is_release before this save, not from the reply.
                        if(currentPage==4){
                            if("发表".equals(next.getText().toString())){
                                Intent intent = new Intent();
                                intent.setClass(CaseDetailActivity.this, AllCaseDisplayActivity.class);
                                startActivity(intent);
                            }else {
                                CaseHolder caseHolder=new CaseHolder();
                                caseHolder.caseItem=caseData;
                                EventBus.getDefault().post(caseHolder);
                            }
                            finish();
                        }
                    } else if ("save_out".equals(pendingAction)) {
                        CaseHolder caseHolder=new CaseHolder();
                        caseHolder.caseItem=caseData;
                        EventBus.getDefault().post(caseHolder);
                        showToast("保存成功！");
                    }else if ("save_relese_out".equals(pendingAction)) {
                        CaseHolder caseHolder=new CaseHolder();
                        caseHolder.caseItem=caseData;
                        EventBus.getDefault().post(caseHolder);
                        Intent intent = new Intent();
                        intent.setClass(CaseDetailActivity.this, AllCaseDisplayActivity.class);
                        startActivity(intent);
                        finish();
                    } else if ("lable".equals(pendingAction)) {
                        if (labelType == 1) {
                            front.setSelected(true);
                            middle.setSelected(false);
                            last.setSelected(false);
                            feel.setSelected(false);
                            save2Lin.setVisibility(View.GONE);
                            save1.setVisibility(View.VISIBLE);
                        } else if (labelType == 2) {
                            front.setSelected(false);
                            middle.setSelected(true);
                            last.setSelected(false);
                            feel.setSelected(false);
                            save2Lin.setVisibility(View.GONE);
                            save1.setVisibility(View.VISIBLE);
                        } else if (labelType == 3) {
                            front.setSelected(false);
                            middle.setSelected(false);
                            last.setSelected(true);
                            feel.setSelected(false);
                            save2Lin.setVisibility(View.GONE);
                            save1.setVisibility(View.VISIBLE);
                        } else if (labelType == 4) {
                            front.setSelected(false);
                            middle.setSelected(false);
                            last.setSelected(false);
                            feel.setSelected(true);
                            save2Lin.setVisibility(View.VISIBLE);
                            save1.setVisibility(View.GONE);
                        }
                        showStep(labelType);
                        currentPage = labelType;
                        pendingAction = "lable";
                    }else if("preview".equals(pendingAction)){
                        Intent intent = new Intent(context, CasePreView.class);
                        intent.putExtra("case", caseData);
                        startActivity(intent);
                    }
                dismissLoadingDialog();
            }

            @Override
            protected void onException(Throwable e) {
                Toast.makeText(context, "服务器或数据错误！", Toast.LENGTH_SHORT).show();
                labelType=currentPage;
                dismissLoadingDialog();
            }
            @Override
            protected void onUnauthorized(String message) {
                dismissLoadingDialog();
                if (!TopActivityChecker.isActivityOnTop(CaseDetailActivity.this, "LoginActivity")) {
                    Intent closeIntent = new Intent(CaseDetailActivity.this, LoginActivity.class);
                    startActivity(closeIntent);
                }
            }

            // Re-enables the preview button that was disabled when preview was tapped.
            @Override
            public void onComplete() {
                super.onComplete();
                preview.setEnabled(true);
            }

        });

    }


    /**
     * Used to delay closing the dialog after an upload failure.
     */
    private Handler handler = new Handler();
    /**
     * Shows upload progress as images done over total, continuing the 0/n counter that submitCase
     * shows first.
     */
    @Override
    public void onProgress2(int progress, int max) {
        showLoadingDialog("上传图片 " + progress + "/" + max + "...");
    }

    /**
     * Shows which image failed, then closes the dialog after 500 ms. This callback triggers no
     * save.
     */
    @Override
    public void onFailure2(int code, int count) {
        showLoadingDialog("上传第" + code + "个图片失败。");
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
            }
        }, 500);
    }

    /**
     * Finishes the chain that submitCase started: the returned names go to saveCaseData, which
     * pairs them with uploadedPaths by index. A null or empty list still saves, and every item
     * then keeps its own path.
     */
    @Override
    public void onComplete2(List<String> fileNames) {
        if (fileNames != null && fileNames.size() > 0) {
            showLoadingDialog("上传图片成功。");
        }
        saveCaseData(fileNames);
    }

    /**
     * Closes the dialog and reports the failure. The page is not saved.
     */
    @Override
    public void onError() {
        dismissLoadingDialog();
        showToast("上传图片失败,缓存于本地");
    }


    /**
     * Starts a save of the page in currentPage by uploading its local images. Paths containing
     * http count as already stored and are skipped, and a repeated path is listed once. Items with
     * paths a.jpg, a remote URL and a.jpg again give a one-entry list, and saveCaseData later maps
     * both a.jpg items to the same returned name. Pages other than 1 to 3 give an empty list.
     */
    private void submitCase() {
        // Cleared first, because saveCaseData reads it by index against the uploader's results for
        // this call.
        uploadedPaths.clear();
        if (currentPage == 1) {
            for (int i = 0; i < frontPhotoInputs.size(); i++) {
                SpecInfo specInfo= (SpecInfo) frontPhotoInputs.get(i).getTag();
                String path = specInfo.path;
                if (uploadedPaths.indexOf(path) == -1 && !path.contains("http")) {
                    uploadedPaths.add(path);
                }
            }
        } else if (currentPage == 2) {
            for (int i = 0; i < middlePhotoInputs.size(); i++) {
                SpecInfo specInfo= (SpecInfo) middlePhotoInputs.get(i).getTag();
                String path = specInfo.path;
                if (uploadedPaths.indexOf(path) == -1 && !path.contains("http")) {
                    uploadedPaths.add(path);
                }
            }
        } else if (currentPage == 3) {
            for (int i = 0; i < lastPhotoInputs.size(); i++) {
                SpecInfo specInfo= (SpecInfo) lastPhotoInputs.get(i).getTag();
                String path = specInfo.path;
                if (uploadedPaths.indexOf(path) == -1 && !path.contains("http")) {
                    uploadedPaths.add(path);
                }
            }
        }
        showLoadingDialog("正在加载...");
        // When there is something to upload, a 0/n counter is shown instead of the plain loading
        // text.
        if (uploadedPaths.size() > 0) {
            showLoadingDialog("上传图片 " + 0 + "/" + uploadedPaths.size() + "...");
        }
        imageUploader.upload(OssUploader.BRACE_CASE_DIR, uploadedPaths, 2160, 2160);
    }

    /**
     * Registers for CaseHolder events. The check avoids registering twice when the activity starts
     * again.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }
    /**
     * Unregisters so the bus no longer holds this activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    /**
     * Takes the case posted by any screen, this one included, on the main thread. It also points
     * the shared uploader's callbacks back to this activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReleaseCommonSuccess(CaseHolder event) {
        caseData=event.caseItem;
        imageUploader.setListener(this);
    }
}
