/*
 * Runs a keyword search across seven kinds of content (forum threads, doctors, hospitals,
 * consultations, users, popular-science articles and talk posts) and shows up to three results per
 * kind, with hot tags and search history shown while the box is empty. A search starts from the
 * keyboard search action, a hot-tag tap, a history-tag tap or a "tag" extra in the launching or
 * new intent; every path except a history tap first appends the keyword to the history list and
 * saves it as one comma-joined string in AppPrefs. Each path then calls noteFragmentStateNotSaved
 * to empty and hide the sections, and then search(). search() sends one request; onSuccess stores
 * each non-empty list and shows its section, and onComplete rebuilds the rows through addResults.
 * The context field is the shared signal that the screen is gone: it is nulled on cancel and
 * destroy, and onComplete skips rebuilding rows when it is null.
 */
package com.zalvatec.zalvatec.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;
import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.activity.science.SciencePreView;
import com.zalvatec.zalvatec.base.BaseActivity;
import com.zalvatec.zalvatec.data.AppPrefs;
import com.zalvatec.zalvatec.data.HttpSubscriber;
import com.zalvatec.zalvatec.data.YataoApiClient;
import com.zalvatec.zalvatec.entity.AppBaseData;
import com.zalvatec.zalvatec.entity.ContentTag;
import com.zalvatec.zalvatec.entity.Doctor;
import com.zalvatec.zalvatec.entity.DoctorConsultation;
import com.zalvatec.zalvatec.entity.ForumArticle;
import com.zalvatec.zalvatec.entity.HomeSearch;
import com.zalvatec.zalvatec.entity.Hospital;
import com.zalvatec.zalvatec.entity.Science;
import com.zalvatec.zalvatec.entity.TalkEntity;
import com.zalvatec.zalvatec.entity.User;
import com.zalvatec.zalvatec.thirdwrap.glide.CircleBorderTransformation;
import com.zalvatec.zalvatec.thirdwrap.glide.CircleCropTransformation;
import com.zalvatec.zalvatec.thirdwrap.glide.RoundedCornersTransformation;
import com.zalvatec.zalvatec.util.ShapeUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Each result kind has three bound views: a "...Lin" section toggled visible or gone per search, a
 * "...LinContent" container that receives one inflated row per item, and a "...MoreRl" header
 * whose click opens the full result list for the current keyword.
 */
