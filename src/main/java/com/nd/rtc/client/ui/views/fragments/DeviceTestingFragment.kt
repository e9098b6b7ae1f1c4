/*
 * Runs a pre-meeting device check screen. Switches turn a camera preview, a microphone level meter
 * and a speaker test sound on or off, and the chosen states are written into a ConfOptions handed
 * to the host activity. onViewCreated calls initView, which wires the listeners and applies any
 * ConfOptions passed under "conf_options". It then starts whatever is already permitted and
 * batches the missing CAMERA and RECORD_AUDIO permissions into one request, whose result either
 * opens the device or unchecks its switch. The recorder, player, sound descriptor, preview view
 * and Camera2Helper are nullable fields shared by the switch handlers, the enter-meeting click and
 * onDestroy, and each of those releases them. Mic metering is a runnable that reposts itself every
 * 200 ms until stopRecord removes it.
 */
package com.nd.rtc.client.ui.views.fragments

import android.Manifest
import android.content.pm.PackageManager
import android.content.res.AssetFileDescriptor
import android.content.res.Configuration
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.MediaPlayer
import android.media.MediaRecorder
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.TextView

import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.nd.rtc.client.ui.R
import com.nd.rtc.client.ui.options.ConfOptions
import com.nd.rtc.client.ui.utils.PermissionUtils
import com.nd.rtc.client.ui.utils.ScreenUtils
import com.nd.rtc.client.ui.utils.ToastUtils
import com.nd.rtc.client.ui.views.widgets.AutoFixTextureView
import com.nd.rtc.client.ui.views.widgets.Camera2Helper
import com.nd.rtc.client.ui.views.widgets.RecordView
import com.nd.rtc.logger.Logger

import io.reactivex.disposables.Disposable

import java.io.File

/**
 * The fragment itself is the one OnCheckedChangeListener for the camera, mirror, microphone and
 * speaker switches, and onCheckedChanged branches on the button id.
 */
class DeviceTestingFragment : Fragment(), CompoundButton.OnCheckedChangeListener {

	companion object {
		const val TAG = "DeviceTestingFragment"

		/**
		 * Divisor that turns MediaRecorder.maxAmplitude into the fraction passed to
		 * RecordView.setPercent; for example, an amplitude of 16383 gives about 0.5.
		 */
		const val RATIO_MAX: Double = 32767.0
	}

	// 定时刷新麦克风音量指示
	private val updateMicStatusRunnable = object : Runnable {
		// Runs on the RecordView's handler 200 ms after each updateMicStatus call. It ends the
		// loop when the activity is gone or finishing, and it only polls again while the
		// microphone switch is checked, so unchecking the switch also ends the chain.
		override fun run() {
			// 通过updateMicStatus接口，获取当前录音api的分贝数，然后更新UI界面指示条
			val activity = this@DeviceTestingFragment.activity
			if (activity == null || activity.isFinishing) {
				return
			}
			val switchCompat = requireView().findViewById<SwitchCompat>(R.id.microphone)
			if (switchCompat == null || switchCompat?.isChecked == true) {
				updateMicStatus()
			}
		}
	}

	/**
	 * Created lazily by startRecord and reused after stopRecord resets it.
	 */
	private var mMediaRecorder: MediaRecorder? = null

	/**
	 * Holds the latest permission request so that a new request or onDestroy can dispose the
	 * earlier subscription.
	 */
	private var requestPermissionDisposable: Disposable? = null

	/**
	 * The completion listener releases this player and sets the field back to null, so the next
	 * test click builds a fresh one.
	 */
	private var mediaPlayer: MediaPlayer? = null
	/**
	 * Opened once and reused for every play of the test sound; closed in releasePlayer.
	 */
	private var afd: AssetFileDescriptor? = null

	/**
	 * Created by openCamera and added to fl_camera; closeCamera removes it and nulls both this
	 * field and camera2Helper together.
	 */
	private var mTextureView: AutoFixTextureView? = null
	private var camera2Helper: Camera2Helper? = null

	// 1 为后置摄像头，0 为前置摄像头
	private fun getCameraFacing(): Int {
		// Falls back to 0 when the RadioGroup is missing; any checked button other than
		// rb_camera_behind, including no checked button, also gives 0.
		return requireView().findViewById<RadioGroup>(R.id.rgp_camera_switch)?.let {
			if (it.checkedRadioButtonId == R.id.rb_camera_behind) {
				1
			} else {
				0
			}
		} ?: 0
	}

