/*
 * Downloads an advert image or video named in the incoming intent into the app's disk cache
 * directory, on the IntentService worker thread, and records the saved file's path in shared
 * preferences through SPUtils. If the extras carry an ADBean under "adBeans", the bean's image URL
 * is streamed straight to a file with a timestamped name, and the path is stored under the bean's
 * key. Otherwise the "mediaType" extra picks the route. A value of "4" decodes the download as a
 * Bitmap and re-encodes it as PNG, and any other value writes the raw bytes. Both of those routes
 * store the path under the shared "adfilePath" key.
 */
package com.example.tripggroup.welcome.servier;

import android.app.IntentService;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;

import com.example.tripggroup.common.tools.FileUtil;
import com.example.tripggroup.common.tools.SPUtils;
import com.example.tripggroup.welcome.model.ADBean;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ADIntentService extends IntentService {

	public ADIntentService() {
		super("ADIntentService");
	}

	/**
	 * Action string other components can set on the intent; onHandleIntent does not check the
	 * action.
	 */
	public static final String ACTION_DOWNLOAD_AD = "com.jkt.update.action.downloadAD";

	/**
	 * The ADBean route runs only when extras exist and hold a non-null bean under "adBeans"; every
	 * other case falls back to adWork.
	 */
	@Override
	protected void onHandleIntent(Intent intent) {
		if (intent != null) {
			Bundle bundle = intent.getExtras();
			if(null!=bundle) {
				ADBean adBean =  (ADBean)bundle.getSerializable("adBeans");
				if(adBean!=null){
					adWorks(intent,adBean);
				}else{
					adWork(intent);
				}
			}else{
				adWork(intent);
			}

		}
	}


	/**
	 * Only the exact string "4" in "mediaType" takes the decode-and-re-encode image route; any
	 * other value is saved byte for byte by adIov.
	 */
	private void adWork(Intent intent){
		File path = null;
		if(intent.getStringExtra("mediaType").equals("4")){
			path = this.adIo(intent);

		}else {
			path = this.adIov(intent);
		}
		// The length check means the path is logged only for a non-empty file; a null return from
		// either download means it failed.
		if (path != null && path.length() > 0) {
			String filePath = path.getAbsolutePath();
			Log.e("adfilePath",filePath+"========"+(String) SPUtils.get(this, "adfilePath", ""));
		}
	};

	/**
	 * Each bean's path is kept under its own key from bean.getKey(), so several adverts can be
	 * cached side by side without overwriting the single "adfilePath" entry.
	 */
	private void  adWorks(Intent intent,ADBean bean) {
		if(bean == null){
			return;
		}
		File path = null;
		path = this.adIo(intent,bean);

		if (path != null && path.length() > 0) {
			String filePath = path.getAbsolutePath();
			bean.setAbsolutePath(filePath);
			SPUtils.put(this, bean.getKey(), filePath);

		}
	}
	/**
	 * The file name is whatever follows the last "/" in "downUrl", so a URL ending in
	 * /media/clip.mp4 is saved as clip.mp4 and replaces an earlier download of the same name. The
	 * whole body is buffered in memory and written with a single call once the stream ends.
	 */
	private File adIov(Intent intent) {
		int totalLength = 0;

		InputStream input = null;
		HttpURLConnection httpURLConnection = null;
		FileOutputStream fops = null;
		byte[] bytes = new byte[8192];
		byte[] byteData = null;

		String url = intent.getStringExtra("downUrl");// 获取下载地址
		if (url != "" && url != null) {

			// 获取本地图片缓存路径
			int startIndex = url.lastIndexOf("/");
			String fileName = url.substring(startIndex + 1, url.length());
			File newFile = FileUtil.getDiskCacheDir(getApplicationContext(), fileName);
			// 网络请求
			try {
				URL getUrl = new URL(intent.getStringExtra("downUrl"));
				// 创建HttpURLConnection对象
				httpURLConnection = (HttpURLConnection) getUrl.openConnection();
				// 设置请求连接属性
				httpURLConnection.setRequestProperty("Accept-Encoding", "identity");
				httpURLConnection.connect();

				totalLength = httpURLConnection.getContentLength();
				input = httpURLConnection.getInputStream();

				// Opened with append false, so an earlier file of the same name is truncated.
				fops = new FileOutputStream(newFile, false);

				int c;
				while (true) {

					c = input.read(bytes);
					if (c == -1) {
						break;

					} else if (c > 0) {
						// Each read allocates a new array of the old length plus c and copies both
						// parts in. For example, reads of 8192 and then 3000 bytes leave byteData
						// at 8192 and then 11192 bytes.
						byte[] newbyte = null;
						if (byteData == null) {
							newbyte = new byte[0 + c];
							// 第一次循环data为null，所以长度为0，
						} else {
							newbyte = new byte[byteData.length + c];
						}
						if (byteData != null) {// 判断添加
							System.arraycopy(byteData, 0, newbyte, 0, byteData.length);
							System.arraycopy(bytes, 0, newbyte, byteData.length, c);
						} else {
							System.arraycopy(bytes, 0, newbyte, 0, c);
						}

						byteData = newbyte;
						Log.e("adfilePath1",totalLength+"======"+c);
					}

				}
				// If the body was empty, byteData is still null here, so the write throws; the
				// catch then logs it and the method returns null.
				if(c == -1){

					Log.e("adfilePath2",totalLength+"======"+c);
					fops.write(byteData);
					fops.flush();
					SPUtils.put(this, "adfilePath", newFile.getAbsolutePath());
				}else{
					SPUtils.put(this, "adfilePath", "");

				}

				fops.close();
				input.close();

				Log.e("adfilePath", totalLength + "======" + c);
				// 返回newFile
				return newFile;

			} catch (Exception e) {
				Log.i("updateException", e.toString());
			}
		}

		return null;
	}

	/** 下载图片
	 */
	private File adIo(Intent intent) {


		// A 1 MiB read buffer; the chunks are joined the same way as in adIov.
		byte[] bt = new byte[1024 * 1024];
		byte[] btByte = null;
		InputStream is = null;
		URL getUrl = null;
		HttpURLConnection httpURLConnection = null;
		try {
			getUrl = new URL(intent.getStringExtra("downUrl"));
			// 创建HttpURLConnection对象
			httpURLConnection = (HttpURLConnection) getUrl.openConnection();
			// 设置请求连接属性
			httpURLConnection.setRequestProperty("Accept-Encoding", "identity");
			httpURLConnection.connect();
			is = httpURLConnection.getInputStream();
			while (true) {

				int c = is.read(bt);
				if (c == -1) {
					break;

				} else if (c > 0) { // 判断添加
					byte[] newbyte = null;
					if (btByte == null) {
						newbyte = new byte[0 + c];
						// 第一次循环data为null，所以长度为0，
					} else {
						newbyte = new byte[btByte.length + c];
					}

					if (btByte != null) {
						System.arraycopy(btByte, 0, newbyte, 0,
								btByte.length);
						System.arraycopy(bt, 0, newbyte, btByte.length, c);
					} else {
						System.arraycopy(bt, 0, newbyte, 0, c);
					}

					btByte = newbyte;
				}

			}
			// decodeByteArray returns null for bytes it cannot decode, and an empty body leaves
			// btByte null. Both cases end in an exception that the catch below turns into a null
			// return.
			Bitmap bitmap = BitmapFactory.decodeByteArray(btByte, 0, btByte.length);
			String url = intent.getStringExtra("downUrl");// 获取下载地址
			if (url != "" && url != null) {
				// 获取本地图片缓存路径
				int startIndex = url.lastIndexOf("/");
				String fileName = url.substring(startIndex + 1, url.length());
				File newFile = FileUtil.getDiskCacheDir(getApplicationContext(), fileName);
				// The file name comes from the last "/" segment of the URL, as in adIov, so the
				// stored PNG keeps the original name and extension.
				OutputStream bos = new BufferedOutputStream(new FileOutputStream(newFile.getCanonicalPath()));
				// PNG is lossless, so the quality argument of 100 has no effect. The path is saved
				// to preferences only when compress reports success.
				if (bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos)) {
					bos.flush();
					bos.close();
					SPUtils.put(this, "adfilePath", newFile.getAbsolutePath());
				}
				// The file is returned whether or not compress succeeded.
				return newFile;
			}

		} catch (Exception e) {
			Log.i("updateException", e.toString());
		}

		return null;
	}


	/** 下载图片
	 */
	private File adIo(Intent intent,ADBean bean) {
		// The "name" extra plus the current time in milliseconds gives a new file per download.
		// For example, the name "home" at 1234 ms gives "home1234.png", so a download never
		// overwrites an older one.
		String fileName = intent.getStringExtra("name");
		File newFile = FileUtil.getDiskCacheDir(getApplicationContext(), fileName+System.currentTimeMillis()+".png");
		int totalLength = 0;

		InputStream input = null;
		HttpURLConnection httpURLConnection = null;
		OutputStream fops = null;
		byte[] bytes = new byte[8192];

		URL getUrl = null;
		try {

			getUrl = new URL(bean.getImgUrl());
			// 创建HttpURLConnection对象
			httpURLConnection = (HttpURLConnection) getUrl.openConnection();
			// 设置请求连接属性
			httpURLConnection.setRequestProperty("Accept-Encoding", "identity");
			httpURLConnection.connect();
			totalLength = httpURLConnection.getContentLength();
			input = httpURLConnection.getInputStream();
			// Opened in append mode; because the name is unique per call, the file normally starts
			// empty.
			fops = new FileOutputStream(newFile, true);
			while (true) {
				int c = input.read(bytes);
				// At the end of the stream read returns -1. Any non-positive count stops the copy,
				// and each chunk is written as soon as it arrives rather than being held in
				// memory.
				if (c <= 0) {
					break;
				} else {
					fops.write(bytes, 0, c);
					fops.flush();
				}

			}
			fops.close();
			input.close();
			return newFile;

		} catch (Exception e) {
			Log.i("updateException", e.toString());
		}
		return null;
	}
}
