/*
 * Guides the user through photographing a card in three modes driven by updatePageType: an example
 * screen, a live camera screen and a confirm screen. The example's take-photo button checks the
 * CAMERA permission (request code 1017) before switching to camera mode. The shutter takes one
 * preview frame, which a background thread decodes, rotates and crops to the on-screen frame into
 * cardBitmap, then posts the confirm mode back to the UI thread. Confirming saves cardBitmap as a
 * JPEG and returns its path through goBackWithResult, while reshooting reopens the camera and
 * returns to camera mode.
 */
package com.braravel.driver.fragmentactivity

import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Matrix
import android.hardware.Camera
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.eventbus.UiThread2
import app.driver.callback.DialogCallback
import app.permission.PermissionDeniedHandler
import app.permission.PermissionUtils
import app.ui.PageNavigator
import app.ui.ViewExtensions
import app.ui.binding.CameraLayoutBinding
import com.braravel.driver.dialog.CommonAlertDialog
import com.braravel.driver.huwosousou.R
import com.braravel.driver.ipstack.BasePage
import com.braravel.driver.util.AmountFormatter
import com.braravel.driver.util.DensityUtils
import media.BitmapUtils
import media.CameraHolder
import media.StorageUtils
import java.io.File

class CameraPage : BasePage() {

    /**
     * Kept across view re-creation so the inflated layout and its listeners are built only once
     * per page instance.
     */
    private var binding: CameraLayoutBinding? = null

    // ========== 页面状态 ==========
    private var pageType: String = "example"
    
    // 卡片信息
    private var cardType: String = "1"  // "1"=身份证正面, "2"=身份证反面, "3"=默认
    /**
     * Inserted into the hint text and the mode titles.
     */
    private var cardName: String = ""
    /**
     * Loaded into cameraImage in example mode.
     */
    private var cardExampleUrl: String = ""
    
    // 拍照后的卡片Bitmap
    private var cardBitmap: Bitmap? = null


    /**
     * The first call inflates the layout and wires it. Later calls reuse the retained root, first
     * detaching it from its old parent, because a View that still has a parent cannot be added to
     * a new container.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        if (binding == null) {
            binding = CameraLayoutBinding.inflate(getLayoutInflater())
            setupViews()
            bindClickListeners()
        } else {
            val parent = binding?.root?.parent as? ViewGroup
            parent?.removeView(binding?.root)
        }
        return binding?.root
    }
    
    /**
     * Forwards lifecycle start and stop to the preview view, which owns the camera's start and
     * stop handling.
     */
    override fun onStart() {
        super.onStart()
        binding?.cameraPreview?.onStart()
    }
    
    override fun onStop() {
        super.onStop()
        binding?.cameraPreview?.onStop()
    }
    
