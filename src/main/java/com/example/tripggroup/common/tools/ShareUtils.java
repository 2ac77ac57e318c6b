/*
 * Wraps the Umeng share library for web pages and local images, and builds a bottom share dialog.
 * showDialog fills in a default title and description by app type, and then initShareDialog builds
 * a new dialog and keeps it and its rows in static fields. Each row checks that WeChat or QQ is
 * installed before calling shareWeb, or else copies the link or closes. shareWebWithCallBack sends
 * the page and, for shares started from the dialog, closes the dialog again from its result
 * callbacks on the UI thread. dismissDialog acts on whichever dialog was built last.
 */
package com.example.tripggroup.common.tools;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.torderix.enterprise.R;
import com.example.tripggroup.common.toast.ToaskUtils;
import com.example.tripggroup.share.ShareTag;
import com.example.tripggroup.vue.ConfigTag;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.File;

/**
 * 分享封装
 */
public class ShareUtils {

    /**
     * These fields are static, so only one share dialog is tracked at a time: each initShareDialog
     * replaces it and the row fields, and dismissDialog closes only the latest one.
     */
    public static Dialog mShareDialog;
    public static RelativeLayout rlCancel;
    public static RelativeLayout rlWxShare;
    public static RelativeLayout rlPyqShare;
    public static RelativeLayout rlQQShare;
    public static RelativeLayout rlCopyLink;
    /**
     * The title and description after showDialog has applied its defaults.
     */
    public static String mTitleName;
    public static String mContentName;

    /**
     * Same share with no result listener.
     */
    public static void shareWeb(Activity activity, String url, String title, String description,String thumbImgUrl,int thumbImgRes, SHARE_MEDIA media, int enterType) {
        shareWebWithCallBack(activity, url, title, description,thumbImgUrl,thumbImgRes, media, enterType, null);
    }

