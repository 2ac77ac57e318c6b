/*
 * Binds a third-party account, given by openId and type, to a user-name and password login.
 * loginBind checks the network and asks BindLoginInteractorImpl to log in, with this presenter as
 * the listener. bindLoginSuccess branches on the server's Result.Code. Code 0 saves the login data
 * and, if the account is approved, asks the interactor to bind the third-party account. Code 201
 * opens a second-verification dialog to pick one of several accounts. bindAccountSuccess records
 * which platform was bound and tells the view. init must run before any other call, since it sets
 * the view and interactor fields.
 */
package com.example.tripggroup.login.presenter;

import android.content.Intent;
import android.widget.Toast;

import com.example.tripggroup.base.presenter.BasePresenter;
import com.example.tripggroup.common.toast.ToaskUtils;
import com.example.tripggroup.common.tools.CommonTools;
import com.example.tripggroup.common.tools.SPUtils;
import com.example.tripggroup.login.contract.LoginBusinessContract;
import com.example.tripggroup.login.contract.LoginContract;
import com.example.tripggroup.login.interactor.BindLoginInteractorImpl;
import com.example.tripggroup.login.model.LoginModel;
import com.example.tripggroup.login.model.PersonAcountModel;
import com.example.tripggroup.login.utils.LoginSecondVertifyDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BindLoginPresenter extends BasePresenter<LoginContract.LoginBindViewInter> implements LoginContract.bindLoginPresenterInter, LoginBusinessContract.bindLoginListener, LoginBusinessContract.bindAccountListener {

    private LoginContract.LoginBindViewInter view;
    private LoginContract.bindLoginInteractorInter interactor;

    /**
     * The view and interactor stay null until this runs, so every other method depends on it
     * having been called first.
     */
    @Override
    public void init(Intent intent) {
        super.init(intent);
        this.view = getMvpView();
        interactor = new BindLoginInteractorImpl();
    }

    @Override
    public void loginBind(String userName, String password, String openId, String type, String thirdName) {
        // Without a connection the request is never sent and only a toast is shown; no progress
        // dialog is touched here.
        if(!CommonTools.getInternet(view.getInstance())){
            view.showToast("网络链接已断开");
            return;
        }
        interactor.bindLogin(view.getInstance(),userName,password,openId,type,thirdName,this);
    }

    @Override
    public void bindLoginSuccess(JSONObject json, String userName, String password, String openId, String type, String thirdName) {
        try {
            List<PersonAcountModel> listAcount = new ArrayList<PersonAcountModel>();
            JSONObject result = json.optJSONObject("Result");
            if(result!=null){
                int codeInt = result.optInt("Code");
                // This toast does not return, so these codes also reach the final else branch,
                // which shows the server Message and dismisses the progress dialog.
                if((codeInt>=554 && codeInt<=561) || codeInt == 444 || codeInt == 445){
                    Toast.makeText(view.getInstance(),"请使用用户名进行绑定",Toast.LENGTH_LONG).show();
                }
                if(codeInt == 0){
                    // The login model is saved to preferences before the approval check, so an
                    // unapproved user's data is still stored.
                    LoginModel loginModel = LoginModel.saveLogoUrlUserMsg(view.getInstance(), result.optJSONObject("data"));
                    SPUtils.putModel(view.getInstance(), loginModel);
                    if(!"y".equals(loginModel.getApproved_status())){//审批状态
                        ToaskUtils.showToast("亲，我们正在加急为您开通账户，请稍后再试。");
                        view.dismissProgressDialog();
                        return;
                    }
                    // The progress dialog stays open until bindAccountSuccess or bindAccountFail,
                    // the callbacks reached through this listener, closes it.
                    interactor.bindThirdAccount(view.getInstance(),openId,type,loginModel.getUser_code(),BindLoginPresenter.this);
                }else if(codeInt == 201){
                    String uuid = result.optString("uuid");
                    JSONArray userList = result.optJSONArray("userList");
                    if(userList !=null && userList.length()>0){
                        for(int i=0;i<userList.length();i++){
                            PersonAcountModel pam = new PersonAcountModel();
                            JSONObject jsons = userList.optJSONObject(i);
                            pam.setUserName(jsons.optString("username"));
                            pam.setDisplayMsg(jsons.optString("displayMsg"));
                            if(i==0){
                                pam.setChecked(true);
                            }else{
                                pam.setChecked(false);
                            }
                            listAcount.add(pam);
                        }
                        LoginSecondVertifyDialog dialog = new LoginSecondVertifyDialog(view.getInstance(),0,uuid,listAcount);
                        dialog.show();
                    }
                }else{
                    String message = result.optString("Message");
                    view.showToast(message);
                    view.dismissProgressDialog();
                }

            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void bindLoginFail(String errMsg) {
        view.dismissProgressDialog();
        view.showToast(errMsg);
    }

    @Override
    public void bindAccountSuccess(JSONObject json, String userCode, String userName, String pwd) {
        try {
            JSONObject result = json.optJSONObject("Result");
            if(result!=null){
                // The success check is the string "200", unlike the integer Code used by the login
                // step.
                String code = result.optString("statusCode");
                String msg = result.optString("message");
                if("200".equals(code)){
                    JSONObject datas = result.optJSONObject("data");
                    // The path is Result.data.Data[0].data. Only the first key found, tried in the
                    // order wechat, qq, weibo, is stored, with the values 1, 2 and 3 under
                    // separate preference keys.
                    JSONArray json0 = datas.optJSONArray("Data");
                    JSONObject data1 = json0.optJSONObject(0);
                    JSONObject ob = data1.optJSONObject("data");
                    if(ob.has("wechat")){
                        SPUtils.put(view.getInstance(),"wechat",1);
                    }else if(ob.has("qq")){
                        SPUtils.put(view.getInstance(),"qqFlag",2);
                    }else if(ob.has("weibo")){
                        SPUtils.put(view.getInstance(),"sinaFlag",3);
                    }
                    view.bindLoginSuccess();
                    view.dismissProgressDialog();
                }else{
                    view.showToast(msg);
                    view.dismissProgressDialog();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void bindAccountFail(String errMsg) {
        view.dismissProgressDialog();
        view.showToast(errMsg);
        // Besides the toast, the view gets the failure message so it can react to the unbound
        // state.
        view.bindLoginFail(errMsg);
    }
}
