/*
 * A dialog that lists accounts and lets the user pick one for a second login step. The caller
 * passes a type, a uuid and the account list. onCreate inflates one of two layouts depending on
 * ConfigTag.mAppType, binds the list to PersonInfoListAdapter and wires the listeners. Row taps
 * record the pick in mCurrentNum. The OK button then posts an InitSwitchEvent over EventBus
 * carrying the uuid and the picked user name.
 */
package com.torderix.enterprise.login.utils;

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
import com.torderix.enterprise.common.toast.ToaskUtils;
import com.torderix.enterprise.common.tools.SPUtils;
import com.torderix.enterprise.login.model.PersonAcountModel;
import com.torderix.enterprise.login.view.PersonInfoListAdapter;
import com.torderix.enterprise.speech.event.InitSwitchEvent;
import com.torderix.enterprise.vue.ConfigTag;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LoginSecondVertifyDialog extends Dialog {

    private Context mContext;
    /**
     * With 0, OK posts ToSecondLogin and dismisses. With 1, OK posts ToThirdSecondLogin and leaves
     * the dialog open. With any other value, OK posts nothing.
     */
    private int mType;
    private String mUuid;
    private List<PersonAcountModel> mPersonAcountModelList;
    private ListView mListView;

    /**
     * Index of the picked row in mPersonAcountModelList, or -1 once a pick is toggled off. OK
     * reads the row at this index.
     */
    private int mCurrentNum;

    private PersonInfoListAdapter mPersonInfoListAdapter;

    private TextView mTvOk;
    private ImageView mIvClose;

    public LoginSecondVertifyDialog(Context context,
                                    int type,
                                    String uuid,
                                    List<PersonAcountModel> personAcountModelList) {
        super(context);
        this.mContext = context;
        this.mType = type;
        this.mUuid = uuid;
        this.mPersonAcountModelList = personAcountModelList;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Order matters: initData and initEvent use mListView and mTvOk, which initView looks up.
        initView();
        initData();
        initEvent();
    }

    private void initView() {

        // This must run before setContentView, because window features cannot be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Color 0 is fully transparent, so only the inflated layout's own background shows.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // Only app type 3 uses the layout with a close icon. Otherwise mIvClose stays null, so its
        // listener further down is guarded by the same check.
        if (ConfigTag.mAppType == 3) {
            View v = inflater.inflate(R.layout.activity_clex_second_vertify_login_dialog, null);

            mListView = v.findViewById(R.id.lv_activity_second_vertify_login_dialog);
            mTvOk = v.findViewById(R.id.tv_ok);
            mIvClose = v.findViewById(R.id.iv_activity_second_vertify_close);

            setContentView(v);
        } else {
            View v = inflater.inflate(R.layout.activity_second_vertify_login_dialog, null);
            mListView = v.findViewById(R.id.lv_activity_second_vertify_login_dialog);
            mTvOk = v.findViewById(R.id.tv_ok);

            setContentView(v);
        }

        // With both set to false, the back key and outside taps do nothing. The dialog closes only
        // through the dismiss() calls in the listeners.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    private void initData() {

        mPersonInfoListAdapter = new PersonInfoListAdapter(mContext, mPersonAcountModelList);
        // The adapter receives the same list object, so setChecked calls in the click listener
        // show up after notifyDataSetChanged.
        mListView.setAdapter(mPersonInfoListAdapter);
        mPersonInfoListAdapter.notifyDataSetChanged();

    }

    private void initEvent() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
                if (ConfigTag.mAppType != 3) {
                    for (PersonAcountModel model : mPersonAcountModelList) {
                        model.setChecked(false);
                    }

                    // Example: with mCurrentNum at -1, tapping row 2 checks it and sets
                    // mCurrentNum to 2. Tapping row 2 again clears every row and sets -1. Tapping
                    // row 4 next checks only row 4 and sets mCurrentNum to 4.
                    if (mCurrentNum == -1) {
                        mPersonAcountModelList.get(pos).setChecked(true);
                        mCurrentNum = pos;
                    } else if (mCurrentNum == pos) {
                        for (PersonAcountModel model : mPersonAcountModelList) {
                            model.setChecked(false);
                        }
                        mCurrentNum = -1;
                    } else if (mCurrentNum != pos) {
                        for (PersonAcountModel model : mPersonAcountModelList) {
                            model.setChecked(false);
                        }
                        mPersonAcountModelList.get(pos).setChecked(true);
                        mCurrentNum = pos;
                    }
                    // Saves the tapped row's user name under "account", even when the tap has just
                    // cleared the pick.
                    SPUtils.put(mContext, "account", mPersonAcountModelList.get(pos).getUserName());
                } else {
                    // Here the adapter is told about the pick, and mCurrentNum follows it.
                    mPersonInfoListAdapter.setSelectItem(pos);
                    mCurrentNum = pos;
                }

                mPersonInfoListAdapter.notifyDataSetChanged();
            }
        });

        mTvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mCurrentNum != -1) {
                    if (mType == 0) {
                        // The user name is read from the list at mCurrentNum, so the list must
                        // still hold that index when OK is pressed.
                        EventBus.getDefault().post(new InitSwitchEvent.ToSecondLogin(mUuid, mPersonAcountModelList.get(mCurrentNum).getUserName()));
                        dismiss();
                    } else if (mType == 1) {
                        EventBus.getDefault().post(new InitSwitchEvent.ToThirdSecondLogin(mUuid, mPersonAcountModelList.get(mCurrentNum).getUserName()));
                    }


                } else {
                    // Shown when nothing is picked; no event is posted.
                    ToaskUtils.showToast("请选择其中一项");
                }
            }
        });

        // Same app-type check as initView, so mIvClose is only used when it was looked up.
        if (ConfigTag.mAppType == 3) {
            mIvClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
        }

    }

}
