/*
 * Supplies a list view with one row per common-question model, showing only each model's caption
 * text. The list given to the constructor is kept as passed, so the count, the items and the row
 * text are all read straight from it.
 */
package com.example.tripggroup.mian.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torderix.enterprise.R;
import com.example.tripggroup.mian.model.CommonQuestionModel;

import java.util.List;

/**
 * 常见问题Adapter
 */

public class CommonQuestionListAdapter extends BaseAdapter {
    private LayoutInflater mLayoutInflater;
    private Context mContext;
    private TextView mTvCaption;
    /**
     * Rows are read from this list on every call, so it must be non-null, and list positions are
     * its indices.
     */
    private List<CommonQuestionModel> mCommonQuestionModelList;

    public CommonQuestionListAdapter(Context context, List<CommonQuestionModel> commonQuestionModelList){
        mLayoutInflater=LayoutInflater.from(context);
        this.mContext=context;
        this.mCommonQuestionModelList=commonQuestionModelList;
    }

    @Override
    public int getCount() {
        return mCommonQuestionModelList.size();
    }

    @Override
    public Object getItem(int i) {
        return mCommonQuestionModelList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row position doubles as its id, so an item's id changes if the list is reordered.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
       // A recycled row already holds the inflated layout, so only a new row is inflated, with no
       // parent passed.
       if(convertView==null){
           convertView=mLayoutInflater.inflate(R.layout.item_common_question_list,null);
       }
        // No view holder is kept, so the caption view is looked up again on every call, and the
        // field only holds the last one found.
        mTvCaption=(TextView)convertView.findViewById(R.id.tv_common_question_content);//常见问题内容
        mTvCaption.setText(mCommonQuestionModelList.get(position).getCaption());

      return convertView;
    }
}
