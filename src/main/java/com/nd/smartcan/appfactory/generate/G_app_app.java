/*
 * Builds a new nested tree of LinkedHashMaps and ArrayLists on every call, holding the app's
 * configuration. The tree covers bridge allow-list patterns, Android settings, a table of 18
 * languages with per-platform aliases, service hosts, launch images and the Chinese
 * permission-explanation texts. createMap walks the tree depth-first with a local Stack: it pushes
 * each new container, links it into the parent found by peek, fills it, then pops back to that
 * parent. Three private helpers fill the android, language_default and LaunchImage maps after
 * createMap has created and linked them. Nothing is shared between calls, so each caller gets its
 * own tree.
 */
package com.nd.smartcan.appfactory.generate;

import com.nd.smartcan.appfactory.businessInterface.IJsonMapCreator;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Stack;

/**
 * 应用配置Map构造器
 */
public class G_app_app implements IJsonMapCreator {

    /**
     * 生成应用配置对应的map实体
     */
    @Override
    public Map<String, Object> createMap() {
        // The stack mirrors the current nesting path, with the root map at the bottom and the
        // container being filled on top. Every push is matched by a pop before the code returns to
        // the parent, so after each block peek gives back the parent. A missing pop would make
        // later puts land in the wrong container.
        Stack<Object> stack = new Stack<>();
        // Root map. LinkedHashMap keeps keys in insertion order, so iteration, and any
        // serialization that iterates, follows the order of the puts below. The 76 is only an
        // initial capacity hint, not a limit on entries.
        stack.push(new LinkedHashMap<String, Object>(76));
        // topParentMap is a cursor that points at whichever map is on top of the stack, not a
        // fixed reference to the root, so it is re-read from the stack after every pop.
        Map<String, Object> topParentMap = (Map<String, Object>) stack.peek();
        stack.push(new ArrayList<String>(4));
        topParentMap.put("js_bridge_access_allowed_list", stack.peek());
        // These generic casts are unchecked. Through erasure, a list created as ArrayList<String>
        // is filled through an ArrayList<Object> view, and a LinkedHashMap<String,String> later
        // receives map values, so the declared type arguments are not enforced at run time.
        ArrayList<Object> arrayList = (ArrayList<Object>) stack.peek();
        arrayList.add("site.vendor.example");
        arrayList.add("e.vendor.example");
        arrayList.add("http:\\/\\/([a-zA-Z0-9-]+\\.)*vendor\\.example((\\/)+|$|\\?|\\#)");
        // Same pattern as the entry above, for the https scheme.
        arrayList.add("https:\\/\\/([a-zA-Z0-9-]+\\.)*vendor\\.example((\\/)+|$|\\?|\\#)");
        stack.pop();
        topParentMap = (Map<String, Object>) stack.peek();
        stack.push(new ArrayList<String>(1));
        // Holds a single name, appid, which is also a key set later in this same root map.
        topParentMap.put("app_json_exposed_properties", stack.peek());
        arrayList = (ArrayList<Object>) stack.peek();
        arrayList.add("appid");
        stack.pop();
        topParentMap = (Map<String, Object>) stack.peek();
        stack.push(new LinkedHashMap<String, Object>(1));
        // The android map is linked into the root before addAndroidVersion fills it through the
        // same reference, so the helper's write shows up in the returned tree.
        topParentMap.put("android", stack.peek());
        addAndroidVersion((( Map<String, Object>) stack.peek()));
        stack.pop();
        topParentMap = (Map<String, Object>) stack.peek();
        // Flags and numbers in this map are stored as strings such as "true", "false" and "1", so
        // a reader must parse them; the string "false" is still a non-null, non-empty value. Only
        // build_time below is stored as a number.
        topParentMap.put("uc_version", "1");
        topParentMap.put("label", "妇联通");
        topParentMap.put("rn_debug_mode", "false");
        topParentMap.put("unified_url", "http://portal.site.vendor.example");
        topParentMap.put("main_page", "cmp://com.nd.smartcan.appfactory.main_component/main?pageid=tab");
        topParentMap.put("sdp-migrated", "");
        topParentMap.put("appid", "YOUR_APP_ID");
        topParentMap.put("version_code_start", "");
        topParentMap.put("launcher", "cmp://com.nd.sdp.uc_component/user_agreement");
        topParentMap.put("support_cdn", "");
        topParentMap.put("env", "8");
        topParentMap.put("factory_id", "YOUR_FACTORY_ID");
        topParentMap.put("dns_enable", "false");
        topParentMap.put("stage", "debug");
        topParentMap.put("env_client", "release");
        // The L suffix makes this a long literal, so it is boxed to Long rather than Integer. It
        // is the only numeric value in the tree.
        topParentMap.put("build_time",  1692847237775L);
        topParentMap.put("scope", "app");
        topParentMap.put("allow_check_update", "true");
        // language_list holds 18 entries, matching the capacity given here. Each entry is a map of
        // display, name and an alias map with android and ios codes, kept in the order they are
        // added.
        stack.push(new ArrayList<Object>(18));
        topParentMap.put("language_list", stack.peek());
        arrayList = (ArrayList<Object>) stack.peek();
        // Per-entry pattern, repeated for each language: push the entry (stack is root, list,
        // entry), add it to the list, set display and name. Then push the alias map (root, list,
        // entry, alias), link it under alias and fill it. Finally pop twice and re-read the list
        // from the top, so stack depth goes from 2 up to 4 and back to 2.
        stack.push(new LinkedHashMap<String, String>(3));
        arrayList.add(stack.peek());
        topParentMap = (Map<String, Object>) stack.peek();
        topParentMap.put("display", "English");
        topParentMap.put("name", "en");
        stack.push(new LinkedHashMap<String, String>(2));
        topParentMap.put("alias", stack.peek());
        topParentMap = (Map<String, Object>) stack.peek();
        topParentMap.put("android", "en");
        topParentMap.put("ios", "en");
        // After this pop the entry is on top again. The second pop below leaves the list on top,
        // so the next entry is appended to the same list.
        stack.pop();
        topParentMap = (Map<String, Object>) stack.peek();
        stack.pop();
        arrayList = (ArrayList<Object>) stack.peek();
        stack.push(new LinkedHashMap<String, String>(3));
        arrayList.add(stack.peek());
        topParentMap = (Map<String, Object>) stack.peek();
        topParentMap.put("display", "简体中文");
        topParentMap.put("name", "zh-CN");
        stack.push(new LinkedHashMap<String, String>(2));
        topParentMap.put("alias", stack.peek());
        topParentMap = (Map<String, Object>) stack.peek();
        topParentMap.put("android", "zh-CN");
        // The ios alias differs from name here: zh-CN becomes zh-Hans for ios, while android keeps
        // zh-CN.
        topParentMap.put("ios", "zh-Hans");
        stack.pop();
        topParentMap = (Map<String, Object>) stack.peek();
        stack.pop();
        arrayList = (ArrayList<Object>) stack.peek();
        stack.push(new LinkedHashMap<String, String>(3));
        arrayList.add(stack.peek());
        topParentMap = (Map<String, Object>) stack.peek();
        topParentMap.put("display", "繁體中文（香港）");
        topParentMap.put("name", "zh-HK");
        stack.push(new LinkedHashMap<String, String>(2));
        topParentMap.put("alias", stack.peek());
        topParentMap = (Map<String, Object>) stack.peek();
        topParentMap.put("android", "zh-HK");
        // Same shape as above: zh-HK becomes zh-Hant-HK for ios, and zh-TW below becomes zh-Hant.
        topParentMap.put("ios", "zh-Hant-HK");
        stack.pop();
        topParentMap = (Map<String, Object>) stack.peek();
        stack.pop();
        arrayList = (ArrayList<Object>) stack.peek();
        stack.push(new LinkedHashMap<String, String>(3));
        arrayList.add(stack.peek());
        topParentMap = (Map<String, Object>) stack.peek();
        topParentMap.put("display", "繁體中文（台灣）");
        topParentMap.put("name", "zh-TW");
        stack.push(new LinkedHashMap<String, String>(2));
        topParentMap.put("alias", stack.peek());
        topParentMap = (Map<String, Object>) stack.peek();
        topParentMap.put("android", "zh-TW");
        topParentMap.put("ios", "zh-Hant");
        stack.pop();
        topParentMap = (Map<String, Object>) stack.peek();
        stack.pop();
        arrayList = (ArrayList<Object>) stack.peek();
        stack.push(new LinkedHashMap<String, String>(3));
        arrayList.add(stack.peek());
        topParentMap = (Map<String, Object>) stack.peek();
        topParentMap.put("display", "Indonesia");
        topParentMap.put("name", "id");
        stack.push(new LinkedHashMap<String, String>(2));
        topParentMap.put("alias", stack.peek());
        topParentMap = (Map<String, Object>) stack.peek();
        // The name is id but the android alias is in, so name, android and ios do not always carry
        // the same code.
        topParentMap.put("android", "in");
        topParentMap.put("ios", "id");
        stack.pop();
        topParentMap = (Map<String, Object>) stack.peek();
        stack.pop();
        arrayList = (ArrayList<Object>) stack.peek();
        stack.push(new LinkedHashMap<String, String>(3));
        arrayList.add(stack.peek());
        topParentMap = (Map<String, Object>) stack.peek();
        topParentMap.put("display", "ไทย");
        topParentMap.put("name", "th");
        stack.push(new LinkedHashMap<String, String>(2));
        topParentMap.put("alias", stack.peek());
        topParentMap = (Map<String, Object>) stack.peek();
        topParentMap.put("android", "th");
        topParentMap.put("ios", "th");
        stack.pop();
        topParentMap = (Map<String, Object>) stack.peek();
        stack.pop();
        arrayList = (ArrayList<Object>) stack.peek();
        stack.push(new LinkedHashMap<String, String>(3));
        arrayList.add(stack.peek());
        topParentMap = (Map<String, Object>) stack.peek();
        topParentMap.put("display", "عربي");
        topParentMap.put("name", "ar");
        stack.push(new LinkedHashMap<String, String>(2));
        topParentMap.put("alias", stack.peek());
        topParentMap = (Map<String, Object>) stack.peek();
        topParentMap.put("android", "ar");
        topParentMap.put("ios", "ar");
        stack.pop();
        topParentMap = (Map<String, Object>) stack.peek();
        stack.pop();
        arrayList = (ArrayList<Object>) stack.peek();
        stack.push(new LinkedHashMap<String, String>(3));
        arrayList.add(stack.peek());
        topParentMap = (Map<String, Object>) stack.peek();
        topParentMap.put("display", "Malay");
        topParentMap.put("name", "ms");
        stack.push(new LinkedHashMap<String, String>(2));
        topParentMap.put("alias", stack.peek());
        topParentMap = (Map<String, Object>) stack.peek();
        topParentMap.put("android", "ms");
        topParentMap.put("ios", "ms");
        stack.pop();
        topParentMap = (Map<String, Object>) stack.peek();
        stack.pop();
        arrayList = (ArrayList<Object>) stack.peek();
        stack.push(new LinkedHashMap<String, String>(3));
        arrayList.add(stack.peek());
        topParentMap = (Map<String, Object>) stack.peek();
        topParentMap.put("display", "русский");
        topParentMap.put("name", "ru");
        stack.push(new LinkedHashMap<String, String>(2));
        topParentMap.put("alias", stack.peek());
        topParentMap = (Map<String, Object>) stack.peek();
        topParentMap.put("android", "ru");
        topParentMap.put("ios", "ru");
        stack.pop();
        topParentMap = (Map<String, Object>) stack.peek();
        stack.pop();
        arrayList = (ArrayList<Object>) stack.peek();
        stack.push(new LinkedHashMap<String, String>(3));
        arrayList.add(stack.peek());
        topParentMap = (Map<String, Object>) stack.peek();
        topParentMap.put("display", "Türkçe");
        topParentMap.put("name", "tr");
        stack.push(new LinkedHashMap<String, String>(2));
        topParentMap.put("alias", stack.peek());
        topParentMap = (Map<String, Object>) stack.peek();
        topParentMap.put("android", "tr");
        topParentMap.put("ios", "tr");
        stack.pop();
        topParentMap = (Map<String, Object>) stack.peek();
        stack.pop();
        arrayList = (ArrayList<Object>) stack.peek();
        stack.push(new LinkedHashMap<String, String>(3));
        arrayList.add(stack.peek());
        topParentMap = (Map<String, Object>) stack.peek();
        topParentMap.put("display", "German");
        topParentMap.put("name", "de");
        stack.push(new LinkedHashMap<String, String>(2));
        topParentMap.put("alias", stack.peek());
        topParentMap = (Map<String, Object>) stack.peek();
        topParentMap.put("android", "de");
        topParentMap.put("ios", "de");
        stack.pop();
        topParentMap = (Map<String, Object>) stack.peek();
        stack.pop();
        arrayList = (ArrayList<Object>) stack.peek();
        stack.push(new LinkedHashMap<String, String>(3));
        arrayList.add(stack.peek());
        topParentMap = (Map<String, Object>) stack.peek();
        topParentMap.put("display", "French");
        topParentMap.put("name", "fr");
        stack.push(new LinkedHashMap<String, String>(2));
        topParentMap.put("alias", stack.peek());
        topParentMap = (Map<String, Object>) stack.peek();
        topParentMap.put("android", "fr");
        topParentMap.put("ios", "fr");
        stack.pop();
        topParentMap = (Map<String, Object>) stack.peek();
        stack.pop();
        arrayList = (ArrayList<Object>) stack.peek();
        stack.push(new LinkedHashMap<String, String>(3));
        arrayList.add(stack.peek());
        topParentMap = (Map<String, Object>) stack.peek();
        topParentMap.put("display", "Spanish");
        topParentMap.put("name", "es");
        stack.push(new LinkedHashMap<String, String>(2));
        topParentMap.put("alias", stack.peek());
        topParentMap = (Map<String, Object>) stack.peek();
        topParentMap.put("android", "es");
        topParentMap.put("ios", "es");
        stack.pop();
        topParentMap = (Map<String, Object>) stack.peek();
        stack.pop();
        arrayList = (ArrayList<Object>) stack.peek();
        stack.push(new LinkedHashMap<String, String>(3));
        arrayList.add(stack.peek());
        topParentMap = (Map<String, Object>) stack.peek();
        topParentMap.put("display", "日本語");
        topParentMap.put("name", "ja");
        stack.push(new LinkedHashMap<String, String>(2));
        topParentMap.put("alias", stack.peek());
        topParentMap = (Map<String, Object>) stack.peek();
        topParentMap.put("android", "ja");
        topParentMap.put("ios", "ja");
        stack.pop();
        topParentMap = (Map<String, Object>) stack.peek();
        stack.pop();
        arrayList = (ArrayList<Object>) stack.peek();
        stack.push(new LinkedHashMap<String, String>(3));
        arrayList.add(stack.peek());
        topParentMap = (Map<String, Object>) stack.peek();
        topParentMap.put("display", "Português");
        // The pt_PT entry and the pt entry that follows show the same display text and differ only
        // in name and aliases.
        topParentMap.put("name", "pt_PT");
        stack.push(new LinkedHashMap<String, String>(2));
        topParentMap.put("alias", stack.peek());
        topParentMap = (Map<String, Object>) stack.peek();
        topParentMap.put("android", "pt_PT");
        topParentMap.put("ios", "pt_PT");
        stack.pop();
        topParentMap = (Map<String, Object>) stack.peek();
        stack.pop();
        arrayList = (ArrayList<Object>) stack.peek();
        stack.push(new LinkedHashMap<String, String>(3));
        arrayList.add(stack.peek());
        topParentMap = (Map<String, Object>) stack.peek();
        topParentMap.put("display", "Português");
        topParentMap.put("name", "pt");
        stack.push(new LinkedHashMap<String, String>(2));
        topParentMap.put("alias", stack.peek());
        topParentMap = (Map<String, Object>) stack.peek();
        topParentMap.put("android", "pt");
        topParentMap.put("ios", "pt");
        stack.pop();
        topParentMap = (Map<String, Object>) stack.peek();
        stack.pop();
        arrayList = (ArrayList<Object>) stack.peek();
        stack.push(new LinkedHashMap<String, String>(3));
        arrayList.add(stack.peek());
        topParentMap = (Map<String, Object>) stack.peek();
        topParentMap.put("display", "English-US");
        topParentMap.put("name", "en-US");
        stack.push(new LinkedHashMap<String, String>(2));
        topParentMap.put("alias", stack.peek());
        topParentMap = (Map<String, Object>) stack.peek();
        topParentMap.put("android", "en-US");
        topParentMap.put("ios", "en-US");
        stack.pop();
        topParentMap = (Map<String, Object>) stack.peek();
        stack.pop();
        arrayList = (ArrayList<Object>) stack.peek();
        stack.push(new LinkedHashMap<String, String>(3));
        arrayList.add(stack.peek());
        topParentMap = (Map<String, Object>) stack.peek();
        topParentMap.put("display", "བོད་ཡིག");
        topParentMap.put("name", "bo");
        stack.push(new LinkedHashMap<String, String>(2));
        topParentMap.put("alias", stack.peek());
        topParentMap = (Map<String, Object>) stack.peek();
        topParentMap.put("android", "bo");
        topParentMap.put("ios", "bo");
        stack.pop();
        topParentMap = (Map<String, Object>) stack.peek();
        stack.pop();
        arrayList = (ArrayList<Object>) stack.peek();
        // Pops the language list, leaving only the root on the stack, so the puts that follow go
        // to the root again.
        stack.pop();
        topParentMap = (Map<String, Object>) stack.peek();
        stack.push(new ArrayList<String>(2));
        // The two codes here, en and zh-CN, both appear as names in language_list.
        topParentMap.put("language_enable", stack.peek());
        arrayList = (ArrayList<Object>) stack.peek();
        arrayList.add("en");
        arrayList.add("zh-CN");
        stack.pop();
        topParentMap = (Map<String, Object>) stack.peek();
        // language_group is a list of lists: the outer list holds one inner list, which holds
        // zh-CN, giving [["zh-CN"]].
        stack.push(new ArrayList<Object>(1));
        topParentMap.put("language_group", stack.peek());
        arrayList = (ArrayList<Object>) stack.peek();
        stack.push(new ArrayList<Object>(1));
        arrayList.add(stack.peek());
        ArrayList<Object> arrayList1 = (ArrayList<Object>) stack.peek();
        arrayList1.add("zh-CN");
        stack.pop();
        // After the inner list is popped, the outer list is on top; popping it as well returns to
        // the root.
        arrayList = (ArrayList<Object>) stack.peek();
        stack.pop();
        topParentMap = (Map<String, Object>) stack.peek();
        // Linked into the root before putLanguageDefaults fills it, so the helper's values end up
        // inside the tree.
        stack.push(new LinkedHashMap<String, String>(3));
        topParentMap.put("language_default", stack.peek());
        topParentMap = (Map<String, Object>) stack.peek();
        putLanguageDefaults(topParentMap);
        stack.pop();
        topParentMap = (Map<String, Object>) stack.peek();
        // Most hosts come in pairs: an https service host and an http variant on the cdn host
        // under the matching _cdn key. update_host_cdn and history_url_cdn hold the same text, and
        // lite_app_host_cdn adds /v1 to that path.
        topParentMap.put("portal_app_config_host", "https://portal-app-config.sdp.vendor.example");
        topParentMap.put("portal_app_config_host_cdn", "http://cdn.e.vendor.example/portal-app-config");
        topParentMap.put("portal_web_domain_host", "https://portal-web-domain-manage.sdp.vendor.example");
        topParentMap.put("portal_web_domain_host_cdn", "http://cdn.e.vendor.example/portal-web-domain-manage");
        topParentMap.put("update_host", "https://portal-android-grey.sdp.vendor.example/");
        topParentMap.put("update_host_cdn", "http://cdn.e.vendor.example/portal-android-grey");
        topParentMap.put("history_url", "https://app-history-server.sdp.vendor.example/");
        topParentMap.put("history_url_cdn", "http://cdn.e.vendor.example/portal-android-grey");
        topParentMap.put("lite_app_host", "https://lite-app-server.sdp.vendor.example/v1");
        topParentMap.put("lite_app_host_cdn", "http://cdn.e.vendor.example/portal-android-grey/v1");
        topParentMap.put("sub_app_manage", "https://sub-app-manage.sdp.vendor.example/");
        topParentMap.put("domain_service", "https://portal-app-server.sdp.vendor.example/");
        // Holds the same text as appid above.
        topParentMap.put("pkgid", "YOUR_APP_ID");
        // An empty list is still stored, so the key is present with no elements rather than
        // absent. The same holds for gradleVersion and build_log_level below.
        stack.push(new ArrayList<String>(0));
        topParentMap.put("ScreenOrientation", stack.peek());
        arrayList = (ArrayList<Object>) stack.peek();
        stack.pop();
        topParentMap = (Map<String, Object>) stack.peek();
        // Linked into the root first, then filled by putLaunchImages through the same reference.
        stack.push(new LinkedHashMap<String, Object>(3));
        topParentMap.put("LaunchImage", stack.peek());
        topParentMap = (Map<String, Object>) stack.peek();
        putLaunchImages(topParentMap);
        stack.pop();
        topParentMap = (Map<String, Object>) stack.peek();
        topParentMap.put("usesCleartextTraffic", "true");
        topParentMap.put("usesArm64V8a", "false");
        // Permission explanation texts. For LOCATION, STORAGE, CAMERA, MICROPHONE,
        // LOCATION_BACKGROUND and ALERT_WINDOW, the base key and its _detail key carry identical
        // text. PHONE, BOOT and BLUETOOTH have a short base text and a different _detail text.
        topParentMap.put("LOCATION", "我们访问您的位置信息是为了方便您在发送微博时可以附加位置信息，在与好友聊天时可以进行实时位置共享，在参与相关现场活动时方便打卡、签到、获取附近活动信息，选择附近活动地点，根据您的位置信息为您提供更契合您需求的页面展示和产品服务，向您推荐精准的活动引导内容。");
        topParentMap.put("STORAGE", "我们访问您的存储是为了方便您顺利的将网络上的数据保存进手机，包括头像上传和保存、聊天发送他人消息（图片/视频）、群共享上传文件/图片、微博发布（图片/视频）、微博投票发布图片、扫一扫相册、查看新闻图片并保存、活动发布、直播申请、相册图片上传/下载、下载公告的图片附件、问答上传的图片、任务下单时上传的文件/图片附件、云盘上传的文件/图片，学习中心缓存的课程、下载离线课程及证书的服务。");
        topParentMap.put("PHONE", "为您提供信息推送和安全风控服务");
        topParentMap.put("CAMERA", "我们访问您的相机是为了方便您使用拍摄头像、与好友视频聊天、拍照发消息/微博、微博录制视频、扫一扫扫描二维码、背包扫描条码核销奖品、开启摄像头直播、拍照发布提问、微博投票拍照作为选项、会议中使用视频功能、拍照作为附件进行任务下单、拍照上传相册/云盘的服务。");
        topParentMap.put("MICROPHONE", "我们访问您的麦克风是为了方便您在使用微博、聊天时可发送语音内容或在录制视频时同时录音；在直播时录音进行有声直播；会议中使用语音，会议呼叫使用语音；转赠物品、索要和答谢鲜花的语音留言服务。");
        topParentMap.put("InformationSecurity", "我们会采取符合业界标准、合理可行的安全防护措施保护您提供的个人信息安全，防止个人信息遭到未经授权访问、公开披露、使用、修改、损坏或丢失。我们有行业先进的以数据为核心，围绕数据生命周期进行的数据安全管理体系，从组织建设、制度设计、人员管理、产品技术等方面多维度提升整个系统的安全性。关于我们对于您个人信息安全技术措施，您可查看相应产品或服务的隐私政策。");
        // The doubled backslash stores a backslash followed by n, two characters, not a line
        // break; whether the steps show on separate lines depends on how the text is read.
        topParentMap.put("PermissionSettingExplain", "如要开启或关闭权限授予，请按照以下步骤操作：\\n1.打开手机设置\\n2.在应用列表内找到应用\\n3.点击进入，查看或修改权限设置");
        topParentMap.put("MICROPHONE_detail", "我们访问您的麦克风是为了方便您在使用微博、聊天时可发送语音内容或在录制视频时同时录音；在直播时录音进行有声直播；会议中使用语音，会议呼叫使用语音；转赠物品、索要和答谢鲜花的语音留言服务。");
        topParentMap.put("STORAGE_detail", "我们访问您的存储是为了方便您顺利的将网络上的数据保存进手机，包括头像上传和保存、聊天发送他人消息（图片/视频）、群共享上传文件/图片、微博发布（图片/视频）、微博投票发布图片、扫一扫相册、查看新闻图片并保存、活动发布、直播申请、相册图片上传/下载、下载公告的图片附件、问答上传的图片、任务下单时上传的文件/图片附件、云盘上传的文件/图片，学习中心缓存的课程、下载离线课程及证书的服务。");
        topParentMap.put("PHONE_detail", "我们访问您的电话设备是为了保障向您提供的服务的安全稳定运行，实现风控验证。");
        topParentMap.put("LOCATION_detail", "我们访问您的位置信息是为了方便您在发送微博时可以附加位置信息，在与好友聊天时可以进行实时位置共享，在参与相关现场活动时方便打卡、签到、获取附近活动信息，选择附近活动地点，根据您的位置信息为您提供更契合您需求的页面展示和产品服务，向您推荐精准的活动引导内容。");
        topParentMap.put("CAMERA_detail", "我们访问您的相机是为了方便您使用拍摄头像、与好友视频聊天、拍照发消息/微博、微博录制视频、扫一扫扫描二维码、背包扫描条码核销奖品、开启摄像头直播、拍照发布提问、微博投票拍照作为选项、会议中使用视频功能、拍照作为附件进行任务下单、拍照上传相册/云盘的服务。");
        topParentMap.put("useFitRtl", "false");
        topParentMap.put("changeRuntimeConfig", "false");
        stack.push(new ArrayList<String>(2));
        // Lists the two ABI names in the order given, arm64-v8a first.
        topParentMap.put("so_arm_type", stack.peek());
        arrayList = (ArrayList<Object>) stack.peek();
        arrayList.add("arm64-v8a");
        arrayList.add("armeabi-v7a");
        stack.pop();
        // Re-reads the root after the ABI list is popped, so the following gradle and scan keys go
        // to the root.
        topParentMap = (Map<String, Object>) stack.peek();
        topParentMap.put("gradle_property_android_guard_so_mode", "");
        topParentMap.put("android_scan_privacy_enabled", "true");
        topParentMap.put("android_scan_raw_enabled", "true");
        stack.push(new ArrayList<String>(0));
        topParentMap.put("gradleVersion", stack.peek());
        arrayList = (ArrayList<Object>) stack.peek();
        stack.pop();
        topParentMap = (Map<String, Object>) stack.peek();
        topParentMap.put("is_open_task_affinity", "false");
        topParentMap.put("BOOT", "为您提供系统开启后自动启动服务");
        topParentMap.put("LOCATION_BACKGROUND", "我们访问您的后台位置信息是为了方便您获取附近活动信息，根据您的位置信息为您提供更契合您需求的页面展示和产品服务，向您推荐精准的活动引导内容。");
        topParentMap.put("LOCATION_BACKGROUND_detail", "我们访问您的后台位置信息是为了方便您获取附近活动信息，根据您的位置信息为您提供更契合您需求的页面展示和产品服务，向您推荐精准的活动引导内容。");
        topParentMap.put("BOOT_detail", "我们访问您的自启动权限是为了系统开启后自动启动。");
        stack.push(new ArrayList<String>(0));
        topParentMap.put("build_log_level", stack.peek());
        arrayList = (ArrayList<Object>) stack.peek();
        stack.pop();
        topParentMap = (Map<String, Object>) stack.peek();
        topParentMap.put("gradle_plugin_version_test", "");
        topParentMap.put("kotlin_version_test", "");
        topParentMap.put("gradle_version_test", "");
        topParentMap.put("gradle_custom_test", "false");
        topParentMap.put("jdk_version_test", "");
        topParentMap.put("ALERT_WINDOW", "允许后，您就可以将直播切换到后台运行，以方便在直播中共享屏幕上显示内容。");
        topParentMap.put("BLUETOOTH", "为您提供蓝牙服务");
        topParentMap.put("ALERT_WINDOW_detail", "允许后，您就可以将直播切换到后台运行，以方便在直播中共享屏幕上显示内容。");
        topParentMap.put("BLUETOOTH_detail", "我们访问您的蓝牙是为了进行设备查找、蓝牙连接等服务。");
        // Only the root remains on the stack here, so topParentMap is the root and the whole tree
        // is returned. Nothing else keeps a reference to it after the call.
        return topParentMap;
    }