    /**
     * readArguments must run before the hint and example mode are set, since both use cardName and
     * cardExampleUrl.
     */
    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        readArguments()
        binding?.explanationText1?.text = "请将完整的${cardName}置于取景框内"
        updatePageType("example")
    }
    
    /**
     * The front-side frame is set as a default before the arguments are read; camera mode later
     * replaces it according to cardType.
     */
    private fun setupViews() {
        binding?.cameraCrop?.setImageResource(R.drawable.bg_camera_idcard_front)
        adjustCardSize()
    }
    
    /**
     * Width is min(dp2px(330), screenWidth - dp2px(40)), and height is width / 1.58, truncated.
     * For example, with dp2px(330)=990 and dp2px(40)=120 on a 1080 px screen, width is 960 and
     * height is 960/1.58=607.6, so 607. Both the frame and the image view get the same size, so
     * the example and captured images fill exactly the frame area.
     */
    private fun adjustCardSize() {
        val cardRatio = 1.58f
        val maxWidth = 330
        val padding = 40
        
        val screenWidth = DensityUtils.getScreenWidth()
        var cropWidth = DensityUtils.dp2px(maxWidth)
        
        if (cropWidth > screenWidth - DensityUtils.dp2px(padding)) {
            cropWidth = screenWidth - DensityUtils.dp2px(padding)
        }
        
        val cropHeight = (cropWidth / cardRatio).toInt()
        
        binding?.cameraCrop?.let { crop ->
            val params = crop.layoutParams
            params.width = cropWidth
            params.height = cropHeight
            crop.layoutParams = params
        }
        
        binding?.cameraImage?.let { image ->
            val params = image.layoutParams
            params.width = cropWidth
            params.height = cropHeight
            image.layoutParams = params
        }
    }
    
    /**
     * The top bar's negative callback is deliberately empty. A tap on the preview restarts it, but
     * requestPreviewFrame disables the preview until onRetakeClick re-enables it, so taps made
     * during a capture have no effect.
     */
    private fun bindClickListeners() {
        binding?.topBar?.setOnTopBarClickListener(object : DialogCallback {
            override fun onPositive() {
                goBack()
            }
            
            override fun onNegative() {
            }
        })
        
        binding?.cameraPreview?.setOnClickListener { view ->
            binding?.cameraPreview?.startPreview()
        }
        
        binding?.cameraTakePhoto?.setOnClickListener { view ->
            onPreviewClick(view)
        }
        
        binding?.cameraTakePhotoCancel?.setOnClickListener { view ->
            onBackClick(view)
        }
        
        binding?.exampleTakePhoto?.setOnClickListener { view ->
            onCameraClick(view)
        }
        
        binding?.useCurrentPhoto?.setOnClickListener { view ->
            onSaveClick(view)
        }
        
        binding?.reshoot?.setOnClickListener { view ->
            onRetakeClick(view)
        }
    }



    /**
     * Skipped when isRestored() is true. Missing keys fall back to front-side defaults, and with
     * no arguments bundle at all, the fields keep their initial values.
     */
    private fun readArguments() {
        if (isRestored()) return
        
        getArguments()?.let {
            cardType = it.getString("card_type") ?: "1"
            cardName = it.getString("card_name") ?: "身份证人像面"
            cardExampleUrl = it.getString("card_example_url") ?: ""
        }
    }
    
    private fun onBackClick(view: View) {
        goBack()
    }

    private fun showVerifyPage() {
        updatePageType("verify")
    }
    
    /**
     * When permission is missing, or there is no activity, a request with code 1017 is made, and
     * camera mode is entered later from onRequestPermissionsResult.
     */
    private fun onCameraClick(view: View) {
        // 检查相机权限
        val context = activity
        if (context == null || 
            context.checkSelfPermission(android.Manifest.permission.CAMERA) != 
                android.content.pm.PackageManager.PERMISSION_GRANTED) {
            PermissionUtils.requestPermissions(
                activity, 
                arrayOf(android.Manifest.permission.CAMERA),
                1017
            )
        } else {
            updatePageType("camera")
        }
    }
    
    private fun onPreviewClick(view: View) {
        requestPreviewFrame()
    }
    
    private fun onSaveClick(view: View) {
        saveImage()
    }
    
    /**
     * The order matters. The preview is re-enabled (requestPreviewFrame disabled it), and the
     * camera is released and reopened to get a fresh instance. Camera mode is then shown, which
     * starts the preview itself, and startPreview is called once more afterwards.
     */
    private fun onRetakeClick(view: View) {
        binding?.cameraPreview?.isEnabled = true
        binding?.cameraPreview?.releaseCamera()
        binding?.cameraPreview?.openCamera()
        updatePageType("camera")
        binding?.cameraPreview?.startPreview()
    }
    
    /**
     * On a grant, camera mode is shown and the preview starts. On a denial, the shared denied
     * handler runs first; when the system says no rationale should be shown, the settings dialog
     * follows. The superclass is called in every case.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int, 
        permissions: Array<out String>, 
        grantResults: IntArray
    ) {
        // Only the camera request code 1017 is handled here. Other codes, or an empty (cancelled)
        // result, go straight to the superclass.
        if (requestCode == 1017 && grantResults.isNotEmpty()) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (requestCode == 1017) {
                    updatePageType("camera")
                    binding?.cameraPreview?.startPreview()
                }
            } else {
                PermissionDeniedHandler.handleDenied(PageNavigator.getContainerActivity(), requestCode)
                val shouldShowRationale = shouldShowRequestPermissionRationale(android.Manifest.permission.CAMERA)
                if (!shouldShowRationale) {
                    showPermissionDialog()
                }
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }
    
    /**
     * Switches the visibility of the three containers and the shared views, and sets the title,
     * which highlights cardName within its text. Verify mode shows cardBitmap only if it exists;
     * otherwise cameraImage keeps whatever it showed before. In camera mode, cameraCrop becomes
     * visible only through updateCardImage, so an unknown cardType leaves it hidden.
     */
    private fun updatePageType(type: String) {
        pageType = type
        
        when (type) {
            "example" -> {
                binding?.exampleContainer?.visibility = View.VISIBLE  // 标题和示例图
                binding?.cameraContainer?.visibility = View.GONE
                binding?.confirmContainer?.visibility = View.GONE  // 确认页面
                binding?.cameraPreview?.visibility = View.GONE  // 预览区域不显示（还没开始拍照）
                binding?.cameraCrop?.visibility = View.GONE
                binding?.cameraImage?.visibility = View.VISIBLE
                binding?.cameraImage?.let {
                    ViewExtensions.loadImage(it, PageNavigator.getContainerActivity(), cardExampleUrl) {
                    }
                }
                binding?.topBar?.setRightIconVisible(true)
                binding?.cameraTopTitle?.text = AmountFormatter.highlight(
                    "${cardName}示例",
                    cardName,
                    24,
                    "#ffffff",
                    2,
                    PageNavigator.getContainerActivity()
                )
            }
            "verify" -> {
                binding?.exampleContainer?.visibility = View.GONE
                binding?.cameraContainer?.visibility = View.GONE
                binding?.confirmContainer?.visibility = View.VISIBLE  // 确认页面
                binding?.cameraPreview?.visibility = View.GONE
                binding?.cameraCrop?.visibility = View.GONE
                binding?.cameraImage?.visibility = View.VISIBLE
                binding?.topBar?.setRightIconVisible(false)
                cardBitmap?.let {
                    binding?.cameraImage?.setImageBitmap(it)
                }
                binding?.cameraTopTitle?.text = AmountFormatter.highlight(
                    "请确认是否使用该照片",
                    "请确认是否使用该照片",
                    24,
                    "#ffffff",
                    2,
                    PageNavigator.getContainerActivity()
                )
            }
            else -> {
                binding?.exampleContainer?.visibility = View.GONE
                binding?.cameraContainer?.visibility = View.VISIBLE  // 相机拍摄页面
                binding?.confirmContainer?.visibility = View.GONE  // 确认页面
                binding?.cameraPreview?.visibility = View.VISIBLE  // 开始拍照
                binding?.cameraImage?.visibility = View.GONE  // 裁剪后的图片不显示
                binding?.topBar?.setRightIconVisible(false)
                // 启动相机预览
                binding?.cameraPreview?.startPreview()
                // 根据卡片类型更新取景框背景图
                updateCardImage(cardType)
                binding?.cameraTopTitle?.text = AmountFormatter.highlight(
                    "请对准${cardName}",
                    cardName,
                    24,
                    "#E25159",
                    2,
                    PageNavigator.getContainerActivity()
                )
            }
        }
    }

    /**
     * The dialog can be dismissed with back but not by touching outside it; the positive button
     * opens the app's system settings.
     */
    private fun showPermissionDialog() {
        CommonAlertDialog.Builder(PageNavigator.getContainerActivity())
            .setTitle("开启相机权限")
            .setMessage("为正常使用相机功能，请前往设置页面开启相机权限")
            .setCancelable(true)
            .setPositiveButton("去设置") { view ->
                openAppSettings(view)
            }
            .setNegativeButton("") { view ->
                onDialogCancelClick(view)
            }
            .setCanceledOnTouchOutside(false)
            .show()
    }

    /**
     * Goes through the container activity rather than this page's own activity.
     */
    private fun openAppSettings(view: View) {
        PermissionUtils.openAppSettings(PageNavigator.getContainerActivity())
    }

    private fun onDialogCancelClick(view: View) {
    }

    /**
     * The preview is disabled first so its click listener cannot restart the preview mid-capture.
     * setOneShotPreviewCallback delivers just the next frame, once, to onPreviewFrame.
     */
    private fun requestPreviewFrame() {
        var binding = this.binding
        binding?.cameraPreview?.setEnabled(false)
        
        val camera = CameraHolder.getCamera()
        camera.setOneShotPreviewCallback { data1, camera1 ->
            onPreviewFrame(data1, camera1)
        }
    }
    
    /**
     * The preview size is read before stopPreview. Stopping freezes the picture on screen, and the
     * decoding moves to a new thread so the camera callback returns quickly.
     */
    private fun onPreviewFrame(data: ByteArray, camera: Camera) {
        val size = camera.getParameters().getPreviewSize()
        camera.stopPreview()
        
        Thread {
            decodePreviewFrame(size, data, this@CameraPage)
        }.start()
    }
    
    /**
     * A 90 degree rotation turns a w by h frame into an h by w bitmap before cropping. Cropping
     * then runs on this same background thread.
     */
    private fun decodePreviewFrame(
        size: Camera.Size,
        data: ByteArray,
        page: CameraPage
    ) {
        var bitmap = BitmapUtils.getBitmapFromByte(data, size.width, size.height)
        bitmap = page.rotateBitmap(bitmap, 90f)
        page.cropToCardArea(bitmap)
    }
    
    // 按取景框在预览区域中的位置比例裁剪照片
    private fun cropToCardArea(bitmap: Bitmap) {
        val location = IntArray(2)
        binding?.cameraCrop?.getLocationOnScreen(location)
        
        val cropY = location[1].toFloat()
        val cropLeft = binding?.cameraCropLeft?.width?.toFloat() ?: 0f
        val cropRight = binding?.cameraCrop?.right?.toFloat() ?: 0f
        val cropBottom = binding?.cameraCrop?.height?.let { it + cropY } ?: 0f
        
        val cropWidth = binding?.cameraPreview?.width?.toFloat() ?: 0f
        val cropLeftRatio = cropLeft / cropWidth
        
        val cropHeight = binding?.cameraPreview?.height?.toFloat() ?: 0f
        val cropYRatio = cropY / cropHeight
        
        val cropRightRatio = cropRight / (binding?.cameraPreview?.width?.toFloat() ?: 0f)
        val cropBottomRatio = cropBottom / (binding?.cameraPreview?.bottom?.toFloat() ?: 0f)
        
        cardBitmap = Bitmap.createBitmap(
            bitmap,
            (bitmap.width * cropLeftRatio).toInt(),
            (bitmap.height * cropYRatio).toInt(),
            ((cropRightRatio - cropLeftRatio) * bitmap.width).toInt(),
            ((cropBottomRatio - cropYRatio) * bitmap.height).toInt()
        )
        
        // View changes must happen on the main thread, so the confirm mode is posted back there.
        UiThread2.post {
            showVerifyPage()
        }
    }
    
    /**
     * Only the three known types show the frame and set its drawable.
     */
    private fun updateCardImage(cardType: String) {
        when (cardType) {
            "1" -> {
                binding?.cameraCrop?.let { ViewExtensions.setVisible(it) }
                binding?.cameraCrop?.setImageResource(R.drawable.bg_camera_idcard_front)
            }
            "2" -> {
                binding?.cameraCrop?.let { ViewExtensions.setVisible(it) }
                binding?.cameraCrop?.setImageResource(R.drawable.bg_camera_idcard_back)
            }
            "3" -> {
                binding?.cameraCrop?.let { ViewExtensions.setVisible(it) }
                binding?.cameraCrop?.setImageResource(R.drawable.bg_camera_idcard_default)
            }
            else -> {
            }
        }
    }
    
    /**
     * Returns a new bitmap with filtering enabled for smoother rotation; the input bitmap is not
     * recycled here.
     */
    private fun rotateBitmap(bitmap: Bitmap, angle: Float): Bitmap {
        val matrix = Matrix()
        matrix.postRotate(angle)
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }
    
    /**
     * Does nothing until a photo has been cropped. The millisecond timestamp keeps file names
     * distinct between saves.
     */
    private fun saveImage() {
        val bitmap = cardBitmap ?: return
        
        // 保存到本地
        val dir = StorageUtils.getSaveDir(PageNavigator.getContainerActivity())
        val imageName = "image_${System.currentTimeMillis()}.jpg"
        val file = File(dir, imageName)
        
        val saved = BitmapUtils.saveBitmap(bitmap, file, Bitmap.CompressFormat.JPEG)
        
        // Adding the file to the media store and the scan broadcast are tried whether or not the
        // save succeeded, and any exception is only printed.
        try {
            MediaStore.Images.Media.insertImage(
                PageNavigator.getContainerActivity().getContentResolver(),
                file.absolutePath,
                imageName,
                "save image"
            )
            val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
            val uri = Uri.fromFile(file)
            intent.setData(uri)
            PageNavigator.getContainerActivity().sendBroadcast(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        
        // The result reaches the caller only when saveBitmap reports success; otherwise the page
        // stays on the confirm screen.
        if (saved) {
            val resultBundle = Bundle().apply {
                putString("image_path", file.absolutePath)
                putString("page_from", "camera")
            }
            goBackWithResult(resultBundle)
        }
    }

    /**
     * Requests full-screen display for this page.
     */
    override fun isSupportFullScreen(): Boolean {
        return true
    }
}
