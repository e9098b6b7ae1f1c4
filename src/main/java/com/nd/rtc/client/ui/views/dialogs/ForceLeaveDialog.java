/*
 * Centered notice shown when the user is forced out of a conference, with its message chosen from
 * a reason code and an optional extras map. convertReason maps incoming numeric codes onto the
 * REASON constants. onCreate picks a message for each reason, preferring the extras' message, then
 * logs it as a leave-meeting event and shows it. Several reasons hide the relogin button and
 * relabel exit as confirm. The others offer relogin, which calls the supplied listener, or exit,
 * which finishes the host activity after the dismiss animation. When the room is full and no
 * message is given, the room's capacity is fetched asynchronously before text is shown.
 */
package com.nd.rtc.client.ui.views.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.nd.rtc.client.sdk.adapter.client.utils.ServiceApiErrorHandlerTransformer;
import com.nd.rtc.client.sdk.adapter.client.utils.ServiceApiSchedulersTransformer;
import com.nd.rtc.client.sdk.adapter.model.Conference;
import com.nd.rtc.client.sdk.adapter.store.ConferenceStore;
import com.nd.rtc.client.ui.ConferenceManager;
import com.nd.rtc.client.ui.R;
import com.nd.rtc.client.ui.utils.EasyClickListener;
import com.nd.rtc.client.ui.utils.UIEvent;
import com.nd.rtc.client.ui.views.BaseConferenceActivity;
import com.nd.rtc.client.ui.views.ConferenceActivityDelegate;
import com.nd.rtc.logger.Logger;

import java.util.Map;

public class ForceLeaveDialog extends BaseDialog {

    /**
     * Reason codes used by onCreate's switch; any other value falls to the default branch with a
     * generic message.
     */
    public static final int REASON_UNKNOWN = 0x0000;
    public static final int REASON_JOIN_FAILED = 0x0001;
    public static final int REASON_NETWORK = 0x0002;
    public static final int REASON_HANG_UP = 0x0003;
    public static final int REASON_TICKET_EXPIRED = 0x0004; // 票据过期
    public static final int REASON_SAME_DEVICE_TYPE = 0x0005; // 同种设备类型登录
    public static final int REASON_END_CHANNEL = 0x0006; // 结束会议
    public static final int REASON_ROOM_FULL = 0x0007; // 已达到最大人数上限
    public static final int REASON_ROOM_LOCKED = 0x0008; // 会议室已锁定
    public static final int REASON_KICK_FOREVER = 0x0009; // 管理员踢出教室后无法再次进入
    public static final int REASON_LIVE_BAN = 0x000A; // 直播间封禁

    /**
     * Keys read from the extras map: a message under EXTRA_MESSAGE replaces the built-in text for
     * every reason, and EXTRA_CONFERENCE_ID is used only to look up room capacity when the room is
     * full.
     */
    public static final String EXTRA_MESSAGE = "message";
    public static final String EXTRA_CONFERENCE_ID = "conference_id";

    int mReason;
    /**
     * May be null; onCreate treats null like an empty map.
     */
    Map<String, String> mExtra;
    /**
     * Invoked on confirm after dismiss; when it is null, confirm only closes the dialog.
     */
    View.OnClickListener mReloginListener;


    public ForceLeaveDialog(Context context, int reason, Map<String, String> extra, View.OnClickListener reloginListener) {
        super(context);
        this.mReason = reason;
        this.mExtra = extra;
        this.mReloginListener = reloginListener;
    }

    /**
     * Every click dismisses first; then cancel also leaves, and confirm hands the view to the
     * relogin listener.
     */
    View.OnClickListener mOnClickListener = new EasyClickListener() {
        @Override
        public void onEasyClick(View view) {
            dismiss();
            if (view.getId() == R.id.cancel) {
                dismissAndLeave();
            } else if (view.getId() == R.id.confirm) {
                if (mReloginListener != null) {
                    mReloginListener.onClick(view);
                }
            }
        }
    };

