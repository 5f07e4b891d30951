/*
 * Runs a search over popular-science articles and lists the matches page by page. Pressing the
 * keyboard's search or enter key, or tapping the search view, calls recyclerView.refresh(), whose
 * listener runs loadData(true); scrolling to the end runs loadData(false). loadData sends the
 * typed query, page and page size to YataoApiClient.searchHome with the type "popular_science" and
 * adds the returned articles to sciences, the list the adapter draws. Either the list or the
 * noNetLin layout is shown, depending on whether anything was found. Tapping an article opens
 * SciencePreView with that article attached.
 */
package com.zalvatec.zalvatec.activity.science;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.umeng.analytics.MobclickAgent;
import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.activity.LoginActivity;
import com.zalvatec.zalvatec.adapter.ScienceListAdapter;
import com.zalvatec.zalvatec.base.BaseActivity;
import com.zalvatec.zalvatec.component.MyRecycleView;
import com.zalvatec.zalvatec.data.HttpSubscriber;
import com.zalvatec.zalvatec.data.YataoApiClient;
import com.zalvatec.zalvatec.entity.Doctor;
import com.zalvatec.zalvatec.entity.ForumArticle;
import com.zalvatec.zalvatec.entity.HomeSearch;
import com.zalvatec.zalvatec.entity.Hospital;
import com.zalvatec.zalvatec.entity.Science;
import com.zalvatec.zalvatec.layoutmanager.MyLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * @name ScienceSearchActivity
 * @describe 科普搜索
 */
