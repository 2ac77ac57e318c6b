/*
 * Writes guide captions into LinearLayout containers, one inflated TextView per character. Each
 * character gets an equal share of the screen width that remains after a margin on both sides.
 * initGuideUI uses flag to choose both the strings from guideName and the target containers, tv00
 * to tv03. setText then lays out each character, using getScreenWidth to size the cells.
 */
package com.torderix.enterprise.welcome.guide.controller;

import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torderix.enterprise.R;

/**
 * 新手引导业务逻辑
 * 
 * 
 */
public class GuideController {

	/**
	 * 加载新手引导文字
	 * 
	 * @param context
	 * @param root
	 * @param guideName
	 * @param flag
	 */
	public static void initGuideUI(Context context, View root, String[] guideName, int flag) {

		String gustr00 = "";
		String gustr01 = "";
		String gustr02 = "";

		// Flag 1 reads two entries, so guideName must hold at least two for it. Flags 2 to 5 read
		// only the first entry.
		switch (flag) {
		case 1:
			gustr00 = guideName[0];
			gustr01 = guideName[1]; 
			break;
		case 2:
			gustr00 = guideName[0];
			break;
		case 3:
			gustr00 = guideName[0];
			break;
		case 4:
			gustr00 = guideName[0];
			break;
		case 5:
			gustr00 = guideName[0];
			break;
		default:
			break;
		}

		LinearLayout tv00 = (LinearLayout) root.findViewById(R.id.tv00);
		LinearLayout tv01 = (LinearLayout) root.findViewById(R.id.tv01);
		LinearLayout tv02 = (LinearLayout) root.findViewById(R.id.tv02);
		LinearLayout tv03 = (LinearLayout) root.findViewById(R.id.tv03);

		// 第一张引导图
		if (flag == 1) {

			// Each container is looked up in root and may be missing, in which case its text is
			// skipped.
			if (tv00 != null) {
				setText(context, tv00, gustr00.toString());
			}
			if (tv01 != null) {
				setText(context, tv01, gustr01.toString());
			}

		} else if (flag == 2) {

			if (tv01 != null) {
				setText(context, tv01, gustr00.toString());
			}

		} else if (flag == 3) {

			if (tv01 != null) {
				setText(context, tv01, gustr00.toString());
			}

		} else if (flag == 4) {

			if (tv01 != null) {
				setText(context, tv01, gustr00.toString());
			}
		} else if (flag == 5) {

			if (tv01 != null) {
				setText(context, tv01, gustr00.toString());
			}
		} else {

			if (tv01 != null) {
				setText(context, tv01, gustr00.toString());
			}
			if (tv02 != null) {
				setText(context, tv02, gustr01.toString());
			}
			if (tv03 != null) {
				setText(context, tv03, gustr02.toString());
			}
		}
	}

	/**
	 * gustr must be non-empty, because its length divides the available width.
	 */
	private static void setText(Context context, LinearLayout tv, String gustr) {

		int width = (int) context.getResources().getDimension(R.dimen.new_guide_margin);
		// For example, a 1080-pixel screen with a 40-pixel margin and a five-character string
		// gives (1080 - 80) / 5 = 200 pixels per character. Integer division drops any remainder.
		int width2 = (GuideController.getScreenWidth(context) - width * 2) / gustr.length();

		LayoutInflater mInflate = LayoutInflater.from(context);
		for (int i = 0; i < gustr.length(); i++) {
			char c = gustr.charAt(i);

			// Passing tv with attachToRoot false gives the child layout params that suit tv
			// without adding it yet, so its width can be set before the explicit addView.
			View child = mInflate.inflate(R.layout.layout_guide_item_textview, tv, false);
			ViewGroup.LayoutParams params = child.getLayoutParams();
			params.width = width2;
			child.setLayoutParams(params);
			TextView tv02 = (TextView) child.findViewById(R.id.tv);
			tv02.setGravity(17); // 居中对齐

			// In Gravity values, the first character hugs the left edge and the last hugs the
			// right, so the text spans the full width. A one-character string ends up
			// right-aligned because the later check overrides the earlier one.
			if (i == 0) {
				tv02.setGravity(3);
			}
			if (i == gustr.length() - 1) {
				tv02.setGravity(5);
			}

			tv02.setText(String.valueOf(c).toString());
			tv.addView(child);
		}
	}

	@SuppressWarnings("deprecation") // 获得屏幕宽和高
	public static int getScreenWidth(Context context) {
		// Returns the pixel width of the default display as reported by Display.getSize. The
		// height is read but not returned.
		WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display display = manager.getDefaultDisplay();
		int width;
		int height;
		Point size = new Point();
		display.getSize(size);
		width = size.x;
		height = size.y;
		return width;
	}


}
