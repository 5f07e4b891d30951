/*
 * Hosts a dental page with a banner, a two-tab pager of doctor and hospital lists, a search entry,
 * a customer-service button and a city label. onCreateView builds the view once and caches it,
 * then schedules a city lookup a second later on a background thread with its own Looper. The
 * result comes back to LocationHandler, which shows the city and posts a PickHolder on EventBus,
 * and later fixes do the same through locationListener. Choosing a city in the picker posts the
 * same PickHolder event. Banners load only when a SeparatorHolder event arrives, and onDestroy
 * stops location updates and quits that thread's Looper.
 */
package com.zalvatec.zalvatec.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zalvatec.zalvatec.MyApplication;
import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.activity.LoginActivity;
import com.zalvatec.zalvatec.activity.SearchActivity;
import com.zalvatec.zalvatec.activity.im.chat.ChatActivity;
import com.zalvatec.zalvatec.base.BaseFragment2;
import com.zalvatec.zalvatec.component.ArticleItem;
import com.zalvatec.zalvatec.component.BannerView;
import com.zalvatec.zalvatec.component.dialog.ReleaseTipDialog;
import com.zalvatec.zalvatec.component.pick.CityItem;
import com.zalvatec.zalvatec.component.pick.PickCityDialog;
import com.zalvatec.zalvatec.data.AppPrefs;
import com.zalvatec.zalvatec.data.HttpSubscriber;
import com.zalvatec.zalvatec.data.YataoApiClient;
import com.zalvatec.zalvatec.event.PickHolder;
import com.zalvatec.zalvatec.event.SeparatorHolder;
import com.zalvatec.zalvatec.util.LocationUtil;
import com.zalvatec.zalvatec.util.UrlRouter;
import com.zalvatec.zalvatec.entity.Slide;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DentistryPage extends BaseFragment2 implements View.OnClickListener {

    /**
     * Index of the doctor list in the pager; the hospital list sits at index 1.
     */
    public static final int DOCTOR_TAB = 0;
    Unbinder unbinder;
    @BindView(R.id.banner)
    BannerView bannerView;
    @BindView(R.id.rl_search)
    View rlSearch;
    @BindView(R.id.btn_doctor)
    View btnDoctor;
    @BindView(R.id.btn_hospital)
    View btnHospital;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.btn_region)
    View btnRegion;
    @BindView(R.id.region)
    TextView region;
    private final String TAG = DentistryPage.class.getName();
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.kf_ig)
    ImageView kfIg;
    private View rootView;
    private View otherView;
    private PickCityDialog regionPicker;
    /**
     * City set by the first location result, starting empty; later fixes post a new event only
     * when their name differs from it.
     */
    private String currentCity = "";
    /**
     * Reused by each banner load and cleared before it is refilled.
     */
    private List<ArticleItem> bannerItems = new ArrayList<>();
    private LocationManager locationManager;
    private Address address = null;
    /**
     * Created when the fragment is constructed, so it handles messages on that thread's Looper; it
     * receives the address found by locateCity.
     */
    private Handler locationHandler = new LocationHandler();
    /**
     * Written on the lookup thread and read in onDestroy on another thread, hence volatile.
     */
    private volatile Looper locationLooper;
    private Activity hostActivity = getActivity();
    private String category = "dentistry";
    private ReleaseTipDialog popupDialog;
    private String savedCity;
    /**
     * Created at construction; it runs the delayed lookup and the label update posted from
     * locationListener.
     */
    private Handler handler = new Handler();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept in rootView and returned on later calls, so the banner, pager,
        // listeners and location lookup are set up only once per fragment instance.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.page_dentistry, container, false);
            ButterKnife.bind(this, rootView);
            bannerView.setAutoPlayTime(4000);
            bannerView.setOnBannerClickListener(new BannerView.OnBannerClickListener() {
                @Override
                public void onBannerClick(ArticleItem item) {
                    // A banner opens only when item.title is non-empty; in loadBanners that field
                    // holds the slide's url, and item.article holds its url_article.
                    if (item != null && !TextUtils.isEmpty(item.title)) {
                        UrlRouter.openArticleLink(getActivity(), item.title, item.article);
                    }
                }
            });


            mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Page 0 is the doctor list and any other page the hospital list, matching the
                    // adapter order, so the two buttons show which tab is visible.
                    if (position == 0) {
                        btnDoctor.setSelected(true);
                        btnHospital.setSelected(false);

                    } else {
                        btnDoctor.setSelected(false);
                        btnHospital.setSelected(true);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            mViewPager.setAdapter(new DentistryPagerAdapter(getChildFragmentManager()));

            // The pager starts on page 0, so the doctor button is marked selected up front.
            btnDoctor.setSelected(true);
            btnDoctor.setOnClickListener(this);
            btnHospital.setOnClickListener(this);
            btnRegion.setOnClickListener(this);
            rlSearch.setOnClickListener(this);
            kfIg.setOnClickListener(this);
            // The city lookup starts 1000 ms after the view is first built.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    locateCity();
                }
            }, 1000);

            // Posted so it runs after appbar is attached to its CoordinatorLayout, whose
            // LayoutParams then carry the AppBarLayout.Behavior; a drag callback that returns true
            // lets the app bar be dragged by touch.
            appbar.post(new Runnable() {
                @Override
                public void run() {
                    AppBarLayout.Behavior mBehavior = (AppBarLayout.Behavior) ((CoordinatorLayout.LayoutParams) appbar.getLayoutParams()).getBehavior();
                    mBehavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
                        @Override
                        public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                            return true;
                        }
                    });
                }
            });
        }
        // Binding on every call gives unbinder the binding for the current call, which
        // onDestroyView releases; the fields point into the cached rootView.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;

    }

    @Override
    protected void init() {
        Log.d(TAG, "initLoad");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Fetches page 1 with up to 100 slides for "doctor" and rebuilds bannerItems from them; it is
     * called only from onReleaseSuccess.
     */
    private void loadBanners() {
        YataoApiClient client = YataoApiClient.getInstance();
        client.getSlides(1, 100, "doctor", new HttpSubscriber<List<Slide>>() {
            @Override
            protected void onFailure(String message) {
                showToast(message);
            }

            @Override
            protected void onSuccess(List<Slide> data, String message) {
                bannerItems.clear();
                // Null data leaves the list cleared but does not touch the banner view.
                if (data == null) {
                    return;
                }

                // Each slide maps to one ArticleItem: cover goes to subtitle, title to link, url
                // to title and url_article to article.
                for (Slide slide : data) {
                    ArticleItem item = new ArticleItem();
                    item.subtitle = slide.cover;
                    item.link = slide.title;
                    item.title = slide.url;
                    item.article = slide.url_article;
                    bannerItems.add(item);
                }

                bannerView.setBanners(bannerItems);
                // The banner is hidden when the response holds no slides and shown otherwise.
                if (bannerItems.size() == 0) {
                    bannerView.setVisibility(View.GONE);
                } else {
                    bannerView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            protected void onException(Throwable e) {
                showToast(R.string.request_error);
            }

            @Override
            protected void onUnauthorized(String message) {
                // getActivity is null when the fragment is detached, and then no login screen is
                // opened.
                if (getActivity() != null) {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Auto-play runs only while the fragment is started; onStop stops it.
        bannerView.startAutoPlay();
        // The check avoids registering twice when onStart runs again; registration lasts until
        // onDestroy, so events still arrive while the fragment is stopped.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        bannerView.stopAutoPlay();
    }

    @Override
    public void onClick(View v) {
        // Region, search, customer-service and tab buttons share this handler; the tab buttons
        // move the pager with a smooth scroll, and onPageSelected then updates their selected
        // state.
        switch (v.getId()) {
            case R.id.rl_search:
                startActivity(new Intent(getActivity(), SearchActivity.class));
                break;

            case R.id.btn_region:
                showRegionPicker();
                break;
            case R.id.kf_ig:
                openCustomerService();
                break;
            case R.id.btn_doctor:
                mViewPager.setCurrentItem(0, true);
                break;
            case R.id.btn_hospital:
                mViewPager.setCurrentItem(1, true);
                break;
        }
    }

    /**
     * Asks the server for a chat target: a returned id opens a one-to-one chat, and null data
     * shows the tip dialog tagged with category.
     */
    private void openCustomerService() {
        YataoApiClient client = YataoApiClient.getInstance();
        client.checkStatus(new HttpSubscriber<Object>() {
            @Override
            protected void onFailure(String message) {
                showToast(message);
            }

            @Override
            protected void onSuccess(Object data, String message) {
                if (data != null) {
                    String uid = (String) data;
                    // The user's own id takes the form "user-" plus the login user id; for id 42
                    // that gives "user-42", and a match, like an empty id, only shows a toast.
                    String customerService = "user-" + AppPrefs.getLoginUser().id;
                    //客服
                    if (TextUtils.isEmpty(uid) || customerService.equals(uid)) {
                        showToast("客服不能联系自己");
                    } else {
                        ChatActivity.startC2CChatById(getActivity(), uid);
                    }
                } else {
                    popupDialog = new ReleaseTipDialog(getContext(), R.drawable.popup_bg_small, "抱歉，当前在线客服不在线，请联系微信客服或直接电话咨询，感谢您的谅解。", "", true);
                    popupDialog.setEventMessage(category);
                    popupDialog.show();
                }

            }

            @Override
            protected void onException(Throwable e) {
                showToast(R.string.request_error);
            }

            @Override
            protected void onUnauthorized(String message) {
                showToast(message);
            }
        });
    }

    private void showRegionPicker() {
        // The picker is built on first use and then reused; its listener ignores a null city,
        // otherwise setting the label, posting the city as a PickHolder and closing the dialog.
        if (regionPicker == null) {
            regionPicker = new PickCityDialog(getActivity(), getFragmentManager());
            regionPicker.setListener(new PickCityDialog.PickCityDialogListener() {
                @Override
                public void onCitySelected(CityItem city) {
                    if (city != null) {
                        region.setText(city.getName());
                        PickHolder event = new PickHolder();
                        event.pick = city;
                        EventBus.getDefault().post(event);
                        regionPicker.dismiss();
                    }
                }
            });
        }
        regionPicker.show();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Removing updates and quitting locationLooper lets the lookup thread's Looper.loop
        // return, so that thread can end.
        if (locationManager != null) {
            locationManager.removeUpdates(locationListener);
        }
        if (locationLooper != null) {
            locationLooper.quit();
        }
    }

    /**
     * A SeparatorHolder event is the only trigger for loading banners; it is delivered on the main
     * thread, so the banner view can be changed there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReleaseSuccess(SeparatorHolder event) {
        loadBanners();
    }

    /**
     * Gets the LocationManager from the activity while attached, or else from the application,
     * then runs the lookup on a new thread.
     */
    private void locateCity() {
        if (getContext() != null) {
            locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        } else {
            locationManager = (LocationManager) MyApplication.getInstance().getSystemService(Context.LOCATION_SERVICE);
        }
        new Thread() {
            @Override
            public void run() {
                super.run();
                // Looper.prepare gives the thread a message queue, and Looper.loop keeps the
                // thread running after the first result until onDestroy quits locationLooper.
                Looper.prepare();
                locationLooper = Looper.myLooper();
                address = LocationUtil.requestAddress(getContext(), locationManager, locationListener);
                // The found address, possibly null, is handed to locationHandler as message 0.
                Message msg = Message.obtain();
                msg.what = 0;
                msg.obj = address;
                locationHandler.sendMessage(msg);
                Looper.loop();
            }
        }.start();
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

        // Each fix is turned into an address, and its locality minus the last character becomes
        // the city name; only a non-empty name that differs from currentCity updates the label and
        // posts a PickHolder.
        @Override
        public void onLocationChanged(Location location) {

            LocationUtil.getAddress(DentistryPage.this.getContext(), location);
            Address countryAddress = LocationUtil.getAddress(DentistryPage.this.getContext(), location);
            if (countryAddress != null && countryAddress.getLocality() != null) {
                // Drops the last character: a four-character locality yields its first three, and
                // a one-character locality yields an empty name, which the next check skips.
                final String name = countryAddress.getLocality().substring(0, countryAddress.getLocality().length() - 1);
                if (!name.isEmpty() && !name.equals(currentCity)) {
                    // Called on the location thread; the label is set on the main thread.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            region.setText(name);
                        }
                    });
                    // This event is posted from the location thread, not the main thread.
                    PickHolder event = new PickHolder();
                    CityItem cityItem = new CityItem();
                    cityItem.setName(name);
                    event.pick = cityItem;
                    EventBus.getDefault().post(event);
                }
            }
        }
    };

    /**
     * Handles message 0 from locateCity: a missing address or locality only shows a toast;
     * otherwise the locality without its last character becomes currentCity and the label, and is
     * posted as a PickHolder.
     */
    private class LocationHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    if (address == null || address.getLocality() == null) {
                        showToast("无法定位当前位置");
                    } else {
                        // An empty locality makes substring throw with an end index of -1, and the
                        // catch turns that into a toast.
                        try {
                            currentCity = address.getLocality().substring(0, address.getLocality().length() - 1);
                            region.setText(currentCity);
                            PickHolder event = new PickHolder();
                            CityItem cityItem = new CityItem();
                            cityItem.setName(currentCity);
                            event.pick = cityItem;
                            EventBus.getDefault().post(event);
                        } catch (Exception e) {
                            showToast("定位信息有误");
                        }

                    }
                    break;
            }
        }
    }

    /**
     * Holds exactly two child fragments created once in the constructor, DoctorListFragment at
     * index 0 and HospitalListFragment at index 1; getItem returns those same instances each time.
     */
    class DentistryPagerAdapter extends FragmentPagerAdapter {
        List<Fragment> fragments = new ArrayList<>();

        public DentistryPagerAdapter(FragmentManager fm) {
            super(fm);
            fragments.add(new DoctorListFragment());
            fragments.add(new HospitalListFragment());
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }
}
