/*
 * ListView adapter that shows each PersonAcountModel through getDisplayMsg and reuses row views
 * through a ViewHolder stored as the view tag. How a row shows its selection depends on
 * ConfigTag.mAppType. When it is 3, the checkbox is hidden and the row background marks the index
 * set by setSelectItem. Otherwise the checkbox reflects the item's isChecked flag. The list is
 * kept by reference, and nothing here calls notifyDataSetChanged, so the caller must call it after
 * changing the list, the flags or the selected index.
 */
package com.torderix.enterprise.login.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torderix.enterprise.R;
import com.torderix.enterprise.login.model.PersonAcountModel;
import com.torderix.enterprise.vue.ConfigTag;

import java.util.List;

public class PersonInfoListAdapter extends BaseAdapter {
    private LayoutInflater mLayoutInflater;
    private List<PersonAcountModel> mPersonAcountModelList;
    private Context mContext;
    /**
     * -1 matches no position, since positions start at 0, so no row is highlighted until
     * setSelectItem is called.
     */
    private int selectItem = -1;
    public PersonInfoListAdapter(Context context, List<PersonAcountModel> list) {
        mLayoutInflater = LayoutInflater.from(context);
        mContext = context;
        mPersonAcountModelList = list;
    }

    @Override
    public int getCount() {
        return mPersonAcountModelList.size();
    }

    @Override
    public Object getItem(int position) {
        return mPersonAcountModelList.get(position);
    }

    @Override
    public long getItemId(int i) {
        // The id is the position, so it follows the row and not the item if the list is reordered.
        return i;
    }

    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Views are inflated only when no recycled view is offered; the holder saved as the tag
        // spares later calls the findViewById lookups.
        if (convertView == null) {
            ViewHolder mViewHolder = new ViewHolder();
            convertView = mLayoutInflater.inflate(R.layout.item_second_vertify_account_list, null);
            mViewHolder.mRlPersonInfo = (RelativeLayout) convertView.findViewById(R.id.rl_item_second_vertify_account_list);
            mViewHolder.tvUserNameAndCompany = (TextView) convertView.findViewById(R.id.tv_username_and_company);
            mViewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.main_list_item_checkBox);

            convertView.setTag(mViewHolder);
        }
        final ViewHolder mViewHolder = (ViewHolder) convertView.getTag();

        mViewHolder.tvUserNameAndCompany.setText(mPersonAcountModelList.get(position).getDisplayMsg());

        if (ConfigTag.mAppType == 3) {
            mViewHolder.checkBox.setVisibility(View.GONE);
            // Every row sets one background or the other because a recycled view keeps its old
            // one. For example, after setSelectItem(2), row 2 gets the selected drawable and rows
            // 0, 1 and 3 get the unselected one.
            if (selectItem == position) {
                mViewHolder.mRlPersonInfo.setBackgroundResource(R.drawable.shape_gradient_clex_muktiselected_btn);
            } else {
                mViewHolder.mRlPersonInfo.setBackgroundResource(R.drawable.shape_gradient_clex_muktiunselected_btn);
            }

        } else {
            mViewHolder.checkBox.setVisibility(View.VISIBLE);
            // The state is set both ways for the same reason: a recycled checkbox would otherwise
            // keep the previous row's check.
            if (mPersonAcountModelList.get(position).isChecked()) {
                mViewHolder.checkBox.setChecked(true);
            } else {
                mViewHolder.checkBox.setChecked(false);
            }

        }
        return convertView;
    }


    public class ViewHolder {
        RelativeLayout mRlPersonInfo;
        TextView tvUserNameAndCompany;
        CheckBox checkBox;
    }


}
