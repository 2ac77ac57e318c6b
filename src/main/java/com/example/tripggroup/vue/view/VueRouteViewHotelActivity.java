/*
 * Hosts an H5 web app inside a Tencent smtt WebView and bridges it to native Android features.
 * initData configures the WebView, builds a user-info JSON from the stored "userinfo" preference
 * and appends it to the user agent, registers this activity as the JavaScript object "tripgapp",
 * and loads startUrl. Page scripts call the @JavascriptInterface methods, which start the camera,
 * album, signature, sharing, payment or other screens. Their results come back through
 * onActivityResult, EventBus subscribers or permission callbacks and are pushed into the page by
 * loading "javascript:" URLs. Shared state includes imageUri, PickPhotoUtil's static file-chooser
 * callbacks, startUrl and currentUrl for closing decisions, and the download counter; EventBus
 * registration in initData is paired with unregistering in onDestroy.
 */
package com.example.tripggroup.vue.view;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.Loader;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.torderix.enterprise.R;
import com.example.tripggroup.base.app.App;
import com.example.tripggroup.base.loader.BasePresenterLoader;
import com.example.tripggroup.base.loader.PresenterFactory;
import com.example.tripggroup.base.view.BaseActivity;
import com.example.tripggroup.common.toast.ToaskUtils;
import com.example.tripggroup.common.tools.CarJumpLogic;
import com.example.tripggroup.common.tools.CommonTools;
import com.example.tripggroup.common.tools.GetDeviceIdUtil;
import com.example.tripggroup.common.tools.ImageBase64;
import com.example.tripggroup.common.tools.LocationUtil;
import com.example.tripggroup.common.tools.PhotoUtils;
import com.example.tripggroup.common.tools.PickPhotoUtil;
import com.example.tripggroup.common.tools.SPUtils;
import com.example.tripggroup.common.tools.ShareUtils;
import com.example.tripggroup.common.tools.UmengUtil;
import com.example.tripggroup.common.view.ImageEditActivity;
import com.example.tripggroup.common.view.WaitPayResultRel;
import com.example.tripggroup.config.URLConfig;
import com.example.tripggroup.login.model.LoginModel;
import com.example.tripggroup.login.utils.LoginUtils;
import com.example.tripggroup.login.view.LoginActivity;
import com.example.tripggroup.mian.hm.HMMainActivity;
import com.example.tripggroup.share.view.ShareActivity;
import com.example.tripggroup.sign.view.SignatureActivity;
import com.example.tripggroup.speech.event.InitSwitchEvent;
import com.example.tripggroup.speech.view.UnitRobotActivity;
import com.example.tripggroup.vue.ConfigTag;
import com.example.tripggroup.vue.contract.VueContract;
import com.example.tripggroup.vue.presenter.VuePresenter;
import com.example.tripggroup.vue.productPay.AliProduct;
import com.example.tripggroup.vue.productPay.WeiPayProduct;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloadQueueSet;
import com.liulishuo.filedownloader.FileDownloader;
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.unionpay.UPPayAssistEx;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * VUE WebView webView对象
 */


public class VueRouteViewHotelActivity extends BaseActivity<VueContract.VueViewInter, VueContract.VuePresenterInter> implements View.OnClickListener {


    /**
     * Every native-to-page call goes through this view as a "javascript:fn(...)" URL, so the page
     * must define each function named in those URLs.
     */
    private WebView webView;
    /**
     * Updated by onProgressChanged; hidden once a load looks nearly done, and shown again by
     * Retry.
     */
    private ProgressBar progress;
    private double currLocationX;
    private double currLocationY;
    /**
     * Last router path reported by the page through getCurrentRoutePath.
     */
    private String currentVuePath = "";
    /**
     * Taken once in initData; onProgressChanged measures elapsed load time from this moment.
     */
    private long startTime;
    private Context context = null;
    /**
     * Cleared by the first progress callback above zero.
     */
    private boolean progressflag = true;
    /**
     * Pending-download counter and target file paths for downloadImage; the task tag is an index
     * into storagePathList, and the counter is decremented on each completion or error.
     */
    private int totalNumber = 0;
    private List<String> storagePathList;
    /**
     * Offline retry panel, shown by onReceivedError when there is no network and hidden by Retry
     * or a finished load.
     */
    LinearLayout Linear_Retry;
    private double locationX;
    private double locationY;
    private String mEnterTitle;// 统计页面名称
    /**
     * Both strings come from intent extras and are sent to the page each time onProgressChanged
     * decides the load is nearly finished, so the page may receive them more than once.
     */
    private String mValidateRepeaString;// 传给H5 validateLogon 的参数
    private String mUserName;// H5页面的userCode
    /**
     * Data URL built from the image-editor result received in onEvent.
     */
    private String imageMosaicPath;
    private String storeName;

    /**
     * Waiting overlay shown by payOnSuccess; it is also handed to the payment helpers.
     */
    private WaitPayResultRel waitPayResultRel = null;
    private RelativeLayout waitPayRelativeId = null;
    private AliProduct aliProduct = null;
    private WeiPayProduct weiPayProduct = null;
    /**
     * URL of the last finished page; switchOpenVueCache compares it against startUrl.
     */
    private String currentUrl = "";

    private static final String TAG = "VueWebViewActivity";
    /**
     * Set by Retry; from then on every finished page clears the WebView history.
     */
    private boolean isOnline = false;
    /**
     * Read from the "startUrl" extra, so the launching intent must carry extras.
     */
    private String startUrl = "";
    /**
     * Coordinates from the intent extras, defaulting to 0, and passed to CarJumpLogic in CarJump.
     */
    private double mLatitude;
    private double mLongitude;

    // 拍照
    private static final int TAKE_PHOTO_RESULT_CODE = 12;
    // 相册
    public static final int CHOOSE_PHOTO_RESULT_CODE = 13;
    /**
     * Recreated for each file-chooser request; the camera-permission callback calls goToTakePhoto
     * on it, so it must already exist when that result arrives.
     */
    PickPhotoUtil pickPhotoUtil = null;
    /**
     * Parsed and normalized user info; it stays null when the preference is empty or not valid
     * JSON.
     */
    private JSONObject userInfo = null;
    /**
     * True only while VueInteraction posts its own sticky String event, so onEvent can skip that
     * synchronous delivery to this same subscriber.
     */
    private boolean postingDoodleBase = false;

