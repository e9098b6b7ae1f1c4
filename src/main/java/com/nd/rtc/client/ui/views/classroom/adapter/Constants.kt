/*
 * Holds the identifiers that classroom code matches against: component type strings, their
 * "h5/"-prefixed aliases, "_id"-suffixed instance ids, host base URLs, and named layers paired
 * with integer z-index values. Three entries are compile-time constants. The rest are vars with
 * private setters that are assigned only in the init block, so other code can read them but not
 * change them. Kotlin runs the property initializers and the init block in textual order when
 * Constants is first accessed, and no code in this object assigns them afterwards.
 */
package com.nd.rtc.client.ui.views.classroom.adapter

object Constants {
    /**
     * These const vals are inlined at each use site, so a change here reaches callers only when
     * they are recompiled.
     */
    const val TYPE_BIG_BLACKBOARD = "big-blackboard"
    const val MAIN_BIG_BLACKBOARD_ID = "main-big-blackboard"

    const val TYPE_MEETING_PARTICIPANT_LIST = "meeting-participant-list"

    /**
     * These have no initializer. Kotlin accepts that only because init assigns every one of them,
     * so a new var of this kind needs an assignment there too.
     */
    var HOST_SMART_CLASS_TEACHER_BETA: String
        private set
    var HOST_SMART_CLASS_TEACHER: String
        private set
    var HOST_SMART_CLASS_STUDENT_BETA: String
        private set
    var HOST_SMART_CLASS_STUDENT: String
        private set
    var HOST_TOOLS_BETA: String
        private set
    var HOST_TOOLS: String
        private set

    var TYPE_INVITED: String
        private set
    var TYPE_MODE_SWITCH: String
        private set
    var TYPE_SETTING: String
        private set
    var TYPE_IMAGE: String
        private set
    var TYPE_CLOCK: String
        private set
    var TYPE_CLOCK_ALIAS: String
        private set
    var TYPE_DICE: String
        private set
    var TYPE_DICE_ALIAS: String
        private set
    var TYPE_CAMERA: String
        private set
    var TYPE_H5: String
        private set
    var TYPE_SCREEN_CAST: String
        private set
    var SCREEN_CAST_ID: String
        private set
    var TYPE_CHAT: String
        private set
    var CHAT_ID: String
        private set
    var TYPE_CLOUD_RECORDING: String
        private set
    var TYPE_LIVE_LINK: String
        private set
    var LIVE_LINK_ID: String
        private set
    var TYPE_PARTICIPANT_LIST: String
        private set
    var PARTICIPANT_LIST_ID: String
        private set
    var TYPE_QA: String
        private set
    var QA_ID: String
        private set
    var TYPE_CHAT_AND_QA_WINDOW: String
        private set
    var CHAT_AND_QA_WINDOW_ID: String
        private set
    var TYPE_RES_REPOSITORY: String
        private set
    var TYPE_RES_REPOSITORY_ALIAS: String
        private set
    var RES_REPOSITORY_ID: String
        private set
    var TYPE_CLOUD_DRIVE: String
        private set
    var TYPE_CLOUD_DRIVE_ALIAS: String
        private set
    var CLOUD_DRIVE_ID: String
        private set
    var TYPE_TEXT: String
        private set
    var TYPE_TEXT_ALIAS: String
        private set
    var TYPE_RUSH_TO_ANSWER: String
        private set
    var TYPE_EXERCISE: String
        private set
    var TYPE_RANDOM_ROLL: String
        private set
    var RUSH_TO_ANSWER_COMPONENT_ID: String
        private set
    var EXERCISE_COMPONENT_ID: String
        private set
    var RANDOM_ROLL_COMPONENT_ID: String
        private set
    var NOTE_ID: String
        private set
    var TYPE_NOTE: String
        private set
    var TYPE_NOTE_ALIAS: String
        private set
    var TYPE_SIGN: String
        private set
    var TYPE_SIGN_ALIAS: String
        private set
    var LIVE_ID: String
        private set
    var TYPE_LIVE: String
        private set
    var TYPE_LIVE_ALIAS: String
        private set
    var TYPE_DEFAULT_H5: String
        private set
    var LAYER_DEFAULT: String
        private set
    var LAYER_DEFAULT_ID: String
        private set
    /**
     * The 0 is written during initialization and then overwritten by init, because initializers
     * run before the init block placed below them.
     */
    var LAYER_DEFAULT_Z_INDEX: Int = 0
        private set
    var LAYER_DOCUMENTS: String
        private set
    var LAYER_DOCUMENTS_ID: String
        private set
    var LAYER_DOCUMENTS_Z_INDEX: Int = 0
        private set
    var LAYER_TOOLS: String
        private set
    var LAYER_TOOLS_ID: String
        private set
    var LAYER_TOOLS_Z_INDEX: Int = 0
        private set
    var LAYER_VIDEO: String
        private set
    var LAYER_VIDEO_ID: String
        private set
    var LAYER_VIDEO_Z_INDEX: Int = 0
        private set
    var LAYER_VIDEO_GALLERY: String
        private set
    var LAYER_VIDEO_GALLERY_ID: String
        private set
    var LAYER_VIDEO_GALLERY_Z_INDEX: Int = 0
        private set
    var LAYER_SCREEN_CAST: String
        private set
    var LAYER_SCREEN_CAST_ID: String
        private set
    var LAYER_SCREEN_CAST_Z_INDEX: Int = 0
        private set
    var LAYER_VIDEO_LIST: String
        private set
    var LAYER_VIDEO_LIST_ID: String
        private set
    /**
     * This is a val with no assignment in init, so it always reads 0, unlike the other z-index
     * fields.
     */
    val LAYER_VIDEO_LIST_Z_INDEX: Int = 0
    var LAYER_WINDOWS: String
        private set
    var LAYER_WINDOWS_ID: String
        private set
    var LAYER_WINDOWS_Z_INDEX: Int = 0
        private set

