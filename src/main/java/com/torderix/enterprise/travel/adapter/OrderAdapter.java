/*
 * Fills a list of travel rows. buildConvertView inflates each row from layout_travel_item,
 * buildHolder caches its views in a ViewHolder, and bindViewDatas fills them from a TravelModel.
 * Binding sets the title and image resource, hides the divider view, shows the line view and
 * routes row taps to the optional CallBack with the row position.
 */
package com.torderix.enterprise.travel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torderix.enterprise.R;
import com.torderix.enterprise.base.adapter.HolderAdapter;
import com.torderix.enterprise.travel.model.TravelModel;

import java.util.List;

public class OrderAdapter extends HolderAdapter<TravelModel, OrderAdapter.ViewHolder> {
    /**
     * May be null; row taps are then ignored.
     */
    private CallBack caallBack;
    private Context context;

    public OrderAdapter(Context context, List<TravelModel> datas, CallBack caallBack) {
        super(context, datas);
        this.context = context;
        this.caallBack = caallBack;
    }

    @Override
    public View buildConvertView(LayoutInflater inflater, TravelModel travelModel, int position) {
        // Inflated with a null parent, so the row is not attached to any container here.
        return View.inflate(context, R.layout.layout_travel_item, null);
    }

    @Override
    public ViewHolder buildHolder(View convertView, TravelModel travelModel, int position) {
        ViewHolder holder = new ViewHolder();
        holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
        holder.left_icon = (ImageView) convertView.findViewById(R.id.left_icon);
        holder.diver = convertView.findViewById(R.id.diver);
        holder.line = convertView.findViewById(R.id.line);
        holder.item = (RelativeLayout) convertView.findViewById(R.id.item);
        return holder;
    }

    @Override
    public void bindViewDatas(final ViewHolder holder, TravelModel travelModel, final int position) {
        holder.tv_name.setText(travelModel.getTitle());
        // getImgIds must return a drawable resource id, since it is passed straight to
        // setImageResource.
        holder.left_icon.setImageResource(travelModel.getImgIds());
        holder.diver.setVisibility(View.GONE);
        holder.line.setVisibility(View.VISIBLE);
        // The listener is set again on every bind, so a reused row reports its current position
        // rather than the one it was first bound to.
        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (caallBack != null)
                    caallBack.OnClick(holder.item, position);
            }
        });
    }

    /**
     * Receives the tapped row's view and its position in the adapter's data list.
     */
    public interface CallBack {
        void OnClick(View view, int position);
    }

    public static class ViewHolder {
        private TextView tv_name;
        private ImageView left_icon;
        private View diver;
        private View line;
        private RelativeLayout item;
    }
}
