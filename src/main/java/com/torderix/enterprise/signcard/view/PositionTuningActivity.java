/*
 * Lets the user pick a sign-in position near a given point. It shows an AMap map centred on the
 * device's first location fix, draws a 500 m circle and a marker around each clock place of the
 * passed SignCardModel, and lists nearby places from a paged POI search. initData reads the intent
 * extras that give the search centre and the text of an extra first row. onLocationChanged starts
 * page 0 of the search once, pulling up the list fetches later pages, and onPoiSearched appends
 * each page to mNewPositionDetailModelList, the list the adapter shows. Tapping a row hands that
 * row's name, address and coordinates to the presenter.
 */
package com.torderix.enterprise.signcard.view;

import android.content.Context;
import android.content.Intent;
import android.content.Loader;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.annotation.Nullable;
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
import com.torderix.enterprise.base.loader.BasePresenterLoader;
import com.torderix.enterprise.base.loader.PresenterFactory;
import com.torderix.enterprise.base.view.BaseActivity;
import com.torderix.enterprise.signcard.adapter.PositionTuningAdapter;
import com.torderix.enterprise.signcard.contract.SignCardContract;
import com.torderix.enterprise.signcard.event.SignCardEvent;
import com.torderix.enterprise.signcard.model.ClockPlaceModel;
import com.torderix.enterprise.signcard.model.PositionDetailModel;
import com.torderix.enterprise.signcard.model.SignCardModel;
import com.torderix.enterprise.signcard.presenter.PositionTuningPresenter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The activity is its own map location source, location listener, geocode listener and POI search
 * listener, so every AMap callback below lands in this class and shares its fields.
 */
public class PositionTuningActivity extends BaseActivity<SignCardContract.PositionTuningViewInter, SignCardContract.PositionTuningPresenterInter> implements AMap.OnMapLoadedListener,LocationSource, GeocodeSearch.OnGeocodeSearchListener, AMapLocationListener, PoiSearch.OnPoiSearchListener,SignCardContract.PositionTuningViewInter{

    /**
     * Kept from createView because the map view is created later, in init, and needs the saved
     * state then.
     */
    private Bundle mSavedInstanceState;
    private MapView mapView;
    private AMap aMap;
    private PullToRefreshListView pullToRefreshListView;
    private ImageView ivBack;
    private SignCardModel mSignCardModel;
    private LatLng latLng;
    private LatLonPoint latLonPoint;
    private GeocodeSearch geocoderSearch;
    /**
     * Holds only the most recent POI page. mNewPositionDetailModelList is the list that
     * accumulates all pages.
     */
    private List<PositionDetailModel> mPositionDetailModelList;
    private PositionTuningAdapter mPositionTuningAdapter;
    /**
     * City name from the latest successful fix. It is used as the city of every POI query and is
     * null until a fix arrives.
     */
    private String city;
    /**
     * Search centre read from the intent. POI searches are bounded around this point, not around
     * the device fix.
     */
    private double mLatitude;
    private double mLongitude;

    private String mSignNameStr;
    private String mDetailNameStr;

    private AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;
    private OnLocationChangedListener mListener = null;
    /**
     * Makes the one-time setup in onLocationChanged run on the first successful fix only, even
     * though the client reports a fix every second.
     */
    private boolean isFirstLoc = true;
    /**
     * POI page to request next. Page 0 is the first search, and each pull-up increments it before
     * querying.
     */
    private int numPage = 0;

    /**
     * The adapter is built on this same list object, so appending to it and calling
     * notifyDataSetChanged is enough to refresh the rows.
     */
    private List<PositionDetailModel> mNewPositionDetailModelList = new ArrayList<>();

