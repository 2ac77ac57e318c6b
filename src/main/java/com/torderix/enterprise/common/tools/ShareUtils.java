/*
 * Shows a bottom-sheet share dialog and passes web links or image files to the Umeng ShareAction
 * for WeChat, WeChat Moments and QQ, or copies the link to the clipboard. showDialog fills empty
 * title and description with ShareTag defaults chosen by ConfigTag.mAppType, then initShareDialog
 * builds a fresh dialog into the static mShareDialog and wires each row to shareWeb or the
 * clipboard. dismissDialog closes whichever dialog is currently stored. Because the dialog and its
 * rows live in static fields, only one share dialog is tracked at a time, and each showDialog call
 * replaces the previous reference. Package-scan helpers check that the target client is installed
 * before a share starts.
 */
package com.torderix.enterprise.common.tools;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;

import com.torderix.enterprise.R;
import com.torderix.enterprise.common.toast.ToaskUtils;
import com.torderix.enterprise.share.ShareTag;
import com.torderix.enterprise.vue.ConfigTag;
import com.tsy.sdk.myokhttp.util.LogUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.File;
import java.util.List;
import java.util.Locale;

public class ShareUtils {


    /**
     * Replaced on every initShareDialog call, so dismissDialog and the share callbacks act only on
     * the most recently built dialog.
     */
    public static Dialog mShareDialog;
    /**
     * Title and description resolved by the last showDialog call, after empty values were swapped
     * for defaults.
     */
    public static String mTitleName;
    public static String mContentName;
    /**
     * Row views found in the share layout; they are reassigned each time initShareDialog inflates
     * a new view.
     */
    public static RelativeLayout rlCancel,rlWxShare,rlPyqShare,rlQQShare,rlCopyLink;


