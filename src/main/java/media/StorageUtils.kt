package media

import android.content.Context
import android.os.Environment
import java.io.File

/**
 * The app's storage directories for files it makes itself.
 */
object StorageUtils {

    /**
     * Directory for pictures the app saves (camera photos): the app's own Pictures directory on
     * external storage, or under its internal files directory when external storage is not
     * mounted. Created if it does not exist yet.
     */
    @JvmStatic
    fun getSaveDir(context: Context): File {
        // getExternalFilesDir returns null when external storage is not available. Both locations
        // belong to the app and are removed with it.
        val dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
            ?: File(context.filesDir, Environment.DIRECTORY_PICTURES)
        // The result of mkdirs is not checked, so the directory may still be missing.
        if (!dir.exists()) {
            dir.mkdirs()
        }
        return dir
    }
}
