/*
 * Shows a web page in a WebView, using the title and startUrl intent extras. Once loading first
 * reaches 100%, it passes the jsonParam extra to the page's getResult function. The page answers
 * through the trigp JavaScript bridge: sendParam returns its string under result code 102 and
 * closes the screen. The base class runs createView and then init from onCreate.
 */
package com.example.tripggroup.web;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.torderix.enterprise.R;

public class H5WebActivity extends H5WebBaseActivity{
	private WebView webView;
	private String startUrl;
	/**
	 * Cleared after the first injection, so getResult is called only once even when later
	 * navigations in the same WebView reach 100% again.
	 */
	private boolean progressflag = true;
	private String jsonParam;
	
	@Override
	protected void createView(Bundle savedInstanceState) {
		setContentView(R.layout.layout_web);
	}

	@Override
	protected void init() {
		initTitle(getIntent().getStringExtra("title"));
		startUrl = getIntent().getExtras().getString("startUrl");
		jsonParam = getIntent().getExtras().getString("jsonParam");
		webView = findViewById(R.id.newWeb);
		WebSettings wetSettings = webView.getSettings();
		wetSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		//Html5中定义的viewport元标签可以被解析
		wetSettings.setUseWideViewPort(true);
		//页面缩放至屏幕宽度
		wetSettings.setLoadWithOverviewMode(true);
		//不保存填写的密码
		wetSettings.setSavePassword(false);
		wetSettings.setSaveFormData(true);
		// 让JavaScript可以调用底层的java
		webView.addJavascriptInterface(this, "trigp");
		//让webView去支持javascript
		wetSettings.setJavaScriptEnabled(true);

		String cacheDirPath = getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
		wetSettings.setDatabasePath(cacheDirPath);

		wetSettings.setDomStorageEnabled(true);
		 //启用地理定位  
		wetSettings.setGeolocationEnabled(true);
		wetSettings.setSupportMultipleWindows(false);
		webView.loadUrl(startUrl);
		//设置webView允许跳转页面  
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);  
				//如果不需要其他对点击链接事件的处理返回true，否则返回false  
				return true;
			}
			@Override
			public void onPageFinished(WebView view, String url) {
			}  
		});

		webView.setWebChromeClient(new WebChromeClient(){
			public void onProgressChanged(WebView view, int progress) {
				super.onProgressChanged(view, progress);
				if (progress==100){
					if(progressflag){
						// 转义后作为JS单引号字符串传入
						String escapedParam = jsonParam == null ? "null" : jsonParam.replace("\\", "\\\\").replace("'", "\\'");
						webView.loadUrl("javascript:getResult('"+escapedParam+"')");
						progressflag = false;
					}
				}
			}
		});
	}
	
	public void onLeft() {
		super.onLeft();
		finish();
	}
	
	@JavascriptInterface
	public void sendParam(String jsonString){
		Intent intent = getIntent();
		Bundle bundle = new Bundle();
		bundle.putString("sendParam", jsonString);
		intent.putExtras(bundle);
		// 设置返回编码，告知调用界面已经接收到数据
		setResult(102, intent); 
		finish();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the screen in both branches, whatever the WebView history.
		if(keyCode==KeyEvent.KEYCODE_BACK){
			if (webView.canGoBack()) {

				finish();
			} else {

				finish();
			}
		}
		return false;
		
	}
	
}
