/*
 * Renders ContractModel rows in an ArrayAdapter. A row's views are looked up once and cached in a
 * ViewHolder stored as the view's tag. Recycled rows reuse that holder instead of calling
 * findViewById again. A type of "0" shows the 详情 label with the contract_yes icon, and any other
 * type shows 签约 with the contract icon.
 */
package com.example.tripggroup.travel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torderix.enterprise.R;
import com.example.tripggroup.travel.model.ContractModel;

import java.util.List;

public class ContractAdapter extends ArrayAdapter<ContractModel> {
    private int resourceID;

    public ContractAdapter(@NonNull Context context, int resource, @NonNull List<ContractModel> objects) {
        super(context, resource, objects);
        resourceID = resource;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        ContractModel model = getItem(position);
        View view;
        ViewHolder holder;
        // A recycled convertView must have come from this method, since its tag is cast to
        // ViewHolder.
        if (convertView == null) {
            // Inflating with a null parent means the row root's layout params from the resource
            // are not applied.
            view = LayoutInflater.from(getContext()).inflate(resourceID, null);
            holder = new ViewHolder();
            holder.tvName = (TextView) view.findViewById(R.id.tv_name);
            holder.tvTime = (TextView) view.findViewById(R.id.tv_time);
            holder.tvBtn = (TextView) view.findViewById(R.id.tv_btn);
            // The row layout must contain a view with this id or ivIcon is null.
            holder.ivIcon = (ImageView) view.findViewById(R.id.left_icon);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        holder.tvName.setText(model.getTitle());
        holder.tvTime.setText(model.getTime());
        // The type must be non-null, since equals is called on it. Both branches set the label and
        // the icon, so a recycled row never keeps the previous row's state.
        if (model.getType().equals("0")) {
            holder.tvBtn.setText("详情");
            holder.ivIcon.setImageResource(R.drawable.contract_yes);
        } else {
            holder.tvBtn.setText("签约");
            holder.ivIcon.setImageResource(R.drawable.contract);
        }
        return view;
    }

    class ViewHolder {
        TextView tvName;
        TextView tvTime;
        TextView tvBtn;
        ImageView ivIcon;

    }

}