    /**
     * 分享网页
     */
    public static void shareWebWithCallBack(final Activity activity, String url, String title, String description,String thumbImgUrl,int thumbImgRes, SHARE_MEDIA media, final int enterType, final ShareResultListener listener) {
        // thumbImgUrl must be non-null; an empty one makes the drawable thumbImgRes the thumbnail
        // instead, so dialog callers pass 0 with a URL and "" with a drawable.
        UMWeb web = new UMWeb(url);
        web.setTitle(title);//标题
        web.setDescription(description);//描述
        if (thumbImgUrl.equals("")) {
            web.setThumb(new UMImage(activity, thumbImgRes));
        } else {
            web.setThumb(new UMImage(activity, thumbImgUrl));
        }
        // Toasts and dialog dismissal are posted with runOnUiThread, while the listener is called
        // directly on whatever thread delivers the callback.
        new ShareAction(activity).setPlatform(media)
                .withMedia(web)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        if (listener != null) {
                            listener.shareSuccess();
                        }
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // enterType 2 marks a share started from the share dialog, which
                                // every row in initShareDialog passes; other values leave any
                                // dialog alone.
                                if (enterType == 2) {
                                    dismissDialog();
                                }
                            }
                        });
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        if (throwable != null) {
                            Log.d("throw", "throw:" + throwable.getMessage());
                        }
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToaskUtils.showToast("分享失败");
                                if (enterType == 2) {
                                    dismissDialog();
                                }
                            }
                        });
                        // Error and cancel both report shareFail to the listener.
                        if (listener != null) {
                            listener.shareFail();
                        }
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToaskUtils.showToast("分享取消");
                                if (enterType == 2) {
                                    dismissDialog();
                                }
                            }
                        });
                        if (listener != null) {
                            listener.shareFail();
                        }
                    }
                }).share();
    }

    /**
     * Outcome callbacks for shareWebWithCallBack: shareSuccess follows a result, and shareFail
     * follows either an error or a cancel.
     */
    public interface ShareResultListener {
        void shareSuccess();

        void shareFail();
    }

    /**
     * 分享一张图片
     */
    public static void shareImg(final Activity activity, String pictureUrl, SHARE_MEDIA platform) {
        // A null or empty path does nothing; otherwise the path is read as a local file. Errors
        // are silent, while success and cancel show a toast.
        if (!TextUtils.isEmpty(pictureUrl)) {
            UMImage image = new UMImage(activity, new File(pictureUrl));//本地文件
            new ShareAction(activity).setPlatform(platform)
                    .withMedia(image)
                    .setCallback(new UMShareListener() {
                        @Override
                        public void onStart(SHARE_MEDIA share_media) {

                        }

                        @Override
                        public void onResult(SHARE_MEDIA share_media) {
                            ToaskUtils.showToast("分享成功");
                        }

                        @Override
                        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        }

                        @Override
                        public void onCancel(SHARE_MEDIA share_media) {
                            ToaskUtils.showToast("分享取消");
                        }
                    }).share();
        }
    }

    /**
     * mTitle and mContent must be non-null. An empty title falls back by ConfigTag.mAppType: types
     * 1, 2, 3 and 8 have their own titles, 9 reuses the type 2 title, and any other type, such as
     * 5, keeps the empty title. An empty description becomes ShareTag.text.
     */
    public static void showDialog(Context mContext, Activity mActivity,String mWebUrl,String mTitle,String mContent,String mIcon) {
        mTitleName = mTitle;
        mContentName = mContent;
        if (mTitle.equals("")) {
            if (ConfigTag.mAppType== 1) {
                mTitleName = ShareTag.publicTitle;
            } else if (ConfigTag.mAppType== 2) {
                mTitleName = ShareTag.tgTitle;
            } else if (ConfigTag.mAppType== 3) {
                mTitleName = ShareTag.clexTitle;
            } else if (ConfigTag.mAppType== 8) {
                mTitleName = ShareTag.yoslTitle;
            } else if (ConfigTag.mAppType== 9) {
                mTitleName = ShareTag.tgTitle;
            }
        }
        if (mContentName.equals("")) {
            mContentName = ShareTag.text;
        }
        // The dialog must be built first, because show() uses the static dialog that
        // initShareDialog has just replaced.
        initShareDialog(mContext,mActivity,mWebUrl,mTitleName,mContentName,mIcon);
        mShareDialog.show();
    }

    public static void initShareDialog(Context mContext, Activity activity, String webUrl, String title, String content, String icon) {
        mShareDialog = new Dialog(mContext, R.style.dialog_bottom_full);
        // Neither an outside touch nor the back key closes it, so the dialog ends only through a
        // row click or dismissDialog.
        mShareDialog.setCanceledOnTouchOutside(false);//点击Dialog外部不消失
        mShareDialog.setCancelable(false);//按返回键不消失
        Window window = mShareDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialog_bottom_full);
        View view = View.inflate(mContext, R.layout.app_share, null);

        rlCancel = (RelativeLayout) view.findViewById(R.id.rl_cancel);
        rlWxShare = (RelativeLayout) view.findViewById(R.id.rl_wxshare);
        rlPyqShare = (RelativeLayout) view.findViewById(R.id.rl_pyqshare);
        rlQQShare = (RelativeLayout) view.findViewById(R.id.rl_qqshare);
        // App type 5 hides the QQ row; every other type shows it.
        if (ConfigTag.mAppType == 5) {
            rlQQShare.setVisibility(View.GONE);
        } else {
            rlQQShare.setVisibility(View.VISIBLE);
        }
        rlCopyLink = (RelativeLayout)view. findViewById(R.id.rl_copylink);

        // Every share row uses the same rule: a non-empty icon URL becomes the thumbnail,
        // otherwise a launcher drawable is picked by app type, with types 1, 2 and 3 having their
        // own and any other type getting the default. enterType 2 lets the share callbacks close
        // the dialog too.
        rlWxShare.setOnClickListener(new View.OnClickListener() {//微信好友
            @Override
            public void onClick(View v) {
                if (isWeixinAvilible(mContext)) {
                    if (!icon.equals("")) {
                        shareWeb(activity, webUrl, title,content, icon, 0, SHARE_MEDIA.WEIXIN,2);
                    } else {
                        if (ConfigTag.mAppType== 1) {
                            shareWeb(activity, webUrl, title, content,"", R.drawable.ic_lanuch_gw, SHARE_MEDIA.WEIXIN,2);
                        } else if (ConfigTag.mAppType== 2) {
                            shareWeb(activity, webUrl, title, content,"", R.drawable.share_tg, SHARE_MEDIA.WEIXIN,2);
                        } else if (ConfigTag.mAppType== 3) {
                            shareWeb(activity, webUrl, title, content,"", R.drawable.ic_e_launcher, SHARE_MEDIA.WEIXIN,2);
                        } else {
                            shareWeb(activity, webUrl, title, content,"", R.drawable.ic_launcher, SHARE_MEDIA.WEIXIN,2);
                        }
                    }
                    // The dialog closes as soon as the share starts, and the callback's later
                    // dismissal then does nothing because of the isShowing check in dismissDialog.
                    dismissDialog();
                } else {
                    // Without WeChat the dialog stays open and only a toast explains why.
                    ToaskUtils.showToast("您还没有安装微信，请先安装微信客户端");
                }
            }
        });
        rlPyqShare.setOnClickListener(new View.OnClickListener() {//微信朋友圈
            @Override
            public void onClick(View v) {
                if (isWeixinAvilible(mContext)) {
                    if (!icon.equals("")) {
                        shareWeb(activity, webUrl, title, content,icon, 0, SHARE_MEDIA.WEIXIN_CIRCLE,2);
                    } else {
                        if (ConfigTag.mAppType== 1) {
                            shareWeb(activity, webUrl, title, content,"", R.drawable.ic_lanuch_gw, SHARE_MEDIA.WEIXIN_CIRCLE,2);
                        } else if (ConfigTag.mAppType== 2) {
                            shareWeb(activity, webUrl, title, content,"", R.drawable.share_tg, SHARE_MEDIA.WEIXIN_CIRCLE,2);
                        } else if (ConfigTag.mAppType== 3) {
                            shareWeb(activity, webUrl, title, content,"", R.drawable.ic_e_launcher,  SHARE_MEDIA.WEIXIN_CIRCLE,2);
                        } else {
                            shareWeb(activity, webUrl, title, content, "",R.drawable.ic_launcher,  SHARE_MEDIA.WEIXIN_CIRCLE,2);
                        }
                    }
                    dismissDialog();
                } else {
                    ToaskUtils.showToast("您还没有安装微信，请先安装微信客户端");
                }

            }
        });
        rlQQShare.setOnClickListener(new View.OnClickListener() {//QQ好友
            @Override
            public void onClick(View v) {
                // Either QQ package counts as installed; see isQQClientAvailable.
                if (isQQClientAvailable(mContext)) {
                    if (!icon.equals("")) {
                        shareWeb(activity, webUrl, title, content,icon, 0, SHARE_MEDIA.QQ,2);
                    } else {
                        if (ConfigTag.mAppType== 1) {
                            shareWeb(activity, webUrl, title, content,"", R.drawable.ic_lanuch_gw, SHARE_MEDIA.QQ,2);
                        } else if (ConfigTag.mAppType== 2) {
                            shareWeb(activity, webUrl, title, content,"", R.drawable.share_tg, SHARE_MEDIA.QQ,2);
                        } else if (ConfigTag.mAppType== 3) {
                            shareWeb(activity, webUrl, title, content, "",R.drawable.ic_e_launcher, SHARE_MEDIA.QQ,2);
                        } else {
                            shareWeb(activity, webUrl, title, content,"", R.drawable.ic_launcher, SHARE_MEDIA.QQ,2);
                        }
                    }
                    dismissDialog();
                } else {
                    ToaskUtils.showToast("您还没有安装QQ，请先安装QQ客户端");
                }

            }
        });
        rlCopyLink.setOnClickListener(new View.OnClickListener() {//复制链接
            @Override
            public void onClick(View v) {
                // Copies only the page URL, not the title or description, then closes the dialog.
                ClipboardManager m = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                m.setText(webUrl);
                ToaskUtils.showToast("已复制链接到剪切板");
                dismissDialog();
            }
        });
        rlCancel.setOnClickListener(new View.OnClickListener() {//取消
            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });

        // Full width and content height, together with the bottom gravity set above, make the
        // dialog a bottom sheet.
        window.setContentView(view);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Safe to call when no dialog exists or it is already closed, so both a row handler and the
     * share callback can call it for the same share.
     */
    public static void dismissDialog() {
        if (mShareDialog != null && mShareDialog.isShowing()) {
            mShareDialog.dismiss();
        }
    }

    /**
     * 检测用户是否安装微信
     */
    public static boolean isWeixinAvilible(Context context) {
        // A package lookup with flags 0 only tests whether the package is present;
        // NameNotFoundException means it is not installed.
        try {
            context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 判断QQ客户端是否可用
     *
     * @param context 系统上下文
     * @return true表示可用
     */
    public static boolean isQQClientAvailable(Context context) {
        // Tries the lite QQ package first, then the full one, and returns true if either is
        // installed.
        try {
            context.getPackageManager().getPackageInfo("com.tencent.qqlite", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            try {
                context.getPackageManager().getPackageInfo("com.tencent.mobileqq", 0);
                return true;
            } catch (PackageManager.NameNotFoundException e1) {
                return false;
            }
        }
    }


    public static boolean isWeiboInstalled(Context context) {

        // Same presence test for the Weibo package.
        try {
            context.getPackageManager().getPackageInfo("com.sina.weibo", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }

    }
}
