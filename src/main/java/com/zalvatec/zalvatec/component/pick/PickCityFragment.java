/*
 * Shows an indexed city list with a location header and a search box. onCreateView fills the
 * shared static cityList from the cities cached in AppPrefs, and initViews wires the search child
 * fragment, the close button and the index layout, then starts a network load. setupIndexList runs
 * once with the cached list and again when the load succeeds; each time it hands the list to
 * SearchFragment after indexing. A worker thread resolves the current locality and posts it to
 * locateHandler, which renames the header's placeholder row. Selections from the list, the header
 * and search all go to one CityPickListener.
 */
package com.zalvatec.zalvatec.component.pick;

import android.location.Address;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.zalvatec.zalvatec.R;
import com.zalvatec.zalvatec.data.AppPrefs;
import com.zalvatec.zalvatec.data.HttpSubscriber;
import com.zalvatec.zalvatec.data.YataoApiClient;
import com.zalvatec.zalvatec.util.LocationUtil;
import com.zalvatec.zalvatec.entity.City;
import com.zalvatec.zalvatec.entity.CityForAll;
import com.zalvatec.zalvatec.layoutmanager.MyLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.indexablerv.IndexableLayout;
import me.yokeyword.indexablerv.IndexableAdapter;
import me.yokeyword.indexablerv.SimpleHeaderAdapter;

public class PickCityFragment extends Fragment {

    private SearchFragment searchFragment;
    private SearchView searchView;
    private boolean searchReady;
    private View closeButton;

    private SimpleHeaderAdapter indexAdapter;
    private SimpleHeaderAdapter headerAdapter;
    /**
     * Static, so the list is shared by every instance of this fragment. populateCities replaces
     * it, and a null CityForAll leaves the previous list in place.
     */
    private static List<CityItem> cityList;

