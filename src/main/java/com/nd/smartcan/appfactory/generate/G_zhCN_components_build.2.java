package com.nd.smartcan.appfactory.generate;

import com.nd.smartcan.appfactory.businessInterface.IJsonListCreator;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Stack;

/**
 * Each private method fills one caller-supplied map with one component entry: "component" (name,
 * namespace), "create", "event", "version", "properties", and for im also "providers". The nested
 * maps are LinkedHashMaps, so their keys keep the order of the put calls, matching the JSON in the
 * comments above them.
 */
public class G_zhCN_components_build implements IJsonListCreator{
	// "components" : [{

	private void func_0(Map<String,Object> json_ptr0){
		Stack<Object> json_ptr1=new Stack<Object>();
		// The stack holds the container currently being filled, with the caller's map at the
		// bottom. Every push of a child map or list is matched by exactly one pop after its last
		// key or element, so the caller's map is back on top before the next top-level key is
		// added. A missing pop would send the next put into a child, and an extra pop would leave
		// the stack empty, so the next peek would throw EmptyStackException.
		json_ptr1.push(json_ptr0);

//		"components" : [
//		{
//		  "component" : {
//		    "name" : "uc_component",
//		    "namespace" : "com.nd.sdp"
//		  },
//		  "create" : "20180816",
//		  "event" : {
//		  },
//		  "version" : "release",
//		  "properties" : {
//		    "open_choose_identity" : "",
//		    "org_node_id" : "",
//		    "org" : "",
//		    "open_login_device_manage" : "",
//		    "use_sdp_token" : "false",
//		    "use_default_search_sort" : "false",
//		    "old_uc" : "false",
//		    "choose_identity_org_name_level" : "0",
//		    "edauc" : "false",
//		    "v_org" : "WF",
//		    "open_login_records" : "",
//		    "uc_app_group_id" : "",
//		    "uc-avatar-edit" : "true",
//		    "nduc" : "true",
//		    "open_guest_mode" : "false",
//		    "use_orgname_in_vorg_login" : "false",
//		    "lazy_init_android" : "false",
//		    "lazy_init_ios" : "false"
//		  }
//		},
		Map<String,Object> ptr2=(Map<String,Object> )json_ptr1.peek();
		// The child is attached to its parent before it is filled. The parent holds the same
		// reference, so the later puts show up in the parent.
		json_ptr1.push(new LinkedHashMap<String,Object>(2));
		ptr2.put("component", json_ptr1.peek());
		{
			Map<String,Object> ptr3=(Map<String,Object> )json_ptr1.peek();
			ptr3.put("name","uc_component");
			ptr3.put("namespace","com.nd.sdp");
			json_ptr1.pop();
		}
		// After the pop the caller's map is on top again, so ptr2 is re-read from the stack and is
		// the same json_ptr0 object.
		ptr2=(Map<String,Object> )json_ptr1.peek();
		ptr2.put("create","20180816");
		// This is an empty map, not null and not omitted, so the entry always has an "event" key
		// whose value is {}.
		json_ptr1.push(new LinkedHashMap<String,Object>(0));
		ptr2.put("event", json_ptr1.peek());
		json_ptr1.pop();
		ptr2=(Map<String,Object> )json_ptr1.peek();
		ptr2.put("version","release");
		// The argument is only an initial capacity matching the 18 properties; adding more keys
		// still works.
		json_ptr1.push(new LinkedHashMap<String,Object>(18));
		ptr2.put("properties", json_ptr1.peek());
		{
			Map<String,Object> ptr4=(Map<String,Object> )json_ptr1.peek();
			// Every property value is a String, including flags and numbers such as "false", "0"
			// and "2.1", so readers must parse them.
			ptr4.put("open_choose_identity","");
			ptr4.put("org_node_id","");
			ptr4.put("org","");
			ptr4.put("open_login_device_manage","");
			ptr4.put("use_sdp_token","false");
			ptr4.put("use_default_search_sort","false");
			ptr4.put("old_uc","false");
			ptr4.put("choose_identity_org_name_level","0");
			ptr4.put("edauc","false");
			ptr4.put("v_org","WF");
			ptr4.put("open_login_records","");
			ptr4.put("uc_app_group_id","");
			ptr4.put("uc-avatar-edit","true");
			ptr4.put("nduc","true");
			ptr4.put("open_guest_mode","false");
			ptr4.put("use_orgname_in_vorg_login","false");
			ptr4.put("lazy_init_android","false");
			ptr4.put("lazy_init_ios","false");
			json_ptr1.pop();
		}
		ptr2=(Map<String,Object> )json_ptr1.peek();

	}

