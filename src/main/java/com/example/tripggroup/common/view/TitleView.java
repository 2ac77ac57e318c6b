/*
 * Title bar that inflates its layout into itself and shows one line of text. The two-argument
 * constructor, which is used for XML inflation, also reads the title from styleable index 0 and
 * falls back to a default when the value is missing or empty. setText_title changes the title
 * afterwards.
 */
package com.example.tripggroup.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.torderix.enterprise.R;

/**
 * 标题栏
 */
public class TitleView extends RelativeLayout {
    private TextView text_title;

    public void setText_title(String text) {
        // Relies on text_title having been looked up by initView, which every constructor calls
        // first.
        text_title.setText(text);
    }

    public TitleView(Context context) {
        super(context);
        initView(context);
    }

    public TitleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        initAttr(context, attrs);
    }

    public TitleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_title, this, true);
        if (view != null) {
            text_title = view.findViewById(R.id.text_title);
        }
    }

    private void initAttr(Context context, @Nullable AttributeSet attrs) {
        // Only the two-argument constructor calls this, so views built with the other two keep the
        // layout's own title text.
        TypedArray a = context.obtainStyledAttributes(attrs, com.example.tripggroup1.R.styleable.TitleView);
        String title = a.getString(0);
        if (title != null && !title.equals("")) {
            text_title.setText(title);
        } else {
            text_title.setText("标题");
        }
    }
}
