package com.nd.smartcan.appfactory.generate;

import com.nd.smartcan.appfactory.businessInterface.IJsonListCreator;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Stack;

/**
 * Fills component description maps with fixed nested maps and lists. Every leaf value is a String,
 * including flags such as "true", "false" and "1", never a Boolean or number.
 */
public class G_zhCN_components_build implements IJsonListCreator {
	
	/**
	 * Writes the qr-code component into pro_list as component, create, event, version and
	 * properties, in that order, because every container is a LinkedHashMap. Keys already in
	 * pro_list with these names are overwritten. A null pro_list fails with NullPointerException
	 * at the first put. Constructor numbers are initial capacities matching the entry counts, such
	 * as 11 event keys and 7 properties. More entries than that only cause a resize.
	 */
	private void func_23( Map<String,Object> pro_list ) {
		// The top of the stack is always the container being filled. In each put(key,
		// stack.push(child)) the receiver peek() runs before the argument, so the child is stored
		// in the parent and then becomes the new top. Every push needs a matching pop. One pop too
		// few or too many makes a later cast meet the wrong type and throw ClassCastException.
		Stack stack = new Stack<>( );
		stack.push( pro_list );
		((Map<String, Object>)stack.peek( )).put( "component", stack.push( new LinkedHashMap<String, Object>( 2 ) ) );
		((Map<String, Object>)stack.peek( )).put( "name", "qr-code" );
		((Map<String, Object>)stack.peek( )).put( "namespace", "com.nd.social" );
		// Closes the component map, so the following puts go back into pro_list.
		stack.pop( );
		((Map<String, Object>)stack.peek( )).put( "create", "20180816" );
		((Map<String, Object>)stack.peek( )).put( "event", stack.push( new LinkedHashMap<String, Object>( 11 ) ) );
		((Map<String, Object>)stack.peek( )).put( "qrcode_rescan", stack.push( new ArrayList<Object>( 1 ) ) );
		((ArrayList<Object>)stack.peek( )).add( stack.push( new LinkedHashMap<String, Object>( 3 ) ) );
		((Map<String, Object>)stack.peek( )).put( "component", stack.push( new LinkedHashMap<String, Object>( 2 ) ) );
		((Map<String, Object>)stack.peek( )).put( "name", "qr-code" );
		((Map<String, Object>)stack.peek( )).put( "namespace", "com.nd.social" );
		// Closes the entry's component map; handler and sync belong to the entry itself.
		stack.pop( );
		((Map<String, Object>)stack.peek( )).put( "handler", "ios://reStartScan" );
		((Map<String, Object>)stack.peek( )).put( "sync", "1" );
		// Closes the entry map, leaving the list on top.
		stack.pop( );
		// Closes the qrcode_rescan list, returning to the event map for the next event key.
		stack.pop( );
		((Map<String, Object>)stack.peek( )).put( "qrcode_dynamics_code", stack.push( new ArrayList<Object>( 2 ) ) );
		((ArrayList<Object>)stack.peek( )).add( stack.push( new LinkedHashMap<String, Object>( 3 ) ) );
		((Map<String, Object>)stack.peek( )).put( "component", stack.push( new LinkedHashMap<String, Object>( 2 ) ) );
		((Map<String, Object>)stack.peek( )).put( "name", "qr-code" );
		((Map<String, Object>)stack.peek( )).put( "namespace", "com.nd.social" );
		stack.pop( );
		((Map<String, Object>)stack.peek( )).put( "handler", "ios://dynamicsCode" );
		((Map<String, Object>)stack.peek( )).put( "sync", "1" );
		// The first entry is done. The next add puts a second entry into the same list, matching
		// its capacity of 2.
		stack.pop( );
		((ArrayList<Object>)stack.peek( )).add( stack.push( new LinkedHashMap<String, Object>( 3 ) ) );
		((Map<String, Object>)stack.peek( )).put( "component", stack.push( new LinkedHashMap<String, Object>( 2 ) ) );
		((Map<String, Object>)stack.peek( )).put( "name", "qr-code" );
		((Map<String, Object>)stack.peek( )).put( "namespace", "com.nd.social" );
		stack.pop( );
		((Map<String, Object>)stack.peek( )).put( "handler", "not-ios://qrcodeDynamicsCode" );
		((Map<String, Object>)stack.peek( )).put( "sync", "1" );
		stack.pop( );
		stack.pop( );
		((Map<String, Object>)stack.peek( )).put( "qrcode_scan", stack.push( new ArrayList<Object>( 2 ) ) );
		((ArrayList<Object>)stack.peek( )).add( stack.push( new LinkedHashMap<String, Object>( 3 ) ) );
		((Map<String, Object>)stack.peek( )).put( "component", stack.push( new LinkedHashMap<String, Object>( 2 ) ) );
		((Map<String, Object>)stack.peek( )).put( "name", "qr-code" );
		((Map<String, Object>)stack.peek( )).put( "namespace", "com.nd.social" );
		stack.pop( );
		((Map<String, Object>)stack.peek( )).put( "handler", "ios://startScan" );
		((Map<String, Object>)stack.peek( )).put( "sync", "1" );
		stack.pop( );
		((ArrayList<Object>)stack.peek( )).add( stack.push( new LinkedHashMap<String, Object>( 3 ) ) );
		((Map<String, Object>)stack.peek( )).put( "component", stack.push( new LinkedHashMap<String, Object>( 2 ) ) );
		((Map<String, Object>)stack.peek( )).put( "name", "qr-code" );
		((Map<String, Object>)stack.peek( )).put( "namespace", "com.nd.social" );
		stack.pop( );
		((Map<String, Object>)stack.peek( )).put( "handler", "not-ios://qrcodeStartScan" );
		((Map<String, Object>)stack.peek( )).put( "sync", "1" );
		stack.pop( );
		stack.pop( );
		((Map<String, Object>)stack.peek( )).put( "qrcode_dynamics_url_restore", stack.push( new ArrayList<Object>( 1 ) ) );
		((ArrayList<Object>)stack.peek( )).add( stack.push( new LinkedHashMap<String, Object>( 3 ) ) );
		((Map<String, Object>)stack.peek( )).put( "component", stack.push( new LinkedHashMap<String, Object>( 2 ) ) );
		((Map<String, Object>)stack.peek( )).put( "name", "qr-code" );
		((Map<String, Object>)stack.peek( )).put( "namespace", "com.nd.social" );
		stack.pop( );
		((Map<String, Object>)stack.peek( )).put( "handler", "not-ios://qrcodeDynamicsUrlRestore" );
		((Map<String, Object>)stack.peek( )).put( "sync", "1" );
		stack.pop( );
		stack.pop( );
		((Map<String, Object>)stack.peek( )).put( "im_qr_event_name_test", stack.push( new ArrayList<Object>( 1 ) ) );
		((ArrayList<Object>)stack.peek( )).add( stack.push( new LinkedHashMap<String, Object>( 3 ) ) );
		((Map<String, Object>)stack.peek( )).put( "component", stack.push( new LinkedHashMap<String, Object>( 2 ) ) );
		((Map<String, Object>)stack.peek( )).put( "name", "qr-code" );
		((Map<String, Object>)stack.peek( )).put( "namespace", "com.nd.social" );
		stack.pop( );
		((Map<String, Object>)stack.peek( )).put( "handler", "not-ios://handleImQrEventNameTest" );
		((Map<String, Object>)stack.peek( )).put( "sync", "1" );
		stack.pop( );
		stack.pop( );
		((Map<String, Object>)stack.peek( )).put( "qrcode_encode", stack.push( new ArrayList<Object>( 2 ) ) );
		((ArrayList<Object>)stack.peek( )).add( stack.push( new LinkedHashMap<String, Object>( 3 ) ) );
		((Map<String, Object>)stack.peek( )).put( "component", stack.push( new LinkedHashMap<String, Object>( 2 ) ) );
		((Map<String, Object>)stack.peek( )).put( "name", "qr-code" );
		((Map<String, Object>)stack.peek( )).put( "namespace", "com.nd.social" );
		stack.pop( );
		((Map<String, Object>)stack.peek( )).put( "handler", "ios://encodeContent" );
		((Map<String, Object>)stack.peek( )).put( "sync", "1" );
		stack.pop( );
		((ArrayList<Object>)stack.peek( )).add( stack.push( new LinkedHashMap<String, Object>( 3 ) ) );
		((Map<String, Object>)stack.peek( )).put( "component", stack.push( new LinkedHashMap<String, Object>( 2 ) ) );
		((Map<String, Object>)stack.peek( )).put( "name", "qr-code" );
		((Map<String, Object>)stack.peek( )).put( "namespace", "com.nd.social" );
		stack.pop( );
		((Map<String, Object>)stack.peek( )).put( "handler", "not-ios://qrcodeEncodeContent" );
		((Map<String, Object>)stack.peek( )).put( "sync", "1" );
		stack.pop( );
		stack.pop( );
		((Map<String, Object>)stack.peek( )).put( "qrcode_encode_sync", stack.push( new ArrayList<Object>( 1 ) ) );
		((ArrayList<Object>)stack.peek( )).add( stack.push( new LinkedHashMap<String, Object>( 3 ) ) );
		((Map<String, Object>)stack.peek( )).put( "component", stack.push( new LinkedHashMap<String, Object>( 2 ) ) );
		((Map<String, Object>)stack.peek( )).put( "name", "qr-code" );
		((Map<String, Object>)stack.peek( )).put( "namespace", "com.nd.social" );
		stack.pop( );
		((Map<String, Object>)stack.peek( )).put( "handler", "ios://encodeContentSync" );
		((Map<String, Object>)stack.peek( )).put( "sync", "1" );
		stack.pop( );
		stack.pop( );
		((Map<String, Object>)stack.peek( )).put( "qrcode_dynamics_reset", stack.push( new ArrayList<Object>( 2 ) ) );
		((ArrayList<Object>)stack.peek( )).add( stack.push( new LinkedHashMap<String, Object>( 3 ) ) );
		((Map<String, Object>)stack.peek( )).put( "component", stack.push( new LinkedHashMap<String, Object>( 2 ) ) );
		((Map<String, Object>)stack.peek( )).put( "name", "qr-code" );
		((Map<String, Object>)stack.peek( )).put( "namespace", "com.nd.social" );
		stack.pop( );
		((Map<String, Object>)stack.peek( )).put( "handler", "not-ios://qrcodeDynamicsReset" );
		((Map<String, Object>)stack.peek( )).put( "sync", "1" );
		stack.pop( );
		((ArrayList<Object>)stack.peek( )).add( stack.push( new LinkedHashMap<String, Object>( 3 ) ) );
		((Map<String, Object>)stack.peek( )).put( "component", stack.push( new LinkedHashMap<String, Object>( 2 ) ) );
		((Map<String, Object>)stack.peek( )).put( "name", "qr-code" );
		((Map<String, Object>)stack.peek( )).put( "namespace", "com.nd.social" );
		stack.pop( );
		((Map<String, Object>)stack.peek( )).put( "handler", "ios://dynamicsReset" );
		((Map<String, Object>)stack.peek( )).put( "sync", "1" );
		stack.pop( );
		stack.pop( );
		((Map<String, Object>)stack.peek( )).put( "qrcode_decode", stack.push( new ArrayList<Object>( 2 ) ) );
		((ArrayList<Object>)stack.peek( )).add( stack.push( new LinkedHashMap<String, Object>( 3 ) ) );
		((Map<String, Object>)stack.peek( )).put( "component", stack.push( new LinkedHashMap<String, Object>( 2 ) ) );
		((Map<String, Object>)stack.peek( )).put( "name", "qr-code" );
		((Map<String, Object>)stack.peek( )).put( "namespace", "com.nd.social" );
		stack.pop( );
		((Map<String, Object>)stack.peek( )).put( "handler", "ios://decodeImage" );
		((Map<String, Object>)stack.peek( )).put( "sync", "1" );
		stack.pop( );
		((ArrayList<Object>)stack.peek( )).add( stack.push( new LinkedHashMap<String, Object>( 3 ) ) );
		((Map<String, Object>)stack.peek( )).put( "component", stack.push( new LinkedHashMap<String, Object>( 2 ) ) );
		((Map<String, Object>)stack.peek( )).put( "name", "qr-code" );
		((Map<String, Object>)stack.peek( )).put( "namespace", "com.nd.social" );
		stack.pop( );
		((Map<String, Object>)stack.peek( )).put( "handler", "not-ios://qrcodeDecodeImage" );
		((Map<String, Object>)stack.peek( )).put( "sync", "1" );
		stack.pop( );
		stack.pop( );
		((Map<String, Object>)stack.peek( )).put( "qrcode_decode_sync", stack.push( new ArrayList<Object>( 1 ) ) );
		((ArrayList<Object>)stack.peek( )).add( stack.push( new LinkedHashMap<String, Object>( 3 ) ) );
		((Map<String, Object>)stack.peek( )).put( "component", stack.push( new LinkedHashMap<String, Object>( 2 ) ) );
		((Map<String, Object>)stack.peek( )).put( "name", "qr-code" );
		((Map<String, Object>)stack.peek( )).put( "namespace", "com.nd.social" );
		stack.pop( );
		((Map<String, Object>)stack.peek( )).put( "handler", "ios://decodeImageSync" );
		((Map<String, Object>)stack.peek( )).put( "sync", "1" );
		stack.pop( );
		stack.pop( );
		((Map<String, Object>)stack.peek( )).put( "qrcode_detect", stack.push( new ArrayList<Object>( 1 ) ) );
		((ArrayList<Object>)stack.peek( )).add( stack.push( new LinkedHashMap<String, Object>( 3 ) ) );
		((Map<String, Object>)stack.peek( )).put( "component", stack.push( new LinkedHashMap<String, Object>( 2 ) ) );
		((Map<String, Object>)stack.peek( )).put( "name", "qr-code" );
		((Map<String, Object>)stack.peek( )).put( "namespace", "com.nd.social" );
		stack.pop( );
		((Map<String, Object>)stack.peek( )).put( "handler", "not-ios://qrcodeDetectImage" );
		((Map<String, Object>)stack.peek( )).put( "sync", "1" );
		// Closes the last entry of qrcode_detect.
		stack.pop( );
		// Closes the qrcode_detect list.
		stack.pop( );
		// Closes the event map; pro_list is on top again for version and properties.
		stack.pop( );
		((Map<String, Object>)stack.peek( )).put( "version", "release" );
		((Map<String, Object>)stack.peek( )).put( "properties", stack.push( new LinkedHashMap<String, Object>( 7 ) ) );
		((Map<String, Object>)stack.peek( )).put( "qrcode_open", "false" );
		((Map<String, Object>)stack.peek( )).put( "rbac_support_enable", "true" );
		((Map<String, Object>)stack.peek( )).put( "group_keyword_config", stack.push( new ArrayList<Object>( 1 ) ) );
		((ArrayList<Object>)stack.peek( )).add( stack.push( new LinkedHashMap<String, Object>( 2 ) ) );
		((Map<String, Object>)stack.peek( )).put( "property_url_keywords", "CH5S=101" );
		((Map<String, Object>)stack.peek( )).put( "CH5S=101", "com.nd.sdp.component.elearning-h5" );
		// Closes the keyword entry. Its property_url_keywords value, CH5S=101, is also the key
		// stored beside it, so renaming one means renaming the other.
		stack.pop( );
		// Closes the group_keyword_config list, returning to properties.
		stack.pop( );
		((Map<String, Object>)stack.peek( )).put( "group_host_config", stack.push( new ArrayList<Object>( 1 ) ) );
		((ArrayList<Object>)stack.peek( )).add( stack.push( new LinkedHashMap<String, Object>( 10 ) ) );
		((Map<String, Object>)stack.peek( )).put( "http://chat.example/s/login/", "com.nd.social.im" );
		((Map<String, Object>)stack.peek( )).put( "http://chat.example/s/chatRoom/", "com.nd.social.im" );
		((Map<String, Object>)stack.peek( )).put( "http://chat.example/s/friend/", "com.nd.pbl.pblcomponent,com.nd.social.me" );
		((Map<String, Object>)stack.peek( )).put( "http://chat.example/s/official/", "com.nd.social.im" );
		((Map<String, Object>)stack.peek( )).put( "http://chat.example/s/screenShare", "com.nd.sdp.component.im-screenshare" );
		((Map<String, Object>)stack.peek( )).put( "http://chat.example/s/group/", "com.nd.social.im" );
		((Map<String, Object>)stack.peek( )).put( "http://chat.example/s/payment/", "com.nd.sdp.component.payment" );
		((Map<String, Object>)stack.peek( )).put( "http://chat.example/s/adhoc", "com.nd.sdp.component.adhoc" );
		((Map<String, Object>)stack.peek( )).put( "property_host_actions_http://chat.example/s/", "login/,friend/,group/,official/,chatRoom/,payment/,screenShare" );
		((Map<String, Object>)stack.peek( )).put( "property_hosts", "http://chat.example/s/" );
		stack.pop( );
		// Closes the group_host_config list, returning to properties. There rbac_intercept_url
		// repeats the group key from the host map, so the two must stay equal.
		stack.pop( );
		((Map<String, Object>)stack.peek( )).put( "rbac_intercept_url", "http://chat.example/s/group/" );
		((Map<String, Object>)stack.peek( )).put( "lazy_init_android", "true" );
		((Map<String, Object>)stack.peek( )).put( "lazy_init_ios", "true" );
		// Closes properties; only pro_list is left on the stack.
		stack.pop( );
		// Every push has been matched by a pop, so tsPropertys refers to pro_list itself.
		Map tsPropertys = (Map<String, Object>)stack.peek( );
	}

