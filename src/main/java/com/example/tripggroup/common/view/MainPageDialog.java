/*
 * Builds its layout in code rather than from XML. A frame holds a width-filling image loaded from
 * the given URL by Universal Image Loader, and a white × label pinned to the top end corner.
 * Tapping the label dismisses the dialog. The context and the URL are fixed at construction.
 */
package com.example.tripggroup.common.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Home pop-up: one picture from the server with a close mark.
 */
public class MainPageDialog extends HMApprovalDetailMainDialogAbsDialog {

    private final Context context;
    private final String imageUrl;

    public MainPageDialog(Context context, String imageUrl) {
        this.context = context;
        this.imageUrl = imageUrl;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class's return value is discarded; only the frame built here is shown.
        super.onCreateView(inflater, container, savedInstanceState);
        FrameLayout root = new FrameLayout(context);
        ImageView image = new ImageView(context);
        // Lets the image take the height that matches its picture's aspect ratio at full width,
        // instead of a fixed box.
        image.setAdjustViewBounds(true);
        ImageLoader.getInstance().displayImage(imageUrl, image);
        root.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView close = new TextView(context);
        close.setText("×");
        close.setTextSize(24);
        close.setTextColor(Color.WHITE);
        close.setPadding(24, 8, 24, 8);
        close.setOnClickListener(v -> dismiss());
        root.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        return root;
    }
}