public class HomeSearchActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.keyword)
    EditText keyword;
    @BindView(R.id.delWord)
    ImageView delWord;
    @BindView(R.id.btn_cancel)
    View btnCancel;

    //话题
    @BindView(R.id.talkMoreRl)
    RelativeLayout talkMoreRl;
    /**
     * Container for talk rows; addTalkItem adds each row followed by a divider view.
     */
    @BindView(R.id.talkLinContent)
    LinearLayout talkLinContent;
    /**
     * Whole talk section; shown by onSuccess only when the response's doing_list has at least one
     * item.
     */
    @BindView(R.id.talkLin)
    LinearLayout talkLin;

    //科普
    @BindView(R.id.scienceMoreRl)
    RelativeLayout scienceMoreRl;
    @BindView(R.id.scienceLinContent)
    LinearLayout scienceLinContent;
    @BindView(R.id.scienceLin)
    LinearLayout scienceLin;

    //用户
    @BindView(R.id.userMoreRl)
    RelativeLayout userMoreRl;
    @BindView(R.id.userLinContent)
    LinearLayout userLinContent;
    @BindView(R.id.userLin)
    LinearLayout userLin;

    @BindView(R.id.consultMoreRl)
    RelativeLayout consultMoreRl;
    @BindView(R.id.consultLinContent)
    LinearLayout consultLinContent;
    @BindView(R.id.consultLin)
    LinearLayout consultLin;

    /**
     * Thread section; unlike the talk, science, doctor and hospital sections, its rows get no
     * divider between them.
     */
    @BindView(R.id.threadLin)
    LinearLayout threadLin;
    @BindView(R.id.doctorLin)
    LinearLayout doctorLin;
    @BindView(R.id.hospitalLin)
    LinearLayout hospitalLin;
    /**
     * Hot-tag section; its visibility follows hotTagShow, where 0 hides it.
     */
    @BindView(R.id.hotLin)
    LinearLayout hotLin;
    /**
     * History section; hidden while results are shown and shown again when the search box is
     * emptied.
     */
    @BindView(R.id.historyLin)
    LinearLayout historyLin;
    /**
     * Spacer sized in init to the system status bar height, so content starts below the status
     * bar.
     */
    @BindView(R.id.status)
    View status;

    @BindView(R.id.threadMoreRl)
    RelativeLayout threadMoreRl;
    @BindView(R.id.doctorMoreRl)
    RelativeLayout doctorMoreRl;
    @BindView(R.id.hospitalMoreRl)
    RelativeLayout hospitalMoreRl;

    @BindView(R.id.threadLinContent)
    LinearLayout threadLinContent;
    @BindView(R.id.doctorLinContent)
    LinearLayout doctorLinContent;
    @BindView(R.id.hospitalLinContent)
    LinearLayout hospitalLinContent;
    @BindView(R.id.delHistory)
    TextView delHistory;

    /**
     * Hot tags come from cached app data and are filled by hotTagAdapter.
     */
    @BindView(R.id.tag_list)
    TagFlowLayout tagList;
    /**
     * History tags are filled by historyTagAdapter from historyKeywords.
     */
    @BindView(R.id.history_list)
    TagFlowLayout historyList;
    @BindView(R.id.scroview)
    ScrollView scroview;
    /**
     * Shown in place of the scroll view when a request fails, throws or returns no data.
     */
    @BindView(R.id.no_net_lin)
    LinearLayout noNetLin;

    /**
     * The seven result lists start empty and are replaced by the response lists in onSuccess;
     * addResults reads them to build rows.
     */
    private List<ForumArticle> threadList = new ArrayList<>();
    private List<Doctor> doctorList = new ArrayList<>();
    private List<Hospital> hospitalList = new ArrayList<>();
    private List<DoctorConsultation> consultList = new ArrayList<>();
    private List<User> userList = new ArrayList<>();
    private List<Science> scienceList = new ArrayList<>();
    private List<TalkEntity> talkList = new ArrayList<>();
    /**
     * Replaced in loadLocalData before hotTagAdapter is built, so the adapter wraps the cached
     * list rather than this empty one.
     */
    private List<ContentTag> hotTags = new ArrayList<>();
    /**
     * Fixed-size list from Arrays.asList; it is copied into historyKeywords because that list must
     * grow when keywords are added.
     */
    private List<String> savedKeywords = new ArrayList<>();
    /**
     * Backing list of historyTagAdapter; it must be cleared in place rather than replaced, or the
     * adapter keeps showing the old list.
     */
    private List historyKeywords = new ArrayList<>();
    /**
     * Fallback tag backgrounds chosen by tag position when no server colors are cached; positions
     * past the last entry use the first drawable.
     */
    private int tagBackgrounds[] = {R.drawable.bg_fcefda_4, R.drawable.bg_f7f4bd_4, R.drawable.bg_e1f8d1_4,
            R.drawable.bg_dcf7f7_4};
    private TagAdapter hotTagAdapter;
    private TagAdapter historyTagAdapter;
    /**
     * Stays 1 in this class, so every search fetches the first page only.
     */
    private int pageNumber = 1;
    /**
     * At most three items per kind are requested; the "more" headers lead to the full lists.
     */
    private final int pageSize = 3;
    /**
     * Asks the server for every result kind in one response.
     */
    private String searchType = "all";
    /**
     * Nulled on cancel and in onDestroy; search's onComplete checks it before adding rows.
     */
    private Context context = this;
    /**
     * Keyword of the last submitted search; the "more" click handlers read it at click time, so
     * they always use the latest one.
     */
    private String searchKeyword = "";
    /**
     * Server-supplied tag color strings; when empty, tagBackgrounds is used instead.
     */
    private List<String> tagColors = new ArrayList<>();
    private AppBaseData appData;
    /**
     * Copied from cached app data; 0 hides the hot-tag section, any other value shows it.
     */
    private int hotTagShow = 0;
    /**
     * Keyword from the intent's "tag" extra; empty or null means no automatic search.
     */
    private String intentTag = "";
    private int statusBarHeight = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Layout is set and views bound before super.onCreate, so any setup reached from the base
        // class finds the bound fields filled.
        setContentView(R.layout.activity_home_search);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    /**
     * loadLocalData must run before the adapters below are built, because it reassigns
     * historyKeywords and hotTags and each adapter keeps the list object it is given.
     */
    @Override
    protected void init() {
        super.init();
        //加载本地数据
        loadLocalData();
        ButterKnife.bind(this);
        // Handles both the keyboard search action and IME_NULL (the enter key); returning false
        // lets the default handling continue.
        keyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL) {
                    MobclickAgent.onEvent(context, getResources().getString(R.string.search_do_search));
                    ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(keyword.getWindowToken(), 0);
                    // With empty text, search() only shows a toast and dismisses its dialog, so
                    // history is not touched.
                    String text = keyword.getText().toString();
                    if (TextUtils.isEmpty(text)) {
                        search();
                        return false;
                    }
                    // Linear duplicate check by string equality; a repeated keyword is not added
                    // or saved again.
                    boolean isHave = false;
                    for (int i = 0; i < historyKeywords.size(); i++) {
                        if (text.equals(historyKeywords.get(i))) {
                            isHave = true;
                        }
                    }
                    // A new keyword goes to the end and the whole list is rewritten; for example
                    // ["a","b"] plus "c" saves "a,b,c", which loadLocalData splits back into three
                    // entries.
                    if (!isHave) {
                        historyKeywords.add(keyword.getText().toString());
                        StringBuffer buffer = new StringBuffer();
                        for (int i = 0; i < historyKeywords.size(); i++) {
                            buffer.append(historyKeywords.get(i));
                            if (i != historyKeywords.size() - 1) {
                                buffer.append(",");
                            }
                        }
                        AppPrefs.setSearchHistory(buffer.toString());
                    }
                    // Old result rows and sections are cleared first.
                    noteFragmentStateNotSaved();
                    search();
                }
                return false;
            }
        });
        // Only the empty-box transition changes sections; typing merely shows the clear icon.
        keyword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    delWord.setVisibility(View.VISIBLE);
                } else {
                    // Results are cleared and all sections hidden first; hot and history sections
                    // are then shown again, because noteFragmentStateNotSaved hides them too.
                    delWord.setVisibility(View.GONE);
                    noteFragmentStateNotSaved();
                    if (hotTagShow == 0) {
                        hotLin.setVisibility(View.GONE);
                    } else {
                        hotLin.setVisibility(View.VISIBLE);
                    }
                    historyLin.setVisibility(View.VISIBLE);
                    // Refreshes the history tags so keywords added by earlier searches appear.
                    historyTagAdapter.notifyDataChanged();
                }
            }
        });
        // Hot tags display only the tag name; the "#" prefix is added to the search text on click.
        hotTagAdapter = new TagAdapter<ContentTag>(hotTags) {

            @Override
            public View getView(FlowLayout parent, int position, ContentTag s) {
                TextView tv = (TextView) LayoutInflater.from(parent.getContext())
                      .inflate(R.layout.item_tag_search_hot, tagList, false);
                tv.setText(s.name);
                return tv;
            }
        };
        tagList.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // The tag is searched as "#" plus its name; for a tag named "sleep" the box and
                // history get "#sleep".
                ContentTag tag = hotTags.get(position);
                keyword.setText("#"+tag.name);
                String text = keyword.getText().toString();
                boolean isHave = false;
                for (int i = 0; i < historyKeywords.size(); i++) {
                    if (text.equals(historyKeywords.get(i))) {
                        isHave = true;
                    }
                }
                if (!isHave) {
                    historyKeywords.add(keyword.getText().toString());
                    StringBuffer buffer = new StringBuffer();
                    for (int i = 0; i < historyKeywords.size(); i++) {
                        buffer.append(historyKeywords.get(i));
                        if (i != historyKeywords.size() - 1) {
                            buffer.append(",");
                        }
                    }
                    AppPrefs.setSearchHistory(buffer.toString());
                }
                noteFragmentStateNotSaved();
                search();
                return false;
            }
        });
        // Wraps the same historyKeywords object that the search paths append to and that
        // delHistory clears.
        historyTagAdapter = new TagAdapter<String>(historyKeywords) {

            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) LayoutInflater.from(parent.getContext())
                      .inflate(R.layout.item_tag_history, historyList, false);
                tv.setText(s);
                return tv;
            }
        };
        historyList.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // A history tap searches without re-recording, since the keyword is already in the
                // list.
                String text = (String) historyKeywords.get(position);
                keyword.setText(text);
                noteFragmentStateNotSaved();
                search();
                return false;
            }
        });
        // Adapters are attached only after hotTags and historyKeywords are final, so the flow
        // layouts show the loaded data.
        tagList.setAdapter(hotTagAdapter);
        historyList.setAdapter(historyTagAdapter);
        btnCancel.setOnClickListener(this);
        delWord.setOnClickListener(this);
        delHistory.setOnClickListener(this);
        // A "tag" extra from the launching intent prefills the box and searches at once, recording
        // the tag like a typed keyword.
        intentTag = this.getIntent().getStringExtra("tag");
        if (!TextUtils.isEmpty(intentTag)) {
            keyword.setText(intentTag);
            String text = keyword.getText().toString();
            boolean isHave = false;
            for (int i = 0; i < historyKeywords.size(); i++) {
                if (text.equals(historyKeywords.get(i))) {
                    isHave = true;
                }
            }
            if (!isHave) {
                historyKeywords.add(keyword.getText().toString());
                StringBuffer buffer = new StringBuffer();
                for (int i = 0; i < historyKeywords.size(); i++) {
                    buffer.append(historyKeywords.get(i));
                    if (i != historyKeywords.size() - 1) {
                        buffer.append(",");
                    }
                }
                AppPrefs.setSearchHistory(buffer.toString());
            }
            noteFragmentStateNotSaved();
            search();
        }
        // A height of 0 means the platform dimension was not found, and the layout's own height is
        // kept.
        statusBarHeight = getStatusBarHeight();
        if (statusBarHeight != 0){
            status.getLayoutParams().height = statusBarHeight;
        }
    }

    /**
     * Returns the status bar height in pixels, or 0 when no such resource exists.
     */
    @Override
    public int getStatusBarHeight() {
        int result = 0;
        // Looks up the platform's own dimension resource by name; getIdentifier returns 0 when it
        // is missing.
        int resourceId = this.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = this.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Runs when an existing instance receives a new intent; it repeats init's "tag" handling so
     * the new tag is searched.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stored so later getIntent calls return the new intent rather than the one that created
        // the activity.
        setIntent(intent);
        intentTag = intent.getStringExtra("tag");
        // An empty or missing tag leaves the current keyword and results unchanged.
        if (!TextUtils.isEmpty(intentTag)) {
            keyword.setText(intentTag);
            String text = keyword.getText().toString();
            boolean isHave = false;
            for (int i = 0; i < historyKeywords.size(); i++) {
                if (text.equals(historyKeywords.get(i))) {
                    isHave = true;
                }
            }
            if (!isHave) {
                historyKeywords.add(keyword.getText().toString());
                StringBuffer buffer = new StringBuffer();
                for (int i = 0; i < historyKeywords.size(); i++) {
                    buffer.append(historyKeywords.get(i));
                    if (i != historyKeywords.size() - 1) {
                        buffer.append(",");
                    }
                }
                AppPrefs.setSearchHistory(buffer.toString());
            }
            noteFragmentStateNotSaved();
            search();
        }
    }

    /**
     * Removes all result rows and hides every section, hot tags and history included; search's
     * onSuccess shows the sections that have data again.
     */
    private void noteFragmentStateNotSaved() {
        clearResults();

        threadLin.setVisibility(View.GONE);
        doctorLin.setVisibility(View.GONE);
        hospitalLin.setVisibility(View.GONE);
        consultLin.setVisibility(View.GONE);
        userLin.setVisibility(View.GONE);
        scienceLin.setVisibility(View.GONE);
        hotLin.setVisibility(View.GONE);
        historyLin.setVisibility(View.GONE);
        talkLin.setVisibility(View.GONE);
    }

    /**
     * Reads search history and cached app data from AppPrefs; it runs once, from init, before the
     * adapters exist.
     */
    private void loadLocalData() {
        String json = AppPrefs.getSearchHistory();
        if (!TextUtils.isEmpty(json)) {
            // Splits the saved string on commas; for example "a,b" becomes ["a","b"]. An empty or
            // missing value leaves historyKeywords as the empty list.
            savedKeywords = Arrays.asList(json.split(","));
            historyKeywords = new ArrayList<>(savedKeywords);
        }

        String basejson = AppPrefs.getAppBaseCache();
        // The cache may be empty, so appData can be null and every read of it below is guarded.
        Gson gson = new Gson();
        appData = gson.fromJson(basejson, new TypeToken<AppBaseData>() {
        }.getType());
        // addAll keeps the same tagColors object that the row tag adapters read.
        if (appData != null && appData.tag_color_list_android != null) {
            tagColors.addAll(appData.tag_color_list_android);
        }
        if (appData != null && appData.hot_tag_list_for_search != null) {
            // Replaces the list object itself, which is why hotTagAdapter must be built after this
            // method.
            hotTags = appData.hot_tag_list_for_search;
        }
        if (appData != null) {
            hotTagShow = appData.search_hot_tag_show;
        }
        // With no cached data hotTagShow stays 0, so the hot section is hidden.
        if (hotTagShow == 0) {
            hotLin.setVisibility(View.GONE);
        } else {
            hotLin.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Performs one server search with the box text; callers clear old rows first, and the
     * callbacks below show, hide and refill the sections.
     */
    private void search() {
        // The dialog appears before the empty check, so that branch must dismiss it before
        // returning.
        showLoadingDialog("正在搜索...");
        searchKeyword = keyword.getText().toString();
        // An empty keyword stops here with a toast and no request.
        if (TextUtils.isEmpty(searchKeyword)) {
            showToast("请输入搜索关键字");
            dismissLoadingDialog();
            return;
        }
        // Sends page 1, three items per kind, type "all" and the keyword.
        YataoApiClient.getInstance().searchHome(pageNumber, pageSize, searchType,
              searchKeyword, new HttpSubscriber<HomeSearch>() {
                  // Server-reported failure: the scroll view is replaced by the no-network view
                  // and the message is shown.
                  @Override
                  protected void onFailure(String errorMsg) {
                      noNetLin.setVisibility(View.VISIBLE);
                      scroview.setVisibility(View.GONE);
                      showToast(errorMsg);
                      dismissLoadingDialog();
                  }

                  @Override
                  protected void onSuccess(HomeSearch data, String msg) {
                      if (data != null) {
                          noNetLin.setVisibility(View.GONE);
                          scroview.setVisibility(View.VISIBLE);
                          // Rows are not added here; onComplete builds them from the stored lists.
                          if (data.thread_list != null && data.thread_list.size() > 0) {
                              threadLin.setVisibility(View.VISIBLE);
                              threadList = data.thread_list;
                          } else {
                              threadLin.setVisibility(View.GONE);
                          }
                          if (data.doctor_list != null && data.doctor_list.size() > 0) {
                              doctorList = data.doctor_list;
                              doctorLin.setVisibility(View.VISIBLE);
                          } else {
                              doctorLin.setVisibility(View.GONE);
                          }
                          if (data.hospital_list != null && data.hospital_list.size() > 0) {
                              hospitalList = data.hospital_list;
                              hospitalLin.setVisibility(View.VISIBLE);
                          } else {
                              hospitalLin.setVisibility(View.GONE);
                          }
                          if (data.consult_list != null && data.consult_list.size() > 0) {
                              consultList = data.consult_list;
                              consultLin.setVisibility(View.VISIBLE);
                          } else {
                              consultLin.setVisibility(View.GONE);
                          }
                          if (data.user_list != null && data.user_list.size() > 0) {
                              userList = data.user_list;
                              userLin.setVisibility(View.VISIBLE);
                          } else {
                              userLin.setVisibility(View.GONE);
                          }
                          if (data.popular_science_list != null && data.popular_science_list.size() > 0) {
                              scienceList = data.popular_science_list;
                              scienceLin.setVisibility(View.VISIBLE);
                          } else {
                              scienceLin.setVisibility(View.GONE);
                          }
                          if (data.doing_list != null && data.doing_list.size() > 0) {
                              talkList = data.doing_list;
                              talkLin.setVisibility(View.VISIBLE);
                          } else {
                              talkLin.setVisibility(View.GONE);
                          }

                      } else {
                          // A null payload is treated like a failed request.
                          noNetLin.setVisibility(View.VISIBLE);
                          scroview.setVisibility(View.GONE);
                      }
                      dismissLoadingDialog();
                  }

                  // Transport or parsing exception: same screen change as a failure, with a
                  // generic error text.
                  @Override
                  protected void onException(Throwable e) {
                      noNetLin.setVisibility(View.VISIBLE);
                      scroview.setVisibility(View.GONE);
                      showToast(R.string.request_error);
                      dismissLoadingDialog();
                  }

                  // No action is taken for an unauthorized response.
                  @Override
                  protected void onUnauthorized(String errorMsg) {

                  }

                  // Rows are built here, after the result lists were stored in onSuccess.
                  @Override
                  public void onComplete() {
                      super.onComplete();
                      // A null context means the user cancelled or the activity was destroyed, so
                      // no rows are added.
                      if (context != null) {
                          addResults();
                      }
                      dismissLoadingDialog();
                  }
              });
    }

    /** Empties the seven result containers. */
    private void clearResults() {
        // Rows are removed but section visibility is left to the caller.
        threadLinContent.removeAllViews();
        doctorLinContent.removeAllViews();
        hospitalLinContent.removeAllViews();
        consultLinContent.removeAllViews();
        userLinContent.removeAllViews();
        scienceLinContent.removeAllViews();
        talkLinContent.removeAllViews();
    }

    /**
     * Empties each section container and adds one row per item, in the fixed order thread, doctor,
     * hospital, consult, user, science, talk.
     */
    private void addResults() {
        // Emptying again first means each rebuild starts from no rows, so rows are never doubled.
        clearResults();
        for (ForumArticle forumArticle : threadList) {
            addForumItem(forumArticle);
        }
        for (Doctor doctor : doctorList) {
            addDoctorItem(doctor);
        }
        for (Hospital hospital : hospitalList) {
            addHospitalItem(hospital);
        }
        for (DoctorConsultation doctorConsultation : consultList) {
            addConsultItem(doctorConsultation);
        }
        for (User user : userList) {
            addUserItem(user);
        }
        for (Science science1 : scienceList) {
            addScienceItem(science1);
        }
        for (TalkEntity tag : talkList) {
            addTalkItem(tag);
        }
    }

    /**
     * Builds one talk row: author avatar and name, time, text, optional image or video cover,
     * counts and colored tags, and a click that opens the post.
     */
    private void addTalkItem(final TalkEntity entity) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_talk_tag, null, false);
        // Full width, wrapped height; the row is added to a LinearLayout below.
        view.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
              ViewGroup.LayoutParams.WRAP_CONTENT));
        View viewDivider = createDivider();
        ImageView headPic = (ImageView) view.findViewById(R.id.headPic);
        ImageView img = (ImageView) view.findViewById(R.id.img);
        ImageView palyIg = (ImageView) view.findViewById(R.id.palyIg);
        TextView headName = (TextView) view.findViewById(R.id.headName);
        TextView last_time = (TextView) view.findViewById(R.id.last_time);
        TextView title = (TextView) view.findViewById(R.id.title);
        TextView ic_good_count = (TextView) view.findViewById(R.id.ic_good_count);
        TextView comment_count = (TextView) view.findViewById(R.id.comment_count);
        View bottom_view = view.findViewById(R.id.bottom_view);
        TagFlowLayout tagList = (TagFlowLayout) view.findViewById(R.id.tagList);
        // Each tag is shown with a leading "#".
        tagList.setAdapter(new TagAdapter<String>(entity.tag_list) {

            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) LayoutInflater.from(parent.getContext())
                      .inflate(R.layout.item_tag_common, tagList, false);
                tv.setText("#" + s);
                // Without server colors, tags use tagBackgrounds by position; with four drawables,
                // position 5 gets the first one.
                if (tagColors == null || tagColors.size() == 0) {
                    if (position > tagBackgrounds.length - 1) {
                        tv.setBackgroundResource(R.drawable.bg_fcefda_4);
                    } else {
                        tv.setBackgroundResource(tagBackgrounds[position]);
                    }
                } else {
                    // With server colors, positions past the last color reuse the first; with
                    // three colors, position 3 gets color 0.
                    if (position > tagColors.size() - 1) {
                        tv.setBackgroundDrawable(ShapeUtils.createColoredBackground(context, tagColors.get(0)));
                    } else {
                        tv.setBackgroundDrawable(ShapeUtils.createColoredBackground(context,
                              tagColors.get(position)));
                    }
                }
                return tv;
            }
        });

        String name = "";
        String url = "";
        // The author comes from the nested user when present, otherwise from the flat dz_user_name
        // and dz_user_avatar fields.
        if (entity.user != null) {
            name = entity.user.nickname;
            url = entity.user.avatar;
        } else {
            name = entity.dz_user_name;
            url = entity.dz_user_avatar;
        }
        Glide.with(this)
              .load(url)
              .placeholder(R.drawable.default_avatar_circle)
              .transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[]{
                    new CircleBorderTransformation(this, 1, Color.parseColor("#efefef"))})
              .into(headPic);
        headName.setText(name);
        last_time.setText(entity.created_at);
        title.setText(entity.message);
        List<String> urls = entity.image_urls;
        // When is_video is 1, the cover of the first video is shown with the play icon; otherwise
        // the first image URL is used, if there is one.
        if (entity.is_video == 1) {
            String vurl = entity.videos.get(0).video_cover;
            img.setVisibility(View.VISIBLE);
            palyIg.setVisibility(View.VISIBLE);
            Glide.with(this)
                  .load(vurl)
                  .bitmapTransform(new com.bumptech.glide.load.Transformation[]{
                        new RoundedCornersTransformation(this, 4)})
                  .placeholder(R.drawable.default_img)
                  .into(img);
        } else {
            palyIg.setVisibility(View.GONE);
            // No images means no picture area at all, not a placeholder.
            if (urls == null || urls.size() == 0) {
                img.setVisibility(View.GONE);
            } else {
                img.setVisibility(View.VISIBLE);
                Glide.with(this)
                      .load(urls.get(0))
                      .bitmapTransform(new com.bumptech.glide.load.Transformation[]{
                            new RoundedCornersTransformation(this, 4)})
                      .placeholder(R.drawable.default_img)
                      .into(img);
            }
        }

        // Appending "" turns the counts into text; setText with a bare int would look the number
        // up as a string resource id.
        comment_count.setText(entity.reply_num + "");
        ic_good_count.setText(entity.like_num + "");
        // The bottom area of the shared row layout is not used in search results.
        bottom_view.setVisibility(View.GONE);
        // The row is followed by its divider, so every talk row, the last included, has a line
        // under it.
        talkLinContent.addView(view);
        talkLinContent.addView(viewDivider);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent detailIntent = new Intent(HomeSearchActivity.this, TalkDetailActivity.class);
                detailIntent.putExtra("doing_id", "" + entity.id);
                startActivity(detailIntent);
            }
        });
        // Set again for every row; all settings are the same, and the click reads searchKeyword
        // when it fires.
        talkMoreRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HomeSearchActivity.this, TalkTagSearchActivity.class);
                intent.putExtra("tag", searchKeyword);
                startActivity(intent);
            }
        });
    }

    /**
     * Builds one fixed-height science row with cover, title and subtitle; a click passes the whole
     * Science object to the preview screen.
     */
    private void addScienceItem(final Science science) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_science, null, false);
        // Rows are a fixed 102dp tall, taken from the dimension resource.
        int height = getResources().getDimensionPixelOffset(R.dimen.dp_102);
        view.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        View viewDivider = createDivider();
        ImageView avatar = (ImageView) view.findViewById(R.id.avatar);
        TextView title = (TextView) view.findViewById(R.id.title);
        TextView subTitle = (TextView) view.findViewById(R.id.subTitle);
        if (context != null && avatar != null) {
            Glide.with(context)
                  .load(science.cover)
                  .placeholder(R.drawable.default_img)
                  .into(avatar);
        }
        title.setText(science.title);
        subTitle.setText(science.sub_title);
        scienceLinContent.addView(view);
        scienceLinContent.addView(viewDivider);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent detailIntent = new Intent(HomeSearchActivity.this, SciencePreView.class);
                detailIntent.putExtra("science", science);
                startActivity(detailIntent);
            }
        });

        // Opens the full list for this kind with the current keyword and type "popular_science".
        scienceMoreRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HomeSearchActivity.this, MoreSearchActivity.class);
                intent.putExtra("searchName", searchKeyword);
                intent.putExtra("type", "popular_science");
                startActivity(intent);
            }
        });
    }

    /**
     * Builds one 66dp user row with a round avatar and nickname; no divider is added after it.
     */
    private void addUserItem(final User user) {
        View view = LayoutInflater.from(context).inflate(R.layout.search_user, null, false);
        int height = getResources().getDimensionPixelOffset(R.dimen.dp_66);
        view.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        ImageView avatar = (ImageView) view.findViewById(R.id.avatar);
        TextView name = (TextView) view.findViewById(R.id.name);
        if (context != null && avatar != null) {
            Glide.with(context)
                  .load(user.avatar)
                  .placeholder(R.drawable.default_avatar_circle)
                  .transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[]{
                        new CircleCropTransformation(context)})
                  .into(avatar);
        }
        name.setText(user.nickname);
        userLinContent.addView(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // A user with no doctor record opens the user detail screen with the User object;
                // otherwise the doctor page opens by the doctor's id.
                if (user.doctor == null) {
                    intent.setClass(context, UserDetailActivity.class);
                    intent.putExtra("user", user);
                } else {
                    intent.setClass(context, DoctorActivityModify.class);
                    intent.putExtra("doctor_id", user.doctor.id);
                }
                startActivity(intent);
            }
        });
        userMoreRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HomeSearchActivity.this, MoreSearchActivity.class);
                intent.putExtra("searchName", searchKeyword);
                intent.putExtra("type", "user");
                startActivity(intent);
            }
        });
    }

    /**
     * Builds one consultation row with an optional image, the doctor's title, like count, an
     * answered badge, title and time.
     */
    private void addConsultItem(final DoctorConsultation doctorConsultation) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_doctor_consultion3, null, false);
        ImageView img = (ImageView) view.findViewById(R.id.img);
        TextView title = (TextView) view.findViewById(R.id.title);
        TextView user_name = (TextView) view.findViewById(R.id.user_name);
        ImageView avatar = (ImageView) view.findViewById(R.id.avatar);
        TextView time = (TextView) view.findViewById(R.id.time);
        TextView good_count = (TextView) view.findViewById(R.id.good_count);
        TextView job_dept = (TextView) view.findViewById(R.id.job_dept);
        RelativeLayout is_answer_status = (RelativeLayout) view.findViewById(R.id.is_answer_status);
        // An empty image string hides the picture instead of showing a placeholder.
        if (TextUtils.isEmpty(doctorConsultation.image)) {
            img.setVisibility(View.GONE);
        } else {
            img.setVisibility(View.VISIBLE);
            if (context != null && img != null) {
                Glide.with(context)
                      .load(doctorConsultation.image)
                      .placeholder(R.drawable.default_img)
                      .into(img);
            }
        }
        good_count.setText(doctorConsultation.like_num + "");
        job_dept.setText(doctorConsultation.doctor.title);
        // is_answered equal to 1 shows the answered badge; any other value hides it.
        if (doctorConsultation.is_answered == 1) {
            is_answer_status.setVisibility(View.VISIBLE);
        } else {
            is_answer_status.setVisibility(View.GONE);
        }
        title.setText(doctorConsultation.title);
        // The avatar and name shown are the doctor's, and they are set only when the consultation
        // has a user.
        if (doctorConsultation.user != null) {
            if (context != null && avatar != null) {
                Glide.with(context)
                      .load(doctorConsultation.doctor.img)
                      .placeholder(R.drawable.default_avatar_circle)
                      .transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[]{
                            new CircleCropTransformation(context)})
                      .into(avatar);
            }
            user_name.setText(doctorConsultation.doctor.nickname);
        }
        time.setText(doctorConsultation.time);
        consultLinContent.addView(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HomeSearchActivity.this, DoctorConsultDetailsActivity.class);
                intent.putExtra("doctorConsultation", doctorConsultation);
                startActivity(intent);
            }
        });
        // Logs an analytics event tagged with type "consult" before opening the full list for the
        // current keyword.
        consultMoreRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("type", "consult");
                MobclickAgent.onEvent(HomeSearchActivity.this, getResources().getString(R.string.search_btn_more), map);
                Intent intent = new Intent(HomeSearchActivity.this, MoreSearchActivity.class);
                intent.putExtra("searchName", searchKeyword);
                intent.putExtra("type", "consult");
                startActivity(intent);
            }
        });
    }

    /**
     * Builds one hospital row with cover, name, address and introduction; a click passes the
     * Hospital object on.
     */
    private void addHospitalItem(final Hospital hospital) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_hospital2, null, false);
        View viewDivider = createDivider();

        TextView name = (TextView) view.findViewById(R.id.name);
        TextView introduction = (TextView) view.findViewById(R.id.introduction);
        ImageView img = (ImageView) view.findViewById(R.id.img);
        TextView address = (TextView) view.findViewById(R.id.address);
        name.setText(hospital.name);
        if (context != null && img != null) {
            Glide.with(context)
                  .load(hospital.cover)
                  .placeholder(R.drawable.default_img)
                  .into(img);
        }
        // Parts are joined with no separator; for example "A", "B" and "C" show as "ABC".
        address.setText(hospital.province + hospital.city + hospital.region);
        introduction.setText(hospital.introduce);
        hospitalLinContent.addView(view);
        hospitalLinContent.addView(viewDivider);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HomeSearchActivity.this, HospitalActivity.class);
                intent.putExtra("hospital", hospital);
                startActivity(intent);
            }
        });
        // Logs the "more" analytics event with type "hospital" and opens the full hospital list.
        hospitalMoreRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("type", "hospital");
                MobclickAgent.onEvent(HomeSearchActivity.this, getResources().getString(R.string.search_btn_more), map);
                Intent intent = new Intent(HomeSearchActivity.this, MoreSearchActivity.class);
                intent.putExtra("searchName", searchKeyword);
                intent.putExtra("type", "hospital");
                startActivity(intent);
            }
        });
    }

    /**
     * Builds one doctor row with photo, title, consult and fan counts, hospital name, introduction
     * and a verified badge; a click opens the doctor page by id.
     */
    private void addDoctorItem(final Doctor doctor) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_doctor2, null, false);
        // The top padding is 6 raw pixels, not density-scaled.
        view.setPadding(0, 6, 0, 0);
        View viewDivider = createDivider();

        TextView name = (TextView) view.findViewById(R.id.name);
        ImageView img = (ImageView) view.findViewById(R.id.img);
        TextView book_count = (TextView) view.findViewById(R.id.book_count);
        TextView introduction = (TextView) view.findViewById(R.id.introduction);
        TextView location = (TextView) view.findViewById(R.id.item_location);
        TextView focusCount = (TextView) view.findViewById(R.id.focusCount);
        TextView askCount = (TextView) view.findViewById(R.id.askCount);
        TextView job_title = (TextView) view.findViewById(R.id.job);
        ImageView authentication = (ImageView) view.findViewById(R.id.authentication);
        name.setText(doctor.nickname);
        if (context != null && img != null) {
            Glide.with(context)
                  .load(doctor.img)
                  .placeholder(R.drawable.default_avatar)
                  .into(img);
        }
        job_title.setText(doctor.title);
        // Counts are turned into text with "" so setText does not treat them as resource ids.
        askCount.setText(doctor.consult_count + "");
        focusCount.setText(doctor.fans_count + "");
        location.setText(doctor.hospital_name);
        introduction.setText(doctor.introduction);

        // Only audit_status 3 shows the verification badge.
        if (doctor.audit_status == 3) {
            authentication.setVisibility(View.VISIBLE);
        } else {
            authentication.setVisibility(View.GONE);
        }
        doctorLinContent.addView(view);
        doctorLinContent.addView(viewDivider);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HomeSearchActivity.this, DoctorActivityModify.class);
                intent.putExtra("doctor_id", doctor.id);
                startActivity(intent);
            }
        });
        doctorMoreRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("type", "doctor");
                MobclickAgent.onEvent(HomeSearchActivity.this, getResources().getString(R.string.search_btn_more), map);
                Intent intent = new Intent(HomeSearchActivity.this, MoreSearchActivity.class);
                intent.putExtra("searchName", searchKeyword);
                intent.putExtra("type", "doctor");
                startActivity(intent);
            }
        });
    }

    /**
     * Builds one thread row with optional image, author, last post time, subject, content, counts,
     * forum name and colored tags; no divider follows it.
     */
    private void addForumItem(final ForumArticle article) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_forum_article, null, false);
        ImageView imageView = (ImageView) view.findViewById(R.id.img);
        TextView title = (TextView) view.findViewById(R.id.title);
        TextView content = (TextView) view.findViewById(R.id.content);
        TextView viewCount = (TextView) view.findViewById(R.id.view_count);
        TextView commentCount = (TextView) view.findViewById(R.id.comment_count);
        TextView forumTag = (TextView) view.findViewById(R.id.forum_tag);
        TextView lastTime = (TextView) view.findViewById(R.id.last_time);
        TextView headName = (TextView) view.findViewById(R.id.headName);
        ImageView headPic = (ImageView) view.findViewById(R.id.headPic);
        TagFlowLayout tagLst = (TagFlowLayout) view.findViewById(R.id.tagLst);
        // An empty image string hides the picture.
        if (TextUtils.isEmpty(article.image)) {
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setVisibility(View.VISIBLE);
            if (context != null && imageView != null) {
                Glide.with(context)
                      .load(article.image)
                      .placeholder(R.drawable.default_img)
                      .into(imageView);
            }
        }
        lastTime.setText(article.last_post_time);
        if (article.user != null) {
            headName.setText(article.user.nickname);
            if (context != null && headPic != null) {
                Glide.with(context)
                      .load(article.user.avatar)
                      .placeholder(R.drawable.default_avatar_circle)
                      .transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[]{
                            new CircleCropTransformation(context)})
                      .into(headPic);
            }
        }
        content.setText(article.content);
        title.setText(article.subject);
        viewCount.setText(article.view_num + "");
        commentCount.setText(article.reply_num + "");
        // Without a forum the tag view keeps its layout text.
        if (article.forum != null) {
            forumTag.setText(article.forum.name);
        }
        // The row is added before its listeners and tag adapter are set; both affect the view in
        // place after it is added.
        threadLinContent.addView(view);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(HomeSearchActivity.this, ForumDetailsActivity.class);
                intent.putExtra("forumArticle", article);
                startActivity(intent);
            }
        });
        threadMoreRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("type", "thread");
                MobclickAgent.onEvent(HomeSearchActivity.this, getResources().getString(R.string.search_btn_more), map);
                Intent intent = new Intent(HomeSearchActivity.this, MoreSearchActivity.class);
                intent.putExtra("searchName", searchKeyword);
                intent.putExtra("type", "thread");
                startActivity(intent);
            }
        });
        // Tag colors follow the same position rules as in talk rows: drawables by position without
        // server colors, otherwise colors with the first reused past the end.
        tagLst.setAdapter(new TagAdapter<String>(article.tag_list) {

            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) LayoutInflater.from(parent.getContext())
                      .inflate(R.layout.item_tag_common, tagLst, false);
                tv.setText("#" + s);
                if (tagColors == null || tagColors.size() == 0) {
                    if (position > tagBackgrounds.length - 1) {
                        tv.setBackgroundResource(R.drawable.bg_fcefda_4);
                    } else {
                        tv.setBackgroundResource(tagBackgrounds[position]);
                    }
                } else {
                    if (position > tagColors.size() - 1) {
                        tv.setBackgroundDrawable(ShapeUtils.createColoredBackground(context, tagColors.get(0)));
                    } else {
                        tv.setBackgroundDrawable(ShapeUtils.createColoredBackground(context,
                              tagColors.get(position)));
                    }
                }
                return tv;
            }
        });
    }

    /**
     * Returns a new 1-pixel-high, full-width gray line for placing under rows.
     */
    private View createDivider() {
        View viewDivider = new View(context);
        // LinearLayout parameters, since dividers go only into the LinearLayout result containers.
        ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(
              ViewGroup.LayoutParams.MATCH_PARENT, 1);
        viewDivider.setLayoutParams(layoutParams);
        int padding = getResources().getDimensionPixelOffset(R.dimen.activity_horizontal_margin);
        viewDivider.setPadding(padding, 0, 0, 0);
        viewDivider.setBackgroundColor(Color.parseColor("#dddddd"));
        return viewDivider;
    }

    /**
     * Handles cancel, clearing the keyword and clearing search history.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                // Nulled before leaving so a search still in flight skips adding rows in
                // onComplete.
                context = null;
                onBackPressed();
                break;
            case R.id.delWord:
                // Emptying the box fires afterTextChanged, which clears results and shows the hot
                // and history sections.
                keyword.setText("");
                break;
            case R.id.delHistory:
                // Stores an empty string, which loadLocalData treats as no history.
                AppPrefs.setSearchHistory("");
                // Cleared in place so historyTagAdapter, which holds this same list, shows no tags
                // after the refresh.
                historyKeywords.clear();
                historyTagAdapter.notifyDataChanged();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets late search callbacks see that the screen is gone and skip building rows.
        context = null;
    }


}