	/**
	 * Same layout for inputpanel, with an empty event map and only the Android lazy-init flag in
	 * properties.
	 */
	private void func_24( Map<String,Object> pro_list ) {
		Stack stack = new Stack<>( );
		stack.push( pro_list );
		((Map<String, Object>)stack.peek( )).put( "component", stack.push( new LinkedHashMap<String, Object>( 2 ) ) );
		((Map<String, Object>)stack.peek( )).put( "name", "inputpanel" );
		((Map<String, Object>)stack.peek( )).put( "namespace", "com.nd.sdp.component" );
		stack.pop( );
		((Map<String, Object>)stack.peek( )).put( "create", "20180816" );
		((Map<String, Object>)stack.peek( )).put( "event", stack.push( new LinkedHashMap<String, Object>( 0 ) ) );
		// The event key is still written, holding an empty map, so it is present rather than
		// absent.
		stack.pop( );
		((Map<String, Object>)stack.peek( )).put( "version", "release" );
		((Map<String, Object>)stack.peek( )).put( "properties", stack.push( new LinkedHashMap<String, Object>( 1 ) ) );
		((Map<String, Object>)stack.peek( )).put( "lazy_init_android", "false" );
		stack.pop( );
		Map tsPropertys = (Map<String, Object>)stack.peek( );
	}

