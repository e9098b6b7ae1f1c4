/*
 * Defines an abstract supplier of conference UI parts. Subclasses return a classroom delegate, an
 * Action looked up by integer index, the invite dialog items for a context, and the main
 * conference web delegate. The class also fixes five integer layout modes, a helper that turns a
 * mode into its name for logs, and string keys for action arguments.
 */
package com.nd.rtc.client.ui;

import android.content.Context;
import android.os.Bundle;

import com.nd.rtc.client.ui.views.classroom.ClassroomSomethingDelegate;
import com.nd.rtc.client.ui.views.dialogs.InviteDialog;
import com.nd.rtc.client.ui.views.webview.MainConferenceWebDelegate;

import java.util.List;

public abstract class AbsConferenceLayoutFactory {

    /**
     * 画面布局模式 1
     */
    public static final int MODE_MAIN_SUB = 1;
    /**
     * 画面布局模式 2
     */
    public static final int MODE_GALLERY = 2;
    /**
     * 画面布局模式 3
     */
    public static final int MODE_DRIVER = 3;
    /**
     * 画面布局模式 4
     */
    public static final int MODE_LOCAL_SCREEN_CAST = 4;
    /**
     * 画面布局模式 5
     */
    public static final int MODE_REMOTE_SCREEN_CAST = 5;

    /**
     * Maps a mode to the name of its constant. Any value outside 1 to 5 falls through the switch,
     * so 7 gives "UNKNOWN(7)" and no exception is thrown.
     */
    public static String mode2String(int mode) {
        switch (mode) {
            case MODE_MAIN_SUB:
                return "MODE_MAIN_SUB";
            case MODE_GALLERY:
                return "MODE_GALLERY";
            case MODE_DRIVER:
                return "MODE_DRIVER";
            case MODE_LOCAL_SCREEN_CAST:
                return "MODE_LOCAL_SCREEN_CAST";
            case MODE_REMOTE_SCREEN_CAST:
                return "MODE_REMOTE_SCREEN_CAST";
        }
        return "UNKNOWN(" + mode + ")";
    }

    public static final int ACTION_SUGGESTION = 1;

    public static final String ACTION_BK_USER_ID = "user_id";
    public static final String ACTION_BK_CONFERENCE_ID = "conference_id";
    public static final String ACTION_BK_UID = "uid";

    public abstract ClassroomSomethingDelegate getClassroomSomethingDelegate();

    /**
     * A single callback that receives a context and an argument Bundle; each implementation
     * decides which Bundle entries it reads.
     */
    public interface Action {

        /**
         * 执行某个Action
         *
         * @param context    上下文
         * @param bundle 相关参数
         */
        void doAction(Context context, Bundle bundle);
    }

    /**
     * Looks up an Action by integer index; ConferenceLayoutFactory returns null for every index,
     * so callers using it must handle null.
     */
    public abstract Action getAction(int actionIndex);

    /**
     * 获取邀请对话框的条目描述信息
     *
     * @param context 上下文
     * @return 条目
     */
    public abstract List<InviteDialog.InviteItem> getInviteItems(Context context);

    /**
     * 获取主会议室的Delegate
     *
     * @return Delegate
     */
    public abstract MainConferenceWebDelegate getMainConferenceWebDelegate();

}
