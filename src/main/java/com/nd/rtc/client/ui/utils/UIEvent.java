/*
 * Builds the telemetry events that the meeting UI logs, one static factory per user or host
 * action. Each factory fills a fresh `HashMap` keyed by the `K_` constants or by literal keys,
 * then hands the event name and map to the inherited static `create`. Most factories start from
 * `getBasicInConferenceData`, which stamps the id of whatever conference `ConferenceManager`'s
 * in-conference service reports at the moment of the call. The lifecycle factories for create,
 * join, finish, delete, appointment and feedback instead take the conference id as a parameter.
 * Boolean states go through `toStatus`, so the logged value is the integer 1 or 0 rather than true
 * or false.
 */
package com.nd.rtc.client.ui.utils;

import com.nd.rtc.client.sdk.adapter.ConnectionType;
import com.nd.rtc.client.ui.ConferenceManager;
import com.nd.rtc.logger.Event;
import com.nd.rtc.logger.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Adds only constants and static factories to `Event`, with no instance fields, so callers use the
 * static `create...Event` methods. Because `create` is called from static methods without
 * qualification, it must be a static method reachable through `Event`.
 */
public class UIEvent extends Event{

    /**
     * `V_0` and `V_1` are the integer encodings of false and true. `toStatus` uses them, and so do
     * the chat-mute branches that set a status directly.
     */
    public static final int V_0 = 0;
    /**
     * Any status, sync, result or forever field in these events carries exactly one of these two
     * values.
     */
    public static final int V_1 = 1;

    /**
     * The `K_` constants are map keys shared by many factories; renaming the string value changes
     * the field name in every event that uses that key. Some fields, such as "reason", "layout"
     * and "position", are written as literals inside the factories instead.
     */
    public static final String K_CODE = "code";
    /**
     * Present in almost every event: `getBasicInConferenceData` sets it from the current
     * conference, and the lifecycle factories set it from their argument.
     */
    public static final String K_CONF_ID = "conference_id";
    /**
     * A general payload key: it holds a display name, a blackboard mode, component data or a
     * reward delta as an `Integer`, depending on the event.
     */
    public static final String K_DATA = "data";
    public static final String K_STATUS = "status";
    public static final String K_TYPE = "type";
    public static final String K_SCORE = "score";
    public static final String K_COMPONENT = "component";
    public static final String K_COMPONENT_ID = "component_id";
    public static final String K_DIRECTION = "direction";
    /**
     * Besides user ids, `createLeaveMeetingEvent` stores its action argument under this key.
     */
    public static final String K_UID = "uid";
    public static final String K_MESSAGE = "message";
    public static final String K_SOURCE = "source";
    /**
     * `createChangeRewardEvent` logs its delta under `K_DATA`, not under this key.
     */
    public static final String K_DELTA = "delta";
    /**
     * Written by `createHostMuteAudioEvent` only when `statusChange` is false.
     */
    public static final String K_ALLOW_UNMUTE_BY_SELF = "allow_unmute_by_self";
    /**
     * Written by `createHostMuteAudioEvent` only when `statusChange` is true.
     */
    public static final String K_REQUEST_UNMUTE = "request_unmute";


    /**
     * 进入会议
     */
    public static final String EVENT_ENTER_MAIN = "com_meeting_enter_main";
    /**
     * 离开会议
     */
    public static final String EVENT_LEAVE_MAIN = "com_meeting_leave_main";

    /**
     * 创建会议
     */
    public static final String EVENT_CREATE_CONFERENCE = "com_meeting_create_meeting";
    /**
     * 加入会议
     */
    public static final String EVENT_JOIN_CONFERENCE = "com_meeting_join_meeting";
    /**
     * 终结会议
     */
    public static final String EVENT_FINISH_CONFERENCE = "com_meeting_finish_meeting";
    /**
     * 离开会议
     */
    public static final String EVENT_LEAVE_CONFERENCE = "com_meeting_leave_meeting";
    /**
     * 删除会议
     */
    public static final String EVENT_DELETE_CONFERENCE = "com_meeting_delete_meeting";
    /**
     * 创建预约
     */
    public static final String EVENT_CREATE_APPOINTMENT = "com_meeting_create_appointment";
    /**
     * 评价
     */
    public static final String EVENT_FEEDBACK = "com_meeting_feedback";

    /**
     * 邀请事件
     */
    public static final String EVENT_INVITE = "com_meeting_invite";
    /**
     * 建议事件
     */
    public static final String EVENT_NO_SUGGESTION = "com_meeting_no_suggestion";
    /**
     * Counterpart of `EVENT_NO_SUGGESTION`; both events carry only the conference id.
     */
    public static final String EVENT_GO_SUGGESTION = "com_meeting_go_suggestion";

