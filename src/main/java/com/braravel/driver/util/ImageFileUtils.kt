/*
 * Reads the whole content of a content Uri or a file into memory and encodes it as a single line
 * of Base64. Any exception is logged and gives null.
 */
package com.braravel.driver.util

import android.content.Context
import android.net.Uri
import android.util.Base64
import java.io.File

/**
 * 图片文件转 Base64（无换行），读取失败返回 null。
 */
object ImageFileUtils {

    @JvmStatic
    fun uriToBase64(context: Context?, uri: Uri?): String? {
        if (context == null || uri == null) {
            return null
        }
        return try {
            // openInputStream may give null, which then becomes the result; use closes the stream
            // either way.
            context.contentResolver.openInputStream(uri)?.use { Base64.encodeToString(it.readBytes(), Base64.NO_WRAP) }
        } catch (e: Exception) {
            LogUtil2.error("ImageFileUtils", "uriToBase64 failed", e)
            null
        }
    }

    @JvmStatic
    fun fileToBase64(file: File?): String? {
        // A missing file returns null without logging.
        if (file == null || !file.exists()) {
            return null
        }
        return try {
            Base64.encodeToString(file.readBytes(), Base64.NO_WRAP)
        } catch (e: Exception) {
            LogUtil2.error("ImageFileUtils", "fileToBase64 failed", e)
            null
        }
    }
}
