/*
 * Shows a share or invitation page and hands every share action to a presenter. onResume reads the
 * stored login model and the boolean "flag" extra, sets the title, and passes the QR and text
 * views together with the user's code and name to presenter.initData. init binds the views, hides
 * the QQ entry for one app type, registers this activity as the click listener for all four share
 * entries, and checks the storage permission. The presenter comes from a loader factory. The Umeng
 * share API receives activity results and is released in onDestroy.
 */
package com.example.tripggroup.share.view;

import android.Manifest;
import android.content.Intent;
import android.content.Loader;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.torderix.enterprise.R;
import com.example.tripggroup.base.loader.BasePresenterLoader;
import com.example.tripggroup.base.loader.PresenterFactory;
import com.example.tripggroup.base.view.BaseActivity;
import com.example.tripggroup.common.tools.SPUtils;
import com.example.tripggroup.common.view.TitleView;
import com.example.tripggroup.login.model.LoginModel;
import com.example.tripggroup.login.utils.LoginUtils;
import com.example.tripggroup.mian.view.PermissionConfirmDialog;
import com.example.tripggroup.share.contract.ShareContract;
import com.example.tripggroup.share.presenter.SharePresenter;
import com.example.tripggroup.vue.ConfigTag;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.List;

public class ShareActivity extends BaseActivity<ShareContract.ShareViewInter, ShareContract.SharePresenterInter> implements ShareContract.ShareViewInter,View.OnClickListener {

    /**
     * 标题
     */
    private TitleView titleview;
    private TextView share_hint;
    private TextView share_annotation;
    private ImageView qr;
    /**
     * 微信分享
     */
    private LinearLayout wxShare;
  
    private LinearLayout pyShare;
  
    private LinearLayout qqShare;
    private LinearLayout shareCopy;

    private PermissionConfirmDialog permissionConfirmDialog;

    @Override
    protected void onResume() {
        super.onResume();
        // The stored model supplies the user code and the name passed to the presenter below.
        LoginModel model = (LoginModel) SPUtils.getModel(this);
        // A missing extra reads as false, which selects the registration-share title. True selects
        // the employee-invitation title, and the same value is passed on to the presenter.
        boolean flag = getIntent().getBooleanExtra("flag", false);
        if(flag){
            titleview.setText_title("员工邀请");
        }else{
            titleview.setText_title("注册分享");
        }
    // The name is last name followed by first name with no separator, so "Wang" and "Li" become
    // "WangLi". Because this runs in onResume, the data is rebuilt each time the screen returns to
    // the foreground, and titleview must already be bound by init.
    presenter.initData(qr,share_hint,share_annotation,flag,model.getUser_code(),model.getLastname()+model.getFirstname());

    }

    //绑定视图界面
    @Override
    protected void createView(Bundle savedInstanceState) {
        setContentView(R.layout.layout_activity_share);

    }

    /**
     * 初始化资源
     */
    @Override
    protected void init() {
        titleview=findViewById(R.id.titleview) ;
        share_hint=findViewById(R.id.share_hint) ;
        share_annotation=findViewById(R.id.share_annotation) ;
        qr=findViewById(R.id.qr) ;
        /**
         * 微信分享
         */
        wxShare = findViewById(R.id.wx_share);
        /**
         * 朋友圈分享
         */
        pyShare = findViewById(R.id.py_share);
        /**
         * QQ分享
         */
        qqShare = findViewById(R.id.qq_share);
        // App type 5 hides the QQ entry and every other type shows it; a GONE view receives no
        // clicks even though it still gets the listener below.
        if(ConfigTag.mAppType == 5){
            qqShare.setVisibility(View.GONE);
        }else{
            qqShare.setVisibility(View.VISIBLE);
        }
        shareCopy = findViewById(R.id.share_copy);

        // All four entries share one listener; the presenter decides what to do from the view id.
        wxShare.setOnClickListener(this);
        pyShare.setOnClickListener(this);
        qqShare.setOnClickListener(this);
        shareCopy.setOnClickListener(this);

        getPermission();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {

    }


    private void getPermission() {
        // Runtime permissions exist only from API 23, so older devices skip both the check and the
        // dialog.
        if(Build.VERSION.SDK_INT >= 23){
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // The dialog receives this activity and the "write" tag; it is shown only when
                // write-storage access is not yet granted.
                permissionConfirmDialog = new PermissionConfirmDialog(ShareActivity.this, "为保障图库选择照片上传、手写签名、保存照片等功能的正常使用，请在设置-应用-"+ LoginUtils.getAppName(ShareActivity.this)+"-权限中开启读写手机存储访问权限。",this,"write");
                permissionConfirmDialog.show();
            }
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 103 with a non-empty result is inspected. Permissions and grantResults
        // are parallel arrays, so index i pairs each permission with its result.
        if (requestCode == 103 && grantResults.length > 0) {
            List<String> denyPermissions = new ArrayList<>();
            for (int i = 0; i < grantResults.length; i++) {
                int grantResult = grantResults[i];
                String permission = permissions[i];
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    denyPermissions.add(permission);
                }
            }
        }
        // super runs for every request code, including ones this method ignores.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    @Override
    public void onLeft(View view) {
        this.finish();
    }

    @Override
    public void onClick(View view) {
        presenter.onClick(view);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // super runs first, then the result is forwarded so the Umeng SDK can finish share
        // callbacks coming back from other apps.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public Loader<ShareContract.SharePresenterInter> onCreateLoader(int id, Bundle args) {
        // The loader builds the presenter through this factory, and SharePresenter is given this
        // activity.
        return new BasePresenterLoader<ShareContract.SharePresenterInter>(this, new PresenterFactory<ShareContract.SharePresenterInter>() {
            @Override
            public ShareContract.SharePresenterInter create() {
                return new SharePresenter(ShareActivity.this);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Frees the Umeng share resources held for this activity.
        UMShareAPI.get(this).release();
        finish();
    }
}