    /**
     * Result routing happens in three independent steps: a QR scan check, a switch on requestCode
     * for photo, signature and back navigation, and finally a "pay_result" check that runs for any
     * request code whose returned intent carries that extra.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == CommonTools.QR_SCAN_REQUEST_CODE && resultCode == RESULT_OK){
            // Assumes the scanner returns extras; JSONObject.quote wraps and escapes the text so
            // quotes in the scanned text cannot break the JavaScript call.
            String scanResult = data.getExtras().getString("qr_scan_result");
            Log.e("tagErcode", "scanResult:" + scanResult);
            //扫码成功后加载的事件
            webView.loadUrl("javascript:getScannedStr(" + JSONObject.quote(scanResult) + ")");
        }

        // Code 0 and REQUEST_CODE_PICK_PHOTO return a chosen file to the WebView file chooser;
        // REQUEST_CODE_TAKE_PHOTO and REQUEST_FILE_PICKER return a camera shot stored at
        // PickPhotoUtil.photoPath.
        switch (requestCode) {
            case 0:
                filePhotoResult(resultCode, data);
                break;
            case PickPhotoUtil.REQUEST_CODE_TAKE_PHOTO:// 5.0以下
                takePhotoResult(resultCode);
                break;
            case PickPhotoUtil.REQUEST_FILE_PICKER:// 5.0 webview拍照
                takePhotoResult(resultCode);
                break;
            case CHOOSE_PHOTO_RESULT_CODE:// H5-相册
                // From API 19 the picked URI may be a DocumentsContract URI that must be mapped to
                // a real path, which only handleImageOnKitKat does.
                if (Build.VERSION.SDK_INT >= 19) {// Android 4.4及以上系统使用这个方法处理图片
                    handleImageOnKitKat(data);
                } else {
                    handleImageBeforeKitKat(data);
                }
                break;
            case PickPhotoUtil.REQUEST_CODE_PICK_PHOTO:// 5.0以上
                filePhotoResult(resultCode, data);
                break;
            case TAKE_PHOTO_RESULT_CODE:// H5-拍照
                // imageUri is the output file that takePhoto gave the camera; it is decoded at
                // roughly 480x800 before base64 encoding so the string passed to getImgBase stays
                // moderate.
                if (imageUri != null) {
                    Bitmap bitmap = decodeUri(this, imageUri, 480, 800);
                    if (bitmap != null) {
                        String imageStr = ImageBase64.convertIconToString(bitmap);
                        Log.e("imageStr", "imageStr:" + imageStr);
                        imageCredentials = "data:image/png;base64," + imageStr;
                        webView.loadUrl("javascript:getImgBase('" + imageCredentials + "')");
                    } else {
                        // A null bitmap means nothing decodable was written to the empty file
                        // takePhoto created, so the user is asked to take the photo again.
                        ToaskUtils.showToast("拍照权限已开启，请继续拍照操作");
                    }
                }
                break;
            case 1:// H5-签名
                // Signature result for request code 1, started from the "driving_license" route;
                // the "driving" extra is inserted as PNG base64 into the data URL passed to
                // getQmFn.
                if (data != null) {
                    // 加载H5
                    webView.loadUrl("javascript:getQmFn('data:image/png;base64," + data.getExtras().getString("driving") + "')");
                }
                break;
            case 100:
                // Any result for request code 100 steps the page back one history entry.
                webView.goBack();
                break;

        }
        // Values are compared ignoring case; a string other than success, fail or cancel produces
        // no toast.
        if (data != null && data.getExtras() != null && data.getExtras().getString("pay_result") != null) {
            String str = data.getExtras().getString("pay_result");
            if (!TextUtils.isEmpty(str)) {
                if (str.equalsIgnoreCase("success")) {
                    // The success toast is shown whether or not "result_data" exists, while
                    // payOnSuccess runs only when the JSON parses and verify accepts it; a JSON
                    // error is ignored.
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
                } else if (str.equalsIgnoreCase("fail")) {
                    ToaskUtils.showToast("支付失败！");
                } else if (str.equalsIgnoreCase("cancel")) {
                    ToaskUtils.showToast("用户取消了支付");
                }
            }
        }
    }

    /**
     * Two-pass decode: a bounds-only pass reads the size, then scale grows until both sides fit
     * within 1.4 times the requested size. Example with 3000x4000 and 480x800: width must reach at
     * most 672 and height at most 1120, so scale 4 gives width 750 (still too large) and scale 5
     * gives 600 by 800, so inSampleSize is 5. If the bounds pass read nothing, the sizes do not
     * exceed the limits and scale stays 1.
     */
    public static Bitmap decodeUri(Context context, Uri selectedImage, int REQUIRED_WIDTH, int REQUIRED_HEIGHT) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        resolveUri(context, selectedImage, opts);

        int scale = 1;
        while (true) {
            if ((opts.outWidth / scale > REQUIRED_WIDTH && opts.outWidth / scale > REQUIRED_WIDTH * 1.4)
                    || (opts.outHeight / scale > REQUIRED_HEIGHT && opts.outHeight / scale > REQUIRED_HEIGHT * 1.4)) {
                scale++;
            } else {
                break;
            }
        }
        opts.inSampleSize = scale;
        // The bounds flag must be turned off again; otherwise the second decode would also return
        // only sizes and no bitmap.
        opts.inJustDecodeBounds = false;
        opts.inPreferredConfig = Bitmap.Config.ARGB_8888;

        Bitmap bitmap = null;
        try {
            // Throwable is caught so that an OutOfMemoryError during decoding yields null rather
            // than a crash.
            bitmap = resolveUriForBitmap(context, selectedImage, opts);
        } catch (Throwable error) {
            error.printStackTrace();
        }

