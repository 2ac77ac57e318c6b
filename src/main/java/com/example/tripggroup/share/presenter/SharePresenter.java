/*
 * Drives the share screen, which shows a company share link or a personal invite link as a QR
 * code. It sends that link to WeChat, WeChat Moments or QQ through UShareUtils, or copies it to
 * the clipboard. init must run before initData and onClick, because both use viewInter, which init
 * takes from getMvpView. initData stores the mode flag, user code and user name, and onClick reads
 * them to rebuild the same URL. ConfigTag.mAppType picks title, text and icon: values 1, 8 and 3
 * each have their own set, and any other value uses the remaining set. A long press on the QR
 * image offers to save it to external storage and the media store.
 */
package com.example.tripggroup.share.presenter;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torderix.enterprise.R;
import com.example.tripggroup.base.presenter.BasePresenter;
import com.example.tripggroup.common.share.UShareUtils;
import com.example.tripggroup.common.tools.SPUtils;
import com.example.tripggroup.common.view.ButtonsDialog;
import com.example.tripggroup.config.URLConfig;
import com.example.tripggroup.login.model.LoginModel;
import com.example.tripggroup.login.utils.LoginUtils;
import com.example.tripggroup.share.ShareTag;
import com.example.tripggroup.share.common.QRCodeUtil;
import com.example.tripggroup.share.contract.ShareContract;
import com.example.tripggroup.vue.ConfigTag;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class SharePresenter extends BasePresenter<ShareContract.ShareViewInter> implements ShareContract.SharePresenterInter{
    /**
     * Set in init and used by every other method here, so a call before init fails on null.
     */
    private ShareContract.ShareViewInter viewInter;
    /**
     * Passed to the share SDK calls as the host activity for the share UI.
     */
    private Activity mActivity;
    /**
     * True for the company share link made from share_url and the company id, false for the invite
     * link made from invite_url, user_code and user_name. Only initData sets it, so it stays false
     * until then.
     */
    private boolean flag;
    /**
     * Stored by initData and appended to invite_url as is, together with user_name as the
     * customer_tuijianperson parameter.
     */
    private String user_code;
    private String user_name;

    public SharePresenter(Activity mActivity){
        this.mActivity = mActivity;
    }

    @Override
    public void init(Intent intent) {
        super.init(intent);
        viewInter = getMvpView();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        UShareUtils mUShareUtils = UShareUtils.getInstance(viewInter.getInstance());
        // The company id is read from the saved login model on each click, so the share link
        // follows whatever model is stored at that moment.
        String shareID = ((LoginModel) SPUtils.getModel(viewInter.getInstance())).getCompany_id();
        // Each target checks first that its client app is installed and shows the not_app toast if
        // it is not. IDs other than these four do nothing.
        switch (v.getId()){
            case R.id.wx_share:
                if(UShareUtils.isWeixinAvilible(viewInter.getInstance())){
                    if(flag){
                        // The same app-type order (1, 8, 3, then any other) is repeated in each
                        // target, so a new app type has to be added in all six places.
                        if(ConfigTag.mAppType == 1){
                            mUShareUtils.setWeb(URLConfig.share_url+shareID, ShareTag.publicTitle, ShareTag.text, R.drawable.ic_lanuch_gw, SHARE_MEDIA.WEIXIN, mActivity);
                        }else if(ConfigTag.mAppType == 8){
                            mUShareUtils.setWeb(URLConfig.share_url+shareID, ShareTag.yoslTitle, ShareTag.text, R.drawable.ic_launcher, SHARE_MEDIA.WEIXIN, mActivity);
                        }else if(ConfigTag.mAppType == 3){
                            mUShareUtils.setWeb(URLConfig.share_url+shareID, ShareTag.clexTitle, ShareTag.text, R.drawable.ic_e_launcher, SHARE_MEDIA.WEIXIN, mActivity);
                        }else{
                            mUShareUtils.setWeb(URLConfig.share_url+shareID, ShareTag.tgTitle, ShareTag.text, R.drawable.ic_launcher, SHARE_MEDIA.WEIXIN, mActivity);
                        }
                    }else{
                        // Logs the invite URL before sharing, tagged with the target.
                        Log.e("tagshare", "wxshare:"+URLConfig.invite_url + user_code+"&customer_tuijianperson="+user_name);
                        if(ConfigTag.mAppType == 1){
                            mUShareUtils.setWeb(URLConfig.invite_url + user_code+"&customer_tuijianperson="+user_name,
                                                ShareTag.invite_public_title, ShareTag.invite_public_text,
                                                R.drawable.ic_lanuch_gw, SHARE_MEDIA.WEIXIN, mActivity);
                        }else if(ConfigTag.mAppType == 8){
                            mUShareUtils.setWeb(URLConfig.invite_url + user_code+"&customer_tuijianperson="+user_name,
                                                ShareTag.yoslTitle, ShareTag.invite_yosl_text,
                                                R.drawable.ic_launcher, SHARE_MEDIA.WEIXIN, mActivity);
                        }else if(ConfigTag.mAppType == 3){
                            mUShareUtils.setWeb(URLConfig.invite_url + user_code+"&customer_tuijianperson="+user_name,
                                                ShareTag.invite_clex_title, ShareTag.invite_clex_text,
                                                R.drawable.ic_e_launcher, SHARE_MEDIA.WEIXIN, mActivity);
                        }else{
                            // Only the fallback app type fills the ## marker in the text, using
                            // the app name from LoginUtils; the other types use texts with a fixed
                            // name.
                            String inviteTitle = ShareTag.invite_tg_text.replace("##", LoginUtils.getAppName(viewInter.getInstance()));
                            mUShareUtils.setWeb(URLConfig.invite_url + user_code+"&customer_tuijianperson="+user_name,
                                                ShareTag.invite_tg_title, inviteTitle,
                                                R.drawable.ic_launcher, SHARE_MEDIA.WEIXIN, mActivity);
                        }
                    }
                }else{
                    viewInter.showToast(ShareTag.not_app);
                }
                break;

            // Moments uses the same WeChat installation check and content as the chat share, and
            // differs only in the SHARE_MEDIA target.
            case R.id.py_share:
                if(UShareUtils.isWeixinAvilible(viewInter.getInstance())) {
                    if(flag){
                        if(ConfigTag.mAppType == 1){
                            mUShareUtils.setWeb(URLConfig.share_url+shareID, ShareTag.publicTitle, ShareTag.text, R.drawable.ic_lanuch_gw, SHARE_MEDIA.WEIXIN_CIRCLE, mActivity);
                        }else if(ConfigTag.mAppType == 8){
                            mUShareUtils.setWeb(URLConfig.share_url+shareID, ShareTag.yoslTitle, ShareTag.text, R.drawable.ic_launcher, SHARE_MEDIA.WEIXIN_CIRCLE, mActivity);
                        }else if(ConfigTag.mAppType == 3){
                            mUShareUtils.setWeb(URLConfig.share_url+shareID, ShareTag.clexTitle, ShareTag.text, R.drawable.ic_e_launcher, SHARE_MEDIA.WEIXIN_CIRCLE, mActivity);
                        }else{
                            mUShareUtils.setWeb(URLConfig.share_url+shareID, ShareTag.tgTitle, ShareTag.text, R.drawable.ic_launcher, SHARE_MEDIA.WEIXIN_CIRCLE, mActivity);
                        }
                    }else{
                        Log.e("tagshare", "pyshare:"+URLConfig.invite_url + user_code+"&customer_tuijianperson="+user_name);
                        if(ConfigTag.mAppType == 1){
                            mUShareUtils.setWeb(URLConfig.invite_url + user_code+"&customer_tuijianperson="+user_name,
                                                ShareTag.invite_public_title, ShareTag.invite_public_text,
                                                R.drawable.ic_lanuch_gw, SHARE_MEDIA.WEIXIN_CIRCLE, mActivity);
                        }else if(ConfigTag.mAppType == 8){
                            mUShareUtils.setWeb(URLConfig.invite_url + user_code+"&customer_tuijianperson="+user_name,
                                                 ShareTag.yoslTitle,  ShareTag.invite_yosl_text,
                                                 R.drawable.ic_launcher, SHARE_MEDIA.WEIXIN_CIRCLE, mActivity);
                        }else if(ConfigTag.mAppType == 3){
                            mUShareUtils.setWeb(URLConfig.invite_url + user_code+"&customer_tuijianperson="+user_name,
                                                ShareTag.invite_clex_title, ShareTag.invite_clex_text,
                                                R.drawable.ic_e_launcher, SHARE_MEDIA.WEIXIN_CIRCLE, mActivity);
                        }else{
                            String inviteTitle = ShareTag.invite_tg_text.replace("##", LoginUtils.getAppName(viewInter.getInstance()));
                            mUShareUtils.setWeb(URLConfig.invite_url + user_code+"&customer_tuijianperson="+user_name,
                                                ShareTag.invite_tg_title, inviteTitle,
                                                R.drawable.ic_launcher, SHARE_MEDIA.WEIXIN_CIRCLE, mActivity);
                        }
                    }
                } else {
                    viewInter.showToast(ShareTag.not_app);
                }
                break;

            case R.id.qq_share:
                // QQ has its own installation check, but its titles, texts and icons are the same
                // as for WeChat.
                if(UShareUtils.isQQClientAvailable(viewInter.getInstance())) {
                    if(flag){
                        if(ConfigTag.mAppType == 1){
                            mUShareUtils.setWeb(URLConfig.share_url+shareID, ShareTag.publicTitle, ShareTag.text, R.drawable.ic_lanuch_gw, SHARE_MEDIA.QQ, mActivity);
                        }else if(ConfigTag.mAppType == 8){
                            mUShareUtils.setWeb(URLConfig.share_url+shareID, ShareTag.yoslTitle, ShareTag.text, R.drawable.ic_launcher, SHARE_MEDIA.QQ, mActivity);
                        }else if(ConfigTag.mAppType == 3){
                            mUShareUtils.setWeb(URLConfig.share_url+shareID, ShareTag.clexTitle, ShareTag.text, R.drawable.ic_e_launcher, SHARE_MEDIA.QQ, mActivity);
                        }else{
                            mUShareUtils.setWeb(URLConfig.share_url+shareID, ShareTag.tgTitle, ShareTag.text, R.drawable.ic_launcher, SHARE_MEDIA.QQ, mActivity);
                        }
                    }else{
                        Log.e("tagshare", "qqshare:"+URLConfig.invite_url + user_code+"&customer_tuijianperson="+user_name);
                        if(ConfigTag.mAppType == 1){
                            mUShareUtils.setWeb(URLConfig.invite_url + user_code+"&customer_tuijianperson="+user_name,
                                                ShareTag.invite_public_title, ShareTag.invite_public_text,
                                                R.drawable.ic_lanuch_gw, SHARE_MEDIA.QQ, mActivity);
                        }else if(ConfigTag.mAppType == 8){
                            mUShareUtils.setWeb(URLConfig.invite_url + user_code+"&customer_tuijianperson="+user_name,
                                                 ShareTag.yoslTitle, ShareTag.invite_yosl_text,
                                                 R.drawable.ic_launcher, SHARE_MEDIA.QQ, mActivity);
                        }else if(ConfigTag.mAppType == 3){
                            mUShareUtils.setWeb(URLConfig.invite_url + user_code+"&customer_tuijianperson="+user_name,
                                                ShareTag.invite_clex_title, ShareTag.invite_clex_text,
                                                R.drawable.ic_e_launcher, SHARE_MEDIA.QQ, mActivity);
                        }else{
                            String inviteTitle = ShareTag.invite_tg_text.replace("##", LoginUtils.getAppName(viewInter.getInstance()));
                            mUShareUtils.setWeb(URLConfig.invite_url + user_code+"&customer_tuijianperson="+user_name,
                                                ShareTag.invite_tg_title, inviteTitle ,
                                                R.drawable.ic_launcher, SHARE_MEDIA.QQ, mActivity);
                        }
                    }
                } else {
                   viewInter.showToast(ShareTag.not_app);
                }
                break;

            case R.id.share_copy:
                // Copying needs no client app, and it always puts on the clipboard the same URL
                // that the QR code encodes for the current mode.
                ClipboardManager copy = (ClipboardManager) viewInter.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
                if(flag){
                    copy.setText(URLConfig.share_url+shareID);
                }else{
                    copy.setText(URLConfig.invite_url + user_code+"&customer_tuijianperson="+user_name);
                }
                viewInter.showToast(ShareTag.copy_url);
                break;
        }
    }

    @Override
    public void saveImageToPhotos(Context context, Bitmap bmp) {
        // 首先保存图片
        String filename = System.currentTimeMillis()+".jpg";
        // appDir is a path under external storage named after the file, and mkdir turns it into a
        // directory. The JPEG is then written inside that directory under the same name.
        File appDir = new File(Environment.getExternalStorageDirectory(), filename);
        if (!appDir.exists()) {
            appDir.mkdir();
        }

        File file = new File(appDir, filename);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            // JPEG at quality 100 drops any transparency from the ARGB QR bitmap.
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            // Write failures are only printed; the method still goes on to the media store insert.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            // Registers a gallery entry with the file name as its title. If the file cannot be
            // found, the method returns before the scan broadcast and the success toast.
            MediaStore.Images.Media.insertImage(context.getContentResolver(),
                    file.getAbsolutePath(), filename, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return;
        }

        // The scan broadcast asks the media scanner to index the written file so that gallery apps
        // can see it.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(file);
        intent.setData(uri);
        context.sendBroadcast(intent);
        viewInter.showToast("保存成功");
    }

    @Override
    public void initData(ImageView share_img, TextView share_title, TextView share_copy,
                         boolean isShare, String user_code, String user_name) {
        Bitmap mBitmap;
        this.flag = isShare;
        this.user_code = user_code;
        this.user_name = user_name;
        Bitmap adBitmap;
        // Read once here for the QR code; onClick reads it again when it builds the shared link.
        String shareID = ((LoginModel) SPUtils.getModel(viewInter.getInstance())).getCompany_id();
        // The logo is always ic_launcher, whatever the app type, even though the share icons
        // differ by type.
        Bitmap logoBm = BitmapFactory.decodeResource(viewInter.getInstance().getResources(), R.drawable.ic_launcher);
        if(isShare){
            // A 222-pixel code with ratio 0.2 makes the centered logo about 44 pixels wide.
            adBitmap = QRCodeUtil.createQRCodeBitmap(URLConfig.share_url+shareID, 222, logoBm, 0.2f);
            share_title.setText(ShareTag.share_hint);
            // The copy button is made visible only in share mode; invite mode leaves it as the
            // layout set it.
            share_copy.setVisibility(View.VISIBLE);
        }else{
            // Encodes the same invite URL that onClick shares and copies, so the scanned and
            // shared links match.
            adBitmap = QRCodeUtil.createQRCodeBitmap(URLConfig.invite_url + user_code+"&customer_tuijianperson="+user_name, 222, logoBm, 0.2f);
            share_title.setText(ShareTag.invite_hint);
        }

        share_img.setImageBitmap(adBitmap);
        // mBitmap is assigned once, so the anonymous listener can capture it; it keeps the bitmap
        // made for this call, which may be null.
        mBitmap = adBitmap;
        share_img.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The dialog is dismissed for either answer, and only the result "enter" triggers
                // the save.
                viewInter.showTwoButtonDialog("是否保存二维码", true, new ButtonsDialog.SubmitListener() {
                    @Override
                    public void setSubmitListener(String result) {
                        viewInter.dismissButtonDialog();
                        if ("enter".equals(result)) {
                            saveImageToPhotos(viewInter.getInstance(), mBitmap);
                        }
                    }
                });
                // Returning false reports the long press as unhandled to the view.
                return false;
            }
        });
    }
}
