/*
 * Drives the sharing screen. initData records the mode flag and the inviting user's code and name,
 * renders the matching QR code into the image view and wires a long press to save it. onClick
 * later reads those same fields to pick the link, title, text and icon for each share target or
 * the clipboard. The fields are set only by initData, so it has to run before any button is
 * handled. init must run before both, because it caches the view every method uses; per-product
 * differences hang on ConfigTag.mAppType.
 */
package com.torderix.enterprise.share.presenter;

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
import com.torderix.enterprise.base.presenter.BasePresenter;
import com.torderix.enterprise.common.share.UShareUtils;
import com.torderix.enterprise.common.tools.SPUtils;
import com.torderix.enterprise.common.view.ButtonsDialog;
import com.torderix.enterprise.config.URLConfig;
import com.torderix.enterprise.login.model.LoginModel;
import com.torderix.enterprise.share.ShareTag;
import com.torderix.enterprise.share.common.QRCodeUtil;
import com.torderix.enterprise.share.contract.ShareContract;
import com.torderix.enterprise.vue.ConfigTag;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class SharePresenter extends BasePresenter<ShareContract.ShareViewInter>
        implements ShareContract.SharePresenterInter {
    /**
     * Cached in init; every other method dereferences it without a null check.
     */
    private ShareContract.ShareViewInter viewInter;
    /**
     * True selects the company promotion link share_url + company_id; false selects the invitation
     * link built from user_code and user_name.
     */
    private boolean flag;
    private String user_code;
    private String user_name;

    @Override
    public void init(Intent intent) {
        super.init(intent);
        // getMvpView is read only once here, so later calls go to the view present at init.
        viewInter = getMvpView();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The share helper and the saved login model are looked up on every click; company_id
        // feeds only the promotion links.
        UShareUtils up = UShareUtils.getInstance(viewInter.getInstance());

        LoginModel loginModel = (LoginModel) SPUtils.getModel(viewInter.getInstance());
        String company_id = loginModel.getCompany_id();
        // Only the three share targets and the copy button are handled here; any other id gets
        // just the base class's handling.
        switch (v.getId()) {
            case R.id.wx_share://微信好友

                // Sharing needs the client installed; without it the user only sees the not_app
                // toast.
                if (UShareUtils.isWeixinAvilible(viewInter.getInstance())) {

                    // mAppType picks title, text and launcher icon per product: 1, 2 or 4 (one
                    // shared branch), 3, and 5. Any other value falls through every branch, and
                    // nothing is shared, with no message.
                    if (flag) {
                        //分享公司推广
                        if (ConfigTag.mAppType == 1) {
                            up.setWeb(URLConfig.share_url + company_id, ShareTag.publicTitle, ShareTag.text, R.drawable.ic_lanuch_gw, SHARE_MEDIA.WEIXIN);
                        } else if (ConfigTag.mAppType == 2 || ConfigTag.mAppType == 4) {
                            up.setWeb(URLConfig.share_url + company_id, ShareTag.tgTitle, ShareTag.text, R.drawable.ic_launcher, SHARE_MEDIA.WEIXIN);
                        } else if (ConfigTag.mAppType == 3) {
                            up.setWeb(URLConfig.share_url + company_id, ShareTag.clexTitle, ShareTag.text, R.drawable.ic_e_launcher, SHARE_MEDIA.WEIXIN);
                        } else if (ConfigTag.mAppType == 5) {
                            up.setWeb(URLConfig.share_url + company_id, ShareTag.clEnterpriseTitle,
                                    ShareTag.text, R.drawable.icon_cltx_enterprise_login_long, SHARE_MEDIA.WEIXIN);
                        }
                    } else {
                        //推广企业版
                        Log.e("tagshare","wxshare:"+URLConfig.invite_url + user_code+"&customer_tuijianperson="+user_name);
                        // The invitation link is concatenated as is, with no URL encoding: code C7
                        // and name N give invite_url + "C7&customer_tuijianperson=N". The log line
                        // above prints the same string.
                        if (ConfigTag.mAppType == 1) {
                            up.setWeb(URLConfig.invite_url + user_code+"&customer_tuijianperson="+user_name, ShareTag.invite_public_title, ShareTag.invite_public_text, R.drawable.ic_lanuch_gw, SHARE_MEDIA.WEIXIN);
                        } else if (ConfigTag.mAppType == 2 || ConfigTag.mAppType == 4) {
                            up.setWeb(URLConfig.invite_url + user_code+"&customer_tuijianperson="+user_name, ShareTag.invite_tg_title, ShareTag.invite_tg_text, R.drawable.ic_launcher, SHARE_MEDIA.WEIXIN);
                        } else if (ConfigTag.mAppType == 3) {
                            up.setWeb(URLConfig.invite_url + user_code+"&customer_tuijianperson="+user_name, ShareTag.invite_clex_title, ShareTag.invite_clex_text, R.drawable.ic_e_launcher, SHARE_MEDIA.WEIXIN);
                        } else if (ConfigTag.mAppType == 5) {
                            up.setWeb(URLConfig.invite_url + user_code+"&customer_tuijianperson="+user_name, ShareTag.invite_clenterprise_title,
                                    ShareTag.invite_clenterprise_text, R.drawable.icon_cltx_enterprise_login_long, SHARE_MEDIA.WEIXIN);
                        }
                    }

                } else {
                    viewInter.showToast(ShareTag.not_app);
                }
                break;
            // Same choices as the first share button but posted to WEIXIN_CIRCLE, behind the same
            // client check.
            case R.id.py_share:
                if (UShareUtils.isWeixinAvilible(viewInter.getInstance())) {
                    if (flag) {
                        //分享公司推广
                        if (ConfigTag.mAppType == 1) {
                            up.setWeb(URLConfig.share_url + company_id, ShareTag.publicTitle, ShareTag.text, R.drawable.ic_lanuch_gw, SHARE_MEDIA.WEIXIN_CIRCLE);
                        } else if (ConfigTag.mAppType == 2 || ConfigTag.mAppType == 4) {
                            up.setWeb(URLConfig.share_url + company_id, ShareTag.tgTitle, ShareTag.text, R.drawable.ic_launcher, SHARE_MEDIA.WEIXIN_CIRCLE);
                        } else if (ConfigTag.mAppType == 3) {
                            up.setWeb(URLConfig.share_url + company_id, ShareTag.clexTitle, ShareTag.text, R.drawable.ic_e_launcher, SHARE_MEDIA.WEIXIN_CIRCLE);
                        } else if (ConfigTag.mAppType == 5) {
                            up.setWeb(URLConfig.share_url + company_id, ShareTag.clEnterpriseTitle,
                                    ShareTag.text, R.drawable.icon_cltx_enterprise_login_long, SHARE_MEDIA.WEIXIN_CIRCLE);
                        }
                    } else {
                        //推广企业版
                        Log.e("tagshare","pyshare:"+URLConfig.invite_url + user_code+"&customer_tuijianperson="+user_name);
                        if (ConfigTag.mAppType == 1) {
                            up.setWeb(URLConfig.invite_url + user_code+"&customer_tuijianperson="+user_name, ShareTag.invite_public_title, ShareTag.invite_public_text, R.drawable.ic_lanuch_gw, SHARE_MEDIA.WEIXIN_CIRCLE);
                        } else if (ConfigTag.mAppType == 2 || ConfigTag.mAppType == 4) {
                            up.setWeb(URLConfig.invite_url + user_code+"&customer_tuijianperson="+user_name, ShareTag.invite_tg_title, ShareTag.invite_tg_text, R.drawable.ic_launcher, SHARE_MEDIA.WEIXIN_CIRCLE);
                        } else if (ConfigTag.mAppType == 3) {
                            up.setWeb(URLConfig.invite_url + user_code+"&customer_tuijianperson="+user_name, ShareTag.invite_clex_title, ShareTag.invite_clex_text, R.drawable.ic_e_launcher, SHARE_MEDIA.WEIXIN_CIRCLE);
                        } else if (ConfigTag.mAppType == 5) {
                            up.setWeb(URLConfig.invite_url + user_code+"&customer_tuijianperson="+user_name, ShareTag.invite_clenterprise_title,
                                    ShareTag.invite_clenterprise_text, R.drawable.icon_cltx_enterprise_login_long, SHARE_MEDIA.WEIXIN_CIRCLE);
                        }
                    }
                } else {
                    viewInter.showToast(ShareTag.not_app);
                }

                break;
            // Same link selection again, behind the QQ client check and sent to SHARE_MEDIA.QQ.
            case R.id.qq_share:
                if (UShareUtils.isQQClientAvailable(viewInter.getInstance())) {

                    if (flag) {
                        //分享公司推广
                        if (ConfigTag.mAppType == 1) {
                            up.setWeb(URLConfig.share_url + company_id, ShareTag.publicTitle, ShareTag.text, R.drawable.ic_lanuch_gw, SHARE_MEDIA.QQ);
                        } else if (ConfigTag.mAppType == 2 || ConfigTag.mAppType == 4) {
                            up.setWeb(URLConfig.share_url + company_id, ShareTag.tgTitle, ShareTag.text, R.drawable.ic_launcher, SHARE_MEDIA.QQ);
                        } else if (ConfigTag.mAppType == 3) {
                            up.setWeb(URLConfig.share_url + company_id, ShareTag.clexTitle, ShareTag.text, R.drawable.ic_e_launcher, SHARE_MEDIA.QQ);
                        } else if (ConfigTag.mAppType == 5) {
                            up.setWeb(URLConfig.share_url + company_id, ShareTag.clEnterpriseTitle,
                                    ShareTag.text, R.drawable.icon_cltx_enterprise_login_long, SHARE_MEDIA.QQ);
                        }
                    } else {
                        //推广企业版
                        Log.e("tagshare", "qqshare:"+URLConfig.invite_url + user_code+"&customer_tuijianperson="+user_name);
                        if (ConfigTag.mAppType == 1) {
                            up.setWeb(URLConfig.invite_url + user_code+"&customer_tuijianperson="+user_name, ShareTag.invite_public_title, ShareTag.invite_public_text, R.drawable.ic_lanuch_gw, SHARE_MEDIA.QQ);
                        } else if (ConfigTag.mAppType == 2 || ConfigTag.mAppType == 4) {
                            up.setWeb(URLConfig.invite_url + user_code+"&customer_tuijianperson="+user_name, ShareTag.invite_tg_title, ShareTag.invite_tg_text, R.drawable.ic_launcher, SHARE_MEDIA.QQ);
                        } else if (ConfigTag.mAppType == 3) {
                            up.setWeb(URLConfig.invite_url + user_code+"&customer_tuijianperson="+user_name, ShareTag.invite_clex_title, ShareTag.invite_clex_text, R.drawable.ic_e_launcher, SHARE_MEDIA.QQ);
                        } else if (ConfigTag.mAppType == 5) {
                            up.setWeb(URLConfig.invite_url + user_code+"&customer_tuijianperson="+user_name, ShareTag.invite_clenterprise_title,
                                    ShareTag.invite_clenterprise_text, R.drawable.icon_cltx_enterprise_login_long, SHARE_MEDIA.QQ);
                        }
                    }

                } else {
                    viewInter.showToast(ShareTag.not_app);
                }
                break;
            // Copying needs no client check; it copies the link the share buttons would send for
            // the current flag, regardless of mAppType.
            case R.id.share_copy:
                ClipboardManager cm = (ClipboardManager) viewInter.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
                if (flag) {
                    cm.setText(URLConfig.share_url + company_id);
                } else {
                    cm.setText(URLConfig.invite_url + user_code+"&customer_tuijianperson="+user_name);
                }

                viewInter.showToast(ShareTag.copy_url);
                break;
        }
    }


    /**
     * 保存图片到图库。
     *
     * @param context
     * @param bmp
     */
    @Override
    public void saveImageToPhotos(Context context, Bitmap bmp) {

        // A millisecond timestamp keeps names distinct between saves.
        String photoName = System.currentTimeMillis() + ".jpg";
        // 首先保存图片
        File appDir = new File(Environment.getExternalStorageDirectory(), photoName);
        if (!appDir.exists()) {
            appDir.mkdir();
        }

        File file = new File(appDir, photoName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            // Quality 100 is the JPEG maximum.
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            // A failed write is only printed; the method still goes on to register the file with
            // the media store.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            // insertImage adds the image to the media store; if the file cannot be opened, the
            // method returns here without the scan broadcast or the success toast.
            MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), photoName, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return;
        }
        // The media-scanner broadcast for the file's URI asks the system to index the new file.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(file);
        intent.setData(uri);
        context.sendBroadcast(intent);
        viewInter.showToast("保存成功");
    }

    //初始化数据
    @Override
    public void initData(final ImageView iv_qr, TextView tv_title, TextView tv_desc, boolean flag, String user_code, String user_name) {
        // Stored for onClick, which builds its links from these same values.
        this.flag = flag;
        this.user_code = user_code;
        this.user_name = user_name;
        Bitmap qr_photo;
        LoginModel loginModel = (LoginModel) SPUtils.getModel(viewInter.getInstance());
        String company_id = loginModel.getCompany_id();
        Bitmap logoBitmap = null;
        // The logo follows the same mAppType mapping as the share icons; any other value leaves it
        // null, and the code is drawn without a logo.
        if (ConfigTag.mAppType == 1) {
            logoBitmap = BitmapFactory.decodeResource(viewInter.getInstance().getResources(), R.drawable.ic_lanuch_gw);
        } else if (ConfigTag.mAppType == 2 || ConfigTag.mAppType == 4) {
            logoBitmap = BitmapFactory.decodeResource(viewInter.getInstance().getResources(), R.drawable.ic_launcher);
        } else if (ConfigTag.mAppType == 3) {
            logoBitmap = BitmapFactory.decodeResource(viewInter.getInstance().getResources(), R.drawable.ic_e_launcher);
        } else if (ConfigTag.mAppType == 5) {
            logoBitmap = BitmapFactory.decodeResource(viewInter.getInstance().getResources(), R.drawable.icon_cltx_enterprise_login_long);
        }

        // Promotion mode encodes a fixed download address and reveals the description view.
        // Invitation mode encodes the same link the share buttons send and leaves the
        // description's visibility untouched; both set the same title.
        if (flag) {
            // A 222 px square with a 0.2 logo, so the logo covers about 44 px in the middle.
            qr_photo = QRCodeUtil.createQRCodeBitmap("http://downloads.example/enterprise/app_release.apk", 222, logoBitmap, 0.2F);
            tv_title.setText(ShareTag.invite_enterprise_hint);
            tv_desc.setVisibility(View.VISIBLE);
        } else {
            qr_photo = QRCodeUtil.createQRCodeBitmap(URLConfig.invite_url + user_code+"&customer_tuijianperson="+user_name, 222, logoBitmap, 0.2F);
            tv_title.setText(ShareTag.invite_enterprise_hint);
        }

        // qr_photo is null when encoding fails, which leaves the image view empty.
        iv_qr.setImageBitmap(qr_photo);
        // Final copy so the anonymous listener can capture it.
        final Bitmap mBitmap=qr_photo;
        iv_qr.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Only the confirm type "enter" saves; any other choice just closes the dialog.
                viewInter.showTwoButtonDialog("是否保存二维码", true, new ButtonsDialog.SubmitListener() {
                    @Override
                    public void setSubmitListener(String type) {
                        viewInter.dismissButtonDialog();
                        if ("enter".equals(type)) {
                            saveImageToPhotos(viewInter.getInstance(), mBitmap);
                        }
                    }
                });
                // Returning false leaves the long click unconsumed, so other long-click handling
                // on the view may still run.
                return false;
            }
        });
    }
}