    /**
     * 源会议事件
     */
    public static final String EVENT_CHANGE_MODE = "com_meeting_change_mode";
    /**
     * The event names from here on are what the UI actions below are logged as. Each value is a
     * fixed string, so log queries must match these exact values.
     */
    public static final String EVENT_CHANGE_VIEW = "com_meeting_change_view";
    /**
     * Carries only the conference id; nothing about the window state is recorded.
     */
    public static final String EVENT_MINIMIZE = "com_meeting_minimize";
    public static final String EVENT_CHANGE_VIDEO_LIST_STATUS = "com_meeting_change_video_list_status";
    public static final String EVENT_VIEW_CHAT_MESSAGE = "com_meeting_view_chat_message";
    public static final String EVENT_SEND_CHAT_MESSAGE = "com_meeting_send_chat_message";
    /**
     * The status field records whether voice stimulation was switched on (1) or off (0).
     */
    public static final String EVENT_CHANGE_VOICE_STIMULATION_STATUS = "com_meeting_change_voice_stimulation_status";
    public static final String EVENT_CHANGE_VOICE_STIMULATION_PINNED_STATUS = "com_meeting_change_voice_stimulation_pinned_status";
    public static final String EVENT_VIEW_PARTICIPANT_LIST = "com_meeting_view_participant_list";
    public static final String EVENT_HAND_UP = "com_meeting_hand_up";
    public static final String EVENT_CHANGE_NAME = "com_meeting_change_name";
    public static final String EVENT_CHANGE_HOST = "com_meeting_change_host";
    public static final String EVENT_RETURN_HOST = "com_meeting_return_host";
    public static final String EVENT_CHANGE_LOCK_STATUS = "com_meeting_change_lock_status";

    /**
     * `createAddComponentEvent` logs component type, id, data and layout, while the change, layout
     * and remove factories carry only the id plus what changed.
     */
    public static final String EVENT_ADD_COMPONENT = "com_meeting_add_component";
    public static final String EVENT_CHANGE_COMPONENT = "com_meeting_change_component";
    public static final String EVENT_CHANGE_COMPONENT_LAYOUT = "com_meeting_change_component_layout";
    public static final String EVENT_REMOVE_COMPONENT = "com_meeting_remove_component";
    /**
     * `createChangeMicStatusEvent` logs this with device and position fixed to "default".
     */
    public static final String EVENT_CHANGE_MICROPHONE_STATUS = "com_meeting_change_mic_status";
    /**
     * Used by `createChangeAudioRouteEvent`, which records the chosen route, not an on/off status.
     */
    public static final String EVENT_CHANGE_SPEAKER_STATUS = "com_meeting_change_speaker_status";
    public static final String EVENT_CHANGE_VIDEO_STATUS = "com_meeting_change_video_status";
    public static final String EVENT_CHANGE_CAMERA_DIRECTION = "com_meeting_change_camera_direction";
    public static final String EVENT_CHANGE_SHARE_SCREEN_STATUS = "com_meeting_change_share_screen_status";
    /**
     * The logged value "com_meeting_share_device_audio" has no "change" in it, unlike the constant
     * name, so search logs by the value.
     */
    public static final String EVENT_CHANGE_SHARE_DEVICE_AUDIO_STATUS = "com_meeting_share_device_audio";
    public static final String EVENT_INBOUND_AUDIO = "com_meeting_inbound_audio";
    public static final String EVENT_OUTBOUND_AUDIO = "com_meeting_outbound_audio";
    public static final String EVENT_INBOUND_VIDEO = "com_meeting_inbound_video";
    public static final String EVENT_OUTBOUND_VIDEO = "com_meeting_outbound_video";
    public static final String EVENT_CHANGE_NETWORK_TYPE = "com_meeting_change_network_type";
    /**
     * The logged value is "com_meeting_authorization_status", which drops the "change" found in
     * the constant name.
     */
    public static final String EVENT_CHANGE_AUTHORIZATION_STATUS = "com_meeting_authorization_status";
    /**
     * Used for per-member chat mute changes (modes other than 1 and 2 in
     * `createChangeChatMuteStatusEvent`).
     */
    public static final String EVENT_CHANGE_CHAT_MUTE_STATUS = "com_meeting_change_chat_mute_status";
    /**
     * Used only for chat modes 1 and 2, the whole-meeting switches.
     */
    public static final String EVENT_CHANGE_ALL_CHAT_MUTE_STATUS = "com_meeting_change_all_chat_mute_status";
    public static final String EVENT_REQUEST_CLOUD_RECORD = "com_meeting_request_cloud_record";
    public static final String EVENT_REQUEST_CLOUD_RECORD_RESULT = "com_meeting_request_cloud_record_result";
    /**
     * The logged value is "com_meeting_reward_status" even though the event reports a reward
     * delta.
     */
    public static final String EVENT_CHANGE_REWARD = "com_meeting_reward_status";
    public static final String EVENT_ALL_ON_STAGE_OFF = "com_meeting_all_on_stage_off";
    /**
     * The logged value is "com_meeting_on_stage_status".
     */
    public static final String EVENT_CHANGE_ON_STAGE_STATUS = "com_meeting_on_stage_status";

