/*
 * Gathers runtime-permission helpers for camera, microphone, overlay, Bluetooth and
 * picture-in-picture access. request is the hub: it asks a service-loaded IPermissionInterface or
 * falls back to RxPermissions, and it keeps only one request subscription alive at a time. The
 * runWith* methods subscribe to request and run a granted or rejected callback. Below Android 6.0
 * the audio and video runners do not trust a grant alone; they probe the real device through
 * isCameraAvailableOnPreM and isRecorderAvailableOnPreM, and those probes cache a success in
 * shared flags. The Bluetooth helpers combine grant checks with shared-preference flags, and when
 * the permission is permanently denied their dialog flow opens the system settings page.
 */
package com.nd.rtc.client.ui.utils

import android.Manifest
import android.app.Activity
import android.app.AppOpsManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.hardware.Camera
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import android.net.Uri
import android.os.Build
import android.os.Process
import android.provider.Settings
import android.text.TextUtils

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner

import com.nd.rtc.client.layout.everything.ServiceLoaderUtils
import com.nd.rtc.client.sdk.adapter.client.utils.SharePrefUtils
import com.nd.rtc.client.sdk.adapter.utils.SchedulersUtils
import com.nd.rtc.client.ui.R
import com.nd.rtc.client.ui.views.dialogs.CommonDialog
import com.nd.rtc.logger.Logger
import com.nd.rtc.logger.NDRtcException
import com.tbruyelle.rxpermissions2.RxPermissions

import io.reactivex.Observable
import io.reactivex.disposables.Disposable

import java.lang.ref.SoftReference
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

object PermissionUtils {

    /**
     * Public so the Bluetooth dialog flow below and callers share one permission string.
     */
    const val BLUETOOTH_CONNECT_PERMISSION = "android.permission.BLUETOOTH_CONNECT"

    const val TAG = "PermissionUtils"

    /**
     * Set only after a successful probe. True short-circuits isCameraAvailableOnPreM so the camera
     * is not reopened, while false lets the next call probe again.
     */
    private var sCameraPermission = false
    /**
     * Same caching rule as sCameraPermission, used by isRecorderAvailableOnPreM.
     */
    private var sRecordPermission = false

    /**
     * Preference key written by setBluetoothPermissionRequested and read by
     * needRequestBluetoothPermission; requestBluetoothPermissionIfNeed does not read it.
     */
    private const val BLUETOOTH_REQUESTED = "BLUETOOTH_REQUESTED"
    /**
     * Preference key set when the dialog checkbox is ticked on either button; once it is true,
     * requestBluetoothPermissionIfNeed no longer shows the dialog.
     */
    private const val NO_MORE_SHOW_BLUETOOTH_TIPS = "NO_MORE_SHOW_BLUETOOTH_TIPS"

    /**
     * Extra app-op modes that standardCheck accepts as allowed alongside MODE_ALLOWED.
     */
    private const val MODE_ASK = 4

    private const val MODE_COMPAT = 5

    /**
     * No-op callback attached during the pre-M camera probe so a preview can start without
     * handling frames; it is detached again before release.
     */
    private val PREVIEW_CALLBACK = Camera.PreviewCallback { _, _ -> }

    /**
     * Filled lazily on the first request. It stays null, and the lookup is retried, only while the
     * lookup throws; once an empty list is stored, every later request uses RxPermissions.
     */
    private var permissionInterfaces: List<IPermissionInterface>? = null

    /**
     * Subscription of the request currently in flight, held softly and cleared after that request
     * terminates.
     */
    private var requestDisposable: SoftReference<Disposable>? = null

