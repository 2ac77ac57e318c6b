/*
 * Shows a list of PersonAcountModel entries as rows that display each entry's text. A row is
 * inflated once and then reused, with a ViewHolder kept as the view's tag. When ConfigTag.mAppType
 * is 3 the checkbox is hidden and a background marks only the row at selectItem. Otherwise each
 * row's checkbox follows the model's checked flag. setSelectItem only stores the index and does
 * not notify observers, so the caller must refresh the list afterwards.
 */
package com.example.tripggroup.login.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torderix.enterprise.R;
import com.example.tripggroup.login.model.PersonAcountModel;
import com.example.tripggroup.vue.ConfigTag;

import java.util.List;

public class PersonInfoListAdapter extends BaseAdapter {

    private LayoutInflater mLayoutInflater;
    private Context mContext;
    private List<PersonAcountModel> mPersonAcountModelList;
    /**
     * -1 matches no position, because positions start at 0, so no row starts out selected.
     */
    private int selectItem = -1;

    public PersonInfoListAdapter(Context context, List<PersonAcountModel> personAcountModelList) {
        mLayoutInflater = LayoutInflater.from(context);
        mContext = context;
        // The caller's list is stored as given, and getCount and getView read it on every call.
        mPersonAcountModelList = personAcountModelList;
    }

    @Override
    public int getCount() {
        return mPersonAcountModelList.size();
    }

    @Override
    public Object getItem(int i) {
        return mPersonAcountModelList.get(i);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the ID, so an ID follows the slot and not the entry when the
        // list is reordered.
        return position;
    }

    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        View mView = null;
        if (view == null) {
            holder = new ViewHolder();
            mView = mLayoutInflater.inflate(R.layout.item_second_vertify_account_list, null);
            holder.mRlPersonInfo = (RelativeLayout) mView.findViewById(R.id.rl_item_second_vertify_account_list);
            holder.tvUserNameAndCompany = (TextView) mView.findViewById(R.id.tv_username_and_company);
            holder.checkBox = (CheckBox) mView.findViewById(R.id.main_list_item_checkBox);
            mView.setTag(holder);
        } else {
            mView = view;
            // A recycled row already carries the holder set in the branch above, so its children
            // are not looked up again.
            holder = (ViewHolder) view.getTag();
        }

        // The text is set on every call because a recycled row still shows the text of its
        // previous position.
        holder.tvUserNameAndCompany.setText(mPersonAcountModelList.get(i).getDisplayMsg());
        if (ConfigTag.mAppType == 3) {
            holder.checkBox.setVisibility(View.GONE);
            // Both branches set a background, so a recycled row never keeps the selected look from
            // another position.
            if (selectItem == i) {
                holder.mRlPersonInfo.setBackgroundResource(R.drawable.shape_gradient_clex_muktiselected_btn);
            } else {
                holder.mRlPersonInfo.setBackgroundResource(R.drawable.shape_gradient_clex_muktiunselected_btn);
            }
        } else {
            holder.checkBox.setVisibility(View.VISIBLE);
            // Both branches set the checkbox state for the same reason: a reused row would
            // otherwise keep its old check.
            if (mPersonAcountModelList.get(i).isChecked()) {
                holder.checkBox.setChecked(true);
            } else {
                holder.checkBox.setChecked(false);
            }
        }


        return mView;
    }


    public class ViewHolder {

        TextView tvUserNameAndCompany;
        CheckBox checkBox;
        RelativeLayout mRlPersonInfo;
    }
}