	/**
	 * In the camera branch the options are shown right after the open call, before any pending
	 * permission result; a later denial unchecks the switch, which comes back here and hides them.
	 */
	override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
		val id = buttonView.id
		when (id) {
			R.id.camera -> {
				// 摄像头开关
				if (isChecked) {
					openCameraWithPermissionCheck()
					setCameraOptionVisible(View.VISIBLE)
				} else {
					closeCamera()
					setCameraOptionVisible(View.GONE)
				}
			}
			R.id.sw_camera_mirror -> {
				//摄像头镜像
				if (isChecked) {
					// A checked mirror switch sets scaleX to 1 and an unchecked one sets it to -1;
					// openCamera applies the same -1 for a front camera with mirror off when it
					// builds a new preview.
					mTextureView?.scaleX = 1f
				} else {
					mTextureView?.scaleX = -1f
				}
			}
			R.id.microphone -> {
				// 麦克风开关
				if (isChecked) {
					// With permission already granted, recording starts at once. Otherwise the
					// request callback either starts it or unchecks the switch, which re-enters
					// this handler and calls stopRecord.
					startRecordWithPermissionCheck()
				} else {
					stopRecord()
				}
			}
			R.id.speaker -> {
				// 扬声器开关
				requireView().findViewById<TextView>(R.id.tv_testing_speaker)?.visibility = if (isChecked) View.VISIBLE else View.GONE
			}
		}
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		return inflater.inflate(R.layout.ndrtc_device_testing_fragment, null)
	}

	override fun onResume() {
		super.onResume()
		//在设备测试的时候，把本地的语音音量改为通话模式，避免其他的声音的音量干扰干扰
		//It changes locally music volume to voice call mode when device testing
		activity?.setVolumeControlStream(AudioManager.STREAM_VOICE_CALL)
	}

	/**
	 * Every lookup uses requireView, so this only runs from onViewCreated. Listeners are attached
	 * before the arguments are applied, which is why the argument values go through
	 * setSwitchIsCheckWithoutState.
	 */
	private fun initView() {
		activity?.let { activity ->
			// 处理状态栏
			val statusBarHeight = ScreenUtils.getStatusBarHeight(activity)
			// Adds the status bar height to the container's existing top padding, so each call
			// adds it again.
			requireView().findViewById<FrameLayout>(R.id.fl_testing_container)?.run {
				setPadding(paddingStart, paddingTop + statusBarHeight, paddingEnd, paddingBottom)
			}
		}

		// 摄像头开关
		requireView().findViewById<SwitchCompat>(R.id.camera)?.setOnCheckedChangeListener(this)
		// [摄像头镜像]
		requireView().findViewById<SwitchCompat>(R.id.sw_camera_mirror)?.setOnCheckedChangeListener(this)

		// 前后置摄像头选择
		requireView().findViewById<RadioGroup>(R.id.rgp_camera_switch)?.setOnCheckedChangeListener { radioGroup, checkedId ->
			if (checkedId == R.id.rb_camera_front) {
				// 默认简单处理，切换前置摄像头打开设置项
				requireView().findViewById<TextView>(R.id.tv_camera_mirror)?.visibility = View.VISIBLE
				requireView().findViewById<FrameLayout>(R.id.fl_camera_mirror)?.visibility = View.VISIBLE
			} else if (checkedId == R.id.rb_camera_behind) {
				// 关闭镜像设置项
				requireView().findViewById<TextView>(R.id.tv_camera_mirror)?.visibility = View.GONE
				requireView().findViewById<FrameLayout>(R.id.fl_camera_mirror)?.visibility = View.GONE
			}

			// Any change of facing rebuilds the preview through openCamera, since the facing is
			// passed to Camera2Helper when it is constructed.
			openCameraWithPermissionCheck()
		}

		requireView().findViewById<SwitchCompat>(R.id.microphone)?.setOnCheckedChangeListener(this)
		requireView().findViewById<RecordView>(R.id.rv_microphone)?.setVoiceColor(
			ContextCompat.getColor(requireActivity(), R.color.ndrtc_classroom_primary_color)
		)

		requireView().findViewById<SwitchCompat>(R.id.speaker)?.setOnCheckedChangeListener(this)

		// 如果入参中带了ConfOptions (设备测试ConfOptions只会用到isNoVideo\isNoAudio\isNoSpeaker这三个字段)
		// If incoming ConfOptions (only using the isNoVideo \ isNoAudio \ isNoSpeaker three field), according to the value of the three to show
		arguments?.let {
			// The argument is optional; when it is absent the switches keep their layout defaults.
			// Its values are set without firing onCheckedChanged, so no device starts here; the
			// permission-aware startup below does that from the final switch states.
			it.getSerializable("conf_options")?.let { confOptionsBundle ->
				val confOptions: ConfOptions = confOptionsBundle as ConfOptions

				// 根据入参设置开关的状态
				requireView().findViewById<SwitchCompat>(R.id.camera)!!.setSwitchIsCheckWithoutState(!confOptions.isNoVideo)
				requireView().findViewById<SwitchCompat>(R.id.microphone)!!.setSwitchIsCheckWithoutState(!confOptions.isNoAudio)
				requireView().findViewById<SwitchCompat>(R.id.speaker)!!.setSwitchIsCheckWithoutState(!confOptions.isNoSpeaker)
			}
		}

		// Setting isChecked here fires onCheckedChanged, which already shows tv_testing_speaker;
		// the visibility line below then repeats the same result.
		if (ScreenUtils.isTablet(requireActivity())) {
			// [如果手机配置扬声器关闭]平板默认打开扬声器
			requireView().findViewById<SwitchCompat>(R.id.speaker)?.isChecked = true;

			// [别让用户关闭]不展示扬声器开关
			// Don't show speaker switch
			requireView().findViewById<SwitchCompat>(R.id.speaker)?.visibility = View.INVISIBLE;
		}

		//扬声器设置标记默认关闭，如果扬声器设置入口为打开。那么听筒测试图标打开
		// It sets the speaker_lable default is closed if the speaker setting is opend. After that,  the listening test icon is opend
		requireView().findViewById<TextView>(R.id.tv_testing_speaker)?.visibility =
			if (requireView().findViewById<SwitchCompat>(R.id.speaker)?.isChecked == true) View.VISIBLE else View.GONE

		// 如果是第一次进入【设备测试】界面
		// 获取麦克风权限，如果有麦克风权限，则开启麦克风
		val noPremissionList = ArrayList<String>()
		// Missing permissions are collected rather than requested one at a time, so a single
		// request covers both; devices whose permission is already granted start immediately.
		if (requireView().findViewById<SwitchCompat>(R.id.microphone)?.isChecked == true) {
			if (ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.RECORD_AUDIO)
				== PackageManager.PERMISSION_GRANTED
			) {
				startRecord()
			} else {
				noPremissionList.add(Manifest.permission.RECORD_AUDIO)
			}
		}
		// 获取摄像头权限，如果有摄像头权限，则开启摄像头
		if (requireView().findViewById<SwitchCompat>(R.id.camera)?.isChecked == true) {
			// A later denial unchecks the camera switch, whose listener closes the camera and
			// hides these options again.
			setCameraOptionVisible(View.VISIBLE)
			if (ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.CAMERA)
				== PackageManager.PERMISSION_GRANTED
			) {
				openCamera()
			} else {
				noPremissionList.add(Manifest.permission.CAMERA)
			}
		} else {
			setCameraOptionVisible(View.GONE)
		}

		// 其他按钮事件
		// 点击测试扬声器
		requireView().findViewById<TextView>(R.id.tv_testing_speaker)?.setOnClickListener {
			onClickTestingSpeaker()
		}
		// Builds the result from the current switch states, starting from the object in the
		// arguments when present, so fields this screen does not set keep their values; otherwise
		// it starts from a new ConfOptions.
		requireView().findViewById<TextView>(R.id.tv_enter_meeting)?.setOnClickListener {
			// 点击【进入会议】按钮，判断是否实现了ICallback接口，未实现，直接忽略
			if (activity !is ICallback) {
				return@setOnClickListener
			}
			var confOptions: ConfOptions? = null
			arguments?.let {
				it.getSerializable("conf_options")?.let { confOptionsBundle ->
					confOptions = confOptionsBundle as ConfOptions
				}
			}
			if (confOptions == null) {
				confOptions = ConfOptions()
			}
			// 会议配置更新
			confOptions?.run {
				// camera on/off
				isNoVideo = requireView().findViewById<SwitchCompat>(R.id.camera)?.isChecked == false
				// Stored as 1 for the back camera and 0 otherwise, as getCameraFacing returns.
				cameraFacing = getCameraFacing()
				// front camera mirror
				isCameraMirror = requireView().findViewById<SwitchCompat>(R.id.sw_camera_mirror)?.isChecked == true
				// microphone on/off
				isNoAudio = requireView().findViewById<SwitchCompat>(R.id.microphone)?.isChecked == false
				// speaker on/off
				isNoSpeaker = requireView().findViewById<SwitchCompat>(R.id.speaker)?.isChecked == false
			}
			// 退出本界面之前，释放相关的资源
			releaseRecorder()
			releasePlayer()
			// Only releaseCamera is called, not closeCamera, so the preview view and helper fields
			// stay set until onDestroy.
			camera2Helper?.releaseCamera()

			// 通过接口回调，通知Activity进入会议
			val callback: ICallback = activity as ICallback
			// The !! cannot fail because confOptions was replaced by a new object above when it
			// was null.
			callback.onEnterMeeting(confOptions!!)
		}
		requireView().findViewById<ImageView>(R.id.iv_close)?.setOnClickListener {
			// 关闭按钮，直接finish当前界面
			activity?.finish()
		}

		if (noPremissionList.isNotEmpty()){
			requestPermission(noPremissionList.toTypedArray())
		}
	}

	/**
	 * Disposes any earlier request first so that only the latest callback acts. On emission it
	 * rechecks each requested permission itself instead of reading the emitted value, then opens
	 * the camera or starts recording when granted, or unchecks the matching switch when denied.
	 * Unchecking goes through onCheckedChanged, so a denied camera also closes it and hides its
	 * options.
	 */
	private fun requestPermission(permissions: Array<String>){
		requestPermissionDisposable?.dispose()
		requestPermissionDisposable = PermissionUtils.request(requireActivity(), *permissions)
				.subscribe {
					permissions.forEach {
						val result = ContextCompat.checkSelfPermission(requireActivity(), it) == PackageManager.PERMISSION_GRANTED
						when (it){
							Manifest.permission.CAMERA -> if(result) openCamera() else requireView().findViewById<SwitchCompat>(R.id.camera)?.isChecked= false
							Manifest.permission.RECORD_AUDIO-> if(result) startRecord() else requireView().findViewById<SwitchCompat>(R.id.microphone)?.isChecked = false
						}
					}
				}
	}

	/**
	 * Detaches the listener while setting the state so no device is opened or closed, then
	 * reattaches the fragment itself rather than whatever listener was set before.
	 */
	private fun SwitchCompat.setSwitchIsCheckWithoutState(isChecked: Boolean) {
		setOnCheckedChangeListener(null)
		this.isChecked = isChecked
		setOnCheckedChangeListener(this@DeviceTestingFragment)
	}


	private fun startRecordWithPermissionCheck() {
		if (ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.RECORD_AUDIO)
			!= PackageManager.PERMISSION_GRANTED) {
			requestPermission(arrayOf(Manifest.permission.RECORD_AUDIO))
		} else {
			startRecord()
		}
	}

	// 录音相关
	private fun startRecord() {
		// One recorder instance is reused. After the reset in stopRecord it must be configured
		// again in this order: source, format, encoder, output, then prepare and start, as
		// MediaRecorder requires.
		if (mMediaRecorder == null) {
			mMediaRecorder = MediaRecorder()
		}
		try {
			mMediaRecorder?.run {
				setAudioSource(MediaRecorder.AudioSource.MIC)
				setOutputFormat(MediaRecorder.OutputFormat.DEFAULT)
				setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB)
				// 录音输出到应用缓存目录下的临时文件
				val voiceTestingFile = File(requireActivity().cacheDir, "recordtesing.tmp")
				if (voiceTestingFile.exists()) {
					voiceTestingFile.delete()
				}
				setOutputFile(voiceTestingFile.absolutePath)
				// Caps the recording at 600000 ms.
				setMaxDuration(10 * 60 * 1000)
				prepare()
				start()
			}

			// Starts the 200 ms metering loop. Any failure during setup or start is caught, logged
			// and shown as a toast.
			updateMicStatus()
		} catch (throwable: Throwable) {
			Logger.warn(TAG, "startRecord error:" + throwable.message, throwable)
			ToastUtils.toast(R.string.ndrtc_classroom_mic_open_fail)
		}
	}

	/**
	 * stop throws when the recorder never started, so reset runs in finally to return it to its
	 * initial state for the next startRecord. The meter is then zeroed and the pending poll
	 * removed.
	 */
	private fun stopRecord() {
		mMediaRecorder?.run {
			try {
				stop()
			} catch (throwable: Throwable) {
				throwable.printStackTrace()
			} finally {
				reset()
			}
		}

		view?.findViewById<RecordView>(R.id.rv_microphone)?.setPercent(0.0)
		view?.findViewById<RecordView>(R.id.rv_microphone)?.removeCallbacks(updateMicStatusRunnable)
	}

	private fun updateMicStatus() {
		mMediaRecorder?.run {
			// maxAmplitude reports the peak since the previous call, so each poll shows the peak
			// of its 200 ms interval. A negative value skips the meter update but still reposts.
			val ratio = maxAmplitude
			if (ratio >= 0) {
				val finalRatio: Double = ratio / RATIO_MAX
				requireView().findViewById<RecordView>(R.id.rv_microphone)?.setPercent(finalRatio)
			}

			// 异步回调
			requireView().findViewById<RecordView>(R.id.rv_microphone)?.postDelayed(updateMicStatusRunnable, 200)
		}
	}

	interface ICallback {
		/**
		 * 设备测试完成，选择进入会议，点击【进入会议】按钮的回调
		 *
		 * @param confOptions
		 */
		fun onEnterMeeting(confOptions: ConfOptions)
	}

	/**
	 * Called from the enter-meeting click and from onDestroy; release failures are logged rather
	 * than thrown.
	 */
	fun releaseRecorder() {
		// stop recroder
		stopRecord()
		// release mic
		try {
			mMediaRecorder?.release()
		} catch (e: Exception) {
			Logger.warn(TAG, "mMediaRecorder?.release() error:" + e.message, e)
		}
	}

	fun releasePlayer() {
		// Each step has its own try, so a failure in stop does not prevent the release or the
		// closing of the descriptor.
		try {
			if (mediaPlayer?.isPlaying == true) {
				mediaPlayer?.stop()
			}
		} catch (e: Exception) {
			Logger.warn(TAG, "mediaPlayer?.stop() error:" + e.message, e)
		}
		try {
			mediaPlayer?.release()
		} catch (e: Exception) {
			Logger.warn(TAG, "mediaPlayer?.release() error:" + e.message, e)
		}
		try {
			afd?.close()
		} catch (throwable: Throwable) {
			throwable.printStackTrace()
		}
	}

	override fun onDestroy() {
		super.onDestroy()
		Logger.info(TAG, "onDestroy")
		// Disposes the subscription first, so a late permission result is not delivered after the
		// devices are released.
		requestPermissionDisposable?.dispose()
		// 关闭摄像头
		closeCamera()

		releaseRecorder()

		releasePlayer()
	}

	/**
	 * A click during playback is ignored. After a finished play the completion listener has nulled
	 * mediaPlayer, so the next click creates a new player with voice-communication usage. A player
	 * that exists but is not playing is reset and loaded again from the shared descriptor.
	 */
	private fun onClickTestingSpeaker() {
		//如果当前正在播放音乐，直接返回
		if (mediaPlayer != null && mediaPlayer?.isPlaying == true) {
			return
		}
		//创建音乐播放
		if (mediaPlayer == null) {
			mediaPlayer = MediaPlayer()
			mediaPlayer?.setAudioAttributes(AudioAttributes.Builder()
				.setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
				.setUsage(AudioAttributes.USAGE_VOICE_COMMUNICATION)
				.build())
		}
		// 加载本地音乐文件
		if (afd == null) {
			// The descriptor's offset and length locate the sound inside the app package, which is
			// why setDataSource receives all three.
			afd = resources.openRawResourceFd(R.raw.ndrtc_sound_testing)
		}

		mediaPlayer?.setOnCompletionListener { player ->
			try {
				player.stop()
				player.release()
			} catch (throwable: Throwable) {
				Logger.warn(TAG, "tv_testing_speakering OnCompletionListener error:" + throwable.message, throwable)
			}
			mediaPlayer = null
		}

		mediaPlayer?.reset()
		// 设置音频文件到MediaPlayer对象中
		afd?.let {
			mediaPlayer?.setDataSource(it.fileDescriptor, it.startOffset, it.length)
		}
		// 让MediaPlayer对象准备
		mediaPlayer?.isLooping = false
		try {
			// prepare runs synchronously; if it fails, start is still attempted and any error it
			// raises is logged separately.
			mediaPlayer?.prepare()
		} catch (throwable: Throwable) {
			Logger.warn(TAG, "tv_testing_speakering prepare error:" + throwable.message, throwable)
		}
		try {
			mediaPlayer?.start()
		} catch (throwable: Throwable) {
			Logger.warn(TAG, "tv_testing_speakering start error:" + throwable.message, throwable)
		}


	}

	// region camera相关

	private fun closeCamera() {
		// Every step is null-guarded, so this can run with no camera open; openCamera relies on
		// that to clear any previous preview.
		camera2Helper?.releaseCamera()
		camera2Helper?.releaseThread()

		mTextureView?.let {
			view?.findViewById<FrameLayout>(R.id.fl_camera)?.removeView(it)
		}
		mTextureView = null
		camera2Helper = null
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		initView()
	}

	private fun openCameraWithPermissionCheck() {
		if (ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.CAMERA)
			== PackageManager.PERMISSION_GRANTED
		) {
			openCamera()
		} else {
			requestPermission(arrayOf(Manifest.permission.CAMERA))
		}
	}

	private fun openCamera() {
		closeCamera()

		// Each open builds a new preview view centred in fl_camera, because closeCamera removed
		// the old one.
		mTextureView = AutoFixTextureView(requireActivity())
		val layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
			FrameLayout.LayoutParams.WRAP_CONTENT)
		layoutParams.gravity = Gravity.CENTER
		requireView().findViewById<FrameLayout>(R.id.fl_camera).addView(mTextureView, layoutParams)

		var cameraFacing = getCameraFacing()
		// An unchecked mirror switch with the front camera (0) gives scaleX -1; every other case
		// keeps the new view's default scale.
		if (requireView().findViewById<SwitchCompat>(R.id.sw_camera_mirror)?.isChecked == false) {
			// 前置摄像头且未开启镜像时，水平翻转预览
			if (cameraFacing == 0) {
				mTextureView?.scaleX = -1f
			}
		}

		// The !! holds because mTextureView was assigned a new view just above.
		camera2Helper = Camera2Helper(requireActivity().applicationContext, mTextureView!!, cameraFacing)
	}

	private fun setCameraOptionVisible(visible: Int) {
		// The camera-off image is shown exactly when the options are hidden, and the mirror row
		// appears only when the options are visible and the front camera is checked.
		requireView().findViewById<ImageView>(R.id.iv_camera_off)?.visibility = if (visible == View.VISIBLE) View.GONE else View.VISIBLE
		// 前后置摄像头选择
		requireView().findViewById<TextView>(R.id.tv_camera_switch)?.visibility = visible
		requireView().findViewById<RadioGroup>(R.id.rgp_camera_switch)?.visibility = visible
		requireView().findViewById<RadioGroup>(R.id.rgp_camera_switch)?.let {
			if (it.checkedRadioButtonId == R.id.rb_camera_front && visible == View.VISIBLE) {
				// 默认简单处理，切换前置摄像头打开设置项
				requireView().findViewById<TextView>(R.id.tv_camera_mirror)?.visibility = View.VISIBLE
				requireView().findViewById<FrameLayout>(R.id.fl_camera_mirror)?.visibility = View.VISIBLE
			} else {
				// 关闭镜像设置项
				requireView().findViewById<TextView>(R.id.tv_camera_mirror)?.visibility = View.GONE
				requireView().findViewById<FrameLayout>(R.id.fl_camera_mirror)?.visibility = View.GONE
			}
		}
	}

	override fun onConfigurationChanged(newConfig: Configuration) {
		super.onConfigurationChanged(newConfig)

		Logger.info(TAG, "onConfigurationChanged")
		// 配置变化后重新调整预览变换
		if (mTextureView != null && camera2Helper != null) {
			camera2Helper?.configureTransform(mTextureView!!.width, mTextureView!!.height)
		}
	}
	// endregion
}
