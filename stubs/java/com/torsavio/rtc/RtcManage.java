// Stand-in for the maker's RTC link (com.torsavio.rtc), a device-like video call that is not rebuilt: the call view
// that the conference part hands in while a viewer is connected with the anchor (none until then).
package com.torsavio.rtc;

import android.view.View;

public final class RtcManage {
    private static RtcViewInterface rtcViewInterface;

    private RtcManage() {
    }

    public interface RtcViewInterface {
        void hangUpEvent();

        View getNdVideoCallView();
    }

    public static RtcViewInterface getRtcViewInterface() {
        return rtcViewInterface;
    }

    public static void setRtcViewInterface(RtcViewInterface viewInterface) {
        rtcViewInterface = viewInterface;
    }
}