    public static final String EVENT_CHANGE_BLACKBOARD_MODE = "com_meeting_change_blackboard_mode";
    public static final String EVENT_CLEAR_BLACKBOARD = "com_meeting_clear_blackboard";

    /**
     * The host events below record actions the host applies to others, usually with the target's
     * uid.
     */
    public static final String EVENT_HOST_MUTE_ALL_AUDIO = "com_meeting_host_mute_all_audio";
    public static final String EVENT_HOST_CHANGE_MICROPHONE_STATUS = "com_meeting_host_change_mic_status";
    public static final String EVENT_HOST_CHANGE_NAME = "com_meeting_host_change_name";
    public static final String EVENT_HOST_CHANGE_VIDEO_STATUS = "com_meeting_host_change_video_status";
    public static final String EVENT_HOST_ALL_HAND_DOWN = "com_meeting_host_all_hand_down";
    public static final String EVENT_HOST_HAND_DOWN = "com_meeting_host_hand_down";
    public static final String EVENT_HOST_HANG_UP = "com_meeting_host_hang_up";

    /**
     * Error events put a service type under "code" and the error text under "message".
     */
    public static final String EVENT_ERROR_LOG = "com_meeting_error_log";

    /**
     * These four are blank finals given their values in the static block below. Java requires each
     * to be assigned exactly once before class initialization finishes.
     */
    public static final String EVENT_RECORDING_START;   // 开启录制
    public static final String EVENT_RECORDING_END;     // 停止录制
    /**
     * `createChangeLiveStatusEvent` picks between these two names from its boolean.
     */
    public static final String EVENT_LIVE_START;        // 开启直播
    public static final String EVENT_LIVE_END;          // 停止直播
    static {
        // Assignment order inside the block does not matter, because none of these fields reads
        // another.
        EVENT_LIVE_END = "com_meeting_live_end";
        EVENT_LIVE_START = "com_meeting_live_start";
        EVENT_RECORDING_END = "com_meeting_recording_end";
        EVENT_RECORDING_START = "com_meeting_recording_start";
    }

    /**
     * Carries no data map at all, not even a conference id, because it uses the one-argument
     * `create`.
     */
    public static Event createEnterMainEvent() {
        // The single-argument `create` produces an event with only a name.
        return create(EVENT_ENTER_MAIN);
    }

    /**
     * Like the enter event, this is logged without a conference id.
     */
    public static Event createLeaveMainEvent() {
        return create(EVENT_LEAVE_MAIN);
    }


    /**
     * 创建会议
     * @param confId
     * @return
     */
    public static Event createCreateMeetingEvent(String confId) {
        // Uses a new empty map with the caller's `confId` instead of the current conference, so it
        // works before any conference is joined.
        Map<String, Object> data = new HashMap<>();
        data.put(K_CONF_ID, confId);
        return create(EVENT_CREATE_CONFERENCE, data);
    }

    /**
     * 加入会议
     * @param confId
     * @return
     */
    public static Event createJoinMeetingEvent(String confId) {
        // Same shape as the create event: only the supplied id, not the current one.
        Map<String, Object> data = new HashMap<>();
        data.put(K_CONF_ID, confId);
        return create(EVENT_JOIN_CONFERENCE, data);
    }

    /**
     * 终结会议
     * @param confId
     * @return
     */
    public static Event createFinishMeetingEvent(String confId) {
        // The id is the one passed in, which may differ from the conference the service currently
        // reports.
        Map<String, Object> data = new HashMap<>();
        data.put(K_CONF_ID, confId);
        return create(EVENT_FINISH_CONFERENCE, data);
    }

    /**
     * 离开会议
     * @param action
     * @param reason
     * @return
     */
    public static Event createLeaveMeetingEvent(String action, String reason) {
        // The `action` argument is stored under the "uid" key, and `reason` under the literal key
        // "reason"; the current conference id comes from the base map.
        Map<String, Object> data = getBasicInConferenceData();
        data.put(K_UID, action);
        data.put("reason", reason);
        return create(EVENT_LEAVE_CONFERENCE, data);
    }