    init {
        // Each host comes as a pair of names, one with and one without the BETA suffix, for
        // teacher, student and tools.
        this.HOST_SMART_CLASS_TEACHER_BETA = "https://portal-teacher.beta.example"
        this.HOST_SMART_CLASS_TEACHER = "https://portal-teacher.example"
        this.HOST_SMART_CLASS_STUDENT_BETA = "https://portal-student.beta.example"
        this.HOST_SMART_CLASS_STUDENT = "https://portal-student.example"
        this.HOST_TOOLS_BETA = "https://meeting-tools.beta.example"
        this.HOST_TOOLS = "https://meeting-tools.example"

        this.TYPE_INVITED = "invite"
        this.TYPE_MODE_SWITCH = "change_mode"
        this.TYPE_SETTING = "setting"
        this.TYPE_IMAGE = "image"
        this.TYPE_CLOCK = "clock"
        // This alias is written out in full, but it equals "h5/" + TYPE_CLOCK, the same pattern
        // used for the derived aliases below. The same holds for dice, note, sign and live.
        this.TYPE_CLOCK_ALIAS = "h5/clock"
        this.TYPE_DICE = "dice"
        this.TYPE_DICE_ALIAS = "h5/dice"
        this.TYPE_CAMERA = "camera"
        this.TYPE_H5 = "h5"
        this.TYPE_SCREEN_CAST = "screen_cast"
        // Derived ids read the type assigned on the line above, so each type assignment must come
        // before its id. For example, "screen_cast" gives "screen_cast_id".
        this.SCREEN_CAST_ID = this.TYPE_SCREEN_CAST + "_id"
        this.TYPE_CHAT = "chat"
        this.CHAT_ID = this.TYPE_CHAT + "_id"
        this.TYPE_CLOUD_RECORDING = "cloud_record"
        this.TYPE_LIVE_LINK = "live_link"
        this.LIVE_LINK_ID = this.TYPE_LIVE_LINK + "_id"
        this.TYPE_PARTICIPANT_LIST = "participant_list"
        this.PARTICIPANT_LIST_ID = this.TYPE_PARTICIPANT_LIST + "_id"
        this.TYPE_QA = "qa"
        this.QA_ID = this.TYPE_QA + "_id"
        this.TYPE_CHAT_AND_QA_WINDOW = "chat_and_qa_window"
        this.CHAT_AND_QA_WINDOW_ID = this.TYPE_CHAT_AND_QA_WINDOW + "_id"
        this.TYPE_RES_REPOSITORY = "content_res"
        // The alias prefixes the type with "h5/", giving "h5/content_res". Renaming the type
        // therefore changes the alias and the id together.
        this.TYPE_RES_REPOSITORY_ALIAS = "h5/" + this.TYPE_RES_REPOSITORY
        this.RES_REPOSITORY_ID = this.TYPE_RES_REPOSITORY + "_id"
        this.TYPE_CLOUD_DRIVE = "cloud_drive"
        this.TYPE_CLOUD_DRIVE_ALIAS = "h5/" + this.TYPE_CLOUD_DRIVE
        this.CLOUD_DRIVE_ID = this.TYPE_CLOUD_DRIVE + "_id"
        this.TYPE_TEXT = "text"
        this.TYPE_TEXT_ALIAS = "h5/" + this.TYPE_TEXT

        // The activity types use camel-case names, while their component ids further down are
        // hyphenated strings. The two are kept as separate values rather than derived from each
        // other.
        this.TYPE_RUSH_TO_ANSWER = "SmartClassRushToAnswer"
        this.TYPE_EXERCISE = "SmartClassExercise"
        this.TYPE_RANDOM_ROLL = "SmartClassRandomRoll"
        this.RUSH_TO_ANSWER_COMPONENT_ID = "smart-class-activity-rush-to-answer"
        this.EXERCISE_COMPONENT_ID = "smart-class-activity-exercise"
        this.RANDOM_ROLL_COMPONENT_ID = "smart-class-activity-random-roll"

        // This is a literal rather than TYPE_NOTE + "_id", although both give "note_id". LIVE_ID
        // follows the same pattern with "live".
        this.NOTE_ID = "note_id"
        this.TYPE_NOTE = "note"
        this.TYPE_NOTE_ALIAS = "h5/note"

        this.TYPE_SIGN = "sign"
        this.TYPE_SIGN_ALIAS = "h5/sign"

        this.LIVE_ID = "live_id"
        this.TYPE_LIVE = "live"
        this.TYPE_LIVE_ALIAS = "h5/live"

        this.TYPE_DEFAULT_H5 = "default_h5"

        // Every layer gets a name, an id equal to the name plus "_id", and a z-index.
        this.LAYER_DEFAULT = "layer_default"
        this.LAYER_DEFAULT_ID = this.LAYER_DEFAULT + "_id"
        // The z-indexes rise through the layers: default 300100, documents 300200, tools 300300,
        // video 300400, gallery 300401, screen cast 300500, and windows 999999. A new layer needs
        // a value between its neighbours to keep that order.
        this.LAYER_DEFAULT_Z_INDEX = 300100

        this.LAYER_DOCUMENTS = "layer_documents"
        this.LAYER_DOCUMENTS_ID = this.LAYER_DOCUMENTS + "_id"
        this.LAYER_DOCUMENTS_Z_INDEX = 300200

        this.LAYER_TOOLS = "layer_tools"
        this.LAYER_TOOLS_ID = this.LAYER_TOOLS + "_id"
        this.LAYER_TOOLS_Z_INDEX = 300300

        this.LAYER_VIDEO = "layer_video"
        this.LAYER_VIDEO_ID = this.LAYER_VIDEO + "_id"
        this.LAYER_VIDEO_Z_INDEX = 300400

        this.LAYER_VIDEO_GALLERY = "layer_video_gallery"
        this.LAYER_VIDEO_GALLERY_ID = this.LAYER_VIDEO_GALLERY + "_id"
        // At 300401 the gallery sits one step above video and below screen cast, so a gap of one
        // leaves no room for a layer in between.
        this.LAYER_VIDEO_GALLERY_Z_INDEX = 300401

        this.LAYER_SCREEN_CAST = "layer_screen_cast"
        this.LAYER_SCREEN_CAST_ID = this.LAYER_SCREEN_CAST + "_id"
        this.LAYER_SCREEN_CAST_Z_INDEX = 300500

        // No z-index is set here, so the video list keeps 0, which is lower than every other layer
        // value.
        this.LAYER_VIDEO_LIST = "layer_video_list"
        this.LAYER_VIDEO_LIST_ID = this.LAYER_VIDEO_LIST + "_id"

        this.LAYER_WINDOWS = "layer_windows"
        this.LAYER_WINDOWS_ID = this.LAYER_WINDOWS + "_id"
        // At 999999 the windows layer has the highest z-index of all the layers.
        this.LAYER_WINDOWS_Z_INDEX = 999999
    }
}