	/**
	 * Same layout for muitiplephoto, with an empty event map and both lazy-init flags set to
	 * "false".
	 */
	private void func_25( Map<String,Object> pro_list ) {
		Stack stack = new Stack<>( );
		stack.push( pro_list );
		((Map<String, Object>)stack.peek( )).put( "component", stack.push( new LinkedHashMap<String, Object>( 2 ) ) );
		((Map<String, Object>)stack.peek( )).put( "name", "muitiplephoto" );
		((Map<String, Object>)stack.peek( )).put( "namespace", "com.nd.sdp.component" );
		stack.pop( );
		((Map<String, Object>)stack.peek( )).put( "create", "20180816" );
		((Map<String, Object>)stack.peek( )).put( "event", stack.push( new LinkedHashMap<String, Object>( 0 ) ) );
		stack.pop( );
		((Map<String, Object>)stack.peek( )).put( "version", "release" );
		((Map<String, Object>)stack.peek( )).put( "properties", stack.push( new LinkedHashMap<String, Object>( 2 ) ) );
		((Map<String, Object>)stack.peek( )).put( "lazy_init_android", "false" );
		((Map<String, Object>)stack.peek( )).put( "lazy_init_ios", "false" );
		stack.pop( );
		Map tsPropertys = (Map<String, Object>)stack.peek( );
	}