    /**
     * 删除会议
     * @param confId
     * @return
     */
    public static Event createDeleteMeetingEvent(String confId) {
        // Uses the supplied id, since a deleted conference need not be the current one.
        Map<String, Object> data = new HashMap<>();
        data.put(K_CONF_ID, confId);
        return create(EVENT_DELETE_CONFERENCE, data);
    }

    /**
     * 创建预约
     * @param confId
     * @return
     */
    public static Event createCreateAppointmentEvent(String confId) {
        // An appointment is logged with the id supplied by the caller.
        Map<String, Object> data = new HashMap<>();
        data.put(K_CONF_ID, confId);
        return create(EVENT_CREATE_APPOINTMENT, data);
    }

    /**
     * 进行评价
     * @param confId
     * @return
     */
    public static Event createCreateScoreEvent(String confId, int score) {
        // Only the supplied id and the score are stored; no current-conference lookup is made.
        Map<String, Object> data = new HashMap<>();
        data.put(K_CONF_ID, confId);
        // The score is stored as a String, so a score of 5 is logged as "5".
        // `createChangeRewardEvent`, by contrast, stores its delta as an `Integer`.
        data.put(K_SCORE, String.valueOf(score));
        return create(EVENT_FEEDBACK, data);
    }

    /**
     * 邀请事件
     * @return
     */
    public static Event createInviteEvent(String way) {
        Map<String, Object> data = getBasicInConferenceData();
        // The invite channel `way` is stored under the generic "type" key.
        data.put(K_TYPE, way);
        return create(EVENT_INVITE, data);
    }

    /**
     * 建议事件
     * @return
     */
    public static Event createNoSuggestionEvent() {
        Map<String, Object> data = getBasicInConferenceData();
        return create(EVENT_NO_SUGGESTION, data);
    }

    /**
     * 建议事件
     * @return
     */
    public static Event createGoSuggestionEvent() {
        Map<String, Object> data = getBasicInConferenceData();
        return create(EVENT_GO_SUGGESTION, data);
    }

    /**
     * 切换模式
     * @return
     */
    public static Event createChangeModeEvent(String mode, boolean isSync) {
        // Logs the target mode under "app_mode" and whether it was synced to others.
        Map<String, Object> data = getBasicInConferenceData();
        data.put("app_mode", mode);
        // The sync flag is encoded inline rather than through `toStatus`: true gives 1 and false
        // gives 0.
        data.put("sync", isSync?V_1:V_0);
        return create(EVENT_CHANGE_MODE, data);
    }

    /**
     * 切换视图
     * @return
     */
    public static Event createChangeViewEvent(String viewType) {
        Map<String, Object> data = getBasicInConferenceData();
        // The view type string is stored unchanged under "view_mode".
        data.put("view_mode", viewType);
        return create(EVENT_CHANGE_VIEW, data);
    }

    /**
     * 最小化
     * @return
     */
    public static Event createMinimizeEvent() {
        Map<String, Object> data = getBasicInConferenceData();
        return create(EVENT_MINIMIZE, data);
    }

    /**
     * 视频列表状态改变
     * @param isShow
     * @return
     */
    public static Event createChangeVideoListStatusEvent(boolean isShow) {
        Map<String, Object> data = getBasicInConferenceData();
        // A visible list logs status 1 and a hidden one logs status 0.
        data.put(K_STATUS, toStatus(isShow));
        return create(EVENT_CHANGE_VIDEO_LIST_STATUS, data);
    }

    /**
     * 查看聊天消息
     * @return
     */
    public static Event createViewChatMessageEvent() {
        Map<String, Object> data = getBasicInConferenceData();
        return create(EVENT_VIEW_CHAT_MESSAGE, data);
    }

    /**
     * 发送聊天消息
     * @return
     */
    public static Event createSendChatMessageEvent(String type) {
        Map<String, Object> data = getBasicInConferenceData();
        // The message kind is stored under "type" as passed; the message text itself is not
        // logged.
        data.put(K_TYPE, type);
        return create(EVENT_SEND_CHAT_MESSAGE, data);
    }

    /**
     * 是否开启声音刺激
     * @param isOn
     * @return
     */
    public static Event createChangeVoiceStimulationStatusEvent(boolean isOn) {
        Map<String, Object> data = getBasicInConferenceData();
        data.put(K_STATUS, toStatus(isOn));
        return create(EVENT_CHANGE_VOICE_STIMULATION_STATUS, data);
    }

    /**
     * 是否固定声音刺激
     * @param isOn
     * @return
     */
    public static Event createChangeVoiceStimulationPinnedStatusEvent(boolean isOn) {
        Map<String, Object> data = getBasicInConferenceData();
        data.put(K_STATUS, toStatus(isOn));
        return create(EVENT_CHANGE_VOICE_STIMULATION_PINNED_STATUS, data);
    }

