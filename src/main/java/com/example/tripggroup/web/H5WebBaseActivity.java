/*
 * Base for the H5 web screens. onCreate tints the status bar, then calls the subclass hooks
 * createView and init in that order. initTitle fills the shared title bar and routes its left
 * button to onLeft.
 */
package com.example.tripggroup.web;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torderix.enterprise.R;

public abstract class H5WebBaseActivity extends Activity implements BaseH5WebInter {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			//沉浸式状态栏
			Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			// Any exception from the status-bar calls is printed and ignored, so view creation
			// still runs.
			window.setStatusBarColor(0xff071827);
		} catch (Exception e){
			e.printStackTrace();
		}
		createView(savedInstanceState);
		init();
	}

	protected abstract void createView(Bundle savedInstanceState);

	protected abstract void init();

	@Override
	public Context getInstance() {
		return this;
	}

	@Override
	public void onLeft() {
	}
	
	@Override
	public void initTitle(String titleText) {
				// getInstance returns this activity, and the views are looked up in the content
				// set by createView, so that layout must contain left_lay and text_title.
				Activity context = (Activity) getInstance();
				if (context != null) {
					RelativeLayout left_lay = (RelativeLayout) context.findViewById(R.id.left_lay);
					TextView textview = (TextView)context.findViewById(R.id.text_title);
					textview.setText(titleText);
					left_lay.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							onLeft();
						}
					});
				}
			}

}
