package com.nd.rtc.client.ui.views.widgets

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.os.Handler
import android.os.HandlerThread
import android.util.Size
import android.view.Surface
import android.view.TextureView
import android.view.WindowManager
import com.nd.rtc.logger.Logger

/**
 * The camera preview of the device test: opens the camera of the given facing (0 front, 1 back) through Camera2 once
 * the texture view's surface is there, and shows its preview on it, turned to the display's rotation.
 */
class Camera2Helper(private val context: Context, private val textureView: AutoFixTextureView, private val cameraFacing: Int) {

    companion object {
        const val TAG = "Camera2Helper"
    }

    private val thread = HandlerThread("ndrtc_camera2").apply { start() }
    private val handler = Handler(thread.looper)
    private var cameraDevice: CameraDevice? = null
    private var session: CameraCaptureSession? = null
    private var openGeneration = 0
    private var previewSize = Size(640, 480)

    init {
        if (textureView.isAvailable) {
            openCamera(textureView.width, textureView.height)
        } else {
            textureView.surfaceTextureListener = object : TextureView.SurfaceTextureListener {
                override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) = openCamera(width, height)
                override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) = configureTransform(width, height)
                override fun onSurfaceTextureDestroyed(surface: SurfaceTexture) = true
                override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {}
            }
        }
    }

    @SuppressLint("MissingPermission")
    private fun openCamera(width: Int, height: Int) {
        val manager = context.getSystemService(Context.CAMERA_SERVICE) as CameraManager
        val facing = if (cameraFacing == 1) CameraCharacteristics.LENS_FACING_BACK else CameraCharacteristics.LENS_FACING_FRONT
        try {
            val id = manager.cameraIdList.firstOrNull {
                manager.getCameraCharacteristics(it).get(CameraCharacteristics.LENS_FACING) == facing
            } ?: manager.cameraIdList.firstOrNull()
            if (id == null) {
                Logger.warn(TAG, "openCamera no camera")
                return
            }
            manager.getCameraCharacteristics(id).get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)
                ?.getOutputSizes(SurfaceTexture::class.java)?.maxByOrNull { it.width * it.height }
                ?.let { previewSize = it }
            textureView.setAspectRatio(previewSize.height, previewSize.width)
            configureTransform(width, height)
            val generation = synchronized(this) { ++openGeneration }
            manager.openCamera(id, object : CameraDevice.StateCallback() {
                override fun onOpened(camera: CameraDevice) {
                    synchronized(this@Camera2Helper) {
                        if (generation != openGeneration) {
                            camera.close()
                            return
                        }
                        cameraDevice = camera
                    }
                    startPreview(camera)
                }

                override fun onDisconnected(camera: CameraDevice) {
                    camera.close()
                    releaseCamera()
                }

                override fun onError(camera: CameraDevice, error: Int) {
                    Logger.warn(TAG, "openCamera error $error")
                    camera.close()
                    releaseCamera()
                }
            }, handler)
        } catch (e: Exception) {
            Logger.warn(TAG, "openCamera failed ${e.message}")
        }
    }

    @Suppress("DEPRECATION")
    private fun startPreview(camera: CameraDevice) {
        val texture = textureView.surfaceTexture ?: return
        texture.setDefaultBufferSize(previewSize.width, previewSize.height)
        val surface = Surface(texture)
        val request = camera.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW).apply { addTarget(surface) }
        camera.createCaptureSession(listOf(surface), object : CameraCaptureSession.StateCallback() {
            override fun onConfigured(s: CameraCaptureSession) {
                session = s
                s.setRepeatingRequest(request.build(), null, handler)
            }

            override fun onConfigureFailed(s: CameraCaptureSession) {
                Logger.warn(TAG, "startPreview configure failed")
            }
        }, handler)
    }

    /** Turns and scales the preview to the view of the given size for the display's rotation. */
    fun configureTransform(viewWidth: Int, viewHeight: Int) {
        @Suppress("DEPRECATION")
        val rotation = (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.rotation
        val matrix = Matrix()
        val viewRect = RectF(0f, 0f, viewWidth.toFloat(), viewHeight.toFloat())
        if (rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270) {
            val bufferRect = RectF(0f, 0f, previewSize.height.toFloat(), previewSize.width.toFloat())
            bufferRect.offset(viewRect.centerX() - bufferRect.centerX(), viewRect.centerY() - bufferRect.centerY())
            matrix.setRectToRect(viewRect, bufferRect, Matrix.ScaleToFit.FILL)
            val scale = maxOf(viewHeight.toFloat() / previewSize.height, viewWidth.toFloat() / previewSize.width)
            matrix.postScale(scale, scale, viewRect.centerX(), viewRect.centerY())
            matrix.postRotate(90f * (rotation - 2), viewRect.centerX(), viewRect.centerY())
        } else if (rotation == Surface.ROTATION_180) {
            matrix.postRotate(180f, viewRect.centerX(), viewRect.centerY())
        }
        textureView.setTransform(matrix)
    }

    fun releaseCamera() {
        synchronized(this) {
            openGeneration++
            session?.close()
            session = null
            cameraDevice?.close()
            cameraDevice = null
        }
    }

    fun releaseThread() {
        thread.quitSafely()
    }
}
