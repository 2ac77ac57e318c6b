/*
 * Shows a non-cancelable dialog that lists the accounts passed in and lets the user pick one. On
 * confirm, it posts an EventBus event carrying the uuid and the chosen account's user name.
 * onCreate builds the layout, binds a PersonInfoListAdapter over the same model list, then wires
 * the listeners. mCurrentNum is the state the row listener and the confirm button share. When
 * ConfigTag.mAppType is 3, a layout with a close icon is used and the adapter keeps the selection
 * instead of the models' checked flags.
 */
package com.example.tripggroup.login.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.torderix.enterprise.R;
import com.example.tripggroup.common.toast.ToaskUtils;
import com.example.tripggroup.common.tools.SPUtils;
import com.example.tripggroup.login.model.PersonAcountModel;
import com.example.tripggroup.login.view.PersonInfoListAdapter;
import com.example.tripggroup.speech.event.InitSwitchEvent;
import com.example.tripggroup.vue.ConfigTag;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 二次验证弹出框
 */
public class LoginSecondVertifyDialog extends Dialog {


    private Context mContext;
    private int mType;
    private String mUuid;
    private List<PersonAcountModel> mPersonAcountModelList;
    private PersonInfoListAdapter mPersonInfoListAdapter;

    /**
     * Index into mPersonAcountModelList of the selected row. In the toggle branch, -1 means no row
     * is selected, and confirm refuses to post while it is -1.
     */
    private int mCurrentNum;
    private ListView mListView;
    private TextView mTvOk;
    private ImageView mIvClose;

    /**
     * type picks the event confirm posts: 0 or 1; any other value makes confirm do nothing.
     */
    public LoginSecondVertifyDialog(Context context, int type, String uuid, List<PersonAcountModel> personAcountModelList) {
        super(context);
        mContext = context;
        mType = type;
        mUuid = uuid;
        mPersonAcountModelList = personAcountModelList;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: initData and initEvent use mListView and mTvOk, which are assigned only
        // in initView.
        initView();
        initData();
        initEvent();
    }


    /**
     * 初始化View
     */
    private void initView() {
        // Android requires window features to be requested before setContentView below. The
        // transparent background and decor colour drop the default dialog frame behind the
        // inflated layout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getWindow().getDecorView().setBackgroundColor(0);

        LayoutInflater inflater=LayoutInflater.from(mContext);

        // Only this layout supplies the close icon, so mIvClose stays null otherwise. Its listener
        // is attached under the same condition at the end of initEvent.
        if(ConfigTag.mAppType == 3){
            View view=inflater.inflate(R.layout.activity_clex_second_vertify_login_dialog, null);
            mListView = (ListView) view.findViewById(R.id.lv_activity_second_vertify_login_dialog);
            mTvOk = (TextView) view.findViewById(R.id.tv_ok);
            mIvClose=view.findViewById(R.id.iv_activity_second_vertify_close);
            //设置自定义的view
            setContentView(view);
        }else{
            View view=inflater.inflate(R.layout.activity_second_vertify_login_dialog, null);
            mListView = (ListView) view.findViewById(R.id.lv_activity_second_vertify_login_dialog);
            mTvOk = (TextView) view.findViewById(R.id.tv_ok);
            //设置自定义的view
            setContentView(view);
        }


        //设置不点击外部也不消失
        setCanceledOnTouchOutside(false);
        //设置不点击back也不消失
        setCancelable(false);
    }

    private void initData() {
        mPersonInfoListAdapter = new PersonInfoListAdapter(mContext, mPersonAcountModelList);
        mListView.setAdapter(mPersonInfoListAdapter);
        mPersonInfoListAdapter.notifyDataSetChanged();
    }

    private void initEvent() {
        //添加事件
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                //因为是单选框，所以需要先把所有的都设为false
                if (ConfigTag.mAppType != 3) {
                    // Every checked flag is cleared first, so at most one row stays checked. For
                    // example, with mCurrentNum 1, tapping row 2 checks row 2 and sets 2, while
                    // tapping row 1 again leaves all cleared and sets -1. Afterwards the tapped
                    // row's user name is saved under "account" through SPUtils.
                    for (PersonAcountModel personAcountModel : mPersonAcountModelList) {
                        personAcountModel.setChecked(false);
                    }
                    //然后判断点击后的结果是什么
                    if (mCurrentNum == -1) {
                        mPersonAcountModelList.get(i).setChecked(true);
                        mCurrentNum = i;
                    } else if (mCurrentNum == i) {
                        //这时候就该全部设为false  并且将mCurrentNum  变成-1
                        for (PersonAcountModel personAcountModel : mPersonAcountModelList) {
                            personAcountModel.setChecked(false);
                        }
                        mCurrentNum = -1;
                    } else if (mCurrentNum != i) {
                        for (PersonAcountModel personAcountModel : mPersonAcountModelList) {
                            personAcountModel.setChecked(false);
                        }
                        mPersonAcountModelList.get(i).setChecked(true);

                        mCurrentNum = i;
                    }

                    //单选框的处理结束  进行sp 的存储
                    SPUtils.put(mContext, "account", mPersonAcountModelList.get(i).getUserName());
                }else{
                    //适配器中处理
                    mPersonInfoListAdapter.setSelectItem(i);
                    // Here the adapter draws the selection, so only the index is tracked and
                    // nothing is saved to SPUtils.
                    mCurrentNum = i;
                }

                mPersonInfoListAdapter.notifyDataSetChanged();
            }
        });


        mTvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A -1 left by deselecting blocks the post and shows a toast instead.
                if (mCurrentNum != -1) {
                    // Type 0 dismisses after posting; type 1 posts and leaves the dialog open.
                    // Outside touches and back are disabled, so this dismiss and the type-3 close
                    // icon are the only shown ways to close it.
                    if (mType == 0) {
                        EventBus.getDefault().post(new InitSwitchEvent.ToSecondLogin(mUuid, mPersonAcountModelList.get(mCurrentNum).getUserName()));
                        dismiss();
                    } else if (mType == 1) {
                        EventBus.getDefault().post(new InitSwitchEvent.ToThirdSecondLogin(mUuid, mPersonAcountModelList.get(mCurrentNum).getUserName()));
                    }
                } else {
                    ToaskUtils.showToast("请选择其中一项");
                }
            }
        });


        if(ConfigTag.mAppType == 3){
            mIvClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
        }
    }
}
