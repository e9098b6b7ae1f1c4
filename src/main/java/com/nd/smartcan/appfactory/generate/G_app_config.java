/*
 * Builds a fresh, nested configuration tree of maps, lists and literal values: app identity,
 * per-platform settings, language tables and service hosts. createMap keeps a Stack whose top is
 * the container being filled. Each child container is pushed, attached to its parent by reference,
 * filled, then popped. When every push is matched, only the root is left, and the final pop
 * returns it. Three private helpers fill sub-maps that are already attached, so their writes show
 * up in the tree. Nothing is kept between calls, so every call returns a new, independent tree.
 */
package com.nd.smartcan.appfactory.generate;

import com.nd.smartcan.appfactory.businessInterface.IJsonMapCreator;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Stack;

/**
 * Auto Generated Code
 */
public class G_app_config implements IJsonMapCreator{
    /**
     * Returns a new LinkedHashMap tree on every call, so callers may change it freely, and keys
     * come back in the order they are put here.
     */
    @Override
    public Map<String, Object> createMap(){
        // Local stack of open containers; each push below has a matching pop, and createMap relies
        // on that balance when it returns the root.
        Stack<Object> stack = new Stack<>();

        // The 50 is only a starting capacity for the LinkedHashMap, not a limit; more top-level
        // keys simply make the map grow.
        stack.push(new LinkedHashMap<String, Object>(50)); // 0.Map;

        // Alias for the root map; it stays usable after nested pushes because it holds the
        // reference, not the stack position.
        Map<String, Object> _0_Map_ = (Map<String, Object>)stack.peek();
        _0_Map_.put("org_migrated", "");
        // Each child container is put into its parent before it is filled. The parent stores the
        // same object, so later adds through the local alias show up in the tree.
        stack.push(new ArrayList<>(1)); // 0.Map.iOSUsageDescription.List;

        _0_Map_.put("iOSUsageDescription", stack.peek());
        ArrayList<Object> _0_Map_iOSUsageDescription_List = (ArrayList<Object>)stack.peek();
            // Indentation mirrors nesting depth. This single map is the only element of the
            // iOSUsageDescription list.
            stack.push(new LinkedHashMap<String, Object>(9)); // 0.Map.iOSUsageDescription.List.Map;

            _0_Map_iOSUsageDescription_List.add(stack.peek());
            Map<String, Object> _0_Map_iOSUsageDescription_List_Map_ = (Map<String, Object>)stack.peek();
            // Keys are iOS Info.plist usage-description names; their values are the prompt texts
            // shown to the user for each permission.
            _0_Map_iOSUsageDescription_List_Map_.put("NSMicrophoneUsageDescription", "妇联通请求使用麦克风，支持发送语音和语音微博");
            // An empty string keeps the key present with no text, rather than leaving it out, so
            // readers that check for the key still find it.
            _0_Map_iOSUsageDescription_List_Map_.put("NSSiriUsageDescription", "");
            _0_Map_iOSUsageDescription_List_Map_.put("NSCameraUsageDescription", "妇联通请求使用相机，支持发送图文内容，拍照，扫二维码，发送小视频");
            _0_Map_iOSUsageDescription_List_Map_.put("NSPhotoLibraryUsageDescription", "妇联通请求使用相册，支持发送图文内容，发送小视频");
            _0_Map_iOSUsageDescription_List_Map_.put("NSPhotoLibraryAddUsageDescription", "妇联通请求使用相册只写入权限，支持图片、小视频保存到相册");
            _0_Map_iOSUsageDescription_List_Map_.put("NSLocationWhenInUseUsageDescription", "妇联通请求在使用时使用地理位置，支持发送微博的位置信息及聊天时和他人共享实时定位信息");
            _0_Map_iOSUsageDescription_List_Map_.put("NSLocationAlwaysUsageDescription", "妇联通请求任何时间总是使用地理位置，支持发送微博的位置信息及聊天时和他人共享实时定位信息");
            _0_Map_iOSUsageDescription_List_Map_.put("NSRemindersUsageDescription", "妇联通请求使用提醒事项权限");
            _0_Map_iOSUsageDescription_List_Map_.put("NSLocationAlwaysAndWhenInUseUsageDescription", "");
            // Popping here returns the top to the list; a missing pop would shift every later
            // stack position and break the final return.
            stack.pop(); // 0.Map.iOSUsageDescription.List.Map;



        stack.pop(); // 0.Map.iOSUsageDescription.List;



        // Android settings follow the same shape as iOS: a one-element list holding a single map.
        stack.push(new ArrayList<>(1)); // 0.Map.android.List;

        _0_Map_.put("android", stack.peek());
        ArrayList<Object> _0_Map_android_List = (ArrayList<Object>)stack.peek();
            stack.push(new LinkedHashMap<String, Object>(6)); // 0.Map.android.List.Map;

            _0_Map_android_List.add(stack.peek());
            Map<String, Object> _0_Map_android_List_Map_ = (Map<String, Object>)stack.peek();
            _0_Map_android_List_Map_.put("android_lancher_icon", "");
            _0_Map_android_List_Map_.put("notice", "http://cs.vendor.example/v0.1/download?path=/cs_app_native_storage/YOUR_FACTORY_ID/1461295168236.png");
            _0_Map_android_List_Map_.put("versionMinSdk", "");
            _0_Map_android_List_Map_.put("android_debug_mode", "");
            // Numeric-looking settings such as the SDK version are stored as strings, so readers
            // must parse them; build_time is the one numeric scalar here.
            _0_Map_android_List_Map_.put("targetSdkVersion", "28");
            _0_Map_android_List_Map_.put("android_app_bundles", "");
            stack.pop(); // 0.Map.android.List.Map;



        stack.pop(); // 0.Map.android.List;

        // These puts go straight to the root through its alias, with no push, because they are
        // plain string values, not containers.
        _0_Map_.put("org_type", "");
        _0_Map_.put("uc_version", "1");
        _0_Map_.put("label", "妇联通");
        // Boolean flags such as this one are the strings "true" or "false", not Boolean objects.
        _0_Map_.put("rn_debug_mode", "false");

        // The iOS map holds scalar settings plus one nested list, universal_link_paths.
        stack.push(new ArrayList<>(1)); // 0.Map.ios.List;

        _0_Map_.put("ios", stack.peek());
        ArrayList<Object> _0_Map_ios_List = (ArrayList<Object>)stack.peek();
            stack.push(new LinkedHashMap<String, Object>(7)); // 0.Map.ios.List.Map;

            _0_Map_ios_List.add(stack.peek());
            Map<String, Object> _0_Map_ios_List_Map_ = (Map<String, Object>)stack.peek();
            _0_Map_ios_List_Map_.put("ios_standard_architecture", "");
            _0_Map_ios_List_Map_.put("pad", "");
            _0_Map_ios_List_Map_.put("versionMinSdk", "");
            _0_Map_ios_List_Map_.put("ios_ats_arbitrary", "");
            _0_Map_ios_List_Map_.put("UIFileSharing", "");

            // Capacity 0 still yields an empty list, so universal_link_paths is present and empty,
            // never null.
            stack.push(new ArrayList<>(0)); // 0.Map.ios.List.Map.universal_link_paths.List;

            _0_Map_ios_List_Map_.put("universal_link_paths", stack.peek());
            ArrayList<Object> _0_Map_ios_List_Map_universal_link_paths_List = (ArrayList<Object>)stack.peek();


            stack.pop(); // 0.Map.ios.List.Map.universal_link_paths.List;

            // Lands in the iOS map even though it comes after the nested list. The alias still
            // points there, and the list was popped just above.
            _0_Map_ios_List_Map_.put("need_check_network", "");

            stack.pop(); // 0.Map.ios.List.Map;



        stack.pop(); // 0.Map.ios.List;

        _0_Map_.put("unified_url", "http://app-site.vendor.example");
        _0_Map_.put("main_page", "cmp://com.nd.smartcan.appfactory.main_component/main?pageid=tab");
        _0_Map_.put("filename", "");

        // multi_channel gets an empty list, so readers see the key with no entries rather than a
        // missing key.
        stack.push(new ArrayList<>(0)); // 0.Map.multi_channel.List;

        _0_Map_.put("multi_channel", stack.peek());
        ArrayList<Object> _0_Map_multi_channel_List = (ArrayList<Object>)stack.peek();


        stack.pop(); // 0.Map.multi_channel.List;

        _0_Map_.put("v_org_name", "");
        _0_Map_.put("sdp-migrated", "");
        _0_Map_.put("appid", "YOUR_APP_ID");
        _0_Map_.put("inst_id", "");
        _0_Map_.put("org_name", "");
        _0_Map_.put("version_code_start", "");
        _0_Map_.put("node_id", "");
        _0_Map_.put("launcher", "cmp://com.nd.sdp.uc_component/user_agreement");
        _0_Map_.put("support_cdn", "");

        // Flutter settings: a one-element list holding a map with a single, empty SDK-version
        // entry.
        stack.push(new ArrayList<>(1)); // 0.Map.flutter.List;

        _0_Map_.put("flutter", stack.peek());
        ArrayList<Object> _0_Map_flutter_List = (ArrayList<Object>)stack.peek();
            stack.push(new LinkedHashMap<String, Object>(1)); // 0.Map.flutter.List.Map;

            _0_Map_flutter_List.add(stack.peek());
            Map<String, Object> _0_Map_flutter_List_Map_ = (Map<String, Object>)stack.peek();
            _0_Map_flutter_List_Map_.put("flutter_sdk_version", "");
            stack.pop(); // 0.Map.flutter.List.Map;



        stack.pop(); // 0.Map.flutter.List;

        // Kept as the string "8", like the other settings; its meaning is decided by whoever reads
        // it.
        _0_Map_.put("env", "8");
        _0_Map_.put("factory_id", "YOUR_FACTORY_ID");
        _0_Map_.put("dns_enable", "false");
        // stage and env_client are separate keys, with values "debug" and "release" here.
        _0_Map_.put("stage", "debug");
        _0_Map_.put("env_client", "release");

        // The language list holds two entries, en and zh-CN: the same two names as language_enable
        // and the i18n map further down.
        stack.push(new ArrayList<>(2)); // 0.Map.language.List;

        _0_Map_.put("language", stack.peek());
        ArrayList<Object> _0_Map_language_List = (ArrayList<Object>)stack.peek();
            // Each language entry has a name, a display label and an alias map that gives the
            // locale code for each platform.
            stack.push(new LinkedHashMap<String, Object>(3)); // 0.Map.language.List.Map;

            _0_Map_language_List.add(stack.peek());
            Map<String, Object> _0_Map_language_List_Map_ = (Map<String, Object>)stack.peek();
            _0_Map_language_List_Map_.put("name", "en");
            _0_Map_language_List_Map_.put("display", "English");

            stack.push(new LinkedHashMap<String, Object>(2)); // 0.Map.language.List.Map.alias.Map;

            // The alias map is attached to its language entry before being filled, following the
            // same pattern as the other containers.
            _0_Map_language_List_Map_.put("alias", stack.peek());
            Map<String, Object> _0_Map_language_List_Map_alias_Map_ = (Map<String, Object>)stack.peek();
            _0_Map_language_List_Map_alias_Map_.put("android", "en");
            _0_Map_language_List_Map_alias_Map_.put("ios", "en");
            stack.pop(); // 0.Map.language.List.Map.alias.Map;



            stack.pop(); // 0.Map.language.List.Map;



            // Starts the second language entry. The first one is already held by the list, so
            // reusing the stack slot loses nothing.
            stack.push(new LinkedHashMap<String, Object>(3)); // 0.Map.language.List.Map;

            _0_Map_language_List.add(stack.peek());
            // Reassigning the local alias only retargets it. The first entry stays in the list
            // unchanged.
            _0_Map_language_List_Map_ = (Map<String, Object>)stack.peek();
            _0_Map_language_List_Map_.put("name", "zh-CN");
            _0_Map_language_List_Map_.put("display", "简体中文");

            stack.push(new LinkedHashMap<String, Object>(2)); // 0.Map.language.List.Map.alias.Map;

            _0_Map_language_List_Map_.put("alias", stack.peek());
            _0_Map_language_List_Map_alias_Map_ = (Map<String, Object>)stack.peek();
            _0_Map_language_List_Map_alias_Map_.put("android", "zh-CN");
            // Platform codes can differ: zh-CN maps to zh-CN on Android but to zh-Hans on iOS,
            // which is why each entry carries both aliases.
            _0_Map_language_List_Map_alias_Map_.put("ios", "zh-Hans");
            stack.pop(); // 0.Map.language.List.Map.alias.Map;



            stack.pop(); // 0.Map.language.List.Map;



        stack.pop(); // 0.Map.language.List;



        // The i18n contents are filled by a helper, but the map is pushed and attached here, so
        // the helper only writes into it.
        stack.push(new LinkedHashMap<String, Object>(2)); // 0.Map.i18n.Map;

        _0_Map_.put("i18n", stack.peek());
        Map<String, Object> _0_Map_i18n_Map_ = (Map<String, Object>)stack.peek();
        // Fills the map in place. It is already stored under "i18n", so no return value is needed.
        fillI18nNames(_0_Map_i18n_Map_);

        stack.pop(); // 0.Map.i18n.Map;

        // The lowercase l suffix makes this a long literal, so the value is stored as a Long,
        // unlike the string settings.
        _0_Map_.put("build_time", 1692847237775l);
        _0_Map_.put("scope", "app");
        _0_Map_.put("allow_check_update", "true");

        // Capacity 18 matches the number of entries added below, from en through bo. The fuller
        // language_list sits beside the two-entry "language" list.
        stack.push(new ArrayList<>(18)); // 0.Map.language_list.List;

        _0_Map_.put("language_list", stack.peek());
        ArrayList<Object> _0_Map_language_list_List = (ArrayList<Object>)stack.peek();
            stack.push(new LinkedHashMap<String, Object>(3)); // 0.Map.language_list.List.Map;

            _0_Map_language_list_List.add(stack.peek());
            Map<String, Object> _0_Map_language_list_List_Map_ = (Map<String, Object>)stack.peek();
            // Entries here put display before name, the reverse of the "language" list. This
            // changes only the map's iteration order, not lookups.
            _0_Map_language_list_List_Map_.put("display", "English");
            _0_Map_language_list_List_Map_.put("name", "en");

            stack.push(new LinkedHashMap<String, Object>(2)); // 0.Map.language_list.List.Map.alias.Map;

            _0_Map_language_list_List_Map_.put("alias", stack.peek());
            Map<String, Object> _0_Map_language_list_List_Map_alias_Map_ = (Map<String, Object>)stack.peek();
            _0_Map_language_list_List_Map_alias_Map_.put("android", "en");
            _0_Map_language_list_List_Map_alias_Map_.put("ios", "en");
            stack.pop(); // 0.Map.language_list.List.Map.alias.Map;



            stack.pop(); // 0.Map.language_list.List.Map;



            stack.push(new LinkedHashMap<String, Object>(3)); // 0.Map.language_list.List.Map;

            _0_Map_language_list_List.add(stack.peek());
            _0_Map_language_list_List_Map_ = (Map<String, Object>)stack.peek();
            _0_Map_language_list_List_Map_.put("display", "简体中文");
            _0_Map_language_list_List_Map_.put("name", "zh-CN");

            stack.push(new LinkedHashMap<String, Object>(2)); // 0.Map.language_list.List.Map.alias.Map;

            _0_Map_language_list_List_Map_.put("alias", stack.peek());
            _0_Map_language_list_List_Map_alias_Map_ = (Map<String, Object>)stack.peek();
            _0_Map_language_list_List_Map_alias_Map_.put("android", "zh-CN");
            _0_Map_language_list_List_Map_alias_Map_.put("ios", "zh-Hans");
            stack.pop(); // 0.Map.language_list.List.Map.alias.Map;



            stack.pop(); // 0.Map.language_list.List.Map;



            stack.push(new LinkedHashMap<String, Object>(3)); // 0.Map.language_list.List.Map;

            _0_Map_language_list_List.add(stack.peek());
            _0_Map_language_list_List_Map_ = (Map<String, Object>)stack.peek();
            _0_Map_language_list_List_Map_.put("display", "繁體中文（香港）");
            // Traditional Chinese variants get region-specific iOS codes: zh-HK becomes
            // zh-Hant-HK, while zh-TW below becomes zh-Hant.
            _0_Map_language_list_List_Map_.put("name", "zh-HK");

            stack.push(new LinkedHashMap<String, Object>(2)); // 0.Map.language_list.List.Map.alias.Map;

            _0_Map_language_list_List_Map_.put("alias", stack.peek());
            _0_Map_language_list_List_Map_alias_Map_ = (Map<String, Object>)stack.peek();
            _0_Map_language_list_List_Map_alias_Map_.put("android", "zh-HK");
            _0_Map_language_list_List_Map_alias_Map_.put("ios", "zh-Hant-HK");
            stack.pop(); // 0.Map.language_list.List.Map.alias.Map;



            stack.pop(); // 0.Map.language_list.List.Map;



            stack.push(new LinkedHashMap<String, Object>(3)); // 0.Map.language_list.List.Map;

            _0_Map_language_list_List.add(stack.peek());
            _0_Map_language_list_List_Map_ = (Map<String, Object>)stack.peek();
            _0_Map_language_list_List_Map_.put("display", "繁體中文（台灣）");
            _0_Map_language_list_List_Map_.put("name", "zh-TW");

            stack.push(new LinkedHashMap<String, Object>(2)); // 0.Map.language_list.List.Map.alias.Map;

            _0_Map_language_list_List_Map_.put("alias", stack.peek());
            _0_Map_language_list_List_Map_alias_Map_ = (Map<String, Object>)stack.peek();
            _0_Map_language_list_List_Map_alias_Map_.put("android", "zh-TW");
            _0_Map_language_list_List_Map_alias_Map_.put("ios", "zh-Hant");
            stack.pop(); // 0.Map.language_list.List.Map.alias.Map;



            stack.pop(); // 0.Map.language_list.List.Map;



            stack.push(new LinkedHashMap<String, Object>(3)); // 0.Map.language_list.List.Map;

            _0_Map_language_list_List.add(stack.peek());
            _0_Map_language_list_List_Map_ = (Map<String, Object>)stack.peek();
            _0_Map_language_list_List_Map_.put("display", "Indonesia");
            _0_Map_language_list_List_Map_.put("name", "id");

            stack.push(new LinkedHashMap<String, Object>(2)); // 0.Map.language_list.List.Map.alias.Map;

            _0_Map_language_list_List_Map_.put("alias", stack.peek());
            _0_Map_language_list_List_Map_alias_Map_ = (Map<String, Object>)stack.peek();
            // Indonesian uses "in" on Android, the legacy code Java's Locale uses for it, and "id"
            // on iOS.
            _0_Map_language_list_List_Map_alias_Map_.put("android", "in");
            _0_Map_language_list_List_Map_alias_Map_.put("ios", "id");
            stack.pop(); // 0.Map.language_list.List.Map.alias.Map;



            stack.pop(); // 0.Map.language_list.List.Map;



            stack.push(new LinkedHashMap<String, Object>(3)); // 0.Map.language_list.List.Map;

            _0_Map_language_list_List.add(stack.peek());
            _0_Map_language_list_List_Map_ = (Map<String, Object>)stack.peek();
            _0_Map_language_list_List_Map_.put("display", "ไทย");
            _0_Map_language_list_List_Map_.put("name", "th");

            stack.push(new LinkedHashMap<String, Object>(2)); // 0.Map.language_list.List.Map.alias.Map;

            _0_Map_language_list_List_Map_.put("alias", stack.peek());
            _0_Map_language_list_List_Map_alias_Map_ = (Map<String, Object>)stack.peek();
            _0_Map_language_list_List_Map_alias_Map_.put("android", "th");
            _0_Map_language_list_List_Map_alias_Map_.put("ios", "th");
            stack.pop(); // 0.Map.language_list.List.Map.alias.Map;



            stack.pop(); // 0.Map.language_list.List.Map;



            stack.push(new LinkedHashMap<String, Object>(3)); // 0.Map.language_list.List.Map;

            _0_Map_language_list_List.add(stack.peek());
            _0_Map_language_list_List_Map_ = (Map<String, Object>)stack.peek();
            _0_Map_language_list_List_Map_.put("display", "عربي");
            _0_Map_language_list_List_Map_.put("name", "ar");

            stack.push(new LinkedHashMap<String, Object>(2)); // 0.Map.language_list.List.Map.alias.Map;

            _0_Map_language_list_List_Map_.put("alias", stack.peek());
            _0_Map_language_list_List_Map_alias_Map_ = (Map<String, Object>)stack.peek();
            _0_Map_language_list_List_Map_alias_Map_.put("android", "ar");
            _0_Map_language_list_List_Map_alias_Map_.put("ios", "ar");
            stack.pop(); // 0.Map.language_list.List.Map.alias.Map;



            stack.pop(); // 0.Map.language_list.List.Map;



            stack.push(new LinkedHashMap<String, Object>(3)); // 0.Map.language_list.List.Map;

            _0_Map_language_list_List.add(stack.peek());
            _0_Map_language_list_List_Map_ = (Map<String, Object>)stack.peek();
            _0_Map_language_list_List_Map_.put("display", "Malay");
            _0_Map_language_list_List_Map_.put("name", "ms");

            stack.push(new LinkedHashMap<String, Object>(2)); // 0.Map.language_list.List.Map.alias.Map;

            _0_Map_language_list_List_Map_.put("alias", stack.peek());
            _0_Map_language_list_List_Map_alias_Map_ = (Map<String, Object>)stack.peek();
            _0_Map_language_list_List_Map_alias_Map_.put("android", "ms");
            _0_Map_language_list_List_Map_alias_Map_.put("ios", "ms");
            stack.pop(); // 0.Map.language_list.List.Map.alias.Map;



            stack.pop(); // 0.Map.language_list.List.Map;



            stack.push(new LinkedHashMap<String, Object>(3)); // 0.Map.language_list.List.Map;

            _0_Map_language_list_List.add(stack.peek());
            _0_Map_language_list_List_Map_ = (Map<String, Object>)stack.peek();
            _0_Map_language_list_List_Map_.put("display", "русский");
            _0_Map_language_list_List_Map_.put("name", "ru");

            stack.push(new LinkedHashMap<String, Object>(2)); // 0.Map.language_list.List.Map.alias.Map;

            _0_Map_language_list_List_Map_.put("alias", stack.peek());
            _0_Map_language_list_List_Map_alias_Map_ = (Map<String, Object>)stack.peek();
            _0_Map_language_list_List_Map_alias_Map_.put("android", "ru");
            _0_Map_language_list_List_Map_alias_Map_.put("ios", "ru");
            stack.pop(); // 0.Map.language_list.List.Map.alias.Map;



            stack.pop(); // 0.Map.language_list.List.Map;



            stack.push(new LinkedHashMap<String, Object>(3)); // 0.Map.language_list.List.Map;

            _0_Map_language_list_List.add(stack.peek());
            _0_Map_language_list_List_Map_ = (Map<String, Object>)stack.peek();
            _0_Map_language_list_List_Map_.put("display", "Türkçe");
            _0_Map_language_list_List_Map_.put("name", "tr");

            stack.push(new LinkedHashMap<String, Object>(2)); // 0.Map.language_list.List.Map.alias.Map;

            _0_Map_language_list_List_Map_.put("alias", stack.peek());
            _0_Map_language_list_List_Map_alias_Map_ = (Map<String, Object>)stack.peek();
            _0_Map_language_list_List_Map_alias_Map_.put("android", "tr");
            _0_Map_language_list_List_Map_alias_Map_.put("ios", "tr");
            stack.pop(); // 0.Map.language_list.List.Map.alias.Map;



            stack.pop(); // 0.Map.language_list.List.Map;



            stack.push(new LinkedHashMap<String, Object>(3)); // 0.Map.language_list.List.Map;

            _0_Map_language_list_List.add(stack.peek());
            _0_Map_language_list_List_Map_ = (Map<String, Object>)stack.peek();
            _0_Map_language_list_List_Map_.put("display", "German");
            _0_Map_language_list_List_Map_.put("name", "de");

            stack.push(new LinkedHashMap<String, Object>(2)); // 0.Map.language_list.List.Map.alias.Map;

            _0_Map_language_list_List_Map_.put("alias", stack.peek());
            _0_Map_language_list_List_Map_alias_Map_ = (Map<String, Object>)stack.peek();
            _0_Map_language_list_List_Map_alias_Map_.put("android", "de");
            _0_Map_language_list_List_Map_alias_Map_.put("ios", "de");
            stack.pop(); // 0.Map.language_list.List.Map.alias.Map;



            stack.pop(); // 0.Map.language_list.List.Map;



            stack.push(new LinkedHashMap<String, Object>(3)); // 0.Map.language_list.List.Map;

            _0_Map_language_list_List.add(stack.peek());
            _0_Map_language_list_List_Map_ = (Map<String, Object>)stack.peek();
            _0_Map_language_list_List_Map_.put("display", "French");
            _0_Map_language_list_List_Map_.put("name", "fr");

            stack.push(new LinkedHashMap<String, Object>(2)); // 0.Map.language_list.List.Map.alias.Map;

            _0_Map_language_list_List_Map_.put("alias", stack.peek());
            _0_Map_language_list_List_Map_alias_Map_ = (Map<String, Object>)stack.peek();
            _0_Map_language_list_List_Map_alias_Map_.put("android", "fr");
            _0_Map_language_list_List_Map_alias_Map_.put("ios", "fr");
            stack.pop(); // 0.Map.language_list.List.Map.alias.Map;



            stack.pop(); // 0.Map.language_list.List.Map;



            stack.push(new LinkedHashMap<String, Object>(3)); // 0.Map.language_list.List.Map;

            _0_Map_language_list_List.add(stack.peek());
            _0_Map_language_list_List_Map_ = (Map<String, Object>)stack.peek();
            _0_Map_language_list_List_Map_.put("display", "Spanish");
            _0_Map_language_list_List_Map_.put("name", "es");

            stack.push(new LinkedHashMap<String, Object>(2)); // 0.Map.language_list.List.Map.alias.Map;

            _0_Map_language_list_List_Map_.put("alias", stack.peek());
            _0_Map_language_list_List_Map_alias_Map_ = (Map<String, Object>)stack.peek();
            _0_Map_language_list_List_Map_alias_Map_.put("android", "es");
            _0_Map_language_list_List_Map_alias_Map_.put("ios", "es");
            stack.pop(); // 0.Map.language_list.List.Map.alias.Map;



            stack.pop(); // 0.Map.language_list.List.Map;



            stack.push(new LinkedHashMap<String, Object>(3)); // 0.Map.language_list.List.Map;

            _0_Map_language_list_List.add(stack.peek());
            _0_Map_language_list_List_Map_ = (Map<String, Object>)stack.peek();
            _0_Map_language_list_List_Map_.put("display", "日本語");
            _0_Map_language_list_List_Map_.put("name", "ja");

            stack.push(new LinkedHashMap<String, Object>(2)); // 0.Map.language_list.List.Map.alias.Map;

            _0_Map_language_list_List_Map_.put("alias", stack.peek());
            _0_Map_language_list_List_Map_alias_Map_ = (Map<String, Object>)stack.peek();
            _0_Map_language_list_List_Map_alias_Map_.put("android", "ja");
            _0_Map_language_list_List_Map_alias_Map_.put("ios", "ja");
            stack.pop(); // 0.Map.language_list.List.Map.alias.Map;



            stack.pop(); // 0.Map.language_list.List.Map;



            stack.push(new LinkedHashMap<String, Object>(3)); // 0.Map.language_list.List.Map;

            _0_Map_language_list_List.add(stack.peek());
            _0_Map_language_list_List_Map_ = (Map<String, Object>)stack.peek();
            _0_Map_language_list_List_Map_.put("display", "Português");
            // pt_PT uses an underscore where other names use a hyphen. Its display text matches
            // the "pt" entry that follows, so only the name tells the two apart.
            _0_Map_language_list_List_Map_.put("name", "pt_PT");

            stack.push(new LinkedHashMap<String, Object>(2)); // 0.Map.language_list.List.Map.alias.Map;

            _0_Map_language_list_List_Map_.put("alias", stack.peek());
            _0_Map_language_list_List_Map_alias_Map_ = (Map<String, Object>)stack.peek();
            _0_Map_language_list_List_Map_alias_Map_.put("android", "pt_PT");
            _0_Map_language_list_List_Map_alias_Map_.put("ios", "pt_PT");
            stack.pop(); // 0.Map.language_list.List.Map.alias.Map;



            stack.pop(); // 0.Map.language_list.List.Map;



            stack.push(new LinkedHashMap<String, Object>(3)); // 0.Map.language_list.List.Map;

            _0_Map_language_list_List.add(stack.peek());
            _0_Map_language_list_List_Map_ = (Map<String, Object>)stack.peek();
            _0_Map_language_list_List_Map_.put("display", "Português");
            _0_Map_language_list_List_Map_.put("name", "pt");

            stack.push(new LinkedHashMap<String, Object>(2)); // 0.Map.language_list.List.Map.alias.Map;

            _0_Map_language_list_List_Map_.put("alias", stack.peek());
            _0_Map_language_list_List_Map_alias_Map_ = (Map<String, Object>)stack.peek();
            _0_Map_language_list_List_Map_alias_Map_.put("android", "pt");
            _0_Map_language_list_List_Map_alias_Map_.put("ios", "pt");
            stack.pop(); // 0.Map.language_list.List.Map.alias.Map;



            stack.pop(); // 0.Map.language_list.List.Map;



            stack.push(new LinkedHashMap<String, Object>(3)); // 0.Map.language_list.List.Map;

            _0_Map_language_list_List.add(stack.peek());
            _0_Map_language_list_List_Map_ = (Map<String, Object>)stack.peek();
            _0_Map_language_list_List_Map_.put("display", "English-US");
            // en-US is its own entry, separate from the plain en one at the start of the list.
            _0_Map_language_list_List_Map_.put("name", "en-US");

            stack.push(new LinkedHashMap<String, Object>(2)); // 0.Map.language_list.List.Map.alias.Map;

            _0_Map_language_list_List_Map_.put("alias", stack.peek());
            _0_Map_language_list_List_Map_alias_Map_ = (Map<String, Object>)stack.peek();
            _0_Map_language_list_List_Map_alias_Map_.put("android", "en-US");
            _0_Map_language_list_List_Map_alias_Map_.put("ios", "en-US");
            stack.pop(); // 0.Map.language_list.List.Map.alias.Map;



            stack.pop(); // 0.Map.language_list.List.Map;



            stack.push(new LinkedHashMap<String, Object>(3)); // 0.Map.language_list.List.Map;

            _0_Map_language_list_List.add(stack.peek());
            _0_Map_language_list_List_Map_ = (Map<String, Object>)stack.peek();
            _0_Map_language_list_List_Map_.put("display", "བོད་ཡིག");
            _0_Map_language_list_List_Map_.put("name", "bo");

            stack.push(new LinkedHashMap<String, Object>(2)); // 0.Map.language_list.List.Map.alias.Map;

            _0_Map_language_list_List_Map_.put("alias", stack.peek());
            _0_Map_language_list_List_Map_alias_Map_ = (Map<String, Object>)stack.peek();
            _0_Map_language_list_List_Map_alias_Map_.put("android", "bo");
            _0_Map_language_list_List_Map_alias_Map_.put("ios", "bo");
            stack.pop(); // 0.Map.language_list.List.Map.alias.Map;



            stack.pop(); // 0.Map.language_list.List.Map;



        // Closes language_list; the stack is back to holding only the root.
        stack.pop(); // 0.Map.language_list.List;



        // Only en and zh-CN are enabled, a subset of the 18 names in language_list.
        stack.push(new ArrayList<>(2)); // 0.Map.language_enable.List;

        _0_Map_.put("language_enable", stack.peek());
        ArrayList<Object> _0_Map_language_enable_List = (ArrayList<Object>)stack.peek();
        _0_Map_language_enable_List.add("en");
        _0_Map_language_enable_List.add("zh-CN");
        stack.pop(); // 0.Map.language_enable.List;



        // language_group is a list of lists; here there is one inner group holding only zh-CN.
        stack.push(new ArrayList<>(1)); // 0.Map.language_group.List;

        _0_Map_.put("language_group", stack.peek());
        ArrayList<Object> _0_Map_language_group_List = (ArrayList<Object>)stack.peek();

            // The inner list is pushed and attached to the outer list in the same way as maps are
            // attached to their parents.
            stack.push(new ArrayList<>(1)); // 0.Map.language_group.List.List;

            _0_Map_language_group_List.add(stack.peek());
            ArrayList<Object> _0_Map_language_group_List_List_ = (ArrayList<Object>)stack.peek();
            _0_Map_language_group_List_List_.add("zh-CN");
            stack.pop(); // 0.Map.language_group.List.List;



        stack.pop(); // 0.Map.language_group.List;



        // The language_default contents are filled by a helper, after the map is attached under
        // its key.
        stack.push(new LinkedHashMap<String, Object>(3)); // 0.Map.language_default.Map;

        _0_Map_.put("language_default", stack.peek());
        Map<String, Object> _0_Map_language_default_Map_ = (Map<String, Object>)stack.peek();
        fillLanguageDefaults(_0_Map_language_default_Map_);

        stack.pop(); // 0.Map.language_default.Map;

        // Each host below has a matching _cdn key. history_url_cdn and lite_app_host_cdn reuse the
        // update_host_cdn base path rather than their own.
        _0_Map_.put("portal_app_config_host", "https://portal-app-config.vendor.example");
        _0_Map_.put("portal_app_config_host_cdn", "http://cdn.vendor.example/portal-app-config");
        _0_Map_.put("portal_web_domain_host", "https://portal-web-domain-manage.vendor.example");
        _0_Map_.put("portal_web_domain_host_cdn", "http://cdn.vendor.example/portal-web-domain-manage");
        _0_Map_.put("update_host", "https://portal-android-grey.vendor.example/");
        _0_Map_.put("update_host_cdn", "http://cdn.vendor.example/portal-android-grey");
        _0_Map_.put("history_url", "https://app-history-server.vendor.example/");
        _0_Map_.put("history_url_cdn", "http://cdn.vendor.example/portal-android-grey");
        _0_Map_.put("lite_app_host", "https://lite-app-server.vendor.example/v1");
        _0_Map_.put("lite_app_host_cdn", "http://cdn.vendor.example/portal-android-grey/v1");



        // private_light_cs_host is a nested map, not a string like the hosts above, and is filled
        // by a helper.
        stack.push(new LinkedHashMap<String, Object>(3)); // 0.Map.private_light_cs_host.Map;

        _0_Map_.put("private_light_cs_host", stack.peek());
        Map<String, Object> _0_Map_private_light_cs_host_Map_ = (Map<String, Object>)stack.peek();
        fillPrivateLightCsHost(_0_Map_private_light_cs_host_Map_);

        stack.pop(); // 0.Map.private_light_cs_host.Map;

        _0_Map_.put("cs_offline_host", "http://cs-offline.vendor.example");
        _0_Map_.put("sub_app_manage", "https://sub-app-manage.vendor.example/");
        _0_Map_.put("domain_service", "https://portal-app-server.vendor.example/");
        // Pops the root, the last item left once every push has been matched. If a pop were
        // missing, a nested list on top would throw ClassCastException here, and a nested map on
        // top would be returned in place of the root.
        return (Map<String, Object>)stack.pop(); // 0.Map;


    }