    /**
     * 查看参与者列表
     * @return
     */
    public static Event createViewParticipantListEvent() {
        Map<String, Object> data = getBasicInConferenceData();
        return create(EVENT_VIEW_PARTICIPANT_LIST, data);
    }

    /**
     * 是否举手
     * @param isOn
     * @return
     */
    public static Event createHandUpEvent(boolean isOn) {
        Map<String, Object> data = getBasicInConferenceData();
        data.put(K_STATUS, toStatus(isOn));
        return create(EVENT_HAND_UP, data);
    }

    /**
     * 改变站点名称
     * @param name
     * @return
     */
    public static Event createChangeNameEvent(String name) {
        Map<String, Object> data = getBasicInConferenceData();
        // The new display name goes under the generic "data" key.
        data.put(K_DATA, name);
        return create(EVENT_CHANGE_NAME, data);
    }

    /**
     * 改变主持人
     * @param uid
     * @return
     */
    public static Event createChangeHostEvent(String uid) {
        Map<String, Object> data = getBasicInConferenceData();
        // Records the uid of the member receiving host rights.
        data.put(K_UID, uid);
        return create(EVENT_CHANGE_HOST, data);
    }

    /**
     * 归还主持人
     * @return
     */
    public static Event createReturnHostEvent() {
        Map<String, Object> data = getBasicInConferenceData();
        return create(EVENT_RETURN_HOST, data);
    }

    /**
     * 改变会议锁定状态
     * @param isOn
     * @return
     */
    public static Event createChangeLockStatusEvent(boolean isOn) {
        Map<String, Object> data = getBasicInConferenceData();
        // Locking logs status 1; unlocking logs status 0.
        data.put(K_STATUS, toStatus(isOn));
        return create(EVENT_CHANGE_LOCK_STATUS, data);
    }

    /**
     * 改变录制的状态事件
     * @param isRecording
     * @return
     */
    public static Event createChangeRecordStatusEvent(boolean isRecording) {
        Map<String, Object> data = getBasicInConferenceData();
        // The recording type is always "cloud" and the position always "default". The boolean only
        // picks the event name, so true yields "com_meeting_recording_start", and no status field
        // is written.
        data.put(K_TYPE, "cloud");
        data.put("position", "default");
        return create(isRecording ? EVENT_RECORDING_START : EVENT_RECORDING_END, data);
    }

    /**
     * 请求云录制
     * @return
     */
    public static Event createRequestCloudRecordEvent() {
        Map<String, Object> data = getBasicInConferenceData();
        return create(EVENT_REQUEST_CLOUD_RECORD, data);
    }

    /**
     * 请求云录制结果
     * @param noMoreTips
     * @param result
     * @return
     */
    public static Event createRequestCloudRecordResultEvent(boolean noMoreTips, boolean result) {
        Map<String, Object> data = getBasicInConferenceData();
        // Both flags are encoded as 1 or 0: (true, false) logs no_more_tips 1 and result 0.
        data.put("no_more_tips", toStatus(noMoreTips));
        data.put("result", toStatus(result));
        return create(EVENT_REQUEST_CLOUD_RECORD_RESULT, data);
    }

    /**
     * 改变直播的状态事件
     * @param isLive
     * @return
     */
    public static Event createChangeLiveStatusEvent(boolean isLive) {
        Map<String, Object> data = getBasicInConferenceData();
        // Unlike the recording event, the live event carries a status field as well as a name
        // chosen from the same boolean, so the two always agree.
        data.put(K_STATUS, toStatus(isLive));
        return create(isLive ? EVENT_LIVE_START : EVENT_LIVE_END, data);
    }

    /**
     * 改变白板模式
     * @param mode
     * @return
     */
    public static Event createChangeBlackboardModeEvent(String mode) {
        Map<String, Object> data = getBasicInConferenceData();
        // The blackboard mode string is stored under "data".
        data.put(K_DATA, mode);
        return create(EVENT_CHANGE_BLACKBOARD_MODE, data);
    }

    /**
     * 清空白板
     * @return
     */
    public static Event createClearBlackboardEvent() {
        Map<String, Object> data = getBasicInConferenceData();
        return create(EVENT_CLEAR_BLACKBOARD, data);
    }

    /**
     * 添加组件
     * @param component
     * @param componentId
     * @param data
     * @return
     */
    public static Event createAddComponentEvent(String component,
                                               String componentId,
                                               String data,
                                               String layout) {
        // All four strings are stored as given; a null argument becomes a null value, since
        // `HashMap` accepts null values.
        Map<String, Object> eventData = getBasicInConferenceData();
        eventData.put(K_COMPONENT, component);
        eventData.put(K_COMPONENT_ID, componentId);
        eventData.put(K_DATA, data);
        eventData.put("layout", layout);
        return create(EVENT_ADD_COMPONENT, eventData);
    }

