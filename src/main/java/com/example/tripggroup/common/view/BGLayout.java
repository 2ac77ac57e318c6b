/*
 * A status placeholder view that inflates a fixed layout into itself and, through switchStatus,
 * swaps its icon and message between a no-network state and an error-response state. Both
 * constructors run the same inflation, so the view works when built from code or from XML.
 */
package com.example.tripggroup.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torderix.enterprise.R;

public class BGLayout extends RelativeLayout{


    private Context context ;
    private ImageView image_status;
    private TextView text_info;

    public enum Type{
        NO_WIFI,ERROR_RESPONSE
    }
    public BGLayout(Context context) {
        super(context);
        this.context=context;
        init(context);
    }

    public BGLayout(Context context,AttributeSet attrs) {
        super(context,attrs);
        this.context=context;
        init(context);
    }

    private void init(Context context){
        // With attachToRoot true, inflate returns this layout itself, so the lookups below search
        // the children it just added.
        View view=LayoutInflater.from(context).inflate(R.layout.layout_list_bg,this,true);
        if(view!=null){
            image_status=view.findViewById(R.id.image_status);
            text_info=view.findViewById(R.id.text_info);
        }
    }

    public void switchStatus(Type type){
        // Both views must have been found in init before this runs. A null type makes the switch
        // throw NullPointerException.
        switch (type){
            case NO_WIFI:{
                image_status.setImageResource(R.drawable.nowifi);
                text_info.setText(context.getResources().getString(R.string.net_none));
            }
            break;
            case ERROR_RESPONSE:{
                image_status.setImageResource(R.drawable.noprompt);
                text_info.setText(R.string.not_plane_data);
            }
            break;
        }
    }
}
