/*
 * String constants for a video learning activity: parameter keys for playback, position, quality,
 * subtitles and tenant, keys for the assistant and video configuration, and event names for
 * progress reporting and initialisation. Each constant is the literal key itself, so changing a
 * value changes the key that is read or written, not just the name.
 */
package com.nd.sdp.android.activityframe.data.constants;

public class EfvConstants {

    public static final String VERSION = "version";

    // 学习活动公共常量
    public static final String TYPE = "type";

    public static final String TITLE = "title";

    public static final String VIDEO_ID = "videoId";

    public static final String TENANT_ID = "tenantId";

    public static final String TENANT_FORMAT_CODE = "tenantCfgFormatCode";

    /**
     * START_POS, BEGIN_POS and CURRENT_POS are distinct strings, so each must be read with its own
     * constant.
     */
    public static final String START_POS = "startPos";

    public static final String AUDIO_BGP_STATUS = "audioBackgroundPlayStatus";

    public static final String DURATION = "duration";

    public static final String BEGIN_POS = "beginPos";

    public static final String CURRENT_POS = "currentPos";

    public static final String DISPLAY_QUALITY = "displayQuality";

    public static final String EXPERIENCE_POS = "experienceMaxPos";

    public static final String EXPERIENCE_END_TIP = "experienceEndTip";

    public static final String EXPERIENCING_TIP = "experiencingTip";

    public static final String SHOW_SUBTITLE = "showSubtitle";

    public static final String SHOW_LANGUAGE = "showLanguage";

    public static final String CONTAINER_ID = "containerId";

    public static final String SEEK_STATUS = "seekStatus";

    /**
     * 视频进度上报参数
     */
    public static final String VIDEO_BREAKPOINTS = "breakpoints"; // 播放区间

    /**
     * 助手参数
     */
    public static final String ASSIST_PARAMS = "assistParams";

    /**
     * Assistant type values share the elearning_ prefix, unlike the camelCase parameter keys.
     */
    public static final String ASSIST_TYPE_FEEDBACK = "elearning_feedback";

    public static final String ASSIST_TYPE_QA = "elearning_qa";

    public static final String ASSIST_TYPE_NOTE = "elearning_note";

    public static final String ASSIST_TYPE_SHARE = "elearning_share";

    /**
     * 视频配置
     */
    public static final String VIDEO_CONFIG = "video_config";

    /**
     * Uses camelCase, unlike the snake_case VIDEO_CONFIG key above it.
     */
    public static final String REPORT_MODE = "processReportMode";

    public static final String REPORT_INTERVAL = "processReportInterval";

    /**
     * 视频进度变化事件
     */
    public static final String EVENT_REPORT_PROGRESS = "ELEARN_FULLVIDEO_PROCESS_REPORT";

    /**
     * Shares the ELEARN_FULLVIDEO_ prefix with EVENT_REPORT_PROGRESS.
     */
    public static final String EVENT_INIT_COMPLETE = "ELEARN_FULLVIDEO_INIT_COMPLETE";


    /**
     * cmp
     */
    public static final String CMP_PLAY_VIDEO = "playVideo";

    /**
     * 视频资源拖拽位置
     */
    public static final String VIDEORESOURCE_DRAWABLE_POS = "video_drawable_pos";

    /**
     * Counterpart of AUDIO_BGP_STATUS for video rather than audio background play.
     */
    public static final String VIDEO_BGP_STATUS = "videoBackgroundPlayStatus";

}
