/*
 * Application class that sets global defaults when the class loads and runs process-wide setup
 * when it is created. A static block sets vector drawable support and the SmartRefreshLayout
 * defaults before any instance exists. onCreate runs the third-party SDK setup only when a stored
 * privacy consent flag is set and this is the main process, then picks image loader placeholders
 * by ConfigTag.mAppType. Location state is shared through static fields: startLocation and
 * activate create the AMap client, onLocation stores the latest coordinates, and stopLocation
 * destroys the client and clears the fields so a later start builds a new one.
 */
package com.example.tripggroup.base.app;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import cn.jpush.android.api.JPushInterface;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.LocationSource;
import com.beizi.fusion.BeiZiCustomController;
import com.beizi.fusion.BeiZis;
import com.torderix.enterprise.R;
import com.example.tripggroup.common.tools.DynamicTimeFormat;
import com.example.tripggroup.common.tools.SPUtils;
import com.example.tripggroup.common.tools.UmengUtil;
import com.example.tripggroup.speech.event.InitSwitchEvent;
import com.example.tripggroup.vue.ConfigTag;
import com.example.tripggroup.websocket.WsManager;
import com.example.tripggroup.websocket.common.ForegroundCallbacks;
import com.liulishuo.filedownloader.FileDownloader;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshInitializer;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.smtt.sdk.QbSdk;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * <功能描述> 全局初始化类
 */

public class App extends MultiDexApplication implements LocationSource, AMap.OnMapLoadedListener {

    /**
     * Assigned to the application at the start of onCreate; code that runs before that, such as
     * the static block, sees null here.
     */
    public static Context context;
    /**
     * Both coordinates are written only by onLocation on a fix with error code 0, and stay 0.0
     * until the first such fix arrives.
     */
    public static double mLatitude;
    public static double mLongitude;

    private String result;

    /**
     * Filled by initJPush with the JPush registration ID; it stays empty when consent is missing,
     * because initJPush is then never called.
     */
    public static String jp_channel_id = "";

    /**
     * Shared by the static start and stop methods and by activate; null means no client exists,
     * which is the state stopLocation restores.
     */
    public static AMapLocationClient mLocationClient = null;
    /**
     * Rebuilt on each startLocation call and when activate creates a client; stopLocation sets it
     * back to null together with the client.
     */
    public static AMapLocationClientOption mLocationOption = null;

    //实例化IWXAPI
    public static IWXAPI api;