    /**
     * 改变组件数据
     * @param componentId
     * @param data
     * @return
     */
    public static Event createChangeComponentDataEvent(String componentId,
                                               String data) {
        // Only the component id and its new data are logged, not the component type.
        Map<String, Object> eventData = getBasicInConferenceData();
        eventData.put(K_COMPONENT_ID, componentId);
        eventData.put(K_DATA, data);
        return create(EVENT_CHANGE_COMPONENT, eventData);
    }

    /**
     * 改变组件布局
     * @param componentId
     * @param layout
     * @return
     */
    public static Event createChangeComponentLayoutEvent(String componentId,
                                                       String layout) {
        // The layout is stored under the literal key "layout", the same key the add event uses.
        Map<String, Object> eventData = getBasicInConferenceData();
        eventData.put(K_COMPONENT_ID, componentId);
        eventData.put("layout", layout);
        return create(EVENT_CHANGE_COMPONENT_LAYOUT, eventData);
    }

    /**
     * 移除组件
     * @param componentId
     * @return
     */
    public static Event createRemoveComponentEvent(String componentId) {
        Map<String, Object> eventData = getBasicInConferenceData();
        // Removal records only the component id.
        eventData.put(K_COMPONENT_ID, componentId);
        return create(EVENT_REMOVE_COMPONENT, eventData);
    }

    /**
     * 设置麦克风状态
     * @param isOn
     * @return
     */
    public static Event createChangeMicStatusEvent(boolean isOn) {
        // The device id and position are fixed to "default", so only the on/off status varies
        // between these events.
        Map<String, Object> eventData = getBasicInConferenceData();
        eventData.put(K_STATUS, toStatus(isOn));
        eventData.put("device_id", "default");
        eventData.put("position", "default");
        return create(EVENT_CHANGE_MICROPHONE_STATUS, eventData);
    }

    /**
     * Maps an integer audio route code to a name: 0 gives headset, 1 earpiece, 2 headsetnomic, 3
     * speakerphone, 4 loadspeaker, 5 headsetbluetooth and -1 default.
     */
    public static Event createChangeAudioRouteEvent(int status) {
        Map<String, Object> eventData = getBasicInConferenceData();
        // Any code outside those cases, for example 7, leaves this initial "none", so unknown
        // routes are still logged.
        String type = "none";
        switch (status) {
            case 0:
                type = "headset";
                break;
            case 1:
                type = "earpiece";
                break;
            case 2:
               type = "headsetnomic";
                break;
            case 3:
                type = "speakerphone";
                break;
            case 4:
                type = "loadspeaker";
                break;
            case 5:
                type = "headsetbluetooth";
                break;
            case -1:
                type = "default";
                break;
        }

        // The chosen route name goes under "selected_speaker", with the position fixed to
        // "default".
        eventData.put("selected_speaker", type);
        eventData.put("position", "default");
        return create(EVENT_CHANGE_SPEAKER_STATUS, eventData);
    }

    /**
     * 设置摄像头状态
     * @param type
     * @param isOn
     * @return
     */
    public static Event createChangeVideoStatusEvent(String type, boolean isOn) {
        Map<String, Object> eventData = getBasicInConferenceData();
        // The `type` argument is stored as the device id, with the position fixed to "default".
        eventData.put("device_id", type);
        eventData.put(K_STATUS, toStatus(isOn));
        eventData.put("position", "default");
        return create(EVENT_CHANGE_VIDEO_STATUS, eventData);
    }

    /**
     * 设置摄像头拍摄方向
     * @param type
     * @return
     */
    public static Event createChangeCameraDirectionEvent(String type) {
        Map<String, Object> eventData = getBasicInConferenceData();
        // The direction string is stored under "direction" as passed.
        eventData.put(K_DIRECTION, type);
        return create(EVENT_CHANGE_CAMERA_DIRECTION, eventData);
    }

    /**
     * 设置屏幕共享状态
     * @param isOn
     * @return
     */
    public static Event createChangeScreenCastStatusEvent(boolean isOn) {
        Map<String, Object> eventData = getBasicInConferenceData();
        // The content type is always "screen"; only the status changes.
        eventData.put("content_type", "screen");
        eventData.put(K_STATUS, toStatus(isOn));
        return create(EVENT_CHANGE_SHARE_SCREEN_STATUS, eventData);
    }

    /**
     * 设置分享设备音频状态
     * @param isOn
     * @return
     */
    public static Event createChangeShareDeviceAudioStatusEvent(boolean isOn) {
        Map<String, Object> eventData = getBasicInConferenceData();
        // Sharing device audio on logs 1 and off logs 0.
        eventData.put(K_STATUS, toStatus(isOn));
        return create(EVENT_CHANGE_SHARE_DEVICE_AUDIO_STATUS, eventData);
    }

