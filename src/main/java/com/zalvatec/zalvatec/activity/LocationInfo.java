/*
 * Screen where the user chooses between "no location" and the city of the current position, and
 * the choice is returned to the calling screen. init marks the no-location row selected and starts
 * a worker thread. That thread asks LocationUtil for an address and posts it to a handler bound to
 * the main thread. The handler trims the locality's last character into city and shows it. A tap
 * on a row puts the text in the "cityChoose" extra, sets result code 3 and finishes; onDestroy
 * stops location updates and quits the worker's looper.
 */
package com.zalvatec.zalvatec.activity;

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
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvatec.zalvatec.MyApplication;
import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.base.BaseActivity;
import com.zalvatec.zalvatec.component.TitleView;
import com.zalvatec.zalvatec.util.LocationUtil;

public class LocationInfo extends BaseActivity implements View.OnClickListener {

    private Context context = this;
    @BindView(R.id.locationTv)
    TextView locationTv;
    @BindView(R.id.select)
    ImageView select;
    @BindView(R.id.noLocationRl)
    RelativeLayout noLocationRl;
    @BindView(R.id.select2)
    ImageView select2;
    @BindView(R.id.nowLocationRl)
    RelativeLayout nowLocationRl;
    @BindView(R.id.title_view)
    TitleView titleView;
    private LocationManager locationManager;
    public static final int MSG_LOCATED = 0;
    private Address address=null;
    private String city = "";
    /**
     * Created while the activity is constructed on the main thread, so the no-argument constructor
     * binds it to the main looper and handleMessage may update views.
     */
    private Handler handler = new LocationHandler();
    /**
     * Set by the worker thread and read by onDestroy on the main thread; volatile makes that write
     * visible across threads.
     */
    private volatile Looper workerLooper;
    /**
     * Passed to LocationUtil.requestAddress and unregistered in onDestroy.
     */
    LocationListener locationListener=new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            Address address=LocationUtil.getAddress(context,location);
            address= LocationUtil.getAddress(context,location);
            if (address!=null&&address.getLocality()!=null&&address.getLocality().length()>0){
                // This drops the last character of the locality, so "北京市" becomes "北京". An empty
                // locality is skipped by the check above.
                String cityLocated = address.getLocality().substring(0, address.getLocality().length() - 1);
                if (cityLocated!=""&&!cityLocated.equals(city)){
                }
            }
        }

        @Override
        public void onStatusChanged(String s, int i, Bundle bundle) {

        }

        @Override
        public void onProviderEnabled(String s) {

        }

        @Override
        public void onProviderDisabled(String s) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_location_choose);
        // Binding must follow setContentView, because the bindings look the views up in the
        // window's decor view and fail on any missing view.
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init() {
        super.init();
        ImageView back = (ImageView) titleView.findViewById(R.id.btn_back);
        // The no-location row starts out marked as selected.
        select.setVisibility(View.VISIBLE);
        nowLocationRl.setOnClickListener(this);
        noLocationRl.setOnClickListener(this);
        back.setOnClickListener(this);
        noteFragmentStateNotSaved();
    }

    private void noteFragmentStateNotSaved() {
        if (context != null) {
            locationManager = (LocationManager) context
                    .getSystemService(Context.LOCATION_SERVICE);
        } else {
            locationManager = (LocationManager) MyApplication.getInstance().getSystemService(MyApplication.getInstance()
                    .LOCATION_SERVICE);
        }
        // 在子线程中获取定位，结果交给handler处理
        new Thread() {
            @Override
            public void run() {
                super.run();
                // Gives this thread a message queue; Looper.loop at the end keeps the thread
                // running to receive callbacks until onDestroy calls quit.
                Looper.prepare();
                workerLooper = Looper.myLooper();
                address = LocationUtil
                        .requestAddress(context, locationManager, locationListener);
                Message message = Message.obtain();
                message.what = MSG_LOCATED;
                message.obj = address;
                // The handler reads the shared address field rather than message.obj; both hold
                // the same value at this point.
                handler.sendMessage(message);
                Looper.loop();
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        if (locationManager != null) {
            locationManager.removeUpdates(locationListener);
        }
        if (workerLooper != null) {
            workerLooper.quit();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        // Back leaves without setResult, so the caller gets the default canceled result; both row
        // taps return code 3.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.noLocationRl:
                select.setVisibility(View.VISIBLE);
                select2.setVisibility(View.GONE);
                intent.putExtra("cityChoose", "你在哪里？");
                setResult(3, intent);
                finish();
                break;
            case R.id.nowLocationRl:
                select2.setVisibility(View.VISIBLE);
                select.setVisibility(View.GONE);
                // city stays empty until the handler has trimmed a locality, for instance before
                // the worker has finished, so the placeholder prompt is sent instead.
                if(TextUtils.isEmpty(city)){
                    intent.putExtra("cityChoose", "你在哪里？");

                }else{
                    // The trimmed city gets its suffix back: locality "北京市" becomes city "北京" and
                    // the extra "北京市".
                    intent.putExtra("cityChoose", city + "市");
                }
                setResult(3, intent);
                finish();
                break;
            case R.id.btn_back:
                finish();
                break;
        }
    }
    private class LocationHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_LOCATED:
                    if (address != null && address.getLocality() != null) {
                        try {
                            // An empty locality makes the end index -1, so substring throws and
                            // the catch shows the error toast instead of a city.
                            city = address.getLocality().substring
                                    (0, address.getLocality().length() - 1);
                            locationTv.setText(city + "市");
                        } catch (Exception e) {
                            showToast("定位信息有误");
                        }
                    } else {
                        // A null address or locality leaves city empty, so choosing the
                        // current-location row then returns the placeholder prompt.
                        showToast("无法定位当前位置");
                        locationTv.setText("无法定位当前位置");
                    }
                    break;
                default:
                    break;
            }
        }
    }

}
