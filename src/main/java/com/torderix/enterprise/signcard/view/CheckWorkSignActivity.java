/*
 * Runs the attendance sign-in screen: it shows a ticking clock and the date, locates the device
 * through the AMap location client, centres the map on the first good fix, reverse-geocodes that
 * point into a place name and address, and marks the position as out of range when no clock place
 * lies within mRanges. A photo and a fine-tuned position arrive later through EventBus or
 * onActivityResult and replace the bitmap and coordinates. The sign button sends all of this state
 * to the presenter, and closeCardPage ends the screen. The first-fix work reads mSignCardModel and
 * mRanges, which initData fills from the intent extras.
 */
package com.torderix.enterprise.signcard.view;

import android.annotation.SuppressLint;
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
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.torderix.enterprise.R;
import com.torderix.enterprise.base.loader.BasePresenterLoader;
import com.torderix.enterprise.base.loader.PresenterFactory;
import com.torderix.enterprise.base.view.BaseActivity;
import com.torderix.enterprise.common.toast.ToaskUtils;
import com.torderix.enterprise.signcard.contract.SignCardContract;
import com.torderix.enterprise.signcard.customview.SignCardUtil;
import com.torderix.enterprise.signcard.event.SignCardEvent;
import com.torderix.enterprise.signcard.model.ClockPlaceModel;
import com.torderix.enterprise.signcard.model.SignCardModel;
import com.torderix.enterprise.signcard.presenter.EmployeeUpClockPresenter;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 类描述：考勤签到界面
 */

