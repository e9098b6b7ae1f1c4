/*
 * Builds a fixed, nested configuration tree of ordered maps, lists and strings for the
 * IJsonMapCreator interface. createMap makes the root and attaches one child map under the
 * capabilities key. populateCapabilities then attaches a properties map, and populateProperties
 * fills that map, using two helpers for the LaunchImage map and the so_arm_type list. Each method
 * keeps the container it is filling on a local Stack and pushes a new child. It links the child
 * into its parent with peek before populating it, then pops it. Each call builds a new tree, and
 * no state is shared between calls.
 */
package com.nd.smartcan.appfactory.generate;

import com.nd.smartcan.appfactory.businessInterface.IJsonMapCreator;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Stack;

public class G_en_components_android_config_data implements IJsonMapCreator {
	/**
	 * After the single pop only the root is left on the stack, so the final peek returns the
	 * top-level map, which holds exactly one key.
	 */
	@Override
	public Map<String, Object>  createMap() {
		Map<String, Object> root;

		/* define */
		Stack<Object> stack = new Stack <Object>();

		/* get root */
		stack.push(new LinkedHashMap<String, Object>(1));
		// The unchecked cast holds because the element just pushed is a LinkedHashMap.
		root = (Map<String, Object>) stack.peek();

		/* add one child */
		stack.push(new LinkedHashMap<String, Object>(1));
		root.put("com.nd.sdp.component.android-capabilities", stack.peek());
		// The child is stored in root before it is populated, so it is filled in place through the
		// same reference.
		populateCapabilities((Map<String, Object>) stack.peek());
		stack.pop();

		/* done */
		return (Map<String, Object>) stack.peek();
	}
		/**
		 * The parent map is pushed but never popped. It stays on the local stack and is dropped on
		 * return.
		 */
		private void populateCapabilities(Map<String, Object> root){

		/* define */
		Stack<Object> stack = new Stack <Object>();

		/* get root */
		stack.push(root);

		/* add one child */
		stack.push(new LinkedHashMap<String, Object>(38));
		// Capacity 38 equals the number of keys populateProperties adds, and LinkedHashMap keeps
		// them in the order they are put.
		root.put("properties", stack.peek());
		populateProperties((Map<String, Object>) stack.peek());
		stack.pop();

		/* done */
		return;
	}
		private void populateProperties(Map<String, Object> root){

		/* define */
		Stack<Object> stack = new Stack <Object>();

		/* get root */
		stack.push(root);

		/* add one child (empty list) */
		stack.push(new ArrayList<Object>(0));
		// An empty list keeps the key present with no items. gradleVersion and build_log_level
		// follow the same pattern.
		root.put("ScreenOrientation", stack.peek());
		stack.pop();

		/* add one child */
		stack.push(new LinkedHashMap<String, Object>(3));
		root.put("LaunchImage", stack.peek());
		populateLaunchImage((Map<String, Object>) stack.peek());
		stack.pop();

		/* fill data for leaves */
		root.put("usesCleartextTraffic",
				"true");
		// Flags are stored as the strings "true" or "false", not as Boolean, so readers must
		// compare or parse the text.
		root.put("usesArm64V8a",
				"false");
		// Each permission key has a _detail twin. Most twins repeat the short text exactly, but
		// PHONE, BOOT and BLUETOOTH have different short and detailed texts.
		root.put("LOCATION",
				"我们访问您的位置信息是为了方便您在发送微博时可以附加位置信息，在与好友聊天时可以进行实时位置共享，在参与相关现场活动时方便打卡、签到、获取附近活动信息，选择附近活动地点，根据您的位置信息为您提供更契合您需求的页面展示和产品服务，向您推荐精准的活动引导内容。");
		root.put("STORAGE",
				"我们访问您的存储是为了方便您顺利的将网络上的数据保存进手机，包括头像上传和保存、聊天发送他人消息（图片/视频）、群共享上传文件/图片、微博发布（图片/视频）、微博投票发布图片、扫一扫相册、查看新闻图片并保存、活动发布、直播申请、相册图片上传/下载、下载公告的图片附件、问答上传的图片、任务下单时上传的文件/图片附件、云盘上传的文件/图片，学习中心缓存的课程、下载离线课程及证书的服务。");
		root.put("PHONE",
				"为您提供信息推送和安全风控服务");
		root.put("CAMERA",
				"我们访问您的相机是为了方便您使用拍摄头像、与好友视频聊天、拍照发消息/微博、微博录制视频、扫一扫扫描二维码、背包扫描条码核销奖品、开启摄像头直播、拍照发布提问、微博投票拍照作为选项、会议中使用视频功能、拍照作为附件进行任务下单、拍照上传相册/云盘的服务。");
		root.put("MICROPHONE",
				"我们访问您的麦克风是为了方便您在使用微博、聊天时可发送语音内容或在录制视频时同时录音；在直播时录音进行有声直播；会议中使用语音，会议呼叫使用语音；转赠物品、索要和答谢鲜花的语音留言服务。");
		root.put("InformationSecurity",
				"我们会采取符合业界标准、合理可行的安全防护措施保护您提供的个人信息安全，防止个人信息遭到未经授权访问、公开披露、使用、修改、损坏或丢失。我们有行业先进的以数据为核心，围绕数据生命周期进行的数据安全管理体系，从组织建设、制度设计、人员管理、产品技术等方面多维度提升整个系统的安全性。关于我们对于您个人信息安全技术措施，您可查看相应产品或服务的隐私政策。");
		// In the source, \\n produces a backslash followed by n, so the stored text contains those
		// two characters rather than real line breaks.
		root.put("PermissionSettingExplain",
				"如要开启或关闭权限授予，请按照以下步骤操作：\\n1.打开手机设置\\n2.在应用列表内找到应用\\n3.点击进入，查看或修改权限设置");
		root.put("MICROPHONE_detail",
				"我们访问您的麦克风是为了方便您在使用微博、聊天时可发送语音内容或在录制视频时同时录音；在直播时录音进行有声直播；会议中使用语音，会议呼叫使用语音；转赠物品、索要和答谢鲜花的语音留言服务。");
		root.put("STORAGE_detail",
				"我们访问您的存储是为了方便您顺利的将网络上的数据保存进手机，包括头像上传和保存、聊天发送他人消息（图片/视频）、群共享上传文件/图片、微博发布（图片/视频）、微博投票发布图片、扫一扫相册、查看新闻图片并保存、活动发布、直播申请、相册图片上传/下载、下载公告的图片附件、问答上传的图片、任务下单时上传的文件/图片附件、云盘上传的文件/图片，学习中心缓存的课程、下载离线课程及证书的服务。");
		root.put("PHONE_detail",
				"我们访问您的电话设备是为了保障向您提供的服务的安全稳定运行，实现风控验证。");
		root.put("LOCATION_detail",
				"我们访问您的位置信息是为了方便您在发送微博时可以附加位置信息，在与好友聊天时可以进行实时位置共享，在参与相关现场活动时方便打卡、签到、获取附近活动信息，选择附近活动地点，根据您的位置信息为您提供更契合您需求的页面展示和产品服务，向您推荐精准的活动引导内容。");
		root.put("CAMERA_detail",
				"我们访问您的相机是为了方便您使用拍摄头像、与好友视频聊天、拍照发消息/微博、微博录制视频、扫一扫扫描二维码、背包扫描条码核销奖品、开启摄像头直播、拍照发布提问、微博投票拍照作为选项、会议中使用视频功能、拍照作为附件进行任务下单、拍照上传相册/云盘的服务。");
		root.put("useFitRtl",
				"false");
		root.put("changeRuntimeConfig",
				"false");

		/* add one child */
		stack.push(new ArrayList<Object>(2));
		root.put("so_arm_type", stack.peek());
		// The list receives its items in the order arm64-v8a, then armeabi-v7a, and keeps that
		// order.
		populateSo_arm_type((ArrayList<Object>) stack.peek());
		stack.pop();

		/* fill data for leaves */
		root.put("gradle_property_android_guard_so_mode",
				"");
		root.put("android_scan_privacy_enabled",
				"true");
		root.put("android_scan_raw_enabled",
				"true");

		/* add one child (empty list) */
		stack.push(new ArrayList<Object>(0));
		root.put("gradleVersion", stack.peek());
		stack.pop();

		/* fill data for leaves */
		root.put("is_open_task_affinity",
				"false");
		root.put("BOOT",
				"为您提供系统开启后自动启动服务");
		root.put("LOCATION_BACKGROUND",
				"我们访问您的后台位置信息是为了方便您获取附近活动信息，根据您的位置信息为您提供更契合您需求的页面展示和产品服务，向您推荐精准的活动引导内容。");
		root.put("LOCATION_BACKGROUND_detail",
				"我们访问您的后台位置信息是为了方便您获取附近活动信息，根据您的位置信息为您提供更契合您需求的页面展示和产品服务，向您推荐精准的活动引导内容。");
		root.put("BOOT_detail",
				"我们访问您的自启动权限是为了系统开启后自动启动。");

		/* add one child (empty list) */
		stack.push(new ArrayList<Object>(0));
		root.put("build_log_level", stack.peek());
		stack.pop();

		/* fill data for leaves */
		root.put("gradle_plugin_version_test",
				"");
		root.put("kotlin_version_test",
				"");
		root.put("gradle_version_test",
				"");
		root.put("gradle_custom_test",
				"false");
		root.put("jdk_version_test",
				"");
		root.put("ALERT_WINDOW",
				"允许后，您就可以将直播切换到后台运行，以方便在直播中共享屏幕上显示内容。");
		root.put("BLUETOOTH",
				"为您提供蓝牙服务");
		root.put("ALERT_WINDOW_detail",
				"允许后，您就可以将直播切换到后台运行，以方便在直播中共享屏幕上显示内容。");
		root.put("BLUETOOTH_detail",
				"我们访问您的蓝牙是为了进行设备查找、蓝牙连接等服务。");

		/* done */
		stack.pop();
		// This pop empties the local stack. Unlike populateCapabilities, the parent is removed
		// explicitly, which has no effect outside the method.
		return;
	}
		/**
		 * Puts three keys in insertion order, and only default has a non-empty value.
		 */
		private void populateLaunchImage(Map<String, Object> root){

		/* fill data for leaves */
		root.put("default",
				"http://static.example/v0.1/launch_img/android/dmavcx2k.9.png");
		root.put("xxxhdpi",
				"");
		root.put("xxhdpi-2160x1080",
				"");

		/* done */
		return;
	}
		/**
		 * Appends to the list that populateProperties has already stored under so_arm_type, so the
		 * parent sees the items directly.
		 */
		private void populateSo_arm_type(ArrayList<Object> root){

		/* fill data for items */
		root.add("arm64-v8a");
		root.add("armeabi-v7a");

		/* done */
		return;
	}
}
