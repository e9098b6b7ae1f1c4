/*
 * Shared constants: preference keys for the last shown splash and wake-up check, config keys read
 * by Environment, an event name, and request URL templates whose ${...} placeholders are filled
 * from request parameters such as UrlParam's _url and _messageService entries.
 */
package com.nd.pbl.startup.base;

public interface Constant {

    String COMPONENT_NAME = "com.nd.pbl.startup-alert-component";

    String KEY_LAST_SHOW_PIC_INFO_STR = "last_show_pic_info_str";
    String KEY_LAST_SHOW_SCREEN_INFO = "last_show_screen_info";
    String KEY_LAST_SHOW_SPLASH_TIME_DIGEST = "last_show_splash_time_digest";
    String KEY_LAST_WAKE_UP_CHECK_TIME = "last_wake_up_check_time";

    String ENV_KEY_MESSAGE_SERVICE_HOST = "messageService";
    String ENV_KEY_BASE_HOST = "baseHost";

    String EVENT_BLOCK_END = "event_block_end";
    //获取推送消息
    String URL_GET_PUSH = "${_url}/v0.1/pushes";
    //获取开屏信息
    String URL_GET_START_PAGES = "${_url}/v0.1/startpages/${height}/${width}?limit=2&showDefault=true";
    //获取消息模板信息
    String URL_GET_MESSAGE_TEMPLATES ="${_messageService}/v0.1/c/message_templates?$filter=template_id%20eq%20${template_id}";

}