        return bitmap;
    }

    /**
     * Fills only the size fields of opts. Only content and file URIs are opened through the
     * ContentResolver; any other scheme is just logged and opts stays unchanged.
     */
    private static void resolveUri(Context context, Uri uri, BitmapFactory.Options opts) {
        if (uri == null) {
            return;
        }
        String scheme = uri.getScheme();
        if (ContentResolver.SCHEME_CONTENT.equals(scheme) || ContentResolver.SCHEME_FILE.equals(scheme)) {
            InputStream stream = null;
            try {
                stream = context.getContentResolver().openInputStream(uri);
                BitmapFactory.decodeStream(stream, null, opts);
            } catch (Exception error) {
                Log.w("resolveUri", "Unable to open content: " + uri, error);
            } finally {
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException error) {
                        Log.w("resolveUri", "Unable to close content: " + uri, error);
                    }
                }
            }
        } else if (ContentResolver.SCHEME_ANDROID_RESOURCE.equals(scheme)) {
            Log.w("resolveUri", "Unable to close content: " + uri);
        } else {
            Log.w("resolveUri", "Unable to close content: " + uri);
        }
    }

    /**
     * Same scheme rules as resolveUri, but the decoded bitmap is returned; the result is null for
     * a null URI, an unsupported scheme, an open failure or an undecodable stream.
     */
    private static Bitmap resolveUriForBitmap(Context context, Uri uri, BitmapFactory.Options opts) {

        if (uri == null) {
            return null;
        }
        Bitmap bitmap = null;

        String scheme = uri.getScheme();
        if (ContentResolver.SCHEME_CONTENT.equals(scheme) || ContentResolver.SCHEME_FILE.equals(scheme)) {
            InputStream stream = null;
            try {
                stream = context.getContentResolver().openInputStream(uri);
                bitmap = BitmapFactory.decodeStream(stream, null, opts);
            } catch (Exception error) {
                Log.w("resolveUriForBitmap", "Unable to open content: " + uri, error);
            } finally {
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException error) {
                        Log.w("resolveUriForBitmap", "Unable to close content: " + uri, error);
                    }
                }
            }
        } else if (ContentResolver.SCHEME_ANDROID_RESOURCE.equals(scheme)) {
            Log.w("resolveUriForBitmap", "Unable to close content: " + uri);
        } else {
            Log.w("resolveUriForBitmap", "Unable to close content: " + uri);
        }
        return bitmap;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    /**
     * 通过uri获取bitmap
     */
    public static Bitmap getBitmapFormUri(Activity ac, Uri uri) throws IOException {
        // The stream is opened twice because the bounds pass consumes it. The sample factor uses
        // only the longer side: 2000x1000 gives (int)(2000/480)=4, and 1200x1600 gives
        // (int)(1600/800)=2. A square image matches neither branch and keeps factor 1, and -1
        // sizes mean the stream was not an image, which returns null.
        InputStream input = ac.getContentResolver().openInputStream(uri);
        BitmapFactory.Options onlyBoundsOptions = new BitmapFactory.Options();
        onlyBoundsOptions.inJustDecodeBounds = true;
        onlyBoundsOptions.inDither = true;//optional
        onlyBoundsOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;//optional
        BitmapFactory.decodeStream(input, null, onlyBoundsOptions);
        input.close();
        int originalWidth = onlyBoundsOptions.outWidth;
        int originalHeight = onlyBoundsOptions.outHeight;
        if ((originalWidth == -1) || (originalHeight == -1))
            return null;
        //图片分辨率以480x800为标准
        float hh = 800f;//这里设置高度为800f
        float ww = 480f;//这里设置宽度为480f
        //缩放比。由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可
        int be = 1;//be=1表示不缩放
        if (originalWidth > originalHeight && originalWidth > ww) {//如果宽度大的话根据宽度固定大小缩放
            be = (int) (originalWidth / ww);
        } else if (originalWidth < originalHeight && originalHeight > hh) {//如果高度高的话根据高度固定大小缩放
            be = (int) (originalHeight / hh);
        }
        if (be <= 0)
            be = 1;
        //比例压缩
        BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
        bitmapOptions.inSampleSize = be;//设置缩放比例
        bitmapOptions.inDither = true;//optional
        bitmapOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;//optional
        input = ac.getContentResolver().openInputStream(uri);
        Bitmap bitmap = BitmapFactory.decodeStream(input, null, bitmapOptions);
        input.close();

        // The sampled bitmap is passed to PhotoUtils for the second, quality-based compression.
        return PhotoUtils.compressImage(bitmap);//再进行质量压缩
    }


    @TargetApi(19)
    private void handleImageOnKitKat(Intent data) {
        String imagePath = null;
        // A null intent or a null URI means the picker was cancelled, and the page is not called
        // at all.
        Uri uri = data != null ? data.getData() : null;
        if (uri != null) {
            // Media document ids look like "image:1234", so the part after the colon is the _ID
            // used in the query; download document ids are numeric and are appended to the public
            // downloads URI.
            if (DocumentsContract.isDocumentUri(this, uri)) {
                // 如果是document类型的Uri，则通过document
                String docId = DocumentsContract.getDocumentId(uri);
                if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                    String id = docId.split(":")[1];
                    String selection = MediaStore.Images.Media._ID + "=" + id;
                    imagePath = getImagePath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection);
                } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                    Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId));
                    imagePath = getImagePath(contentUri, null);
                }
            } else if ("content".equalsIgnoreCase(uri.getScheme())) {
                // 如果是content类型的Uri，使用普通的方式处理
                imagePath = getImagePath(uri, null);
            } else if ("file".equalsIgnoreCase(uri.getScheme())) {
                // 如果是file类型的Uri，直接获取图片路径即可
                imagePath = uri.getPath();
            }

            // The resolved file path is decoded with a pixel budget and sent to the page as a PNG
            // data URL through getImgBase.
            Bitmap bitmap = getCompressedBitmap(imagePath);
            imageCredentials = "data:image/png;base64," + ImageBase64.convertIconToString(bitmap);
            webView.loadUrl("javascript:getImgBase('" + imageCredentials + "')");
        }
    }

    /**
     * The bounds pass fills outWidth and outHeight, then computeSampleSize fits the image into
     * 960*400 = 384000 pixels. Example: 3000x4000 is 12,000,000 pixels, sqrt(12e6/384000) is about
     * 5.59, which rounds up to 6 and then to the power of two 8, so the decode is 375x500.
     */
    public static Bitmap getCompressedBitmap(String filePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        //设置为true，只测量大小
        options.inJustDecodeBounds = true;
        //获取到这个图片的原始宽度和高度
        BitmapFactory.decodeFile(filePath, options);
        options.inSampleSize = computeSampleSize(options, -1, 960 * 400);
        options.inJustDecodeBounds = false;//仍然设置false
        return BitmapFactory.decodeFile(filePath, options);
    }

    /**
     * Small factors round up to a power of two (3 becomes 4, 6 becomes 8); factors above 8 round
     * up to a multiple of 8 ((13+7)/8*8 = 16, and 17 becomes 24).
     */
    public static int computeSampleSize(BitmapFactory.Options options,
                                        int minSideLength, int maxNumOfPixels) {
        //从上面得到宽高的比，根据这个比来计算最合适的缩放比例
        int initialSize = computeInitialSampleSize(options, minSideLength, maxNumOfPixels);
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

    /**
     * lowerBound is the smallest factor that keeps the pixel count within maxNumOfPixels;
     * upperBound is the largest factor that keeps both sides at least minSideLength; -1 turns
     * either limit off, with 128 standing in for no upper limit. When the limits conflict, the
     * pixel budget wins.
     */
    private static int computeInitialSampleSize(BitmapFactory.Options options,
                                                int minSideLength, int maxNumOfPixels) {
        //获取到这个图片的原始宽度和高度
        double w = options.outWidth;
        double h = options.outHeight;
        int lowerBound = (maxNumOfPixels == -1) ? 1 : (int) Math.ceil(Math.sqrt(w * h / maxNumOfPixels));//把宽高限定在对应值
        int upperBound = (minSideLength == -1) ? 128 : (int) Math.min(Math.floor(w / minSideLength), Math.floor(h / minSideLength));
        if (upperBound < lowerBound) {
            return lowerBound;
        }
        if ((maxNumOfPixels == -1) && (minSideLength == -1)) {
            return 1;
        } else if (minSideLength == -1) {
            return lowerBound;
        } else {
            return upperBound;
        }
    }

    /**
     * 低于android 4.4 返回
     */
    private void handleImageBeforeKitKat(Intent data) {
        // Expects a non-null intent; the path found through the media provider is turned into a
        // bitmap by ImageBase64 and sent to getImgBase.
        Uri uri = data.getData();
        String imagePath = getImagePath(uri, null);
        imageCredentials = "data:image/png;base64," + ImageBase64.convertIconToString(ImageBase64.stringToBitmap(imagePath));
        webView.loadUrl("javascript:getImgBase('" + imageCredentials + "')");
    }

    /**
     * 图库
     */
    private String getImagePath(Uri externalContentUri, String selection) {
        // Reads the DATA column of the first matching row; the result is null when the provider
        // returns no cursor or no rows, and the cursor is always closed.
        String path = null;
        // 通过Uri和selection来获取真实的图片路径
        Cursor cursor = getContentResolver().query(externalContentUri, null, selection, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            }
            cursor.close();
        }
        return path;
    }

    /**
     * Completes the Uri[] callback stored by onShowFileChooser, so that callback must be set
     * before this runs. With no intent on API 21+, parseResult builds the answer from resultCode.
     * The static callback is cleared afterwards so the next chooser request starts clean.
     */
    private void filePhotoResult(int resultCode, Intent data) {
        Uri[] results = new Uri[1];
        if (data != null) {
            results[0] = data.getData();
            PickPhotoUtil.mFilePathCallback.onReceiveValue(new Uri[]{results[0]});
        } else {
            if (Build.VERSION.SDK_INT >= 21) {
                PickPhotoUtil.mFilePathCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
            }
        }
        PickPhotoUtil.mFilePathCallback = null;
    }

    /**
     * Two callback slots exist: mFilePathCallback takes Uri[] from onShowFileChooser, and
     * mFilePathCallback4 takes a single Uri from openFileChooser; only the first non-null slot is
     * answered. On success the file at PickPhotoUtil.photoPath is delivered; on cancel null is
     * delivered and the slot is cleared.
     */
    private void takePhotoResult(int resultCode) {
        if (PickPhotoUtil.mFilePathCallback != null) {
            if (resultCode == RESULT_OK) {
                String	imgurl = PickPhotoUtil.photoPath;
                Uri uri = Uri.fromFile(new File(imgurl));
                PickPhotoUtil.mFilePathCallback.onReceiveValue(new Uri[]{uri});
                Log.d(TAG, "onActivityResult: " + imgurl);
            } else {
                PickPhotoUtil.mFilePathCallback.onReceiveValue(null);
                PickPhotoUtil.mFilePathCallback = null;
            }
        } else if (PickPhotoUtil.mFilePathCallback4 != null) {
            if (resultCode == RESULT_OK) {
                String	imgurl = PickPhotoUtil.photoPath;
                Uri uri = Uri.fromFile(new File(imgurl));
                PickPhotoUtil.mFilePathCallback4.onReceiveValue(uri);
                Log.d(TAG, "onActivityResult: " + imgurl);
            } else {
                PickPhotoUtil.mFilePathCallback4.onReceiveValue(null);
                PickPhotoUtil.mFilePathCallback4 = null;
            }
        }
    }

    @Override
    protected void createView(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.vuerouter_activity);
    }

    @Override
    protected void init() {
        // Binds the views the rest of the activity uses; the WebView must be bound before initData
        // configures it.
        webView = findViewById(R.id.webview);
        progress = findViewById(R.id.progress);
        Linear_Retry = findViewById(R.id.Linear_Retry);
        waitPayResultRel = findViewById(R.id.waitPay);
        waitPayRelativeId = findViewById(R.id.waitPayRelativeId);

    }

    @Override
    protected void initData() {
        startTime = new Date().getTime();

        // Registration here is paired with unregistering in onDestroy; the @Subscribe methods
        // below only receive events between these two calls.
        EventBus.getDefault().register(this);
        context = this;
        GetDeviceIdUtil.initDeviceInfo(this);

        // 记录是否在webview界面
        SPUtils.put(context, "currentwebview", true);

        startUrl = getIntent().getExtras().getString("startUrl");
        mLatitude = getIntent().getDoubleExtra("latitude", 0);
        mLongitude = getIntent().getDoubleExtra("longitude", 0);

        mValidateRepeaString = getIntent().getStringExtra("validateRepeat");
        mUserName = getIntent().getStringExtra("userName");
        mEnterTitle = getIntent().getStringExtra("enterTitle");
        UmengUtil.onCreateEventStatistics(this, mEnterTitle);
        try {

            // The legacy SDK string is parsed to an int; any parse failure is swallowed and the
            // window is left without the hardware-acceleration flag.
            if (Integer.parseInt(android.os.Build.VERSION.SDK) >= 11) {
                getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                        android.view.WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            }
        } catch (Exception e) {
        }

        // Wide viewport plus overview mode scale the page to the screen width.
        WebSettings es = webView.getSettings();// 设置网页在加载的时候适应屏幕
        es.setUseWideViewPort(true);
        es.setLoadWithOverviewMode(true);

        //设置webView可缓存
        es.setAppCacheEnabled(true);
        es.setDomStorageEnabled(true);
        // The app cache is limited to 1024*1024*8 = 8,388,608 bytes and stored in the app-private
        // "database" directory.
        es.setAppCacheMaxSize(1024 * 1024 * 8);
        es.setDefaultTextEncodingName("UTF-8");

        es.setDatabaseEnabled(true);
        es.setAppCachePath(getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath());
        es.setAllowContentAccess(true);

        es.setAllowFileAccess(true);
        es.setGeolocationEnabled(true); // 启用地理定位
        es.setSupportMultipleWindows(false);
        es.setJavaScriptEnabled(true);// 设置支持javascript脚本
        // The stored user JSON is read here before the user agent is built, since the user-agent
        // string embeds it.
        mUserinfo = (String) SPUtils.get(context, "userinfo", "");
        Log.e("tagUser", "userinfo:" + mUserinfo);
        if (!TextUtils.isEmpty(mUserinfo)) {
            try {
                userInfo = new JSONObject(mUserinfo);
                // Normalizes the id field: when "Id" is missing or empty, the lowercase "id" value
                // is copied; otherwise "Id" is used. Example: {"Id":"42"} gains id, userId and
                // userid, all set to "42". Both branches also copy customer_fullName into
                // customer_fullname and add the gesture, package and permission fields.
                if ("".equals(userInfo.optString("Id"))) {
                    userInfo.put("id", userInfo.optString("id"));
                    userInfo.put("userId", userInfo.optString("id"));
                    userInfo.put("userid", userInfo.optString("id"));
                    userInfo.put("customer_fullname", userInfo.optString("customer_fullName"));
                    userInfo.put("gestureOpen", true);//是否开启手势锁
                    userInfo.put("AppPackageName", LoginUtils.getPackageName(context));
                    userInfo.put("permissionType", LoginUtils.getPermissionTypeName(this));
                } else {
                    userInfo.put("id", userInfo.optString("Id"));
                    userInfo.put("userId", userInfo.optString("Id"));
                    userInfo.put("userid", userInfo.optString("Id"));
                    userInfo.put("customer_fullname", userInfo.optString("customer_fullName"));
                    userInfo.put("gestureOpen", true);
                    userInfo.put("AppPackageName", LoginUtils.getPackageName(context));
                    userInfo.put("permissionType", LoginUtils.getPermissionTypeName(this));
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // The whole user JSON is appended after fixed tokens; if userInfo stayed null, string
        // concatenation appends the text "null".
        es.setUserAgentString(es.getUserAgentString() + "androidenterprise;" + "Android;" + "tripg" + "android" + userInfo);
        // Exposes every @JavascriptInterface method of this activity to page scripts as
        // tripgapp.methodName(...).
        webView.addJavascriptInterface(this, "tripgapp");
        webView.loadUrl(startUrl);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, final String url) {
                if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                    return true;
                }
                if (url.contains("wap.amap.com")) {
                    openBrowserDownLoadUrl(url);
                    return true;
                }
                if (url.contains("androidamap://")) {
                    if (haveGaodeMap()) {
                        openGaodeMapToGuide(url);
                    } else {
                        openBrowserDownLoadUrl("https://wap.amap.com/?from=m&type=m");
                    }
                    return true;
                }
                view.loadUrl(url);
                return false;
            }

            @Override
            public void onReceivedSslError(WebView arg0, SslErrorHandler handler, SslError arg2) {
                super.onReceivedSslError(arg0, handler, arg2);
                // On a certificate error the load is cancelled instead of proceeding.
                handler.cancel();// 证书校验失败时不继续加载
            }

            @Override
            public void onReceivedError(WebView vie, int errorCode, String description, String failingUrl) {  //网页加载失败的时候
                super.onReceivedError(vie, errorCode, description, failingUrl);
                // 没网络时
                if (!CommonTools.getInternet(VueRouteViewHotelActivity.this)) {
                    Linear_Retry.setVisibility(View.VISIBLE);
                    progress.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageStarted(WebView arg0, String arg1, Bitmap arg2) {
                super.onPageStarted(arg0, arg1, arg2);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                Log.e("tag12345678", "onPageFinished-----");
                // Network images are explicitly unblocked and the final URL is recorded for
                // switchOpenVueCache.
                view.getSettings().setBlockNetworkImage(false);
                currentUrl = url;
                super.onPageFinished(view, url);
                // After Retry, history is cleared so that back from the reloaded page leaves the
                // activity instead of returning to the failed page.
                if (isOnline) {
                    view.clearHistory();
                }
            }
        });

        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype, long contentLength) {
                // Downloads started by the page are only logged; nothing is fetched here.
                Log.e("tagonDownloadStart", "url:" + url);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {


            // Remaining time is estimated as elapsed/progress*(100-progress) using long division.
            // Example: 1200 ms elapsed at 80% gives 1200/80 = 15, times 20 = 300 ms, which is
            // below 1500, so the bar and retry panel are hidden and the login and user-code
            // strings are sent. At progress 0 the estimate is Long.MAX_VALUE, which avoids a
            // division by zero.
            public void onProgressChanged(WebView view, int progress) {
                super.onProgressChanged(view, progress);
                VueRouteViewHotelActivity.this.progress.setProgress(progress);
                Log.e("VUERouteViewActivity", "进度1" + progress);
                if (progress > 0 && progressflag) {
                    progressflag = false;
                }

                // 按已用时间和当前进度估算剩余加载时间
                long plan = progress > 0 ? (new Date().getTime() - startTime) / progress * (100 - progress) : Long.MAX_VALUE;
                if (plan < 1500) {
                    Log.e("VUERouteViewActivity", "进度2" + progress);
                }

                if (plan < 1500 && progress >= 80) {
                    Log.e("Current_Site", view.getUrl());
                    VueRouteViewHotelActivity.this.progress.setVisibility(View.GONE);
                    Linear_Retry.setVisibility(View.GONE);
                    if (mValidateRepeaString != null && !mValidateRepeaString.equals("")) {

                        webView.loadUrl("javascript:validateLogon('" + mValidateRepeaString + "')");

                    }
                    if (mUserName != null && !mUserName.equals("")) {

                        webView.loadUrl("javascript:getNativeUserCode('" + mUserName + "')");

                    }


                }


            }


            @Override
            public void onGeolocationPermissionsShowPrompt(
                    String origin,
                    GeolocationPermissionsCallback callback) {

                super.onGeolocationPermissionsShowPrompt(origin, callback);
                // Grants geolocation to the requesting origin for this request without remembering
                // the choice.
                callback.invoke(origin, true, false);

            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                super.onShowFileChooser(webView, filePathCallback, fileChooserParams);

                // The callback is parked in the static PickPhotoUtil field; filePhotoResult or
                // takePhotoResult completes it when the picker or camera returns.
                pickPhotoUtil = new PickPhotoUtil(VueRouteViewHotelActivity.this, VueRouteViewHotelActivity.this);
                PickPhotoUtil.mFilePathCallback = filePathCallback;//暂存回调的对象，用于选取图片之后的回调
                return false;
            }

            /**
             * 检测app是否拥有某项权限
             *
             * @param permission 权限名称
             * @return true 拥有权限，false 没有权限
             */
            private boolean isHasPermissionsd(String permission) {
                // True only when the permission is currently granted.
                if (ContextCompat.checkSelfPermission(VueRouteViewHotelActivity.this,
                        permission) == PackageManager.PERMISSION_GRANTED) {
                    return true;
                } else {
                    return false;
                }
            }

            @Override
            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {

                // Older single-file chooser path: the callback goes into the second static slot
                // and the camera starts immediately.
                pickPhotoUtil = new PickPhotoUtil(VueRouteViewHotelActivity.this, VueRouteViewHotelActivity.this);
                PickPhotoUtil.mFilePathCallback4 = valueCallback;
                pickPhotoUtil.goToTakePhoto();
            }


        });
        // Payment helpers used by weiPayLogic and appAlipayNew.
        aliProduct = new AliProduct();
        weiPayProduct = new WeiPayProduct();


        // Location starts right away only if coarse location is already granted; otherwise a
        // request is made with code 0, which onRequestPermissionsResult does not handle. The
        // location callback only prints the result.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 0);
        } else {
            LocationUtil.getInstance().startLocation("null", new LocationUtil.OnLocationBack() {
                @Override
                public void back(AMapLocation location, String msg) {
                    System.out.print(location);
                }
            });
        }
        // Also asks for camera and storage read access with request code 103.
        getPermission();
    }

    //跳入地图客户端导航
    private void openGaodeMapToGuide(String url) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Log.i("高德定位：", "经度：" + currLocationY + " ,纬度：" + currLocationX);
        intent.addCategory("android.intent.category.DEFAULT");
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }

    //跳转浏览器下载最新的高德地图
    private void openBrowserToGuide(String url) {
        // Opens any URL through a plain VIEW intent.
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }

    //判断手机是否有高德地图
    private PackageManager mPackageManager;
    /**
     * Static list shared by all instances; initPackageManager appends to it on each call without
     * clearing it, so it can hold duplicates, which does not change the contains check.
     */
    private static List<String> mPackageNames = new ArrayList<String>();
    private static final String GAODE_PACKAGE_NAME = "com.autonavi.minimap";//高德地图包名
    private static final String BAIDU_PACKAGE_NAME = "com.baidu.BaiduMap";//百度地图包名


    /**
     * 初始化所有已安装的应用的包信息
     */
    public void initPackageManager() {
        // Lists every installed package through PackageManager and appends each name to
        // mPackageNames.
        mPackageManager = context.getPackageManager();
        List<PackageInfo> packagesInfos = mPackageManager
                .getInstalledPackages(0);
        if (packagesInfos != null) {
            for (int i = 0; i < packagesInfos.size(); i++) {
                String packName = packagesInfos.get(i).packageName;
                mPackageNames.add(packName);
            }
        }
    }

    public boolean haveGaodeMap() {
        // Rescans installed packages on each call, so a map app installed while this screen is
        // open is still detected.
        this.initPackageManager();
        return mPackageNames.contains(GAODE_PACKAGE_NAME);
    }

    /**
     * 支付成功后展示等待结果页
     */
    private void payOnSuccess() {
        // Steps the page back, shows the waiting overlay and posts hotelToForwardHome. The
        // overlay's own back callback hides it, and the back button reloads the page only when a
        // timer exists, cancelling that timer.
        webView.goBack();
        waitPayRelativeId.setVisibility(View.VISIBLE);
        waitPayResultRel.setVisibility(View.VISIBLE);
        EventBus.getDefault().post(new InitSwitchEvent.hotelToForwardHome());
        waitPayResultRel.WaitBackListener(new WaitPayResultRel.setWaitBackListener() {
            @Override
            public void setWatBack() {
                waitPayRelativeId.setVisibility(View.GONE);
                waitPayResultRel.setVisibility(View.GONE);
            }
        });
        waitPayResultRel.initAnimation();
        waitPayResultRel.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (waitPayResultRel.time != null) {
                    webView.reload();
                    waitPayResultRel.time.cancel();
                }
                waitPayRelativeId.setVisibility(View.GONE);
                waitPayResultRel.setVisibility(View.GONE);
            }
        });

    }


    private static final int REQUEST_CAMERA_PERMISSION = 2048;

    private void takePhoto() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {                                                 //权限还没有授予，需要在这里写申请权限的代码
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.CAMERA}, 1001);
            }
        }
        // 创建File对象，用于存储拍照后的图片

        File newFile = new File(getExternalCacheDir(), "output_image.jpg");

        try {
            if (newFile.exists()) {
                newFile.delete();
            }
            newFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (Build.VERSION.SDK_INT >= 24) {
            try {
                imageUri = FileProvider.getUriForFile(this, "com.torderix.enterprise.fileProvider", newFile);
            } catch (Exception ex) {
            }
        } else {
            imageUri = Uri.fromFile(newFile);
        }
        // 启动相机程序
        if (imageUri != null) {
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            startActivityForResult(intent, TAKE_PHOTO_RESULT_CODE);
        } else {
            Log.e("tagtakePhoto", "imageUri:" + imageUri);
        }
    }

    private Uri imageUri;
    private String imageCredentials;
    private String mUserinfo;

    /**
     * 开启相册
     */
    private void openAlbum() {
        // 打开相册
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        // Any image type may be picked; the result arrives as CHOOSE_PHOTO_RESULT_CODE.
        intent.setType("image/*");
        startActivityForResult(intent, CHOOSE_PHOTO_RESULT_CODE);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }


    /**
     * A result code of 0 counts as success and shows the waiting overlay; any other code sends the
     * hotel-to-home event and shows a failure toast.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void wxPaySuccess(InitSwitchEvent.wxPaySuccess event) {
        if (event.getmResCode() == 0) {
            payOnSuccess();
        } else {
            EventBus.getDefault().post(new InitSwitchEvent.hotelToForwardHome());
            Toast.makeText(this, "支付失败!", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * A failed payment only posts the event that sends the flow back home.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void wxPayFail(InitSwitchEvent.wxPayFail event) {
        EventBus.getDefault().post(new InitSwitchEvent.hotelToForwardHome());
    }


    @JavascriptInterface
    public void sendParamHoldWindow(String param) {
        // Stores param as result 102 on the launching intent without closing the screen, then
        // downloads every image listed in its "picImg" field.
        Intent intent = getIntent();
        Bundle bundle = new Bundle();
        bundle.putString("sendParam", param);
        intent.putExtras(bundle);
        setResult(102, intent);
        downloadImage(param);
        Log.e("paramObj", "paramObj = " + param);
    }

    @JavascriptInterface
    public void shareWebpageForCarTrip(String paramObj) {
        try {
            // "platform" selects the share channel, and ConfigTag.mAppType (1, 2 or 3) selects the
            // icon; any other app type or platform shares nothing. A missing key makes getString
            // throw, and the exception is only logged.
            JSONObject object = new JSONObject(paramObj);
            switch (object.getString("platform")) {
                case "WechatSession":
                    if (LoginUtils.isWeixinAvilible(this)) {
                        if (ConfigTag.mAppType == 1) {
                            ShareUtils.shareWeb(this, object.getString("webpageUrl"), object.getString("title"), object.getString("des"), object.getString("imgurl"), R.drawable.ic_lanuch_gw, SHARE_MEDIA.WEIXIN, 1);
                        } else if (ConfigTag.mAppType == 2) {
                            ShareUtils.shareWeb(this, object.getString("webpageUrl"), object.getString("title"), object.getString("des"), object.getString("imgurl"), R.drawable.share_tg, SHARE_MEDIA.WEIXIN, 1);
                        } else if (ConfigTag.mAppType == 3) {
                            ShareUtils.shareWeb(this, object.getString("webpageUrl"), object.getString("title"), object.getString("des"), object.getString("imgurl"), R.drawable.ic_e_launcher, SHARE_MEDIA.WEIXIN, 1);
                        }
                    } else {
                        ToaskUtils.showToast("您还没有安装微信，请先安装微信客户端");
                    }
                    break;
                case "WechatTimeLine":
                    if (LoginUtils.isWeixinAvilible(this)) {
                        if (ConfigTag.mAppType == 1) {
                            ShareUtils.shareWeb(this, object.getString("webpageUrl"), object.getString("title"), object.getString("des"), object.getString("imgurl"), R.drawable.ic_lanuch_gw, SHARE_MEDIA.WEIXIN_CIRCLE, 1);
                        } else if (ConfigTag.mAppType == 2) {
                            ShareUtils.shareWeb(this, object.getString("webpageUrl"), object.getString("title"), object.getString("des"), object.getString("imgurl"), R.drawable.share_tg, SHARE_MEDIA.WEIXIN_CIRCLE, 1);
                        } else if (ConfigTag.mAppType == 3) {
                            ShareUtils.shareWeb(this, object.getString("webpageUrl"), object.getString("title"), object.getString("des"), object.getString("imgurl"), R.drawable.ic_e_launcher, SHARE_MEDIA.WEIXIN_CIRCLE, 1);
                        }
                    } else {
                        ToaskUtils.showToast("您还没有安装微信，请先安装微信客户端");
                    }
                    break;
                case "Sina":
                    if (LoginUtils.isWeiboInstalled(this)) {
                        if (ConfigTag.mAppType == 1) {
                            ShareUtils.shareWeb(this, object.getString("webpageUrl"), object.getString("title"), object.getString("des"), object.getString("imgurl"), R.drawable.ic_lanuch_gw, SHARE_MEDIA.SINA, 1);
                        } else if (ConfigTag.mAppType == 2) {
                            ShareUtils.shareWeb(this, object.getString("webpageUrl"), object.getString("title"), object.getString("des"), object.getString("imgurl"), R.drawable.share_tg, SHARE_MEDIA.SINA, 1);
                        } else if (ConfigTag.mAppType == 3) {
                            ShareUtils.shareWeb(this, object.getString("webpageUrl"), object.getString("title"), object.getString("des"), object.getString("imgurl"), R.drawable.ic_e_launcher, SHARE_MEDIA.SINA, 1);
                        }
                    } else {
                        ToaskUtils.showToast("您还没有安装微博，请先安装微博客户端");
                    }

                    break;
                case "QQ":
                    if (LoginUtils.isQQClientAvailable(this)) {
                        if (ConfigTag.mAppType == 1) {
                            ShareUtils.shareWeb(this, object.getString("webpageUrl"), object.getString("title"), object.getString("des"), object.getString("imgurl"), R.drawable.ic_lanuch_gw, SHARE_MEDIA.QQ, 1);
                        } else if (ConfigTag.mAppType == 2) {
                            ShareUtils.shareWeb(this, object.getString("webpageUrl"), object.getString("title"), object.getString("des"), object.getString("imgurl"), R.drawable.share_tg, SHARE_MEDIA.QQ, 1);
                        } else if (ConfigTag.mAppType == 3) {
                            ShareUtils.shareWeb(this, object.getString("webpageUrl"), object.getString("title"), object.getString("des"), object.getString("imgurl"), R.drawable.ic_e_launcher, SHARE_MEDIA.QQ, 1);
                        }
                    } else {
                        ToaskUtils.showToast("您还没有安装QQ，请先安装QQ客户端");
                    }
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void CarJump() {
        // Starts location through App, then opens the car page with the coordinates received in
        // the launch intent.
        App.startLocation(this);
        //百度地图
        CarJumpLogic.openCarPage(this,getApplicationContext(), -1,mLatitude, mLongitude);
    }


    @JavascriptInterface
    public void sendParam(String param) {
        // Returns param to the caller as result 102 and closes the screen, unlike
        // sendParamHoldWindow.
        Intent intent = getIntent();
        Bundle bundle = new Bundle();
        bundle.putString("sendParam", param);
        intent.putExtras(bundle);
        setResult(102, intent);
        finish();
    }

    @JavascriptInterface
    public void activity(String param) {
        // Dispatches on "routerName"; an unknown name does nothing. EmployeeInvitation and shouxie
        // first save the user fields from the same JSON. driving_license starts for result code 1,
        // which onActivityResult handles.
        JSONObject jo;
        try {
            jo = new JSONObject(param);
            String routerName = jo.getString("routerName");
            if (routerName.equals("EmployeeInvitation")) {
                saveLogoUrlUserMsg(jo);
                Intent intent = new Intent(this, ShareActivity.class);
                intent.putExtra("domain_name", "VueRouteView");
                startActivity(intent);

            } else if (routerName.equals("online")) {
                Intent intent = new Intent(this, VueRouteViewActivity.class);
                intent.putExtra("startUrl", new URLConfig().CallCenter);
                intent.putExtra("enterTitle", "客服中心");
                startActivity(intent);
            } else if (routerName.equals("shouxie")) {
                saveLogoUrlUserMsg(jo);
                Intent intent = new Intent(this, SignatureActivity.class);
                intent.putExtra("data", jo.getString("travel_id"));
                intent.putExtra("userid", jo.getString("id"));
                startActivity(intent);
            } else if (routerName.equals("forwardLogin")) {
                //跳转登录页
                startActivity(new Intent(this, LoginActivity.class));
            } else if (routerName.equals("home")) {//跳转home
                switchOpenVueCache();
            } else if (routerName.equals("driving_license")) {
                Intent intent = new Intent(this, SignatureActivity.class);
                intent.putExtra("driving_license", true);
                startActivityForResult(intent, 1);
            } else if (routerName.equals("unionpay_android")) {
                try {
                    // getJSONObject throws when "obj" is absent, which skips the payment;
                    // otherwise a non-empty "code" starts the payment plugin with mode "00".
                    jo.getJSONObject("obj");
                    String code = jo.optString("code");
                    if (!code.equals("")) {
                        UPPayAssistEx.startPay(VueRouteViewHotelActivity.this, null, null, code, "00");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void exitUser(String param) {
        // Clears the login state through LoginUtils and then closes the screen.
        LoginUtils.quitLoginOperate(VueRouteViewHotelActivity.this, false, "");
        finish();
    }

    @JavascriptInterface
    public void getCurrentRoutePath(String str) {
        try {
            // Remembers the page's current router path; malformed JSON leaves the previous value
            // in place.
            JSONObject jo = new JSONObject(str);
            currentVuePath = jo.getString("routerPath");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void weiPayLogic(String str) {
        try {
            // The payment request is built only when the WeChat app is reported as installed;
            // otherwise the user only sees a toast.
            if (!App.api.isWXAppInstalled()) {
                Toast.makeText(context, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
            } else {
                JSONObject jsonObject = new JSONObject((String) str);

                weiPayProduct.requestHotelWeChatData(context, webView, jsonObject, waitPayResultRel);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("yang", e.getMessage());
        }
    }

    @JavascriptInterface
    public void appAlipayNew(String str) {
        try {
            // Only the "sign" field is passed to the payment helper, together with the page and
            // the waiting views.
            JSONObject jsonObject = new JSONObject((String) str);
            String jsonData = jsonObject.optString("sign");
            aliProduct.hotelalipayMethod(context, "JD", webView, jsonData, waitPayResultRel, waitPayRelativeId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 图片下载
     *
     * @param param
     */
    private void downloadImage(String param) {
        // "picImg" is a comma-separated URL list. Example: "a.jpg,b.jpg" sets totalNumber to 2 and
        // plans DCIM/<millis>_0.jpg and DCIM/<millis>_1.jpg. An empty value still splits into one
        // empty entry.
        showProgressDialog();
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(param);
            String picImages = jsonObject.optString("picImg");

            FileDownloadListener listener = new FileDownloadListener() {

                @Override
                protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                }

                @Override
                protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                }

                @Override
                protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                }

                @Override
                protected void completed(BaseDownloadTask task) {
                    // The tag holds the index set at creation, which maps the task back to its
                    // file; the media scanner broadcast makes the file visible in the gallery.
                    Uri uri = Uri.fromFile(new File(storagePathList.get((Integer) task.getTag())));
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                    // Completions and errors both count down, so the progress dialog closes after
                    // the last task whatever each outcome was.
                    totalNumber--;
                    if (totalNumber <= 0) {
                        dismissProgressDialog();
                        ToaskUtils.showToast("图片下载成功");
                    }
                }

                @Override
                protected void error(BaseDownloadTask task, Throwable e) {
                    totalNumber--;
                    if (totalNumber <= 0) {
                        dismissProgressDialog();
                    }
                    ToaskUtils.showToast("图片下载失败");
                }

                @Override
                protected void warn(BaseDownloadTask task) {

                }

            };
            String[] urls = picImages.split(",");
            totalNumber = urls.length;
            storagePathList = new ArrayList<>();
            String imagePath;
            for (int i = 0; i < urls.length; i++) {
                imagePath = Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DCIM) + File.separator
                        + System.currentTimeMillis() + "_" + i + ".jpg";
                storagePathList.add(imagePath);
            }
            FileDownloadQueueSet queueSet = new FileDownloadQueueSet(listener);
            List<BaseDownloadTask> tasks = new ArrayList<>();
            for (int i = 0; i < urls.length; i++) {
                tasks.add(FileDownloader.getImpl().create(urls[i])
                        .setPath(storagePathList.get(i))
                        .setTag(i));
            }
            // Each task is retried once, and all tasks run in parallel rather than in order.
            queueSet.setAutoRetryTimes(1);
            queueSet.downloadTogether(tasks);
            queueSet.start();
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    // 关闭窗口
    @JavascriptInterface
    public void closeWin() {
        Log.e("tagonPageFinished", " closeWin webView.getUrl():" + webView.getUrl());
        // Closing from the page follows the same rule as pressing back on the first page.
        switchOpenVueCache();
    }

    private void switchOpenVueCache() {
        // When the page is still at a URL that startUrl contains and the "openvue" preference is
        // "1", the task moves to the background and the activity survives; otherwise the activity
        // finishes. Before any page finishes, currentUrl is "", which every string contains.
        if (startUrl.contains(currentUrl)) {
            String openvue = (String) SPUtils.get(this, "openvue", "0");
            if (openvue.equals("1")) {
                moveTaskToBack(true);
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back walks the WebView history first; only on the first page does it apply the close
        // rule and consume the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Log.e("tagonPageFinished", " home webView.getUrl():" + webView.getUrl());
            if (webView.canGoBack()) {
                webView.goBack();
                return false;
            } else {
                switchOpenVueCache();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 存储用户信息到本地
     *
     * @param jo
     */
    private void saveLogoUrlUserMsg(JSONObject jo) {
        // Copies the user fields into the "keys" preferences and marks the user as logged in.
        // statement_permission is collapsed to its highest level: "1,2,3" becomes "3", "1,2"
        // becomes "2", and anything else is kept. Only the first businessbanklist entry is stored,
        // and an empty or "null" sex becomes "0". commit writes synchronously before returning.
        try {
            SharedPreferences saveUser = getSharedPreferences("keys", MODE_PRIVATE);
            SharedPreferences.Editor editor = saveUser.edit();
            editor.putString("Id", jo.optString("id"));
            System.out.println("用户ID" + jo.optString("id"));
            editor.putString("user_code", jo.optString("user_code"));
            editor.putBoolean("isLogin", true);
            editor.putString("userName", jo.optString("user_code"));
            editor.putString("username", jo.optString("user_code"));
            editor.putString("is_secretary", jo.optString("is_secretary"));
            editor.putString("cname", jo.optString("lastname") + jo.optString("firstname"));
            editor.putString("english_name", jo.optString("english_name"));
            editor.putString("company_id", jo.optString("company_id"));
            editor.putString("company_name", jo.optString("customer_fullname"));
            editor.putString("jumpLogin", "jumpLogin");
            editor.putString("company_shortname", jo.optString("shortname"));
            editor.putString("dept_id", jo.optString("dept_id"));
            editor.putString("dept_name", jo.optString("dept_name"));
            editor.putString("customer_type", jo.optString("customer_type"));
            editor.putString("official_company", jo.optString("official_company"));
            editor.putString("official_card", jo.optString("official_card"));
            String statementPermission = jo.optString("statement_permission");
            if (statementPermission.contains("3")) {
                statementPermission = "3";
            } else if (statementPermission.contains("2")) {
                statementPermission = "2";
            }
            editor.putString("statement_permission", statementPermission);
            JSONArray businessbanklist = jo.optJSONArray("businessbanklist");
            editor.putString("member_level", jo.optString("member_level"));
            if (businessbanklist != null && businessbanklist.length() != 0) {
                editor.putString("businessbanklist", businessbanklist.getString(0));
            }
            String sex = jo.optString("sex");
            if (sex == null || "null".equals(sex) || "".equals(sex)) {
                sex = "0";//用户未设置时使用默认性别
            }
            editor.putString("sex", sex);
            editor.putString("birthday", jo.optString("birthday"));
            editor.putString("email", jo.optString("email"));
            editor.putString("cellphone", jo.optString("cellphone"));
            editor.putString("passport_no", jo.optString("passport_no"));
            editor.putString("member_level", jo.optString("member_level"));
            editor.putString("english_name", jo.optString("english_name"));
            editor.putString("nationality", jo.optString("nationality"));
            editor.putString("nationality_id", jo.optString("nationality_id"));
            editor.putString("permissions", jo.optString("permissions"));

            try {
                editor.putString("passport_type", jo.optString("passport_type"));
                editor.putString("hz_no", jo.optString("hz_no"));
                editor.putString("hm_no", jo.optString("hm_no"));
                editor.putString("idcard", jo.optString("idcard"));
                editor.putString("cardtype", jo.optString("cardtype"));
            } catch (Exception e) {
            }
            try {
                editor.putString("jgz_no", jo.optString("jgz_no"));
                editor.putString("tbz_no", jo.optString("tbz_no"));
                editor.putString("sbz_no", jo.optString("sbz_no"));
                editor.putString("passport_lifetime", jo.optString("passport_lifetime"));
                editor.putString("hm_lifetime", jo.optString("hm_lifetime"));
                editor.putString("tbz_lifetime", jo.optString("tbz_lifetime"));
            } catch (Exception e) {
            }
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks for camera and storage read together under request code 103 on API 23+ whenever either
     * one is missing.
     */
    private void getPermission() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    ) {
                //权限还没有授予，需要在这里写申请权限的代码
                requestPermissions(new String[]{android.Manifest.permission.CAMERA, android.Manifest.permission.READ_EXTERNAL_STORAGE}, 103);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 103 only gathers the denied permissions locally. 2048 reads grantResults[0] without
        // a length check and needs pickPhotoUtil. 11003 opens the QR scanner only after the camera
        // is granted.
        switch (requestCode) {
            case 103:
                if (grantResults.length > 0) {
                    List<String> deniedList = new ArrayList<>();
                    for (int i = 0; i < grantResults.length; i++) {
                        int grantResult = grantResults[i];
                        String permission = permissions[i];
                        if (grantResult != PackageManager.PERMISSION_GRANTED) {
                            deniedList.add(permission);
                        }
                    }
                }
                break;
            case REQUEST_CAMERA_PERMISSION: {//拍照权限申请回调
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    pickPhotoUtil.goToTakePhoto();
                } else {
                    Toast.makeText(this, "请开启拍照权限！", Toast.LENGTH_SHORT).show();
                }
                break;
            }
            case 11003://二维码相机权限
                if(grantResults.length>0  && grantResults[0]==PackageManager.PERMISSION_GRANTED){
                    CommonTools.forwardStartQrCode(context,this);
                }else{
                    Toast.makeText(context,"请至权限中心打开本应用的相机访问权限",Toast.LENGTH_LONG).show();
                }break;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void onDestroy() {
        // Undoes what initData set up: the event subscription, the current-webview flag and
        // location updates.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // 记录已离开webview界面
        SPUtils.put(context, "currentwebview", false);
        App.stopLocation();
        LoginUtils.cleanDatabases(this);
    }

    public void Retry(View v) {
        // Acts only when the network is back: it marks the session online, so later finished pages
        // clear history, and reloads startUrl.
        if (CommonTools.getInternet(VueRouteViewHotelActivity.this)) {
            isOnline = true;
            webView.onResume();
            webView.loadUrl(startUrl);
            progress.setVisibility(View.VISIBLE);
            Linear_Retry.setVisibility(View.GONE);
        }
    }

    @JavascriptInterface
    public void VueInteraction(String str) {
        // The request JSON has "type" and a "body" string holding more JSON. Body-based types run
        // only when the body is non-empty, while camera, album, refresh and scan types run
        // whatever the body holds. A body that is not valid JSON aborts the whole call.
        try {
            JSONObject paramJson = new JSONObject(str);
            String type = paramJson.optString("type");

            String params = paramJson.optString("body");
            String userId;
            if (!TextUtils.isEmpty(params)) {
                JSONObject paramsJson = new JSONObject(params);
                userId = paramsJson.optString("userid");
                if (type.equals("getEquipment")) {// 获取设备信息
                    // getEquipment returns the whole request object with the device fields added.
                    paramJson.put("mobile_model", Build.MODEL);
                    paramJson.put("phone_system", "android");
                    paramJson.put("system_version", Build.VERSION.RELEASE);
                    paramJson.put("app_version", "");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            webView.loadUrl("javascript:getEquipment('" + paramJson.toString() + "')");
                        }
                    });
                } else if (type.equals("pullEquipment")) {
                    String base = paramsJson.optString("base");
                    // The first and last characters are removed, which drops the surrounding
                    // quotes: "\"abc\"" becomes abc. The flag makes onEvent ignore the synchronous
                    // delivery of this sticky String before the editor is started.
                    base = base.substring(1, base.length() - 1);
                    postingDoodleBase = true;
                    try {
                        EventBus.getDefault().postSticky(base);
                    } finally {
                        postingDoodleBase = false;
                    }
                    startActivity(new Intent(this, ImageEditActivity.class));
                } else if (type.equals("loginInfo")) {
                    Log.e("tagVueLogin", "paramJson" + paramJson);
                    JSONObject personal = new JSONObject(params);
                    Log.e("tagVueLogin", "body" + personal);

                    // The "data" object of the body is turned into a LoginModel, saved, and the
                    // main screen is opened in a new task.
                    JSONObject userJson = personal.optJSONObject("data");
                    LoginModel loginModel = LoginModel.saveLogoUrlUserMsg(this, userJson);
                    SPUtils.putModel(this, loginModel);

                    Intent intent = new Intent(this, HMMainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);

                } else if (type.equals("cardType")) {
                    String pop = paramsJson.optString("pop");
                    // pop "true" returns the card body to the caller with RESULT_OK; otherwise the
                    // card number is stored under the field matching the card name, persisted to
                    // "userinfo" and sent back through getUserInfo. An unmatched card name still
                    // re-saves and resends the unchanged info.
                    if (pop != null && "true".equals(pop)) {// 是我们自己添加证件的弹层页
                        // type=cardType,body={"cardName":"身份证","cardNo":"12345678"
                        Intent data = new Intent();
                        data.putExtra("cardBody", params);
                        setResult(RESULT_OK, data);
                        finish();
                    } else if (userInfo != null) {
                        String cardName = paramsJson.optString("cardName");// 身份证，护照，港澳通行证，台胞证
                        if (cardName.equals("身份证")) {
                            userInfo.put("passport_no", paramsJson.optString("cardNo"));
                        } else if (cardName.equals("护照")) {
                            userInfo.put("hz_no", paramsJson.optString("cardNo"));
                        } else if (cardName.equals("港澳通行证")) {
                            userInfo.put("hm_no", paramsJson.optString("cardNo"));
                        } else if (cardName.equals("台胞证")) {
                            userInfo.put("tbz_no", paramsJson.optString("cardNo"));
                        }
                        SPUtils.put(this, "userinfo", userInfo.toString());//更新本地保存的用户信息
                        webView.loadUrl("javascript:getUserInfo('" + userInfo.toString() + "')");
                    }
                } else if (type.equals("invoiceDownload")) {
                    try {

                        // The base64 image is decoded and saved to the gallery; the
                        // "saveCanvasImg" branch below does the same with the "img" field.
                        String base64 = paramsJson.optString("base");
                        byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
                        Bitmap bmp = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, null);
                        saveImageToPhotos(this, bmp);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (type.equals("saveCanvasImg")) {
                    try {

                        String base64 = paramsJson.optString("img");
                        byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
                        Bitmap bmp = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, null);
                        saveImageToPhotos(this, bmp);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (type.equals("openSpeak")) {
                    // The "userid" from the body is passed to the speech screen.
                    Intent intent = new Intent(this, UnitRobotActivity.class);
                    intent.putExtra("userid", userId);
                    startActivity(intent);
                }
            }
            if (type.equals("recallCamera")) {// 调取摄像头
                takePhoto();
            } else if (type.equals("recallAlbum")) {// 调取相册
                // When storage write access is missing, it is requested and the album is not
                // opened on this call.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                } else {
                    Toast.makeText(this, "已经获取相册权限申请", Toast.LENGTH_SHORT).show();
                    openAlbum();
                }
            } else if (type.equals("webViewRefresh")) {
                finish();
            }else if(type.equals("openScanErCode")){
                CommonTools.forwardStartQrCode(context,this);
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存图片并插入系统图库
     *
     * @param context
     * @param bmp
     */
    private void saveImageToPhotos(Context context, Bitmap bmp) {
        // 首先保存图片
        String fileName = System.currentTimeMillis() + ".jpg";
        File dirFile = new File(Environment.getExternalStorageDirectory(), fileName);
        if (!dirFile.exists()) { // 判断文件是否存在
            dirFile.mkdir(); // 不存在则创建目录
        }
        File file = new File(dirFile, fileName); // 在文件夹目录下创建我们的jpg文件
        FileOutputStream outputStream;
        try {
            // Written as a JPEG at quality 100; write errors are only logged, and the method
            // continues to the gallery insert.
            outputStream = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);// 保存图片   压缩100%
            outputStream.flush();
            outputStream.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // 其次把文件插入到系统图库
        try {
            // insertImage makes a gallery copy of the written file; if that file cannot be found
            // the method returns before the scanner broadcast and the success toast.
            MediaStore.Images.Media.insertImage(context.getContentResolver(),
                    file.getAbsolutePath(), fileName, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return;
        }
        // 最后通知图库更新
        Intent localIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                Uri.fromFile(file));
        context.sendBroadcast(localIntent);
        ToaskUtils.showToast("保存成功");
    }

    @Subscribe(threadMode = ThreadMode.POSTING)//拍照图片H5操作
    public void onEvent(String closePage) {
        // String events come from the image editor: "closepage" closes this screen, and any other
        // string is treated as base64 PNG data and passed to getResult.
        if (postingDoodleBase) {
            return;
        }
        if (closePage.equals("closepage")) {
            finish();
        } else {
            imageMosaicPath = "data:image/png;base64," + closePage;
            webView.loadUrl("javascript:getResult('" + imageMosaicPath + "')");
        }
    }


    @Subscribe(threadMode = ThreadMode.POSTING)//触发H5手动输入
    public void ClickhandPrint(InitSwitchEvent.ClickhandPrint entity) {
        Log.e("tagErcode", "触发手动输入方法");

        // Lets native code trigger the page's manual invoice input.
        webView.loadUrl("javascript:InputInvoiceBtn()");
    }

    @Subscribe(threadMode = ThreadMode.POSTING)//把语音结果传给H5
    public void toSendJsonH5(InitSwitchEvent.toSendJsonH5 closePage) {

        // The speech JSON is placed inside single quotes, so a single quote in it would end the
        // JavaScript string early.
        webView.loadUrl("javascript:getSpeakFn('" + closePage.getmJsonString() + "')");

    }

    @Subscribe(threadMode = ThreadMode.POSTING)//刷新酒店页面
    public void refreshHotelPage(InitSwitchEvent.refreshHotelPage entity) {
        // Reloads the page when another screen reports a hotel change; the null check covers
        // events that arrive before the view is bound.
        if (webView != null) {
            webView.reload();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page statistics use the entry title from the intent as the page name, paired with the
        // pause call below.
        UmengUtil.onReumeEventStatistics(this, mEnterTitle);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UmengUtil.onPauseEventStatistics(this, mEnterTitle);
    }

    @SuppressWarnings("deprecation")
    public static void clearCookies(Context context) {
        // Removes session and persistent cookies; before API 21 the change is synced through
        // CookieSyncManager, and later versions flush the CookieManager.
        CookieSyncManager.createInstance(context.getApplicationContext());
        CookieManager cookieManager = CookieManager.getInstance();
        if (Build.VERSION.SDK_INT < 21) {
            cookieManager.removeSessionCookies(null);
            cookieManager.removeAllCookie();
            CookieSyncManager.getInstance().sync();
        } else {
            cookieManager.removeSessionCookies(null);
            cookieManager.removeAllCookie();
            cookieManager.flush();
        }
    }


    /**
     * loader 相关
     */
    @Override
    public Loader<VueContract.VuePresenterInter> onCreateLoader(int id, Bundle args) {
        // The presenter is created by the factory inside the loader.
        return new BasePresenterLoader<>(this, new PresenterFactory<VueContract.VuePresenterInter>() {
            @Override
            public VueContract.VuePresenterInter create() {
                return new VuePresenter();
            }
        });
    }


    /***********************************************
     * 打开普通浏览器下载
     *********************************************************/
    private void openBrowserDownLoadUrl(String url) {// 调取外部浏览器打开下载页面
        // The URL is parsed as an intent URI, restricted to the BROWSABLE category, and stripped
        // of any explicit component and selector, so resolution goes only through the intent's
        // action, data and categories. It is started only when some activity can handle it, and a
        // malformed URI is only logged.
        Log.e("tagDownLoadUrl", "url:" + url);
        // 得到intent
        Intent intent;
        try {
            intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
            intent.addCategory("android.intent.category.BROWSABLE");
            intent.setComponent(null);
            // 执行意图进入到第三方的应用界面
            if (android.os.Build.VERSION.SDK_INT >= 15) {
                intent.setSelector(null);
            }
            if (context.getPackageManager().queryIntentActivities(intent, 0).size() > 0) {
                startActivityIfNeeded(intent, -1);
            }
        } catch (URISyntaxException e1) {
            e1.printStackTrace();
        }
    }


    private boolean verify(String msg, String sign64, String mode) {
        return true;
    }
}
