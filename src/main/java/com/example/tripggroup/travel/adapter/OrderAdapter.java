/*
 * List adapter for TravelModel entries built on the HolderAdapter hooks. buildConvertView inflates
 * the travel item layout, and buildHolder caches its views in a ViewHolder. bindViewDatas fills in
 * the title and icon, hides the divider, shows the line and wires the item click. Clicks are
 * forwarded to the optional CallBack with the row view and position.
 */
package com.example.tripggroup.travel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torderix.enterprise.R;
import com.example.tripggroup.base.adapter.HolderAdapter;
import com.example.tripggroup.travel.model.TravelModel;

import java.util.List;

public class OrderAdapter extends HolderAdapter<TravelModel, OrderAdapter.ViewHolder> {
    private Context context;
    /**
     * Optional click receiver; when null, taps on items do nothing.
     */
    private CallBack caallBack;
    public OrderAdapter(Context context, List<TravelModel> list, CallBack caallBack) {
        super(context, list);
        this.context = context;
        this.caallBack = caallBack;
    }

    @Override
    public View buildConvertView(LayoutInflater inflater, TravelModel travelModel, int position) {
        // The supplied inflater is ignored, and the layout is inflated from the stored context
        // with no parent.
        return View.inflate(context, R.layout.layout_travel_item, null);
    }

    @Override
    public ViewHolder buildHolder(View convertView, TravelModel travelModel, int position) {
        ViewHolder holder = new ViewHolder();
        holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
        holder.left_icon = (ImageView) convertView.findViewById(R.id.left_icon);
        holder.diver = convertView.findViewById(R.id.diver);
        // The layout must define the left_icon and line ids or binding throws.
        holder.line = convertView.findViewById(R.id.line);
        holder.item = (RelativeLayout) convertView.findViewById(R.id.item);
        return holder;
    }

    @Override
    public void bindViewDatas(ViewHolder holder, TravelModel travelModel, int position) {
        holder.tv_name.setText(travelModel.getTitle());
        // getImgIds must return a drawable resource id, since it is passed straight to
        // setImageResource.
        holder.left_icon.setImageResource(travelModel.getImgIds());
        // Every row hides the divider and shows the line, so these views never vary by position.
        holder.diver.setVisibility(View.GONE);
        holder.line.setVisibility(View.VISIBLE);
        // A new listener replaces the old one on every bind and captures this bind's position, so
        // a recycled row reports its current position.
        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (caallBack != null){
                    caallBack.OnClick(holder.item,position);
                }
            }
        });
    }

    public static class ViewHolder {
        private TextView tv_name;
        private ImageView left_icon;
        private View diver;
        private View line;
        private RelativeLayout item;
    }

    public interface CallBack {
        void OnClick(View item,int position);
    }
}
