/*
 * Bottom menu item that opens the short-video recorder. A click with a non-null context is
 * throttled to one launch per second and resolved to its hosting Activity. The Activity is then
 * passed to the recorder factory with a fixed resolution, fixed duration limits and request code
 * 20.
 */
package com.nd.module_im.viewInterface.chat.bottomMenu;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;

import com.nd.android.social.mediaRecorder.MediaRecorderFactory;
import com.nd.android.social.mediaRecorder.internal.RecorderOption;
import com.nd.module_im.R;
import com.nd.sdp.android.common.res.StyleUtils;

public class BottomFunction_SmallVideo extends BottomFunction_Base {
    @Override
    public String getLabel(Context context) {
        return context.getString(R.string.im_chat_attach_small_video);
    }

    @Override
    public int getAppResId() {
        return R.drawable.chat_bottom_icon_shortvideo;
    }

    @Override
    public void onClick(Context context) {
        if (null == context) {
            return;
        }
        takeSmallVideo(context);
    }

    /**
     * Static, so all instances share the one-second throttle. It starts at 0, so the first click
     * passes once the device has been up for more than a second.
     */
    static long mLastClickTime = 0L;

    public void takeSmallVideo(Context context) {
        // Example: a last launch at 10000 ms and a click at 10600 ms give 600, which is not over
        // 1000, so the click is ignored.
        if (SystemClock.elapsedRealtime() - mLastClickTime > 1000) {
            Activity act = StyleUtils.contextThemeWrapperToActivity(context);
            if (null != act) {
                toRecordVideoActivity(act, 20);
                // The time is recorded only after a launch. A click whose context has no Activity
                // therefore does not block the next click.
                mLastClickTime = SystemClock.elapsedRealtime();
            }
        }
    }

    public static void toRecordVideoActivity(Activity activity, int requestCode) {
        RecorderOption recorderOption;
        // The recorder is set to 480 wide by 320 high, with a minimum duration of 1 and a maximum
        // of 30 in the units RecorderOption uses.
        recorderOption = new RecorderOption(480/*分辨率宽*/, 320/*分辨率高*/);
        recorderOption.setMaxVideoDuration(30);
        recorderOption.setMinVideoDuration(1);

        MediaRecorderFactory.toRecordVideoActivity(activity, recorderOption, requestCode);
    }

    /**
     * As with the shake item, every small-video instance equals any other, which matches the
     * class-name hashCode.
     */
    public boolean equals(Object o) {
        if(o!=null && o instanceof BottomFunction_SmallVideo)
        {
            return true;
        }
        return super.equals(o);
    }
    @Override
    public int hashCode() {
        return this.getClass().getName().hashCode();
    }

    @Override
    public String getServerConfigCode() {
        return "video";
    }
}