    /**
     * Both assistant-location methods do nothing until a client exists, so they only take effect
     * after startLocation or activate.
     */
    public static void startAssistantLocation() {
        if (null != mLocationClient) {
            mLocationClient.startAssistantLocation();
        }
    }
    public static void stopAssistantLocation() {
        if (null != mLocationClient) {
            mLocationClient.stopAssistantLocation();
        }
    }
    /**
     * Reuses an existing client, but replaces its listener and its options on each call, then
     * starts continuous high-accuracy fixes at a 1 * 1000 interval, each passed to onLocation.
     */
    public static void startLocation(Context mContext) {
        //初始化client
        if (mLocationClient == null) {
            // mContext is used only when no client exists yet; a later call with another context
            // keeps the client built from the first one.
            mLocationClient = new AMapLocationClient(mContext);
        }

        //设置定位回调监听
        mLocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation amapLocation) {
                onLocation(amapLocation);
            }
        });

        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为Hight_Accuracy高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置是否返回地址信息（默认返回地址信息）
        mLocationOption.setNeedAddress(true);
        //设置是否允许模拟位置,默认为false，不允许模拟位置
        mLocationOption.setMockEnable(false);
        //设置是否使用缓存定位
        mLocationOption.setLocationCacheEnable(true);
        //设置是否强制刷新WIFI，默认为强制刷新
        mLocationOption.setWifiActiveScan(true);
        //设置是否单次定位
        mLocationOption.setOnceLocation(false);
        //设置定位间隔
        mLocationOption.setInterval(1 * 1000);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();
    }

    /**
     * Null locations are ignored and failed fixes are only logged, so mLatitude and mLongitude
     * keep the last good values; for example a fix at 31.2, 121.4 followed by a failed fix leaves
     * 31.2 and 121.4 stored.
     */
    public static void onLocation(AMapLocation amapLocation) {
        if (amapLocation != null) {
            if (amapLocation.getErrorCode() == 0) {
                //可在其中解析amapLocation获取相应内容。

                //获取纬度
                amapLocation.getLatitude();
                //获取经度
                amapLocation.getLongitude();

                Log.e("tagonLocationChanged", "latitude:" + amapLocation.getLatitude());
                Log.e("tagonLocationChanged", "longitude:" + amapLocation.getLongitude());

                mLatitude = amapLocation.getLatitude();
                mLongitude = amapLocation.getLongitude();

            } else {
                //定位失败时，可通过ErrCode（错误码）信息来确定失败的原因，errInfo是错误信息
                Log.e("AmapError", "location Error, ErrCode:"
                        + amapLocation.getErrorCode() + ", errInfo:" + amapLocation.getErrorInfo());
            }
        }
    }

    //重写 LocationSource 类中的 activate 方法
    @Override
    public void activate(LocationSource.OnLocationChangedListener onLocationChangedListener) {
        //定位初始化
        if (mLocationClient == null) {
            //初始化client
            mLocationClient = new AMapLocationClient(context);
            //初始化定位参数
            mLocationOption = new AMapLocationClientOption();
            //设置定位监听
            mLocationClient.setLocationListener(new AMapLocationListener() {
                // Fixes reported to this client go to the same onLocation handler as in
                // startLocation, updating the shared static coordinates.
                @Override
                public void onLocationChanged(AMapLocation amapLocation) {
                    onLocation(amapLocation);
                }
            });
            //设置为高精度定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位参数
            mLocationClient.setLocationOption(mLocationOption);
            // The client is created and started only when none exists; if startLocation already
            // made one, activate returns without changing its options or starting it again.
            mLocationClient.startLocation();//启动定位
        }
    }

    /**
     * 停止定位
     */
    @Override
    public void deactivate() {
        // Deactivating the map destroys the shared client, which also ends tracking that was
        // started through startLocation.
        stopLocation();
    }
    /**
     * 停止定位
     */
    public static void stopLocation() {
        // The client is stopped before onDestroy, and both fields are nulled even when no client
        // existed, so the next startLocation or activate builds a fresh client and options.
        if (null != mLocationClient) {
            mLocationClient.stopLocation();//停止定位
            //销毁定位客户端，同时销毁本地定位服务
            mLocationClient.onDestroy();
        }
        mLocationClient = null;
        mLocationOption = null;
    }

    static {
        //设置矢量图
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        // Runs once when the class loads, before onCreate, so every SmartRefreshLayout created
        // later in the process starts with these defaults.
        SmartRefreshLayout.setDefaultRefreshInitializer(new DefaultRefreshInitializer() {
            @Override
            public void initialize(Context context, RefreshLayout layout) {
                //一级刷新
                layout.setEnableAutoLoadMore(true);//是否启用自动加载更多
                layout.setEnableOverScrollDrag(false);//是否启用越界拖动
                layout.setEnableOverScrollBounce(true);//是否启用越界回弹
                layout.setEnableLoadMoreWhenContentNotFull(true);//是否在列表不满一页时候开启上拉加载功能
                layout.setEnableScrollContentWhenRefreshed(true);//是否在刷新完成时滚动内容显示新数据
            }
        });
        //设置全局的Header构建器
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                // Each new header sets the primary colors on its own layout, then shows the last
                // update time through DynamicTimeFormat with a fixed label pattern.
                layout.setPrimaryColorsId(R.color.colorPrimary, android.R.color.white);//全局设置主题颜色（优先级第二低）
                return new ClassicsHeader(context).setTimeFormat(new DynamicTimeFormat("更新于 %s"));
            }
        });
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Assigned first because the SPUtils lookup, getProcessName and initJPush below all read
        // the static context.
        context = this;
        // Called before every branch below that reads ConfigTag.mAppType to choose the ad, Umeng
        // and image loader setup.
        ConfigTag.getAppType(this);

        //判断是否点击拒绝协议
        Object b = SPUtils.get(context, "isPrivacyYes", false);
        // The stored flag defaults to false; without consent all SDK setup is skipped, yet the
        // downloader and image loader setup after this block still run.
        if ((boolean) b) {
            //判断当前进程名，若是指定进程，则做目标进程初始化工作
            String processName = getProcessName(context, android.os.Process.myPid());
            // If getProcessName finds no match it returns null, which TextUtils.equals treats as
            // unequal to the package name, so that case is handled like a secondary process and
            // returns early.
            if (TextUtils.equals(processName, context.getPackageName())) {
                //应用生命周期监听
                initAppStatusListener();

                //初始化分包
                MultiDex.install(this);

                //搜集本地tbs内核信息并上报服务器，服务器返回结果决定使用哪个内核。
                QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
                    @Override
                    public void onViewInitFinished(boolean arg0) {
                        //x5内核初始化完成的回调，为true表示x5内核加载成功，否则表示x5内核加载失败，会自动切换到系统内核。
                        Log.d("zhangx5", " onViewInitFinished is " + arg0);
                    }

                    @Override
                    public void onCoreInitFinished() {
                    }
                };
                QbSdk.initX5Environment(getApplicationContext(), cb);

                //初始化微信支付
                initWxPay();

                //初始化友盟
                initUMeng();

                //初始化极光推送
                initJPush();

                //部分版本初始化北兹广告
                if (ConfigTag.mAppType == 2 || ConfigTag.mAppType == 5) {
                    initBeiZis();
                }
            } else {
                //非主进程不再继续初始化
                return;
            }
        }
        //初始化文件下载
        FileDownloader.setup(this);
        // Reached without consent in any process, or with consent in the main process. Types 10 to
        // 12 and 15 to 16 get their own placeholder image, and every other type gets the default
        // one.
        if (ConfigTag.mAppType == 10 || ConfigTag.mAppType == 11 || ConfigTag.mAppType == 12) {
            //初始化图片加载类
            initImageLoader2();
        } else if (ConfigTag.mAppType == 15 || ConfigTag.mAppType == 16) {
            //初始化图片加载类
            initImageLoader1();
        } else {
            //初始化图片加载类
            initImageLoader();
        }
    }

    private void initBeiZis() {
        // Every permission callback returns true, so the ad SDK is allowed location, Wi-Fi state,
        // phone state, OAID and GAID access.
        BeiZis.init(this, "YOUR_BEIZI_APP_ID", new BeiZiCustomController() {  //初始化
            @Override
            public boolean isCanUseLocation() {
                return true;
            }

            @Override
            public boolean isCanUseWifiState() {
                return true;
            }

            @Override
            public boolean isCanUsePhoneState() {
                return true;
            }

            @Override
            public boolean isCanUseOaid() {
                return true;
            }

            @Override
            public boolean isCanUseGaid() {
                return true;
            }
        });
    }

    private void initWxPay() {
        //微信支付
        api = WXAPIFactory.createWXAPI(this, null);
        // The API is created with a null app ID and then registered with the ID from ConfigTag;
        // the static api field stays null unless consent is given and this is the main process.
        api.registerApp(ConfigTag.getAppID());
    }

    /**
     * Types 1, 2, 3 and 5 each pass their own Umeng key, type 6 reuses the key of type 3, types 7
     * to 9 pass an empty key, and any other type skips initConfig while UMShareAPI.get still runs.
     */
    private void initUMeng() {
        //＃友盟
        //微信
        PlatformConfig.setWeixin(ConfigTag.getAppID(), ConfigTag.getAppSecret());
        //新浪微博(第三个参数为回调地址)
        PlatformConfig.setSinaWeibo(ConfigTag.getWeiboAppKey(), ConfigTag.getWeiboAppSECRET(), ConfigTag.WEIBO_CALLBACKURL);
        //QQ
        PlatformConfig.setQQZone(ConfigTag.getQQAppKey(), ConfigTag.getQQAppSECRET());
        //初始化友盟
        if (ConfigTag.mAppType == 1) {
            UmengUtil.initConfig(this, 1, "YOUR_UMENG_APPKEY_1");
        } else if (ConfigTag.mAppType == 2) {
            UmengUtil.initConfig(this, 1, "YOUR_UMENG_APPKEY_2");
        } else if (ConfigTag.mAppType == 3) {
            UmengUtil.initConfig(this, 1, "YOUR_UMENG_APPKEY_3");
        } else if (ConfigTag.mAppType == 5) {
            UmengUtil.initConfig(this, 1, "YOUR_UMENG_APPKEY_5");
        } else if (ConfigTag.mAppType == 6) {
            UmengUtil.initConfig(this, 1, "YOUR_UMENG_APPKEY_3");
        } else if (ConfigTag.mAppType == 7) {
            UmengUtil.initConfig(this, 1, "");
        } else if (ConfigTag.mAppType == 8) {
            UmengUtil.initConfig(this, 1, "");
        } else if (ConfigTag.mAppType == 9) {
            UmengUtil.initConfig(this, 1, "");
        }
        UMShareAPI.get(this);
    }

    private void initJPush() {
        JPushInterface.setDebugMode(false); //正式版的时候设置false，关闭调试
        JPushInterface.init(this);
        // Keeps at most 3 of this app's notifications shown at once, and the badge count is then
        // reset to 0.
        JPushInterface.setLatestNotificationNumber(context, 3);

        //重置通知角标
        JPushInterface.setBadgeNumber(context, 0);

        // Read right after init, so the registration ID can still be empty if JPush has not
        // finished registering the device.
        jp_channel_id = JPushInterface.getRegistrationID(this);
    }

    /**
     * The three image loader setups differ only in the drawable shown while loading, for an empty
     * URI and on failure; onCreate calls exactly one of them to configure the ImageLoader
     * singleton.
     */
    private void initImageLoader() {
        DisplayImageOptions displayImageOptions = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.hua_dong1)
                .showImageForEmptyUri(R.drawable.hua_dong1)
                .showImageOnFail(R.drawable.hua_dong1)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .build();

        // Loader threads run two steps below normal priority, the memory cache keeps one size per
        // image, disk cache file names are MD5 hashes, and the most recently queued request is
        // served first.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
                .defaultDisplayImageOptions(displayImageOptions)
                .threadPriority(Thread.NORM_PRIORITY - 2)//线程优先级
                .denyCacheImageMultipleSizesInMemory()
                .discCacheFileNameGenerator(new Md5FileNameGenerator())//缓存名文件
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .build();

        ImageLoader.getInstance().init(config);
    }

    private void initImageLoader1() {
        DisplayImageOptions displayImageOptions = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.banner_fky)
                .showImageForEmptyUri(R.drawable.banner_fky)
                .showImageOnFail(R.drawable.banner_fky)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .build();

        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
                .defaultDisplayImageOptions(displayImageOptions)
                .threadPriority(Thread.NORM_PRIORITY - 2)//线程优先级
                .denyCacheImageMultipleSizesInMemory()
                .discCacheFileNameGenerator(new Md5FileNameGenerator())//缓存名文件
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .build();

        ImageLoader.getInstance().init(config);
    }

    private void initImageLoader2() {
        DisplayImageOptions displayImageOptions = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.ezx_banner)
                .showImageForEmptyUri(R.drawable.ezx_banner)
                .showImageOnFail(R.drawable.ezx_banner)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .build();

        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
                .defaultDisplayImageOptions(displayImageOptions)
                .threadPriority(Thread.NORM_PRIORITY - 2)//线程优先级
                .denyCacheImageMultipleSizesInMemory()
                .discCacheFileNameGenerator(new Md5FileNameGenerator())//缓存名文件
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .build();

        ImageLoader.getInstance().init(config);
    }

    /**
     * 获取进程号对应的进程名
     */
    private String getProcessName(Context context, int pid) {
        // Scans the running processes for the given pid and returns its name, or null when the
        // list is null or has no entry with that pid.
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfoList = mActivityManager.getRunningAppProcesses();
        //遍历所有的进程，如果pid相等即为当前进程名称
        if (runningAppProcessInfoList != null) {
            for (ActivityManager.RunningAppProcessInfo appProcess : runningAppProcessInfoList) {
                if (appProcess.pid == pid) {
                    return appProcess.processName;
                }
            }
        }

        return null;
    }

    /**
     * 应用生命周期监听
     */
    private void initAppStatusListener() {
        // Each switch posts the foreground state over EventBus; coming back to the foreground also
        // asks WsManager to reconnect.
        ForegroundCallbacks.init(this).addListener(new ForegroundCallbacks.Listener() {
            public void onBecameForeground() {
                EventBus.getDefault().post(new InitSwitchEvent.setForegroundEvent(true));
                //app进入到foreground状态
                WsManager.getInstance().reconnect();
            }

            public void onBecameBackground() {
                EventBus.getDefault().post(new InitSwitchEvent.setForegroundEvent(false));
                //app进入到background状态
            }
        });
    }

    /**
     * Needed to implement AMap.OnMapLoadedListener; nothing is done when the map finishes loading.
     */
    @Override
    public void onMapLoaded() {

    }

}
