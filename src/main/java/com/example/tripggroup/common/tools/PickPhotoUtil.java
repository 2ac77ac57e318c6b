/*
 * Starts system camera, gallery and file-picker screens from the held Activity for photos, videos
 * and arbitrary files, each under its own request code so the Activity's result handler can tell
 * the replies apart. The camera paths create a timestamped file in the public Pictures directory
 * and record its absolute path in the static photoPath. On API 24 and above that file is handed to
 * the camera as a FileProvider content URI, and on older versions as a plain file URI. The WebView
 * chooser methods park the WebView's callback in a static field, so whoever handles the result can
 * answer it later.
 */
package com.example.tripggroup.common.tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

import java.io.File;

public class PickPhotoUtil {
    private static final String TAG = "PickPhotoUtil";
    private Activity activity;
    private Context context;
    /**
     * Static, so a callback stored by one instance is visible to every instance and to the code
     * that handles the activity result.
     */
    public static ValueCallback mFilePathCallback;
    public static ValueCallback mFilePathCallback4;
    /**
     * The five request codes are distinct, so onActivityResult can map each reply back to the
     * method that launched it.
     */
    public static final int REQUEST_CODE_TAKE_PHOTO = 0x110;
    public static final int REQUEST_FILE_PICKER = 0x111;
    public static final int REQUEST_CODE_PICK_PHOTO = 0x112;
    public static final int REQUEST_CODE_PREVIEW_PHOTO = 0x113;
    public static final int FILE_CHOOSER_RESULT_CODE_FOR_ANDROID_5 = 0x1bc;
    /**
     * Overwritten by every launch that creates a target file, so it only ever holds the path from
     * the most recent camera or picker launch.
     */
    public static String photoPath;
    public static String photoPath2;

    public PickPhotoUtil(Activity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    /**
     * Answers whichever pending callback is set with null and clears only that one;
     * mFilePathCallback4 is checked first, so when both are set mFilePathCallback stays pending.
     */
    private void cancelFilePathCallback() {
        if (mFilePathCallback4 != null) {
            mFilePathCallback4.onReceiveValue(null);
            mFilePathCallback4 = null;
        } else if (mFilePathCallback != null) {
            mFilePathCallback.onReceiveValue(null);
            mFilePathCallback = null;
        }
    }

    /**
     * Launches the camera to write a full-size JPEG into a new file named by the current
     * millisecond time, e.g. 1234.jpg in the Pictures directory.
     */
    public void goToTakePhoto( ) {
        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File storageDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        //创建一个file
        File file = new File(storageDirectory, System.currentTimeMillis() + ".jpg");
        // Recorded before launch so the handler for REQUEST_CODE_TAKE_PHOTO can locate the file
        // the camera wrote.
        photoPath = file.getAbsolutePath();
        Uri imageUri;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            //兼容Android7.0，使用共享文件的形式
            String authority = activity.getPackageName() + ".fileProvider";
            // The authority must match a FileProvider declared for this package with a path
            // covering the Pictures directory, or getUriForFile throws IllegalArgumentException.
            imageUri = FileProvider.getUriForFile(activity, authority, file);
            // Grants read access on the content URI to the named package.
            activity.grantUriPermission("com.example.tripggroup", imageUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);

        } else {
            imageUri = Uri.fromFile(file);
            openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        }
        // The reply arrives in the Activity's onActivityResult with REQUEST_CODE_TAKE_PHOTO.
        activity.startActivityForResult(openCameraIntent, REQUEST_CODE_TAKE_PHOTO);
    }

    /**
     * Opens the gallery picker for images; the WebView, callback and chooser-params arguments are
     * not read here.
     */
    public void goForPicFile(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // setDataAndType is needed because setType alone would clear the data URI passed to the
        // constructor.
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        File storageDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File file = new File(storageDirectory, System.currentTimeMillis() + ".jpg");
        photoPath = file.getAbsolutePath();
        Uri imageUri;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            //兼容Android7.0，使用共享文件的形式
            String authority = activity.getPackageName() + ".fileProvider";
            imageUri = FileProvider.getUriForFile(activity, authority, file);
            activity.grantUriPermission("com.example.tripggroup", imageUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);

            // The new file's path and output URI ride along on the pick intent as extras, and
            // photoPath is updated as in the camera flow.
            intent.putExtra("photoPath", photoPath);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        } else {
            intent.putExtra("photoPath", photoPath);
            imageUri = Uri.fromFile(file);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        }