    /**
     * Writes versionMinSdk as the string 21 into the given map. The one-element Stack only hands
     * back the same map, so the write goes straight into the caller's map. The raw Map type lets
     * it be viewed as Map<String,String> without a check, and the map must not be null because put
     * is called on it.
     */
    private void addAndroidVersion(Map<String, Object> map) {
        Stack<Map> mapStack = new Stack<>();
        mapStack.push(map);
        Map<String, String> instance = mapStack.peek();
        instance.put("versionMinSdk", "21");
    }

    /**
     * Fills language_default: default maps to en, and both chs and zh map to zh-CN, so two keys
     * resolve to the same name that appears in language_list. It uses the same pass-through stack
     * and unchecked view as addAndroidVersion.
     */
    private void putLanguageDefaults(Map<String, Object> map) {
        Stack<Map> mapStack = new Stack<>();
        mapStack.push(map);
        Map<String, String> instance = mapStack.peek();
        instance.put("default", "en");
        instance.put("chs", "zh-CN");
        instance.put("zh", "zh-CN");
    }

    /**
     * Sets three launch-image keys in the order default, xxxhdpi, xxhdpi-2160x1080; only default
     * carries a URL. It uses the same pass-through stack and unchecked view as the other two
     * helpers, writing directly into the LaunchImage map already linked into the tree.
     */
    private void putLaunchImages(Map<String, Object> map) {
        Stack<Map> mapStack = new Stack<>();
        mapStack.push(map);
        Map<String, String> instance = mapStack.peek();
        instance.put("default", "http://cs.vendor.example/v0.1/static/sdp_app/app/maf_launch_img/android/dmavcx2k.9.png");
        instance.put("xxxhdpi", "");
        instance.put("xxhdpi-2160x1080", "");
    }
}
