/*
 * Defines string constants, each beginning with social_flower_, that name actions and pages of the
 * flower feature: sending, the send dialog, setting, playing and deleting request and thank
 * messages in sound or text form, the manager, tasks, award collection, level details and quick
 * sending. The class holds only these constants and has no state or methods.
 */
package com.nd.android.flower;

public class FlowerStatisticsConfig {

    /**
     * The page and the dialog get separate keys, so the two entry points stay distinct.
     */
    public static final String FLOWER_SEND_PAGE = "social_flower_sendFlower";// 送花
    public static final String FLOWER_SEND_DIALOG = "social_flower_send_dialog";// 送花弹窗
    public static final String FLOWER_SET_REQUEST_SOUNDMSG = "social_flower_setRequestSoundMsg";// 设置请花语音信息
    public static final String FLOWER_PLAY_REQUEST_SOUNDMSG = "social_flower_playRequestSoundMsg";// 播放请花语音信息
    public static final String FLOWER_DELETE_REQUEST_SOUNDMSG = "social_flower_deleteRequestSoundMsg";// 删除请花语音信息
    public static final String FLOWER_SET_REQUEST_TEXTMSG = "social_flower_setRequestTextMsg";// 设置请花文字信息
    public static final String FLOWER_DELETE_REQUEST_TEXTMSG = "social_flower_deleteRequestTextMsg";// 删除请花文字信息
    public static final String FLOWER_SET_THANK_SOUNDMSG = "social_flower_setThankSoundMsg";// 设置回赠语音信息
    public static final String FLOWER_PLAY_THANK_SOUNDMSG = "social_flower_playThankSoundMsg";// 播放回赠语音信息
    public static final String FLOWER_DELETE_THANK_SOUNDMSG = "social_flower_deleteThankSoundMsg";// 删除回赠语音信息

    public static final String FLOWER_SET_THANK_TEXTMSG = "social_flower_setThankTextMsg";// 设置回赠文字信息
    public static final String FLOWER_DELETE_THANK_TEXTMSG = "social_flower_deleteThankTextMsg";// 删除回赠文字信息

    /**
     * This key covers opening the manager, while the next one names the manager page itself.
     */
    public static final String FLOWER_MANAGER = "social_flower_openFlowerManager";// 送花管理
    public static final String FLOWER_MANAGER_PAGE = "social_flower_manage";// 鲜花管理页面

    /**
     * As with the manager, opening the task and the task page have separate keys.
     */
    public static final String FLOWER_TASK = "social_flower_open_flower_task";// open任务
    public static final String FLOWER_TASK_PAGE = "social_flower_task";// 任务页面
    public static final String FLOWER_RECEIVE_AWARD = "social_flower_receiveAward";// 领取奖励
    public static final String FLOWER_CLICK_LEVEL_DETIAL = "social_flower_clickLevelDetail";// 点击等级详情

    public static final String FLOWER_QUICK_SEND = "social_flower_quickSendFlower";// 快速送花
}
