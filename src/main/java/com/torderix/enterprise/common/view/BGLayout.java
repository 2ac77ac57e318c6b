/*
 * Inflates a fixed empty-state layout into itself and swaps its image and message between two
 * cases, no network and an error response. Both constructors run the same inflation, and
 * switchStatus picks the pair of resources for the given Type.
 */
package com.torderix.enterprise.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torderix.enterprise.R;

public class BGLayout extends RelativeLayout {

    private ImageView image_status;
    private TextView text_info;

    private Context context;

    public BGLayout(Context context) {
        super(context);
        this.context = context;
        init(context);
    }

    public BGLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(context);
    }


    private void init(Context context) {
        // Attaching to this layout makes inflate return this view itself, so the lookups below
        // search the newly inflated children.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_list_bg, this, true);
        if (view != null) {
            image_status = (ImageView) view.findViewById(R.id.image_status);
            text_info = (TextView) view.findViewById(R.id.text_info);
        }
    }

    /**
     * Relies on init having found both child views; if either lookup came back null, the setters
     * here fail.
     */
    public void switchStatus(Type type) {
        switch (type) {
            case NO_WIFI:
                image_status.setImageResource(R.drawable.nowifi);
                text_info.setText(this.context.getResources().getString(R.string.net_none));
                break;
            case ERROR_RESPONSE:
                image_status.setImageResource(R.drawable.noprompt);
                text_info.setText(R.string.not_plane_data);
                break;
        }
    }

    public enum Type {
        NO_WIFI, ERROR_RESPONSE
    }
}
