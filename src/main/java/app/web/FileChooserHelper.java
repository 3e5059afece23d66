/*
 * Answers a web page's file input with an image from the gallery or the camera. onShowFileChooser
 * keeps the page's callback and checks that the input accepts images. It then either requests
 * camera permission under code 1017 or opens the chooser directly, and a grant reaches openChooser
 * through onRequestPermissionsResult. openChooser starts the picker under code 1001, and
 * onActivityResult hands the picked or captured URI to the callback. filePathCallback and
 * cameraImageUri carry state between these calls.
 */
package app.web;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

import androidx.core.content.FileProvider;

import app.eventbus.ActivityHolder;
import app.permission.PermissionDeniedHandler;
import app.permission.PermissionUtils;

import com.braravel.driver.util.SystemNavigator;

import java.io.File;

/**
 * 文件选择 & H5 拍照
 * from html <input type=“file” HtmlInput/>
 */
public class FileChooserHelper {
    /**
     * Built once when the class loads; %s takes the current time in milliseconds, so captures made
     * in different milliseconds get distinct file names.
     */
    public static final String CAPTURE_PATH_FORMAT = SystemNavigator.INSTANCE.getOutputCache() + "/filechooser_temp_%s.jpg";

    public ValueCallback<Uri[]> filePathCallback;
    public Uri cameraImageUri;
    
    public final File createImageFile() {
        String filePath = String.format(CAPTURE_PATH_FORMAT, System.currentTimeMillis());
        return new File(filePath);
    }

    public final void openChooser(Activity activity) {
        try {
            // 相册 Intent
            Intent pickIntent = new Intent(Intent.ACTION_PICK);
            pickIntent.setType("image/*");

            // 拍照 Intent
            Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if (captureIntent.resolveActivity(activity.getPackageManager()) != null) {
                File imageFile = createImageFile();
                // The authority must match a FileProvider declared under the package name plus
                // ".provider"; otherwise getUriForFile throws, and the catch cancels the request.
                String authority = activity.getPackageName() + ".provider";
                cameraImageUri = FileProvider.getUriForFile(activity, authority, imageFile);
                captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
                captureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                // 创建选择器
                Intent chooserIntent = Intent.createChooser(pickIntent, "选择图片或拍照");
                Intent[] extraIntents = {captureIntent};
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, extraIntents);
                activity.startActivityForResult(chooserIntent, 1001);
            } else {
                activity.startActivityForResult(pickIntent, 1001);
            }
        } catch (Exception e) {
            // Any launch failure answers the page with null, so its file input is not left
            // waiting.
            cancelFileChooser();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1001 && filePathCallback != null) {
            Uri[] results = null;
            if (resultCode == Activity.RESULT_OK) {
                // A gallery pick returns its URI in the data intent and takes priority; when the
                // camera wrote to EXTRA_OUTPUT and returned no data URI, the prepared capture URI
                // is used. A cancel gives null.
                if (data != null && data.getData() != null) {
                    results = new Uri[]{data.getData()};
                } else if (cameraImageUri != null) {
                    results = new Uri[]{cameraImageUri};
                }
            }
            filePathCallback.onReceiveValue(results);
            // Both fields are cleared, so the callback is answered only once and a later result
            // cannot reuse an old capture URI.
            filePathCallback = null;
            cameraImageUri = null;
        }
    }

    public final void cancelFileChooser() {
        if (filePathCallback != null) {
            filePathCallback.onReceiveValue(null);
            filePathCallback = null;
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Activity activity = ActivityHolder.getInstance().getCurrentActivity();
        // Only the first grant result is checked, which covers the single CAMERA request; codes
        // 1017 and 1018 both open the chooser, and any denial, whatever the code, is reported and
        // answered with null.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            switch (requestCode) {
                case 1017:
                    openChooser(activity);
                    break;
                case 1018:
                    openChooser(activity);
                    break;
            }
        } else {
            // 动态申请权限失败
            PermissionDeniedHandler.onPermissionDenied(activity, requestCode);
            cancelFileChooser();
        }
    }

    public boolean onShowFileChooser(Activity activity, ValueCallback<Uri[]> callback,
                                     WebChromeClient.FileChooserParams params) {
        if (activity == null) {
            return true;
        }

        // A previous unanswered callback receives null before it is replaced, so at most one
        // request is pending.
        if (filePathCallback != null) {
            filePathCallback.onReceiveValue(null);
        }
        filePathCallback = callback;

        // 1. 检查是否接受图片类型
        boolean hasImagePermission = false;
        String[] mimeTypes = params.getAcceptTypes();
        // For example, an accept type of "image/png" matches, while ".pdf" or an empty accept list
        // leaves the flag false, and the request is then cancelled with null.
        for (String mime : mimeTypes) {
            if (mime.startsWith("image/") || "image/*".equals(mime)) {
                hasImagePermission = true;
                break;
            }
        }

        // 检查相机权限
        if (hasImagePermission) {
            if (activity.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                PermissionUtils.requestPermissions(activity, new String[]{Manifest.permission.CAMERA},
                        1017);
            } else {
                // 直接打开文件选择器
                openChooser(activity);
            }
        } else {
            cancelFileChooser();
        }

        return true;
    }

    public boolean isFileChooserRequest(int requestCode) {
        return requestCode == 1017
                || requestCode == 1018
                || requestCode == 1001;
    }
}
