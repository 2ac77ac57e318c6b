/*
 * Runs the attendance clock-in screen: it shows an AMap map, tracks the device location,
 * reverse-geocodes the first good fix into a place name and address, and checks that fix against
 * the allowed clock places to set an in-range flag. The location client, the map's location
 * source, the geocoder callback and two EventBus subscribers all write into shared fields
 * (coordinates, names, photo bitmap, flag). The sign button reads those fields and hands them to
 * the presenter, which calls closeCardPage on success. A background thread plus handler refresh
 * the on-screen clock each second, and lifecycle calls are forwarded to the MapView.
 */
package com.example.tripggroup.signcard.view;

import android.content.Context;
import android.content.Intent;
import android.content.Loader;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.PersistableBundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.torderix.enterprise.R;
import com.example.tripggroup.base.loader.BasePresenterLoader;
import com.example.tripggroup.base.loader.PresenterFactory;
import com.example.tripggroup.base.view.BaseActivity;
import com.example.tripggroup.common.toast.ToaskUtils;
import com.example.tripggroup.signcard.contract.SignCardContract;
import com.example.tripggroup.signcard.customview.SignCardUtil;
import com.example.tripggroup.signcard.event.SignCardEvent;
import com.example.tripggroup.signcard.model.ClockListdModel;
import com.example.tripggroup.signcard.model.ClockPlaceModel;
import com.example.tripggroup.signcard.model.SignCardModel;
import com.example.tripggroup.signcard.presenter.EmployeeUpClockPresenter;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own map location source, location listener, map-load listener and geocode listener,
 * so every callback updates the same fields of this activity.
 */
public class CheckWorkSignActivity extends BaseActivity<SignCardContract.EmployeeUpClockViewInter, SignCardContract.EmployeeUpClockPresenterInter> implements LocationSource, AMapLocationListener, AMap.OnMapLoadedListener, GeocodeSearch.OnGeocodeSearchListener, SignCardContract.EmployeeUpClockViewInter {

    private MapView mapView;
    private AMap aMap;
    private LatLng latLng;
    private AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;
    private OnLocationChangedListener mListener = null;
    /**
     * Gates the one-time setup in onLocationChanged; it is set to false after the first fix with
     * error code 0, so later fixes skip the camera move, geocoding, range check and drawing.
     */
    private boolean isFirstLoc = true; // 是否首次定位
    public static final int MSG_ONE = 0x01;
    private String mSysCurTime;//系统当前时间
    private TextView mTvSignName;
    private TextView mTvDetailName;
    private TextView mTvPositionTuning;
    private TextView tvPositionException;
    private TextView mTvSignTime;
    private TextView mTvSignDayWeek;
    private ImageView mIvBack;
    private ImageView mIvTakePhoto;
    private TextView mTvSign;
    private EditText mEtRemarkText;
    private String mCurDayWeek; //当前日期
    private String mSignNameStr;
    private String mDetailNameStr;
    private GeocodeSearch geocoderSearch;
    private LatLonPoint latLonPoint;
    private SignCardModel mSignCardModel;//上下班的打卡数据和 打卡列表信息
    private double mLongitude; //地理位置经度
    private double mLatitude; //地理位置纬度
    /**
     * Expected to be "1" for the morning record or "2" for the evening record; both getCardIdType
     * and showPhotoAndRemark branch on it.
     */
    private String mTypeS; //传递过来的TypeS 上下班类型
    private Bitmap makephotobitmap; //打卡时间拍照
    private String mHouseName;
    private String mAddress;
    /**
     * Distance in meters from the most recently checked clock place, written by setPositionExp.
     */
    private float mDistance;
    private String mCityName;
    /**
     * Range flag sent with the sign request: "0" when some clock place is within range, "1" when
     * the last place checked is out of range, and null until setPositionExp has run on a non-empty
     * list.
     */
    private String mIsCorrect;
    /**
     * Kept as text and parsed with Float.parseFloat at every comparison in setPositionExp.
     */
    private String mRanges;//传递过来的打卡有效距离范围 单位M
    private String mBaserStr;
    Bundle mSavedInstanceState;
    private String mShowRemarkType;
    /**
     * Starts empty and is only overwritten by getCardIdType when a matching morning or evening
     * record exists.
     */
    private String mCardId = "";
    private List<ClockPlaceModel> mClockPlaceModelList;
    private TimeThread mTimeThread;

