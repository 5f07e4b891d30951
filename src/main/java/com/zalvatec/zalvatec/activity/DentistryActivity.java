/*
 * Hosts a dentistry screen with a banner carousel, a two-page pager of doctor and hospital lists,
 * and a region label fed by either a city picker or the device location. Clicks on the header
 * buttons and the pager's page-change listener both drive the pager and the selected state of the
 * doctor and hospital buttons. The location path runs on a separate looper thread and posts a
 * PickHolder whenever the detected city changes, and the region picker posts the same event type.
 * EventBus registration starts in onStart and lasts until onDestroy, which also stops location
 * updates and quits the looper thread.
 */
package com.zalvatec.zalvatec.activity;

import android.Manifest;
import android.app.AlertDialog;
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
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.zalvatec.zalvatec.MyApplication;
import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.activity.minepage.ContactActivity;
import com.zalvatec.zalvatec.base.BaseActivity;
import com.zalvatec.zalvatec.component.ArticleItem;
import com.zalvatec.zalvatec.component.BannerView;
import com.zalvatec.zalvatec.component.dialog.ReleaseTipDialog;
import com.zalvatec.zalvatec.component.pick.CityItem;
import com.zalvatec.zalvatec.component.pick.PickCityDialog;
import com.zalvatec.zalvatec.data.YataoApiClient;
import com.zalvatec.zalvatec.data.HttpSubscriber;
import com.zalvatec.zalvatec.entity.Slide;
import com.zalvatec.zalvatec.event.ContentHolder;
import com.zalvatec.zalvatec.event.PickHolder;
import com.zalvatec.zalvatec.event.ReplyHolder;
import com.zalvatec.zalvatec.event.SeparatorHolder;
import com.zalvatec.zalvatec.fragment.DoctorListFragment;
import com.zalvatec.zalvatec.fragment.HospitalListFragment;
import com.zalvatec.zalvatec.util.LocationUtil;
import com.zalvatec.zalvatec.util.UrlRouter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class DentistryActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Public constant; not read anywhere in this class.
     */
    public final static int DEFAULT_TAB = 0;
    @BindView(R.id.status)
    View status;
    @BindView(R.id.kf_ig)
    View kfIg;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.banner)
    BannerView bannerView;
    @BindView(R.id.rl_search)
    View rlSearch;
    @BindView(R.id.btn_doctor)
    View btnDoctor;

    @BindView(R.id.btn_hospital)
    View btnHospital;
    private View unusedView;

    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    @BindView(R.id.btn_region)
    View btnRegion;
    @BindView(R.id.region)
    TextView region;
    @BindView(R.id.back)
    ImageView back;
    /**
     * Fully qualified class name, unlike the simple name Class.getSimpleName would give.
     */
    private final String TAG = DentistryActivity.class.getName();
    /**
     * Created on first use by showRegionPicker and reused afterwards.
     */
    private PickCityDialog regionPicker;
    private ReleaseTipDialog loadingDialog2;
    /**
     * City posted last by the location listener; starting empty means the first non-empty city is
     * always posted.
     */
    private String lastCity = "";

    private int tabIndex, pageIndex;
    /**
     * Reused across banner loads: cleared and refilled on each successful response.
     */
    private List<ArticleItem> banners = new ArrayList<>();

    private LocationManager locationManager;
    private Address address = null;
    private Handler handler = new MessageHandler();
    private static final int UPDATE = 0;
    /**
     * Looper of the location thread, saved so onDestroy can quit it; volatile because it is
     * written on that thread and read on the main thread.
     */
    private volatile Looper locationLooper;
    private Context context = this;
    private int retryCount = 0;
    private View rootView;
    private String selectedCity;

    private String type = "dentistry";

    /**
     * The 56 and 58 defaults are overwritten from dimension resources in onCreate.
     */
    private int titleHeightPx = 56;
    private int statusHeightPx = 58;
    /**
     * Created on the main thread, so runnables posted to it run there.
     */
    private Handler mainHandler = new Handler();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleHeightPx = getResources().getDimensionPixelSize(R.dimen.dp_56);
        statusHeightPx = getResources().getDimensionPixelSize(R.dimen.dp_58);
        // Inflated by hand so the same root can be passed to ButterKnife.bind.
        rootView = LayoutInflater.from(context).inflate(R.layout.page_dentistry, null, false);
        setContentView(rootView);
        ButterKnife.bind(this, rootView);

        // 4 * 1000 gives a 4000 ms interval.
        bannerView.setAutoPlayTime(4 * 1000);
        bannerView.setOnBannerClickListener(new BannerView.OnBannerClickListener() {
            @Override
            public void onBannerClick(ArticleItem item) {
                // title holds the slide's url (see loadBanners), so this skips slides without a
                // link.
                if (item != null && !TextUtils.isEmpty(item.title)) {
                    Map<String, String> extra = new HashMap<>();
                    // item.index is sent to analytics under the key "sideId" as a decimal string.
                    extra.put("sideId", item.index + "");
                    MobclickAgent.onEvent(DentistryActivity.this, getResources().getString(R.string.dentistry_banner), extra);
                    UrlRouter.openArticleLink(DentistryActivity.this, item.title, item.article);
                }
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int positon) {
                // Page 0 is the doctor list and every other page the hospital list, matching the
                // adapter's order.
                if (positon == 0) {
                    MobclickAgent.onEvent(context, getResources().getString(R.string.dentistry_tab_doctor));
                    btnDoctor.setSelected(true);
                    btnHospital.setSelected(false);
                } else {
                    MobclickAgent.onEvent(context, getResources().getString(R.string.dentistry_tab_hospital));
                    btnDoctor.setSelected(false);
                    btnHospital.setSelected(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // The adapter builds both fragments once in its constructor.
        mViewPager.setAdapter(new DentistryPagerAdapter(getSupportFragmentManager()));
        // Marked by hand because onPageSelected does not fire for the initial page 0.
        btnDoctor.setSelected(true);
        btnDoctor.setOnClickListener(this);
        btnHospital.setOnClickListener(this);
        btnRegion.setOnClickListener(this);
        rlSearch.setOnClickListener(this);
        back.setOnClickListener(this);
        kfIg.setOnClickListener(this);
        // 初始化定位
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                initLocation();
            }
        },1000);

        setTitleHigh(status);

        // Always allow the app bar to be dragged
        appbar.post(new Runnable() {
            @Override
            public void run() {
                CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) appbar.getLayoutParams();
                AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) params.getBehavior();
                behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
                    @Override
                    public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                        return true;
                    }
                });
            }
        });

        // Results arrive through onRequestPermissionsResult and the annotated handlers below.
        requestLocationPermission();
    }



    /**
     * Loaded only when a SeparatorHolder event arrives, not in onCreate.
     */
    private void loadBanners() {
        YataoApiClient.getInstance().getSlides(1, 100, "doctor", new HttpSubscriber<List<Slide>>() {
            @Override
            protected void onFailure(String s) {
                showToast(s);
            }

            @Override
            protected void onSuccess(List<Slide> data, String s) {
                // Cleared before the null check, so a null response empties the list but leaves
                // the banner view and its visibility unchanged.
                banners.clear();
                if (data != null) {
                    for (Slide slide : data) {
                        ArticleItem item = new ArticleItem();
                        item.subtitle = slide.cover;
                        // The fields are cross-mapped: link gets the slide title, title gets the
                        // slide url, and subtitle gets the cover.
                        item.link=slide.title;
                        item.title = slide.url;
                        item.article=slide.url_article;
                        banners.add(item);
                    }
                    bannerView.setBanners(banners);
                    // An empty response hides the carousel and any non-empty one shows it again.
                    if (banners.size() == 0)
                        bannerView.setVisibility(View.GONE);
                    else
                        bannerView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            protected void onException(Throwable throwable) {
                showToast(R.string.request_error);
            }

            @Override
            protected void onUnauthorized(String message) {
                // A request rejected as unauthorized sends the user to the login screen without
                // closing this one.
                Intent intent = new Intent(DentistryActivity.this, LoginActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Auto play runs only between onStart and onStop.
        bannerView.startAutoPlay();
        // EventBus throws if an object registers twice, and onStart can run again after onStop
        // without an unregister, hence the check.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        bannerView.stopAutoPlay();
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        Intent intent = new Intent();
        switch (viewId) {
            case R.id.back:
                // ReplyHolder is posted before finish so subscribers are notified while this
                // activity still exists.
                EventBus.getDefault().post(new ReplyHolder());
                finish();
                break;
            case R.id.rl_search:
                MobclickAgent.onEvent(context, getResources().getString(R.string.dentistry_search));
                Intent searchIntent = new Intent(context, SearchActivity.class);
                startActivity(searchIntent);
                break;
            case R.id.btn_region:
                MobclickAgent.onEvent(context, getResources().getString(R.string.dentistry_choose_region));
                showRegionPicker();
                break;
            case R.id.kf_ig:
                Intent contactIntent = new Intent(context, ContactActivity.class);
                startActivity(contactIntent);
                break;
            case R.id.btn_doctor:
                // The indices match the adapter order: 0 for doctors, 1 for hospitals.
                mViewPager.setCurrentItem(0, true);
                break;
            case R.id.btn_hospital:
                mViewPager.setCurrentItem(1, true);
                break;
        }
    }

    private void doNothing() {
    }

    private void showRegionPicker() {
        // The listener is attached only once, when the dialog is first created.
        if (regionPicker == null) {
            regionPicker = new PickCityDialog(context, getSupportFragmentManager());
            regionPicker.setListener(new PickCityDialog.PickCityDialogListener() {
                @Override
                public void onCitySelected(CityItem item) {
                    // A null item leaves the label unchanged and the dialog open.
                    if (item != null) {
                        region.setText(item.getName());
                        PickHolder holder = new PickHolder();
                        holder.pick = item;
                        // The same event type the location listener posts, so subscribers cannot
                        // tell a picked city from a located one.
                        EventBus.getDefault().post(holder);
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
        // Pairs with the register in onStart.
        EventBus.getDefault().unregister(this);
        // Both guards handle the case where initLocation has not yet run, for example when the
        // activity ends within the first second.
        if (locationManager != null)
            locationManager.removeUpdates(locationListener);
        if (locationLooper != null)
            locationLooper.quit();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReleaseSuccess(SeparatorHolder event) {
        loadBanners();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDialogMiss(ContentHolder event) {
        // The local type shadows the field; the field holds "dentistry", so only that content
        // opens the contact screen.
        String type = event.content;
        if (this.type.equals(type)) {
            Intent i = new Intent();
            i.setClass(this, ContactActivity.class);
            startActivity(i);
        }
    }

    /**
     * Shared between initLocation, which passes it to LocationUtil.requestAddress, and onDestroy,
     * which removes it from the location manager.
     */
    LocationListener locationListener = new LocationListener() {
        @Override
        public void onStatusChanged(String s, int i, Bundle bundle) {
        }

        @Override
        public void onProviderEnabled(String s) {
        }

        @Override
        public void onProviderDisabled(String s) {
        }

        @Override
        public void onLocationChanged(Location location) {
            LocationUtil.getAddress(context, location);
            Address address = LocationUtil.getAddress(context, location);
            if (address != null && address.getLocality() != null) {
                // Drops the last character of the locality; a four-character "ABCD" yields "ABC",
                // and a one-character locality yields an empty string, which the next check skips.
                final String city = address.getLocality().substring(0, address.getLocality().length() - 1);
                if (!city.isEmpty()) {
                    // Deduplicates, so repeated fixes in the same city post nothing.
                    if (!city.equals(lastCity)) {
                        lastCity = city;
                        // Called on the location thread; the label is set on the main thread.
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                region.setText(city);
                            }
                        });
                        // Posted from the location thread, not the main thread.
                        PickHolder ph = new PickHolder();
                        CityItem item = new CityItem();
                        item.setName(city);
                        ph.pick = item;
                        EventBus.getDefault().post(ph);
                    }
                }
            }

        }
    };

    private void initLocation() {
        // Falls back to the application context when context is null.
        if (context != null) {
            locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        } else {

            locationManager = (LocationManager) MyApplication.getInstance().getSystemService(MyApplication.getInstance().LOCATION_SERVICE);
        }
        new Thread() {
            @Override
            public void run() {
                super.run();
                // Gives this thread its own message queue before the location request, and
                // Looper.loop below keeps the thread alive until onDestroy quits it.
                Looper.prepare();
                locationLooper = Looper.myLooper();
                address = LocationUtil.requestAddress(context, locationManager, locationListener);
                Message message = Message.obtain();
                message.what = UPDATE;
                message.obj = address;
                // handler was created on the main thread, so the message is delivered there.
                handler.sendMessage(message);
                Looper.loop();
            }
        }.start();

    }

    /**
     * Reads the message code but takes no further action on it.
     */
    private class MessageHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int type = msg.what;
        }
    }


    private Context getActivity() {
        return this;
    }


    private void requestLocationPermission() {
        // Permission handling is delegated to the PermissionHelper class.
        PermissionHelper.requestPermissions(this);

    }

    @permissions.dispatcher.NeedsPermission({Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION})
    void onLocationGranted() {
    }

    /**
     * Positive answer proceeds with the system request and negative cancels it.
     */
    @OnShowRationale({Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION})
    void showLocationRationale(final PermissionRequest request) {
        new AlertDialog.Builder(getActivity())
                .setMessage(R.string.permission_hint)
                .setPositiveButton(R.string.allow,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int button) {
                                request.proceed();
                            }
                        })
                .setNegativeButton(R.string.deny,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int button) {
                                request.cancel();
                            }
                        })
                .show();
    }

    /**
     * Denial closes the screen, as does permanent denial below.
     */
    @permissions.dispatcher.OnPermissionDenied({Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION})
    void onLocationDenied() {
        finish();
    }


    @permissions.dispatcher.OnNeverAskAgain({Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION})
    void onLocationRetry() {
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result so the annotated handlers can run.
        PermissionHelper.handlePermissionResult(this, requestCode, grantResults);
    }


    /**
     * Holds the two list fragments in fixed order, so the position of each page is stable.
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
