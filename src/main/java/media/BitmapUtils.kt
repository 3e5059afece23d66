package media

import android.graphics.Bitmap
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * Bitmap helpers for the camera page: turning a preview frame into a bitmap and writing a bitmap
 * to a file.
 */
object BitmapUtils {

    /**
     * Decodes a camera preview frame in the default NV21 (YUV420SP) format: a full-size Y plane
     * followed by interleaved V/U samples, one pair per 2x2 block. Converted with the ITU-R BT.601
     * integer formula, without rotation (the frame is in sensor orientation).
     */
    @JvmStatic
    fun getBitmapFromByte(data: ByteArray, width: Int, height: Int): Bitmap {
        val frameSize = width * height
        val pixels = IntArray(frameSize)
        for (row in 0 until height) {
            // Each row of V/U pairs serves two rows of Y. For example, rows 4 and 5 both read the
            // pairs at frameSize + 2 * width.
            val uvRowStart = frameSize + (row shr 1) * width
            for (col in 0 until width) {
                // Y is shifted down from studio range. A byte of 16 or less becomes 0, which is
                // black.
                val y = maxOf((data[row * width + col].toInt() and 0xff) - 16, 0)
                // Clearing the low bit makes the two columns of a pair share one sample. Columns 6
                // and 7 both read offset 6.
                val uvIndex = uvRowStart + (col and 1.inv())
                val v = (data[uvIndex].toInt() and 0xff) - 128
                val u = (data[uvIndex + 1].toInt() and 0xff) - 128
                // The coefficients are the BT.601 factors scaled by 1024. For example, Y = 235
                // gives 1192 * 219 = 261048, which becomes 254 after the shift.
                val y1192 = 1192 * y
                val r = (y1192 + 1634 * v).coerceIn(0, 262143)
                val g = (y1192 - 833 * v - 400 * u).coerceIn(0, 262143)
                val b = (y1192 + 2066 * u).coerceIn(0, 262143)
                // Each channel is clamped to 18 bits and its top 8 bits are kept, which divides by
                // 1024. The alpha is fully opaque.
                pixels[row * width + col] = -0x1000000 or
                        ((r shl 6) and 0xff0000) or ((g shr 2) and 0xff00) or ((b shr 10) and 0xff)
            }
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888)
    }

    /**
     * Writes the bitmap to file in the given format at full quality, creating the parent
     * directories. Returns whether the file was written.
     */
    @JvmStatic
    fun saveBitmap(bitmap: Bitmap, file: File, format: Bitmap.CompressFormat): Boolean {
        file.parentFile?.mkdirs()
        return try {
            // The stream is closed even when compress throws. The result is false when compress
            // fails or on an IOException.
            FileOutputStream(file).use { out ->
                val written = bitmap.compress(format, 100, out)
                out.flush()
                written
            }
        } catch (e: IOException) {
            e.printStackTrace()
            false
        }
    }
}