	private void func_1(Map<String,Object> json_ptr0){
		Stack<Object> json_ptr1=new Stack<Object>();
		json_ptr1.push(json_ptr0);
//		  {
//		    "component" : {
//		      "name" : "cscom",
//		      "namespace" : "com.nd.sdp.library"
//		    },
//		    "create" : "20180816",
//		    "event" : {
//		    },
//		    "version" : "release",
//		    "properties" : {
//		      "open_cdn_download" : "false",
//		      "open_cs_uploadlog" : "false",
//		      "lazy_init_android" : "false",
//		      "lazy_init_ios" : "false"
//		    }
//		  },
		Map<String,Object> ptr2=(Map<String,Object> )json_ptr1.peek();
		json_ptr1.push(new LinkedHashMap<String,Object>(2));
		ptr2.put("component", json_ptr1.peek());
		{
			Map<String,Object> ptr3=(Map<String,Object> )json_ptr1.peek();
			ptr3.put("name","cscom");
			ptr3.put("namespace","com.nd.sdp.library");
			json_ptr1.pop();
		}
		ptr2=(Map<String,Object> )json_ptr1.peek();
		ptr2.put("create","20180816");
		json_ptr1.push(new LinkedHashMap<String,Object>(0));
		ptr2.put("event", json_ptr1.peek());
		json_ptr1.pop();
		ptr2=(Map<String,Object> )json_ptr1.peek();
		ptr2.put("version","release");
		json_ptr1.push(new LinkedHashMap<String,Object>(4));
		ptr2.put("properties", json_ptr1.peek());
		{
			Map<String,Object> ptr4=(Map<String,Object> )json_ptr1.peek();
			ptr4.put("open_cdn_download","false");
			ptr4.put("open_cs_uploadlog","false");
			ptr4.put("lazy_init_android","false");
			ptr4.put("lazy_init_ios","false");
			json_ptr1.pop();
		}
		ptr2=(Map<String,Object> )json_ptr1.peek();

	}

