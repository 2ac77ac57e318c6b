/*
 * Shows a map centred on the device's position and lists points of interest found by an
 * asynchronous search within 500 m of the coordinates passed in the launch intent.
 * openPositionTuningActivity packs five extras, and initData reads them back. init sets up the map
 * and starts a location client. The first successful location fix draws a 500 m circle and marker
 * for each clock place in the SignCardModel, then starts the page-0 search and a reverse geocode.
 * Search results are appended to one shared list that the adapter displays. Pulling up requests
 * the next page, and tapping a row hands that entry's name, address and coordinates to the
 * presenter.
 */
package com.example.tripggroup.signcard.view;

import android.content.Context;
import android.content.Intent;
import android.content.Loader;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.torderix.enterprise.R;
import com.example.tripggroup.base.loader.BasePresenterLoader;
import com.example.tripggroup.base.loader.PresenterFactory;
import com.example.tripggroup.base.view.BaseActivity;
import com.example.tripggroup.signcard.adapter.PositionTuningAdapter;
import com.example.tripggroup.signcard.contract.SignCardContract;
import com.example.tripggroup.signcard.event.SignCardEvent;
import com.example.tripggroup.signcard.model.ClockPlaceModel;
import com.example.tripggroup.signcard.model.PositionDetailModel;
import com.example.tripggroup.signcard.model.SignCardModel;
import com.example.tripggroup.signcard.presenter.PositionTuningPresenter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Acts at once as the map's location source, the location client's listener, the geocode and
 * search callback target, and the view side of the position-tuning contract, so each of those
 * callbacks arrives on this object.
 */
