/*
 * Lets the user pick the hospital they work at from a paged, searchable list filtered by city, or
 * add one by hand through a dialog. The choice goes back to the caller with result code 3 and a
 * "hospital" extra. init wires the views, and the first refresh calls loadHospitals, which keeps
 * the page counter and the hospitals list in step with the list and no-data views. The city comes
 * from the intent, the picker dialog, or a location lookup that starts one second after init on
 * its own Looper thread. A confirmed located city reaches the list through an EventBus PickHolder
 * that onCityChange handles, and onDestroy stops the location work and event delivery.
 */
package com.zalvatec.zalvatec.activity.select;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.zalvatec.zalvatec.MyApplication;
import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.adapter.HospitalSelectAdapter;
import com.zalvatec.zalvatec.base.BaseActivity;
import com.zalvatec.zalvatec.component.LoadingRefreshHeader;
import com.zalvatec.zalvatec.component.MyRecycleView;
import com.zalvatec.zalvatec.component.NoDataView5;
import com.zalvatec.zalvatec.component.dialog.AddHospitalDialog;
import com.zalvatec.zalvatec.component.pick.CityItem;
import com.zalvatec.zalvatec.component.pick.PickCityDialog;
import com.zalvatec.zalvatec.data.HttpSubscriber;
import com.zalvatec.zalvatec.data.YataoApiClient;
import com.zalvatec.zalvatec.entity.Hospital;
import com.zalvatec.zalvatec.event.PickHolder;
import com.zalvatec.zalvatec.layoutmanager.MyLinearLayoutManager;
import com.zalvatec.zalvatec.util.LocationUtil;
import com.zalvatec.zalvatec.util.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 *	就职医院的选择页面，列表中没有时可手动添加
 */

