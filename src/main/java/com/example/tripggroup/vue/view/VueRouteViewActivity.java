/*
 * Hosts an X5 WebView page (com.tencent.smtt) and acts as its native bridge: onCreate reads launch
 * extras and stored login data, configures the web view, registers this activity as the JavaScript
 * object "tripgapp" and loads startUrl. Page scripts call the @JavascriptInterface methods to open
 * native screens, share, pay, capture or pick images, save images and download files. Native
 * results go back to the page by loading "javascript:" URLs that call page functions such as
 * getImgBase, getResult, getScannedStr or getUserInfo; these are fed from onActivityResult, the
 * EventBus subscribers and regHander. While a page loads, the WebChromeClient sorts its URL into
 * the isShouye and appHome flags. The title back button and the hardware back key read those flags
 * to choose between one step back, a jump to the first history entry, or finishing.
 */
package com.example.tripggroup.vue.view;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.amap.api.location.AMapLocation;
import com.torderix.enterprise.R;
import com.example.tripggroup.base.app.App;
import com.example.tripggroup.base.view.HMBaseActivity;
import com.example.tripggroup.common.http.HttpTools;
import com.example.tripggroup.common.http.JsonResponseListener;
import com.example.tripggroup.common.toast.ToaskUtils;
import com.example.tripggroup.common.tools.CarJumpLogic;
import com.example.tripggroup.common.tools.CommonTools;
import com.example.tripggroup.common.tools.GetDeviceIdUtil;
import com.example.tripggroup.common.tools.ImageBase64;
import com.example.tripggroup.common.tools.LocationUtil;
import com.example.tripggroup.common.tools.OpenMapUtils;
import com.example.tripggroup.common.tools.PickPhotoUtil;
import com.example.tripggroup.common.tools.SPUtils;
import com.example.tripggroup.common.tools.SaveDataUtils;
import com.example.tripggroup.common.tools.ShareUtils;
import com.example.tripggroup.common.tools.UmengUtil;
import com.example.tripggroup.common.tools.UpdateUtil;
import com.example.tripggroup.common.view.ImageEditActivity;
import com.example.tripggroup.common.view.WaitPayResultRel;
import com.example.tripggroup.config.URLConfig;
import com.example.tripggroup.download.UpdateBroadcastReceiver;
import com.example.tripggroup.login.model.GestureModel;
import com.example.tripggroup.login.model.LoginModel;
import com.example.tripggroup.login.utils.LoginUtils;
import com.example.tripggroup.login.view.GestureActivity;
import com.example.tripggroup.login.view.LoginActivity;
import com.example.tripggroup.mian.hm.EnterMainTabActivity;
import com.example.tripggroup.mian.hm.HMMainActivity;
import com.example.tripggroup.mian.view.OtherActivity;
import com.example.tripggroup.mian.view.PermissionConfirmDialog;
import com.example.tripggroup.share.view.ShareActivity;
import com.example.tripggroup.sign.view.SignatureActivity;
import com.example.tripggroup.speech.event.InitSwitchEvent;
import com.example.tripggroup.speech.view.UnitRobotActivity;
import com.example.tripggroup.vue.ConfigTag;
import com.example.tripggroup.vue.model.MessageEvent;
import com.example.tripggroup.vue.productPay.AliProduct;
import com.example.tripggroup.vue.productPay.WeiPayProduct;
import com.google.gson.Gson;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloadQueueSet;
import com.liulishuo.filedownloader.FileDownloader;
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebBackForwardList;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebHistoryItem;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.tsy.sdk.myokhttp.util.LogUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements DownloadCompleteCallBack so that the UpdateBroadcastReceiver created in
 * registBroadcast can hand a finished download id to canInstall, which starts the install and
 * keeps the id for a later retry.
 */
public class VueRouteViewActivity extends HMBaseActivity implements View.OnClickListener, UpdateBroadcastReceiver.DownloadCompleteCallBack{
    /**
     * The single page host; every native result reaches the page by loading a "javascript:" URL
     * into this view.
     */
    private WebView webView;

    private ProgressBar progress;
    private static final String TAG = "VueWebViewActivity";
    private RelativeLayout mRlShareLayout, mRlCloseLayout, mRlHorshLayout;
    private ImageView iv_close;
    LinearLayout Linear_Retry;
    private ImageView mIvBack;//返回
    private TextView mTvTitle;//标题
    private String mIconUrl;//url图标
    private String mEnterTitle;//toast提示标题
    private String startUrl = "";
    private String mTitleName;//分享的标题
    private String mContentName;//分享的内容
    /**
     * Sets only the initial visibility of the title_company bar; onProgressChanged later shows or
     * hides that bar again based on the loaded page URL.
     */
    private boolean mIsAdFlag;//是否显示网站标题
    private boolean mIsOpenShare;//是否打开分享
    private boolean mIsShowCloseBtn;//是否显示关闭按钮

    /**
     * When true, closeWin and exitUser clear the stored login after closing, instead of exitUser
     * running the full LoginUtils logout flow.
     */
    private boolean mIsOpenLogin;//是否关闭登录界面

    /**
     * Intent extras that default to 0.0; CarJump passes them unchanged to
     * CarJumpLogic.openCarPage.
     */
    private double mLatitude;
    private double mLongitude;

    /**
     * Data URI built once from the "imgPath" extra; it is pushed to the page function getResult
     * the first time a page reaches 100 percent, guarded by mIsLoadImageBase.
     */
    private String base64Str;
    /**
     * From the "validateRepeat" extra; sent to validateLogon on every progress callback that
     * passes the 80 percent and 1500 ms test, so a page may receive it more than once.
     */
    private String mValidateRepeaString;
    /**
     * Starts from the "userName" or "username" extra, but is replaced by the stored LoginModel
     * username when one exists; it also keys the wake-up switch and switch-list lookups in
     * onCreate.
     */
    private String mUserName;
    private LoginModel loginModel;
    private String mUsernameStr;
    private String mPasswordStr;
    /**
     * Request code matched in onRequestPermissionsResult, which then launches the camera through
     * the most recent pickPhotoUtil.
     */
    private static final int REQUEST_CAMERA_PERMISSION = 2048;
    /**
     * Set by getCurrentRoutePath; isShowGestureInfoStatus uses it as the name of the page function
     * to call, so while it is still empty the call becomes "javascript:('...')".
     */
    private String currentVuePath = "";
    private List<GestureModel> mGestureModelList;
    private String mAccountName;
    private Gson gson;
    private Context context = null;
    private boolean progressflag = true;
    /**
     * Activity creation time in milliseconds; onProgressChanged measures elapsed time from here,
     * not from the start of the current page.
     */
    private long startTime;

    private WaitPayResultRel waitPayResultRel = null;
    private RelativeLayout waitPayRelativeId = null;
    private AliProduct aliProduct = null;
    private WeiPayProduct weiPayProduct = null;
    /**
     * Last URL reported by onPageFinished.
     */
    private String currentUrl = "";
    private RelativeLayout rl_back_net;

    /**
     * Set by Retry; from then on, every finished page clears the web view history.
     */
    private boolean isOnline = false;
    /**
     * Recreated by each file-chooser callback; request 2048 in onRequestPermissionsResult reuses
     * the latest instance to open the camera.
     */
    PickPhotoUtil pickPhotoUtil = null;
    /**
     * empty_background covers the page while it loads. empty_background_net, together with
     * rl_back_net and Linear_Retry, makes up the offline view that onReceivedError shows.
     */
    private ImageView empty_background;
    private ImageView empty_background_net;
    /**
     * Request code used by openAlbum; its result is converted by handleImageOnKitKat.
     */
    public static final int CHOOSE_PHOTO_RESULT_CODE = 13;
    /**
     * Cleared after the first delivery of base64Str, so later pages and reloads do not send the
     * image again.
     */
    private boolean mIsLoadImageBase = true;

    /**
     * The stored "userinfo" JSON with id aliases and app fields added in onCreate; the cardType
     * route edits it, saves it and sends it to the page.
     */
    private JSONObject userInfo = null;
    private boolean gestureOpen = false;
    private String isMeituan = "";
    private String isYuyinForm = "";
    private String mUserinfo;
    /**
     * Camera output Uri set by takePhoto and read by the TAKE_PHOTO_RESULT_CODE branch of
     * onActivityResult.
     */
    private Uri imageUri;
    private String imageCredentials;
    private GestureModel gestureModel;
    private String imageMosaicPath;
    /**
     * True only while the pullEquipment route posts its sticky String, so this activity's own
     * onEvent(String) subscriber skips that payload.
     */
    private boolean postingDoodleBase = false;
    private Uri imageUri1;
    /**
     * Download id from the last canInstall call, reused when the install request returns to
     * onActivityResult.
     */
    private long DOWNLOAD_ID;
    /**
     * Replaced each time a permission or location prompt is needed; each prompt passes its own
     * type string ("car", "gps", "camera", "write" or "shop") along with the message.
     */
    private PermissionConfirmDialog permissionConfirmDialog;
    private boolean mGestureFlag;
    private SaveDataUtils saveDataUtils = new SaveDataUtils();

    /**
     * Set when the page URL matches one of the module entry paths; back then rewinds to the first
     * history entry instead of stepping back once.
     */
    private boolean isShouye = false;
    /**
     * Set on the start page, on shop goods pages and on the FU_LI_SHOP_NEW pages; back then
     * finishes the activity outright.
     */
    private boolean appHome = false;
    /**
     * Loaded in onCreate from SPUtils for mUserName.
     */
    private List<String> mSwitchList = new ArrayList<>();
    private String quanxianStr = "";


