/*
 * Lays out guide captions one character per cell, so each caption spans the screen width minus a
 * margin on both sides. initGuideUI uses the page index to choose which caption goes into which
 * text row. Page 1 uses two captions, in tv00 and tv01; pages 2 to 5 put the first caption in
 * tv01. Any other index passes empty strings, which setText skips, so nothing is added.
 * getScreenWidth supplies the display width used to size the cells.
 */
package com.example.tripggroup.welcome.guide.controller;

import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torderix.enterprise.R;

/** 引导页，控制页面事件 */
public class GuideController {
	
	public static void initGuideUI(Context context, View guideView, 
			String[] guideName, int index) {
		
		String nName01 = "";
		String nName02 = "";
		// Page 1 needs at least two entries in guideName; pages 2 to 5 read only the first.
		if (index == 1){
			nName01 = guideName[0];
			nName02 = guideName[1];
		}else if (index == 2){
			nName01 = guideName[0];
		}else if (index == 3){
			nName01 = guideName[0];
		}else if (index == 4){
			nName01 = guideName[0];
		}else if (index == 5){
			nName01 = guideName[0];
		}
		// A row that the page layout lacks comes back null and is skipped below.
		LinearLayout tv00 = 
			(LinearLayout) guideView.findViewById(R.id.tv00);
		LinearLayout tv01 = 
			(LinearLayout) guideView.findViewById(R.id.tv01);
		LinearLayout tv02 = 
			(LinearLayout) guideView.findViewById(R.id.tv02);
		LinearLayout tv03 = 
			(LinearLayout) guideView.findViewById(R.id.tv03);
		// 分段文字处理
		if (index == 1){
			if (tv00 != null){
				setText(context, (LinearLayout)tv00, 
						nName01);
			}
			if (tv01 != null){
				setText(context, (LinearLayout)tv01, 
						nName02);
			}
		}else
		if (index == 2){
			if (tv01 != null){
				setText(context, (LinearLayout)tv01, 
						nName01);
			}
		}else
		if (index == 3){
			if (tv01 != null){
				setText(context, (LinearLayout)tv01, 
						nName01);
			}
		}else
		if (index == 4){
			if (tv01 != null){
				setText(context, (LinearLayout)tv01, 
						nName01);
			}
		}else
		if (index == 5){
			if (tv01 != null){
				setText(context, (LinearLayout)tv01, 
						nName01);
			}
		}else
		{
			// Both captions are still empty here, so each setText call returns before adding
			// anything.
			if (tv01 != null){
				setText(context, (LinearLayout)tv01, 
						nName01);
			}
			if (tv02 != null){
				setText(context, (LinearLayout)tv02, 
						nName02);
			}
			if (tv03 != null){
				setText(context, (LinearLayout)tv03, 
						"");
			}
		}
		
	}

	/** 每个文字平均显示，除两边外居中 */
	private static void setText(Context context,LinearLayout tvData, 
			String textStr) {
		// 空文字无需显示，避免除以零
		if (textStr.isEmpty()) {
			return;
		}
		int margin = (int)context.getResources().getDimension(R.dimen.new_guide_margin);
		// Integer division, so any remainder is dropped. For example, a 1080 px screen with a 40
		// px margin gives a 4-character caption (1080 - 80) / 4 = 250 px per cell.
		int tvWidthData = 
				(getScreenWidth(context) -( margin * 2))
				/ textStr.length();
		
		LayoutInflater layoutInflater = LayoutInflater.from(context);
		for (int i = 0 ; i < textStr.length(); i ++){
			char cData = textStr.charAt(i);

			//加载单个文字布局 
			View textItem = layoutInflater.inflate(R.layout.layout_guide_item_textview, 
					tvData, false);
			//处理TextView布局参数
			ViewGroup.LayoutParams textParam = textItem.getLayoutParams();
			// Inflating with the row as parent, but not attached, yields layout params that can be
			// resized here before addView.
			textParam.width = tvWidthData;
			textItem.setLayoutParams(textParam);
			
			//处理字体居中显示
			TextView tvName = (TextView) textItem.findViewById(R.id.tv);
			tvName.setGravity( Gravity.CENTER);
			// The first cell aligns left and the last aligns right, so the caption's ends reach
			// the margins. A one-character caption hits both checks and ends up right-aligned.
			if (i == 0){
				tvName.setGravity( Gravity.LEFT);
			}
			if (i == textStr.length() - 1){
				tvName.setGravity( Gravity.RIGHT);
			}
			
			//单个字符显示
			tvName.setText(String.valueOf(cData).toString());
			
			//添加至最终展示布局中显示
			tvData.addView(textItem);
		}

	}
	
	//获取屏幕宽度
    public static int getScreenWidth(Context mContext)
    {
            // Reads the default display's size in pixels; only the width is returned.
            WindowManager windowManager = (WindowManager) mContext .getSystemService(Context.WINDOW_SERVICE);
            Display display = windowManager.getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            int width = size.x;              
            int height = size.y;
            return width;
    }
	
	
}
