/*
 * Shows a two-tab pager of discount and promotion pages under a header city selector, and
 * broadcasts the chosen city to subscribers as a PickHolder on EventBus. A city can come from the
 * PickCityDialog or from a location lookup that the user then confirms. One second after init, a
 * background thread with its own Looper asks LocationUtil for an address. The result reaches the
 * main thread through locationHandler, which offers a switch dialog. Later fixes arrive at
 * locationListener, which compares them with that first address. onDestroy cancels pending
 * main-thread callbacks, unregisters the listener and quits the worker Looper.
 */
package com.zalvatec.zalvatec.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.location.Address;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.shizhefei.view.indicator.FixedIndicatorView;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;
import com.zalvatec.zalvatec.MyApplication;
import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.base.BaseActivity;
import com.zalvatec.zalvatec.component.pick.CityItem;
import com.zalvatec.zalvatec.component.pick.PickCityDialog;
import com.zalvatec.zalvatec.event.PickHolder;
import com.zalvatec.zalvatec.fragment.DiscountFragment;
import com.zalvatec.zalvatec.fragment.PromotionFragment;
import com.zalvatec.zalvatec.util.LocationUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class DisCountActivity2 extends BaseActivity {

    /**
     * Index of the tab opened when the starting intent carries no "curTab" extra; with two tabs,
     * only 0 and 1 are valid.
     */
    public static final int DEFAULT_TAB_INDEX = 0;
    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.locationLin)
    LinearLayout locationLin;
    @BindView(R.id.indicator)
    FixedIndicatorView mIndicator;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.righttv)
    TextView righttv;
    @BindView(R.id.status)
    View status;
    private PickCityDialog cityPicker;
    private List<String> tabTitles = new ArrayList<>();
    private TabPagerAdapter pagerAdapter;
    private IndicatorViewPager indicatorHelper;
    private LocationManager locationManager;
    /**
     * Created as a field initializer, so it is bound to the thread that constructs the activity
     * (the main thread); the worker thread's results are handed over through it.
     */
    private Handler locationHandler = new LocationMessageHandler();
    /**
     * Set on the worker thread and read in onDestroy on the main thread, so it is volatile; it
     * stays null until the worker has prepared its Looper.
     */
    private volatile Looper locationLooper;
    private Context context = this;
    private LayoutInflater inflater;
    private int curTab = DEFAULT_TAB_INDEX; // 当前页，默认是0
    /**
     * First address found by the worker thread; onLocationChanged compares later fixes against it.
     */
    private Address address = null;
    private int statusBarHeight = 0;

    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The inflater is kept for TabPagerAdapter.getViewForTab, which builds the tab title
        // views.
        inflater = getLayoutInflater();
        setContentView(R.layout.activity_discount2);
        ButterKnife.bind(this);
        // The layout and bindings are set up before super.onCreate runs, so the views are ready by
        // the time it returns.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init() {
        super.init();
        initTabTitles();
        ButterKnife.bind(this);
        // The requested tab comes from the launching intent; a missing extra falls back to
        // DEFAULT_TAB_INDEX.
        curTab = getIntent().getIntExtra("curTab", DEFAULT_TAB_INDEX);

        Resources resources = getResources();
        int selectTextColor = resources.getColor(R.color.white);
        int unSelectTextColor = resources.getColor(R.color.white);
        int dividerColor = resources.getColor(R.color.f_F2F2F2);

        // Indicator bar drawn under the selected tab, 5 high and 120 wide.
        ColorBar scrollBar = new ColorBar(getApplication(), selectTextColor, 5);
        scrollBar.setWidth(120);
        mIndicator.setScrollBar(scrollBar);
        mIndicator.setScrollBar(scrollBar);

        //tab_top.xml中控件的颜色变化以及大小变化
        mIndicator.setOnTransitionListener(new OnTransitionTextListener()
                .setColor(unSelectTextColor, dividerColor).setSize(16.0f, 14.0f));

        // A limit of 3 exceeds the two pages, so neither fragment is destroyed when the user
        // swipes between them.
        mViewPager.setOffscreenPageLimit(3);//缓存页面数量
        indicatorHelper = new IndicatorViewPager(mIndicator, mViewPager);
        // initTabTitles must already have run, because the adapter sizes its fragment cache from
        // tabTitles when it is constructed.
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        indicatorHelper.setAdapter(pagerAdapter);
        indicatorHelper.setCurrentItem(curTab, true);
        setListeners();

        // The location lookup starts one second after init; onDestroy removes this runnable if the
        // activity is destroyed first.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                noteFragmentStateNotSaved();
            }
        }, 1000);

        statusBarHeight = getStatusBarHeight();
        // When the platform dimension is missing, the result is 0 and the layout's own height for
        // the status spacer is kept.
        if (statusBarHeight != 0) {
            status.getLayoutParams().height = statusBarHeight;
        }

    }

    /**
     * 获取状态栏高度
     */
    @Override
    public int getStatusBarHeight() {
        int result = 0;
        // Looks up the framework's "status_bar_height" dimension by name; an id of 0 means it was
        // not found, and the method then returns 0.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }

        return result;
    }

    /**
     * 提示切换到指定的城市
     *
     * @param cityName
     */
    private void showSwitchCityDialog(final String cityName) {
        // A lookup that ends after the user has left shows nothing.
        if (isFinishing()) {
            return;
        }
        new AlertDialog.Builder(context).setTitle("是否切换").setMessage("你定位到" + cityName + ",确定切换城市吗？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Confirming does the same as a manual pick, but the posted CityItem
                        // carries only the name.
                        righttv.setText(cityName);
                        PickHolder pickHolderCity = new PickHolder();
                        CityItem localItem = new CityItem();
                        localItem.setName(cityName);
                        pickHolderCity.pick = localItem;
                        EventBus.getDefault().post(pickHolderCity);
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        }).show();
    }

    // 在子线程中定位，结果通过 locationHandler 回到主线程
    private void noteFragmentStateNotSaved() {
        if (context != null) {
            // Uses the activity as context when available, otherwise the application instance.
            locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
        } else {
            locationManager = (LocationManager) MyApplication.getInstance().getSystemService(Context
                    .LOCATION_SERVICE);
        }

        new Thread() {
            @Override
            public void run() {
                super.run();
                // The worker thread needs its own Looper, and Looper.loop() keeps the thread alive
                // after the lookup until onDestroy quits locationLooper.
                Looper.prepare();
                locationLooper = Looper.myLooper();
                // The result is stored in the shared field because both the handler and
                // locationListener read it from there, not from the message.
                address = LocationUtil.requestAddress(context, locationManager, locationListener);
                Message message = Message.obtain();
                message.what = 0;
                message.obj = address;
                // Message code 0 is the only case LocationMessageHandler handles.
                locationHandler.sendMessage(message);
                Looper.loop();
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null clears every pending runnable on this handler: the delayed lookup start and
        // any queued switch dialogs.
        handler.removeCallbacksAndMessages(null);
        if (locationManager != null) {
            locationManager.removeUpdates(locationListener);
        }
        if (locationLooper != null) {
            // Ends the worker thread's Looper.loop(), which lets that thread finish.
            locationLooper.quit();
        }
    }


    private void setListeners() {
        // 返回键
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // 定位
        locationLin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCityPicker();
                // 手动选取城市
            }
        });

    }

    private void showCityPicker() {
        // The dialog is built once and reused on later clicks, so its listener is registered only
        // once.
        if (cityPicker == null) {
            cityPicker = new PickCityDialog(this, getSupportFragmentManager());
            cityPicker.setListener(new PickCityDialog.PickCityDialogListener() {
                @Override
                public void onCitySelected(CityItem city) {
                    // A null selection is ignored and leaves the dialog open.
                    if (city != null) {
                        righttv.setText(city.getName());
                        PickHolder pickHolderCity = new PickHolder();
                        pickHolderCity.pick = city;
                        EventBus.getDefault().post(pickHolderCity);
                        cityPicker.dismiss();

                    }
                }
            });
        }
        cityPicker.show();
    }

    private void initTabTitles() {
        // Title order must match the switch in getFragmentForPage: index 0 is the discount page
        // and index 1 the promotion page.
        tabTitles.add("牙套");//0
        tabTitles.add("活动");//1
    }

    private class TabPagerAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

        /**
         * One cached fragment per tab, sized from the titles when the adapter is created; a slot
         * stays null until that page is first requested.
         */
        private Fragment[] fragments = new Fragment[tabTitles.size()];

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override/*整个标题的个数*/
        public int getCount() {
            return tabTitles.size();
        }

        @Override/*在标题中设置数据*/
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            TextView textView;
            // A recycled tab view is reused and only its text is replaced.
            if (convertView == null) {
                textView = (TextView) inflater.inflate(R.layout.tab_top, container, false);
            } else {
                textView = (TextView) convertView;
            }

            textView.setText(tabTitles.get(position));
            return textView;
        }

        @Override/*position 是按钮的index，返回页面的Fragment*/
        public Fragment getFragmentForPage(int position) {
            Fragment fragment = fragments[position];
            if (fragment == null) {
                // A position without a case leaves the fragment null, so only indexes 0 and 1
                // yield pages.
                switch (position) {
                    case 0:
                        fragment = new DiscountFragment();
                        break;
                    // 活动tab
                    case 1:
                        fragment = new PromotionFragment();
                        break;
                }
                fragments[position] = fragment;
            }
            return fragment;
        }
    }

    /**
     * 定位监听
     */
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

        @Override/*位置改变的回调*/
        public void onLocationChanged(Location location) {

            Address addressFromLocation = LocationUtil.getAddress(context, location);
            Address addressFromLocation1 = LocationUtil.getAddress(context, location);
            // A dialog is offered only when both the new fix and the first address have non-empty
            // localities.
            if (addressFromLocation1 != null && !TextUtils.isEmpty(addressFromLocation1.getLocality())
                    && address != null && !TextUtils.isEmpty(address.getLocality())) {
                String locationCity = addressFromLocation1.getLocality();
                // Drops the last character of both names before comparing, e.g. "ABC" and "ABD"
                // both become "AB" and no dialog is shown.
                locationCity = locationCity.substring(0, locationCity.length() - 1);
                String isLocated = address.getLocality();
                isLocated = isLocated.substring(0, isLocated.length() - 1);
                if (!locationCity.isEmpty() && !locationCity.equals(isLocated)) {
                    final String cityName = locationCity;
                    // Posted through the main-thread handler because the dialog cannot be shown
                    // from the thread that delivers location callbacks.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            showSwitchCityDialog(cityName);
                        }
                    });
                }
            }
        }
    };

    private class LocationMessageHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // A failed lookup, or an address without a locality, only shows a toast and
                    // offers no switch.
                    if (address == null || address.getLocality() == null) {
                        showToast("无法定位当前位置");
                        return;
                    }

                    try {
                        String city = address.getLocality();
                        // An empty locality makes substring(0, -1) throw, which the catch turns
                        // into the "location info is wrong" toast.
                        city = city.substring(0, city.length() - 1);
                        showSwitchCityDialog(city);
                    } catch (Exception e) {
                        showToast("定位信息有误");
                        return;
                    }
                    break;
            }


        }
    }
}