    /**
     * These two stay empty unless the user picks a place on the position page and the pick comes
     * back as a sendPositionName event.
     */
    private String mPosHouseName = "";
    private String mPosAddress = "";

    @Override
    protected void createView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_check_work_sign);//初始化布局
        this.mSavedInstanceState = savedInstanceState;
        // Registration is paired with the unregister in onDestroy; the two @Subscribe methods
        // below only receive events while registered.
        EventBus.getDefault().register(this);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE); //软键盘弹出时调整布局大小
    }

    @Override
    protected void init() {
        mIvBack = findViewById(R.id.titleLeft);
        mTvSignName = findViewById(R.id.tv_check_work_sign_name);
        mTvDetailName = findViewById(R.id.tv_check_work_detailed_name);
        mTvPositionTuning = findViewById(R.id.tv_check_work_sign_position_name);
        tvPositionException = findViewById(R.id.tv_check_work_sign_position_exception);
        mapView = findViewById(R.id.mv_check_work_sign_map);
        mTvSignTime = findViewById(R.id.tv_check_work_sign_time);
        mTvSignDayWeek = findViewById(R.id.tv_check_work_sign_dayweek);
        mIvTakePhoto = findViewById(R.id.iv_check_work_signed_takephoto);
        mTvSign = findViewById(R.id.tv_check_work_sign);
        mEtRemarkText = findViewById(R.id.et_check_work_sign_message);
        // initMap reads the bundle that createView stored in mSavedInstanceState, because init
        // itself gets no bundle argument.
        initMap(mSavedInstanceState);
        aMap.setOnMapLoadedListener(this);
        // The clock thread loops until it is interrupted in onDestroy.
        mTimeThread = new TimeThread();
        mTimeThread.start();
        // Starts a continuous location client separate from the one activate may create; because
        // it is assigned to mLocationClient, the null check in activate skips creating a second
        // client when this one already exists.
        location();
    }

    @Override
    protected void initEvent() {
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mTvPositionTuning.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the current coordinates and the geocoded name and address to the position
                // page; the place picked there returns through onReceivePositionNameEvent.
                presenter.ForwardPositonPage(CheckWorkSignActivity.this, mSignCardModel, mLatitude, mLongitude, mSignNameStr, mDetailNameStr);
            }
        });
        mIvTakePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The camera writes the full-size picture to image.jpg in the external storage
                // root, shared through the FileProvider authority built from the package name;
                // onActivityResult reads the same path back.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(CheckWorkSignActivity.this, getPackageName() + ".fileProvider", new File(Environment.getExternalStorageDirectory(), "image.jpg")));
                // Request code 100 must match the check in onActivityResult, otherwise the photo
                // is never loaded.
                startActivityForResult(intent, 100);
            }
        });
        mTvSign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showProgressDialog(); //展示加载框
                // Sends both the picked place (mPosHouseName, mPosAddress, empty until a pick
                // event) and the geocoded name and address. The progress dialog is dismissed in
                // closeCardPage, or by the presenter when the request fails.
                presenter.EmployeeUpClock(CheckWorkSignActivity.this, mPosHouseName, mPosAddress, mSignCardModel, makephotobitmap, mHouseName, mCityName, mLatitude, mLongitude, mAddress, mEtRemarkText.getText().toString(), mIsCorrect, mTypeS, getCardIdType());
            }
        });
    }

    @Override
    protected void initData() {
        mTvSignDayWeek.setText(getCurDayWeek());
        mTypeS = getIntent().getStringExtra("typeS");
        // Holds the same extra as mTypeS.
        mShowRemarkType = getIntent().getStringExtra("typeS");
        mSignCardModel = (SignCardModel) getIntent().getSerializableExtra("signCardModel");
        // Every later range check reads mRanges, and onLocationChanged also dereferences
        // mSignCardModel, so the first location fix relies on this method having filled both
        // fields.
        mRanges = mSignCardModel.getRanges();
        mBaserStr = getIntent().getStringExtra("baseStr");
        showPhotoAndRemark();
    }

    @Override
    public void onMapLoaded() {
        // Requests zoom level 80 once the map has loaded.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(80));
    }

    /**
     * 逆地理编码回调
     */
    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        if (rCode == AMapException.CODE_AMAP_SUCCESS) { //解析result获取地址描述信息
            if (result != null && result.getRegeocodeAddress() != null
                    && result.getRegeocodeAddress().getFormatAddress() != null) {
                // The first POI's string form becomes the sign name; with no POIs the fixed text
                // 未知名称 is shown and sent instead. Nothing changes when rCode is not success or the
                // formatted address is null, so the labels keep their previous text.
                if (result.getRegeocodeAddress().getPois().size()>0){
                    mSignNameStr = String.valueOf(result.getRegeocodeAddress().getPois().get(0));
                    mTvSignName.setText(mSignNameStr);
                    // mHouseName is what the sign request uploads as the geocoded place name,
                    // alongside the separately picked mPosHouseName.
                    mHouseName = mSignNameStr; //楼盘名称 打卡上传
                } else {
                    mSignNameStr = "未知名称";
                    mHouseName = mSignNameStr;
                    mTvSignName.setText("未知名称");
                }
                // The formatted address only goes to the label and to the position page; the
                // upload uses mAddress from the location callback instead.
                mDetailNameStr = result.getRegeocodeAddress().getFormatAddress();
                mTvDetailName.setText(mDetailNameStr);
            }
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult result, int rCode) {

    }

    @Override
    public Loader<SignCardContract.EmployeeUpClockPresenterInter> onCreateLoader(int id, Bundle args) {
        // The loader keeps one presenter instance; the factory creates an EmployeeUpClockPresenter
        // only when the loader needs a new one.
        return new BasePresenterLoader<SignCardContract.EmployeeUpClockPresenterInter>(this, new PresenterFactory<SignCardContract.EmployeeUpClockPresenterInter>() {
            @Override
            public SignCardContract.EmployeeUpClockPresenterInter create() {
                return new EmployeeUpClockPresenter();
            }
        });
    }

    @Override
    public void closeCardPage() {
        // Called by the presenter after a successful upload; it closes the dialog opened by the
        // sign button and leaves the screen.
        ToaskUtils.showToast("打卡成功");
        dismissProgressDialog();
        finish();
    }

    /**
     * 根据上下班类型，给打卡id赋值
     *
     * @return
     */
    private String getCardIdType() {
        // Example: mTypeS "2" with a night record whose id is "n7" returns "n7"; with no night
        // record, or with any type other than "1" or "2", the previous mCardId, initially "", is
        // returned.
        if (mTypeS.equals("1")) {//早打卡
            if (mSignCardModel.getmMorningSignCardModel() != null) {
                mCardId = mSignCardModel.getmMorningSignCardModel().getId();
            }
        } else if (mTypeS.equals("2")) {//晚打卡
            if (mSignCardModel.getmNightSignCardModel() != null) {
                mCardId = mSignCardModel.getmNightSignCardModel().getId();
            }
        }
        return mCardId;
    }

    /**
     * 高德地图初始化
     *
     * @param savedInstanceState
     */
    private void initMap(Bundle savedInstanceState) {
        // The MapView must receive onCreate before getMap, and the same view later receives
        // onResume, onPause, onDestroy and onSaveInstanceState from this activity.
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        UiSettings uiSettings = aMap.getUiSettings();
        // Registering this activity as the location source makes the map call activate, which
        // stores the listener used to draw the blue location dot.
        aMap.setLocationSource(this);//设置定位监听
        uiSettings.setMyLocationButtonEnabled(false);//设置默认定位按钮是否显示
        aMap.setMyLocationEnabled(true);//设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位
        aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.strokeColor(getResources().getColor(R.color.bluesolid));
        myLocationStyle.radiusFillColor(getResources().getColor(R.color.bluealpha));
        myLocationStyle.strokeWidth(3);
        aMap.setMyLocationStyle(myLocationStyle);
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setMyLocationButtonEnabled(false);
        uiSettings.setLogoPosition(1);//高德logo位置
        // Results of getFromLocationAsyn come back through onRegeocodeSearched because this
        // activity is the listener.
        geocoderSearch = new GeocodeSearch(this);
        geocoderSearch.setOnGeocodeSearchListener(this);
    }

    /**
     * 定位客户端
     */
    private void location() {
        mLocationClient = new AMapLocationClient(getApplicationContext());
        mLocationClient.setLocationListener(this);
        mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//高精度
        mLocationOption.setNeedAddress(true);//可选，设置是否返回逆地理地址信息
        mLocationOption.setLocationCacheEnable(true);
        // Continuous updates every 1000 ms keep refreshing mAddress and mCityName for as long as
        // the client runs, even after the first-fix setup is done.
        mLocationOption.setOnceLocation(false);//可选，设置是否单次定位
        mLocationOption.setWifiActiveScan(true);//可选，设置是否强制刷新WIFI
        mLocationOption.setMockEnable(false);//可选，设置是否允许模拟位置，这里不允许模拟位置
        mLocationOption.setInterval(1000); //可选，设置定位间隔
        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.startLocation(); //启动定位
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        mapView.onSaveInstanceState(outState);
    }

    /**
     * 激活定位
     */
    @Override
    public void activate(OnLocationChangedListener listener) {
        // The stored listener is what onLocationChanged uses on the first fix to draw the location
        // dot.
        mListener = listener;
        // Only builds a client when none exists, for example after deactivate released the one
        // made in location; this path sets only high-accuracy mode and keeps the option defaults
        // otherwise.
        if (mLocationClient == null) {
            mLocationClient = new AMapLocationClient(this);
            mLocationOption = new AMapLocationClientOption();
            mLocationClient.setLocationListener(this);
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//高精度
            mLocationClient.setLocationOption(mLocationOption);
            mLocationClient.startLocation();
        }
    }

    @Override
    public void deactivate() {
        mListener = null;
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            // The client is destroyed and nulled here so onDestroy's null check does not stop or
            // destroy it a second time.
            mLocationClient.onDestroy();
        }
        mLocationClient = null;
    }

    /**
     * 定位成功后回调函数
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            // Only error code 0 is treated as a usable fix; any other code is only logged and
            // leaves every field unchanged.
            if (aMapLocation.getErrorCode() == 0) {
                //可在其中解析amapLocation获取相应内容。
                aMapLocation.getLocationType();//获取当前定位结果来源，如网络定位结果，详见定位类型表
                aMapLocation.getLatitude();//获取纬度
                aMapLocation.getLongitude();//获取经度
                aMapLocation.getAccuracy();//获取精度信息
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date = new Date(aMapLocation.getTime());
                df.format(date);//定位时间
                // mAddress and mCityName are refreshed on every good fix, so the upload carries
                // the latest values while the coordinates stay those of the first fix or of a
                // picked place.
                mAddress = aMapLocation.getAddress();//地址信息
                aMapLocation.getCountry();//国家信息
                aMapLocation.getProvince();//省信息
                mCityName = aMapLocation.getCity();//城市信息
                aMapLocation.getDistrict();//城区信息
                aMapLocation.getStreet();//街道信息
                aMapLocation.getStreetNum();//街道门牌号信息
                aMapLocation.getCityCode();//城市编码
                aMapLocation.getAdCode();//地区编码
                Log.e("tagonLocationChanged", "address:" + aMapLocation.getAddress());
                Log.e("tagonLocationChanged", "cityName:" + aMapLocation.getCity());
                if (isFirstLoc) {
                    latLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                    aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));//移动地图到焦点
                    Log.e("tagLocation", aMapLocation.getLatitude() + "," + aMapLocation.getLongitude());
                    // Feeding the fix to the map's listener is what draws the location dot, since
                    // the map gets its location only through this source.
                    mListener.onLocationChanged(aMapLocation);//显示系统定位之后的小蓝点
                    // These coordinates are the ones uploaded and checked in setPositionExp, so
                    // they must be set before the range check below runs.
                    mLatitude = aMapLocation.getLatitude(); //获取纬度
                    mLongitude = aMapLocation.getLongitude();//获取经度
                    latLonPoint = new LatLonPoint(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                    getAddress(latLonPoint);//位置顶部楼盘名地址信息
                    // The range check runs once, against this first fix only; a later move or a
                    // picked place does not recompute mIsCorrect.
                    setPositionExp(mSignCardModel.getClockPlaceModelList(), mRanges);
                    addCircleView();
                    // The built text is never read; only the Log.e line below prints an address
                    // string.
                    StringBuffer sb = new StringBuffer();
                    sb.append(aMapLocation.getCountry()).append("");
                    sb.append(aMapLocation.getProvince()).append("");
                    sb.append(aMapLocation.getCity()).append("");
                    sb.append(aMapLocation.getProvince()).append("");
                    sb.append(aMapLocation.getDistrict()).append("");
                    sb.append(aMapLocation.getStreet()).append("");
                    sb.append(aMapLocation.getStreetNum());
                    Log.e("tagLocationAddress", aMapLocation.getCountry() + aMapLocation.getProvince() + aMapLocation.getCity() + aMapLocation.getProvince() + aMapLocation.getDistrict() + aMapLocation.getStreet() + aMapLocation.getStreetNum());
                    isFirstLoc = false;
                }
            } else {
                //显示错误信息ErrCode是错误码，errInfo是错误信息，详见错误码表。
                Log.e("AmapError", "location Error, ErrCode:"
                        + aMapLocation.getErrorCode() + ", errInfo:"
                        + aMapLocation.getErrorInfo());
            }
        }

    }

    private MarkerOptions getMarkerOptions(double latitude, double longitude) {
        MarkerOptions options = new MarkerOptions();
        options.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_sign_location_mark)));
        options.position(new LatLng(latitude, longitude));
        options.snippet("考勤位置");
        // Sets the marker's period to 60 before it is returned to addCircleView.
        options.period(60);
        return options;
    }

    /**
     * 响应逆地理编码
     */
    public void getAddress(final LatLonPoint latLonPoint) {
        // Searches within 500 meters of the point in the AMap coordinate system; the result
        // arrives later in onRegeocodeSearched, not as a return value.
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 500, GeocodeSearch.AMAP);// 第一个参数表示一个Latlng，第二参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
        geocoderSearch.getFromLocationAsyn(query);// 设置异步逆地理编码请求
    }

    /**
     * 绘制系统界面时间
     */
    private void getSysTime() {
        // Called from a worker thread, so the TextView update is posted to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mTvSignTime.setText(getSystemCurTime()); //更新系统时间

            }
        });
    }

    /**
     * 展示已有打卡记录中的备注
     */
    private void showPhotoAndRemark() {
        int typeInt;
        // Maps the screen type to a clock record type: "2" looks for type 3, any other number for
        // type 1. A non-numeric typeS makes Integer.parseInt throw NumberFormatException.
        if (Integer.parseInt(mTypeS) == 2) {
            typeInt = 3;
        } else {
            typeInt = 1;
        }
        if (mSignCardModel.getClockListList().size()>0){
            // Every matching record overwrites the remark field, so when several records share the
            // type, the last one in the list wins.
            for (int i = 0; i <mSignCardModel.getClockListList().size() ; i++) {
                if (typeInt == mSignCardModel.getClockListList().get(i).getClocktype())
                    mEtRemarkText.setText(mSignCardModel.getClockListList().get(i).getRemark());
                else if (typeInt == mSignCardModel.getClockListList().get(i).getClocktype()){
                    mEtRemarkText.setText(mSignCardModel.getClockListList().get(i).getRemark());
                }
            }
        }
    }

    /**
     * 获取当前系统时间
     *
     * @return
     */
    private String getSystemCurTime() {
        // The pattern shows hours, minutes and seconds followed by a trailing space, for example
        // "08:59:07 ".
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss ");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        mSysCurTime = formatter.format(curDate);
        return mSysCurTime;
    }

    /**
     * 获取当前日期
     *
     * @return
     */
    private String getCurDayWeek() {
        // Produces the date only, for example 2024年03月05日 style text from the pattern; the result
        // is also cached in mCurDayWeek.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        mCurDayWeek = formatter.format(curDate);
        return mCurDayWeek;
    }

    /**
     * 计算当前位置与打卡位置距离，超出范围为异常
     *
     * @param calculateLineDistance 打卡位置列表
     * @param ranges                有效距离范围
     */
    private void setPositionExp(List<ClockPlaceModel> calculateLineDistance, String ranges) {
        // Stops at the first place that is in range. Example with ranges "300": a first place 450
        // m away sets "1" and shows the warning, then a second place 120 m away sets "0", hides
        // the warning and breaks. An empty list leaves mIsCorrect null and the warning untouched.
        for (int i = 0; i < calculateLineDistance.size(); i++) {
            mDistance = AMapUtils.calculateLineDistance(new LatLng(calculateLineDistance.get(i).getLat(), calculateLineDistance.get(i).getLng()), new LatLng(mLatitude, mLongitude));
            // The comparison is strict, so a distance exactly equal to the range counts as out of
            // range.
            if (mDistance < Float.parseFloat(ranges)) {
                mIsCorrect = "0";
                tvPositionException.setVisibility(View.GONE);
                break;
            } else {
                mIsCorrect = "1";
                tvPositionException.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 地理位置添加圆形半径，marker标志
     */
    private void addCircleView() {
        for (int i = 0; i < mSignCardModel.getClockPlaceModelList().size(); i++) {
            // Overwrites the latLng field that first held the device position; after this loop it
            // holds the last clock place.
            latLng = new LatLng(mSignCardModel.getClockPlaceModelList().get(i).getLat(), mSignCardModel.getClockPlaceModelList().get(i).getLng());
            // The circle is always drawn with a 500 m radius, independent of the mRanges value
            // used by setPositionExp.
            CircleOptions cOption = new CircleOptions()
                    .center(latLng) //圆心坐标
                    .radius(500)  //圆半径 单位米
                    .fillColor(getResources().getColor(R.color.pinkcircle))//填充颜色
                    .strokeColor(getResources().getColor(R.color.redsolid)) //边框颜色
                    .strokeWidth(2.0f);//线宽
            aMap.addCircle(cOption);
            aMap.addMarker(getMarkerOptions(mSignCardModel.getClockPlaceModelList().get(i).getLat(), mSignCardModel.getClockPlaceModelList().get(i).getLng()));
        }
    }

    /**
     * 显示拍摄的照片
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only handles the camera request started with code 100; a cancelled capture keeps the
        // previous photo.
        if (resultCode == RESULT_OK && requestCode == 100) {// 处理返回值
            String fileName = "image.jpg";
            String path = new File(Environment.getExternalStorageDirectory(), fileName).getPath();
            // The compressed bitmap, not the full file, is what the sign request uploads.
            makephotobitmap = SignCardUtil.compressImage(getWindowManager(), path);
            // Also hands the compressed image to SignCardUtil.saveImage under the name haha.jpg.
            SignCardUtil.saveImage(makephotobitmap, "haha.jpg");
            mIvTakePhoto.setImageBitmap(makephotobitmap);
        }
    }

    /**
     * 通过EventBus 传递拍照图片
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivePhotoEvent(SignCardEvent.takephotoImage event) {
        // Replaces any camera photo with the bitmap carried by the event; ThreadMode.MAIN makes
        // the ImageView update safe.
        makephotobitmap = event.getmImageBitmap();
        mIvTakePhoto.setImageBitmap(makephotobitmap);
    }

    /**
     * 通过EventBus 传递位置名称
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivePositionNameEvent(SignCardEvent.sendPositionName event) {
        // A picked place overrides the labels and the coordinates that will be uploaded, but
        // mHouseName and mAddress keep their geocoded values and mIsCorrect is not recomputed.
        mPosHouseName = event.getMdetailName();
        mPosAddress = event.getmAddress();
        mTvSignName.setText(event.getMdetailName());
        mTvDetailName.setText(event.getmAddress());
        mLatitude = event.getmLatitude();
        mLongitude = event.getmLongitude();
        Log.e("tagonItemClick", "lat:" + mLatitude);
        Log.e("tagonItemClick", "lng:" + mLongitude);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        // Stops the clock thread and releases the location client so neither keeps running or
        // calling back into this finished activity.
        super.onDestroy();
        mapView.onDestroy();
        if (mTimeThread != null) {
            mTimeThread.interrupt();
        }
        // 定位客户端可能已在 deactivate 中释放
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * 系统时间线程类
     */
    public class TimeThread extends Thread {
        @Override
        public void run() {
            super.run();
            // The loop has no exit other than the interrupt, which onDestroy sends through
            // mTimeThread.interrupt.
            while (true) {
                try {
                    // Fires about once a second. An interrupt ends the loop.
                    Thread.sleep(1000); // 使线程休眠1秒
                    Message message = new Message();
                    message.what = MSG_ONE; //标志消息的标志
                    handler.sendMessage(message); // 发送消息
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    // Returning after the interrupt ends the thread, because the interrupted flag
                    // is cleared when sleep throws.
                    return;
                }
            }
        }
    }

    /**
     * 展示系统时间的handler子类
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_ONE) {
                //需要做的事:更新UI
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        getSysTime();
                    }
                }).start();
            }
        }
    };

    /**
     * Only typeS and signCardModel are passed; baseStr is not set here, so mBaserStr is null when
     * the screen is opened this way.
     */
    public static void openCheckWorkSignActivity(Context context, String typeS, SignCardModel signCardModel) {
        Intent intent = new Intent(context, CheckWorkSignActivity.class);
        intent.putExtra("typeS", typeS);
        intent.putExtra("signCardModel", signCardModel);
        context.startActivity(intent);
    }
}
