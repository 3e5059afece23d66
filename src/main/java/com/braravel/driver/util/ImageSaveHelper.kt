/*
 * Inserts a new image entry into MediaStore under the Pictures folder and writes the bitmap into
 * it. The outcome is reported through the optional callback on the calling thread.
 */
package com.braravel.driver.util

import android.content.ContentValues
import android.graphics.Bitmap
import android.os.Environment
import android.provider.MediaStore
import com.braravel.driver.MyApplication

/**
 * 保存图片到系统相册
 */
object ImageSaveHelper {

    interface ResultCallback {
        fun onSuccess()
        fun onFail()
    }

    /**
     * @param imageType 图片类型（png / jpg / jpeg / webp），决定保存格式
     */
    fun saveBitmapToGallery(bitmap: Bitmap?, imageType: String?, callback: ResultCallback?) {
        if (bitmap == null) {
            callback?.onFail()
            return
        }
        // Case is ignored, and null or unknown types fall back to PNG; "JPG" gives JPEG with a
        // .jpg name, while "gif" gives PNG.
        val type = imageType?.lowercase() ?: "png"
        val (format, mime, ext) = when (type) {
            "jpg", "jpeg" -> Triple(Bitmap.CompressFormat.JPEG, "image/jpeg", "jpg")
            "webp" -> Triple(Bitmap.CompressFormat.WEBP, "image/webp", "webp")
            else -> Triple(Bitmap.CompressFormat.PNG, "image/png", "png")
        }
        val resolver = MyApplication.context.contentResolver
        val values = ContentValues().apply {
            // The name carries the current time in milliseconds.
            put(MediaStore.Images.Media.DISPLAY_NAME, "kylin_${System.currentTimeMillis()}.$ext")
            put(MediaStore.Images.Media.MIME_TYPE, mime)
            put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
        }
        try {
            val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
            // Success needs three things: an inserted Uri, an opened stream, and compress
            // returning true. PNG ignores the quality of 100.
            val saved = uri != null && resolver.openOutputStream(uri)?.use { bitmap.compress(format, 100, it) } == true
            if (saved) callback?.onSuccess() else callback?.onFail()
        } catch (e: Exception) {
            LogUtil2.error("ImageSaveHelper", "saveBitmapToGallery failed", e)
            callback?.onFail()
        }
    }
}