    /**
     * 运行时权限申请
     */
    @JvmStatic
    fun request(context: FragmentActivity?, vararg permissions: String): Observable<Boolean> {
        // Dispose the previous request's subscription first, so only the newest request delivers a
        // result.
        if (requestDisposable != null) {
            val disposable = requestDisposable!!.get()
            if (disposable != null && !disposable.isDisposed) {
                disposable.dispose()
            }
        }

        var result: Observable<Boolean>? = null
        try {
            // The pluggable implementation is looked up once, and only its first entry is used.
            if (permissionInterfaces == null) {
                permissionInterfaces =
                    ServiceLoaderUtils.getFromServiceLoader(IPermissionInterface::class.java)
            }
            if (!permissionInterfaces.isNullOrEmpty()) {
                result = permissionInterfaces!![0].request(context, *permissions)
            }
        } catch (th: Throwable) {
            // A failing lookup or custom request is logged and not rethrown; result stays null and
            // the RxPermissions path below takes over.
            Logger.error(TAG,
                "load IPermissionInterface failed ${th.message}",
                NDRtcException("ERROR-PERMISSION-REQUEST-FAIL", th))
        }
        if (result == null) {
            // Fallback path. Context must be non-null here and in compose below, or the !! throws
            // NullPointerException.
            result = RxPermissions(context!!).request(*permissions)
        }
        return result!!
            .doOnSubscribe {
                // Remember this subscription so that a later call to request can dispose it.
                requestDisposable = SoftReference(it)
            }
            .compose(AutoDisposeObservableTransformer<Boolean>(context!!))
            .doAfterTerminate {
                // Runs after onComplete or onError. It disposes and forgets the stored
                // subscription, so the next call finds nothing to cancel.
                val disposable = requestDisposable!!.get()!!
                if (!disposable.isDisposed) {
                    disposable.dispose()
                }
                requestDisposable = null
            }
    }