        activity.startActivityForResult(intent, REQUEST_CODE_PICK_PHOTO);
    }


    /**
     * Shows one chooser that offers both a gallery pick and the camera for a WebView file input.
     */
    public void onenFileChooseImpleForAndroid(ValueCallback<Uri[]> filePathCallback) {
        // Kept statically until the result for FILE_CHOOSER_RESULT_CODE_FOR_ANDROID_5 comes back
        // and is delivered to the WebView.
        mFilePathCallback = filePathCallback;

        //打开相册的选择页
        Intent i = new Intent(Intent.ACTION_PICK);
        i.setType("image/*");

        //打开相机
        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File storageDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File file = new File(storageDirectory,System.currentTimeMillis()+".jpg");
        photoPath = file.getAbsolutePath();
        Uri imageUri;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            //兼容Android7.0，使用共享文件的形式
            String authority = activity.getPackageName() + ".fileProvider";
            imageUri = FileProvider.getUriForFile(activity, authority, file);
            activity.grantUriPermission("com.example.tripggroup", imageUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);

        } else {
            imageUri = Uri.fromFile(file);
            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        }

        // The gallery intent becomes the chooser's main target and the camera intent is prepended
        // through EXTRA_INITIAL_INTENTS, so both appear in the same list.
        Intent WCIntent = new Intent(Intent.ACTION_CHOOSER);

        //设置WCIntent的implicitIntent卸载EXTRA_INTENT中
        WCIntent.putExtra(Intent.EXTRA_INTENT, i);

        //设置额外数据列表EXTRA_INITIAL_INTENTS
        WCIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{captureIntent});

        // 额外的标题文本
        WCIntent.putExtra(Intent.EXTRA_TITLE, "选择图片");

        // Gallery and camera results both come back under FILE_CHOOSER_RESULT_CODE_FOR_ANDROID_5,
        // so the handler must check photoPath for a camera capture.
        activity.startActivityForResult(WCIntent, FILE_CHOOSER_RESULT_CODE_FOR_ANDROID_5);
    }

    /**
     * Same chooser as the image version, but for videos: a multi-select video pick plus a video
     * recorder.
     */
    public void onenFileChooseVideoForAndroid(ValueCallback<Uri[]> filePathCallback) {
        mFilePathCallback = filePathCallback;
        //打开相册的选择页
        Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        i.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        i.setDataAndType(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video/*");

        //打开相机
        Intent captureIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        File storageDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // The video target file uses the .mp4 extension but still lives in the Pictures directory,
        // and its path also goes into photoPath.
        File file = new File(storageDirectory, System.currentTimeMillis() + ".mp4");
        photoPath = file.getAbsolutePath();
        // EXTRA_DURATION_LIMIT is in seconds, so recording stops after 5 seconds.
        captureIntent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 5);
        captureIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0.5);
        Uri imageUri;
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                //兼容Android7.0，使用共享文件的形式
                String authority = activity.getPackageName() + ".fileProvider";
                imageUri = FileProvider.getUriForFile(activity, authority, file);
                activity.grantUriPermission("com.example.tripggroup", imageUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);

            } else {
                imageUri = Uri.fromFile(file);
                captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            }

        Intent WCIntent = new Intent(Intent.ACTION_CHOOSER);

        //设置WCIntent的implicitIntent卸载EXTRA_INTENT中
        WCIntent.putExtra(Intent.EXTRA_INTENT, i);

        //设置额外数据列表EXTRA_INITIAL_INTENTS
        WCIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{captureIntent});

        // 额外的标题文本
        WCIntent.putExtra(Intent.EXTRA_TITLE, "选择图片");

        activity.startActivityForResult(WCIntent, FILE_CHOOSER_RESULT_CODE_FOR_ANDROID_5);
    }

    /**
     * Lets the user pick any openable file of any MIME type through a system chooser; the result
     * arrives under REQUEST_FILE_PICKER.
     */
    public void openFileManager() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        activity.startActivityForResult(Intent.createChooser(intent, "选择文件"), REQUEST_FILE_PICKER);
    }


}
