/*
 * Shows a paged list of talk entries matching a search keyword, with the keyword prefilled from
 * the launching intent's "tag" extra. init wires the search box, the clear icon and the recycler
 * view, then starts a refresh. Both the refresh and load-more callbacks go through loadTalks,
 * which requests type "doing" results for the current keyword and fills doingList, the list the
 * adapter draws from. The page counter is shared state: refresh resets it to 1, load-more
 * increments it, and a failed load-more rolls it back. Tapping a row opens TalkDetailActivity for
 * that entry.
 */
package com.zalvatec.zalvatec.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;
import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.adapter.TalkTagSearchAdapter;
import com.zalvatec.zalvatec.base.BaseActivity;
import com.zalvatec.zalvatec.component.MyRecycleView;
import com.zalvatec.zalvatec.data.AppPrefs;
import com.zalvatec.zalvatec.data.HttpSubscriber;
import com.zalvatec.zalvatec.data.YataoApiClient;
import com.zalvatec.zalvatec.entity.AppBaseData;
import com.zalvatec.zalvatec.entity.HomeSearch;
import com.zalvatec.zalvatec.entity.TalkEntity;
import com.zalvatec.zalvatec.layoutmanager.FastScrollLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class TalkTagSearchActivity extends BaseActivity implements View.OnClickListener{

	@BindView(R.id.keyword)
	EditText keyword;
	@BindView(R.id.delWord)
	ImageView delWord;
	@BindView(R.id.btn_cancel)
	TextView btnCancel;
	@BindView(R.id.recycler_view)
	MyRecycleView recyclerView;

    private TalkTagSearchAdapter adapter;
	/**
	 * Wraps adapter; the row positions it reports in item clicks are used directly as indexes into
	 * doingList.
	 */
	private LRecyclerViewAdapter lRecyclerAdapter;
	//话题内容
	private List<TalkEntity> doingList = new ArrayList<>();
	private Context context=this;
	//一页显示的数量
	private final int pageSize=10;
	//当前页号
	private int page=1;
	/**
	 * Holds the "tag" extra, read once in init to prefill the search box.
	 */
	private String tag="";

	/**
	 * 标签颜色
	 */
	private List<String> tagColorList=new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set and the views are bound before super.onCreate, so the bound fields
		// already exist for anything the base class runs.
		setContentView(R.layout.activity_talk_search);
		ButterKnife.bind(this);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void init() {
		super.init();
		tag=getIntent().getStringExtra("tag");
		// Sets the clear icon by hand because the TextWatcher that normally keeps it in step is
		// only added further down.
		if(tag.length()>0){
			delWord.setVisibility(View.VISIBLE);
		}
		else{
			delWord.setVisibility(View.GONE);
		}
		keyword.setText(tag.trim());

		keyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// On either action id the keyboard is hidden and a fresh search runs; returning
				// false leaves the editor's default handling in place.
				if(actionId == EditorInfo.IME_ACTION_SEARCH || actionId == KeyEvent.ACTION_DOWN){
					MobclickAgent.onEvent(context, getResources().getString(R.string.search_do_search));
					((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(keyword.getWindowToken(), 0);
					noteFragmentStateNotSaved();
				}
				return false;
			}
		});
		keyword.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}
			@Override
			public void afterTextChanged(Editable s) {
				if(s.length()>0){
					delWord.setVisibility(View.VISIBLE);
				}else{
					delWord.setVisibility(View.GONE);
				}
			}
		});
		// Tag colors come from the cached app base JSON; when the cache or its list is missing,
		// tagColorList stays empty and the adapter gets the empty list.
		String appBaseCache=AppPrefs.getAppBaseCache();
		AppBaseData appBaseData=new Gson().fromJson(appBaseCache,new TypeToken<AppBaseData>(){}.getType());
		if(appBaseData!=null && appBaseData.tag_color_list_android!=null) {
			tagColorList.addAll(appBaseData.tag_color_list_android);
		}
		FastScrollLinearLayoutManager manager=new FastScrollLinearLayoutManager(context);
		recyclerView.setLayoutManager(manager);
		adapter=new TalkTagSearchAdapter(doingList, tagColorList);
		lRecyclerAdapter = new LRecyclerViewAdapter(adapter);
		recyclerView.setAdapter(lRecyclerAdapter);
		// Starts enabled; a short or empty page turns it off, and each refresh turns it back on.
		recyclerView.setLoadMoreEnabled(true);
		recyclerView.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh() {
				loadTalks(true);
			}
		});
		recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				loadTalks(false);
			}
		});
		lRecyclerAdapter.setOnItemClickListener(new OnItemClickListener(){
			@Override
			public void onItemClick(View view, int p) {
				Intent intent=new Intent();
				// The entry id is passed as a string extra named "doing_id".
				intent.putExtra("doing_id",""+doingList.get(p).id);
				intent.setClass(TalkTagSearchActivity.this,TalkDetailActivity.class);
				startActivity(intent);
			}
		});
		recyclerView.setFooterViewColor(R.color.main, R.color.main, R.color.white);
		// The first load goes through the refresh listener, which calls loadTalks(true).
		recyclerView.refresh();
		btnCancel.setOnClickListener(this);
		delWord.setOnClickListener(this);
	}

	/**
	 * 加载话题
	 * @param refresh 是否刷新
	 */
	private void loadTalks(final boolean refresh){
		// Example: after page 3 a load-more requests page 4; if that fails, page drops back to 3,
		// so the next attempt asks for page 4 again.
		if (refresh) {
			recyclerView.setLoadMoreEnabled(true);
			page=1;
		}
		else{
			page++;
		}
		// The keyword is read at request time, so a load-more uses whatever text is in the box
		// now, not the text of the last search.
		YataoApiClient.getInstance().searchHome(page,pageSize,"doing",keyword.getText().toString(), new HttpSubscriber<HomeSearch>() {
			@Override
			protected void onFailure(String message) {
				showToast(message);
				dismissLoadingDialog();
				if (!refresh) page--;
				recyclerView.refreshComplete(1);
			}
			@Override
			protected void onSuccess(HomeSearch data, String desc) {
				// The old rows are cleared only on success, so a failed refresh keeps the previous
				// list on screen.
				if (refresh) {
					doingList.clear();
				}
				// A null body appends nothing and leaves load-more as it was.
				if(null==data)
				{
					lRecyclerAdapter.notifyDataSetChanged();
					dismissLoadingDialog();
					recyclerView.refreshComplete(1);
					return;
				}
				if(null!=data && data.doing_list.size()>0){
					// With pageSize 10, a page of 7 rows is appended and paging stops; a page of
					// 10 keeps load-more on.
					if(data.doing_list.size() < pageSize){
						recyclerView.setLoadMoreEnabled(false);
					}
					doingList.addAll(data.doing_list);
					lRecyclerAdapter.notifyDataSetChanged();
				} else {
					recyclerView.setLoadMoreEnabled(false);
					lRecyclerAdapter.notifyDataSetChanged();
				}
				dismissLoadingDialog();
				// Each success and failure path ends the refresh or load-more indicator here.
				recyclerView.refreshComplete(1);
			}
			@Override
			protected void onUnauthorized(String message) {
			}
			@Override
			protected void onException(Throwable e) {
				showToast(R.string.request_error);
				dismissLoadingDialog();
				if (!refresh) page--;
				recyclerView.refreshComplete(1);
			}
			@Override
			public void onComplete() {
				super.onComplete();
				dismissLoadingDialog();
			}
		});
	}

	private void noteFragmentStateNotSaved() {
		// The dialog is shown before the check, so the empty case has to dismiss it right away;
		// otherwise loadTalks' callbacks dismiss it.
		showLoadingDialog("正在搜索...");
		if (TextUtils.isEmpty(keyword.getText().toString())) {
			showToast("请输入搜索关键字");
			dismissLoadingDialog();
		} else {
			// A search always restarts at page 1.
			loadTalks(true);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_cancel:
				context=null;
				finish();
				break;
			case R.id.delWord:
				// Clearing the text fires the TextWatcher, which hides this icon; the list is not
				// reloaded.
				keyword.setText("");
				break;
			default:
				break;
		}
    }
}
