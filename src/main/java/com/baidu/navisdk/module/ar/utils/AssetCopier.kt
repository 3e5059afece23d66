/*
 * Copies files bundled in the app's assets onto the device file system. copyAssetDir walks an
 * asset folder and passes each leaf entry to copyAssetFile, which first builds the destination's
 * parent folders with createDirs and then streams the bytes across. Errors are printed and
 * swallowed, so callers get no failure signal.
 */
package com.baidu.navisdk.module.ar.utils

import android.content.Context
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

object AssetCopier {

    fun copyAssetDir(appCtx: Context, srcDir: String, dstDir: String) {
        if (srcDir.isEmpty() || dstDir.isEmpty()) return
        try {
            if (!File(dstDir).exists()) {
                File(dstDir).mkdirs()
            }
            // If the listing comes back null this throws, and the catch below ends the whole copy;
            // an empty folder copies nothing.
            appCtx.assets.list(srcDir)!!.forEach { file ->
                val src = srcDir + File.separator + file
                val dst = dstDir + File.separator + file
                // Asset paths are not on the file system; an asset directory is one that lists entries
                if (appCtx.assets.list(src)?.isNotEmpty() == true)
                    copyAssetDir(appCtx, src, dst)
                else
                    copyAssetFile(appCtx, src, dst)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun copyAssetFile(appCtx: Context, srcPath: String, dstPath: String) {
        if (srcPath.isEmpty() || dstPath.isEmpty()) return

        // The parent folder is everything before the last slash, so "/data/ar/a.png" gives
        // "/data/ar".
        val dstDirPath = dstPath.substring(0, dstPath.lastIndexOf('/'))
        if (dstDirPath.isNotEmpty())
            createDirs(dstDirPath)

        var inStream: InputStream? = null
        var outStream: OutputStream? = null

        try {
            inStream = BufferedInputStream(appCtx.assets.open(srcPath))
            outStream = BufferedOutputStream(FileOutputStream(File(dstPath)))

            val byteArray = ByteArray(1024)
            while (true) {
                // The last read may fill fewer than 1024 bytes, so only len bytes are written; -1
                // marks the end of the asset.
                val len: Int = inStream.read(byteArray)
                if (len != -1)
                    outStream.write(byteArray, 0, len)
                else
                    break
            }
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            try {
                // Closing the buffered output writes out any bytes still held in its buffer.
                outStream?.close()
                inStream?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    fun createDirs(fileDir: String) {
        var file = ""
        // Rebuilds the path one segment at a time and creates each missing level with mkdir, so
        // every parent exists before its child.
        fileDir.split("/").forEach {
            file += "/$it"
            val dir = File(file)
            if (!dir.exists())
                dir.mkdir()
        }
    }
}