    /**
     * 在M+之前检测是否有摄像头权限
     *
     * @return true表示有权限，false表示无权限
     */
    @Synchronized
    @Suppress("deprecation")
    fun isCameraAvailableOnPreM(context: Context): Boolean {
        // A cached success skips the probe, while a cached failure does not.
        if (sCameraPermission) {
            return true
        }
        var release = false
        var camera: Camera? = null
        try {
            // Any exception from opening, configuring or starting the preview goes to the catch
            // block.
            camera = Camera.open()
            val mParam = camera.parameters
            camera.parameters = mParam
            // Provisional result from the reflected field; if startPreview throws, the catch block
            // replaces it.
            release = cameraHasPermission(camera)
            camera.setPreviewCallback(PREVIEW_CALLBACK)
            camera.startPreview()
        } catch (e: Exception) {
            Logger.warn(TAG, "isCameraAvailableOnPreM failed", e)
            // A failure counts as available only when the device lacks a camera. Example:
            // Camera.open() returns null, reading parameters throws NullPointerException,
            // FEATURE_CAMERA is false, so the result is true.
            release = !context.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA)
        } finally {
            // Releasing in finally ensures the probe never leaves the camera open, even after
            // startPreview fails.
            if (camera != null) {
                try {
                    camera.stopPreview()
                    camera.setPreviewCallback(null)
                    camera.release()
                } catch (e: Exception) {
                    Logger.warn(TAG, "isCameraAvailableOnPreM release failed", e)
                }
            }
        }
        sCameraPermission = release
        return release
    }

    private fun cameraHasPermission(camera: Camera): Boolean {
        // Only pre-M devices are inspected; from M on this returns true and the runtime grant
        // decides.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            try {
                // Reads a private field of android.hardware.Camera through reflection.
                val f = Camera::class.java.getDeclaredField("mHasPermission")
                f.isAccessible = true
                return f.getBoolean(camera)
            } catch (e: Exception) {
                Logger.warn(TAG, "cameraHasPermission mHasPermission field not found")
                return true// 有可能定制机型没有这个参数，假定有权限，执行后面的检测
            }

        }
        return true
    }

    @Synchronized
    fun isCameraAvailable(context: Context?): Boolean {
        // Plain grant check with no device probe; a null context throws NullPointerException.
        return ContextCompat.checkSelfPermission(context!!, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
    }

    private fun standardCheck(context: Context, permission: String): Boolean {
        // Below M, the install-time grant is assumed, so this returns true.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true
        }
        // 6.0才用动态权限
        if (context.checkPermission(permission, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_DENIED) {
            return false
        }
        // A permission with no matching app-op needs no further check beyond checkPermission
        // above.
        val permissionToOp = AppOpsManager.permissionToOp(permission)
        if (TextUtils.isEmpty(permissionToOp)) {
            return true
        }

        val appOpsManager = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
        val op = appOpsManager.checkOpNoThrow(permissionToOp!!, Process.myUid(), context.packageName)

        // The op mode decides. Example: a granted permission whose op is MODE_IGNORED returns
        // false, while MODE_ALLOWED, MODE_COMPAT or MODE_ASK returns true.
        return op == AppOpsManager.MODE_ALLOWED || op == MODE_COMPAT || op == MODE_ASK

    }

    /**
     * 在M+之前检测是否有录音权限
     *
     * @return true表示有权限，false表示无权限
     */
    @Synchronized
    fun isRecorderAvailableOnPreM(): Boolean {
        // A cached success skips the whole recording probe.
        if (sRecordPermission) {
            return true
        }
        // Smallest buffer size for 48 kHz, default channel and 16-bit PCM; the recorder below uses
        // the same format.
        val minSize = AudioRecord.getMinBufferSize(48000, AudioFormat.CHANNEL_IN_DEFAULT, AudioFormat.ENCODING_PCM_16BIT)
        var audioRecord: AudioRecord? = null
        try {
            // Any exception from construction or startRecording ends in the catch block and a
            // false result.
            audioRecord = AudioRecord(MediaRecorder.AudioSource.VOICE_COMMUNICATION, 48000,
                AudioFormat.CHANNEL_IN_DEFAULT, AudioFormat.ENCODING_PCM_16BIT, minSize)
            audioRecord.startRecording()
            // 检测是否进入录音状态
            if (audioRecord.recordingState != AudioRecord.RECORDSTATE_RECORDING) {
                // This early return leaves the flag unchanged; finally still releases the
                // recorder.
                return false
            }
            // 检测是否可以获取录音结果
            val bs = ByteArray(1024)
            // The read runs on the IO scheduler so that a read that never returns blocks this
            // thread only for the one-second wait below.
            val latch = CountDownLatch(1)
            // The single-element array lets the lambda write its result back; it stays 0 if the
            // read has not finished when the wait ends.
            val readSize = intArrayOf(0)
            val internalAudioRecord: AudioRecord = audioRecord
            SchedulersUtils.ioScheduler.scheduleDirect(Runnable {
                readSize[0] = internalAudioRecord.read(bs, 0, bs.size)
                latch.countDown()
            })
            try {
                // 等待读取结果
                latch.await(1, TimeUnit.SECONDS)
            } catch (exception: Exception) {
                // await returns false on timeout without throwing, so this catch only sees
                // interruption; either way readSize decides below.
                Logger.error(TAG, "audioRecord.read timeout, " + exception.message)
            }

            // Zero, a negative error code, or a read still pending after one second all mean no
            // usable audio.
            if (readSize[0] <= 0) {
                return false
            }
            // 检测是否在录音中
            if (audioRecord.recordingState == AudioRecord.RECORDSTATE_STOPPED) {
                // A recorder that has already stopped still delivered data, so the microphone
                // counts as available.
                sRecordPermission = true
                return true
            }
            // 检测是否可以释放
            audioRecord.release()
            sRecordPermission = true
            Logger.info(TAG, "AudioRecord is available")
            return true
        } catch (e: Exception) {
            Logger.debug(TAG, "check AudioRecord failed " + e.message, e)
        } finally {
            // Releasing in finally covers every early return and exception; errors from releasing
            // are ignored.
            if (audioRecord != null) {
                try {
                    audioRecord.release()
                } catch (ignored: Exception) {
                }
            }
        }
        // Reached only after an exception, because the early returns above skip this line.
        sRecordPermission = false
        Logger.info(TAG, "AudioRecord is unavailable")
        return false
    }

    @Synchronized
    fun isRecorderAvailable(context: Context?): Boolean {
        return ContextCompat
            .checkSelfPermission(context!!, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED
    }


    @JvmOverloads
    @JvmStatic
    fun runWithAudioPermission(
        activity: FragmentActivity?,
        grantedRunnable: Runnable,
        rejectedRunnable: Runnable? = null
    ): Disposable {
        // On pre-M a grant is confirmed by opening the microphone, which can block the delivering
        // thread for up to one second. A denial runs rejectedRunnable, and the toast appears only
        // when it is null, since run() returns Unit and never reaches the elvis.
        return request(activity, Manifest.permission.RECORD_AUDIO)
            .subscribe({ granted ->
                if (granted && isPreM()) {
                    if (isRecorderAvailableOnPreM()) {
                        grantedRunnable.run()
                    } else {
                        rejectedRunnable?.run() ?: ToastUtils.toast(R.string.ndrtc_microphone_permission_granted_failed)
                    }
                } else if (granted) {
                    grantedRunnable.run()
                } else {
                    rejectedRunnable?.run() ?: ToastUtils.toast(R.string.ndrtc_microphone_permission_granted_failed)
                }
            }, {
                // Errors are logged and not passed on; the caller owns the returned Disposable.
                Logger.error(TAG,
                    "runWithAudioPermission failed",
                    NDRtcException("ERROR-PERMISSION-REQUEST-FAIL", it))
            })
    }

    @JvmOverloads
    @JvmStatic
    fun runWithVideoPermission(
        activity: FragmentActivity,
        grantedRunnable: Runnable,
        rejectedRunnable: Runnable? = null
    ): Disposable {
        // Same flow as runWithAudioPermission, but with the camera probe on pre-M devices.
        return request(activity, Manifest.permission.CAMERA)
            .subscribe({ granted ->
                if (granted && isPreM()) {
                    if (isCameraAvailableOnPreM(activity)) {
                        grantedRunnable.run()
                    } else {
                        rejectedRunnable?.run() ?: ToastUtils.toast(R.string.ndrtc_camera_permission_granted_failed)
                    }
                } else if (granted) {
                    grantedRunnable.run()
                } else {
                    rejectedRunnable?.run() ?: ToastUtils.toast(R.string.ndrtc_camera_permission_granted_failed)
                }
            }, {
                Logger.error(TAG,
                    "runWithVideoPermission failed",
                    NDRtcException("ERROR-PERMISSION-REQUEST-FAIL", it))
            })
    }

    @JvmOverloads
    @JvmStatic
    fun runWithAlertWindowPermission(
        activity: FragmentActivity,
        grantedRunnable: Runnable,
        rejectedRunnable: Runnable? = null,
        message: String? = null
    ): Disposable {
        // No pre-M probe here. A denial runs rejectedRunnable or toasts message, falling back to
        // the default floating-window text.
        return request(activity, Manifest.permission.SYSTEM_ALERT_WINDOW)
            .subscribe({ granted ->
                if (granted) {
                    grantedRunnable.run()
                } else {
                    rejectedRunnable?.run()
                        ?: ToastUtils.toast(message
                            ?: activity.getString(R.string.ndrtc_request_floating_window_permission))
                }
            }, {
                Logger.error(TAG,
                    "runWithAlertWindowPermission failed",
                    NDRtcException("ERROR-PERMISSION-REQUEST-FAIL", it))
            })
    }


    fun hasBackgroundStartPermissionInMIUI(context: Context): Boolean {
        // Starts as true, so any failure in the reflective check below reports the permission as
        // granted.
        var hasPermission = true
        val systemService = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
        // 取不到时默认使用10021
        val backgroundStartActivity: Int = try {
            // getField finds only public fields; if the field is missing or not an Int, the fixed
            // literal below is used as the op code.
            val declaredField = AppOpsManager::class.java.getField("OP_BACKGROUND_START_ACTIVITY")
            declaredField.isAccessible = true
            declaredField[systemService] as Int
        } catch (e: Throwable) {
            e.printStackTrace()
            10021
        }

        try {
            // checkOpNoThrow is called through reflection with an int op code, and only
            // MODE_ALLOWED yields true.
            val method = systemService.javaClass.getMethod("checkOpNoThrow", Int::class.java,
                Int::class.java, String::class.java)
            // If lookup or invoke fails, hasPermission stays true.
            hasPermission =
                    method.invoke(systemService, backgroundStartActivity, Process.myUid(),
                        context.packageName) as Int == AppOpsManager.MODE_ALLOWED
        } catch (ignore: Exception) {
        }

        return hasPermission

    }

    /**
     * 校验开启浮窗权限标示
     */
    @JvmStatic
    fun hasFloatViewStartPermissionInMIUI(context: Context): Boolean {
        // True on Q and later without further checks; the || short-circuits, so
        // hasBackgroundStartPermissionInMIUI runs only below Q.
        val isAndroidQOrLaterAndNotForeground =
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q || hasBackgroundStartPermissionInMIUI(
                context)


        // Below Q, the result is true if the background-start op is allowed or, failing that, if
        // the app is in the foreground.
        return isAndroidQOrLaterAndNotForeground || ViewUtils.isAppInForeground(context)
    }


    private fun isPreM(): Boolean = Build.VERSION.SDK_INT < Build.VERSION_CODES.M

    /**
     * The flag is stored through the application context, the same one
     * needRequestBluetoothPermission reads.
     */
    fun setBluetoothPermissionRequested(context: Context) {
        SharePrefUtils.putBoolean(context.applicationContext, BLUETOOTH_REQUESTED, true)
    }

    /**
     * 是否需要请求蓝牙权限
     */
    fun needRequestBluetoothPermission(context: Context): Boolean {
        // All four conditions must hold, so this is false once setBluetoothPermissionRequested
        // has run.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && (context.applicationInfo.targetSdkVersion >= Build.VERSION_CODES.S)
            && ContextCompat.checkSelfPermission(context.applicationContext,
            Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED
            && !SharePrefUtils.getBoolean(context.applicationContext, BLUETOOTH_REQUESTED, false)
    }

    /**
     * 安卓12，targetApi31以上需要请求蓝牙权限 Manifest.permission.BLUETOOTH_CONNECT
     */
    fun requestBluetoothPermissionIfNeed(context: Context) {
        // Checks the same device, target-SDK and grant conditions as
        // needRequestBluetoothPermission, but gates on the no-more-tips flag instead of
        // BLUETOOTH_REQUESTED.
        val targetSdkVersion = context.applicationInfo.targetSdkVersion
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
            && targetSdkVersion >= Build.VERSION_CODES.S
            && ContextCompat.checkSelfPermission(context.applicationContext,
                Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED
            && !SharePrefUtils.getBoolean(context.applicationContext,
                NO_MORE_SHOW_BLUETOOTH_TIPS,
                false)
        ) {
            // Confirm and cancel both dismiss the dialog. The confirm handler casts context to
            // Activity, FragmentActivity and LifecycleOwner, so it must be all three.
            val builder = CommonDialog
                .Builder(context)
                .message(context.getString(R.string.ndrtc_bluetooth_permission_request))
                .tips(false, context.getString(R.string.ndrtc_no_more_tips))
                .confirmText(context.getString(R.string.ndrtc_permission_allow))
                .cancelText(context.getString(R.string.ndrtc_permission_deny))
                .confirmClickListener(object : CommonDialog.CommonListener() {
                    override fun onClick(
                        dialog: DialogInterface,
                        input: String?,
                        checked: Boolean?,
                        which: Int
                    ) {
                        // Ticking the checkbox before either button stops the dialog from showing
                        // on later calls.
                        if (checked == true) {
                            SharePrefUtils.putBoolean(
                                context,
                                NO_MORE_SHOW_BLUETOOTH_TIPS,
                                true
                            )
                        }
                        dialog.dismiss()

                        // Rationale is false both before the first request and after "don't ask
                        // again"; a denial that leaves it false opens the settings page.
                        val hasRefuse = ActivityCompat.shouldShowRequestPermissionRationale(
                            context as Activity,
                            PermissionUtils.BLUETOOTH_CONNECT_PERMISSION
                        )

                        Logger.info(
                            TAG, "requestBluetoothPermissionIfNeed checked:"
                                    + "$checked, hasRefuse:$hasRefuse"
                        )
                        // 明确拒绝过则进入系统设置页
                        RxPermissions(context as FragmentActivity)
                            .request(PermissionUtils.BLUETOOTH_CONNECT_PERMISSION)
                            .compose(AutoDisposeObservableTransformer<Boolean>(context as LifecycleOwner))
                            .subscribe({
                                Logger.info(
                                    TAG,
                                    "requestBluetoothPermissionIfNeed request onNext:$it"
                                )
                                // Settings open only when the request was denied and rationale is
                                // false both before and after it. Example: after an earlier "don't
                                // ask again", the request returns false at once and rationale
                                // stays false, so settings open; on a first denial rationale turns
                                // true, so nothing opens.
                                if (!it && !hasRefuse
                                    && !ActivityCompat.shouldShowRequestPermissionRationale(
                                        context as Activity,
                                        PermissionUtils.BLUETOOTH_CONNECT_PERMISSION)
                                ) {
                                    // 进入系统设置页
                                    try {
                                        // Opens this package's app-details settings page, where
                                        // the permission can be granted by hand; a failed launch
                                        // is only logged.
                                        val intent = Intent()
                                        intent.action =
                                            Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                                        intent.data = Uri.fromParts("package",
                                            (context as Activity).packageName,
                                            null)
                                        context.startActivity(intent)
                                    } catch (th: Throwable) {
                                        Logger.warn(
                                            TAG, "requestBluetoothPermissionIfNeed " +
                                                    "start ApplicationDetailsSetting fail:${th.message}"
                                        )
                                    }
                                }
                            }, {
                                Logger.warn(
                                    TAG,
                                    "requestBluetoothPermissionIfNeed " +
                                            "request error:${it.message}", it
                                )
                            })

                    }
                })
                .cancelClickListener(object : CommonDialog.CommonListener() {
                    override fun onClick(
                        dialog: DialogInterface,
                        input: String?,
                        checked: Boolean?,
                        which: Int
                    ) {
                        Logger.info(
                            TAG, "requestBluetoothPermissionIfNeed cancel"
                        )
                        // Cancel also saves the checkbox but makes no permission request.
                        if (checked == true) {
                            SharePrefUtils.putBoolean(
                                context,
                                NO_MORE_SHOW_BLUETOOTH_TIPS,
                                true
                            )
                        }
                        dialog.dismiss()
                    }
                })
            builder.build().show()
        } else {
            // Logged whenever any condition fails, including a set no-more-tips flag.
            Logger.info(
                TAG, "checkBluetoothPermission " +
                        "sdk:${Build.VERSION.SDK_INT}, targetSdkVersion:$targetSdkVersion skip"
            )
        }
    }

    /**
     * 当前app是否有开启小窗权限
     */
    fun hasPicInPicPermission(context: Context): Boolean {
        val manager = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
        // Both branches query the picture-in-picture op for this app's uid, and only MODE_ALLOWED
        // counts as granted.
        return (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // 在10及以上，checkOpNoThrow 不推荐使用
            manager.unsafeCheckOpNoThrow(
                AppOpsManager.OPSTR_PICTURE_IN_PICTURE, context.applicationInfo.uid,
                context.packageName)
        } else {
            manager.checkOpNoThrow(
                AppOpsManager.OPSTR_PICTURE_IN_PICTURE, context.applicationInfo.uid,
                context.packageName)
        }) == AppOpsManager.MODE_ALLOWED
    }

    fun goPictureInPictureSetting(context: Context) {
        try {
            // Tries the per-app picture-in-picture settings screen first; if that launch throws,
            // the app-details page is opened instead.
            val intent = Intent(Settings.ACTION_PICTURE_IN_PICTURE_SETTINGS)
            intent.data = Uri.parse("package:" + context.packageName)
            context.startActivity(intent)
        } catch (th: Throwable) {
            Logger.warn(
                TAG, "minimize enterPictureInPictureMode" +
                        " go setting fail:${th.message}", th
            )
            val intent =
                Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            intent.data = Uri.parse("package:" + context.packageName)
            context.startActivity(intent)
        }
    }
}