    /**
     * Builds a UMWeb card and starts the share. A non-empty logo is used as the thumbnail source
     * string; otherwise the icon resource is used. When entertype is 2, every callback except
     * onStart closes the shared dialog; any other value leaves it alone. Callbacks are posted to
     * the activity's UI thread so toasts and dismissal run there whichever thread the SDK reports
     * on.
     */
    public static void shareWeb(final Activity activity, String url, String titlename,String contentname,String logo,int icon,SHARE_MEDIA pf,int entertype){

        final UMWeb web = new UMWeb(url);
        web.setTitle(titlename);
        web.setDescription(contentname);

        // logo must not be null, since equals is called on it. The dialog rows pass "" together
        // with a drawable id when no logo was supplied, which selects this branch.
        if(logo.equals("")){
            web.setThumb(new UMImage(activity,icon));
        }else {
            web.setThumb(new UMImage(activity, logo));
        }

        // Copied into a final local so the anonymous listener and runnables can read it.
        final  int enterType=entertype;

        new ShareAction(activity)
                .setPlatform(pf)
                .withMedia(web)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                // The dialog rows already call dismissDialog right after shareWeb,
                                // so this usually finds the dialog not showing and does nothing.
                                if (enterType == 2) {
                                    dismissDialog();
                                }

                            }
                        });
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        // The SDK may report an error without a throwable. Only its message is
                        // logged, and the user still gets the failure toast below.
                        if(throwable != null){
                            Log.d("throw","throw:"+throwable.getMessage());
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
                    }
                }).share();
    }

    /**
     * Shares a local image file. A null or empty path returns without any share or toast. onError
     * has no body, so only success and cancel produce a toast.
     */
    public static void shareImg(final Activity activity,final String savepath,SHARE_MEDIA pf){

        if (!TextUtils.isEmpty(savepath)) {
            UMImage image =new UMImage(activity,new File(savepath));
            new ShareAction(activity)
                    .setPlatform(pf)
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
     * Entry point for the dialog. titlename and contentname must be non-null. context backs the
     * dialog, package checks and clipboard, while activity drives ShareAction. Example: with
     * mAppType 2 and title "", the title becomes ShareTag.tgTitle. If mAppType is outside 1–3, an
     * empty title stays "".
     */
    public static void showDialog(final Context context, final Activity activity, final String url, final String titlename,final String contentname,String logo){

        mTitleName= titlename;
        mContentName=contentname;

        if(mTitleName.equals("")){

            if (ConfigTag.mAppType == 1) {
                mTitleName = ShareTag.publicTitle;
            }else if (ConfigTag.mAppType == 2) {
                mTitleName = ShareTag.tgTitle;
            }else if (ConfigTag.mAppType == 3) {
                mTitleName = ShareTag.clexTitle;
            }

        }
        // An empty description is replaced by ShareTag.text whatever the app type.
        if(mContentName.equals("")){
            mContentName= ShareTag.text;
        }

        final String iconurl=logo;

        // initShareDialog must run first because it assigns mShareDialog, which show is then
        // called on.
        initShareDialog(context,activity,url,mTitleName,mContentName,iconurl);
        mShareDialog.show();

    }



    public static void initShareDialog(final Context context, final Activity activity, final String url, final String titlename, final String contentname, final String logo){

        // A new dialog is created on each call. Touches outside it and the back key do not close
        // it, so only the rows below dismiss it.
        mShareDialog = new Dialog(context, R.style.dialog_bottom_full);
        mShareDialog.setCanceledOnTouchOutside(false);
        mShareDialog.setCancelable(false);

        Window window = mShareDialog.getWindow();
        // Anchors the window to the bottom of the screen, and the same style is reused as its
        // window animation.
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialog_bottom_full);

        /*获取view布局*/
        View view = View.inflate(context, R.layout.app_share, null);
        rlCancel=view.findViewById(R.id.rl_cancel);
        rlWxShare =view.findViewById(R.id.rl_wxshare);
        rlPyqShare =view.findViewById(R.id.rl_pyqshare);
        rlQQShare =view.findViewById(R.id.rl_qqshare);
        rlCopyLink =view.findViewById(R.id.rl_copylink);


        // WeChat chat share; entertype 2 ties the share callbacks to this dialog.
        rlWxShare.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

                if(isWeixinAvilible(context)) {

                    // With a logo, the icon argument 0 is never read because shareWeb only uses
                    // the icon when logo is empty. Without one, the drawable follows mAppType; for
                    // any other type no share starts, but the dialog is still dismissed below.
                    if (!logo.equals("")) {
                        shareWeb(activity, url, titlename, contentname, logo, 0, SHARE_MEDIA.WEIXIN, 2);
                    } else {
                        if (ConfigTag.mAppType == 1) {
                            shareWeb(activity, url, titlename, contentname, "", R.drawable.ic_lanuch_gw, SHARE_MEDIA.WEIXIN, 2);
                        } else if (ConfigTag.mAppType == 2) {
                            shareWeb(activity, url, titlename, contentname, "", R.drawable.share_tg, SHARE_MEDIA.WEIXIN, 2);
                        } else if (ConfigTag.mAppType == 3) {
                            shareWeb(activity, url, titlename, contentname, "", R.drawable.ic_e_launcher, SHARE_MEDIA.WEIXIN, 2);
                        }
                    }
                    // Closing right after starting the share means the dialog is gone before the
                    // WeChat client returns a result.
                    dismissDialog();
                }else{
                    // A missing client leaves the dialog open so another target can be picked.
                    ToaskUtils.showToast("您还没有安装微信，请先安装微信客户端");
                }
            }
        });

        rlPyqShare.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

                if(isWeixinAvilible(context)) {

                    if (!logo.equals("")) {
                        // Moments passes contentname as both title and description, so the Moments
                        // card shows the description text as its title.
                        shareWeb(activity, url, contentname, contentname, logo, 0, SHARE_MEDIA.WEIXIN_CIRCLE, 2);
                    } else {
                        if (ConfigTag.mAppType == 1) {
                            shareWeb(activity, url, contentname, contentname, "", R.drawable.ic_lanuch_gw, SHARE_MEDIA.WEIXIN_CIRCLE, 2);
                        } else if (ConfigTag.mAppType == 2) {
                            shareWeb(activity, url, contentname, contentname, "", R.drawable.share_tg, SHARE_MEDIA.WEIXIN_CIRCLE, 2);
                        } else if (ConfigTag.mAppType == 3) {
                            shareWeb(activity, url, contentname, contentname, "", R.drawable.ic_e_launcher, SHARE_MEDIA.WEIXIN_CIRCLE, 2);
                        }
                    }
                    dismissDialog();
                }else{
                    ToaskUtils.showToast("您还没有安装微信，请先安装微信客户端");
                }
            }
        });

        rlQQShare.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

                // Same flow as the WeChat row, gated on either QQ client being present.
                if(isQQClientAvailable(context)) {


                    if (!logo.equals("")) {
                        shareWeb(activity, url, titlename, contentname, logo, 0, SHARE_MEDIA.QQ, 2);
                    } else {
                        if (ConfigTag.mAppType == 1) {
                            shareWeb(activity, url, titlename, contentname, "", R.drawable.ic_lanuch_gw, SHARE_MEDIA.QQ, 2);
                        } else if (ConfigTag.mAppType == 2) {
                            shareWeb(activity, url, titlename, contentname, "", R.drawable.share_tg, SHARE_MEDIA.QQ, 2);
                        } else if (ConfigTag.mAppType == 3) {
                            shareWeb(activity, url, titlename, contentname, "", R.drawable.ic_e_launcher, SHARE_MEDIA.QQ, 2);
                        }
                    }
                    dismissDialog();
                }else{
                    ToaskUtils.showToast("您还没有安装QQ，请先安装QQ客户端");
                }
            }
        });

        rlCopyLink.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Copies the raw url as plain text through the context's clipboard service, then
                // closes the dialog.
                ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setText(url);
                ToaskUtils.showToast("已复制链接到剪切板");
                dismissDialog();
            }
        });

        rlCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissDialog();
            }
        });

        // The content view is set after all listeners are wired. Its width is matched to the
        // screen and its height wraps the layout, giving a full-width sheet.
        window.setContentView(view);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Does nothing when no dialog has been built yet or the current one is not showing, so
     * repeated calls from rows and callbacks are harmless.
     */
    public static void dismissDialog(){
        if (mShareDialog != null && mShareDialog.isShowing()){
            mShareDialog.dismiss();
        }
    }


    /**
     * Linear scan of installed packages for an exact WeChat package name match. It returns true on
     * the first hit, and false when the list is null or has no match.
     */
    public static boolean isWeixinAvilible(Context ctx) {
        final PackageManager packageManager = ctx.getPackageManager(); // 获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }

        return false;
    }


    /**
     * 检查手机上是否安装了QQ
     */
    public static boolean isQQClientAvailable(Context ctx) {
        final PackageManager packageManager = ctx.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                // Logs every scanned package name until a QQ package is found.
                LogUtils.e("pn = " + pn);
                // Matches either of two QQ package names, ignoring case.
                if (pn.equalsIgnoreCase("com.tencent.qqlite") || pn.equalsIgnoreCase("com.tencent.mobileqq")) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * Uses the application context's package manager and returns false when it is null.
     */
    public static boolean isWeiboInstalled(@NonNull Context context) {

        PackageManager packageManager = context.getApplicationContext().getPackageManager();
        if (packageManager == null) {
            return false;
        }
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        for (int i = 0; i < packageInfos.size(); i++) {
            // Lowercasing with Locale.ENGLISH keeps the comparison independent of the device
            // locale.
            String packageName = packageInfos.get(i).packageName.toLowerCase(Locale.ENGLISH);
            if ("com.sina.weibo".equals(packageName)) {
                return true;
            }
        }
        return false;
    }

}
