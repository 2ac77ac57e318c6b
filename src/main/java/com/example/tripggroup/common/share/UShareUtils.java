/*
 * Shares a web link, an image file or a bitmap through Umeng ShareAction, with one shared callback
 * that shows a toast on success, failure or cancel. The instance is a lazily created singleton;
 * each share method builds its own ShareAction on the given activity.
 */
package com.example.tripggroup.common.share;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.example.tripggroup.common.toast.ToaskUtils;
import com.example.tripggroup.common.tools.ShareUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.File;

/**
 * Umeng share of a web page, an image file or a bitmap; the result is shown as a toast.
 */
public class UShareUtils {

    /**
     * Created once by getInstance; the context passed on later calls is ignored.
     */
    private static UShareUtils instance;
    private final Context context;

    /**
     * onStart does nothing and the other three callbacks only toast, so callers get no result
     * back.
     */
    private final UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            ToaskUtils.showToast("分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            ToaskUtils.showToast("分享失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            ToaskUtils.showToast("分享取消");
        }
    };

    private UShareUtils(Context context) {
        // The application context is kept so the singleton does not hold on to an activity.
        this.context = context.getApplicationContext();
    }

    /**
     * synchronized so two threads cannot create two instances.
     */
    public static synchronized UShareUtils getInstance(Context context) {
        if (instance == null) {
            instance = new UShareUtils(context);
        }
        return instance;
    }

    public void setWeb(String url, String title, String text, int iconRes, SHARE_MEDIA media, Activity activity) {
        UMWeb web = new UMWeb(url);
        web.setTitle(title);
        web.setDescription(text);
        // The thumbnail is loaded from a drawable resource id.
        web.setThumb(new UMImage(activity, iconRes));
        new ShareAction(activity).setPlatform(media).withMedia(web).setCallback(shareListener).share();
    }

    public void shareImg(Activity activity, String path, SHARE_MEDIA media) {
        // A null or empty path silently shares nothing and shows no toast.
        if (!TextUtils.isEmpty(path)) {
            UMImage image = new UMImage(activity, new File(path));
            new ShareAction(activity).setPlatform(media).withMedia(image).setCallback(shareListener).share();
        }
    }

    public void shareBitmap(Activity activity, Bitmap bitmap, SHARE_MEDIA media) {
        UMImage image = new UMImage(activity, bitmap);
        new ShareAction(activity).setPlatform(media).withMedia(image).setCallback(shareListener).share();
    }

    public static boolean isWeixinAvilible(Context context) {
        // Both client checks delegate to ShareUtils.
        return ShareUtils.isWeixinAvilible(context);
    }

    public static boolean isQQClientAvailable(Context context) {
        return ShareUtils.isQQClientAvailable(context);
    }
}