	private void func_2(Map<String,Object> json_ptr0){
		Stack<Object> json_ptr1=new Stack<Object>();
		json_ptr1.push(json_ptr0);
		//  {
		//    "component" : {
		//      "name" : "main_component",
		//      "namespace" : "com.nd.smartcan.appfactory"
		//    },
		//    "create" : "20180816",
		//    "event" : {
		//    },
		//    "version" : "release",
		//    "properties" : {
		//      "set_status_bar_color" : "false",
		//      "dont_remind_update_interval" : "0",
		//      "is_check_emulator" : "false",
		//      "ext_permission" : "true",
		//      "is_activity_start_from_history" : "false",
		//      "android_h5_single_task" : "false",
		//      "is_multi_web_instance" : "false",
		//      "is_global_webview_use_x5" : "false",
		//      "androidmax_aspect" : "2.1",
		//      "tabbar_item_selected_text_color" : "00a2ffff",
		//      "default_tab_index" : "0",
		//      "is_show_tab" : "true",
		//      "tabbar_layout_type" : "",
		//      "tabbar_background_color" : "",
		//      "sharedUserId" : "",
		//      "window_soft_input_mode" : "",
		//      "exclude_x5" : "true",
		//      "is_show_default_toast_when_request_error" : "true",
		//      "h5_update_minute" : "",
		//      "is_new_app_download_enabled" : "false",
		//      "is_default_update_show_ui" : "false",
		//      "open_maf_okhttp3_request" : "true",
		//      "is_use_fragment_webview" : "true",
		//      "request_limit" : "5",
		//      "tabbar_background_image_ios" : "com_nd_smartcan_appfactory_main_component_tabbar_background_image_ios.png",
		//      "is_check_root" : "false",
		//      "tabbar_background_image_android" : "com_nd_smartcan_appfactory_main_component_tabbar_background_image_android.png",
		//      "updataGapMinute" : "",
		//      "AppId" : "APP_ID_PLACEHOLDER",
		//      "allow_check_update" : "false",
		//      "apk_resign_check" : "false",
		//      "is_use_popup_web_menu_style" : "false",
		//      "is_open_float" : "false",
		//      "tabbar_item_text_color" : "666666ff",
		//      "lazy_init_android" : "false",
		//      "system_priority" : "com.nd.sdp.uc_component;com.nd.sdp.library.cscom;com.nd.sdp.component.nd-net-monitor-component;com.nd.smartcan.appfactory.main_component"
		//    }
		//  },
		Map<String,Object> ptr2=(Map<String,Object> )json_ptr1.peek();
		json_ptr1.push(new LinkedHashMap<String,Object>(2));
		ptr2.put("component", json_ptr1.peek());
		{
			Map<String,Object> ptr3=(Map<String,Object> )json_ptr1.peek();
			ptr3.put("name","main_component");
			ptr3.put("namespace","com.nd.smartcan.appfactory");
			json_ptr1.pop();
		}
		ptr2=(Map<String,Object> )json_ptr1.peek();
		ptr2.put("create","20180816");
		json_ptr1.push(new LinkedHashMap<String,Object>(0));
		ptr2.put("event", json_ptr1.peek());
		json_ptr1.pop();
		ptr2=(Map<String,Object> )json_ptr1.peek();
		ptr2.put("version","release");
		json_ptr1.push(new LinkedHashMap<String,Object>(36));
		ptr2.put("properties", json_ptr1.peek());
		{
			Map<String,Object> ptr4=(Map<String,Object> )json_ptr1.peek();
			ptr4.put("set_status_bar_color","false");
			ptr4.put("dont_remind_update_interval","0");
			ptr4.put("is_check_emulator","false");
			ptr4.put("ext_permission","true");
			ptr4.put("is_activity_start_from_history","false");
			ptr4.put("android_h5_single_task","false");
			ptr4.put("is_multi_web_instance","false");
			ptr4.put("is_global_webview_use_x5","false");
			ptr4.put("androidmax_aspect","2.1");
			ptr4.put("tabbar_item_selected_text_color","00a2ffff");
			ptr4.put("default_tab_index","0");
			ptr4.put("is_show_tab","true");
			ptr4.put("tabbar_layout_type","");
			ptr4.put("tabbar_background_color","");
			ptr4.put("sharedUserId","");
			ptr4.put("window_soft_input_mode","");
			ptr4.put("exclude_x5","true");
			ptr4.put("is_show_default_toast_when_request_error","true");
			ptr4.put("h5_update_minute","");
			ptr4.put("is_new_app_download_enabled","false");
			ptr4.put("is_default_update_show_ui","false");
			ptr4.put("open_maf_okhttp3_request","true");
			ptr4.put("is_use_fragment_webview","true");
			ptr4.put("request_limit","5");
			ptr4.put("tabbar_background_image_ios","com_nd_smartcan_appfactory_main_component_tabbar_background_image_ios.png");
			ptr4.put("is_check_root","false");
			ptr4.put("tabbar_background_image_android","com_nd_smartcan_appfactory_main_component_tabbar_background_image_android.png");
			ptr4.put("updataGapMinute","");
			ptr4.put("AppId","APP_ID_PLACEHOLDER");
			ptr4.put("allow_check_update","false");
			ptr4.put("apk_resign_check","false");
			ptr4.put("is_use_popup_web_menu_style","false");
			ptr4.put("is_open_float","false");
			ptr4.put("tabbar_item_text_color","666666ff");
			ptr4.put("lazy_init_android","false");
			// Each entry is a component namespace and name joined by a dot, and entries are
			// separated by semicolons. For example, namespace "com.nd.sdp" plus name
			// "uc_component" from func_0 gives "com.nd.sdp.uc_component", and "com.nd.sdp.library"
			// plus "cscom" from func_1 gives "com.nd.sdp.library.cscom".
			ptr4.put("system_priority","com.nd.sdp.uc_component;com.nd.sdp.library.cscom;com.nd.sdp.component.nd-net-monitor-component;com.nd.smartcan.appfactory.main_component");
			json_ptr1.pop();
		}
		ptr2=(Map<String,Object> )json_ptr1.peek();

	}

