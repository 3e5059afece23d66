/*
 * Turns Base64 text, with or without a data-URI prefix, into a Bitmap plus the image type taken
 * from that prefix. It also shrinks bitmaps into small JPEG thumbnails.
 */
package com.braravel.driver.util

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import java.io.ByteArrayOutputStream

/**
 * 图片解码与压缩
 */
object ImageDecoder {

    /** 微信分享缩略图上限 32KB */
    private const val THUMB_MAX_BYTES = 32 * 1024

    /**
     * imageType is null when the input had no data prefix or when its media type did not start
     * with "image/".
     */
    class DecodeResult(val bitmap: Bitmap, val imageType: String?)

    /**
     * 解码 Base64 图片，支持 "data:image/png;base64,..." 形式（从中取出图片类型）。
     */
    fun decodeBase64Image(data: String?): DecodeResult? {
        if (data.isNullOrEmpty()) {
            return null
        }
        var payload: String = data
        var type: String? = null
        if (data.startsWith("data:")) {
            val comma = data.indexOf(',')
            if (comma < 0) {
                return null
            }
            // For "data:image/png;base64,AAAA" the text between "data:" and the comma is
            // "image/png;base64", which is cut to "image/png" and then to "png";
            // "data:text/plain,..." gives "" and so null.
            type = data.substring(5, comma).substringBefore(';').substringAfter("image/", "").ifEmpty { null }
            payload = data.substring(comma + 1)
        }
        return try {
            // Bad Base64 throws IllegalArgumentException, which is caught below; bytes that are
            // not an image make decodeByteArray return null.
            val bytes = Base64.decode(payload, Base64.DEFAULT)
            val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size) ?: return null
            DecodeResult(bitmap, type)
        } catch (e: IllegalArgumentException) {
            null
        }
    }

    /**
     * 压缩为不超过 32KB 的 JPEG 缩略图（依次降低质量，仍超出则缩小尺寸）。
     */
    fun compressBitmap(source: Bitmap): Bitmap {
        var bitmap = source
        while (true) {
            // Quality steps through 90, 70, 50, 30 and 10, and the first result at or under 32KB
            // is decoded back and returned.
            var quality = 90
            while (quality >= 10) {
                val out = ByteArrayOutputStream()
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out)
                val bytes = out.toByteArray()
                if (bytes.size <= THUMB_MAX_BYTES) {
                    return BitmapFactory.decodeByteArray(bytes, 0, bytes.size) ?: bitmap
                }
                quality -= 20
            }
            // Once a side is down to 1 pixel the current bitmap is returned even if it is still
            // too large; for 400x300 the sizes tried are 200x150, then 100x75, and so on.
            if (bitmap.width <= 1 || bitmap.height <= 1) {
                return bitmap
            }
            bitmap = Bitmap.createScaledBitmap(bitmap, bitmap.width / 2, bitmap.height / 2, true)
        }
    }
}