    @Override
    protected void createView(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_position_tuning);
        // The layout is set here, but the views are looked up in init.
        mSavedInstanceState = savedInstanceState;
    }

    @Override
    protected void init() {
        ivBack = (ImageView) findViewById(R.id.titleLeft);
        mapView = (MapView) findViewById(R.id.mv_position_tuning_map);
        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.plv_position_tuning);
        // Only pulling from the list end triggers a refresh, so onPullUpToRefresh is the paging
        // hook and the pull-down callback stays empty.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

        // initMap must run first because it assigns aMap.
        initMap(mSavedInstanceState);
        aMap.setOnMapLoadedListener(this);

        // Starts the continuous location client. Its first good fix drives the map setup and the
        // first POI search.
        location();
    }

    @Override
    protected void initData() {
        // The keys must match those written by openPositionTuningActivity. The "detailNameStr"
        // extra is filled from its currentLocation argument.
        mLatitude = getIntent().getExtras().getDouble("latitude");
        mLongitude = getIntent().getExtras().getDouble("longitude");

        mSignNameStr = getIntent().getExtras().getString("signNameStr");
        mDetailNameStr = getIntent().getExtras().getString("detailNameStr");

        // The model must have been put into the intent as a Serializable. addCircleView reads its
        // clock place list.
        mSignCardModel = (SignCardModel) getIntent().getExtras().getSerializable("signCardModel");
    }

    @Override
    protected void initEvent() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PositionTuningActivity.this.finish();
            }
        });
        pullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows are read at position - 1, so clicking row 1 maps to list entry 0. The same
                // name, address and coordinates go to the presenter both inside a
                // SignCardEvent.sendPositionName and as separate arguments.
                presenter.onClickListItem(PositionTuningActivity.this, new SignCardEvent.sendPositionName(mNewPositionDetailModelList.get(position -1).getDetailName(),mNewPositionDetailModelList.get(position -1).getAddress(),mNewPositionDetailModelList.get(position -1).getLatitude(),mNewPositionDetailModelList.get(position -1).getLongitude()),mNewPositionDetailModelList.get(position -1).getDetailName(),mNewPositionDetailModelList.get(position -1).getAddress(),mNewPositionDetailModelList.get(position -1).getLatitude(),mNewPositionDetailModelList.get(position -1).getLongitude());
            }
        });
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Incrementing before the query means the first pull-up asks for page 1 after the
                // initial page 0. The result arrives later, in onPoiSearched.
                numPage++;
                //第一个参数为关键字，第二个参数为POI搜索类型，第三个参数为搜索城市
                PoiSearch.Query query = new PoiSearch.Query("", "050000|170000", city);
                query.setPageSize(20);// 设置每页最多返回多少条poiItem
                query.setPageNum(numPage);//设置查询页码
                PoiSearch poiSearch = new PoiSearch(PositionTuningActivity.this, query);
                poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(mLatitude, mLongitude), 500));//设置周边搜索的中心点以及半径
                poiSearch.setOnPoiSearchListener(PositionTuningActivity.this);
                poiSearch.searchPOIAsyn();// 异步搜索

                // This checks the page already loaded, not the one just requested, because the
                // search is asynchronous. If the last page was empty or no page has arrived, the
                // spinner is stopped at once rather than waiting for a callback.
                if (mPositionDetailModelList == null || mPositionDetailModelList.isEmpty()) {
                    pullToRefreshListView.onRefreshComplete();
                }
            }
        });
    }

    /**
     * Feeds the saved state into the map view, then configures a locate-mode blue dot with custom
     * colours, hides the default buttons, and prepares the geocoder used by getAddress.
     */
    private void initMap(Bundle mSavedInstanceState) {
        mapView.onCreate(mSavedInstanceState);//显示地图
        aMap = mapView.getMap();
        UiSettings mUiSettings = aMap.getUiSettings();
        //设置一些amap的属性
        aMap.setLocationSource(this);// 设置定位监听
        mUiSettings.setMyLocationButtonEnabled(false);// 设置默认定位按钮是否显示
        // Enabling the location layer makes the map use this object as its LocationSource, which
        // routes through activate and deactivate.
        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        // 设置定位的类型为定位模式 ，可以由定位、跟随或地图根据面向方向旋转几种
        aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
        //自定义系统定位蓝点
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.strokeColor(getResources().getColor(R.color.bluesolid));// 设置圆形的边框颜色
        myLocationStyle.radiusFillColor(getResources().getColor(R.color.bluealpha));// 设置圆形的填充颜色
        myLocationStyle.strokeWidth(3f);// 设置圆形的边框粗细
        aMap.setMyLocationStyle(myLocationStyle);
        //是否显示缩放按钮
        mUiSettings.setZoomControlsEnabled(false);
        mUiSettings.setMyLocationButtonEnabled(false);// 设置默认定位按钮是否显示
        mUiSettings.setLogoPosition(1);// 设置amap logo 显示位置

        // Results of reverse-geocode queries from getAddress come back to onRegeocodeSearched on
        // this activity.
        geocoderSearch = new GeocodeSearch(this);
        geocoderSearch.setOnGeocodeSearchListener(this);
    }

    /**
     * Creates a high-accuracy client that reports every 1000 ms, with cache and WiFi scanning on
     * and mock locations refused. Fixes arrive in onLocationChanged and continue until onDestroy
     * or deactivate stops the client.
     */
    private void location() {
        //初始化定位
        mLocationClient = new AMapLocationClient(getApplicationContext());
        //设置定位回调监听
        mLocationClient.setLocationListener(this);
        //初始化AMapLocationClientOption对象
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //是否返回地址信息
        mLocationOption.setNeedAddress(true);
        //是否使用定位缓存
        mLocationOption.setLocationCacheEnable(true);
        //是否主动刷新WIFI
        mLocationOption.setWifiActiveScan(true);
        //不允许模拟位置
        mLocationOption.setMockEnable(false);
        //设置定位间隔,单位毫秒
        mLocationOption.setInterval(1000);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位，设置定位监听
        mLocationClient.startLocation();
    }

    /**
     * Hands the bundle to the map view so that mapView.onCreate in initMap can restore from it.
     */
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(savedInstanceState, outPersistentState);
        mapView.onSaveInstanceState(savedInstanceState);
    }

    //激活定位
    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        // The map forwards fixes to this listener. When a client already exists, only the listener
        // is stored.
        mListener = onLocationChangedListener;
        // When no client exists, a high-accuracy one-shot client is created that reports to this
        // activity.
        if (mLocationClient == null) {
            //初始化定位
            mLocationClient = new AMapLocationClient(this);
            //初始化定位参数
            mLocationOption = new AMapLocationClientOption();
            //设置定位监听
            mLocationClient.setLocationListener(this);
            //设置定位高精度模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位参数
            mLocationClient.setLocationOption(mLocationOption);
            //只是为了获取当前位置，所以设置为单次定位
            mLocationOption.setOnceLocation(true);
            //启动定位
            mLocationClient.startLocation();
        }
    }

    //停止定位
    @Override
    public void deactivate() {
        // Clears the listener, then stops and destroys the client. Nulling the field lets a later
        // activate build a new one.
        mListener = null;
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        mLocationClient = null;
    }

    //定位信息回调
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Error code 0 means success. Any other code is only logged, and isFirstLoc stays true, so
        // setup retries on the next fix.
        if (aMapLocation != null) {
            if (aMapLocation.getErrorCode() == 0) {
                //定位类型
                aMapLocation.getLocationType();
                //纬度
                aMapLocation.getLatitude();
                //经度
                aMapLocation.getLongitude();
                //精度
                aMapLocation.getAccuracy();

                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date = new Date(aMapLocation.getTime());
                //定位时间
                simpleDateFormat.format(date);
                //地址
                aMapLocation.getAddress();
                //国家信息
                aMapLocation.getCountry();
                //省信息
                aMapLocation.getProvince();
                //城市信息
                aMapLocation.getCity();
                //城区信息
                aMapLocation.getDistrict();
                //街道信息
                aMapLocation.getStreet();
                //街道门牌号信息
                aMapLocation.getStreetNum();
                //城市编码
                aMapLocation.getCityCode();
                //地区编码
                aMapLocation.getAdCode();
                // The city is updated on every successful fix, so later pull-up queries use the
                // latest one.
                city = aMapLocation.getCity();
                // One-time setup: centre the camera on the fix, show the blue dot, draw the
                // clock-place circles, start POI page 0, and reverse-geocode the fix.
                if (isFirstLoc) {
                    latLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                    aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
                    Log.e("tagLocation", aMapLocation.getLatitude()+","+ aMapLocation.getLongitude());
                    // This uses the listener stored by activate.
                    mListener.onLocationChanged(aMapLocation);// 显示系统定位蓝点
                    addCircleView();
                    // 获取定位信息
                    StringBuffer sb = new StringBuffer();
                    sb.append(aMapLocation.getCountry() + aMapLocation.getProvince()
                            + aMapLocation.getCity() + aMapLocation.getProvince()
                            + aMapLocation.getDistrict() + aMapLocation.getStreet()
                            + aMapLocation.getStreetNum());

                    //第一个参数为关键字，第二个参数为POI搜索类型，第三个参数为搜索城市
                    PoiSearch.Query query = new PoiSearch.Query("", "050000|170000", city);
                    query.setPageSize(20);// 设置每页最多返回多少条poiItem
                    // numPage is still 0 here, so this returns the first page, which onPoiSearched
                    // prefixes with the intent row.
                    query.setPageNum(numPage);//设置查询页码
                    PoiSearch poiSearch = new PoiSearch(this, query);
                    // The bound is 500 m around the intent coordinates, not around the fix just
                    // received.
                    poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(mLatitude, mLongitude), 500));//设置周边搜索的中心点以及半径
                    poiSearch.setOnPoiSearchListener(this);
                    poiSearch.searchPOIAsyn();// 异步搜索

                    // This point comes from the device fix, unlike the POI centre above.
                    latLonPoint = new LatLonPoint(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                    getAddress(latLonPoint);
                    // This is cleared only after all first-fix steps have been issued.
                    isFirstLoc = false;
                }
            } else {
                //定位失败时，可以通过ErrCode（错误码）信息来确定失败的原因，errInfo是错误信息
                Log.e("AmapError", "location Error, ErrCode:" + aMapLocation.getErrorCode() + ", errInfo:" + aMapLocation.getErrorInfo());
            }
        }
    }

    /**
     * Each clock place gets a 500 m pink circle with a red outline and a custom marker at its
     * lat/lng. An empty list draws nothing.
     */
    private void addCircleView() {
        for(int i=0;i<mSignCardModel.getClockPlaceModelList().size();i++){
            latLng = new LatLng(mSignCardModel.getClockPlaceModelList().get(i).getLat(), mSignCardModel.getClockPlaceModelList().get(i).getLng());
            CircleOptions circleOptions = new CircleOptions();
            // The circle radius is given in metres and matches the 500 m POI search radius.
            aMap.addCircle(circleOptions.center(latLng).radius(500).fillColor(getResources().getColor(R.color.pinkcircle)).strokeColor(getResources().getColor(R.color.redsolid)).strokeWidth(2));
            aMap.addMarker(getMarkerOptions(mSignCardModel.getClockPlaceModelList().get(i).getLat(), mSignCardModel.getClockPlaceModelList().get(i).getLng()));
        }
    }

    /**
     * 根据自定义的Marker绘制图片
     */
    private MarkerOptions getMarkerOptions(double lat, double lng){

        // The icon bitmap is decoded from the drawable resource each time a marker is built, once
        // per clock place.
        MarkerOptions options = new MarkerOptions();
        options.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(this.getResources(),
                R.drawable.icon_sign_location_mark)));

        options.position(new LatLng(lat, lng));
        options.snippet("考勤位置");
        // 设置多少帧刷新一次图片资源
        options.period(60);

        return options;
    }

    public void getAddress(final LatLonPoint latLonPoint) {
        // Asks for the address within 500 m of the point in AMap coordinates. The answer arrives
        // asynchronously in onRegeocodeSearched.
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 500, GeocodeSearch.AMAP);//第一个参数表示一个Latlng(经纬度)，第二参数表示范围多少米，第三个参数表示是火星坐标系还是GPS原生坐标系
        geocoderSearch.getFromLocationAsyn(query);
    }

    @Override
    public void onMapLoaded() {
        aMap.moveCamera(CameraUpdateFactory.zoomTo(80));//设置地图的缩放级别
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
        // 1000 is the success code of the AMap search services. Other codes are ignored.
        if (i == 1000) {
            if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null) {
                regeocodeResult.getRegeocodeAddress().getFormatAddress();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //在activity执行onResume时执行mMapView.onResume ()，实现地图生命周期管理
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        //在activity执行onPause时执行mMapView.onPause ()，实现地图生命周期管理
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        // After the activity's own teardown, the map view is destroyed and then the location
        // client is stopped and released.
        super.onDestroy();
        mapView.onDestroy();
        //销毁定位客户端，同时销毁本地定位服务。
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int i) {
        // Only a result with code 1000 is processed, and only then does the list update and the
        // spinner stop.
        if(i==1000){
            // A fresh list is made for each page, so it holds only this page's POIs, mapped to
            // title, snippet as address, coordinates and distance.
            mPositionDetailModelList = new ArrayList<>();
            ArrayList<PoiItem> poiList = poiResult.getPois();
            if(poiList.size()>0){
                for(int j=0;j<poiList.size();j++){
                    PositionDetailModel mPositionDetailModel = new PositionDetailModel();
                    mPositionDetailModel.setDetailName(poiList.get(j).getTitle());
                    mPositionDetailModel.setAddress(poiList.get(j).getSnippet());
                    mPositionDetailModel.setLatitude(poiList.get(j).getLatLonPoint().getLatitude());
                    mPositionDetailModel.setLongitude(poiList.get(j).getLatLonPoint().getLongitude());
                    mPositionDetailModel.setDistanceMeter(poiList.get(j).getDistance());
                    mPositionDetailModelList.add(mPositionDetailModel);
                }
            }
            // Only page 0 gets the extra first row. For example, 20 POIs on page 0 add 21 rows,
            // and 20 POIs on page 1 add 20.
            if(numPage==0){
                mNewPositionDetailModelList.addAll(insertFirstData(mPositionDetailModelList));
            }else{
                mNewPositionDetailModelList.addAll(mPositionDetailModelList);
            }


            // The adapter is created on the first successful page, and later pages only notify it
            // because it wraps the shared list.
            if(mPositionTuningAdapter==null){
                mPositionTuningAdapter = new PositionTuningAdapter(this, mNewPositionDetailModelList);
                pullToRefreshListView.setAdapter(mPositionTuningAdapter);
            }else{
                mPositionTuningAdapter.notifyDataSetChanged();
            }

            // Ends the pull-up spinner started by onPullUpToRefresh. The call also runs after the
            // initial search.
            pullToRefreshListView.onRefreshComplete();

        }
    }

    /**
     * Inserts, at index 0 of mData, a row built from the intent extras: the sign name as address,
     * the detail name as name, and the intent coordinates. The row is added only when mData has at
     * least one entry, so an empty page gets no extra row. The list is changed in place and
     * returned, so 3 POIs become 4 rows with the intent row first.
     */
    private List<PositionDetailModel> insertFirstData(List<PositionDetailModel> mData) {
        for(int i=0;i<mData.size();i++){
            PositionDetailModel mPositionDetailModel = new PositionDetailModel();
            if(i==0){
                mPositionDetailModel.setAddress(mSignNameStr);
                mPositionDetailModel.setDetailName(mDetailNameStr);
                mPositionDetailModel.setLatitude(mLatitude);
                mPositionDetailModel.setLongitude(mLongitude);
                mData.add(0, mPositionDetailModel);
            }
        }
        return mData;
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {
        // Logs the sub-POIs of a single-item search result.
        Log.e("tagOnPoiItemSearched", poiItem.getSubPois().toString());
    }

    /**
     * Starts this screen, writing each extra under the key that initData reads. currentLocation is
     * stored as "detailNameStr".
     */
    public static void openPositionTuningActivity(Context context, SignCardModel mSignCardModel, double latitude, double longitude, String signNameStr, String currentLocation) {
        Intent intent = new Intent(context, PositionTuningActivity.class);
        intent.putExtra("signCardModel", mSignCardModel);
        intent.putExtra("latitude", latitude);
        intent.putExtra("longitude", longitude);
        intent.putExtra("signNameStr", signNameStr);
        intent.putExtra("detailNameStr", currentLocation);
        context.startActivity(intent);
    }

    @Override
    public Loader<SignCardContract.PositionTuningPresenterInter> onCreateLoader(int i, Bundle bundle) {
        // The factory gives the loader a new PositionTuningPresenter of the presenter type this
        // activity declares.
        return new BasePresenterLoader<>(this, new PresenterFactory<SignCardContract.PositionTuningPresenterInter>() {
            @Override
            public SignCardContract.PositionTuningPresenterInter create() {
                return new PositionTuningPresenter();
            }
        });
    }
}