public class HospitalAddSelectActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.status)
    View status;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.sreach_ig)
    ImageView sreachIg;
    @BindView(R.id.search_et)
    EditText searchEt;
    @BindView(R.id.rl_search)
    RelativeLayout rlSearch;
    @BindView(R.id.region)
    TextView region;
    @BindView(R.id.btn_region)
    LinearLayout btnRegion;
    @BindView(R.id.searchLin)
    LinearLayout searchLin;
    @BindView(R.id.recycler_view)
    MyRecycleView recyclerView;
    @BindView(R.id.no_data_lin)
    NoDataView5 noDataLin;

    public static final int DEFAULT_RESULT = 0;

    private HospitalSelectAdapter hospitalAdapter;
    private LRecyclerViewAdapter wrapperAdapter;
    private Context context = this;
    /**
     * Backing list shared with hospitalAdapter. loadHospitals changes it in place and then
     * notifies wrapperAdapter, so it has to stay the same list object.
     */
    private List<Hospital> hospitals = new ArrayList<>();

    /**
     * Rows asked for per request. A reply shorter than this marks the last page: for example, 7
     * results out of 10 turn load-more off.
     */
    private final int pageSize = 10;
    /**
     * 1-based page of the latest request. A reload resets it, and it is rolled back when a
     * load-more fails.
     */
    private int page = 1;
    private PickCityDialog regionPicker;
    /**
     * City filter sent with every search. It is replaced by the intent extra, a picked city, or a
     * confirmed located city.
     */
    private String city = "";
    /**
     * Main-thread handler for the delayed location start and the city-switch dialog posts. It is
     * cleared in onDestroy.
     */
    private Handler handler = new Handler();

    /**
     * Built lazily and shared by both add paths. It is set back to null after a hospital is added,
     * so the next open builds a fresh dialog.
     */
    private AddHospitalDialog hospitalDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Layout and bindings are set before super.onCreate, so any setup the base class runs from
        // there already sees the bound views.
        setContentView(R.layout.activity_select_add_hospital);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void init() {
        super.init();
        setTitleHigh(status);
        Intent intent = getIntent();
        if (intent != null) {
            city = intent.getStringExtra("city");
            // TextUtils.isEmpty covers both a missing and an empty extra. In those cases the
            // region label keeps its layout text.
            if (!TextUtils.isEmpty(city)) {
                region.setText(city);
            }
        }

        searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The search key or a plain Enter (IME_NULL) hides the keyboard and reloads from
                // page 1 with the current text. Returning false leaves the event to default
                // handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || actionId == EditorInfo.IME_NULL) {
                    //隐藏软键盘
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(searchEt.getWindowToken(), 0);
                    recyclerView.refresh();
                }
                return false;
            }
        });

        searchEt.addTextChangedListener(new TextWatcher(){

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                // Any inserted characters hide the search icon, and afterTextChanged brings it
                // back once the field is empty again.
                if (count != 0) {
                    sreachIg.setVisibility(View.GONE);
                }

            }

            @Override
            public void afterTextChanged(Editable s)
            {
                if (TextUtils.isEmpty(s)) {
                    sreachIg.setVisibility(View.VISIBLE);
                }
            }
        });

        noDataLin.setText("若无您就职的牙科，您可手动添加哦");
        noDataLin.setAskBtnVisible(View.VISIBLE);
        noDataLin.setOnAskClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Builds the add dialog on first use. On success it returns only the new
                // hospital's name and id, under the same result code 3 as a list pick.
                if (hospitalDialog == null) {
                    hospitalDialog = new AddHospitalDialog(context);
                    hospitalDialog.setOnHospitalAddedListener(new AddHospitalDialog.OnHospitalAddedListener() {
                        @Override
                        public void onHospitalAdded(Hospital h) {
                            hospitalDialog.dismiss();
                            hospitalDialog = null;
                            Hospital hospital = new Hospital();
                            hospital.name = h.name;
                            hospital.id = h.id;
                            Intent intent = new Intent();
                            intent.putExtra("hospital", hospital);
                            setResult(3, intent);
                            finish();
                        }
                    });
                }
                hospitalDialog.show();
            }
        });

        //加载文字
        TextView txt = (TextView) noDataLin.findViewById(R.id.btnAsk);
        txt.setText("添加");
        // The plain adapter reads the shared list, and LRecyclerViewAdapter wraps it to add the
        // refresh header and the load-more footer.
        hospitalAdapter = new HospitalSelectAdapter(hospitals);
        wrapperAdapter = new LRecyclerViewAdapter(hospitalAdapter);
        wrapperAdapter.setRefreshHeader(new LoadingRefreshHeader(context));
        wrapperAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A position equal to the list size points past the last hospital and is ignored,
                // so get is never called with that index.
                if (hospitals.size() != position) {
                    Hospital item = hospitals.get(position);
                    Intent intent = new Intent();
                    intent.putExtra("hospital", item);
                    setResult(3, intent);
                    finish();
                }
            }
        });
        recyclerView.setLayoutManager(new MyLinearLayoutManager(this));
        recyclerView.setAdapter(wrapperAdapter);

        recyclerView.setLoadMoreEnabled(true);
        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadHospitals(true);
            }
        });
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // With no network the load-more footer is closed at once and page is left
                // unchanged, so no page gets skipped.
                if (NetworkUtils.isNetworkAvailable()) {
                    loadHospitals(false);
                } else {
                    recyclerView.refreshComplete(1);
                }
            }
        });
        // Same add flow as the no-data button, started from the adapter's own click callback.
        hospitalAdapter.setRecommandListener(new HospitalSelectAdapter.OnRecommandClickListener() {
            @Override
            public void onClick2() {
                if (hospitalDialog == null) {
                    hospitalDialog = new AddHospitalDialog(context);
                    hospitalDialog.setOnHospitalAddedListener(new AddHospitalDialog.OnHospitalAddedListener() {
                        @Override
                        public void onHospitalAdded(Hospital h) {
                            hospitalDialog.dismiss();
                            hospitalDialog = null;
                            Hospital hospital = new Hospital();
                            hospital.name = h.name;
                            hospital.id = h.id;
                            Intent intent = new Intent();
                            intent.putExtra("hospital", hospital);
                            setResult(3, intent);
                            finish();
                        }
                    });
                }
                hospitalDialog.show();
            }
        });
        btnRegion.setOnClickListener(this);
        back.setOnClickListener(this);
        rlSearch.setOnClickListener(this);
        //设置底部加载颜色
        recyclerView.setFooterViewColor(R.color.main, R.color.main ,R.color.bg);
        // The location lookup starts one second after init. onDestroy removes this pending
        // runnable if the screen closes first.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                locateCity();
            }
        },1000);
        // Triggers the refresh listener, so the first page loads through loadHospitals(true).
        recyclerView.refresh();
    }

    /**
     * Fetches one page for the current city and search text. A reload resets page to 1 and
     * re-enables load-more, while a load-more increments page first. For example, if page 2 fails,
     * page returns to 1 and the next load-more asks for 2 again.
     */
    private void loadHospitals(final boolean reload) {
        if (reload) {
            recyclerView.setLoadMoreEnabled(true);
            page = 1;
        } else {
            page++;
        }
        YataoApiClient.getInstance().searchHospitals(page,pageSize,city, searchEt.getText().toString(),0,
                new HttpSubscriber<List<Hospital>>() {
                    @Override
                    protected void onFailure(String message) {
                        // Undoes the increment so the next load-more retries the same page.
                        // refreshComplete closes the header or footer in either case.
                        if (!reload) page--;
                        recyclerView.refreshComplete(1);
                        // A failed load-more keeps the hospitals already listed.
                        if (reload) {
                            noDataLin.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        }
                        showToast(message);
                    }

                    @Override
                    protected void onSuccess(List<Hospital> data, String message) {
                        // A successful reload clears the list before appending, so refreshing
                        // never duplicates rows, even when the reply is null.
                        if (reload) {
                            hospitals.clear();
                        }
                        if (data == null) {
                            if (!reload) page--;
                            recyclerView.refreshComplete(1);
                            if (reload) {
                                noDataLin.setVisibility(View.VISIBLE);
                                recyclerView.setVisibility(View.GONE);
                            }
                        } else {
                            // A short page means there is nothing further to fetch. A full page
                            // keeps load-more on, even if the next page turns out empty.
                            if (data.size() < pageSize) {
                                recyclerView.setLoadMoreEnabled(false);
                            }
                            hospitals.addAll(data);
                            int size = hospitals.size();
                            // Visibility follows the whole list, not just this page. An empty
                            // load-more reply after earlier pages still shows the list.
                            if (size > 0) {
                                noDataLin.setVisibility(View.GONE);
                                recyclerView.setVisibility(View.VISIBLE);
                                wrapperAdapter.notifyDataSetChanged();
                            } else {
                                noDataLin.setVisibility(View.VISIBLE);
                                recyclerView.setVisibility(View.GONE);
                            }
                            // Paging is finished here on the non-null data path.
                            if (recyclerView != null) {
                                recyclerView.refreshComplete(1);
                            }
                        }
                    }

                    @Override
                    protected void onException(Throwable e) {
                        if (!reload) page--;
                        recyclerView.refreshComplete(1);
                        // A failed load-more keeps the hospitals already listed.
                        if (reload) {
                            noDataLin.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        }
                        showToast(R.string.request_error);
                    }

                    @Override
                    protected void onUnauthorized(String message) {
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });
    }

    /**
     * Opens the city picker, building it only once. A non-null pick sets the label and city
     * filter, reloads from page 1 and closes the dialog. A null pick leaves the dialog open.
     */
    private void noteFragmentStateNotSaved() {
        if (regionPicker == null) {
            regionPicker = new PickCityDialog(context, getSupportFragmentManager());
            regionPicker.setListener(new PickCityDialog.PickCityDialogListener() {
                @Override
                public void onCitySelected(CityItem item) {
                    if (null != item) {
                        region.setText(item.getName());
                        city = item.getName();
                        recyclerView.refresh();
                        regionPicker.dismiss();
                    }
                }
            });
        }
        regionPicker.show();
    }

    private void showSearchInput() {
        // The field gets focus first, because the keyboard is shown for the focused view.
        searchEt.requestFocus();
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(searchEt, InputMethodManager.SHOW_IMPLICIT);

    }

    @Override
    public void onClick(View v) {
        // Back finishes without setResult, so the caller gets the default canceled result. The
        // search bar focuses the field, and the region button opens the picker.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.rl_search:
                showSearchInput();
                break;
            case R.id.btn_region:
                noteFragmentStateNotSaved();
                break;
            default:
                break;
        }
    }

    /**
     * 定位当前位置
     */
    private LocationManager locationManager;

    /**
     * Address：存放经纬度的类
     */
    private Address locatedAddress = null;

    /**
     * 用来保存定位信息的Handler
     */
    private Handler locationHandler = new LocationHandler();
    /**
     * Looper of the location thread. It is written on that thread and read by onDestroy on the
     * main thread, hence volatile. Quitting it ends that thread's loop.
     */
    private volatile Looper locationLooper;

    /**
     * 定位当前所在位置
     */
    private void locateCity() {
        if (context != null) {
            locationManager = (LocationManager) context.getSystemService(context.LOCATION_SERVICE);
        } else {
            locationManager = (LocationManager) MyApplication.getInstance().getSystemService(MyApplication.getInstance().LOCATION_SERVICE);
        }
        // A separate thread with its own Looper runs the address request off the main thread and
        // gives the passed listener a Looper. The result goes to locationHandler as message 0,
        // then Looper.loop keeps the thread alive until onDestroy quits it.
        new Thread() {
            public void run() {
                super.run();
                Looper.prepare();
                locationLooper = Looper.myLooper();
                locatedAddress = LocationUtil.requestAddress(context, locationManager, locationListener);
                Message m = Message.obtain();
                m.what = 0;
                m.obj = locatedAddress;
                locationHandler.sendMessage(m);
                Looper.loop();
            }
        }.start();
    }

    /**
     * Created in a field initializer while the activity is built, so messages are handled on the
     * main thread. Message 0 drops the locality's last character to form the city name (4
     * characters become the first 3) and offers to switch. An empty locality makes substring(0,
     * -1) throw, which shows the error toast.
     */
    private class LocationHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0: {
                    if (locatedAddress != null && locatedAddress.getLocality() != null) {
                        try {
                            String cityName = locatedAddress.getLocality().substring(0, locatedAddress.getLocality().length() - 1);
                            showCitySwitchDialog(cityName);
                        } catch (Exception e) {
                            showToast("定位信息有误");
                        }
                    } else {
                        // With no address or no locality there is only a toast, and the city
                        // filter stays unchanged.
                        showToast("无法定位当前位置");
                    }
                }
                break;
            }
        }
    }

    /**
     * Listener handed to LocationUtil.requestAddress. Only location changes are acted on.
     */
    LocationListener locationListener = new LocationListener() {
        // Provider的状态在可用、暂时不可用和无服务三个状态直接切换时触发此函数
        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        // Provider被enable时触发此函数，比如GPS被打开
        @Override
        public void onProviderEnabled(String provider) {
        }

        // Provider被disable时触发此函数，比如GPS被关闭
        @Override
        public void onProviderDisabled(String provider) {
        }

        // 当坐标改变时触发此函数，如果Provider传进相同的坐标，它就不会被触发
        @Override
        public void onLocationChanged(Location location) {
            LocationUtil.getAddress(context, location);
            // 获取当前的位置信息
            Address address = LocationUtil.getAddress(context, location);
            // Acts only when both the new address and the first located address have a locality.
            // It trims the last character of each and offers a switch only for a non-empty name
            // that differs, posting through handler so the dialog shows on the main thread.
            if (address != null && address.getLocality() != null
                    && locatedAddress != null && locatedAddress.getLocality() != null) {
                final String cityName = address.getLocality().substring(0, address.getLocality().length() - 1);
                String locatedCity = locatedAddress.getLocality().substring(0, locatedAddress.getLocality().length() - 1);
                if (!"".equals(cityName) && !cityName.equals(locatedCity)) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            showCitySwitchDialog(cityName);
                        }
                    });
                }
            }
        }
    };

    /**
     * Confirming relabels the region and posts a PickHolder on EventBus instead of setting city
     * directly. onCityChange receives it, because this activity registers itself in onStart, and
     * reloads the list. Cancel does nothing.
     */
    private void showCitySwitchDialog(final String city) {
        new AlertDialog.Builder(context).setTitle("是否切换").setMessage("你定位到" + city + ",确定切换城市吗？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        region.setText(city);
                        PickHolder holder = new PickHolder();
                        CityItem item = new CityItem();
                        item.setName(city);
                        holder.pick = item;
                        EventBus.getDefault().post(holder);
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        }).show();
    }

    /**
     * A holder without a pick is ignored. Otherwise the city filter changes and the list reloads
     * from page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCityChange(PickHolder holder) {
        if (holder != null && holder.pick != null) {
            city = holder.pick.getName();
            recyclerView.refresh();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart can run more than once for an instance, so registration is checked first to
        // avoid registering twice. The matching unregister is in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Drops the pending location start and any queued dialog posts, then stops location
        // updates and ends the location thread's loop.
        handler.removeCallbacksAndMessages(null);
        if (locationManager != null) {
            locationManager.removeUpdates(locationListener);
        }
        if (locationLooper != null) {
            locationLooper.quit();
        }
    }
}
