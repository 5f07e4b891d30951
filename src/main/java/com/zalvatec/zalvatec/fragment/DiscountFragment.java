/*
 * Shows a paged, filterable list of braces under a two-tab drop-down menu. One tab picks items per
 * facing type and the other picks a sort order. onCreateView builds both menu panels and the list
 * panel, then starts the first load. Each filter change writes into the shared filter fields and
 * refreshes the list; the OK button, reset, a sort choice and a city event from EventBus all do
 * this. The list's refresh listener calls loadBraces(true), which builds the request from those
 * fields. Facing types come from DataCache, or from a network call whose success fills in the type
 * panel later.
 */
package com.zalvatec.zalvatec.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.activity.DisCountDetailActivity2;
import com.zalvatec.zalvatec.activity.LoginActivity;
import com.zalvatec.zalvatec.activity.WebviewActivity;
import com.zalvatec.zalvatec.adapter.DisCountAdapt;
import com.zalvatec.zalvatec.adapter.FacingGridAdapter;
import com.zalvatec.zalvatec.adapter.ListDropDownAdapter;
import com.zalvatec.zalvatec.base.BaseFragment2;
import com.zalvatec.zalvatec.component.DropDownMenu;
import com.zalvatec.zalvatec.component.MyRecycleView;
import com.zalvatec.zalvatec.component.NoDataView;
import com.zalvatec.zalvatec.component.NoDataView2;
import com.zalvatec.zalvatec.data.DataCache;
import com.zalvatec.zalvatec.data.HttpSubscriber;
import com.zalvatec.zalvatec.data.YataoApiClient;
import com.zalvatec.zalvatec.entity.BaseData;
import com.zalvatec.zalvatec.entity.Braces;
import com.zalvatec.zalvatec.entity.Facing;
import com.zalvatec.zalvatec.entity.FacingType;
import com.zalvatec.zalvatec.event.PickHolder;
import com.zalvatec.zalvatec.layoutmanager.MyLinearLayoutManager;
import com.zalvatec.zalvatec.util.NetworkUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DiscountFragment extends BaseFragment2 {

  /**
   * Injected by DiscountFragment_ViewBinding during ButterKnife.bind in onCreateView and set to
   * null again in onDestroyView.
   */
  @BindView(R.id.dropDownMenu)
  DropDownMenu dropDownMenu;

  private Context context;

  private NoDataView2 noDataLinView;
  private NoDataView noNetView;

  /**
   * Labels of the two menu tabs; tabViews must be added in the same order, and index 1 is shown
   * again when the default sort is picked.
   */
  private String[] tabTitles = {"牙套类型","排序"};

  /**
   * Replaced by fetchFacingTypes in onCreateView, and stays null until either the cache or the
   * network supplies the types.
   */
  private List<FacingType> facingTypes = new ArrayList<FacingType>();
  /**
   * Type whose child items the grid currently shows; the grid click handler reads its child_list
   * and its selection map.
   */
  private FacingType selectedType;
  private List<View> tabViews = new ArrayList<View>();
  private View noticeView;
  private GridView facingTypeGrid;
  private TextView okButton, calButton;
  private LinearLayout leftSelectLayout;

  /**
   * Left-column label of the type now shown, painted white while the other labels use the gray
   * drawable.
   */
  private View selectedTypeView;

  private FacingGridAdapter facingGridAdapter;


  /**
   * Checked state per type, keyed by Facing id; an absent key and false both mean unchecked, and
   * id 0 is the whole-type entry.
   */
  private Map<FacingType, Map<Integer, Boolean>> selectionMap = new HashMap<>();
  //选中的个数
  private int selectedCount = 0;


  /**
   * Filter values sent by loadBraces: materialIds and brandIds are comma-separated Facing ids
   * built by the OK button, and areaName comes from city events.
   */
  private String areaName = "";
  private String typeId = "";
  private String materialIds = "";
  private String brandIds = "";
  /**
   * Row list shared with discountAdapter; loadBraces clears it on refresh and appends each page,
   * and item clicks index into it.
   */
  List<Braces> braces=new ArrayList<Braces>();

  private int sortType; //0,默认 1,优惠价格低到高 2、优惠价格高到低
  //排序选择Adapter
  private ListDropDownAdapter sortAdapter;
  private String[] sortOptions = {"默认", "价格从低到高", "价格从高到低"};
  private DisCountAdapt discountAdapter;
  private MyRecycleView recyclerView;
  private LRecyclerViewAdapter lRecyclerAdapter;
  private ListDropDownAdapter typeAdapter;
  
  /**
   * Paging is 1-based: a refresh sets page to 1, load-more increments it before the request, and a
   * failed load-more rolls it back.
   */
  private final int pageSize = 10;
  private int page = 1;
  private List<FacingType> cachedTypes = new ArrayList<FacingType>();

  Unbinder unbinder;
  private final String shareUrl = "https://jinshuju.net/f/FORM_ID";
  @Override
  protected void init() {

  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_discount, container, false);
    unbinder = ButterKnife.bind(this, view);
    context = getContext();
    // Null on a cache miss; the network callback then calls setupFacingTypes itself, which relies
    // on leftSelectLayout and facingTypeGrid looked up below.
    facingTypes = fetchFacingTypes();

    dropDownMenu.setTabClickable(false);
    /** *********** 牙套选择菜单 ************* */
    View typeView = getActivity().getLayoutInflater().inflate(R.layout.discount_facing_search, null);
    leftSelectLayout = (LinearLayout) typeView.findViewById(R.id.leftSelect);
    facingTypeGrid = (GridView) typeView.findViewById(R.id.facingTypeGrid);
    okButton = (TextView) typeView.findViewById(R.id.ok);
    calButton = (TextView) typeView.findViewById(R.id.cal);
    // Only an already available type list builds the type panel at this point.
    if (facingTypes != null) {
      setupFacingTypes();
    }
    /** *********** 排序菜单 ************* */
    ListView sortView = new ListView(context);
    sortView.setDividerHeight(0);
    sortAdapter = new ListDropDownAdapter(context, Arrays.asList(sortOptions));
    sortView.setAdapter(sortAdapter);
    sortView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        sortAdapter.setSelectedPosition(position);
        // The default sort restores the plain tab title; any other choice shows its label, e.g.
        // position 2 shows the third sortOptions entry.
        dropDownMenu.setTabText(position == 0 ? tabTitles[1] : sortOptions[position]);
        dropDownMenu.closeMenu();
        // applySort matches on the label text, so the sortOptions strings and those in applySort
        // must stay identical.
        applySort(sortOptions[position]);
      }
    });

    facingTypeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position,
                              long id) {
        if(position!=-1){
          Facing facing = selectedType.child_list.get(position);
          //获取当前选中类型的manage
          Map<Integer, Boolean> selections = selectionMap.get(selectedType);
          if (selections.get(facing.id) == null) {
            selections.put(facing.id, true);
            selectedCount++;
          } else {
            if (selections.get(facing.id)) {
              selections.put(facing.id, false);
              selectedCount--;
            } else {
              selections.put(facing.id, true);
              selectedCount++;
            }
          }

          // id 0 stands for the whole type and excludes the single items
          if (facing.id == 0 && selections.get(0)) {
            // Checking the whole-type entry unchecks every checked single item; e.g. with items 3
            // and 5 checked, tapping id 0 moves the count 2 → 3 → 1.
            for (Map.Entry<Integer, Boolean> entry : selections.entrySet()) {
              if (entry.getKey() != 0 && selections.get(entry.getKey()) != null && selections.get(entry.getKey())) {
                selections.put(entry.getKey(), false);
                selectedCount--;
              }
            }
          }

          // Any tap on a single item, whether checking or unchecking it, clears a checked
          // whole-type entry.
          if (facing.id != 0 && selections.get(0) != null) {
            if (selections.get(0)) {
              selections.put(0, false);
              selectedCount--;
            }
          }

          // The adapter gets the same map so the grid redraws its checks; the button label counts
          // checks across all types.
          facingGridAdapter.setCheckedMap(selections);
          if (selectedCount != 0) {
            okButton.setText("确定" + " (" + selectedCount + ")");
          } else {
            okButton.setText("确定");
          }
        }
      }
    });
    calButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Reset empties each type's map in place, so selectionMap keeps one entry per type.
        for (Map.Entry<FacingType, Map<Integer, Boolean>> entry : selectionMap.entrySet()) {
          selectionMap.get(entry.getKey()).clear();
        }
        materialIds = "";
        brandIds = "";
        areaName = "";
        sortType = 0;
        selectedCount = 0;
        okButton.setText("确定");
        if (facingGridAdapter != null) {
          facingGridAdapter.notifyDataSetChanged();
        }
        dropDownMenu.setTabText(0, "牙套类型");
        dropDownMenu.closeMenu();
        recyclerView.refresh();
      }
    });
    okButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {

        // Both id lists are rebuilt from scratch on each OK tap: the type with id 1 feeds
        // materialIds, and every other type appends to brandIds.
        materialIds = "";
        brandIds = "";
        for (Map.Entry<FacingType, Map<Integer, Boolean>> entry : selectionMap.entrySet()) {

          FacingType type = entry.getKey();
          Map<Integer, Boolean> selections = entry.getValue();
          StringBuffer stringBuffer = new StringBuffer();

          if (type.id == 1) { //材质选择
            // A checked whole-type entry expands to all of the type's child ids except 0.
            if (selections.get(0) != null && selections.get(0)) {
              for (Facing facing : type.child_list) {
                if (facing.id != 0) {
                  stringBuffer.append(facing.id + "");
                  stringBuffer.append(",");
                }
              }
            } else {
              if (selections != null && selections.size() != 0) {
                // Otherwise every id mapped to true is taken, in the map's iteration order.
                for (Map.Entry<Integer, Boolean> slect : selections.entrySet()) {
                  if (slect.getValue()) {
                    stringBuffer.append(slect.getKey() + "");
                    stringBuffer.append(",");
                  }
                }
              }
            }
            if (!TextUtils.isEmpty(stringBuffer.toString())) {
              // Drops the trailing comma, e.g. "2,7," becomes "2,7".
              materialIds = stringBuffer.toString().substring(0, stringBuffer.length() - 1);
            }


          } else {

            if (selections.get(0) != null && selections.get(0)) {
              for (Facing facing : type.child_list) {
                if (facing.id != 0) {
                  stringBuffer.append(facing.id + "");
                  stringBuffer.append(",");
                }
              }
            } else {
              if (selections != null && selections.size() != 0) {
                // Brand ids follow child_list order and include only items mapped to true.
                for (Facing facing : type.child_list) {
                  if (selections.size() != 0) {
                    if (selections.get(facing.id) != null) {
                      if (selections.get(facing.id)) {
                        stringBuffer.append(facing.id + "");
                        stringBuffer.append(",");
                      }
                    }
                  }

                }
              }
            }
            // Each brand-type list keeps its trailing comma while the types accumulate; only the
            // final comma is cut after the loop.
            if (TextUtils.isEmpty(stringBuffer.toString())) {
              brandIds = "" + brandIds;
            } else {
              brandIds += stringBuffer.toString();
            }
          }
        }
        // Trims the last comma, e.g. "4,9,12," becomes "4,9,12"; a non-empty brandIds always ends
        // with one here.
        if (!TextUtils.isEmpty(brandIds))
          brandIds = brandIds.substring(0, brandIds.lastIndexOf(","));
        dropDownMenu.closeMenu();
        recyclerView.refresh();
      }
    });

    // Order must match tabTitles: panel 0 is the type picker and panel 1 is the sort list.
    tabViews.add(typeView);
    tabViews.add(sortView);


    // The list panel is inflated separately and handed to dropDownMenu as its content view.
    noticeView = getActivity().getLayoutInflater().inflate(R.layout.fragment_hospital_notice, null);

    recyclerView = (MyRecycleView) noticeView.findViewById(R.id.recycler_view);
    noDataLinView = (NoDataView2) noticeView.findViewById(R.id.noDataLin);
    noNetView = (NoDataView) noticeView.findViewById(R.id.noNetLin);
    recyclerView.setLayoutManager(new MyLinearLayoutManager(context));
    // The adapter wraps the braces list itself, so rows appear by appending to braces and
    // notifying lRecyclerAdapter.
    discountAdapter = new DisCountAdapt(braces);
    lRecyclerAdapter = new LRecyclerViewAdapter(discountAdapter);
    recyclerView.setAdapter(lRecyclerAdapter);
    recyclerView.setLoadMoreEnabled(true);
    recyclerView.setOnRefreshListener(new OnRefreshListener() {
      @Override
      public void onRefresh() {
        loadBraces(true);
      }
    });

    recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
      @Override
      public void onLoadMore() {
        loadBraces(false);
      }
    });
    recyclerView.setFooterViewColor(R.color.main, R.color.main, R.color.white);

    // Tapping the empty-state picture opens WebviewActivity and passes shareUrl under the
    // "share_url" extra.
    noDataLinView.setOnPicClick(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(context, WebviewActivity.class);
        if(!TextUtils.isEmpty(shareUrl)){
          intent.putExtra("share_url", shareUrl);
        }
        startActivity(intent);
      }
    });
    lRecyclerAdapter.setOnItemClickListener(new OnItemClickListener() {
      @Override
      public void onItemClick(View view, int position) {
        // The clicked position indexes braces, and the detail screen receives the id as the string
        // extra "braceId".
        final Braces item = braces.get(position);
        Intent intent = new Intent(context, DisCountDetailActivity2.class);
        intent.putExtra("braceId", "" + item.id);
        startActivity(intent);
      }
    });
    // Both listeners are attached before this first refresh, so the initial load goes through
    // loadBraces(true).
    recyclerView.refresh();
    dropDownMenu.setDropDownMenu(Arrays.asList(tabTitles), tabViews, noticeView);
    dropDownMenu.setFirstClick(new DropDownMenu.OnFirstClickListener() {
      @Override
      public void onFirstClick(View view) {
      }
    });
    return view;
  }

  /**
   * Maps a sort label to the code sent as "sort" (0 default, 1 price ascending, 2 price
   * descending) and reloads; an unknown label keeps the previous code.
   */
  private void applySort(String currentSort) {
    if (currentSort.equals("价格从低到高")) {
      sortType = 1;
    } else if (currentSort.equals("价格从高到低")) {
      sortType = 2;
    } else if (currentSort.equals("默认")) {
      sortType = 0; //默认
    }
    recyclerView.refresh();
  }


  /**
   * Requests one page of braces with the current filters and switches between the list, the
   * no-data view and the no-network view; refresh=true starts over at page 1, and false fetches
   * the next page.
   */
  private void loadBraces(final boolean refresh) {
    if(NetworkUtils.isNetworkAvailable()) {
      if (refresh) {
        // A refresh turns load-more back on.
        recyclerView.setLoadMoreEnabled(true);
        page = 1;
      } else {
        page++;
      }
      // The whole-country label is sent as an empty area, and areaName itself is cleared so later
      // loads send it empty too.
      if (areaName.equals("全国")) {
        areaName = "";
      }
      // Each value goes as a string, and empty filters are sent as empty strings.
      Map<String, String> param = new HashMap<>();
      param.put("page", "" + page);
      param.put("size", "" + pageSize);
      param.put("type_id", "" + typeId);
      param.put("material_id", "" + materialIds);
      param.put("brand_id", "" + brandIds);
      param.put("area", areaName);
      param.put("sort", "" + sortType);
      YataoApiClient.getInstance().getBracesByMap(param, new HttpSubscriber<List<Braces>>() {
        @Override
        protected void onSuccess(List<Braces> data, String msg) {
          // A refresh replaces the rows, so the list is cleared before this page is appended.
          if (refresh) {
            braces.clear();
          }
          // The list stays visible when this page has rows or earlier rows remain; e.g. an empty
          // page 3 after 20 rows keeps those 20. An empty refresh shows the no-data view instead.
          if (data != null && data.size() != 0 || braces.size() != 0) {
            noDataLinView.setVisibility(View.GONE);
            noNetView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            if (data != null) {
              braces.addAll(data);
            }
            recyclerView.refreshComplete(1);
            lRecyclerAdapter.notifyDataSetChanged();
          } else {
            recyclerView.refreshComplete(1);
            noDataLinView.setVisibility(View.VISIBLE);
            noNetView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
          }
        }

        @Override
        protected void onFailure(String err) {
          showToast(err);
          recyclerView.refreshComplete(1);
          // A failed load-more keeps the rows already listed and asks for the same page again.
          if (refresh) {
            noDataLinView.setVisibility(View.VISIBLE);
            noNetView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
          } else {
            page--;
          }
        }

        // Same recovery as onFailure, but with a generic error text.
        @Override
        protected void onException(Throwable e) {
          recyclerView.refreshComplete(1);
          showToast(R.string.request_error);
          if (refresh) {
            noDataLinView.setVisibility(View.VISIBLE);
            noNetView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
          } else {
            page--;
          }
        }
        // Ends the refresh state, and opens LoginActivity only while the fragment still has an
        // activity.
        @Override
        protected void onUnauthorized(String msg) {
          recyclerView.refreshComplete(1);
          if (getActivity() != null) {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            startActivity(intent);
          }
        }
      });
    }else{
      // Offline: no request is sent and page is left unchanged, so the next load-more asks for the
      // same next page.
      noNetView.setVisibility(View.VISIBLE);
      noDataLinView.setVisibility(View.GONE);
      recyclerView.setVisibility(View.GONE);
    }

  }


  /**
   * Builds the left column of type labels and shows the first type's items in the grid; it runs
   * from onCreateView or from the network callback in fetchFacingTypes.
   */
  private void setupFacingTypes() {
    if(facingTypes != null){
      addTypeTabs(leftSelectLayout);
    }
    if(facingTypes != null && facingTypes.size() > 0){
      FacingType firstType = facingTypes.get(0);
      this.selectedType = firstType;
      facingGridAdapter = new FacingGridAdapter(context, firstType.child_list);
      facingTypeGrid.setAdapter(facingGridAdapter);
    }
  }

  /**
   * Creates one clickable label and one empty selection map per type; the first label starts white
   * to match the grid filled by setupFacingTypes.
   */
  private void addTypeTabs(LinearLayout leftSelectLayout) {
    boolean setFirst = true;
    for (final FacingType type : facingTypes) {
      Map<Integer, Boolean> selections = new HashMap<>();
      selectionMap.put(type, selections);
      String typeName = type.name;

      int height = 0, left= 0;
      final TextView textView = new TextView(context);
      // Resources are read only while the fragment is attached; otherwise height and left padding
      // stay 0.
      if(isAdded()){
        height = getResources().getDimensionPixelOffset(R.dimen.facing_left);
        left = getResources().getDimensionPixelOffset(R.dimen.facing_pandding_left);
      }
      textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
      textView.setTextColor(Color.parseColor("#333333"));
      textView.setGravity(Gravity.LEFT| Gravity.CENTER_VERTICAL);
      textView.setTextSize(14f);
      if(setFirst){
        this.selectedTypeView = textView;
        setFirst = false;
        if(isAdded()){
          textView.setBackgroundColor(getResources().getColor(R.color.white));
        }
      }else{
        textView.setBackgroundResource(R.drawable.drop_gray);
      }

      textView.setPadding(left, 0, 0, 0);
      textView.setText(typeName);
      textView.setTag(type);
      textView.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View v) {
          // Tapping a different label moves the white highlight to it, puts a new grid adapter on
          // that type's items, and restores that type's saved checks from selectionMap.
          if(selectedTypeView != v){
            if(selectedTypeView != null){
              selectedTypeView.setBackgroundResource(R.drawable.drop_gray);
            }
            selectedTypeView = v;
            if(isAdded()){
              selectedTypeView.setBackgroundColor(getResources().getColor(R.color.white));
            }
            FacingType facingType = (FacingType)v.getTag();
            List<Facing> facings = facingType.child_list;
            selectedType = facingType;
            facingGridAdapter = new FacingGridAdapter(context, facings);
            facingTypeGrid.setAdapter(facingGridAdapter);
            Map<Integer, Boolean> selections = selectionMap.get(selectedType);
            facingGridAdapter.setCheckedMap(selections);
          }
        }

      });
      leftSelectLayout.addView(textView);
    }

  }

  /**
   * Returns the cached types at once. On a cache miss it starts a request and returns facingTypes,
   * still null unless the callback has already run. On success the callback stores the list in
   * DataCache and builds the type panel.
   */
  private List<FacingType> fetchFacingTypes() {
    facingTypes = DataCache.getInstance().getFacingTypes();
    if(facingTypes == null){
      YataoApiClient.getInstance().getBaseData(new HttpSubscriber<BaseData>() {
        @Override
        protected void onSuccess(BaseData data, String msg) {
          if(data != null){
            if(data.type_list != null){
              facingTypes = data.type_list;
              DataCache.getInstance().setFacingTypes(facingTypes);
              setupFacingTypes();
            }
          }
        }

        // On failure or exception only a toast is shown, and the type panel stays empty.
        @Override
        protected void onFailure(String err) {
          Toast.makeText(context, err, Toast.LENGTH_SHORT).show();
        }

        @Override
        protected void onException(Throwable e) {
          Toast.makeText(context, "服务器或数据错误！", Toast.LENGTH_SHORT).show();
        }
        @Override
        protected void onUnauthorized(String msg) {

          if (getActivity() != null) {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            startActivity(intent);
          }
        }
      });
    }
    return facingTypes;
  }

  /**
   * EventBus delivers city picks on the main thread; the picked name becomes the area filter and
   * the list reloads.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onCityChange(PickHolder pickHolder){
    if(pickHolder != null && pickHolder.pick != null){
      this.areaName = pickHolder.pick.getName();
      recyclerView.refresh();
    }
  }

  @Override
  public void onStart() {
    super.onStart();
    // The isRegistered check avoids a second registration, which EventBus rejects, when onStart
    // runs again.
    if(!EventBus.getDefault().isRegistered(this)){
     EventBus.getDefault().register(this);
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Unregistered only in onDestroy, not in onStop, so city picks still reach the fragment while
    // it is stopped.
    EventBus.getDefault().unregister(this);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Sets dropDownMenu back to null through the generated binding.
    unbinder.unbind();
  }
}
