/*
 * Contract for web screens: expose a context, set the title, handle the left button.
 */
package com.example.tripggroup.web;

import android.content.Context;

public interface BaseH5WebInter {

	Context getInstance();

	/**
	 * 标题
	 */
	void initTitle(String titleText);


	/**
	 * 左键事件
	 */
	void onLeft();
}