	/**
	 * Same as func_25 apart from the component name imagepicker.
	 */
	private void func_26( Map<String,Object> pro_list ) {
		Stack stack = new Stack<>( );
		stack.push( pro_list );
		((Map<String, Object>)stack.peek( )).put( "component", stack.push( new LinkedHashMap<String, Object>( 2 ) ) );
		((Map<String, Object>)stack.peek( )).put( "name", "imagepicker" );
		((Map<String, Object>)stack.peek( )).put( "namespace", "com.nd.sdp.component" );
		stack.pop( );
		((Map<String, Object>)stack.peek( )).put( "create", "20180816" );
		((Map<String, Object>)stack.peek( )).put( "event", stack.push( new LinkedHashMap<String, Object>( 0 ) ) );
		stack.pop( );
		((Map<String, Object>)stack.peek( )).put( "version", "release" );
		((Map<String, Object>)stack.peek( )).put( "properties", stack.push( new LinkedHashMap<String, Object>( 2 ) ) );
		((Map<String, Object>)stack.peek( )).put( "lazy_init_android", "false" );
		((Map<String, Object>)stack.peek( )).put( "lazy_init_ios", "false" );
		stack.pop( );
		Map tsPropertys = (Map<String, Object>)stack.peek( );
	}

	/**
	 * Same layout for audiorecordingview, with only the Android lazy-init flag, set to "true", and
	 * no iOS flag.
	 */
	private void func_27( Map<String,Object> pro_list ) {
		Stack stack = new Stack<>( );
		stack.push( pro_list );
		((Map<String, Object>)stack.peek( )).put( "component", stack.push( new LinkedHashMap<String, Object>( 2 ) ) );
		((Map<String, Object>)stack.peek( )).put( "name", "audiorecordingview" );
		((Map<String, Object>)stack.peek( )).put( "namespace", "com.nd.sdp.component" );
		stack.pop( );
		((Map<String, Object>)stack.peek( )).put( "create", "20180816" );
		((Map<String, Object>)stack.peek( )).put( "event", stack.push( new LinkedHashMap<String, Object>( 0 ) ) );
		stack.pop( );
		((Map<String, Object>)stack.peek( )).put( "version", "release" );
		((Map<String, Object>)stack.peek( )).put( "properties", stack.push( new LinkedHashMap<String, Object>( 1 ) ) );
		((Map<String, Object>)stack.peek( )).put( "lazy_init_android", "true" );
		stack.pop( );
		Map tsPropertys = (Map<String, Object>)stack.peek( );
	}

}
