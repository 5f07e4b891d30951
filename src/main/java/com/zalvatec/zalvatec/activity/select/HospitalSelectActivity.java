/*
 * Lets the user pick a hospital from a paged, searchable list filtered by region name, and returns
 * the chosen one to the caller as the "hospital" extra with result code 3. init wires the search
 * box, region button and list, and every refresh or load-more goes through loadHospitals.
 * loadHospitals sends page, pageSize, regionName, the search text and onlyAudit to the API, then
 * updates the shared hospitals list and the empty view. One second after init a background looper
 * thread looks up the device address, and LocationHandler and locationListener may offer a city
 * switch, whose confirmation comes back through EventBus to onCityChange. onDestroy unregisters,
 * drops pending posts, stops location updates and quits that thread's looper.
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
import com.zalvatec.zalvatec.adapter.HospitalAdapter;
import com.zalvatec.zalvatec.base.BaseActivity;
import com.zalvatec.zalvatec.component.MyRecycleView;
import com.zalvatec.zalvatec.component.NoDataView5;
import com.zalvatec.zalvatec.component.pick.CityItem;
import com.zalvatec.zalvatec.component.pick.PickCityDialog;
import com.zalvatec.zalvatec.component.LoadingRefreshHeader;
import com.zalvatec.zalvatec.data.HttpSubscriber;
import com.zalvatec.zalvatec.data.YataoApiClient;
import com.zalvatec.zalvatec.event.PickHolder;
import com.zalvatec.zalvatec.util.LocationUtil;
import com.zalvatec.zalvatec.util.NetworkUtils;
import com.zalvatec.zalvatec.entity.Hospital;
import com.zalvatec.zalvatec.layoutmanager.MyLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HospitalSelectActivity extends BaseActivity implements View.OnClickListener {
    public static final int REQUEST_CODE = 0;
    private Context context = this;
    /**
     * Backing list shared by the adapter and the item click handler; a refresh clears it and each
     * page is appended to it.
     */
    private List<Hospital> hospitals = new ArrayList<>();
    private HospitalAdapter adapter;
    private LRecyclerViewAdapter wrapperAdapter;
    private final int pageSize = 10;
    /**
     * One-based page number: a refresh resets it to 1, a load-more increments it before the
     * request and decrements it if that request fails. Example: after pages 1 and 2, a failed
     * load-more goes 2 to 3 and back to 2, so the next attempt asks for page 3 again.
     */
    private int page = 1;
    /**
     * Region filter sent with every request; empty until the picker sets it or onCityChange
     * receives a confirmed located city.
     */
    private String regionName = "";

    private PickCityDialog regionPicker;
    /**
     * Created on the main thread, so the delayed locateCity and the dialog posted from
     * locationListener both run there; onDestroy clears whatever is still pending.
     */
    private Handler handler = new Handler();
    private LocationManager locationManager;
    private Address address = null;
    /**
     * Created on the main thread, so handleMessage runs there even though its message is sent from
     * the location thread.
     */
    private Handler locationHandler = new LocationHandler();
    /**
     * Volatile because the location thread writes it and onDestroy reads it on the main thread.
     */
    private volatile Looper locationLooper;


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

    /**
     * The "is_only_audit" extra, 0 when the extra is absent, passed unchanged with every search.
     */
    private int onlyAudit = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set and the views are bound before super.onCreate, so bound fields are
        // already non-null for anything the base class runs during it.
        setContentView(R.layout.activity_select_hospital);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init() {
        super.init();
        setTitleHigh(status);
        Intent intent = getIntent();
        if (intent != null) {
            onlyAudit = intent.getIntExtra("is_only_audit",0);
        }

        searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // IME_NULL covers a hardware Enter key. Returning false keeps the default editor
                // handling, and refresh reloads page 1 with the current text.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(searchEt.getWindowToken(), 0);
                    recyclerView.refresh();
                }
                return false;
            }
        });
        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // count is the number of characters just inserted, so the icon hides once typing
                // adds text. Deleting text leaves count at 0, and afterTextChanged restores the
                // icon when the field is empty.
                if (count != 0) {
                    sreachIg.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s)) {
                    sreachIg.setVisibility(View.VISIBLE);
                }
            }
        });

        noDataLin.setText("所选城市暂无合作医院");
        noDataLin.setAskBtnVisible(View.GONE);

        adapter = new HospitalAdapter(hospitals);
        wrapperAdapter = new LRecyclerViewAdapter(adapter);
        wrapperAdapter.setRefreshHeader(new LoadingRefreshHeader(context));

        wrapperAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A position equal to the list size has no hospital behind it, so such a click is
                // ignored instead of causing an out-of-range get.
                if (hospitals.size() != position) {
                    Hospital h = hospitals.get(position);
                    Intent data = new Intent();
                    data.putExtra("hospital", h);
                    setResult(3, data);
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
                // With no network no request is made and page is left as it is; refreshComplete
                // only ends the loading footer.
                if (NetworkUtils.isNetworkAvailable()) {
                    loadHospitals(false);
                } else {
                    recyclerView.refreshComplete(1);
                }
            }
        });

        btnRegion.setOnClickListener(this);
        back.setOnClickListener(this);
        rlSearch.setOnClickListener(this);
        recyclerView.setFooterViewColor(R.color.main, R.color.main, R.color.bg);
        // Location lookup is delayed one second; onDestroy removes it if the user leaves sooner.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                locateCity();
            }
        }, 1000);

        // First load: refresh triggers onRefresh, which calls loadHospitals(true).
        recyclerView.refresh();

    }

    private void loadHospitals(final boolean refresh) {
        if (refresh) {
            // Re-enabled on every refresh because a short page turns it off below.
            recyclerView.setLoadMoreEnabled(true);
            page = 1;
        } else {
            page++;
        }
        YataoApiClient.getInstance().searchHospitals(page,pageSize, regionName, searchEt.getText().toString(), onlyAudit,new HttpSubscriber<List<Hospital>>() {

            @Override
            protected void onFailure(String msg) {
                if (!refresh) page--;
                recyclerView.refreshComplete(1);
                // A failed load-more keeps the hospitals already listed.
                if (refresh) {
                    noDataLin.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
                showToast(msg);
            }

            @Override
            protected void onSuccess(List<Hospital> data, String msg) {
                // Cleared before the null check, so a refresh that returns null data leaves the
                // list empty and shows the empty view.
                if (refresh) hospitals.clear();
                if (data == null) {
                    if (!refresh) page--;
                    recyclerView.refreshComplete(1);
                    if (refresh) {
                        noDataLin.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }
                } else {
                    // A page with fewer than pageSize items is taken as the last one. Example: 7
                    // results turn load-more off; a last page of exactly 10 leaves it on, and the
                    // following empty page turns it off.
                    if (data.size() < pageSize) {
                        recyclerView.setLoadMoreEnabled(false);
                    }
                    hospitals.addAll(data);
                    // The empty view depends on the combined list, so an empty load-more page
                    // keeps the rows already shown.
                    if (hospitals.size() > 0) {
                        noDataLin.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        wrapperAdapter.notifyDataSetChanged();
                    } else {
                        noDataLin.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }
                    if (recyclerView != null) {
                        recyclerView.refreshComplete(1);
                    }
                }
            }

            @Override
            protected void onException(Throwable ex) {
                if (!refresh) page--;
                recyclerView.refreshComplete(1);
                // A failed load-more keeps the hospitals already listed.
                if (refresh) {
                    noDataLin.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
                showToast(R.string.request_error);
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }

            @Override
            protected void onUnauthorized(String msg) {

            }
        });
    }

    private void showRegionPicker() {
        // Created once and reused, so its listener is registered a single time.
        if (regionPicker == null) {
            regionPicker = new PickCityDialog(context, getSupportFragmentManager());
            regionPicker.setListener(new PickCityDialog.PickCityDialogListener() {
                @Override
                public void onCitySelected(CityItem cityItem) {
                    if (cityItem != null) {
                        region.setText(cityItem.getName());
                        // The picker sets the filter directly and does not go through EventBus.
                        regionName = cityItem.getName();
                        recyclerView.refresh();
                        regionPicker.dismiss();
                    }
                }
            });
        }
        regionPicker.show();
    }

    private void showSearchKeyboard() {
        // Focus is requested first because showSoftInput acts on the focused view.
        searchEt.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(searchEt, InputMethodManager.SHOW_IMPLICIT);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.rl_search:
                showSearchKeyboard();
                break;
            case R.id.btn_region:
                showRegionPicker();
                break;
            default:
                break;
        }
    }

    private void locateCity() {
        if (context != null) {
            locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE); // 获取系统的位置管理对象
        } else {
            locationManager = (LocationManager) MyApplication.getInstance().getInstance().getSystemService(Context.LOCATION_SERVICE); // 获取系统的位置管理对象
        }

        // Looper.prepare gives this thread a message queue, so location callbacks registered
        // through requestAddress can arrive on it. Looper.loop then keeps the thread alive until
        // onDestroy quits locationLooper.
        Thread thread = new Thread() {
            @Override
            public void run() {
                super.run();
                Looper.prepare();
                locationLooper = Looper.myLooper();
                // address is written on this thread and read later in LocationHandler on the main
                // thread after the message below is handled.
                address = LocationUtil.requestAddress(context, locationManager, locationListener);
                Message msg = Message.obtain();
                // 0 is the only code LocationHandler acts on.
                msg.what = 0;
                msg.obj = address;
                locationHandler.sendMessage(msg);
                Looper.loop();
            }
        };
        thread.start();
    }

    private class LocationHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // A null address or locality only shows a toast. An empty locality makes
                    // substring(0, -1) throw, which the catch turns into a toast; a
                    // three-character locality keeps its first two characters.
                    if (address != null && address.getLocality() != null) {
                        try {
                            // drop the trailing administrative suffix of the locality
                            String tempCityName = address.getLocality().substring(0, address.getLocality().length() - 1);
                            showCitySwitchDialog(tempCityName);
                        } catch (Exception e) {
                            showToast("定位信息有误");
                        }
                    } else {
                        showToast("无法定位当前位置");
                    }
                    break;
            }
        }
    }

    private void showCitySwitchDialog(final String newCityName) {
        // A lookup that ends after the user has left shows nothing.
        if (isFinishing()) {
            return;
        }
        // Confirming sets the label and posts a PickHolder, which onCityChange on this activity
        // receives and uses to set regionName and reload; cancelling changes nothing.
        new AlertDialog.Builder(context).setTitle("是否切换").setMessage("你定位到" + newCityName + ",确定切换城市吗？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        region.setText(newCityName);
                        PickHolder pickHolder = new PickHolder();
                        CityItem cityItem = new CityItem();
                        cityItem.setName(newCityName);
                        pickHolder.pick = cityItem;
                        EventBus.getDefault().post(pickHolder);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).show();
    }

    LocationListener locationListener = new LocationListener() {

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }

        @Override
        public void onProviderEnabled(String provider) {

        }

        @Override
        public void onProviderDisabled(String provider) {

        }

        // Runs on the location thread. It compares the trimmed locality of each new fix with that
        // of the first lookup, and address is not updated here, so every later fix in a different
        // city offers the dialog again. A one-character locality trims to empty and is ignored.
        // The dialog is posted to the main-thread handler because it must not be shown from this
        // thread.
        @Override
        public void onLocationChanged(Location location) {
            LocationUtil.getAddress(context, location);
            Address temp = LocationUtil.getAddress(context, location);
            if (temp != null && !TextUtils.isEmpty(temp.getLocality())
                    && address != null && !TextUtils.isEmpty(address.getLocality())) {
                final String tempCityName = temp.getLocality().substring(0, temp.getLocality().length() - 1);
                String oldCityName = address.getLocality().substring(0, address.getLocality().length() - 1);
                if (!tempCityName.isEmpty() && !tempCityName.equals(oldCityName)) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            showCitySwitchDialog(tempCityName);
                        }
                    });
                }
            }
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCityChange(PickHolder event) {
        // Ignores events with no picked city.
        if (event != null && event.pick != null) {
            regionName = event.pick.getName();
            recyclerView.refresh();
        }
    }
    @Override
    public void onStart() {
        super.onStart();
        // onStart runs on each return to the foreground, and EventBus throws if the same
        // subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // A null token removes every pending callback and message, including a locateCity not yet
        // run and any city switch dialog not yet shown.
        handler.removeCallbacksAndMessages(null);
        if (locationManager != null) {
            // Stops further fixes from reaching locationListener.
            locationManager.removeUpdates(locationListener);
        }
        if (locationLooper != null) {
            // Quitting ends Looper.loop, so the location thread can finish.
            locationLooper.quit();
        }
    }

}