    /**
     * Runs after the dismiss animation: a BaseConferenceActivity host uses its own finishActivity,
     * and any other host is finished directly; getHost is the weakly held FragmentActivity from
     * the base class.
     */
    private void dismissAndLeave() {
        dismissWithRunnable(() -> {
            if (getHost() instanceof BaseConferenceActivity) {
                ((BaseConferenceActivity) getHost()).finishActivity();
            } else {
                getHost().finish();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ndrtc_dialog_common;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unlike the base dialog, this one is centered and ignores outside touches, but it stays
        // cancelable so back still closes it.
        getWindow().setGravity(Gravity.CENTER);
        setCanceledOnTouchOutside(false);
        setCancelable(true);
        // Returns false, so after leaving has started the default back handling still runs and
        // cancels the dialog; the repeat-count check stops a held key from leaving more than once.
        setOnKeyListener((dialog, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                dismissAndLeave();
            }
            return false;
        });

        TextView tvMessage = findViewById(R.id.message);
        tvMessage.setGravity(Gravity.CENTER);
        tvMessage.setVisibility(View.VISIBLE);
        setCanceledOnTouchOutside(false);
        View confirm = findViewById(R.id.confirm);
        confirm.setOnClickListener(mOnClickListener);
        TextView confirmText = findViewById(R.id.confirm_text);
        confirmText.setText(R.string.ndrtc_dialog_relogin);
        View cancel = findViewById(R.id.cancel);
        cancel.setOnClickListener(mOnClickListener);
        TextView cancelText = findViewById(R.id.cancel_text);
        cancelText.setTextColor(getContext().getColor(R.color.ndrtc_red_selector));
        cancelText.setText(R.string.ndrtc_dialog_exit);

        // Both lookups give null when the map is null or the key is absent.
        String defaultMessage = mExtra != null && mExtra.get(EXTRA_MESSAGE) != null ? mExtra.get(EXTRA_MESSAGE) : null;
        String conferenceId = mExtra != null && mExtra.get(EXTRA_CONFERENCE_ID) != null ? mExtra.get(EXTRA_CONFERENCE_ID) : null;
        String leaveMessage = null;

        // Hang-up, end channel, room full, room locked, kick forever and live ban turn cancel into
        // a single confirm button with a bottom background and hide relogin and the divider; the
        // other reasons keep both buttons.
        switch (mReason) {
            case REASON_JOIN_FAILED:
                // Classroom mode picks a classroom-specific default text here and in several
                // branches below.
                leaveMessage = defaultMessage != null ? defaultMessage
                        : getContext().getString(ConferenceActivityDelegate.getInstance().isClassroomMode()
                        ? R.string.ndrtc_classroom_leave_due_to_login_failed
                        : R.string.ndrtc_leave_due_to_login_failed);
                break;
            // Network loss and an expired ticket share the connection-failed text.
            case REASON_NETWORK:
            case REASON_TICKET_EXPIRED:
                leaveMessage = defaultMessage != null ? defaultMessage
                        : getContext().getString(R.string.ndrtc_leave_due_to_connection_failed);
                break;
            case REASON_HANG_UP:
                leaveMessage = defaultMessage != null ? defaultMessage
                        : getContext().getString(ConferenceActivityDelegate.getInstance().isClassroomMode()
                        ? R.string.ndrtc_classroom_leave_due_to_hang_up : R.string.ndrtc_leave_due_to_hang_up);
                cancel.setBackgroundResource(R.drawable.ndrtc_bg_button_c_bottom);
                cancelText.setText(R.string.ndrtc_confirm);
                confirm.setVisibility(View.GONE);
                findViewById(R.id.divider).setVisibility(View.GONE);
                break;
            case REASON_SAME_DEVICE_TYPE:
                leaveMessage = defaultMessage != null ? defaultMessage
                        : getContext().getString(R.string.ndrtc_leave_due_to_same_device_type);
                break;
            case REASON_END_CHANNEL:
                leaveMessage = defaultMessage != null ? defaultMessage
                        : getContext().getString(ConferenceActivityDelegate.getInstance().isClassroomMode()
                        ? R.string.ndrtc_classroom_leave_due_to_close_conference
                        : R.string.ndrtc_leave_due_to_close_conference);
                cancel.setBackgroundResource(R.drawable.ndrtc_bg_button_c_bottom);
                cancelText.setText(R.string.ndrtc_confirm);
                confirm.setVisibility(View.GONE);
                findViewById(R.id.divider).setVisibility(View.GONE);
                break;
            case REASON_ROOM_FULL:
                // Leaves leaveMessage null when no message was given, so the shared logging below
                // is skipped and the asynchronous callback logs and sets the text instead.
                leaveMessage = defaultMessage;
                if (defaultMessage == null) {
                    // Without a given message, show the room's capacity, falling back to the tenant limit
                    new ConferenceStore(conferenceId).bind()
                            .map((Conference conference) -> conference.getMaxNum())
                            .compose(new ServiceApiSchedulersTransformer<>())
                            .compose(new ServiceApiErrorHandlerTransformer<>(getContext()))
                            .first(ConferenceManager.getInstance().getConferenceSettingsHelper().getTenant().getMaxNum())
                            .subscribe(maxNum -> {
                                // maxNum is the room's capacity from the store or, if the stream
                                // ends empty, the tenant maximum passed to first; it fills the
                                // template's placeholder.
                                String message = getContext().getString(ConferenceActivityDelegate.getInstance().isClassroomMode()
                                        ? R.string.ndrtc_classroom_leave_due_to_room_full
                                        : R.string.ndrtc_leave_due_to_room_full, maxNum);
                                Logger.event(UIEvent.createLeaveMeetingEvent(null, message));
                                tvMessage.setText(message);
                            });
                }
                cancel.setBackgroundResource(R.drawable.ndrtc_bg_button_c_bottom);
                cancelText.setText(R.string.ndrtc_confirm);
                confirm.setVisibility(View.GONE);
                findViewById(R.id.divider).setVisibility(View.GONE);
                break;
            case REASON_ROOM_LOCKED:
                leaveMessage = defaultMessage != null ? defaultMessage
                        : getContext().getString(ConferenceActivityDelegate.getInstance().isClassroomMode()
                        ? R.string.ndrtc_classroom_leave_due_to_room_locked
                        : R.string.ndrtc_leave_due_to_room_locked);
                cancel.setBackgroundResource(R.drawable.ndrtc_bg_button_c_bottom);
                cancelText.setText(R.string.ndrtc_confirm);
                confirm.setVisibility(View.GONE);
                findViewById(R.id.divider).setVisibility(View.GONE);
                break;
            case REASON_KICK_FOREVER:
                leaveMessage = defaultMessage != null ? defaultMessage
                        : getContext().getString(R.string.ndrtc_classroom_login_failed_hangup_forever);
                cancel.setBackgroundResource(R.drawable.ndrtc_bg_button_c_bottom);
                cancelText.setText(R.string.ndrtc_confirm);
                confirm.setVisibility(View.GONE);
                findViewById(R.id.divider).setVisibility(View.GONE);
                break;
            case REASON_LIVE_BAN:
                leaveMessage = defaultMessage != null ? defaultMessage
                        : getContext().getString(R.string.ndrtc_classroom_live_ban);
                cancel.setBackgroundResource(R.drawable.ndrtc_bg_button_c_bottom);
                cancelText.setText(R.string.ndrtc_confirm);
                confirm.setVisibility(View.GONE);
                findViewById(R.id.divider).setVisibility(View.GONE);
                break;
            default:
                leaveMessage = defaultMessage != null ? defaultMessage
                        : getContext().getString(R.string.ndrtc_leave_due_to_unknown);
                break;
        }
        // Null only in the room-full case without a message, where the text is set later.
        if (leaveMessage != null) {
            Logger.event(UIEvent.createLeaveMeetingEvent(null, leaveMessage));
            tvMessage.setText(leaveMessage);
        }
    }

    /**
     * Maps numeric codes from the caller to the REASON constants, for example 17 to
     * REASON_ROOM_FULL and 3 to REASON_UNKNOWN; no input yields REASON_KICK_FOREVER.
     */
    public static int convertReason(int reason) {
        switch (reason) {
            case 2:
                return REASON_NETWORK;
            case 4:
                return REASON_JOIN_FAILED;
            case 9:
                return REASON_TICKET_EXPIRED;
            case 10:
                return REASON_HANG_UP;
            case 15:
                return REASON_SAME_DEVICE_TYPE;
            case 16:
                return REASON_END_CHANNEL;
            case 17:
                return REASON_ROOM_FULL;
            case 18:
                return REASON_ROOM_LOCKED;
            case 19:
                return REASON_LIVE_BAN;
            default:
                return REASON_UNKNOWN;
        }
    }

}