    @Override
    public @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                      @Nullable Bundle savedInstanceState) {
        // The view is built once and reused when the fragment's view is recreated. populateCities
        // runs before inflating so that cityList already holds the cached cities when initViews
        // indexes them.
        if (rootView == null) {
            cityData = AppPrefs.getCityList();
            populateCities(cityData);
            rootView = inflater.inflate(R.layout.fragment_pick_city, container, false);
            initViews();
        }
        return rootView;
    }

    protected void initViews() {
        searchFragment = (SearchFragment) getChildFragmentManager().findFragmentById(R.id.search_fragment);
        searchFragment.setListener(new SearchFragment.CitySearchListener() {

            @Override
            public void onCitySelected(CityItem cityItem) {
                if (listener != null) {
                    listener.onCitySelected(cityItem);
                }
            }
        });

        final IndexableLayout indexableLayout = (IndexableLayout) rootView.findViewById(R.id.indexableLayout);
        searchView = (SearchView) rootView.findViewById(R.id.searchview);
        closeButton = rootView.findViewById(R.id.btn_close);
        // Closing first clears and hides any open search, so the list is not left filtered the
        // next time it appears.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSearch();
                if (listener != null) {
                    listener.onClose();
                }
            }
        });

        indexableLayout.setLayoutManager(new MyLinearLayoutManager(getActivity()));
        final PickCityAdapter provinceAdapter = new PickCityAdapter(getActivity());
        indexableLayout.setAdapter(provinceAdapter);
        // loadCities only starts the request. setupIndexList then indexes whatever cached list
        // populateCities produced, and onSuccess runs it again with the fresh list.
        loadCities(indexableLayout, provinceAdapter);
        setupIndexList(indexableLayout, provinceAdapter);
    }

    private void setupIndexList(final IndexableLayout indexableLayout, final PickCityAdapter provinceAdapter) {
        indexableLayout.setCompareMode(0);
        // The callback hands the same cityList to search only after the adapter has finished with
        // it. It looks the search fragment up again if the field is still null.
        provinceAdapter.setDatas(cityList, new IndexableAdapter.IndexCallback<CityItem>() {
            @Override
            public void onFinished(List<me.yokeyword.indexablerv.EntityWrapper<CityItem>> datas) {
                if (searchFragment == null) {
                    searchFragment = (SearchFragment) getChildFragmentManager().findFragmentById(R.id.search_fragment);
                }
                searchFragment.setCities(cityList);
            }
        });
        indexableLayout.setOverlayStyle_Center();
        provinceAdapter.setOnItemContentClickListener(new IndexableAdapter.OnItemContentClickListener<CityItem>() {
            @Override
            public void onItemClick(View v, int originalPosition, int currentPosition, CityItem entity) {
                if (originalPosition >= 0) {
                    if (listener != null) {
                        listener.onCitySelected(entity);
                    }
                } else {
                    listener.onCitySelected(entity);
                }
            }
        });

        // 设置头部
        if (!locationLoaded && headerAdapter == null) {
            // The header is added at most once. After the first pass headerAdapter is set, and
            // locationLoaded turns true once a location message is handled, so the second
            // setupIndexList call from onSuccess skips this block.
            locationManager = (LocationManager) getActivity().getSystemService(getContext().LOCATION_SERVICE);
            locationCities = createLocatingCities();
            // The header lists locationCities, with "定" as its index entry and "当前城市" as its
            // title. Its single row starts as "定位中..." and locateHandler renames it in place.
            headerAdapter = new SimpleHeaderAdapter<>(provinceAdapter, "定", "当前城市", locationCities);
            indexableLayout.addHeaderAdapter(headerAdapter);

            // The location lookup blocks, so it runs on a plain thread and reports back only
            // through locateHandler.
            new Thread(locateTask).start();
        }

        // setupSearch guards itself with searchReady, so the repeated call from onSuccess changes
        // nothing.
        setupSearch();
    }

    public void update(View view) {
        List<CityItem> cities = new ArrayList<>();
        cities.add(new CityItem("杭州市"));
        cities.add(new CityItem("北京市"));
        cities.add(new CityItem("上海市"));
        cities.add(new CityItem("广州市"));
        ((me.yokeyword.indexablerv.AbstractHeaderFooterAdapter) indexAdapter).addDatas(cities);
        Toast.makeText(getActivity(), "更新数据", Toast.LENGTH_SHORT).show();
    }

    private View rootView;
    private CityForAll cityData;
    /**
     * Kept from onSubscribe so onDestroy can cancel the city request.
     */
    private io.reactivex.disposables.Disposable disposable;

    private void loadCities(final IndexableLayout indexableLayout, final PickCityAdapter provinceAdapter) {
        YataoApiClient.getInstance().getCityList(new HttpSubscriber<CityForAll>() {

            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable d) {
                super.onSubscribe(d);
                disposable = d;
            }

            @Override
            protected void onSuccess(CityForAll result, String message) {
                if (result != null) {
                    City gdCity = new City();
                    gdCity.name = "全国";
                    gdCity.value="全国";
                    // "全国" is appended before caching, so the copy saved to AppPrefs includes it
                    // as well.
                    result.Q.city_list.add(gdCity);
                    cityData = result;
                    // Saving here lets the next onCreateView index this list before any network
                    // reply arrives.
                    AppPrefs.saveCityList(cityData);
                    populateCities(cityData);
                    setupIndexList(indexableLayout, provinceAdapter);
                }
            }

            @Override
            protected void onFailure(String message) {
                // Only failures that carry a message are shown. Exceptions and unauthorized
                // replies are ignored, and the cached list stays in use.
                Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
            }

            @Override
            protected void onException(Throwable ex) {

            }

            @Override
            protected void onUnauthorized(String message) {
            }
        });
    }

    /**
     * Rebuilds cityList from getAllCities, using city.value as the displayed and indexed name;
     * city.name is not read.
     */
    private void populateCities(CityForAll cityData) {
        if (cityData != null) {
            List<City> cities = cityData.getAllCities();
            cityList = new ArrayList<>();
            for (City city : cities) {
                CityItem cityItem = new CityItem();
                cityItem.setName(city.value);
                cityList.add(cityItem);
            }
        }
    }

    private List<CityItem> createHotCities() {
        List<CityItem> hotCities = new ArrayList<>();
        hotCities.add(new CityItem("杭州市"));
        hotCities.add(new CityItem("北京市"));
        hotCities.add(new CityItem("上海市"));
        hotCities.add(new CityItem("广州市"));

        return hotCities;
    }

    private List<CityItem> locationCities = new ArrayList<>();

    /**
     * Holds one placeholder row. locateHandler renames this same object, so the header adapter
     * needs only a notify, not new data.
     */
    private List<CityItem> createLocatingCities() {
        List<CityItem> hotCities = new ArrayList<>();
        hotCities.add(new CityItem("定位中..."));

        return hotCities;
    }

    private void setupSearch() {
        if (!searchReady) {
            getChildFragmentManager().beginTransaction().hide(searchFragment).commit();
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    // Non-blank text shows the search list and blank text hides it, but the text
                    // is passed on either way. SearchFragment ignores "" but filters "  " as
                    // typed.
                    if (newText.trim().length() > 0) {
                        if (searchFragment.isHidden()) {
                            getChildFragmentManager().beginTransaction().show(searchFragment).commit();
                        }
                    } else if (!searchFragment.isHidden()) {
                        getChildFragmentManager().beginTransaction().hide(searchFragment).commit();
                    }
                    searchFragment.filterCities(newText);
                    return false;
                }
            });
            searchReady = true;
        }
    }

    public void hideSearch() {
        // Acts only when search is visible, so the close button can call it every time.
        if (!searchFragment.isHidden()) {
            searchView.setQuery(null, false);
            getChildFragmentManager().beginTransaction().hide(searchFragment).commit();
        }
    }

    public void setListener(CityPickListener listener) {
        this.listener = listener;
    }

    private CityPickListener listener;

    private boolean locationLoaded;
    private LocationManager locationManager;
    /**
     * Starts empty and stays empty when no address is found; locateHandler then shows "广州".
     */
    private String locatedCity = "";
    Runnable locateTask = new Runnable() {
        @Override
        public void run() {
            // Runs on the worker thread started in setupIndexList, so blocking here does not hold
            // up the UI.
            Address address = LocationUtil.requestAddress(getContext(), locationManager, locationListener);
            //一次定位
            if (address != null) {
                try {
                    //广州市，处理成-广州
                    locatedCity = address.getLocality().substring(0, address.getLocality().length() - 1);
                } catch (Exception e) {
                    // Any exception while trimming the locality, such as a null locality, falls
                    // back to "广州".
                    locatedCity = "广州";
                }
            }
            // The message is sent even when no address was found, so the placeholder row is always
            // replaced.
            Message msg = new Message();
            Bundle b = new Bundle();// 存放数据
            b.putString("value", locatedCity);
            msg.setData(b);

            locateHandler.sendMessage(msg); // 向Handler发送消息,更新UI
        }
    };

    /**
     * A Handler made without a Looper argument binds to the thread that constructs this fragment.
     * Updates posted from the worker threads therefore run on that thread.
     */
    Handler locateHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            Bundle b = msg.getData();
            String color = b.getString("value");

            locationLoaded = true;
            // The check reads the shared locatedCity field, while the shown name comes from the
            // message. For example, locality "杭州市" is trimmed to "杭州", and that becomes the header
            // row.
            if (!locatedCity.isEmpty()) {
                locationCities.get(0).setName(color);
            } else {
                locationCities.get(0).setName("广州");
            }

            headerAdapter.notifyDataSetChanged();
        }
    };
    /**
     * 定位监听器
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

        /**
         * 定位回调接口回调函数
         * Location的对象，标识当前位置的位置信息
         */
        @Override
        public void onLocationChanged(final Location location) {

            // Geocoding runs on its own thread. A null address, or one without a locality, sends no
            // message and leaves the header as it was.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Address address = LocationUtil.getAddress(getContext(), location);
                    if (address != null && address.getLocality() != null) {
                        Message msg = new Message();
                        Bundle b = new Bundle();// 存放数据
                        //广州市，处理成-广州
                        locatedCity = address.getLocality().substring(0, address.getLocality().length() - 1);
                        // The field and the message carry the same trimmed name, so
                        // locateHandler's emptiness check agrees with the text it shows.
                        b.putString("value", locatedCity);
                        msg.setData(b);

                        locateHandler.sendMessage(msg); // 向Handler发送消息,更新UI
                    }
                }
            }).start();
        }
    };


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // disposable stays null if the request never reached onSubscribe. Otherwise, disposing
        // stops onSuccess from saving or re-indexing after destruction.
        if (disposable != null) {
            disposable.dispose();
        }
    }

    /**
     * onClose fires from the close button after search has been hidden; PickCityDialog dismisses
     * itself on it.
     */
    public interface CityPickListener {
        void onCitySelected(CityItem city);

        void onClose();
    }
}