    /**
     * 改变网络类型
     * @param type
     * @return
     */
    public static Event createChangeNetworkTypeEvent(ConnectionType type) {
        Map<String, Object> data = getBasicInConferenceData();
        try {
            // Keeps the part of the enum constant's name after the first underscore: a constant
            // named A_B logs "B". A name with no underscore gives an `indexOf` of -1, so the
            // substring starts at 0 and the whole name is kept.
            String name = type.name().substring(type.name().indexOf("_")+1);
            data.put(K_TYPE, name);
        } catch (Exception e) {
            Logger.error(UIEvent.class.getSimpleName(), "parse ConnectionType failed " + e.getMessage(), e);
        }
        return create(EVENT_CHANGE_NETWORK_TYPE, data);
    }


    /**
     * 改变授权状态
     * @param uid
     * @param status
     * @return
     */
    public static Event createChangeAuthorizationStatusEvent(String uid, boolean status) {
        Map<String, Object> data = getBasicInConferenceData();
        // Records whose authorization changed and whether it is now granted (1) or revoked (0).
        data.put(K_UID, uid);
        data.put(K_STATUS, toStatus(status));
        return create(EVENT_CHANGE_AUTHORIZATION_STATUS, data);
    }

    /**
     * 改变文字聊天状态
     * @param mode
     * @param data 站点id列表
     * @return
     */
    public static Event createChangeChatMuteStatusEvent(int mode, List<String> data) {
        // Starts from the per-member event name; only modes 1 and 2 switch to the whole-meeting
        // event.
        Map<String, Object> conferenceData = getBasicInConferenceData();
        String event = EVENT_CHANGE_CHAT_MUTE_STATUS;
        // 1、2 为全体禁言开关，其余为个人禁言/白名单
        switch (mode) {
            // Mode 1 logs chat_mode white_mute with status 1.
            case 1:
                conferenceData.put("chat_mode", "white_mute");
                conferenceData.put(K_STATUS, V_1);
                event = EVENT_CHANGE_ALL_CHAT_MUTE_STATUS;
                break;
            // Mode 2 logs chat_mode black_mute with status 0.
            case 2:
                conferenceData.put("chat_mode", "black_mute");
                conferenceData.put(K_STATUS, V_0);
                event = EVENT_CHANGE_ALL_CHAT_MUTE_STATUS;
                break;
            // Modes 3 and 4 both log white_mute: mode 3 gives status 0 and mode 4 gives status 1.
            case 3:
            case 4:
                conferenceData.put("chat_mode", "white_mute");
                if (mode == 3) {
                    conferenceData.put(K_STATUS, V_0);
                } else {
                    conferenceData.put(K_STATUS, V_1);
                }
                break;
            // Every other mode logs black_mute. Mode 6 gives status 0, and any other value, such
            // as 5, 0 or -1, gives status 1.
            default:
                conferenceData.put("chat_mode", "black_mute");
                if (mode == 6) {
                    conferenceData.put(K_STATUS, V_0);
                } else {
                    conferenceData.put(K_STATUS, V_1);
                }
                break;
        }

        // With a null list, no uids field is written. Otherwise the list's `toString` is logged,
        // which for standard lists gives a form such as "[a, b]".
        if (data != null) {
            conferenceData.put("uids", data.toString());
        }

        return create(event, conferenceData);
    }

    /**
     * 改变奖励数据
     * @param uid
     * @param delta
     * @return
     */
    public static Event createChangeRewardEvent(String uid, int delta) {
        Map<String, Object> data = getBasicInConferenceData();
        data.put(K_UID, uid);
        // The delta is stored as an `Integer` under "data", so -2 is logged as the number -2.
        data.put(K_DATA, delta);
        return create(EVENT_CHANGE_REWARD, data);
    }

    /**
     * 全体下麦
     * @return
     */
    public static Event createAllOnStageOffEvent() {
        // Carries only the conference id; no member list is recorded.
        Map<String, Object> data = getBasicInConferenceData();
        return create(EVENT_ALL_ON_STAGE_OFF, data);
    }

    /**
     * 改变站点上麦状态
     * @param uid
     * @param status
     * @return
     */
    public static Event createChangeOnStageStatusEvent(String uid, boolean status) {
        Map<String, Object> data = getBasicInConferenceData();
        data.put(K_UID, uid);
        // Going on stage logs status 1 and coming off logs status 0, with the member's uid.
        data.put(K_STATUS, toStatus(status));
        return create(EVENT_CHANGE_ON_STAGE_STATUS, data);
    }

