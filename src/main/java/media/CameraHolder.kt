package media

import android.hardware.Camera

/**
 * Holds the one open camera of the app, so the preview view (CameraPreview) and the page that
 * grabs a frame from it (CameraPage) use the same device. The first getCamera() opens the first
 * back-facing camera; release() frees it for other apps, and the next getCamera() opens it again.
 */
object CameraHolder {

    private var camera: Camera? = null

    /**
     * Synchronized so that two callers never open the camera twice.
     */
    @JvmStatic
    @Synchronized
    fun getCamera(): Camera = camera ?: Camera.open().also { camera = it }

    @JvmStatic
    @Synchronized
    fun release() {
        // After release the next getCamera opens the device again.
        camera?.release()
        camera = null
    }
}