public class ScienceSearchActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.search)
    View search;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.keyword)
    EditText keyword;
    @BindView(R.id.recycler_view)
    MyRecycleView recyclerView;
    /**
     * Shown in place of the list when a refresh fails or finds nothing.
     */
    @BindView(R.id.no_net_lin)
    LinearLayout noNetLin;
    /**
     * Set in init to the status bar's height when that height can be found.
     */
    @BindView(R.id.status)
    View status;

    private LRecyclerViewAdapter recyclerAdapter;

    /**
     * forumArticles, doctors and hospitals are only cleared on refresh and never filled here;
     * sciences alone feeds the adapter.
     */
    private List<ForumArticle> forumArticles = new ArrayList<>();//社区
    private List<Doctor> doctors = new ArrayList<>();//问医生
    private List<Hospital> hospitals = new ArrayList<>();//问医院
    /**
     * Item clicks index this list by position, so it must change only together with
     * notifyDataSetChanged.
     */
    private List<Science> sciences = new ArrayList<>();//科普文章
    /**
     * One-based page number; loadData moves it before each request and a failed load-more moves it
     * back.
     */
    private int page = 1;
    private final int pageSize = 10;
    /**
     * Written into the keyword field during init; it is empty unless set before init runs.
     */
    private String defaultKeyword = "";
    private int statusBarHeight = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_science_search);
        ButterKnife.bind( this );
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init() {
        super.init();
        noteFragmentStateNotSaved();

        ButterKnife.bind( this);
        keyword.setOnEditorActionListener( new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // IME_NULL is the action id an enter key sends, so a physical keyboard can start a
                // search too; returning false keeps the default key handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || actionId == EditorInfo.IME_NULL) {
                    //隐藏软键盘
                    InputMethodManager imm = (InputMethodManager) getSystemService(
                            ScienceSearchActivity.this.INPUT_METHOD_SERVICE);

                    imm.hideSoftInputFromWindow(keyword.getWindowToken(),
                            0);
                    // Goes through the list's refresh so the header shows loading while the
                    // OnRefreshListener below calls loadData(true).
                    recyclerView.refresh();
                }
                return false;
            }
        } );
        ScienceListAdapter mAdapter = new ScienceListAdapter(sciences);
        recyclerView.setLayoutManager(new MyLinearLayoutManager(this));
        // The wrapper adds the refresh header and load-more footer around ScienceListAdapter,
        // which draws the sciences list.
        recyclerAdapter = new LRecyclerViewAdapter( mAdapter );
        recyclerAdapter.setOnItemClickListener( new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                MobclickAgent.onEvent( ScienceSearchActivity.this, getResources().getString( R.string.consult_list_item_click
                ) );
                // The article goes into the intent as an extra under the key "science", so
                // SciencePreView has to read that same key.
                Science article = sciences.get( position );
                Intent intent = new Intent(ScienceSearchActivity.this, SciencePreView.class);
                intent.putExtra("science", article);
                startActivity(intent);
            }
        } );
        // Set before any load, so the first refresh searches with this text.
        keyword.setText( defaultKeyword );
        recyclerView.setAdapter(recyclerAdapter);
        recyclerView.setLoadMoreEnabled(true);
        recyclerView.setLoadMoreEnabled( true );
        recyclerView.setOnRefreshListener( new OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData( true );
            }
        } );
        recyclerView.setOnLoadMoreListener( new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {

                loadData( false );
            }
        } );
        // Colours for the load-more footer's indicator, hint text and background.
        recyclerView.setFooterViewColor( R.color.main, R.color.main, R.color.white );

        search.setOnClickListener(this);
        back.setOnClickListener(this);
        statusBarHeight = getStatusBarHeight();
        // A height of 0 means the system dimension was not found, so the status view keeps its
        // layout height.
        if (statusBarHeight != 0) {
            ViewGroup.LayoutParams layoutParams = status.getLayoutParams();
            layoutParams.height = statusBarHeight;
        }
    }
    /*获取statusBar高度*/
    @Override
    public int getStatusBarHeight() {
        //按名字、类型和包名查找系统资源ID
        int resourceId = this.getResources().getIdentifier( "status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when no resource matches, so only a positive id can be looked
        // up.
        if (resourceId > 0) {
            //根据资源ID从系统资源中取值
            return this.getResources().getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    private void noteFragmentStateNotSaved() {
    }
    /**
     * Page trace: a refresh increments page and then resets it to 1, so it always asks for page 1;
     * a load-more after that asks for 2; if it fails, page returns to 1 and the next load-more
     * asks for 2 again.
     */
    private void loadData(final boolean refresh) {
        page++;
        if (refresh) {
            page = 1;
            // Load-more may have been turned off by a short page in an earlier search, so a new
            // search turns it back on.
            recyclerView.setLoadMoreEnabled(true);
        }
        // The text is read at request time, so an edit before a load-more changes the query for
        // later pages.
        String query = keyword.getText().toString();
        YataoApiClient.getInstance().searchHome(page,pageSize,"popular_science",query, new HttpSubscriber<HomeSearch>() {
            @Override
            protected void onFailure(String error) {
                if (!refresh) page--;
                // A failed load-more keeps the articles already listed.
                if (refresh) {
                    noNetLin.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
                showToast(error);
            }

            @Override
            protected void onSuccess(HomeSearch search, String desc) {
                // Clearing only on refresh lets a new search replace the old results while
                // load-more appends to them.
                if(refresh){
                    forumArticles.clear();
                    hospitals.clear();
                    doctors.clear();
                    sciences.clear();
                }
                if (null != search) {

                    if (null != search.popular_science_list && search.popular_science_list.size() > 0) {
                        noNetLin.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        // A page shorter than pageSize, for example 7 of 10, is taken as the last
                        // one, and load-more stays off until the next refresh.
                        if(search.popular_science_list.size()<pageSize){
                            recyclerView.setLoadMoreEnabled(false);
                        }
                        sciences.addAll(search.popular_science_list);
                    }else if(sciences.size() == 0){
                        noNetLin.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }
                    // Ends the refresh or load-more indicator before the adapter is told about the
                    // new items.
                    recyclerView.refreshComplete(1);
                    recyclerAdapter.notifyDataSetChanged();
                }else{
                    noNetLin.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
            }

            @Override
            protected void onException(Throwable e) {
                if (!refresh) page--;
                // A failed load-more keeps the articles already listed.
                if (refresh) {
                    noNetLin.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
                recyclerView.refreshComplete(pageSize);
                showToast(R.string.request_error);
            }

            @Override
            protected void onUnauthorized(String msg) {
                // Opens the login screen and leaves this screen in place.
                Intent intent = new Intent(ScienceSearchActivity.this, LoginActivity.class);
                startActivity(intent);
            }

            @Override
            public void onComplete() {
                super.onComplete();
                // Ends the loading indicator and dismisses the loading dialog once the request is
                // over.
                recyclerView.refreshComplete( pageSize );
                dismissLoadingDialog();
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.search:
                // Starts a search the same way as the keyboard action, but leaves the soft
                // keyboard open.
                recyclerView.refresh();
                break;
            default:
                break;
        }
    }

}