    /**
     * 错误日志
     * @param servicesType
     * @param error
     * @return
     */
    public static Event createErrorLogEvent(String servicesType, String error) {
        Map<String, Object> data = getBasicInConferenceData();
        // The service type is logged under "code" and the error text under "message".
        data.put(K_CODE, servicesType);
        data.put(K_MESSAGE, error);
        return create(EVENT_ERROR_LOG, data);
    }

    /**
     * 全体静音事件
     * @return
     */
    public static Event createHostMuteAudioEvent(boolean statusChange, boolean selfUnmute, boolean handup) {
        Map<String, Object> data = getBasicInConferenceData();
        // The status is always written. Exactly one of the two other flags follows, depending on
        // `statusChange`.
        data.put(K_STATUS, toStatus(statusChange));
        // When `statusChange` is true, `handup` is logged as request_unmute and `selfUnmute` is
        // ignored. For example, (true, false, true) gives status 1 and request_unmute 1.
        if (statusChange) {
            data.put(K_REQUEST_UNMUTE, toStatus(handup));
        } else {
            // When `statusChange` is false, `selfUnmute` is logged as allow_unmute_by_self and
            // `handup` is ignored.
            data.put(K_ALLOW_UNMUTE_BY_SELF, toStatus(selfUnmute));
        }
        return create(EVENT_HOST_MUTE_ALL_AUDIO, data);
    }

    /**
     * 主持人改变麦克风状态
     * @param uid
     * @param statusChange
     * @return
     */
    public static Event createHostChangeMicrophoneStatusEvent(String uid, boolean statusChange) {
        Map<String, Object> data = getBasicInConferenceData();
        data.put(K_UID, uid);
        // Records the target member and whether the host turned their microphone on (1) or off
        // (0).
        data.put(K_STATUS, toStatus(statusChange));
        return create(EVENT_HOST_CHANGE_MICROPHONE_STATUS, data);
    }

    /**
     * 主持人改变摄像头状态
     * @param uid
     * @param statusChange
     * @return
     */
    public static Event createHostChangeVideoStatusEvent(String uid, boolean statusChange) {
        Map<String, Object> data = getBasicInConferenceData();
        data.put(K_UID, uid);
        // The source is fixed to "camera" for host video changes.
        data.put(K_SOURCE, "camera");
        data.put(K_STATUS, toStatus(statusChange));
        return create(EVENT_HOST_CHANGE_VIDEO_STATUS, data);
    }

    /**
     * 主持人改变所有人手放下
     * @return
     */
    public static Event createHostAllHandDownEvent() {
        Map<String, Object> data = getBasicInConferenceData();
        // Carries only the conference id; the members affected are not listed.
        return create(EVENT_HOST_ALL_HAND_DOWN, data);
    }

    /**
     * 主持人改变手放下
     * @param uid
     * @return
     */
    public static Event createHostHandDownEvent(String uid) {
        Map<String, Object> data = getBasicInConferenceData();
        // Records the member whose raised hand the host lowered.
        data.put(K_UID, uid);
        return create(EVENT_HOST_HAND_DOWN, data);
    }

    /**
     * 主持人改变站点名称
     * @param uid
     * @param name
     * @return
     */
    public static Event createHostChangeNameEvent(String uid, String name) {
        Map<String, Object> data = getBasicInConferenceData();
        data.put(K_UID, uid);
        // Logs both the member whose name changed and the new name, under "uid" and "data".
        data.put(K_DATA, name);
        return create(EVENT_HOST_CHANGE_NAME, data);
    }

    /**
     * 主持人挂断
     * @param uid
     * @param isForever
     * @return
     */
    public static Event createHostHangUpEvent(String uid, boolean isForever) {
        Map<String, Object> data = getBasicInConferenceData();
        data.put(K_UID, uid);
        // A permanent removal logs forever 1 and a one-time hang-up logs 0.
        data.put("forever", toStatus(isForever));
        return create(EVENT_HOST_HANG_UP, data);
    }

    /**
     * Returns a new map on every call, so each factory can add its own fields without affecting
     * other events.
     */
    private static Map<String, Object> getBasicInConferenceData() {
        Map<String, Object> data = new HashMap<>();
        // Reads the current conference id when the event is built; if the service reports null,
        // the null is stored as the value.
        data.put(K_CONF_ID, ConferenceManager.getInstance()
                .getInConferenceService()
                .getCurrentConferenceId());
        return data;
    }


    /**
     * true：1 false:0
     * @param isOn
     * @return
     */
    private static int toStatus(boolean isOn) {
        // Shared by all status-style fields, so true becomes 1 and false becomes 0 everywhere it
        // is used.
        return isOn ? V_1 : V_0;
    }

}