    /**
     * Writes the display label for each enabled language code into the caller's map. The stack
     * here holds only that map and is dropped on return.
     */
    private void fillI18nNames(Map<String, Object> map){
        Stack<Object> stack = new Stack<>();

        stack.push(map); // 1.Map;

        Map<String, Object> _1_Map_ = (Map<String, Object>)stack.peek();
        // Map.put replaces any existing value, so running this on an already-filled map leaves the
        // same two entries.
        _1_Map_.put("en", "English");
        _1_Map_.put("zh-CN", "简体中文");

    }

    /**
     * Fills the fallback language map. "default" is en, and both "chs" and "zh" resolve to zh-CN.
     */
    private void fillLanguageDefaults(Map<String, Object> map){
        Stack<Object> stack = new Stack<>();
        stack.push(map); // 2.Map;

        Map<String, Object> _2_Map_ = (Map<String, Object>)stack.peek();
        _2_Map_.put("default", "en");
        _2_Map_.put("chs", "zh-CN");
        _2_Map_.put("zh", "zh-CN");
    }


    /**
     * Fills the content-service host map: a main host, a CDN host and a server name, all written
     * into the caller's map.
     */
    private void fillPrivateLightCsHost(Map<String, Object> map){
        Stack<Object> stack = new Stack<>();
        stack.push(map); // 3.Map;

        Map<String, Object> _3_Map_ = (Map<String, Object>)stack.peek();
        _3_Map_.put("host", "https://cs.vendor.example/v0.1");
        _3_Map_.put("cdn_host", "https://cdn-cs.vendor.example/v0.1");
        _3_Map_.put("server_name", "release_package_repository");
    }
}