    /**
     * Target file paths for downloadImage, indexed by each download task's tag.
     */
    private List<String> storagePathList;
    /**
     * Number of downloads still outstanding. Both completed and error decrement it, and the
     * progress dialog hides when it reaches zero.
     */
    private int totalNumber=0;
    /**
     * Reset to false at each shouldOverrideUrlLoading call and set true by onPageStarted; at 100
     * percent the loading views hide only while it is true.
     */
    private boolean isChongdingxiang=false;
    @Override
    public void onClick(View v) {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Results pass through four stages that do not exclude one another: the scan and install
     * checks, a switch on requestCode, the requestCode 1 signature branch, and finally a
     * pay_result check. That last check runs for any request whose result Intent carries the
     * extra.
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful scan is expected to carry extras. JSONObject.quote escapes the text and
        // adds the surrounding quotes, so a scanned value with quotes or backslashes still reaches
        // getScannedStr as one JavaScript string argument.
        if (requestCode == CommonTools.QR_SCAN_REQUEST_CODE && resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            String code = bundle.getString("qr_scan_result");
            Log.e("tagErcode", "scanResult:" + code);
            webView.loadUrl("javascript:getScannedStr(" + JSONObject.quote(code) + ")");

        }
        if (requestCode == UpdateUtil.INSTALL_REQUESTCODE && resultCode == RESULT_OK) {
            UpdateUtil.installApp(this, DOWNLOAD_ID);
        }

        switch (requestCode) {
            case TAKE_PHOTO_RESULT_CODE: //调用相机后的回调
                // Decodes the file written to imageUri at roughly 480x800. A null bitmap, such as
                // one from an empty file left after the camera returned without a picture, shows a
                // toast instead of calling getImgBase.
                if (imageUri != null) {
                    Bitmap bitmap = decodeUri(this, imageUri, 480, 800);
                    if (bitmap != null) {
                        String imageStr = ImageBase64.convertIconToString(bitmap);
                        Log.e("imageStr", "imageStr:" + imageStr);
                        imageCredentials = "data:image/png;base64," + imageStr;
                        webView.loadUrl("javascript:getImgBase('" + imageCredentials + "')");
                    } else {
                        ToaskUtils.showToast("您还没有拍照片！");
                    }
                }
                break;
            case CHOOSE_PHOTO_RESULT_CODE: //调用相册后的回调

                // A null result Intent shows a toast asking the user to pick again; otherwise the
                // picked Uri is resolved and sent to the page.
                if (null != data) {
                    handleImageOnKitKat(data);
                }else {
                    ToaskUtils.showToast("请重新选择照片！");
                }
                break;
            // Request code 100 steps the web view back one page when that request returns,
            // whatever the result code.
            case 100:
                webView.goBack();
                break;
            // Both the file-picker and camera request codes from PickPhotoUtil resolve through
            // takePhotoResult, which answers with the file at PickPhotoUtil.photoPath.
            case PickPhotoUtil.REQUEST_FILE_PICKER:
                takePhotoResult(resultCode);
                break;
            case PickPhotoUtil.REQUEST_CODE_TAKE_PHOTO:
                takePhotoResult(resultCode);
                break;
            // Gallery picks and request code 0 go through filePhotoResult, which answers with the
            // Uri in the result Intent.
            case PickPhotoUtil.REQUEST_CODE_PICK_PHOTO:
                filePhotoResult(resultCode, data);
                break;
            case 0:
                filePhotoResult(resultCode, data);
                break;

            case 987:
                // Rechecks location after request 987 returns. With GPS off, a long toast shows.
                // With GPS on but no fine-location permission, the settings dialog shows. With
                // both, a location run starts whose callback only prints the fix.
                LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);//获取位置管理器
                if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    if (ContextCompat.checkSelfPermission(this,
                            Manifest.permission.ACCESS_FINE_LOCATION)
                            != PackageManager.PERMISSION_GRANTED) {
                        permissionConfirmDialog = new PermissionConfirmDialog(this, "为保障福利商城功能的正常使用，请在设置-应用-" + LoginUtils.getAppName(VueRouteViewActivity.this) + "-权限中开启定位/位置信息访问权限。",
                                VueRouteViewActivity.this, "car");
                        permissionConfirmDialog.show();
                        Log.e("tag4545", "没有权限");
                    } else {
                        LocationUtil.getInstance().startLocation("null", new LocationUtil.OnLocationBack() {
                            @Override
                            public void back(AMapLocation mlocation, String mLonPoint) {
                                System.out.print(mlocation);
                            }
                        });
                    }
                } else {
                    Toast.makeText(VueRouteViewActivity.this, "不打开定位服务，福利商城可能无法准确定位当前城市！", Toast.LENGTH_LONG).show();
                }
                break;
            case PickPhotoUtil.FILE_CHOOSER_RESULT_CODE_FOR_ANDROID_5:
                // A Uri returned with RESULT_OK wins. Otherwise the answer is the camera file at
                // PickPhotoUtil.photoPath, including when resultCode is not RESULT_OK. With no
                // pending callback the result is dropped, and the callback is nulled afterwards
                // because the web view takes one answer per chooser request.
                Uri selectedImage = null;
                if (data != null && resultCode == RESULT_OK) {
                    selectedImage = data.getData();
                }
                if (PickPhotoUtil.mFilePathCallback == null) return;
                if (selectedImage != null) {
                    PickPhotoUtil.mFilePathCallback.onReceiveValue(new Uri[]{selectedImage});
                } else {
                    File imageFile = new File(PickPhotoUtil.photoPath);
                    Uri fileUri = Uri.fromFile(imageFile);
                    PickPhotoUtil.mFilePathCallback.onReceiveValue(new Uri[]{fileUri});
                }
                PickPhotoUtil.mFilePathCallback = null;
                break;
        }
        // Request code 1 comes from the driving_license route. The "driving" extra is a bare
        // base64 string, so it is prefixed into a PNG data URI before going to getQmFn.
        if(requestCode==1){
            if (data != null) {
                //获取返回值数据
                String drivingStr = data.getExtras().getString("driving");
                webView.loadUrl("javascript:getQmFn('" + "data:image/png;base64," + drivingStr + "')");
            }
        }

            // Any result Intent with a "pay_result" extra reaches here, whatever the request code.
            // For "success" with result_data, the sign and data fields are parsed and payOnSuccess
            // runs when verify accepts them; a JSONException skips that step silently. The plain
            // success toast after the inner block shows for every "success". "fail" and "cancel"
            // show their own toasts, and other values show nothing.
            if (data != null) {
                if (data.getExtras() != null) {
                    String payResult = data.getExtras().getString("pay_result");
                    if (!TextUtils.isEmpty(payResult)) {
                        if (payResult.equalsIgnoreCase("success")) {
                            if (data.hasExtra("result_data")) {
                                String result = data.getExtras().getString("result_data");
                                try {
                                   JSONObject resultJson = new JSONObject(result);
                                    String sign = resultJson.getString("sign");
                                    String dataOrg = resultJson.getString("data");
                                    boolean ret = verify(dataOrg, sign, "00");
                                    if (ret) {
                                        ToaskUtils.showToast("支付成功！");
                                        payOnSuccess();
                                    } else {
                                        ToaskUtils.showToast("支付失败！");
                                    }
                                } catch (JSONException e) {
                                }

                            }

                            ToaskUtils.showToast("支付成功！");
                        } else if (payResult.equalsIgnoreCase("fail")) {
                            ToaskUtils.showToast("支付失败！");
                        } else if (payResult.equalsIgnoreCase("cancel")) {
                            ToaskUtils.showToast("用户取消了支付");
                        }
                    }
                }
            }
    }
    /**
     * Request code used by takePhoto and matched in onActivityResult.
     */
    private static final int TAKE_PHOTO_RESULT_CODE = 12;

    public static Bitmap decodeUri(Context context, Uri selectedImage, int width, int height)
    {
        // Decodes in two passes. resolveUri fills only the bounds, then the sample size grows by
        // one while either side divided by it still exceeds 1.4 times its target. For a 3000x4000
        // image with a 480x800 target, widths 3000, 1500, 1000 and 750 all exceed 672, so scale
        // stops at 5 (600x800 by integer division). BitmapFactory uses the power of two below a
        // non-power-of-two sample size, so the actual decode uses 4. Any Throwable,
        // OutOfMemoryError included, yields null.
        Bitmap bm = null;
        // Decode image size
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        resolveUri(context, selectedImage, options);
        int scale = 1;
        // 按宽高大于目标1.4倍的原则，逐步增大inSampleSize缩小图片
        for (int i = 0; i < Integer.MAX_VALUE; i++)
        {
            // When the bounds could not be read, the sizes are not positive, so no test passes and
            // scale stays 1.
            if ((options.outWidth / scale > width && options.outWidth / scale > width * 1.4)
                    || (options.outHeight / scale > height && options.outHeight / scale > height * 1.4))
                scale++;
            else
                break;
        }
        options.inSampleSize = scale;
        // The second pass decodes real pixels at ARGB_8888, four bytes per pixel, using the sample
        // size found above.
        options.inJustDecodeBounds = false;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;

        try
        {
            bm = resolveUriForBitmap(context, selectedImage, options);
        } catch (Throwable e)
        {
            e.printStackTrace();
        }

        return bm;
    }

    /**
     * 获取图片的属性
     * @param context
     * @param selectedImage
     * @param options
     */
    private static void resolveUri(Context context, Uri selectedImage, BitmapFactory.Options options) {
        // Reads only content: and file: Uris, both through the ContentResolver, which opens either
        // kind. With inJustDecodeBounds set, decodeStream fills outWidth and outHeight and returns
        // no bitmap. Other schemes, android.resource included, are only logged and leave options
        // unchanged. The stream is closed in finally whether or not decoding threw.
        if (selectedImage == null) return;
        String scheme = selectedImage.getScheme();
        if (ContentResolver.SCHEME_CONTENT.equals(scheme)
                || ContentResolver.SCHEME_FILE.equals(scheme)) {
            InputStream imageStream = null;
            try {
                imageStream = context.getContentResolver()
                        .openInputStream(selectedImage);
                BitmapFactory.decodeStream(imageStream, null, options);
            } catch (Exception e) {
                Log.w("resolveUri", "Unable to open content: " + selectedImage, e);
            } finally {
                if (imageStream != null) {
                    try {
                        imageStream.close();
                    } catch (IOException e) {
                        Log.w("resolveUri", "Unable to close content: " + selectedImage, e);
                    }
                }
            }
        } else if (ContentResolver.SCHEME_ANDROID_RESOURCE
                .equals(scheme)) {
            Log.w("resolveUri", "Unable to close content: " + selectedImage);
        } else {
            Log.w("resolveUri", "Unable to close content: " + selectedImage);
        }
    }

    /**
     * 返回图片
     * @param context
     * @param selectedImage
     * @param options
     * @return
     */
    private static Bitmap resolveUriForBitmap(Context context, Uri selectedImage,
                                              BitmapFactory.Options options) {
        // Same scheme rules and stream handling as resolveUri, but this returns the decoded
        // bitmap. It returns null for a null Uri, an unsupported scheme, or any exception while
        // opening or decoding.
        if (selectedImage == null) return null;
        Bitmap mBitmap=null;
        String scheme = selectedImage.getScheme();
        if (ContentResolver.SCHEME_CONTENT.equals(scheme)
                || ContentResolver.SCHEME_FILE.equals(scheme)) {
            InputStream imageStream = null;
            try {
                imageStream = context.getContentResolver()
                        .openInputStream(selectedImage);
                mBitmap = BitmapFactory.decodeStream(imageStream, null, options);
            } catch (Exception e) {
                Log.w("resolveUriForBitmap", "Unable to open content: " + selectedImage, e);
            } finally {
                if (imageStream != null) {
                    try {
                        imageStream.close();
                    } catch (IOException e) {
                        Log.w("resolveUriForBitmap", "Unable to close content: " + selectedImage, e);
                    }
                }
            }
        } else if (ContentResolver.SCHEME_ANDROID_RESOURCE
                .equals(scheme)) {
            Log.w("resolveUriForBitmap", "Unable to close content: " + selectedImage);
        } else {
            Log.w("resolveUriForBitmap", "Unable to close content: " + selectedImage);
        }
        return mBitmap;
    }


    /**
     * Created during field initialization, which runs on the main thread when the activity is
     * constructed, so its messages are handled there. thirdForwardLogin sends what 200 to it after
     * a successful lookup.
     */
    public Handler regHander = new RegHandler();

    class RegHandler extends Handler {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 200 opens the main screen for ConfigTag.mAppType (EnterMainTabActivity for 5
            // and 7, HMMainActivity otherwise) and closes this page; other message codes are
            // ignored.
            if (msg.what == 200) {
                if (ConfigTag.mAppType == 5 || ConfigTag.mAppType == 7) {
                    Intent intent = new Intent(VueRouteViewActivity.this, EnterMainTabActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(VueRouteViewActivity.this, HMMainActivity.class);
                    startActivity(intent);
                }
                finish();
            }
        }
    }

    /**
     * 6.0以上获取手机权限
     */
    private void getPermission() {
        // Runs from every onPageFinished, and only on API 23 and above. GPS off shows the "gps"
        // dialog. GPS on without fine-location permission shows the "car" dialog. With both, a
        // location run starts whose callback only prints the fix. Because it repeats on each page
        // load, a missing permission raises the dialog again for every finished page.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);//获取位置管理器
            if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                if (ContextCompat.checkSelfPermission(this,
                        Manifest.permission.ACCESS_FINE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED) {
                    permissionConfirmDialog = new PermissionConfirmDialog(this, "为保障福利商城功能的正常使用，请在设置-应用-" + LoginUtils.getAppName(VueRouteViewActivity.this) + "-权限中开启定位/位置信息访问权限。",
                            VueRouteViewActivity.this, "car");
                    permissionConfirmDialog.show();
                } else {
                    LocationUtil.getInstance().startLocation("null", new LocationUtil.OnLocationBack() {
                        @Override
                        public void back(AMapLocation mlocation, String mLonPoint) {
                            System.out.print(mlocation);
                        }
                    });
                }
            } else {
                Log.e("dingwei", "请开启定位！");
                permissionConfirmDialog = new PermissionConfirmDialog(this, "位置信息权限将被用于在" + LoginUtils.getAppName(this) + "App中使用美团、福利商城定位城市等需要使用定位的功能",
                        VueRouteViewActivity.this, "gps");
                permissionConfirmDialog.show();
            }
        }
    }

    /**
     * The steps here run in order. Views and launch extras are read first, then the stored user
     * info is enriched and web settings applied. The JavaScript interface is added before the
     * first loadUrl, and the page clients are attached right after it. Registering on the EventBus
     * also delivers any pending sticky MessageEvent to onMoonEvents at once; onDestroy
     * unregisters.
     */
    @SuppressLint("JavascriptInterface")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Baseline for the remaining-time estimate in onProgressChanged.
        startTime = new Date().getTime();
        setContentView(R.layout.vuerouter_activity_shop);
        //注册订阅者
        EventBus.getDefault().register(this);
        context = this;
        GetDeviceIdUtil.initDeviceInfo(this);
        // Stays true while this page is alive; onDestroy writes false.
        SPUtils.put(context, "currentwebview", true);
        webView = findViewById(R.id.webview);
        progress = findViewById(R.id.progress);

        mRlShareLayout = findViewById(R.id.rl_share);
        mRlCloseLayout = findViewById(R.id.rl_close);
        mRlHorshLayout = findViewById(R.id.rl_horse);
        iv_close = findViewById(R.id.iv_close);
        Linear_Retry = findViewById(R.id.Linear_Retry);
        mIvBack = findViewById(R.id.title_back_company);
        mTvTitle = findViewById(R.id.title_text_company);
        startUrl = getIntent().getStringExtra("startUrl");

        empty_background = findViewById(R.id.empty_background);
        empty_background_net = findViewById(R.id.empty_background_net);
        // The placeholder image and progress cover the page until a load reaches 100 percent with
        // isChongdingxiang set.
        empty_background.setVisibility(View.VISIBLE);
        showBaseProgress();
        rl_back_net = findViewById(R.id.rl_back_net);
        rl_back_net.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VueRouteViewActivity.this.finish();
            }
        });

        // Hides the offline views, shows the placeholder again and reloads. onReceivedError shows
        // the offline views again if the network is still down.
        Linear_Retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                empty_background.setVisibility(View.VISIBLE);
                rl_back_net.setVisibility(View.GONE);
                rl_back_net.setVisibility(View.GONE);
                empty_background_net.setVisibility(View.GONE);
                Linear_Retry.setVisibility(View.GONE);
                webView.reload();
            }
        });

        // Makes the same decision as onKeyDown. appHome finishes the page, isShouye rewinds to the
        // first history entry, any other page with history steps back once, and a page with no
        // history finishes.
        mIvBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (appHome) {
                    finish();
                } else {
                    if (webView.canGoBack()) {
                        if (isShouye) {
                            onWebViewGoBackHome();
                        } else {
                            webView.goBack();
                        }

                    } else {
                        finish();
                    }
                }
            }
        });
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mIconUrl = getIntent().getStringExtra("iconUrl");
        Log.e("tagVueBanner", "startUrl:" + startUrl);
        // Both the "enterTilte" and "enterTitle" extra spellings are accepted; the empty default
        // keeps the equals calls below and the analytics calls from getting null.
        mEnterTitle = getIntent().getStringExtra("enterTilte");
        if (mEnterTitle == null) {
            mEnterTitle = getIntent().getStringExtra("enterTitle");
        }

        if (mEnterTitle == null) {
            mEnterTitle = "";
        }
        mTitleName = getIntent().getStringExtra("page");
        mContentName = getIntent().getStringExtra("content");
        mIsAdFlag = getIntent().getBooleanExtra("isAdFlag", false);
        mIsOpenShare = getIntent().getBooleanExtra("isOpenShare", false);
        mIsShowCloseBtn = getIntent().getBooleanExtra("isShowCloseBtn", false);
        mGestureFlag = getIntent().getBooleanExtra("gestureFlag", false);
        mIsOpenLogin = getIntent().getBooleanExtra("isOpenLogin", false);

        isMeituan = getIntent().getStringExtra("isMeituan");
        isYuyinForm = getIntent().getStringExtra("isYuyinForm");

        // Empty defaults let later equals checks run without null checks. isMeituan equal to
        // "meituan" changes the payment, back-to-home and location behaviour.
        if (isMeituan == null) {
            isMeituan = "";
        }
        if (isYuyinForm == null) {
            isYuyinForm = "";
        }

        // Hides the back button only for app type 5 on the customer-service page, which is the
        // title the "online" route passes when it opens this activity again.
        if (ConfigTag.mAppType == 5 && mEnterTitle.equals("客服中心")) {
            mIvBack.setVisibility(View.GONE);
        } else {
            mIvBack.setVisibility(View.VISIBLE);
        }
        UmengUtil.onCreateEventStatistics(this, mEnterTitle);

        if (mIsAdFlag) {
            findViewById(R.id.title_company).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.title_company).setVisibility(View.GONE);
        }

        if (mIsOpenShare) {
            mRlShareLayout.setVisibility(View.VISIBLE);
        } else {
            mRlShareLayout.setVisibility(View.GONE);
        }

        if (mIsShowCloseBtn) {
            mRlCloseLayout.setVisibility(View.VISIBLE);
        } else {
            mRlCloseLayout.setVisibility(View.GONE);
        }
        mTvTitle.setText(mTitleName);
        String path = getIntent().getStringExtra("imgPath");
        // Converted once here; onProgressChanged delivers it later.
        if (path != null) {
            base64Str = "data:image/png;base64," + ImageBase64.imageChangeBase64(path);
        }
        mLatitude = getIntent().getDoubleExtra("latitude", 0.0);
        mLongitude = getIntent().getDoubleExtra("longitude", 0.0);
        mValidateRepeaString = getIntent().getStringExtra("validateRepeat");
        mUserName = getIntent().getStringExtra("userName");
        // Falls back to the lowercase extra name; both give way to the stored login below.
        if (mUserName == null) {
            mUserName = getIntent().getStringExtra("username");
        }

        // The stored login takes precedence over the username passed in the Intent.
        LoginModel loginModel = (LoginModel) SPUtils.getModel(this);
        this.loginModel = loginModel;

        if (loginModel != null) {
            mUserName = loginModel.getUsername();
        }
        mUsernameStr = (String) SPUtils.get(this, "userAccount", "");
        mPasswordStr = getIntent().getStringExtra("password");

        mAccountName = (String) SPUtils.get(this,"account","");
        // The gesture data stored for the account decides gestureOpen. isShowGestureInfoStatus
        // repeats this lookup later, so changes stored since onCreate are picked up.
        mGestureModelList = SPUtils.getGestureDataList(VueRouteViewActivity.this,mAccountName);//查询本地存储是否有手势数据
        gestureOpen = LoginUtils.isOpenGesture(mAccountName, mGestureModelList);

        //开启硬件加速
        try {

            // Build.VERSION.SDK is the API level as a string. A parse failure is swallowed and
            // leaves the window flags unchanged.
            int currentApiVersion = Integer.parseInt(Build.VERSION.SDK);
            if (currentApiVersion >= 11) {
                getWindow().setFlags(
                        WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                        WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            }
        } catch (Exception e2) {

        }

        // Turns on cache, DOM storage and database storage, with an 8 MB app cache under the
        // private "database" directory. File and content access stay enabled so local image and
        // file Uris can load.
        WebSettings settings = webView.getSettings();
        settings.setPluginState(WebSettings.PluginState.ON);

        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);// 自适应屏幕
        settings.setAppCacheEnabled(true);// 是否使用缓存
        settings.setDomStorageEnabled(true);// 开启DOM storage API 功能
        settings.setAppCacheMaxSize(8 * 1024 * 1024);// 缓存文件最大值
        settings.setDefaultTextEncodingName("UTF-8");// 设置编码格式
        settings.setDatabaseEnabled(true);
        String appCachePath = this
                .getApplicationContext()
                .getDir("database", Context.MODE_PRIVATE)
                .getPath();
        settings.setAppCachePath(appCachePath);
        settings.setAllowContentAccess(true); // 是否可访问Content Provider的资源，默认值 true
        settings.setAllowFileAccess(true);    // 是否可访问本地文件，默认值 true
        settings.setGeolocationEnabled(true);
        settings.setSupportMultipleWindows(false);

        //调试
        WebView.setWebContentsDebuggingEnabled(true);

        settings.setJavaScriptEnabled(true);
         mUserinfo = (String) SPUtils.get(context, "userinfo", "");
         mSwitchList = SPUtils.getSwitchListData(this,"",mUserName);

        // Builds the user object the page reads. The social-account keys are dropped. id, userId
        // and userid are all filled from "Id" when it is present and non-empty, otherwise from
        // "id", so {"id":"42"} sets all three to "42". The package name, permission type and the
        // wake-up and sync switches (default true) are added. Gateway and sp codes are added for
        // app type 9 when a LoginModel exists.
        if (!TextUtils.isEmpty(mUserinfo)) {
            try {
                userInfo = new JSONObject(mUserinfo);
                userInfo.remove("wechat");//微信
                userInfo.remove("weibo");//微博
                userInfo.remove("QQ");//QQ
                String id = userInfo.optString("Id");
                if ("".equals(id)) {
                    userInfo.put("id", userInfo.optString("id"));
                    userInfo.put("userId", userInfo.optString("id"));//用户id vue项目用
                    userInfo.put("userid", userInfo.optString("id"));
                    userInfo.put("customer_fullname", userInfo.optString("customer_fullName"));

                    userInfo.put("AppPackageName", LoginUtils.getPackageName(context));
                    userInfo.put("permissionType",LoginUtils.getPermissionTypeName(VueRouteViewActivity.this));
                    userInfo.put("wakeUpValue", (Boolean) SPUtils.get(VueRouteViewActivity.this,"wakeUpValue"+mUserName,true));
                    userInfo.put("synchroDataValue", (Boolean) SPUtils.get(VueRouteViewActivity.this,"synchroDataValue",true));

                    if(loginModel!=null && ConfigTag.mAppType == 9){
                        userInfo.put("gateway_classify",loginModel.getGateway_classify());
                        userInfo.put("sp_code",loginModel.getSp_code());
                        userInfo.put("tsp_code",loginModel.getTsp_code());
                    }

                } else {
                    userInfo.put("id", userInfo.optString("Id"));
                    userInfo.put("userId", userInfo.optString("Id"));//用户id vue项目用
                    userInfo.put("userid", userInfo.optString("Id"));
                    userInfo.put("customer_fullname", userInfo.optString("customer_fullName"));
                    userInfo.put("AppPackageName", LoginUtils.getPackageName(context));
                    userInfo.put("permissionType",LoginUtils.getPermissionTypeName(VueRouteViewActivity.this));
                    userInfo.put("wakeUpValue", (Boolean) SPUtils.get(VueRouteViewActivity.this,"wakeUpValue"+mUserName,true));
                    userInfo.put("synchroDataValue", (Boolean) SPUtils.get(VueRouteViewActivity.this,"synchroDataValue",true));
                    if(loginModel!=null && ConfigTag.mAppType == 9){
                        userInfo.put("gateway_classify",loginModel.getGateway_classify());
                        userInfo.put("sp_code",loginModel.getSp_code());
                        userInfo.put("tsp_code",loginModel.getTsp_code());
                    }
                }
                gestureOpen = LoginUtils.isOpenGesture(mAccountName, mGestureModelList);
                Log.e("tagIsShow", "vueroutview--is_open:" + gestureOpen);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        Log.e("tagUser", "userinfo:" + userInfo);
        // Exposes every public @JavascriptInterface method to page scripts as window.tripgapp. It
        // comes before loadUrl so that the first page already sees the object.
        webView.addJavascriptInterface(this, "tripgapp");
        webView.loadUrl(startUrl);

        empty_background.setVisibility(View.VISIBLE);
        showBaseProgress();
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returns true when the app has dealt with the URL and false to let the web view
                // load it. Non-http schemes go to external apps. The three map route schemes open
                // their map app, or a download page when it is absent. Any exception, such as no
                // app for a scheme, falls back to false.
                if (url == null) {
                    return false;
                }
                Log.e("tagshouldOverride", "url:" + url);
                try {
                    isChongdingxiang=false;
                    // Any URL that does not start with "http" counts as external; the route
                    // schemes are matched by substring before the generic ACTION_VIEW hand-off.
                    if (!url.startsWith("http") && !url.startsWith("https")) {
                        //也可以使用 ("weixin://") 来拉起微信，如果返回true则会拉起微信
                        if (url.contains("qqmap://map/routeplan")) {
                            // All three route schemes use openGaodeMapToGuide, which just views
                            // the URI with whichever app claims its scheme.
                            if (OpenMapUtils.isTencentAvilible(VueRouteViewActivity.this)) {
                                openGaodeMapToGuide(url);
                            } else {
                                openBrowserDownLoadUrl("https://map.qq.com/mobile/downloadinstall.html");
                            }
                            return true;
                        } else if (url.contains("amapuri://route/plan/")) {
                            if (OpenMapUtils.isGaodeAvilible(VueRouteViewActivity.this)) {
                                openGaodeMapToGuide(url);
                            } else {
                                openBrowserDownLoadUrl("http://www.autonavi.com/");
                            }
                            return true;
                        } else if (url.contains("bdapp://map/direction")) {
                            if (OpenMapUtils.isBaiduAvilible(VueRouteViewActivity.this)) {
                                openGaodeMapToGuide(url);
                            } else {
                                openBrowserDownLoadUrl("http://map.baidu.com/zt/client/index/");
                            }
                            return true;
                        }

                        // Other custom schemes go to the system. If no app claims them,
                        // startActivity throws and the catch returns false.
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                        return true;
                    }  else if (url.startsWith("http") || url.startsWith("https")) {
                        // A hit-test type other than UNKNOWN_TYPE means the load came from a tap
                        // on page content, so it is loaded directly. UNKNOWN_TYPE is treated as a
                        // redirect or script navigation and falls through.
                        if (view.getHitTestResult().getType() != WebView.HitTestResult.UNKNOWN_TYPE) {
                            Log.e("WebViewManger", "没有进行重定向操作");
                            view.loadUrl(url);
                            return true;
                        } else {
                            Log.e("WebViewManger", "进行了重定向操作");
                        }
                        // A redirect is loaded first. A payment-gateway URL is then loaded again
                        // with a Referer that names a merchant host: one of three hosts, chosen by
                        // substrings in the URL, with the shop host as the default.
                        if (url.startsWith("http://") || url.startsWith("https://")) {
                            view.loadUrl(url);
                            if (url.contains("https://wx.tenpay.com")) {
                                if (url.contains("guanaitong.com")) {
                                    //模拟 Referer header
                                if ("4.4.3".equals(Build.VERSION.RELEASE) || "4.4.4".equals(Build.VERSION.RELEASE) ){
                                    // On Android 4.4.3 and 4.4.4, the Referer comes from loading a
                                    // small HTML page whose base URL is the merchant host and
                                    // whose script navigates to the payment URL. Other releases
                                    // pass the header through loadUrl.
                                    String referer = "<script>window.location.href=\"" + url + "\";</script>";
                                    view.loadDataWithBaseURL("https://excashier.guanaitong.com", referer, "text/html", "utf-8", null);
                                }
                                else{
                                    Map<String,String> extraHeaders = new HashMap<String,String>();
                                    extraHeaders.put("Referer","https://excashier.guanaitong.com");
                                    view.loadUrl(url, extraHeaders);
                                }
                                } else if (url.contains("tq.jfshou.cn")) {
                                    //模拟 Referer header
                                    if ("4.4.3".equals(Build.VERSION.RELEASE) || "4.4.4".equals(Build.VERSION.RELEASE) ){
                                        String referer = "<script>window.location.href=\"" + url + "\";</script>";
                                        view.loadDataWithBaseURL("https://tq.jfshou.cn", referer, "text/html", "utf-8", null);
                                    }
                                    else{
                                        Map<String,String> extraHeaders = new HashMap<String,String>();
                                        extraHeaders.put("Referer","https://tq.jfshou.cn");
                                        view.loadUrl(url, extraHeaders);
                                    }
                                }else{
                                    //模拟 Referer header
                                    if ("4.4.3".equals(Build.VERSION.RELEASE) || "4.4.4".equals(Build.VERSION.RELEASE) ){
                                        String referer = "<script>window.location.href=\"" + url + "\";</script>";
                                        view.loadDataWithBaseURL("https://shop.travel-mall.example", referer, "text/html", "utf-8", null);
                                    }else{
                                        Map<String,String> extraHeaders = new HashMap<String,String>();
                                        extraHeaders.put("Referer","https://shop.travel-mall.example");
                                        view.loadUrl(url, extraHeaders);
                                    }
                                }

                                return true;
                            } else if (url.endsWith(".51xf.cn/")) {
                                // A URL ending in this host suffix starts a background APK
                                // download through UpdateUtil instead of loading a page.
                                Toast.makeText(context, "应用已在后台下载", Toast.LENGTH_SHORT).show();
                                UpdateUtil.downloadApk(VueRouteViewActivity.this, "http://installapp.51xf.cn/download/xiaobang-release-latest-GF.apk", "消邦", 2);
                                return true;
                            }
                        } else {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            startActivity(intent);
                            return true;
                        }
                    }
                    } catch (Exception e) {
                        //防止crash (如果手机上没有安装处理某个scheme开头的url的APP, 会导致crash)
                        return false;
                    }


                // Also reached by redirects that were neither payment nor download URLs, after
                // they were already passed to loadUrl above.
                return false;
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
                return super.shouldInterceptRequest(webView, webResourceRequest);
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                super.onReceivedSslError(webView, sslErrorHandler, sslError);
                // Every certificate error cancels the load, so a page with an invalid certificate
                // is not shown.
                sslErrorHandler.cancel();
            }

            @Override
            public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {

                super.onReceivedError(webView, webResourceRequest, webResourceError);
                // The offline views appear only when there is no network; other load errors leave
                // the page as it is.
                if(!CommonTools.getInternet(VueRouteViewActivity.this)){
                    empty_background.setVisibility(View.GONE);
                    rl_back_net.setVisibility(View.VISIBLE);
                    empty_background_net.setVisibility(View.VISIBLE);
                    Linear_Retry.setVisibility(View.VISIBLE);
                }
            }
            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
                empty_background.setVisibility(View.VISIBLE);
                showBaseProgress();
                // Marks that a real page load began, so the 100 percent callback may hide the
                // placeholder.
                isChongdingxiang=true;
            }
            @Override
            public void onPageFinished(WebView view, String url) {
                Log.e("tag12345678", "onPageFinished-----"+url);
                // Both location sources stop at each page finish; the getPermission call at the
                // end may start a new run.
                App.stopLocation();//stop
                LocationUtil.getInstance().stopLocation();
                // Lets network images load in case image blocking was on during the load.
                view.getSettings().setBlockNetworkImage(false);
                Log.e("tagonPageFinished", " webView.getUrl():"+ view.getUrl());
                currentUrl = url;
                super.onPageFinished(view, url);
                WebBackForwardList webBackForwardList = view.copyBackForwardList();
                int history = webBackForwardList.getSize();
                Log.e("tagRetry", "history:" + history);
                // After a Retry, history is wiped, so canGoBack becomes false and back finishes
                // the page.
                if (isOnline) {
                    view.clearHistory();
                }
                // A non-empty isYuyinForm is posted as toSendJsonH5. This activity's own
                // subscriber receives it and forwards it to getSpeakFn on every finished page.
                if(!isYuyinForm.equals("")){
                    EventBus.getDefault().post(new InitSwitchEvent.toSendJsonH5(isYuyinForm));
                }
                // Writes tripg_debug into page localStorage only when stored user info exists. App
                // type 9 always writes tongye_debugg; other app types write only when debugg is
                // "1".
                if (!TextUtils.isEmpty(mUserinfo)) {
                    if (ConfigTag.mAppType == 9) {
                        String js = "javascript:window.localStorage.setItem('tripg_debug','" + URLConfig.tongye_debugg + "');";
                        view.loadUrl(js);
                    }else if(URLConfig.debugg.equals("1")){
                        String js = "javascript:window.localStorage.setItem('tripg_debug','" + URLConfig.debugg + "');";
                        view.loadUrl(js);
                    }
                }
                getPermission();
            }
        });

        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // Page-started downloads are only logged; no file is fetched.
                Log.e("tagonDownloadStart", "url:" + url);
            }

        });

        webView.setWebChromeClient(new WebChromeClient() {
            // Estimates the remaining time as (ms since onCreate / progress) x (100 - progress) in
            // integer math. Progress 0 maps to Long.MAX_VALUE so there is no division by zero. At
            // 2000 ms and 80 percent that is 25 x 20 = 500, under 1500, so the URL checks run.
            // After 60 s, 90 percent gives 666 x 10 = 6660, so only 100 percent (estimate 0)
            // passes.
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                progress.setProgress(newProgress);
                if (newProgress > 0) {
                    if (progressflag) {
                        progressflag = false;
                    }
                }
                long endTime = new Date().getTime();
                long estimated = newProgress > 0 ? ((endTime - startTime) / newProgress) * (100 - newProgress) : Long.MAX_VALUE;
                if(estimated < 1500) {
                    Log.e("VueRouteViewActivity", "进度2" + newProgress);
                }
                if ((estimated < 1500) &&
                        newProgress >= 80) {
                    if(view != null) {
                        Log.e("Current_Site", view.getUrl());
                        // The start page and shop pages hide the title bar. The start page and
                        // shop goods pages set appHome, and any other shop page clears both flags.
                        // When appHome is set, isShouye keeps its earlier value.
                        if (view.getUrl().contains(startUrl) || view.getUrl().contains("shop.travel-mall.example")) {
                            findViewById(R.id.title_company).setVisibility(View.GONE);
                            if (view.getUrl().contains(startUrl) || view.getUrl().contains("https://shop.travel-mall.example/buyer_wap_dev/goods-module/goods?goods_id=") || view.getUrl().contains("https://shop.travel-mall.example/buyer_wap/goods-module/goods?goods_id=")) {
                                appHome = true;
                            } else {
                                isShouye = false;
                                appHome = false;
                            }
                        } else {
                            // Elsewhere, the title bar stays hidden on the shop buyer pages and on
                            // two partner access pages, and shows on all others.
                            if (view.getUrl().contains("shop.travel-mall.example/buyer_wap") || view.getUrl().contains("m-sqt.meituan.com/open/commonaccess/access") || view.getUrl().contains("test-m.black-unique.com/open/union")) {
                                findViewById(R.id.title_company).setVisibility(View.GONE);
                            } else {
                                findViewById(R.id.title_company).setVisibility(View.VISIBLE);
                            }
                            // The listed module entry paths set isShouye, the FU_LI_SHOP_NEW pages
                            // set appHome, and other pages clear both. Whichever flag a branch
                            // does not touch keeps its old value.
                            if (view.getUrl().contains("tripTrain/gtickets_choose") || view.getUrl().contains("tripHotel/hotelsearch") || view.getUrl().contains("tripTicket/index") || view.getUrl().contains("tripCar/car") || view.getUrl().contains("couponList?openChannel") || view.getUrl().contains("/canyin/index.html")) {
                                isShouye = true;
                            } else if (view.getUrl().contains(URLConfig.FU_LI_SHOP_NEW) || view.getUrl().contains(URLConfig.FU_LI_SHOP_NEW_TEST)){
                                appHome = true;
                            } else {
                                isShouye = false;
                                appHome = false;
                            }
                        }
                    }
                    JSONObject jsonObject = new JSONObject();
                    // validateLogon and getNativeUserCode receive the raw strings inside single
                    // quotes. They are resent on every callback that passes the test above.
                    if (mValidateRepeaString != null && !mValidateRepeaString.equals("")) {
                        webView.loadUrl("javascript:validateLogon('" + mValidateRepeaString + "')");
                    }
                    if (mUserName != null && !mUserName.equals("")) {
                        webView.loadUrl("javascript:getNativeUserCode('" + mUserName + "')");
                    }
                }
                // At 100 percent: gesture state is pushed when the gestureFlag extra was set, the
                // launch image is sent once, and the placeholder and bar hide only if
                // onPageStarted has run since the last override check.
                if (newProgress == 100) {
                    if (mGestureFlag) {
                        isShowGestureInfoStatus();
                    }
                    if (base64Str != null) {
                        if (mIsLoadImageBase) {
                            mIsLoadImageBase = false;
                            webView.loadUrl("javascript:getResult('" + base64Str + "')");
                            Log.e("tagBase64", "haha");
                        }
                    }
                    if(isChongdingxiang){
                        hideProgressDialog();
                        empty_background.setVisibility(View.GONE);
                        progress.setVisibility(View.GONE);
                    }

                }
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissionsCallback callback) {
                // Grants geolocation to every origin. The false argument means the grant is not
                // remembered beyond this request.
                callback.invoke(origin, true, false);
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }

            //file://系统图库
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
                String type;
                type = fileChooserParams.getAcceptTypes()[0];
                if (ContextCompat.checkSelfPermission(VueRouteViewActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(VueRouteViewActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    if (type.equals("video/*")){
                        pickPhotoUtil = new PickPhotoUtil(VueRouteViewActivity.this, VueRouteViewActivity.this);
                        // 4.4.2之上的版本回调这个方法
                        PickPhotoUtil.mFilePathCallback = filePathCallback;
                        Log.d("VueWebViewActivity", "onShowFileChooser: 被调用几次？");
                        pickPhotoUtil.onenFileChooseVideoForAndroid(filePathCallback);
                    }else {
                        pickPhotoUtil = new PickPhotoUtil(VueRouteViewActivity.this, VueRouteViewActivity.this);
                        // 4.4.2之上的版本回调这个方法
                        PickPhotoUtil.mFilePathCallback = filePathCallback;
                        Log.d("VueWebViewActivity", "onShowFileChooser: 被调用几次？");
                        pickPhotoUtil.onenFileChooseImpleForAndroid(filePathCallback);
                    }

                } else {
                    permissionConfirmDialog = new PermissionConfirmDialog(VueRouteViewActivity.this, "为保障应用内上传图片功能的正常使用，请在设置-应用-" + LoginUtils.getAppName(VueRouteViewActivity.this) + "-权限中开启相机及读写手机存储访问权限。",
                            VueRouteViewActivity.this, "shop");
                    permissionConfirmDialog.show();
                    filePathCallback.onReceiveValue(null);
                }


                return true;
            }

            // Permission helper for this client; it returns true only for PERMISSION_GRANTED.
            private boolean isHasPermissionsd(String permission) {
                if (ContextCompat.checkSelfPermission(VueRouteViewActivity.this,
                        permission)
                        == PackageManager.PERMISSION_GRANTED) {
                    return true;
                } else {
                    return false;
                }
            }

            @Override
            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                // Older single-Uri chooser path. The callback is kept in
                // PickPhotoUtil.mFilePathCallback4 and the camera opens directly; takePhotoResult
                // later answers the callback with the photo file.
                pickPhotoUtil = new PickPhotoUtil(VueRouteViewActivity.this, VueRouteViewActivity.this);
                // 4.4.1回调这个方法
                PickPhotoUtil.mFilePathCallback4 = valueCallback;
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("image/*");
                pickPhotoUtil.goToTakePhoto();
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
            }
        });

        // Payment helpers and the wait overlay used by payOnSuccess and the pay bridge methods.
        aliProduct = new AliProduct();
        weiPayProduct = new WeiPayProduct();
        waitPayResultRel = findViewById(R.id.waitPay);
        waitPayRelativeId = findViewById(R.id.waitPayRelativeId);
    }

    private void openGaodeMapToGuide(String url) {
        // Views the given route URI with whichever app handles its scheme and serves all three map
        // schemes. It throws if no app handles the scheme; shouldOverrideUrlLoading catches that.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }

    private void openBrowserDownLoadUrl(String url) {
        // Parses the URL as an intent URI, so an ordinary web link becomes an ACTION_VIEW intent.
        // Adding BROWSABLE and clearing component and selector limit it to apps that accept
        // browsable links, and it starts only if one resolves. A malformed URL is logged and
        // ignored.
        Log.e("tagDownLoadUrl", "url:" + url);
        try {
            Intent intent1 = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
            intent1.addCategory("android.intent.category.BROWSABLE");
            intent1.setComponent(null);
            intent1.setSelector(null);
            if (intent1.resolveActivity(context.getPackageManager()) != null) {
                startActivityIfNeeded(intent1, -1);
            }
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }

    private void onWebViewGoBackHome() {
        // Jumps straight to history index 0: at current index 3 this calls goBackOrForward(-3).
        // steps is only logged.
        WebBackForwardList webBackForwardList = webView.copyBackForwardList();
        int currentIndex = webBackForwardList.getCurrentIndex();
        int steps = currentIndex - webBackForwardList.getSize() - 1;
        Log.e("tagGoBackHome", currentIndex + "--" + webBackForwardList.getSize() + "--" + steps);
        webView.goBackOrForward(-currentIndex);
    }

    private void getWebTitle() {
        // Titles longer than 10 characters keep their first 11 plus "...", so a 12-character title
        // shows 11 characters and the ellipsis. The pay-deduction settings page gets a fixed title
        // instead.
        WebBackForwardList webBackForwardList = webView.copyBackForwardList();
        WebHistoryItem webHistoryItem = webBackForwardList.getCurrentItem();
        if (webHistoryItem != null) {
            String title = webHistoryItem.getTitle();
            if (title.length() > 10) {
                title = title.substring(0, 11) + "...";
            }
            String currentUrl = webHistoryItem.getUrl();
            if (currentUrl.contains("/resource/pay-deduction-part/index.html")) {
                mTvTitle.setText("极速支付设置");
            } else {
                mTvTitle.setText(title);
            }
        }
    }

    private void payOnSuccess() {//支付成功回调
        // Outside the meituan flow, the web view first steps back off the payment page, then the
        // wait overlay shows with its animation. The overlay's finish callback hides it and
        // reloads only in the meituan flow. Its back button reloads and cancels the timer when one
        // is running.
        if (!isMeituan.equals("meituan")) {
            webView.goBack();
        }
        waitPayRelativeId.setVisibility(View.VISIBLE);
        waitPayResultRel.setVisibility(View.VISIBLE);
        waitPayResultRel.WaitBackListener(new WaitPayResultRel.setWaitBackListener() {
            @Override
            public void setWatBack() {
                waitPayRelativeId.setVisibility(View.GONE);
                waitPayResultRel.setVisibility(View.GONE);
                if (isMeituan.equals("meituan")) {
                    webView.reload();
                }
            }
        });
        waitPayResultRel.initAnimation();
        waitPayResultRel.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (waitPayResultRel.time != null) {
                    webView.reload();
                    waitPayResultRel.time.cancel();
                }
                waitPayRelativeId.setVisibility(View.GONE);
                waitPayResultRel.setVisibility(View.GONE);
            }
        });
    }

    private void takePhoto() {
        // Does anything only on API 23 and above. Without camera permission a settings dialog
        // shows. Otherwise output_image.jpg in the external cache is recreated empty and passed as
        // EXTRA_OUTPUT. From API 24 the Uri comes from the "<package>.fileProvider" FileProvider,
        // because file Uris cannot be shared with other apps there. If that call throws, imageUri
        // keeps its previous value.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                permissionConfirmDialog = new PermissionConfirmDialog(this, "为保障拍照和扫描功能的正常使用，请在设置-应用-" + LoginUtils.getAppName(VueRouteViewActivity.this) + "-权限中开启相机访问权限。",
                        VueRouteViewActivity.this, "camera");
                permissionConfirmDialog.show();
            } else {
                File outputImage = new File(getExternalCacheDir(), "output_image.jpg");
                try {
                    if (outputImage.exists()) {
                        outputImage.delete();
                    }
                    outputImage.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    try {
                        imageUri = FileProvider.getUriForFile(this, context.getPackageName() + ".fileProvider", outputImage);
                    } catch (Exception ex) {
                    }
                } else {
                    imageUri = Uri.fromFile(outputImage);
                }
                if (imageUri != null) {
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                    startActivityForResult(intent, TAKE_PHOTO_RESULT_CODE);
                } else {
                    Log.e("tagtakePhoto", "imageUri:" + imageUri);
                }
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Click listeners are set again on every focus change, and each call replaces the previous
        // listener. The share dialog is posted to the layout's queue so it opens after the click
        // returns; the third button reloads startUrl.
        mRlShareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                mRlShareLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        ShareUtils.showDialog(VueRouteViewActivity.this, VueRouteViewActivity.this, startUrl, mTitleName, mContentName, mIconUrl);
                    }
                });
            }
        });
        mRlCloseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mRlHorshLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webView.loadUrl(startUrl);
            }
        });
    }

    private void openAlbum() {
        // Image picker; its result (request 13) is converted by handleImageOnKitKat and sent to
        // getImgBase.
        Intent intent = new Intent("android.intent.action.GET_CONTENT");
        intent.setType("image/*");
        startActivityForResult(intent, CHOOSE_PHOTO_RESULT_CODE);
    }

    /**
     * Bridge methods run on the web view's JavaScript thread, not on the main thread. This one
     * starts location in App and opens the car page with the launch coordinates.
     */
    @android.webkit.JavascriptInterface
    public void CarJump() {
        App.startLocation(this);
        CarJumpLogic.openCarPage(this, getApplicationContext(), -1, mLatitude, mLongitude);
    }

    @android.webkit.JavascriptInterface
    public void sendParam(String paramObj) {//关闭当前页面，并把参数发送给UserInfo
        // Reuses the launching Intent as the result, stores paramObj under "sendParam" with result
        // code 102, then closes.
        Intent intent = getIntent();
        Bundle bundle = new Bundle();
        bundle.putString("sendParam", paramObj);
        intent.putExtras(bundle);
        setResult(102, intent);
        this.finish();
    }

    @android.webkit.JavascriptInterface
    public void sendParamHoldWindow(String paramObj) {//下载分享图片，并把参数发给UserInfo
        // Gives the same result as sendParam, but keeps the page open and downloads the
        // comma-separated images in picImg to DCIM.
        Intent intent = getIntent();
        Bundle bundle = new Bundle();
        bundle.putString("sendParam", paramObj);
        intent.putExtras(bundle);
        setResult(102, intent);
        downloadImage(paramObj);
        Log.e("paramObj", "paramObj = "+ paramObj);
    }


    @android.webkit.JavascriptInterface
    public void shareWebpageForCarTrip(String paramObj) {//火车票分享分装H5
        // The share target comes from "platform", and the matching client must be installed.
        // ConfigTag.mAppType 1, 2 or 3 picks the thumbnail drawable; other app types share
        // nothing. A missing key makes getString throw, which the catch turns into no share.
        try {
            JSONObject jsonObject = new JSONObject(paramObj);
            LogUtils.d("------------>" + jsonObject.toString());
            String type = jsonObject.getString("platform");
            switch (type) {
                case "WechatSession":
                    if (LoginUtils.isWeixinAvilible(VueRouteViewActivity.this)) {
                        if (ConfigTag.mAppType == 1) {
                            ShareUtils.shareWeb(VueRouteViewActivity.this, jsonObject.getString("webpageUrl"), jsonObject.getString("title"),
                                    jsonObject.getString("des"), jsonObject.getString("imgurl"),
                                    R.drawable.ic_lanuch_gw, SHARE_MEDIA.WEIXIN, 1);
                        } else if (ConfigTag.mAppType == 2) {
                            ShareUtils.shareWeb(VueRouteViewActivity.this, jsonObject.getString("webpageUrl"), jsonObject.getString("title"),
                                    jsonObject.getString("des"), jsonObject.getString("imgurl"),
                                    R.drawable.share_tg,SHARE_MEDIA.WEIXIN, 1);
                        } else if (ConfigTag.mAppType == 3) {
                            ShareUtils.shareWeb(VueRouteViewActivity.this, jsonObject.getString("webpageUrl"), jsonObject.getString("title"),
                                    jsonObject.getString("des"), jsonObject.getString("imgurl"),
                                    R.drawable.ic_e_launcher, SHARE_MEDIA.WEIXIN, 1);
                        }
                    } else {
                        ToaskUtils.showToast("您还没有安装微信，请先安装微信客户端");
                    }
                    break;
                case "WechatTimeLine":
                    if (LoginUtils.isWeixinAvilible(VueRouteViewActivity.this)) {
                        if (ConfigTag.mAppType == 1) {
                            ShareUtils.shareWeb(VueRouteViewActivity.this, jsonObject.getString("webpageUrl"), jsonObject.getString("title"),
                                    jsonObject.getString("des"), jsonObject.getString("imgurl"),
                                    R.drawable.ic_lanuch_gw, SHARE_MEDIA.WEIXIN_CIRCLE, 1);
                        } else if (ConfigTag.mAppType == 2) {
                            ShareUtils.shareWeb(VueRouteViewActivity.this, jsonObject.getString("webpageUrl"), jsonObject.getString("title"),
                                    jsonObject.getString("des"), jsonObject.getString("imgurl"),
                                    R.drawable.share_tg,SHARE_MEDIA.WEIXIN_CIRCLE, 1);
                        } else if (ConfigTag.mAppType == 3) {
                            ShareUtils.shareWeb(VueRouteViewActivity.this, jsonObject.getString("webpageUrl"), jsonObject.getString("title"),
                                    jsonObject.getString("des"), jsonObject.getString("imgurl"),
                                    R.drawable.ic_e_launcher, SHARE_MEDIA.WEIXIN_CIRCLE, 1);
                        }
                    } else {
                        ToaskUtils.showToast("您还没有安装微信，请先安装微信客户端");
                    }
                    break;
                case "Sina":
                    if (LoginUtils.isWeiboInstalled(VueRouteViewActivity.this)) {
                        if (ConfigTag.mAppType == 1) {
                            ShareUtils.shareWeb(VueRouteViewActivity.this, jsonObject.getString("webpageUrl"), jsonObject.getString("title"),
                                    jsonObject.getString("des"), jsonObject.getString("imgurl"),
                                    R.drawable.ic_lanuch_gw, SHARE_MEDIA.SINA, 1);
                        } else if (ConfigTag.mAppType == 2) {
                            ShareUtils.shareWeb(VueRouteViewActivity.this, jsonObject.getString("webpageUrl"), jsonObject.getString("title"),
                                    jsonObject.getString("des"), jsonObject.getString("imgurl"),
                                    R.drawable.share_tg,SHARE_MEDIA.SINA, 1);
                        } else if (ConfigTag.mAppType == 3) {
                            ShareUtils.shareWeb(VueRouteViewActivity.this, jsonObject.getString("webpageUrl"), jsonObject.getString("title"),
                                    jsonObject.getString("des"), jsonObject.getString("imgurl"),
                                    R.drawable.ic_e_launcher, SHARE_MEDIA.SINA, 1);
                        }
                    } else {
                        ToaskUtils.showToast("您还没有安装微博，请先安装微博客户端");
                    }

                    break;
                case "QQ":
                    if (LoginUtils.isQQClientAvailable(VueRouteViewActivity.this)) {
                        if (ConfigTag.mAppType == 1) {
                            ShareUtils.shareWeb(VueRouteViewActivity.this, jsonObject.getString("webpageUrl"), jsonObject.getString("title"),
                                    jsonObject.getString("des"), jsonObject.getString("imgurl"),
                                    R.drawable.ic_lanuch_gw, SHARE_MEDIA.QQ, 1);
                        } else if (ConfigTag.mAppType == 2) {
                            ShareUtils.shareWeb(VueRouteViewActivity.this, jsonObject.getString("webpageUrl"), jsonObject.getString("title"),
                                    jsonObject.getString("des"), jsonObject.getString("imgurl"),
                                    R.drawable.share_tg,SHARE_MEDIA.QQ, 1);
                        } else if (ConfigTag.mAppType == 3) {
                            ShareUtils.shareWeb(VueRouteViewActivity.this, jsonObject.getString("webpageUrl"), jsonObject.getString("title"),
                                    jsonObject.getString("des"), jsonObject.getString("imgurl"),
                                    R.drawable.ic_e_launcher, SHARE_MEDIA.QQ, 1);
                        }
                    } else {
                        ToaskUtils.showToast("您还没有安装QQ，请先安装QQ客户端");
                    }
                    break;
                default:
                    break;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    @android.webkit.JavascriptInterface
    public void shareWebpageForCommodity(String paramObj) {//商品分享H5跳转分享
        // Same flow as shareWebpageForCarTrip, except that the target is read from "type" instead
        // of "platform".
        try {
            JSONObject jsonObject = new JSONObject(paramObj);
            LogUtils.d("------------>" + jsonObject.toString());
            String type = jsonObject.getString("type");
            switch (type) {
                case "WechatSession":
                    if (LoginUtils.isWeixinAvilible(VueRouteViewActivity.this)) {
                        if (ConfigTag.mAppType == 1) {
                            ShareUtils.shareWeb(VueRouteViewActivity.this, jsonObject.getString("webpageUrl"), jsonObject.getString("title"),
                                    jsonObject.getString("des"), jsonObject.getString("imgurl"),
                                    R.drawable.ic_lanuch_gw, SHARE_MEDIA.WEIXIN, 1);
                        } else if (ConfigTag.mAppType == 2) {
                            ShareUtils.shareWeb(VueRouteViewActivity.this, jsonObject.getString("webpageUrl"), jsonObject.getString("title"),
                                    jsonObject.getString("des"), jsonObject.getString("imgurl"),
                                    R.drawable.share_tg,SHARE_MEDIA.WEIXIN, 1);
                        } else if (ConfigTag.mAppType == 3) {
                            ShareUtils.shareWeb(VueRouteViewActivity.this, jsonObject.getString("webpageUrl"), jsonObject.getString("title"),
                                    jsonObject.getString("des"), jsonObject.getString("imgurl"),
                                    R.drawable.ic_e_launcher, SHARE_MEDIA.WEIXIN, 1);
                        }
                    } else {
                        ToaskUtils.showToast("您还没有安装微信，请先安装微信客户端");
                    }
                    break;
                case "WechatTimeLine":
                    if (LoginUtils.isWeixinAvilible(VueRouteViewActivity.this)) {
                        if (ConfigTag.mAppType == 1) {
                            ShareUtils.shareWeb(VueRouteViewActivity.this, jsonObject.getString("webpageUrl"), jsonObject.getString("title"),
                                    jsonObject.getString("des"), jsonObject.getString("imgurl"),
                                    R.drawable.ic_lanuch_gw, SHARE_MEDIA.WEIXIN_CIRCLE, 1);
                        } else if (ConfigTag.mAppType == 2) {
                            ShareUtils.shareWeb(VueRouteViewActivity.this, jsonObject.getString("webpageUrl"), jsonObject.getString("title"),
                                    jsonObject.getString("des"), jsonObject.getString("imgurl"),
                                    R.drawable.share_tg,SHARE_MEDIA.WEIXIN_CIRCLE, 1);
                        } else if (ConfigTag.mAppType == 3) {
                            ShareUtils.shareWeb(VueRouteViewActivity.this, jsonObject.getString("webpageUrl"), jsonObject.getString("title"),
                                    jsonObject.getString("des"), jsonObject.getString("imgurl"),
                                    R.drawable.ic_e_launcher, SHARE_MEDIA.WEIXIN_CIRCLE, 1);
                        }
                    } else {
                        ToaskUtils.showToast("您还没有安装微信，请先安装微信客户端");
                    }
                    break;
                case "Sina":
                    if (LoginUtils.isWeiboInstalled(VueRouteViewActivity.this)) {
                        if (ConfigTag.mAppType == 1) {
                            ShareUtils.shareWeb(VueRouteViewActivity.this, jsonObject.getString("webpageUrl"), jsonObject.getString("title"),
                                    jsonObject.getString("des"), jsonObject.getString("imgurl"),
                                    R.drawable.ic_lanuch_gw, SHARE_MEDIA.SINA, 1);
                        } else if (ConfigTag.mAppType == 2) {
                            ShareUtils.shareWeb(VueRouteViewActivity.this, jsonObject.getString("webpageUrl"), jsonObject.getString("title"),
                                    jsonObject.getString("des"), jsonObject.getString("imgurl"),
                                    R.drawable.share_tg,SHARE_MEDIA.SINA, 1);
                        } else if (ConfigTag.mAppType == 3) {
                            ShareUtils.shareWeb(VueRouteViewActivity.this, jsonObject.getString("webpageUrl"), jsonObject.getString("title"),
                                    jsonObject.getString("des"), jsonObject.getString("imgurl"),
                                    R.drawable.ic_e_launcher, SHARE_MEDIA.SINA, 1);
                        }
                    } else {
                        ToaskUtils.showToast("您还没有安装微博，请先安装微博客户端");
                    }

                    break;
                case "QQ":
                    if (LoginUtils.isQQClientAvailable(VueRouteViewActivity.this)) {
                        if (ConfigTag.mAppType == 1) {
                            ShareUtils.shareWeb(VueRouteViewActivity.this, jsonObject.getString("webpageUrl"), jsonObject.getString("title"),
                                    jsonObject.getString("des"), jsonObject.getString("imgurl"),
                                    R.drawable.ic_lanuch_gw, SHARE_MEDIA.QQ, 1);
                        } else if (ConfigTag.mAppType == 2) {
                            ShareUtils.shareWeb(VueRouteViewActivity.this, jsonObject.getString("webpageUrl"), jsonObject.getString("title"),
                                    jsonObject.getString("des"), jsonObject.getString("imgurl"),
                                    R.drawable.share_tg,SHARE_MEDIA.QQ, 1);
                        } else if (ConfigTag.mAppType == 3) {
                            ShareUtils.shareWeb(VueRouteViewActivity.this, jsonObject.getString("webpageUrl"), jsonObject.getString("title"),
                                    jsonObject.getString("des"), jsonObject.getString("imgurl"),
                                    R.drawable.ic_e_launcher, SHARE_MEDIA.QQ, 1);
                        }
                    } else {
                        ToaskUtils.showToast("您还没有安装QQ，请先安装QQ客户端");
                    }
                    break;
                default:
                    break;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    @android.webkit.JavascriptInterface
    public void IntelligentVoiceSet(String paramObj) {//智能语音设置
        // Type "wakeup" posts a wake-up switch event; any other type, a missing one included,
        // posts the sync switch event. A missing switchValue reads as false.
        Log.e("IntelligentVoice",paramObj);
        if(paramObj!= null && !paramObj.equals("")){
            try {
                JSONObject jsonObject = new JSONObject(paramObj);
                String type = jsonObject.optString("type");
                boolean switchValue = jsonObject.optBoolean("switchValue");
                if(type.equals("wakeup")){
                    EventBus.getDefault().post(new InitSwitchEvent.setWakeUpEvent(switchValue));
                }else{
                    EventBus.getDefault().post(new InitSwitchEvent.setSynchroDataEvent(switchValue));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @android.webkit.JavascriptInterface
    public void activity(String paramObj) {//跳转页面
        // Routes on routerName. Unknown names do nothing, and a missing routerName is caught as a
        // JSONException.
        try {
            JSONObject jsonObject = new JSONObject(paramObj);
            String routerName = jsonObject.getString("routerName");
            if (routerName.equals("gesture")) {//手势设置页面
                Intent intent = new Intent(this, GestureActivity.class);
                startActivity(intent);
            } else if (routerName.equals("threeSides")) {//跳转第三方服务
                Intent intent = new Intent(this, OtherActivity.class);
                startActivity(intent);
            } else if (routerName.equals("EmployeeInvitation")) {//跳转分享页面
                // EmployeeInvitation first copies the user fields from the payload into the "keys"
                // preferences, then opens ShareActivity.
                saveLogoUrlUserMsg(jsonObject);
                Intent intent = new Intent(this, ShareActivity.class);
                intent.putExtra("domain_name", "VueRouteView");
                startActivity(intent);
            } else if (routerName.equals("online")) {//跳转客服中心
                // Opens a second instance of this activity on the customer-service URL. Its title
                // makes onCreate hide the back button for app type 5.
                Intent intent = new Intent(this, VueRouteViewActivity.class);
                URLConfig urlConfig = new URLConfig() ;
                intent.putExtra("startUrl", urlConfig.CallCenter);
                intent.putExtra("enterTitle", "客服中心");
                startActivity(intent);
            } else if (routerName.equals("shouxie")) {//手写签名
                // Needs permission to write storage; with it, SignatureActivity receives the
                // payload's data and id.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    permissionConfirmDialog = new PermissionConfirmDialog(this, "为保障图库选择照片上传、手写签名、保存照片等功能的正常使用，请在设置-应用-" + LoginUtils.getAppName(VueRouteViewActivity.this) + "-权限中开启读写手机存储访问权限。",
                            VueRouteViewActivity.this, "write");
                    permissionConfirmDialog.show();

                } else {
                    Intent intent = new Intent(VueRouteViewActivity.this, SignatureActivity.class);
                    String data = jsonObject.getString("data");
                    String userid = jsonObject.getString("id");
                    intent.putExtra("data", data);
                    intent.putExtra("userid", userid);
                    startActivity(intent);
                }

            } else if (routerName.equals("home")) {
                // The meituan flow only closes this page. Otherwise the main screen for the app
                // type opens and this page closes.
                if (isMeituan.equals("meituan")) {
                    this.finish();
                } else {
                    if (ConfigTag.mAppType == 5 || ConfigTag.mAppType == 7) {
                        Intent intent = new Intent(this, EnterMainTabActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent2 = new Intent(this, HMMainActivity.class);
                        startActivity(intent2);
                    }
                    this.finish();
                }
            } else if (routerName.equals("forwardLogin")) {//跳转登录
                 Intent intent = new Intent(VueRouteViewActivity.this, LoginActivity.class);
                 startActivity(intent);
            } else if (routerName.equals("driving_license")) {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    permissionConfirmDialog = new PermissionConfirmDialog(this, "为保障图库选择照片上传、手写签名、保存照片等功能的正常使用，请在设置-应用-" + LoginUtils.getAppName(VueRouteViewActivity.this) + "-权限中开启读写手机存储访问权限。",
                            VueRouteViewActivity.this, "write");
                    permissionConfirmDialog.show();
                }else {
                    // Started for a result with request code 1; onActivityResult sends the
                    // returned image to getQmFn.
                    Intent intent = new Intent(VueRouteViewActivity.this, SignatureActivity.class);
                    intent.putExtra("driving_license", true);
                    startActivityForResult(intent, 1);
                }
            } else if (routerName.equals("unionpay_android")) {//银联支付
                try {
                    // The "obj" object must exist, or the inner catch ends the route. The trade
                    // number comes from "code", and an empty one skips the call. The result
                    // returns through the pay_result handling in onActivityResult.
                    JSONObject dataObj = jsonObject.getJSONObject("obj");
                    String tn = jsonObject.optString("code");
                    String mode = "00";
                    if (!tn.equals("")) {
                        UPPayAssistEx.startPayByJAR(this, PayActivity.class, null, null, tn, mode);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @android.webkit.JavascriptInterface
    public void exitUser(String jsonStr) {//退出登录跳转，退出用户
        // With the isOpenLogin extra, the page closes and then the stored login is cleared.
        // Otherwise LoginUtils runs its logout flow.
        if (mIsOpenLogin) {
            finish();
            LoginUtils.cleanLoginInfo(this);
        } else {
            LoginUtils.quitLoginOperate(this, false, "");
        }
    }


    @android.webkit.JavascriptInterface
    public void getCurrentRoutePath(String result) {
        try {
            // Keeps the page's current routerPath, which isShowGestureInfoStatus later uses as a
            // function name. Malformed JSON leaves the old value.
            JSONObject jsonObject = new JSONObject(result);
            currentVuePath = jsonObject.getString("routerPath");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @android.webkit.JavascriptInterface
    public void weiPayLogic(String paramObj) {//微信支付
        try {
            // Checks the shared App.api client before parsing. The payload, web view and
            // waitPayResultRel go to requestHotelWeChatData, and any exception is logged.
            if (!App.api.isWXAppInstalled()) {
                Toast.makeText(context, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
            } else {
                JSONObject dataObj = new JSONObject(paramObj);
                weiPayProduct.requestHotelWeChatData(context, webView, dataObj, waitPayResultRel);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("tagPay", e.getMessage());
        }
    }

    @android.webkit.JavascriptInterface
    public void weixinPay(String paramObj) {
        try {
            // Same install check, but calls requestWeChatData without the web view or the wait
            // overlay.
            if (!App.api.isWXAppInstalled()) {
                Toast.makeText(context, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
            } else {
                JSONObject dataObj = new JSONObject(paramObj);
                weiPayProduct.requestWeChatData(dataObj, context);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("tagPay", e.getMessage());
        }
    }

    @android.webkit.JavascriptInterface
    public void appAlipayNew(String paramObj) {

        try {
            // The order string comes from "sign". The meituan flow passes channel "MT"; all other
            // flows pass an empty channel.
            JSONObject dataObj = new JSONObject(paramObj);
            String orderStr = dataObj.optString("sign");
            if (isMeituan.equals("meituan")) {
                aliProduct.hotelalipayMethod(context, "MT", webView, orderStr, waitPayResultRel, waitPayRelativeId);
            } else {
                aliProduct.hotelalipayMethod(context, "", webView, orderStr, waitPayResultRel, waitPayRelativeId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @android.webkit.JavascriptInterface
    public void goAmap() {
    }


    private void downloadImage(String obj) {
        // Shows progress, then downloads every comma-separated URL in picImg in parallel, with one
        // automatic retry each. Files go to DCIM/<millis>_<index>.jpg, and each task's tag is its
        // index into storagePathList. An empty picImg still splits into one entry, so one task is
        // created for the empty string.
        showBaseProgress();
        try {
            JSONObject jsonObject = new JSONObject(obj);
            String picImgs = jsonObject.optString("picImg");

            FileDownloadListener downloadListener = new FileDownloadListener() {
                @Override
                protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {


                }

                @Override
                protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                }

                @Override
                protected void completed(BaseDownloadTask task) {

                    // Finds the file through the task tag and asks the media scanner to index it
                    // so the gallery shows it.
                    File file = new File(storagePathList.get((int) task.getTag()));
                    Uri localUri = Uri.fromFile(file);
                    Intent localIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,localUri);
                    VueRouteViewActivity.this.sendBroadcast(localIntent);

                    // The progress dialog hides and the success toast shows once the last
                    // outstanding task has finished.
                    totalNumber--;
                    if(totalNumber<=0){
                        hideProgressDialog();
                        ToaskUtils.showToast("图片下载成功");

                    }


                }

                @Override
                protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                }

                @Override
                protected void error(BaseDownloadTask task, Throwable e) {
                    // Failures count down too, so the dialog still closes; each failure shows its
                    // own toast.
                    totalNumber--;
                    if(totalNumber<=0){
                        hideProgressDialog();
                    }
                    ToaskUtils.showToast("图片下载失败");
                }

                @Override
                protected void warn(BaseDownloadTask task) {
                }
            };
            String[] paths = picImgs.split(",");
            totalNumber = paths.length;
            storagePathList = new ArrayList<>();
            for (int i = 0; i < paths.length; i++) {
                // The timestamp is read for each index, so files from one batch can have different
                // millisecond prefixes; the index suffix keeps the names apart.
                String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator + System.currentTimeMillis() + "_" + i + ".jpg";
                storagePathList.add(path);
            }
            FileDownloadQueueSet queueSet = new FileDownloadQueueSet(downloadListener);
            final List<BaseDownloadTask> tasks = new ArrayList<>();
            for (int i = 0; i < paths.length; i++) {
                BaseDownloadTask downloadTask = FileDownloader.getImpl().create(paths[i]).setPath(storagePathList.get(i)).setTag(i);
                tasks.add(downloadTask);
            }
            //设置下载失败时重复下载次数
            queueSet.setAutoRetryTimes(1);
            //设置同时下载
            queueSet.downloadTogether(tasks);
            // Starts all queued tasks together; every task reports to the shared listener above.
            queueSet.start();

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request 2048 opens the camera through pickPhotoUtil when granted. Request 11003 opens
        // the QR scanner when granted and shows a long toast otherwise.
        switch (requestCode) {
            case REQUEST_CAMERA_PERMISSION:
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    pickPhotoUtil.goToTakePhoto();
                } else {
                    Toast.makeText(this, "请开启拍照权限！", Toast.LENGTH_SHORT).show();
                }
                break;
            case 11003:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    CommonTools.forwardStartQrCode(context, this);
                } else {
                    Toast.makeText(context, "因未开启相机访问权限，扫描功能暂时无法使用！", Toast.LENGTH_LONG).show();
                }
                break;
            case 103://用户选择同意权限

                if (grantResults.length > 0) {
                    List<String> neverList = new ArrayList<>();
                    for (int i = 0; i < grantResults.length; i++) {
                        int grantResult = grantResults[i];
                        String permission = permissions[i];
                        if (grantResult != PackageManager.PERMISSION_GRANTED) {
                            neverList.add(permission);
                        }
                    }
                }
                break;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @android.webkit.JavascriptInterface
    public void closeWin() {//关闭当前页面
        // Closes the page; with the isOpenLogin extra, the stored login is cleared as well.
        finish();
        if (mIsOpenLogin) {
            LoginUtils.cleanLoginInfo(VueRouteViewActivity.this);
        }
    }

    //点击返回上一页面而不是退出浏览器
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back key: appHome finishes the page. With history present, it goes back (to index 0 when
        // isShouye) and returns false. With no history, it finishes and returns true. Other keys
        // and the appHome case fall through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (appHome) {
                this.finish();
            } else {
                if (webView.canGoBack()) {
                    if (isShouye) {
                        onWebViewGoBackHome();
                    } else {
                        webView.goBack();
                    }

                    return false;
                } else {
                    finish();
                    return true;
                }
            }

        }
        return super.onKeyDown(keyCode, event);
    }

    //保存用户信息到本地
    private void saveLogoUrlUserMsg(JSONObject jsonObject) {
        // Copies user fields into the private "keys" preferences and writes them with a
        // synchronous commit. user_code is stored under three keys, and cname is lastname followed
        // by firstname. Absent fields are stored as empty strings, since optString returns "" for
        // them.
        try {
            SharedPreferences.Editor editor = getSharedPreferences("keys", MODE_PRIVATE)
                    .edit();
            editor.putString("Id", jsonObject.optString("id"));
            System.out.println("用户ID" + jsonObject.optString("id"));
            editor.putString("user_code", jsonObject.optString("user_code"));
            editor.putString("userName", jsonObject.optString("user_code"));
            editor.putString("username", jsonObject.optString("user_code"));
            editor.putString("is_secretary", jsonObject.optString("is_secretary"));

            editor.putString("cname", jsonObject.optString("lastname")
                    + jsonObject.optString("firstname"));
            editor.putString("english_name", jsonObject
                    .optString("english_name"));
            editor.putString("company_id", jsonObject.optString("company_id"));
            editor.putString("company_name", jsonObject
                    .optString("customer_fullname"));
            editor.putString("jumpLogin", "jumpLogin");

            editor.putString("company_shortname", jsonObject
                    .optString("shortname"));
            editor.putString("dept_id", jsonObject.optString("dept_id"));
            editor.putString("dept_name", jsonObject
                    .optString("dept_name"));

            editor.putString("customer_type", jsonObject
                    .optString("customer_type"));
            editor.putString("official_company", jsonObject
                    .optString("official_company"));
            editor.putString("official_card", jsonObject
                    .optString("official_card"));
            // Reduces a permission list to one level, checking "3" before "2": "1,2" gives "2" and
            // "2,3" gives "3". A value with neither digit is stored as it is.
            String statementPermission =jsonObject.optString("statement_permission");
            if(statementPermission.contains("3")){
                statementPermission = "3";
            }else if(statementPermission.contains("2")){
                statementPermission = "2";
            }
            editor.putString("statement_permission", statementPermission);

            JSONArray businessBankList = jsonObject.optJSONArray("businessbanklist");
            editor.putString("member_level", (jsonObject
                    .optString("member_level")));
            // Keeps only the first bank entry, and only when the array is non-empty.
            if (businessBankList != null && businessBankList.length() != 0) {
                editor.putString("businessbanklist", businessBankList.getString(0));
            }
            String sex = jsonObject.optString("sex");
            // A missing value, an empty string or the literal "null" becomes "0".
            if(sex == null || "null".equals(sex) || "".equals(sex)){
                sex = "0";
            }
            editor.putString("sex", sex);
            editor.putString("birthday", jsonObject.optString("birthday"));
            editor.putString("email", jsonObject.optString("email"));
            editor.putString("cellphone", jsonObject.optString("cellphone"));
            editor.putString("passport_no", jsonObject.optString("passport_no"));
            editor.putString("member_level", jsonObject.optString("member_level"));
            editor.putString("english_name", jsonObject
                    .optString("english_name"));
            editor.putString("nationality", jsonObject
                    .optString("nationality"));
            editor.putString("nationality_id", jsonObject
                    .optString("nationality_id"));
            editor.putString("permissions", jsonObject
                    .optString("permissions"));
            //证件
            try {
                editor.putString("passport_type", jsonObject
                        .optString("passport_type"));
                editor.putString("hz_no", jsonObject
                        .optString("hz_no"));
                editor.putString("hm_no", jsonObject
                        .optString("hm_no"));
                editor.putString("idcard", jsonObject
                        .optString("idcard"));
                editor.putString("cardtype", jsonObject
                        .optString("cardtype"));
            } catch (Exception e) {

            }

            try {
                editor.putString("jgz_no", jsonObject
                        .optString("jgz_no"));
                editor.putString("tbz_no", jsonObject
                        .optString("tbz_no"));
                editor.putString("sbz_no", jsonObject
                        .optString("sbz_no"));
                editor.putString("passport_lifetime", jsonObject
                        .optString("passport_lifetime"));
                editor.putString("hm_lifetime", jsonObject
                        .optString("hm_lifetime"));
                editor.putString("tbz_lifetime", jsonObject
                        .optString("tbz_lifetime"));
            } catch (Exception e) {

            }

            editor.commit();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sticky, so a MessageEvent posted before this page registered is still delivered. A
     * "weixinPay" event runs payOnSuccess for code 0, or shows a failure toast, then blanks its
     * message so a later delivery of the same sticky object no longer matches. A
     * "SignatureActivity" event reloads the start page.
     */
    @Subscribe(sticky = true)
    public void onMoonEvents(MessageEvent event) {
        String str = event.getMessage();
        if ("weixinPay".equals(str)) {
            if (event.getCode() == 0) {
                payOnSuccess();
            } else {
                Toast.makeText(this, "支付失败!", Toast.LENGTH_LONG).show();
            }
            event.setMessage("");
        } else if ("SignatureActivity".equals(str)) {

            webView.loadUrl(startUrl);
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void wxPaySuccess(InitSwitchEvent.wxPaySuccess event) {//微信支付成功
        // Code 0 counts as success; any other code shows a failure toast.
        int resultCode = event.getmResCode();
        if (resultCode == 0) {
            payOnSuccess();
        } else {
            Toast.makeText(this, "支付失败!", Toast.LENGTH_LONG).show();
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void wxPayFail(InitSwitchEvent.wxPayFail event) {//微信支付失败
    }

    //保存到相册
    public void saveImageToPhotos(Context context, Bitmap bmp) {
        //生成路径
        String root = Environment.getExternalStorageDirectory().getAbsolutePath();
        // Writes the bitmap as JPEG at quality 100 to saveCanvasImg/<millis>.jpg under the
        // external storage root, creating only that one directory level. Open or write failures
        // show a toast and return before the media scan. On success, a scan broadcast makes the
        // file visible to the gallery and the full path is shown in a toast.
        String dirName = "saveCanvasImg";
        File appDir = new File(root, dirName);
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        //文件名为时间
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);
        try {
            FileOutputStream outStream = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
            outStream.flush();
            outStream.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            ToaskUtils.showToast("图片保存失败");
            return;
        } catch (IOException e) {
            e.printStackTrace();
            ToaskUtils.showToast("图片保存失败");
            return;
        }

        //通知相册更新
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(file);
        intent.setData(uri);
        context.sendBroadcast(intent);

        ToaskUtils.showToast("图片已保存至" + file.getAbsolutePath());
    }

    @android.webkit.JavascriptInterface
    public void VueInteraction(String paramObj) {
        // Dispatches on "type". RegisterSuccess is handled first, from the top-level username, and
        // returns. WechatFriends shares from the top-level fields, and for app type 2 it reports
        // back through shareSuccess. Types that need data parse the "body" string as JSON; the
        // types after that block act without a body.
        try {
            JSONObject paramJson = new JSONObject(paramObj);
            String type = paramJson.optString("type");
            LogUtils.d("------type---->" + type);
            final String body = paramJson.optString("body");
            if ("RegisterSuccess".equals(type)) {
                thirdForwardLogin(this, paramJson.optString("username"));
                return;
            }
            if (type.equalsIgnoreCase("WechatFriends")) {
                if (LoginUtils.isWeixinAvilible(this)) {
                    if (ConfigTag.mAppType == 1) {
                        ShareUtils.shareWeb(this, paramJson.getString("webpageUrl"), paramJson.getString("title"),
                                paramJson.getString("des"), paramJson.getString("imgurl"),
                                R.drawable.ic_lanuch_gw, SHARE_MEDIA.WEIXIN, 1);
                    } else if (ConfigTag.mAppType == 2) {
                        //微信回传成功代码必须加回调方法
                        ShareUtils.shareWebWithCallBack(this, paramJson.getString("webpageUrl"), paramJson.getString("title"),
                                paramJson.getString("des"), paramJson.getString("imgurl"),
                                R.drawable.share_tg, SHARE_MEDIA.WEIXIN, 1, new ShareUtils.ShareResultListener() {
                                    @Override
                                    public void shareSuccess() {
                                        webView.loadUrl("javascript:shareSuccess()");
                                    }

                                    @Override
                                    public void shareFail() {

                                    }
                                });
                    } else if (ConfigTag.mAppType == 3) {
                        ShareUtils.shareWeb(this, paramJson.getString("webpageUrl"), paramJson.getString("title"),
                                paramJson.getString("des"), paramJson.getString("imgurl"),
                                R.drawable.ic_e_launcher, SHARE_MEDIA.WEIXIN, 1);
                    }
                } else {
                    ToaskUtils.showToast("您还没有安装微信，请先安装微信客户端");
                }
            }

            if (!TextUtils.isEmpty(body)) {
                final JSONObject bodyObj = new JSONObject(body);
                String userIdBody = bodyObj.optString("userid");
                if (type.equals("getEquipment")) {//获取设备型号
                    // Adds the model, system name, OS release and a fixed app version to the
                    // request, then echoes the whole object to getEquipment. runOnUiThread is
                    // needed because bridge calls arrive off the main thread.
                    paramJson.put("mobile_model", android.os.Build.MODEL);
                    paramJson.put("phone_system", "android");
                    paramJson.put("system_version", android.os.Build.VERSION.RELEASE);
                    paramJson.put("app_version", "2.1.2");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            webView.loadUrl("javascript:getEquipment('" + paramJson.toString() + "')");
                        }
                    });
                } else if ("RegisterSuccess".equals(type)) {//注册成功
                    String username = bodyObj.optString("username"); //注册成功时候的用户名

                    LoginUtils.updateUserInfo(VueRouteViewActivity.this,VueRouteViewActivity.this,username,"",username, 1);
                    Intent intent = new Intent(VueRouteViewActivity.this, HMMainActivity.class);
                    startActivity(intent);
                    finish();
                } else if (type.equals("pullEquipment")) {//打开涂鸦
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        permissionConfirmDialog = new PermissionConfirmDialog(this, "为保障涂鸦、手写签名、保存照片等功能的正常使用，请在设置-应用-" + LoginUtils.getAppName(VueRouteViewActivity.this) + "-权限中开启读写手机存储访问权限。",
                                VueRouteViewActivity.this, "write");
                        permissionConfirmDialog.show();
                    } else {
                        // The base string loses its first and last characters, so "\"abc\""
                        // becomes abc. It is posted sticky before ImageEditActivity starts, so a
                        // subscriber registered later still receives it. POSTING subscribers run
                        // inside the post call, so the flag covers onEvent, and finally resets it
                        // even if a subscriber throws.
                        String base = bodyObj.optString("base");
                        base = base.substring(1, base.length() - 1);
                        postingDoodleBase = true;
                        try {
                            EventBus.getDefault().postSticky(base);
                        } finally {
                            postingDoodleBase = false;
                        }
                        Intent intent = new Intent(VueRouteViewActivity.this, ImageEditActivity.class);
                        startActivity(intent);
                    }
                } else if (type.equals("loginInfo")) {
                    Log.e("tagVueLogin", "paramJson" + paramJson);
                    JSONObject body1 = new JSONObject(body);
                    Log.e("tagVueLogin", "body" + body1);
                    // The "data" object becomes the stored LoginModel, then the main screen for
                    // the app type opens; HMMainActivity is started with FLAG_ACTIVITY_NEW_TASK.
                    LoginModel loginModelView = LoginModel.saveLogoUrlUserMsg(this,body1.optJSONObject("data"));
                    SPUtils.putModel(VueRouteViewActivity.this,loginModelView);
                    if (ConfigTag.mAppType == 5 || ConfigTag.mAppType == 7) {
                        Intent intent = new Intent(this, EnterMainTabActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(this, HMMainActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                    finish();
                } else if (type.equals("cardType")) {
                    // When pop is "true", the raw body is returned with RESULT_OK (-1) and the
                    // page closes. Otherwise the card number goes into userInfo under the key for
                    // the card name: ID card to passport_no, passport to hz_no, Hong Kong and
                    // Macau pass to hm_no, Taiwan compatriot card to tbz_no. The result is saved
                    // to sp as "userinfo" and sent to getUserInfo.
                    String pop = bodyObj.optString("pop");
                    if(pop!= null && "true".equals(pop)){
                        Intent intent = new Intent();
                        intent.putExtra("cardBody", body);
                        setResult(-1, intent);
                        finish();
                    }else if (userInfo != null) {
                        String cardName = bodyObj.optString("cardName");
                        if (cardName.equals("身份证")) {
                            String cardNo = bodyObj.optString("cardNo");
                            userInfo.put("passport_no", cardNo);
                        } else if (cardName.equals("护照")) {
                            String cardNo = bodyObj.optString("cardNo");
                            userInfo.put("hz_no", cardNo);
                        } else if (cardName.equals("港澳通行证")) {
                            String cardNo = bodyObj.optString("cardNo");
                            userInfo.put("hm_no", cardNo);
                        } else if (cardName.equals("台胞证")) {
                            String cardNo = bodyObj.optString("cardNo");
                            userInfo.put("tbz_no", cardNo);
                        }
                        SharedPreferences.Editor editor = sp.edit();
                        editor.putString("userinfo", userInfo.toString());
                        editor.commit();
                        webView.loadUrl("javascript:getUserInfo('" + userInfo.toString() + "')");
                    }
                } else if (type.equals("invoiceDownload")) {
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        permissionConfirmDialog = new PermissionConfirmDialog(this, "为保障图库选择照片上传、手写签名、保存照片等功能的正常使用，请在设置-应用-" + LoginUtils.getAppName(VueRouteViewActivity.this) + "-权限中开启读写手机存储访问权限。",
                                VueRouteViewActivity.this, "write");
                        permissionConfirmDialog.show();
                    } else {
                        try {
                            String base = bodyObj.optString("base");
                            // Decodes the base64 "base" field into a bitmap and saves it through
                            // saveImageToPhotos; any decode or save exception is only logged.
                            byte[] decode = Base64.decode(base, Base64.DEFAULT);
                            Bitmap bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length, null);
                            saveImageToPhotos(this, bitmap);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else if (type.equals("saveCanvasImg")) {//js收集电子签名
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        permissionConfirmDialog = new PermissionConfirmDialog(this, "为保障图库选择照片上传、手写签名、保存照片等功能的正常使用，请在设置-应用-" + LoginUtils.getAppName(VueRouteViewActivity.this) + "-权限中开启读写手机存储访问权限。",
                                VueRouteViewActivity.this, "write");
                        permissionConfirmDialog.show();
                    } else {
                        // Saves a signature image the same way, reading it from "img".
                        String base = bodyObj.optString("img");
                        try {
                            byte[] decode = Base64.decode(base, Base64.DEFAULT);
                            Bitmap bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);
                            saveImageToPhotos(this, bitmap);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else if (type.equals("openSpeak")) {//唤醒机器人
                    // Opens UnitRobotActivity with the body's userid.
                    Intent intent = new Intent(this, UnitRobotActivity.class);
                    intent.putExtra("userid", userIdBody);
                    startActivity(intent);
                }
            }
            // These types are checked whether or not a body was sent.
            if (type.equals("recallCamera")) {//调用相机
                takePhoto();
            } else if (type.equals("recallAlbum")) {//调用相册
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    permissionConfirmDialog = new PermissionConfirmDialog(this, "为保障图库选择照片上传、手写签名、保存照片等功能的正常使用，请在设置-应用-" + LoginUtils.getAppName(VueRouteViewActivity.this) + "-权限中开启读写手机存储访问权限。",
                            VueRouteViewActivity.this, "write");
                    permissionConfirmDialog.show();
                } else {
                    openAlbum();
                }
            } else if (type.equals("webViewRefresh")) {//关闭当前页面
                finish();
            } else if (type.equals("openScanErCode")) {//扫描二维码
                // The scanner opens only on API 23 and above and only with camera permission; its
                // result comes back as getScannedStr through onActivityResult.
                if (Build.VERSION.SDK_INT >= 23) {
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        permissionConfirmDialog = new PermissionConfirmDialog(this, "为保障拍照和扫描功能的正常使用，请在设置-应用-" + LoginUtils.getAppName(VueRouteViewActivity.this) + "-权限中开启相机访问权限。",
                                VueRouteViewActivity.this, "camera");
                        permissionConfirmDialog.show();
                    } else {
                        CommonTools.forwardStartQrCode(context, this);
                    }
                }
            }  else if (type.equals("updateUserInfo")) {//更新用户信息
                // Posts the stored username, then refresh events for the inter, plane, train, car
                // and hotel pages.
                LoginModel loginModel = (LoginModel) SPUtils.getModel(this);
                EventBus.getDefault().post(new InitSwitchEvent.updateUserInfo(loginModel.getUsername()));
                EventBus.getDefault().post(new InitSwitchEvent.refreshInterPage());
                EventBus.getDefault().post(new InitSwitchEvent.refreshPlanePage());
                EventBus.getDefault().post(new InitSwitchEvent.refreshTrainPage());
                EventBus.getDefault().post(new InitSwitchEvent.refreshCarPage());
                EventBus.getDefault().post(new InitSwitchEvent.refreshHotelPage());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 自动注册登录
     */
    private void thirdForwardLogin(final Context context, final String username) {
        // Looks up the newly registered user with a GET to apiServer tagged newqueryuserinfo. Only
        // Result.Code "0" continues: the data becomes the stored LoginModel, permissions are
        // parsed, the schedule task starts, and regHander message 200 opens the main screen. Other
        // codes do nothing, and a transport failure shows a network toast.
        HashMap<String, Object> params = new HashMap<>();
        params.put("username", username);
        params.put("_tag_", "newqueryuserinfo");
        params.put("_version_", "1.0");
        HttpTools.sendGetRequestWithHeaderParseOut(VueRouteViewActivity.this, URLConfig.apiServer, params, new JsonResponseListener() {
            @Override
            public void onSuccess(JSONObject result) {
                Log.e("示例门户登录结果", result.toString());
                JSONObject Result = result.optJSONObject("Result");
                String Code = Result != null ? Result.optString("Code") : "";
                if ("0".equals(Code)) {
                    JSONObject dataJson = Result.optJSONObject("data");
                    LoginModel loginModel = LoginModel.saveLogoUrlUserMsg(VueRouteViewActivity.this,dataJson);
                    SPUtils.putModel(VueRouteViewActivity.this,loginModel);
                    String id = dataJson.optString("Id");
                    String personID = dataJson.optString("user_code");
                    LoginUtils.parsePermissionList(VueRouteViewActivity.this,id,username,Result);
                    LoginUtils.startScheduleTask();
                    regHander.sendEmptyMessage(200);
                }
            }

            @Override
            public void onFailure(String error_msg) {
                Toast.makeText(VueRouteViewActivity.this, "当前手机网络情况不佳，请确保手机网络畅通", Toast.LENGTH_LONG).show();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(String s) {
        // Every String posted on the bus reaches this method, except the doodle payload this page
        // posts itself. "closepage" closes the page; any other string is treated as base64 image
        // data for getResult, sent on the main thread.
        if (postingDoodleBase) {
            return;
        }
        if (s.equals("closepage")) {
            finish();
        } else {
            imageMosaicPath = "data:image/png;base64," + s;
            // The extra thread does nothing but hand the work back through runOnUiThread.
            new Thread(new Runnable() {
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // 在此处更新UI
                            webView.loadUrl("javascript:getResult('" + imageMosaicPath + "')");
                        }
                    });
                }
            }).start();
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void ClickhandPrint(InitSwitchEvent.ClickhandPrint event) {
        Log.e("tagErcode", "触发手动输入方法");
        // Asks the page to open manual invoice input.
        webView.loadUrl("javascript:InputInvoiceBtn()");
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void toSendJsonH5(InitSwitchEvent.toSendJsonH5 event) {
        // Sends the speech form JSON, including the one onPageFinished posts from isYuyinForm, to
        // getSpeakFn.
        webView.loadUrl("javascript:getSpeakFn('" + event.getmJsonString() + "')");
        Log.e("tagForm", event.getmJsonString());
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void ToSignaturePage(InitSwitchEvent.ToSignaturePage event) {
        Log.e("tagErcode", "手写签名确认成功方法");
        // Asks the page to refresh after a signature is confirmed.
        webView.loadUrl("javascript:refresh()");
    }

    @Override
    protected void onDestroy() {
        // Undoes onCreate and registBroadcast. The download receiver is unregistered only if it
        // was registered. The bus subscription ends, the currentwebview flag is cleared, every
        // location run stops, and any open share dialog is dismissed.
        super.onDestroy();
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        EventBus.getDefault().unregister(this);
        SPUtils.put(context, "currentwebview", false);
        App.stopLocation();//stop
        App.stopAssistantLocation();
        LocationUtil.getInstance().stopLocation();
        ShareUtils.dismissDialog();
    }

    public void Retry(View view) {
        // Acts only when the network is back. Setting isOnline makes every later onPageFinished
        // clear history.
        if (CommonTools.getInternet(this)) {
            isOnline = true;
            webView.onResume();
            webView.loadUrl(startUrl);
            progress.setVisibility(View.VISIBLE);
            Linear_Retry.setVisibility(View.GONE);
        }
    }

    private void takePhotoResult(int resultCode){

        // Answers the chooser callback with the photo at PickPhotoUtil.photoPath on RESULT_OK, or
        // with null otherwise. The array callback (Android 5 and later) is tried before the
        // single-Uri one; here a callback is cleared only in its cancel branch.
        if (PickPhotoUtil.mFilePathCallback != null) {
            if (resultCode == RESULT_OK) {
                File imageFile = new File(PickPhotoUtil.photoPath);
                Uri uri = Uri.fromFile(imageFile);
                PickPhotoUtil.mFilePathCallback.onReceiveValue(new Uri[]{uri});
                Log.d(TAG, "onActivityResult: " + PickPhotoUtil.photoPath);
            } else {
                PickPhotoUtil.mFilePathCallback.onReceiveValue(null);
                PickPhotoUtil.mFilePathCallback = null;
            }
        } else if (PickPhotoUtil.mFilePathCallback4 != null) {
            if (resultCode == RESULT_OK) {
                File imageFile = new File(PickPhotoUtil.photoPath);
                Uri fileUri = Uri.fromFile(imageFile);
                PickPhotoUtil.mFilePathCallback4.onReceiveValue(fileUri);
                Log.d(TAG, "onActivityResult: " + PickPhotoUtil.photoPath);
            } else {
                PickPhotoUtil.mFilePathCallback4.onReceiveValue(null);
                PickPhotoUtil.mFilePathCallback4 = null;
            }
        }
    }
    private void filePhotoResult(int resultCode,Intent data ){

        // A non-null result Intent passes its data Uri, even when that Uri is null; otherwise
        // FileChooserParams.parseResult builds the answer. The array callback is then cleared so
        // the next chooser request starts fresh.
        if (data != null) {
            Uri[] results = new Uri[]{data.getData()};
            PickPhotoUtil.mFilePathCallback.onReceiveValue(new Uri[]{results[0]});
        } else {
            PickPhotoUtil.mFilePathCallback.onReceiveValue(
                    WebChromeClient.FileChooserParams.parseResult(
                            resultCode, data));
        }
        PickPhotoUtil.mFilePathCallback = null;
    }

    private void handleImageOnKitKat(Intent data) {
        // Resolves a picked image to a file path, compresses it and sends it to getImgBase. A
        // media document id such as "image:123" splits to 123 and queries the external images
        // table with _id=123. A download document appends its numeric id to the public downloads
        // Uri. Other content Uris are queried directly, and file Uris use their path. Any
        // exception is only logged.
        Uri uri = data.getData();

        try {
            String imagePath = null;
            if (uri != null) {
                if (DocumentsContract.isDocumentUri(this, uri)) {
                    // 如果是document类型的Uri，则通过document id处理
                    String docId = DocumentsContract.getDocumentId(uri);
                    if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                        String id = docId.split(":")[1]; // 解析出数字格式的id
                        String selection = MediaStore.Images.Media._ID + "=" + id;
                        imagePath = getImagePath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection);
                    } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                        Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"),
                                Long.valueOf(docId));
                        imagePath = getImagePath(contentUri, null);
                    }
                } else if ("content".equalsIgnoreCase(uri.getScheme())) {
                    // 如果是content类型的Uri，则使用普通方式处理
                    imagePath = getImagePath(uri, null);
                } else if ("file".equalsIgnoreCase(uri.getScheme())) {
                    // 如果是file类型的Uri，直接获取图片路径即可
                    imagePath = uri.getPath();
                }
                //压缩图像并显示
                Bitmap bitmap = getCompressedBitmap(imagePath);

                imageCredentials = "data:image/png;base64," + ImageBase64.convertIconToString(bitmap);

                webView.loadUrl("javascript:getImgBase('" + imageCredentials + "')");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static Bitmap getCompressedBitmap(String imagePath) {
        // Reads the bounds first, then decodes with a sample size that keeps the result near
        // 480x800, that is 384,000 pixels in total.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        //获取缩放系数，不能太小，也不能太大
        options.inSampleSize = computeSampleSize(options, -1, 480 * 800);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(imagePath, options);
    }

    public static int computeSampleSize(BitmapFactory.Options options, int mMinSideLength, int mMaxNumOfPixels) {

        // Rounds the initial size up to a power of two when it is 8 or less, and up to a multiple
        // of 8 above that. A 4000x3000 image against 384,000 pixels gives an initial 6, rounded to
        // 8, so it decodes at 500x375; an initial 10 would become 16.
        int initialSize = computeInitialSampleSize(options, mMinSideLength, mMaxNumOfPixels);

        int roundedSize;
        if (initialSize <= 8) {
            roundedSize = 1;
            while (roundedSize < initialSize) {
                roundedSize <<= 1;
            }
        } else {
            roundedSize = (initialSize + 7) / 8 * 8;
        }

        return roundedSize;
    }

    private static int computeInitialSampleSize(BitmapFactory.Options options, int mMinSideLength, int mMaxNumOfPixels) {

        double w = options.outWidth;
        double h = options.outHeight;

        // lowerBound is the smallest factor that fits the pixel budget, ceil(sqrt(w*h / max)): for
        // 4000x3000 and 384,000, sqrt(31.25) is about 5.59, giving 6. upperBound comes from the
        // minimum side, or is 128 when that is -1. With no overlap the lower bound wins. Otherwise
        // the bound for the supplied limit is returned, or 1 when both are -1.
        int lowerBound = (mMaxNumOfPixels == -1) ? 1 : (int) Math.ceil(Math.sqrt(w * h / mMaxNumOfPixels));

        int upperBound = (mMinSideLength == -1) ? 128 : (int) Math.min(Math.floor(w / mMinSideLength), Math.floor(h / mMinSideLength));

        if (upperBound < lowerBound) {
            // return the larger one when there is no overlapping zone.
            return lowerBound;
        }

        if ((mMaxNumOfPixels == -1) && (mMinSideLength == -1)) {
            return 1;
        } else if (mMinSideLength == -1) {
            return lowerBound;
        } else {
            return upperBound;
        }
    }

    private void handleImageBeforeKitKat(Intent data) {
        // Queries the picked content Uri for its _data path, passes that path to
        // ImageBase64.stringToBitmap, and sends the encoded result to getImgBase.
        Uri uri = data.getData();
        String imagePath = getImagePath(uri, null);

        Bitmap photo = ImageBase64.stringToBitmap(imagePath);

        imageCredentials = "data:image/png;base64," + ImageBase64.convertIconToString(photo);

        webView.loadUrl("javascript:getImgBase('" + imageCredentials + "')");
    }

    private String getImagePath(Uri uri, String selection) {
        // Returns the _data column of the first matching row, or null when the query gives no
        // cursor or no rows; the cursor is closed in both cases.
        String path = null;
        Cursor cursor = getContentResolver().query(uri, null, selection, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            }
            cursor.close();
        }
        return path;
    }

    //刷新含有照片的媒体文件夹
    private void updatePhotos(Uri file) {
        // Asks the media scanner to index one file so the gallery shows it.
        Intent scan = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        scan.setData(file);
        sendBroadcast(scan);
    }

    /**
     * Set only by registBroadcast; onDestroy unregisters it when it is non-null.
     */
    private UpdateBroadcastReceiver receiver;

    private void registBroadcast() {
        // Requests storage permission with request code 0 without waiting for the answer, then
        // listens for DOWNLOAD_COMPLETE. The receiver passes the download id back through
        // canInstall.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
        }
        receiver = new UpdateBroadcastReceiver(this);
        IntentFilter intentFilter = new IntentFilter("android.intent.action.DOWNLOAD_COMPLETE");
        registerReceiver(receiver, intentFilter);
    }

    private void sendLocation() {
        // Sends the app-wide coordinates as {"lat","lng"} to updateLocationData, except in the
        // meituan flow.
        JSONObject locationData = new JSONObject();
        try {
            locationData.put("lat", App.mLatitude);
            locationData.put("lng", App.mLongitude);
            if (!isMeituan.equals("meituan")) {
                webView.loadUrl("javascript:updateLocationData('" + locationData.toString() + "')");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void canInstall(long downID) {
        // Keeps the id so the INSTALL_REQUESTCODE branch of onActivityResult can repeat the
        // install for the same download.
        DOWNLOAD_ID = downID;
        UpdateUtil.installApp(this, downID);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume and onPause report this page to UmengUtil under the launch title.
        UmengUtil.onReumeEventStatistics(this, mEnterTitle);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UmengUtil.onPauseEventStatistics(this, mEnterTitle);
    }

    private void isShowGestureInfoStatus() {
        // Rereads the account and its gesture data, so changes stored since onCreate are picked
        // up. It then calls the page function named by currentVuePath with
        // {"method":"gesture","gestureBlean":...} on the main thread. It runs at 100 percent
        // progress when the gestureFlag extra was set, and on each changeIsOpenStatus event.
        try {
            mAccountName = (String) SPUtils.get(this, "account", "");
            mGestureModelList = SPUtils.getGestureDataList(this, mAccountName);//查询本地存储是否有手势数据
            gestureOpen = LoginUtils.isOpenGesture(mAccountName, mGestureModelList);
            Log.e("tagIsOpenGesture", " :" + gestureOpen);
            final JSONObject jsonObject = new JSONObject();
            jsonObject.put("method", "gesture");
            jsonObject.put("gestureBlean", gestureOpen);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    webView.loadUrl("javascript:" + currentVuePath + "('" + jsonObject.toString() + "')");
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void changeIsOpenStatus(InitSwitchEvent.changeIsOpenStatus event) {
        isShowGestureInfoStatus();
    }

    private boolean verify(String msg, String sign64, String mode) {
        return true;
    }
}