public class PositionTuningActivity extends BaseActivity<SignCardContract.PositionTuningViewInter, SignCardContract.PositionTuningPresenterInter>
        implements AMap.OnMapLoadedListener, LocationSource, GeocodeSearch.OnGeocodeSearchListener, AMapLocationListener, PoiSearch.OnPoiSearchListener, SignCardContract.PositionTuningViewInter {

    private MapView mapView;

    private ImageView ivBack;

    private AMap aMap;

    /**
     * Kept from createView so that init can pass it to mapView.onCreate.
     */
    private Bundle mSavedInstanceState;

    private LatLng latLng;

    private AMapLocationClient mLocationClient = null;

    public AMapLocationClientOption mLocationOption = null;

    private LocationSource.OnLocationChangedListener mListener = null;

    /**
     * Gates the one-time setup in onLocationChanged; the client started in location() reports a
     * fix every second, so without this flag circles, markers and page-0 searches would be
     * repeated on every update.
     */
    private boolean isFirstLoc = true;

    private GeocodeSearch geocoderSearch;

    private SignCardModel mSignCardModel;

    /**
     * Together with mLongitude, holds the coordinates from the intent, not the device fix; they
     * centre every search bound and fill the prepended first row.
     */
    private double mLatitude;

    private double mLongitude;

    private LatLonPoint latLonPoint;

    private PullToRefreshListView pullToRefreshListView;

    /**
     * Zero-based page index of the search; onPoiSearched uses zero to decide whether to prepend
     * the intent row.
     */
    private int numPage = 0;

    /**
     * Holds only the most recent page of results and is replaced on each successful search.
     */
    private List<PositionDetailModel> mPositionDetailModelList;

    private PositionTuningAdapter mPositionTuningAdapter;
    /**
     * Accumulates every page and backs the adapter; because the adapter holds this same list,
     * appending to it and calling notifyDataSetChanged is enough to show new rows.
     */
    private List<PositionDetailModel> mNewPositionDetailModelList;

    private String mSignNameStr;

    private String mDetailNameStr;

    /**
     * Set on every successful location fix and used as the city of each search query.
     */
    private String city;

    public PositionTuningActivity() {
        this.mNewPositionDetailModelList = new ArrayList<>();
    }

    /**
     * The extra keys must match those read in initData; the model travels as a Serializable extra
     * and is read back with getSerializable.
     */
    public static void openPositionTuningActivity(Context context, SignCardModel mSignCardModel, double latitude, double longitude, String signNameStr, String detailNameStr) {
        Intent intent = new Intent(context, PositionTuningActivity.class);
        intent.putExtra("signCardModel", mSignCardModel);
        intent.putExtra("latitude", latitude);
        intent.putExtra("longitude", longitude);
        intent.putExtra("signNameStr", signNameStr);
        intent.putExtra("detailNameStr", detailNameStr);
        context.startActivity(intent);
    }

    @Override
    protected void createView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_position_tuning);
        this.mSavedInstanceState = savedInstanceState;
    }

    @Override
    protected void init() {
        this.ivBack = findViewById(R.id.titleLeft);
        this.mapView = findViewById(R.id.mv_position_tuning_map);
        this.pullToRefreshListView = findViewById(R.id.plv_position_tuning);
        // Only pulling from the end is enabled, so onPullUpToRefresh is the only refresh callback
        // that does work.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        // Must run before the listener is set on the next line, because initMap is what assigns
        // aMap.
        initMap(mSavedInstanceState);
        aMap.setOnMapLoadedListener(this);
        // Starts continuous location updates; the first successful one triggers the initial
        // search.
        location();
    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        // Expects launch through openPositionTuningActivity, so that all five extras are present
        // in the bundle.
        mLatitude = bundle.getDouble("latitude");
        mLongitude = bundle.getDouble("longitude");
        mSignNameStr = bundle.getString("signNameStr");
        mDetailNameStr = bundle.getString("detailNameStr");
        mSignCardModel = (SignCardModel) bundle.getSerializable("signCardModel");
    }

    @Override
    protected void initEvent() {

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        pullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows are mapped to list index position - 1 to match the one-row offset of the
                // pull-to-refresh list. For example, tapping the first data row gives position 1
                // and index 0, which after page 0 is the row built from the intent values.
                presenter.onClickListItem(PositionTuningActivity.this, new SignCardEvent.sendPositionName(mNewPositionDetailModelList.get(position - 1).getDetailName(),
                        mNewPositionDetailModelList.get(position - 1).getAddress(), mNewPositionDetailModelList.get(position - 1).getLatitude(), mNewPositionDetailModelList.get(position - 1).getLongitude()), mNewPositionDetailModelList.get(position - 1).getDetailName(),
                        mNewPositionDetailModelList.get(position - 1).getAddress(), mNewPositionDetailModelList.get(position - 1).getLatitude(), mNewPositionDetailModelList.get(position - 1).getLongitude());

            }
        });

        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Incrementing before the query means the first pull-up asks for page 1, after the
                // initial page 0 was loaded on the first location fix.
                numPage++;
                PoiSearch.Query query = new PoiSearch.Query("", "050000|170000", city);
                query.setPageSize(20);
                query.setPageNum(numPage);

                PoiSearch poiSearch = new PoiSearch(PositionTuningActivity.this, query);
                // Searches within 500 m of the intent coordinates rather than the device position,
                // using the city taken from the latest fix.
                poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(mLatitude, mLongitude), 500));

                poiSearch.setOnPoiSearchListener(PositionTuningActivity.this);
                // The result arrives in onPoiSearched, which ends the pull-up spinner on both
                // success and failure.
                poiSearch.searchPOIAsyn();
                if (mPositionDetailModelList == null || mPositionDetailModelList.size() < 0) {
                    pullToRefreshListView.onRefreshComplete();
                }

            }
        });
    }


    /**
     * mapView.onCreate has to run before getMap. Registering this object as the location source
     * makes the map call activate and deactivate. The geocoder created at the end is the one that
     * getAddress uses.
     */
    private void initMap(Bundle savedInstanceState) {
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        UiSettings uiSettings = aMap.getUiSettings();
        aMap.setLocationSource(this);// 设置定位监听
        uiSettings.setMyLocationButtonEnabled(false);// 设置默认定位按钮是否显示
        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        aMap.setMyLocationType(1);

        // 自定义系统定位小蓝点
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        int strokeColor = getResources().getColor(R.color.bluesolid);
        int fillColor = getResources().getColor(R.color.bluealpha);

        myLocationStyle.strokeColor(strokeColor);// 设置圆形的边框颜色
        myLocationStyle.radiusFillColor(fillColor);// 设置圆形的填充颜色
        myLocationStyle.strokeWidth(3.0f);// 设置圆形的边框粗细

        // Applies the stroke colour, fill colour and stroke width set above to the blue
        // my-location dot that is drawn from fixes passed to mListener.
        aMap.setMyLocationStyle(myLocationStyle);

        uiSettings.setZoomControlsEnabled(false);//隐藏缩放按钮
        uiSettings.setMyLocationButtonEnabled(false);
        uiSettings.setLogoPosition(1);
        geocoderSearch = new GeocodeSearch(this);
        geocoderSearch.setOnGeocodeSearchListener(this);
    }

    /**
     * Stores a client that reports every 1000 ms with address data into mLocationClient; while
     * that field is non-null, activate does not build its own single-shot client.
     */
    private void location() {

        mLocationClient = new AMapLocationClient(getApplicationContext());
        //设置定位回调监听
        mLocationClient.setLocationListener(this);
        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为Hight_Accuracy高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置是否返回地址信息
        mLocationOption.setNeedAddress(true);
        //开启定位缓存
        mLocationOption.setLocationCacheEnable(true);
        //设置是否开启WIFI扫描，默认为开启状态，如果设置为false会停止主动的wifi扫描。
        mLocationOption.setWifiActiveScan(true);
        //设置是否允许模拟软件Mock位置结果，多为模拟GPS定位结果，默认为false，不允许模拟位置。
        mLocationOption.setMockEnable(false);
        //设置定位间隔,单位毫秒
        mLocationOption.setInterval(1000);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();
    }


    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle persistentState) {
        super.onSaveInstanceState(outState, persistentState);
        mapView.onSaveInstanceState(outState);
    }

    /**
     * Keeps the map's listener so that onLocationChanged can pass the first fix to the map for
     * drawing.
     */
    @Override
    public void activate(LocationSource.OnLocationChangedListener onLocationChangedListener) {
        this.mListener = onLocationChangedListener;
        if (mLocationClient == null) {
            mLocationClient = new AMapLocationClient(this);
            mLocationOption = new AMapLocationClientOption();
            //设置定位监听
            mLocationClient.setLocationListener(this);
            //设置为高精度定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位参数
            mLocationClient.setLocationOption(mLocationOption);
            // 设置为单次定位
            mLocationOption.setOnceLocation(true);
            mLocationClient.startLocation();
        }
    }

    /**
     * Stops and destroys whichever client is stored and clears the field, so a later activate call
     * builds a fresh single-shot client.
     */
    @Override
    public void deactivate() {
        mListener = null;
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        mLocationClient = null;
    }

    /**
     * An error code of 0 means success; any other code is only logged. The city is refreshed on
     * every successful fix, while the block guarded by isFirstLoc runs once.
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (amapLocation != null) {
            if (amapLocation.getErrorCode() == 0) {

                amapLocation.getLocationType();

                Double latitude = amapLocation.getLatitude();//获取纬度
                Double longitude = amapLocation.getLongitude();//获取经度
                Float accuracy = amapLocation.getAccuracy();//获取精度信息
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//定位时间
                Date date = new Date(amapLocation.getTime());
                df.format(date);
                String address = amapLocation.getAddress();//地址，如果option中设置isNeedAddress为false，则没有此结果
                String country = amapLocation.getCountry();//国家信息
                String province = amapLocation.getProvince();//省信息
                city = amapLocation.getCity();//城市信息
                String district = amapLocation.getDistrict();//城区信息
                String street = amapLocation.getStreet();//街道信息
                String streetNum = amapLocation.getStreetNum();//街道门牌号信息
                String cityCode = amapLocation.getCityCode();//城市编码
                String adCode = amapLocation.getAdCode();//地区编码

                if (isFirstLoc) {
                    // Moves the camera to the device position, not to the intent coordinates used
                    // for the search.
                    latLng = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
                    aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
                    Log.e("tagLocation", amapLocation.getLatitude() + "," + amapLocation.getLongitude());
                    // Hands the fix to the map's listener stored in activate, which places the
                    // styled my-location dot.
                    mListener.onLocationChanged(amapLocation);
                    addCircleView();
                    StringBuilder sb = new StringBuilder();
                    sb.append(amapLocation.getCountry() + "" + amapLocation.getProvince() + "" + amapLocation.getCity() + "" + amapLocation.getProvince() + "" + amapLocation.getDistrict() + "" + amapLocation.getStreet() + "" + amapLocation.getStreetNum());
                    // Builds the initial query with the same category string, page size of 20 and
                    // 500 m bound as the pull-up query, at page numPage.
                    PoiSearch.Query query = new PoiSearch.Query("", "050000|170000", city);
                    query.setPageSize(20);
                    query.setPageNum(numPage);

                    PoiSearch poiSearch = new PoiSearch(PositionTuningActivity.this, query);
                    poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(mLatitude, mLongitude), 500));

                    poiSearch.setOnPoiSearchListener(this);
                    poiSearch.searchPOIAsyn();
                    // Starts a reverse geocode of the device position; the answer arrives in
                    // onRegeocodeSearched.
                    latLonPoint = new LatLonPoint(amapLocation.getLatitude(), amapLocation.getLongitude());
                    getAddress(latLonPoint);
                    // From here on, later fixes only update the city.
                    isFirstLoc = false;
                }
            } else {
                Log.e("AmapError", "location Error, ErrCode:"
                        + amapLocation.getErrorCode() + ", errInfo:"
                        + amapLocation.getErrorInfo());
            }
        }
    }


    /**
     * Draws one 500 m circle and one marker for each clock place in the model, centred on that
     * place's lat/lng. The radius matches the 500 m search bound.
     */
    private void addCircleView() {
        for (int i = 0; i < mSignCardModel.getClockPlaceModelList().size(); i++) {
            latLng = new LatLng(mSignCardModel.getClockPlaceModelList().get(i).getLat(), mSignCardModel.getClockPlaceModelList().get(i).getLng());
            aMap.addCircle(new CircleOptions()
                    .center(latLng)
                    .radius(500)
                    .fillColor(getResources().getColor(R.color.pinkcircle))
                    .strokeColor(getResources().getColor(R.color.redsolid))
                    .strokeWidth(2));

            aMap.addMarker(getMarkerOptions(mSignCardModel.getClockPlaceModelList().get(i).getLat(), mSignCardModel.getClockPlaceModelList().get(i).getLng()));
        }
    }

    /**
     * Builds a marker at the given point with the sign-location icon; the bitmap is decoded again
     * on every call.
     */
    private MarkerOptions getMarkerOptions(double latitude, double longitude){
        MarkerOptions options=new MarkerOptions();
        Bitmap bmp= BitmapFactory.decodeResource(getResources(),R.drawable.icon_sign_location_mark);
        BitmapDescriptor descriptor= BitmapDescriptorFactory.fromBitmap(bmp);
        options.icon(descriptor);
        LatLng latLng=new LatLng(latitude,longitude);
        options.position(latLng);
        options.snippet("考勤位置");
        options.period(60);
        return options;
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    /**
     * The result is delivered through the listener registered on geocoderSearch in initMap.
     */
    public void getAddress(LatLonPoint latLonPoint) {
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 500, GeocodeSearch.AMAP);// 第一个参数表示一个Latlng，第二参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
        geocoderSearch.getFromLocationAsyn(query);
    }

    /**
     * Runs once the map has loaded and sets only the zoom level; centring is left to the first
     * location fix.
     */
    @Override
    public void onMapLoaded() {
        aMap.moveCamera(CameraUpdateFactory
                .zoomTo(80f));
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        // 1000 is the search service's success code, and the same value is checked in
        // onPoiSearched; any other code is ignored here.
        if (rCode == 1000) {
            if (result != null && result.getRegeocodeAddress() != null) {
                String address = result.getRegeocodeAddress().getFormatAddress();
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // MapView needs each lifecycle event forwarded to it, as done here and in onPause and
        // onDestroy.
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        // Stops the client that is still stored, whether it came from location() or activate,
        // unless deactivate has already cleared it.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
    }

    /**
     * POI信息查询回调方法
     */
    @Override
    public void onPoiSearched(PoiResult poiResult, int i) {
        // On success the current page is converted into PositionDetailModel rows, each holding
        // title, snippet, coordinates and distance. On any other code only the spinner is ended,
        // and the list and adapter are left unchanged.
        if (i == 1000) {
            mPositionDetailModelList = new ArrayList<PositionDetailModel>();
            ArrayList<PoiItem> poiItems = poiResult.getPois();
            if (poiItems.size() > 0) {
                for (int n = 0; n < poiItems.size(); n++) {
                    PositionDetailModel mPositionDetailModel = new PositionDetailModel();
                    mPositionDetailModel.setDetailName(poiItems.get(n).getTitle());
                    mPositionDetailModel.setAddress(poiItems.get(n).getSnippet());
                    mPositionDetailModel.setLatitude(poiItems.get(n).getLatLonPoint().getLatitude());
                    mPositionDetailModel.setLongitude(poiItems.get(n).getLatLonPoint().getLongitude());
                    mPositionDetailModel.setDistanceMeter(poiItems.get(n).getDistance());
                    mPositionDetailModelList.add(mPositionDetailModel);
                }

            }

            // On page 0 the intent row goes first. For example, 20 results from page 0 become 21
            // rows with the intent row at index 0, and 20 more from page 1 make 41 rows.
            if (numPage == 0) {
                mNewPositionDetailModelList.addAll(insertFirstData(mPositionDetailModelList));
            } else {
                mNewPositionDetailModelList.addAll(mPositionDetailModelList);
            }

            // The adapter is created once over the shared list; after that, appended rows are
            // shown by notification alone.
            if (mPositionTuningAdapter == null) {
                mPositionTuningAdapter = new PositionTuningAdapter(this, mNewPositionDetailModelList);
                pullToRefreshListView.setAdapter(mPositionTuningAdapter);
            } else {
                mPositionTuningAdapter.notifyDataSetChanged();
            }

            // Ends the pull-up spinner after a successful search.
            pullToRefreshListView.onRefreshComplete();
        } else {
            pullToRefreshListView.onRefreshComplete();
        }

    }

    /**
     * Inserts one row built from the intent values at index 0 of the given list and returns that
     * same list. The sign name becomes the detail name and the detail name becomes the address.
     * The insert happens only when i is 0, so a list of 20 becomes 21; an empty list gets no row
     * because the loop never runs.
     */
    private List<PositionDetailModel> insertFirstData(List<PositionDetailModel> mPositionDetailModelList) {
        for (int i = 0; i < mPositionDetailModelList.size(); i++) {
            PositionDetailModel mPositionDetailModel = new PositionDetailModel();
            if (i == 0) {
                mPositionDetailModel.setAddress(mDetailNameStr);
                mPositionDetailModel.setDetailName(mSignNameStr);
                mPositionDetailModel.setLatitude(mLatitude);
                mPositionDetailModel.setLongitude(mLongitude);
                mPositionDetailModelList.add(0, mPositionDetailModel);
            }

        }
        return mPositionDetailModelList;
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {
        // Only logs the sub-POIs of a single-item lookup.
        Log.e("tagOnPoiItemSearched", poiItem.getSubPois().toString());
    }

    @Override
    public Loader<SignCardContract.PositionTuningPresenterInter> onCreateLoader(int i, Bundle bundle) {
        return new BasePresenterLoader<>(PositionTuningActivity.this, new PresenterFactory<SignCardContract.PositionTuningPresenterInter>() {
            @Override
            public SignCardContract.PositionTuningPresenterInter create() {
                return new PositionTuningPresenter();
            }
        });
    }
}
