/*
 * Lets the user pick a doctor from a paged, searchable list filtered by city, and hands the chosen
 * doctor back to the caller as the activity result. init wires the search box, list and buttons.
 * Every refresh or load-more goes through loadDoctors, which requests a page using the current
 * cityName and search text and merges it into the doctors list that the adapter shows. About a
 * second after start, a worker thread with its own looper looks up the device's city and offers to
 * switch to it. Confirming posts a PickHolder event, which onCityChange turns into a new cityName
 * and a reload, while the region picker sets cityName directly.
 */
package com.zalvatec.zalvatec.activity.binddoctor;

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
import com.zalvatec.zalvatec.activity.RecomdDoctorActivity;
import com.zalvatec.zalvatec.adapter.BindDoctorSelectAdapter;
import com.zalvatec.zalvatec.base.BaseActivity;
import com.zalvatec.zalvatec.component.LoadingRefreshHeader;
import com.zalvatec.zalvatec.component.MyRecycleView;
import com.zalvatec.zalvatec.component.NoDataView5;
import com.zalvatec.zalvatec.component.pick.CityItem;
import com.zalvatec.zalvatec.component.pick.PickCityDialog;
import com.zalvatec.zalvatec.data.HttpSubscriber;
import com.zalvatec.zalvatec.data.YataoApiClient;
import com.zalvatec.zalvatec.event.DoctorHolder;
import com.zalvatec.zalvatec.event.PickHolder;
import com.zalvatec.zalvatec.util.LocationUtil;
import com.zalvatec.zalvatec.util.NetworkUtils;
import com.zalvatec.zalvatec.entity.Doctor;
import com.zalvatec.zalvatec.layoutmanager.MyLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BindSelectDoctorActivity extends BaseActivity implements View.OnClickListener {

    public static final int DEFAULT_CODE = 0;
    @BindView(R.id.recycler_view)
    MyRecycleView recyclerView;
    @BindView(R.id.no_data_lin)
    NoDataView5 noDataLin;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.status)
    View status;
    @BindView(R.id.btn_region)
    LinearLayout btnRegion;
    @BindView(R.id.region)
    TextView region;
    @BindView(R.id.search_et)
    EditText searchEt;
    @BindView(R.id.sreach_ig)
    ImageView sreachIg;
    @BindView(R.id.rl_search)
    RelativeLayout rlSearch;

    private Context context = this;
    private BindDoctorSelectAdapter adapter;
    /**
     * Backing list shared with the adapter: loadDoctors clears or appends to it and the item click
     * listener indexes into it, so all three always see the same rows.
     */
    private List<Doctor> doctors = new ArrayList<>();
    private LRecyclerViewAdapter wrapperAdapter;
    private final int pageSize = 10;
    /**
     * One-based page counter. A refresh resets it to 1 and each load-more adds one before
     * requesting, so it always names the page just asked for.
     */
    private int pageIndex = 1;
    /**
     * City filter sent with every request. It is changed by the region picker or by a PickHolder
     * event; setting the region label alone does not change it.
     */
    private String cityName = "";
    /**
     * Created with the activity on the main thread, so runnables posted here run there. onDestroy
     * clears it, which also drops the delayed location start.
     */
    private Handler uiHandler = new Handler();
    /**
     * Written by the location worker thread and read by the listener and LocationHandler. It is
     * the baseline that later fixes are compared against.
     */
    private Address currentAddress = null;
    private PickCityDialog regionPicker;
    private Handler locationHandler = new LocationHandler();
    private LocationManager locationManager;
    /**
     * volatile because the worker thread sets it and onDestroy, on the main thread, reads it to
     * quit that loop.
     */
    private volatile Looper locationLooper;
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

        // Offers a switch only when both the new fix and the baseline have a locality and the
        // derived city names differ. Nothing happens while currentAddress is still null.
        @Override
        public void onLocationChanged(Location location) {
            LocationUtil.getAddress(context, location);
            Address address = LocationUtil.getAddress(context, location);
            if (address != null && address.getLocality() != null
                    && currentAddress != null && currentAddress.getLocality() != null) {
                // Drops the last character of each locality before comparing. For a 3-character
                // locality, the city is its first 2 characters.
                final String city = address.getLocality().substring(0, address.getLocality().length() - 1);
                String currentCity = currentAddress.getLocality().substring(0, currentAddress.getLocality().length() - 1);
                if (!city.isEmpty() && !city.equals(currentCity)) {
                    // Posting to uiHandler builds the dialog on the main thread rather than on
                    // whichever thread delivered the fix.
                    uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            showCityChangeDialog(city);
                        }
                    });
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_bind_select_doctor);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init() {
        super.init();
        setTitleHigh(status);
        searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // For the two accepted action ids, this hides the keyboard and refreshes, which
                // reaches loadDoctors(true) through the refresh listener. Returning false lets the
                // default editor handling still run.
                if (actionId == 3 || actionId == 0) {

                    ((InputMethodManager) BindSelectDoctorActivity.this.getSystemService(INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(BindSelectDoctorActivity.this.searchEt.getWindowToken(), 0);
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
                // count is the number of characters just inserted, so any typing hides the search
                // icon. afterTextChanged shows it again only once the field is empty.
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
        noDataLin.setText("若无您就诊的牙医，您可为牙友们推荐该医生哦");
        noDataLin.setAskBtnVisible(View.VISIBLE);
        noDataLin.setOnAskClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(context, RecomdDoctorActivity.class);
                startActivity(intent);
            }
        });
        TextView tvAsk = (TextView) noDataLin.findViewById(R.id.btnAsk);
        tvAsk.setText("推荐");
        adapter = new BindDoctorSelectAdapter(doctors);
        wrapperAdapter = new LRecyclerViewAdapter(adapter);
        wrapperAdapter.setRefreshHeader(new LoadingRefreshHeader(context));
        wrapperAdapter.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {
                // A position equal to doctors.size() has no doctor behind it and is ignored. For
                // example, with 10 rows, position 10 does nothing.
                if (doctors.size() != position) {
                    Doctor doctor = doctors.get(position);
                    Intent intent = new Intent();
                    intent.putExtra("doctor", doctor);
                    // Returns result code 3 with the doctor under the "doctor" extra, so the
                    // caller must check that exact code and key.
                    setResult(3, intent);
                    finish();
                }

            }
        });
        recyclerView.setLayoutManager(new MyLinearLayoutManager(this));
        recyclerView.setAdapter(wrapperAdapter);
        recyclerView.setLoadMoreEnabled(true);
        // Pull-to-refresh and every refresh() call end in loadDoctors(true); load-more ends in
        // loadDoctors(false).
        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadDoctors(true);
            }
        });
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (NetworkUtils.isNetworkAvailable()) {
                    loadDoctors(false);
                } else {
                    // Offline, load-more only ends the footer's loading state, and pageIndex is
                    // left unchanged.
                    recyclerView.refreshComplete(1);
                }
            }
        });
        btnRegion.setOnClickListener(this);
        back.setOnClickListener(this);
        rlSearch.setOnClickListener(this);
        recyclerView.setFooterViewColor(R.color.main, R.color.main, R.color.bg);
        // Location starts one second after init, while refresh() loads the first page at once. If
        // the activity is destroyed within that second, onDestroy removes this runnable and no
        // lookup starts.
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                initLocation();
            }
        }, 1000);
        recyclerView.refresh();
    }

    /**
     * Fetches one page and merges it into doctors. For example, a refresh followed by two
     * load-mores requests pages 1, 2 and 3, of 10 each. The filters are read at call time from
     * cityName and the search box.
     */
    private void loadDoctors(final boolean refresh) {
        if (refresh) {
            recyclerView.setLoadMoreEnabled(true);
            pageIndex = 1;
        } else {
            pageIndex += 1;
        }
        YataoApiClient.getInstance().searchDoctorsByHospital(pageIndex, pageSize, cityName, null, 1, searchEt.getText().toString()

                , new HttpSubscriber<List<Doctor>>() {
                    @Override
                    protected void onFailure(String error) {
                        // The empty view replaces the list only when nothing is loaded, so rows
                        // from earlier pages stay visible after a failed load-more.
                        if (doctors.isEmpty()) {
                            noDataLin.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        }
                        recyclerView.refreshComplete(1);
                        showToast(error);
                    }

                    @Override
                    protected void onSuccess(List<Doctor> data, String msg) {
                        if (refresh) {
                            // Old rows are cleared only once the refreshed page arrives, so they
                            // stay on screen during the request.
                            doctors.clear();
                        }
                        if (data == null) {
                            noDataLin.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                            recyclerView.refreshComplete(1);
                            return;
                        } else if (data.size() < pageSize) {
                            recyclerView.setLoadMoreEnabled(false);
                        }
                        doctors.addAll(data);
                        // An empty page after a refresh leaves doctors empty, so the empty view is
                        // shown instead of the list.
                        if (doctors.size() > 0) {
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

                    @Override
                    protected void onException(Throwable ex) {
                        if (doctors.isEmpty()) {
                            noDataLin.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        }
                        recyclerView.refreshComplete(1);
                        showToast(R.string.request_error);
                    }

                    @Override
                    protected void onUnauthorized(String msg) {

                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });
    }

    /**
     * 显示地区选择对话框
     */
    private void noteFragmentStateNotSaved() {
        // The picker is built once and reused. Its listener updates the label, the filter and the
        // list together and closes the dialog; a null selection leaves the dialog open.
        if (regionPicker == null) {
            regionPicker = new PickCityDialog(context, getSupportFragmentManager());
            regionPicker.setListener(new PickCityDialog.PickCityDialogListener() {
                @Override
                public void onCitySelected(CityItem item) {
                    if (item != null) {
                        region.setText(item.getName());
                        cityName = item.getName();
                        recyclerView.refresh();
                        regionPicker.dismiss();
                    }
                }
            });
        }
        regionPicker.show();
    }

    private void showSearchInput() {
        searchEt.requestFocus();
        ((InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE)).showSoftInput(searchEt, 1);
    }

    private void initLocation() {

        if (context != null) {
            locationManager = (LocationManager) context.getSystemService(context.LOCATION_SERVICE);
        } else {
            locationManager = (LocationManager) MyApplication.getInstance().getSystemService(MyApplication.getInstance().LOCATION_SERVICE);
        }
        new Thread() {
            @Override
            public void run() {
                super.run();
                // The worker thread gets its own looper, so a location listener registered from
                // this thread has a queue to deliver to. Looper.loop() does not return until the
                // looper is quit in onDestroy, so the thread stays alive after the first lookup.
                Looper.prepare();
                locationLooper = Looper.myLooper();
                // requestAddress is given the listener, so later fixes can reach
                // onLocationChanged. Its return value becomes the baseline and is sent to
                // LocationHandler on the main thread as message 0.
                currentAddress = LocationUtil.requestAddress(context, locationManager, locationListener);
                Message message = Message.obtain();
                message.what = 0;
                message.obj = currentAddress;
                locationHandler.sendMessage(message);
                Looper.loop();
            }
        }.start();
    }

    //询问是否切换到定位到的城市
    private void showCityChangeDialog(final String city) {
        // Confirming sets only the label directly. The filter change and reload come from
        // onCityChange receiving the posted PickHolder, which works only while this activity is
        // registered with EventBus.
        new AlertDialog.Builder(context)
                .setTitle("是否切换")
                .setMessage("你定位到" + city + ",确定切换城市吗？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 切换城市
                        region.setText(city);
                        PickHolder pickHolder = new PickHolder();
                        CityItem cityItem = new CityItem();
                        cityItem.setName(city);
                        pickHolder.pick = cityItem;
                        EventBus.getDefault().post(pickHolder);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .show();
    }

    @Override
    public void onClick(View v) {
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

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs each time the activity returns to the foreground, so this check avoids a
        // second registration. Unregistering waits for onDestroy, so events still arrive while the
        // activity is stopped.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Drops pending runnables, including a delayed initLocation and queued city dialogs.
        // Removing updates and quitting the looper lets the worker thread's Looper.loop() return
        // and the thread end.
        uiHandler.removeCallbacksAndMessages(null);
        if (locationManager != null) {
            locationManager.removeUpdates(locationListener);
        }
        if (locationLooper != null) {
            locationLooper.quit();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReshChoose(DoctorHolder doctorHolder) {
        // Any DoctorHolder event closes this screen without setting a result.
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCityChange(PickHolder holder) {
        // Events without a pick are ignored. Otherwise the new name replaces the filter and the
        // list reloads from page 1.
        if (holder != null && holder.pick != null) {
            cityName = holder.pick.getName();
            recyclerView.refresh();
        }
    }

    private class LocationHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // Only message 0, sent from the location thread, is handled. Without a
                    // locality, the user is told the location could not be found and no dialog
                    // appears.
                    if (currentAddress == null || currentAddress.getLocality() == null) {
                        showToast("无法定位当前位置");
                        return;
                    }
                    // The catch covers an empty locality, where substring(0, -1) throws. Otherwise
                    // the last character is dropped, the same way the listener does it.
                    try {
                        String city = currentAddress.getLocality().substring(0, currentAddress.getLocality().length() - 1);
                        showCityChangeDialog(city);
                    } catch (Exception e) {
                        showToast("定位信息有误");
                    }
                    break;
            }
        }
    }
}
