/*
 * Backs a list view of common questions, showing each model's caption in one row; the list passed
 * in is kept by reference, so getCount needs it non-null.
 */
package com.torderix.enterprise.mian.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torderix.enterprise.R;
import com.torderix.enterprise.mian.model.CommonQuestionModel;

import java.util.List;

public class CommonQuestionListAdapter extends BaseAdapter{
	private Context mContext;
	private TextView mTvCaption;
	private List<CommonQuestionModel> mCommonQuestionModelList;
	private LayoutInflater mLayoutInflater;

	public CommonQuestionListAdapter(Context context,List<CommonQuestionModel> data){
		mLayoutInflater=LayoutInflater.from(context);
		mContext=context;
		mCommonQuestionModelList=data;
	}


	@Override
	public int getCount() {
		return mCommonQuestionModelList.size();
	}

	@Override
	public Object getItem(int position) {
		return mCommonQuestionModelList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift when items are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflating with a null parent drops the row root's layout_ attributes; recycled views
		// skip inflation but still look up the TextView on every call.
		if(convertView==null){
			convertView=mLayoutInflater.inflate(R.layout.item_common_question_list, null);
		}
		mTvCaption=(TextView)convertView.findViewById(R.id.tv_common_question_content);
		mTvCaption.setText(mCommonQuestionModelList.get(position).getCaption());
		return convertView;
	}
}