	private void func_3(Map<String,Object> json_ptr0){
		Stack<Object> json_ptr1=new Stack<Object>();
		json_ptr1.push(json_ptr0);
		//		  {
		//		    "component" : {
		//		      "name" : "im",
		//		      "namespace" : "com.nd.social"
		//		    },
		//		    "create" : "20180816",
		//		    "event" : {
		//		      "im_click_portrait" : [
		//		        {
		//		          "handler" : "cmp://com.nd.pbl.pblcomponent/others",
		//		          "component" : {
		//		            "name" : "pblcomponent",
		//		            "namespace" : "com.nd.pbl",
		//		            "desc" : "打开他人主页"
		//		          },
		//		          "sync" : 1
		//		        }
		//		      ],
		//		      "im_click_placeOrder" : [
		//		        {
		//		          "handler" : "goFastPlaceOrder",
		//		          "component" : {
		//		            "name" : "ERP",
		//		            "namespace" : "com.nd.social",
		//		            "desc" : "快速下单"
		//		          },
		//		          "type" : "handler",
		//		          "sync" : 1
		//		        }
		//		      ],
		//		      "im_org_click_user_item" : [
		//		      ],
		//		      "im_function_switch" : [
		//		        {
		//		          "component" : {
		//		            "name" : "im",
		//		            "namespace" : "com.nd.social"
		//		          },
		//		          "handler" : "receive_event_im_change_status",
		//		          "sync" : "1"
		//		        }
		//		      ]
		//		    },

		Map<String,Object> ptr2=(Map<String,Object> )json_ptr1.peek();
		json_ptr1.push(new LinkedHashMap<String,Object>(2));
		ptr2.put("component", json_ptr1.peek());
		{
			Map<String,Object> ptr3=(Map<String,Object> )json_ptr1.peek();
			ptr3.put("name","im");
			ptr3.put("namespace","com.nd.social");
			json_ptr1.pop();
		}
		ptr2=(Map<String,Object> )json_ptr1.peek();
		ptr2.put("create","20180816");
		// Capacity 4 matches the four event keys. The list capacities below, 1 or 0, match each
		// list's element count, with 0 for the empty one.
		json_ptr1.push(new LinkedHashMap<String,Object>(4));
		ptr2.put("event", json_ptr1.peek());
		{
			Map<String,Object> ptr3=(Map<String,Object> )json_ptr1.peek();
			// One boxed Integer is shared by both Integer "sync" values below. Integer is
			// immutable, so neither entry can change the other's value.
			Integer intValue=1;
			json_ptr1.push(new ArrayList<Object>(1));
			ptr3.put("im_click_portrait", json_ptr1.peek());
			ArrayList<Object> ptr4=(ArrayList<Object> )json_ptr1.peek();
			{
				json_ptr1.push(new LinkedHashMap<String,Object>(3));
				ptr4.add(json_ptr1.peek());
				Map<String,Object> ptr5=(Map<String,Object> )json_ptr1.peek();
				{
					ptr5.put("handler","cmp://com.nd.pbl.pblcomponent/others");
					json_ptr1.push(new LinkedHashMap<String,Object>(3));
					ptr5.put("component", json_ptr1.peek());
					Map<String,Object> ptr6=(Map<String,Object> )json_ptr1.peek();
					{
						ptr6.put("name","pblcomponent");
						ptr6.put("namespace","com.nd.pbl");
						ptr6.put("desc","打开他人主页");
						json_ptr1.pop();
					}
					// After "component" is popped, the entry map is on top again, so "sync" goes
					// into the entry rather than into its "component" map.
					ptr5=(Map<String,Object> )json_ptr1.peek();
					ptr5.put("sync",intValue);
					json_ptr1.pop();
				}
				// This pops the "im_click_portrait" list, leaving the event map on top for the
				// next key.
				json_ptr1.pop();
			}
			ptr3=(Map<String,Object> )json_ptr1.peek();
			json_ptr1.push(new ArrayList<Object>(1));
			ptr3.put("im_click_placeOrder", json_ptr1.peek());
			ptr4=(ArrayList<Object> )json_ptr1.peek();
			{
				json_ptr1.push(new LinkedHashMap<String,Object>(4));
				ptr4.add(json_ptr1.peek());
				Map<String,Object> ptr5=(Map<String,Object> )json_ptr1.peek();
				{
					ptr5.put("handler","goFastPlaceOrder");
					json_ptr1.push(new LinkedHashMap<String,Object>(3));
					ptr5.put("component", json_ptr1.peek());
					Map<String,Object> ptr6=(Map<String,Object> )json_ptr1.peek();
					{
						ptr6.put("name","ERP");
						ptr6.put("namespace","com.nd.social");
						ptr6.put("desc","快速下单");
						json_ptr1.pop();
					}
					ptr5=(Map<String,Object> )json_ptr1.peek();
					ptr5.put("type","handler");
					ptr5.put("sync",intValue);
					json_ptr1.pop();
				}
				json_ptr1.pop();
			}
			ptr3=(Map<String,Object> )json_ptr1.peek();
			// This is an empty list, so "im_org_click_user_item" is present with value [] rather
			// than missing.
			json_ptr1.push(new ArrayList<Object>(0));
			ptr3.put("im_org_click_user_item", json_ptr1.peek());
			json_ptr1.pop();
			ptr3=(Map<String,Object> )json_ptr1.peek();
			json_ptr1.push(new ArrayList<Object>(1));
			ptr3.put("im_function_switch", json_ptr1.peek());
			ptr4=(ArrayList<Object> )json_ptr1.peek();
			{
				json_ptr1.push(new LinkedHashMap<String,Object>(3));
				ptr4.add(json_ptr1.peek());
				Map<String,Object> ptr5=(Map<String,Object> )json_ptr1.peek();
				{
					json_ptr1.push(new LinkedHashMap<String,Object>(2));
					ptr5.put("component", json_ptr1.peek());
					Map<String,Object> ptr6=(Map<String,Object> )json_ptr1.peek();
					{
						ptr6.put("name","im");
						ptr6.put("namespace","com.nd.social");
						json_ptr1.pop();
					}
					ptr5=(Map<String,Object> )json_ptr1.peek();
					ptr5.put("handler","receive_event_im_change_status");
					// "sync" is stored as the String "1" here, while the two entries above store
					// Integer 1, so whatever reads "sync" must accept both types.
					ptr5.put("sync","1");
					json_ptr1.pop();
				}
				json_ptr1.pop();
			}
			ptr3=(Map<String,Object> )json_ptr1.peek();
			// This pops the event map, so the caller's map is on top again before "version" and
			// "properties" are added.
			json_ptr1.pop();
		}
		//
		//		    "version" : "release",
		//		    "properties" : {
		//		      "im_bug_feedback_name" : "小助手",
		//		      "im_support_split_screen" : "true",
		//		      "im_support_group_grouplevel" : "true",
		//		      "im_support_group_history_files" : "true",
		//		      "im_nav_menu_sort" : "friend,group,aide,qrcode,feedback",
		//		      "im_support_file_system" : "false",
		//		      "im_immersive_style" : "false",
		//		      "im_bug_feedback_uid" : "2024246313",
		//		      "im_support_ai_Intelligent_learning_assistant" : "false",
		//		      "im_support_group_groupentrycondition" : "true",
		//		      "im_support_assignment" : "true",
		//		      "im_address_nav_sort" : "org,group,friend",
		//		      "im_support_audio_trans" : "false",
		//		      "im_support_msg_priviledge" : "false",
		//		      "im_support_time_message" : "false",
		//		      "im_support_nurturance" : "false",
		//		      "im_welcome_message" : "false",
		//		      "im_group_stick" : "false",
		//		      "im_support_robot_to_artificial_service" : "true",
		//		      "im_support_group_event" : "false",
		//		      "im_support_course_group" : "false",
		//		      "im_support_email_interaction" : "false",
		//		      "im_support_group_invitation" : "true",
		//		      "im_support_chat_animation" : "true",
		//		      "im_support_group_ProhibitSpeak" : "false",
		//		      "im_support_importantmessage_plugin" : "false",
		//		      "im_share_to_group" : "false",
		//		      "im_share_origin" : "false",
		//		      "im_support_InputPanelEnhancePlugin" : "false",
		//		      "im_support_chat_room" : "true",
		//		      "im_file_base_path" : "cnwf",
		//		      "im_support_agent_grouping" : "false",
		//		      "lazy_init_android" : "false"
		//		    },
		ptr2=(Map<String,Object> )json_ptr1.peek();
		ptr2.put("version","release");
		json_ptr1.push(new LinkedHashMap<String,Object>(33));
		ptr2.put("properties", json_ptr1.peek());
		{
			Map<String,Object> ptr4=(Map<String,Object> )json_ptr1.peek();
			ptr4.put("im_bug_feedback_name","小助手");
			ptr4.put("im_support_split_screen","true");
			ptr4.put("im_support_group_grouplevel","true");
			ptr4.put("im_support_group_history_files","true");
			ptr4.put("im_nav_menu_sort","friend,group,aide,qrcode,feedback");
			ptr4.put("im_support_file_system","false");
			ptr4.put("im_immersive_style","false");
			ptr4.put("im_bug_feedback_uid","2024246313");
			ptr4.put("im_support_ai_Intelligent_learning_assistant","false");
			ptr4.put("im_support_group_groupentrycondition","true");
			ptr4.put("im_support_assignment","true");
			ptr4.put("im_address_nav_sort","org,group,friend");
			ptr4.put("im_support_audio_trans","false");
			ptr4.put("im_support_msg_priviledge","false");
			ptr4.put("im_support_time_message","false");
			ptr4.put("im_support_nurturance","false");
			ptr4.put("im_welcome_message","false");
			ptr4.put("im_group_stick","false");
			ptr4.put("im_support_robot_to_artificial_service","true");
			ptr4.put("im_support_group_event","false");
			ptr4.put("im_support_course_group","false");
			ptr4.put("im_support_email_interaction","false");
			ptr4.put("im_support_group_invitation","true");
			ptr4.put("im_support_chat_animation","true");
			ptr4.put("im_support_group_ProhibitSpeak","false");
			ptr4.put("im_support_importantmessage_plugin","false");
			ptr4.put("im_share_to_group","false");
			ptr4.put("im_share_origin","false");
			ptr4.put("im_support_InputPanelEnhancePlugin","false");
			ptr4.put("im_support_chat_room","true");
			ptr4.put("im_file_base_path","cnwf");
			ptr4.put("im_support_agent_grouping","false");
			ptr4.put("lazy_init_android","false");
			json_ptr1.pop();
		}
		//		    "providers" :
		//		    [
		//		    {
		//		        "name" : "com.nd.sdp.android.common.search_widget.im_agent_notification_portal",
		//		        "filter" : [
		//			        "com.nd.sdp.android.common.search_widget.portal_provider"
		//		        ],
		//		        "anClass" : "com.nd.module_im.appFactoryComponent.provider.AgentNotificationSearchPortalDataProvider"
		//		    }
		//		    ,
		//		    {
		//		        "name" : "com.nd.sdp.android.common.search_widget.im_ent_psp_portal",
		//		        "filter" : [
		//			        "com.nd.sdp.android.common.search_widget.portal_provider"
		//		        ],
		//		        "anClass" : "com.nd.module_im.appFactoryComponent.provider.EntPspSearchPortalDataProvider"
		//		    }
		//		    ,
		//		    {
		//		        "name" : "com.nd.sdp.android.common.search_widget.im_recent_contact_portal",
		//		        "filter" : [
		//			        "com.nd.sdp.android.common.search_widget.portal_provider"
		//		        ],
		//		        "anClass" : "com.nd.module_im.appFactoryComponent.provider.RecentContactSearchPortalDataProvider"
		//		    }
		//		    ,
		//		    {
		//		        "name" : "com.nd.sdp.android.common.search_widget.im_sub_psp_portal",
		//		        "filter" : [
		//			        "com.nd.sdp.android.common.search_widget.portal_provider"
		//		        ],
		//		        "anClass" : "com.nd.module_im.appFactoryComponent.provider.SubPspSearchPortalDataProvider"
		//		    }
		//		]
		ptr2=(Map<String,Object> )json_ptr1.peek();
		// There are four provider entries, each with "name", a one-element "filter" list and
		// "anClass", in that order.
		json_ptr1.push(new ArrayList<Object>(4));
		ptr2.put("providers", json_ptr1.peek());
		{
			ArrayList<Object> ptr5=(ArrayList<Object> )json_ptr1.peek();
			json_ptr1.push(new LinkedHashMap<String,Object>(3));
			ptr5.add(json_ptr1.peek());
			Map<String,Object> ptr6=(Map<String,Object> )json_ptr1.peek();
			{
				ptr6.put("name","com.nd.sdp.android.common.search_widget.im_agent_notification_portal");
				json_ptr1.push(new ArrayList<Object>(1));
				ptr6.put("filter", json_ptr1.peek());
				((ArrayList<Object> )json_ptr1.peek()).add("com.nd.sdp.android.common.search_widget.portal_provider");
				// Popping the filter list puts the provider map back on top, so the cast below
				// writes "anClass" into the provider map, after "filter".
				json_ptr1.pop();
				((Map<String,Object> )json_ptr1.peek()).put("anClass","com.nd.module_im.appFactoryComponent.provider.AgentNotificationSearchPortalDataProvider");
				json_ptr1.pop();
			}
			// After each provider map is popped the list is on top again, so the next provider is
			// appended after it and the four keep the order written.
			ptr5=(ArrayList<Object> )json_ptr1.peek();
			json_ptr1.push(new LinkedHashMap<String,Object>(3));
			ptr5.add(json_ptr1.peek());
			ptr6=(Map<String,Object> )json_ptr1.peek();
			{
				ptr6.put("name","com.nd.sdp.android.common.search_widget.im_ent_psp_portal");
				json_ptr1.push(new ArrayList<Object>(1));
				ptr6.put("filter", json_ptr1.peek());
				((ArrayList<Object> )json_ptr1.peek()).add("com.nd.sdp.android.common.search_widget.portal_provider");
				json_ptr1.pop();
				((Map<String,Object> )json_ptr1.peek()).put("anClass","com.nd.module_im.appFactoryComponent.provider.EntPspSearchPortalDataProvider");
				json_ptr1.pop();
			}
			ptr5=(ArrayList<Object> )json_ptr1.peek();
			json_ptr1.push(new LinkedHashMap<String,Object>(3));
			ptr5.add(json_ptr1.peek());
			ptr6=(Map<String,Object> )json_ptr1.peek();
			{
				ptr6.put("name","com.nd.sdp.android.common.search_widget.im_recent_contact_portal");
				json_ptr1.push(new ArrayList<Object>(1));
				ptr6.put("filter", json_ptr1.peek());
				((ArrayList<Object> )json_ptr1.peek()).add("com.nd.sdp.android.common.search_widget.portal_provider");
				json_ptr1.pop();
				((Map<String,Object> )json_ptr1.peek()).put("anClass","com.nd.module_im.appFactoryComponent.provider.RecentContactSearchPortalDataProvider");
				json_ptr1.pop();
			}
			ptr5=(ArrayList<Object> )json_ptr1.peek();
			json_ptr1.push(new LinkedHashMap<String,Object>(3));
			ptr5.add(json_ptr1.peek());
			ptr6=(Map<String,Object> )json_ptr1.peek();
			{
				ptr6.put("name","com.nd.sdp.android.common.search_widget.im_sub_psp_portal");
				json_ptr1.push(new ArrayList<Object>(1));
				ptr6.put("filter", json_ptr1.peek());
				((ArrayList<Object> )json_ptr1.peek()).add("com.nd.sdp.android.common.search_widget.portal_provider");
				json_ptr1.pop();
				((Map<String,Object> )json_ptr1.peek()).put("anClass","com.nd.module_im.appFactoryComponent.provider.SubPspSearchPortalDataProvider");
				json_ptr1.pop();
			}
			ptr5=(ArrayList<Object> )json_ptr1.peek();
			// This is the final pop of the providers list; only the caller's map remains on the
			// stack.
			json_ptr1.pop();
		}
		ptr2=(Map<String,Object> )json_ptr1.peek();
	}
}