public class CheckWorkSignActivity extends BaseActivity<SignCardContract.EmployeeUpClockViewInter,
        SignCardContract.EmployeeUpClockPresenterInter> implements LocationSource, AMapLocationListener,
        AMap.OnMapLoadedListener, GeocodeSearch.OnGeocodeSearchListener, SignCardContract.EmployeeUpClockViewInter {
    private ImageView mIvBack;
    private TextView mTvSignName;
    private TextView mTvDetailName;
    private TextView mTvPositionTuning;
    private TextView tvPositionException;
    private MapView mapView;
    private AMap aMap;
    private TextView mTvSignTime;
    private TextView mTvSignDayWeek;
    private ImageView mIvTakePhoto;
    private TextView mTvSign;
    private EditText mEtRemarkText;
    /**
     * Set by setPositionExp: "0" when some clock place is within range, "1" when none is; it stays
     * null until a first fix runs the check, and it goes to the presenter unchanged.
     */
    private String mIsCorrect;
    private String mSignNameStr; //位置名称
    private String mBaserStr;   //返回状态
    /**
     * Null until a photo arrives through onReceivePhotoEvent or onActivityResult; whichever comes
     * last wins, and the value is handed to the presenter as it stands.
     */
    private Bitmap makephotobitmap;  //拍照图片
    private String mSysCurTime;
    private String mCurDayWeek;
    /**
     * Kept as text and parsed with Float.parseFloat in setPositionExp, so a value that is not a
     * number throws NumberFormatException on the first fix.
     */
    private String mRanges;

    /**
     * Holds the last distance computed by setPositionExp, in metres, between a clock place and the
     * current coordinates.
     */
    private float mDistance;
    private SignCardModel mSignCardModel;
    /**
     * Set once from the first successful fix and afterwards only by the fine-tune event; these
     * coordinates are what the sign and position-tuning calls send.
     */
    private double mLatitude;
    private double mLongitude;
    /**
     * Reused: it first holds the first fix, then addCircleView overwrites it with each clock place
     * in turn.
     */
    private LatLng latLng;
    private String mAddress;
    private String mCityName;
    private String mDetailNameStr;
    private List<ClockPlaceModel> mClockPlaceModelList;
    public static final int MSG_ONE = 0x01;
    /**
     * Selects which card id getCardIdType returns ("1" or "2") and which clocktype
     * showPhotoAndRemark matches; Integer.parseInt there throws on a null or non-numeric value.
     */
    private String mTypeS;
    private String mShowRemarkType;//签到状态
    /**
     * Both stay empty strings until a fine-tune event fills them, so the presenter receives empty
     * tuned values alongside the geocoded mHouseName when the user never tunes the position.
     */
    private String mPosHouseName = "";
    private String mPosAddress = "";
    /**
     * Filled by onRegeocodeSearched with the first POI or the fallback name; null until the
     * reverse geocode answers.
     */
    private String mHouseName;
    private TimeThread mTimeThread;
    /**
     * Lives on the UI thread; for each MSG_ONE from TimeThread it starts a short-lived worker
     * thread, and getSysTime moves back to the UI thread, so each tick costs one thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_ONE:
                    //不停的从系统中获取时间
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            getSysTime();
                        }
                    }).start();
                    break;
            }
        }
    };

    @Override
    protected void createView(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_check_work_sign);
        mSavedInstanceState = savedInstanceState;
        EventBus.getDefault().register(this);//订阅
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Override
    protected void init() {
        mIvBack = (ImageView) findViewById(R.id.titleLeft);   //返回键
        mTvSignName = (TextView) findViewById(R.id.tv_check_work_sign_name); //签到地点名称
        mTvDetailName = (TextView) findViewById(R.id.tv_check_work_detailed_name); //详细地址
        mTvPositionTuning = (TextView) findViewById(R.id.tv_check_work_sign_position_name);  //查看位置微调
        tvPositionException = (TextView) findViewById(R.id.tv_check_work_sign_position_exception); //位置异常标识
        mapView = (MapView) findViewById(R.id.mv_check_work_sign_map);  //地图
        mTvSignTime = (TextView) findViewById(R.id.tv_check_work_sign_time); //签到的动态时间
        mTvSignDayWeek = (TextView) findViewById(R.id.tv_check_work_sign_dayweek);  //年月日
        mIvTakePhoto = (ImageView) findViewById(R.id.iv_check_work_signed_takephoto); //拍照图片
        mTvSign = (TextView) findViewById(R.id.tv_check_work_sign); //签到按钮
        mEtRemarkText = (EditText) findViewById(R.id.et_check_work_sign_message);
        // initMap assigns aMap, so it must run before the listener line below, and before
        // location(), whose callbacks move the camera.
        initMap(mSavedInstanceState);
        aMap.setOnMapLoadedListener(this);
        //开始显示时间
        mTimeThread = new TimeThread();
        mTimeThread.start();//执行
        // Starts continuous location updates; their results reach onLocationChanged.
        location();

    }

    @Override
    protected void initEvent() {
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mTvPositionTuning.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the fine-tuning page with the current coordinates and geocoded names; its
                // choice comes back through onReceivePositionNameEvent.
                presenter.ForwardPositonPage(CheckWorkSignActivity.this, mSignCardModel, mLatitude, mLongitude, mSignNameStr, mDetailNameStr);
            }
        });

        mTvSign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog opened here is dismissed in closeCardPage when the presenter reports
                // success.
                showProgressDialog();
                // Sends the tuned names, which are empty if never tuned, together with the
                // geocoded name, city and address, the photo, the remark, the range flag and the
                // card id chosen by mTypeS.
                presenter.EmployeeUpClock(CheckWorkSignActivity.this, mPosHouseName, mPosAddress, mSignCardModel, makephotobitmap, mHouseName, mCityName,
                        mLatitude, mLongitude, mAddress, mEtRemarkText.getText().toString(), mIsCorrect,
                        mTypeS, getCardIdType());
            }
        });
    }

    @Override
    protected void initData() {
        mTvSignDayWeek.setText(getCurDayWeek());
        mTypeS = getIntent().getStringExtra("typeS");
        mShowRemarkType = getIntent().getStringExtra("typeS");
        mSignCardModel = (SignCardModel) getIntent().getSerializableExtra("signCardModel");
        mRanges = mSignCardModel.getRanges();
        mBaserStr = getIntent().getStringExtra("baseStr");
        showPhotoAndRemark();
    }

    @Override
    public void onMapLoaded() {
        aMap.moveCamera(CameraUpdateFactory.zoomTo(80f));
    }

    //逆地址解析之后
    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
        // 1000 is the search service's success code; any other code leaves both labels unchanged.
        if (rCode == 1000) {
            if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null
                    && regeocodeResult.getRegeocodeAddress().getFormatAddress() != null) {
                // The first POI's string form becomes the place name; with no POIs the name falls
                // back to "未知名称" (unknown name), so mHouseName is never left null after a
                // successful search.
                if (regeocodeResult.getRegeocodeAddress().getPois().size() > 0) {
                    mSignNameStr = String.valueOf(regeocodeResult.getRegeocodeAddress().getPois().get(0));
                    mTvSignName.setText(mSignNameStr);
                    mHouseName = mSignNameStr;
                } else {
                    mSignNameStr = "未知名称";
                    mHouseName = mSignNameStr;
                    mTvSignName.setText(mSignNameStr);
                }
                mDetailNameStr = regeocodeResult.getRegeocodeAddress().getFormatAddress();
                mTvDetailName.setText(mDetailNameStr);
            }
        }
    }

    //地理编码结果，不处理
    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }


    //创建loader加载
    @Override
    public Loader<SignCardContract.EmployeeUpClockPresenterInter> onCreateLoader(int id, Bundle args) {
        // Supplies the presenter through BasePresenterLoader, with a factory that builds an
        // EmployeeUpClockPresenter.
        return new BasePresenterLoader<>(this, new PresenterFactory<SignCardContract.EmployeeUpClockPresenterInter>() {
            @Override
            public SignCardContract.EmployeeUpClockPresenterInter create() {
                return new EmployeeUpClockPresenter();
            }
        });
    }

    @Override
    public void closeCardPage() {
        ToaskUtils.showToast("打卡成功");
        dismissProgressDialog();
        finish();
    }

    /**
     * Starts empty and keeps its last value, so an unmatched type or a missing sub-model returns
     * "" or the id from an earlier call.
     */
    private String mCardId = "";

    /**
     * "1" takes the morning card's id and "2" the night card's; any other value changes nothing,
     * and a null mTypeS throws on equals.
     */
    private String getCardIdType() {
        if (mTypeS.equals("1")) {
            if (mSignCardModel.getmMorningSignCardModel() != null) {
                mCardId = mSignCardModel.getmMorningSignCardModel().getId();
            }
        } else if (mTypeS.equals("2")) {
            if (mSignCardModel.getmNightSignCardModel() != null) {
                mCardId = mSignCardModel.getmNightSignCardModel().getId();
            }
        }
        return mCardId;
    }

    /**
     * 初始化地图
     */
    private void initMap(Bundle savedInstanceState) {
        // The MapView must receive onCreate before getMap returns a usable map.
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        UiSettings mUiSettings = aMap.getUiSettings();//实例化UiSettings类对象
        // Registering this class as the LocationSource makes the map call activate and deactivate,
        // and that supplies mListener.
        aMap.setLocationSource(this);//  设置定位监听就是这里，实现LocationSource接口
        mUiSettings.setMyLocationButtonEnabled(false); //设置默认定位按钮是否显示，非必需设置。
        aMap.setMyLocationEnabled(true);//显示定位层并且可以触发定位,默认是flase
        aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
        MyLocationStyle myLocationStyle;
        myLocationStyle = new MyLocationStyle();
        //自定义外框的颜色
        myLocationStyle.strokeColor(getResources().getColor(R.color.bluesolid));
        //自定义外框的背景色
        myLocationStyle.radiusFillColor(getResources().getColor(R.color.bluealpha));
        //外框的宽度
        myLocationStyle.strokeWidth(3);
        //将自定义的 myLocationStyle 对象添加到地图上
        aMap.setMyLocationStyle(myLocationStyle);

        mUiSettings.setZoomControlsEnabled(false);//缩放控件

        mUiSettings.setMyLocationButtonEnabled(false);//定位按钮
        mUiSettings.setLogoPosition(1);

        //逆地理编码 解析地址信息和地图坐标间的转换
        geocoderSearch = new GeocodeSearch(this);
        geocoderSearch.setOnGeocodeSearchListener(this);
    }

    Bundle mSavedInstanceState;
    private AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;

    private void location() {
        // Continuous mode (setOnceLocation(false)) with a 1000 ms interval; mock locations are
        // turned off. Every result goes to onLocationChanged, but only the first successful one
        // drives the map and the range check.
        mLocationClient = new AMapLocationClient(getApplicationContext());
        mLocationClient.setLocationListener(this);
        mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        mLocationOption.setNeedAddress(true);//是否返回定位结果包含地址信息
        mLocationOption.setLocationCacheEnable(true);//是否使用缓存定位，默认为true
        mLocationOption.setOnceLocation(false);
        mLocationOption.setWifiActiveScan(true);
        mLocationOption.setMockEnable(false);
        mLocationOption.setInterval(1000);
        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.startLocation();
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        // Forwards the save to the MapView so its state can be restored through the bundle passed
        // to mapView.onCreate.
        mapView.onSaveInstanceState(outState);
    }

    /**
     * Set by activate and cleared by deactivate; the first fix passes its location to it so the
     * map draws the location dot.
     */
    private OnLocationChangedListener mListener = null;


    /**
     * 激活定位
     */
    @Override
    public void activate(OnLocationChangedListener listener) {
        mListener = listener;
        if (mLocationClient == null) {
            mLocationClient = new AMapLocationClient(this);
            mLocationOption = new AMapLocationClientOption();
            mLocationClient.setLocationListener(this);  //设置定位监听
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            mLocationClient.setLocationOption(mLocationOption);
            mLocationClient.startLocation();
        }
    }

    @Override
    public void deactivate() {
        // Stops and destroys the client and sets it to null, so a later activate builds a fresh
        // one.
        mListener = null;
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        mLocationClient = null;
    }


    /**
     * Only the first successful fix moves the camera, geocodes, checks the range and draws the
     * clock places; once it is cleared, later fixes refresh only mAddress and mCityName.
     */
    private boolean isFirstLoc = true;//是否首次定位
    private LatLonPoint latLonPoint;

    //定位监听回调的方法
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (amapLocation != null) {
            // Error code 0 means the fix succeeded; anything else goes to the log branch below.
            if (amapLocation.getErrorCode() == 0) {

                //定位成功回调信息，设置相关消息
                amapLocation.getLocationType();//获取当前定位结果来源，如网络定位结果，详见定位类型表
                amapLocation.getLatitude();//获取纬度
                amapLocation.getLongitude();//获取经度
                amapLocation.getAccuracy();//获取精度信息
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date = new Date(amapLocation.getTime());
                df.format(date);
                // mAddress and mCityName refresh on every successful fix, so the sign call sends
                // the latest address and city, while the coordinates stay at the first fix unless
                // they are tuned.
                mAddress = amapLocation.getAddress();
                amapLocation.getCountry();//国家

                amapLocation.getProvince();//省/直辖市

                mCityName = amapLocation.getCity();//城市

                amapLocation.getDistrict();//城区

                amapLocation.getStreet();//街道

                amapLocation.getStreetNum();//街道门牌号

                amapLocation.getCityCode();//城市编码

                amapLocation.getAdCode();//地区编码

                Log.e("tag" + "onLocationChanged", "address:" + amapLocation.getAddress());
                Log.e("tag" + "onLocationChanged", "cityName:" + amapLocation.getCity());

                if (isFirstLoc) {
                    //将地图移动到定位点
                    latLng = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());

                    aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));

                    Log.e("tagLocation", amapLocation.getLatitude() + "," + amapLocation.getLongitude());

                    // Hands the fix to the map's listener so the styled location dot appears at
                    // this point.
                    mListener.onLocationChanged(amapLocation);

                    // The coordinates must be set before setPositionExp, which measures from them.
                    mLatitude = amapLocation.getLatitude();
                    mLongitude = amapLocation.getLongitude();
                    latLonPoint = new LatLonPoint(amapLocation.getLatitude(), amapLocation.getLongitude());
                    // The lookup is asynchronous, so the name labels fill in later, in
                    // onRegeocodeSearched.
                    getAddress(latLonPoint);

                    //判断位置是否异常并添加考勤地点
                    setPositionExp(mSignCardModel.getClockPlaceModelList(), mRanges);
                    addCircleView();

                    StringBuffer buffer = new StringBuffer();
                    buffer.append(amapLocation.getCountry() + ""
                            + amapLocation.getProvince() + ""
                            + amapLocation.getCity() + ""
                            + amapLocation.getProvince() + ""
                            + amapLocation.getDistrict() + ""
                            + amapLocation.getStreet() + ""
                            + amapLocation.getStreetNum());
                    Log.e("tagLocation" + "Address", amapLocation.getCountry() + ""
                            + amapLocation.getProvince() + ""
                            + amapLocation.getCity() + ""
                            + amapLocation.getProvince() + ""
                            + amapLocation.getDistrict() + ""
                            + amapLocation.getStreet() + ""
                            + amapLocation.getStreetNum());

                    // Cleared only after a successful fix, so failed fixes leave the first-fix
                    // work pending for the next success.
                    isFirstLoc = false;
                }
            } else {
                //显示错误信息ErrCode是错误码，errInfo是错误信息，详见错误码表。
                Log.e("AmapError", "location Error, ErrCode:"
                        + amapLocation.getErrorCode() + ", errInfo:"
                        + amapLocation.getErrorInfo());
            }
        }

    }


    /**
     * 方法必须重写
     */
    @Override
    protected void onResume() {
        super.onResume();
        // MapView needs each lifecycle call forwarded to keep its rendering in step with the
        // activity.
        mapView.onResume();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();

    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops location updates, interrupts TimeThread to end its loop, and drops queued MSG_ONE
        // ticks so no clock update is scheduled after teardown; the EventBus unregister matches
        // the register in createView.
        mapView.onDestroy();
        if (mLocationClient != null) {
            mLocationClient.stopLocation();//停止定位
            mLocationClient.onDestroy();//销毁定位客户端。
        }
        if (mTimeThread != null) {
            mTimeThread.interrupt();
        }
        handler.removeMessages(MSG_ONE);
        EventBus.getDefault().unregister(this);//取消订阅
    }

    /**
     * 添加考勤地点
     */
    private void addCircleView() {
        // Each clock place gets a circle and a marker. The circle is always drawn with a 500-metre
        // radius, while the in-range check uses mRanges, so the drawn circle and the rule can
        // differ.
        for (int i = 0; i < mSignCardModel.getClockPlaceModelList().size(); i++) {
            latLng = new LatLng(mSignCardModel.getClockPlaceModelList().get(i).getLat(), mSignCardModel.getClockPlaceModelList().get(i).getLng());
            aMap.addCircle(new CircleOptions().
                    center(latLng).
                    radius(500).
                    fillColor(getResources().getColor(R.color.pinkcircle)).
                    strokeColor(getResources().getColor(R.color.redsolid)).
                    strokeWidth(2));
            aMap.addMarker(getMarkerOptions(mSignCardModel.getClockPlaceModelList().get(i).getLat(), mSignCardModel.getClockPlaceModelList().get(i).getLng()));
        }
    }

    /****
     *
     *创建标记覆盖物
     * @return
     */
    private MarkerOptions getMarkerOptions(double mLatitude, double mLongitude) {
        // The parameters shadow the fields of the same names, so the marker uses the coordinates
        // passed in, not the device position.
        MarkerOptions options = new MarkerOptions();
        //设置图标样式
        options.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(
                getResources(), R.drawable.icon_sign_location_mark)));
        options.position(new LatLng(mLatitude, mLongitude));
        options.snippet("考勤位置");
        //设置多少帧刷新一次图片资源
        options.period(60);
        return options;
    }


    //逆地址编码  解析地址信息
    GeocodeSearch geocoderSearch;

    //地址解析
    public void getAddress(final LatLonPoint latLonPoint) {
        // Asks for the address within 500 metres of the point, in AMap coordinates; the answer
        // arrives asynchronously.
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 500, GeocodeSearch.AMAP);
        geocoderSearch.getFromLocationAsyn(query);

    }


    /**
     * 获取系统时间
     */
    private void getSysTime() {
        // getSysTime runs on a worker thread, and views may only be touched on the UI thread, so
        // the label update is posted back to it.
        runOnUiThread(new Runnable() {    //切换线程，子线程无法更改ui
            @Override
            public void run() {
                mTvSignTime.setText(getSystemCurTime());
            }
        });
    }

    /***
     * 显示照片和备注
     */
    private void showPhotoAndRemark() {
        // Only the remark is filled here. mTypeS "2" matches clocktype 3 and any other number
        // matches 1; for example, with records of clocktype 1 and 3 and mTypeS "2", the remark of
        // the clocktype-3 record is shown. When several records match, the last one wins.
        int clocktypeI;
        if (Integer.parseInt(mTypeS) == 2) {
            clocktypeI = 3;
        } else {
            clocktypeI = 1;
        }
        if (mSignCardModel.getClockListList().size() > 0) {
            for (int i = 0; i < mSignCardModel.getClockListList().size(); i++) {
                if (clocktypeI == mSignCardModel.getClockListList().get(i).getClocktype()) {
                    mEtRemarkText.setText(mSignCardModel.getClockListList().get(i).getRemark());
                } else if (clocktypeI == mSignCardModel.getClockListList().get(i).getClocktype()) {
                    mEtRemarkText.setText(mSignCardModel.getClockListList().get(i).getRemark());
                }
            }
        }
    }

    /***
     * 功能描述：获取当前系统时间
     */
    private String getSystemCurTime() {
        // The pattern ends with a space, so seven seconds past 9:05 shows as "09:05:07 ".
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss ");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        mSysCurTime = sdf.format(curDate);
        return mSysCurTime;
    }

    /***
     * 功能描述：获取当前年月日
     */
    private String getCurDayWeek() {
        // Formats only the year, month and day with Chinese unit characters; no weekday is
        // included.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
        Date date = new Date(System.currentTimeMillis());
        mCurDayWeek = sdf.format(date);
        return mCurDayWeek;
    }

    /**
     * Loops until interrupted; about once per second it posts MSG_ONE, and the handler then
     * starts a new thread that hops back to the UI thread to refresh the clock label. An interrupt
     * prints a stack trace and ends the loop.
     */
    public class TimeThread extends Thread {
        @Override
        public void run() {
            super.run();
            do {
                try {
                    Thread.sleep(1000);
                    Message msg = new Message();
                    msg.what = MSG_ONE;
                    handler.sendMessage(msg);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    break;
                }
            } while (true);
        }
    }

    /***
     * 功能描述：位置异常
     *
     * @param clockPlaceModelList
     * @param ranges
     */
    private void setPositionExp(List<ClockPlaceModel> clockPlaceModelList, String ranges) {
        // Stops at the first place within range, setting "0" and hiding the warning; each place
        // out of range sets "1" and shows it. With ranges "300" and distances 450 then 120, the
        // flag goes "1" then "0". Exactly 300 counts as out of range, and an empty list leaves the
        // flag and the warning untouched.
        for (int i = 0; i < clockPlaceModelList.size(); i++) {
            mDistance = AMapUtils.calculateLineDistance(new LatLng(clockPlaceModelList.get(i).getLat(),
                    clockPlaceModelList.get(i).getLng()), new LatLng(mLatitude, mLongitude));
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

    /***
     * 功能描述：接收拍照EventBus
     */
    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivePhotoEvent(SignCardEvent.takephotoImage event) {
        // Replaces any earlier photo, including one taken through onActivityResult.
        makephotobitmap = event.getmImageBitmap();
        mIvTakePhoto.setImageBitmap(makephotobitmap);
    }

    /***
     * 功能描述：接收微调的结果
     */
    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivePositionNameEvent(SignCardEvent.sendPositionName event) {
        // Overwrites the coordinates and both labels; the range check is not run again, so
        // mIsCorrect keeps the result from the first fix.
        mPosHouseName = event.getMdetailName();
        mPosAddress = event.getmAddress();
        mTvSignName.setText(event.getMdetailName());
        mTvDetailName.setText(event.getmAddress());
        mLatitude = event.getmLatitude();
        mLongitude = event.getmLongitude();
        Log.e("tagonItemClick", "lat:" + mLatitude);
        Log.e("tagonItemClick", "lng:" + mLongitude);
    }

    /***
     * 功能描述：照相回来
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 100 with RESULT_OK is handled: it reads image.jpg from the external
        // storage root, compresses it, saves a copy, and shows it. Other results are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 100:
                    File file = new File(Environment.getExternalStorageDirectory(), "image.jpg");
                    String filePath = file.getPath();
                    makephotobitmap = SignCardUtil.compressImage(getWindowManager(), filePath);
                    SignCardUtil.saveImage(makephotobitmap, "haha.jpg");
                    mIvTakePhoto.setImageBitmap(makephotobitmap);
                    break;
            }
        }
    }


    /***
     * 功能描述：打开考勤签到页面
     *
     * @param context
     */
    public static void openCheckWorkSignActivity(Context context, String mTypeS, SignCardModel signCardModel) {
        // Puts the two extras initData needs, "typeS" and "signCardModel"; the model is read back
        // with getSerializableExtra.
        Intent intent = new Intent(context, CheckWorkSignActivity.class);
        intent.putExtra("typeS", mTypeS);
        intent.putExtra("signCardModel", signCardModel);
        context.startActivity(intent);
    }

}
