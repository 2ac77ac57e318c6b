/*
 * A title bar view that inflates a layout with a single TextView into itself; setText_title
 * changes that text. Only the two-argument constructor, which XML inflation uses, reads the first
 * TitleView styleable attribute. It falls back to a default label when that attribute is missing
 * or empty.
 */
package com.torderix.enterprise.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torderix.enterprise.R;

public class TitleView extends RelativeLayout {

    private TextView text_title;

    public void setText_title(String s) {
        text_title.setText(s);
    }

    public TitleView(Context context) {
        super(context);
        initView(context);
    }

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        //action 自定义属性
        initAttr(context, attrs);
    }

    /**
     * This constructor skips initAttr, so XML attributes are not read on this path.
     */
    public TitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Passing attachToRoot as true makes this view the parent, so v is this layout and the
        // lookup searches its new children.
        View v = LayoutInflater.from(context).inflate(R.layout.layout_title, this, true);
        if (v != null) {
            text_title = (TextView) v.findViewById(R.id.text_title);
        }
    }

    private void initAttr(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TitleView);
        // Index 0 is the first attribute declared in the TitleView styleable; the result is null
        // when the attribute was not set.
        String text = typedArray.getString(0);
        if (text != null && !text.equals("")) {
            text_title.setText(text);
        } else {
            text_title.setText("标题");
        }
    }
}
