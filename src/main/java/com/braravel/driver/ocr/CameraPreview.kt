package com.braravel.driver.ocr

import android.content.Context
import android.graphics.ImageFormat
import android.hardware.Camera
import android.util.AttributeSet
import android.view.SurfaceHolder
import android.view.SurfaceView
import media.CameraHolder

/**
 * Live camera picture for the photo page: a SurfaceView showing the preview of the camera held by
 * CameraHolder, in portrait (display turned 90 degrees) and in NV21 frames, so the page can take
 * a single frame from CameraHolder's camera as the photo.
 *
 * The preview can be started before the surface exists (the view is just being made visible);
 * the surface is attached to the running preview once it is created, as Camera allows.
 */
class CameraPreview @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : SurfaceView(context, attrs, defStyleAttr), SurfaceHolder.Callback {

    private var camera: Camera? = null
    private var surfaceReady = false

    init {
        holder.addCallback(this)
    }

    /** Opens the camera (through CameraHolder) and sets it up: portrait, NV21, largest preview. */
    fun openCamera() {
        val camera = CameraHolder.getCamera()
        this.camera = camera
        camera.setDisplayOrientation(90)
        val parameters = camera.parameters
        parameters.previewFormat = ImageFormat.NV21
        parameters.supportedPreviewSizes?.maxByOrNull { it.width * it.height }?.let {
            parameters.setPreviewSize(it.width, it.height)
        }
        if (parameters.supportedFocusModes?.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE) == true) {
            parameters.focusMode = Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE
        }
        camera.parameters = parameters
        if (surfaceReady) {
            camera.setPreviewDisplay(holder)
        }
    }

    /** Starts (or restarts after a taken frame) the preview, opening the camera if needed. */
    fun startPreview() {
        if (camera == null) {
            openCamera()
        }
        camera?.startPreview()
    }

    /** Stops the preview and gives the camera back (CameraHolder.release). */
    fun releaseCamera() {
        camera?.let {
            it.setPreviewCallback(null)
            it.stopPreview()
        }
        camera = null
        CameraHolder.release()
    }

    /** Page started: the preview comes back if the page shows it. */
    fun onStart() {
        if (visibility == VISIBLE) {
            startPreview()
        }
    }

    /** Page stopped: the camera is released so other apps can use it. */
    fun onStop() {
        releaseCamera()
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        surfaceReady = true
        camera?.setPreviewDisplay(holder)
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        surfaceReady = false
        camera?.stopPreview()
    }
}
