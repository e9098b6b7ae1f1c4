package com.nd.sdp.android;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;

import org.robolectric.RuntimeEnvironment;

import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.sdp.android.activityframe.data.utils.TimeUtils;
import com.nd.sdp.android.progress.NDProgressButton;
import com.nd.sdp.android.progress.NDProgressState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The shared libraries of com/nd/sdp/android that other parts' screens use, each through its own calls.
 */
@RunWith(RobolectricTestRunner.class)
public class SdpCommonJobsTest {

    /** A download button (as the attachment lists use it): its states show their texts, progress stops at the maximum. */
    @Test
    public void theProgressButtonShowsEachStateAndKeepsProgressWithinItsMaximum() {
        Context context = RuntimeEnvironment.getApplication();
        NDProgressButton button = new NDProgressButton(context);
        button.setNormalText("Download");
        button.setPauseText("Pause");
        button.setResumeText("Resume");
        button.setFailText("Retry");
        button.setCompleteText("Open");
        button.setProgressDrawable(new ColorDrawable(0xFF2196F3));
        button.setProgressBgDrawable(new ColorDrawable(0xFFE0E0E0));
        button.reset();
        assertEquals(NDProgressState.START, button.getProgressState());
        assertEquals("Download", button.getText().toString());

        button.resume();
        button.setProgress(40);
        assertEquals(NDProgressState.PROGRESS, button.getProgressState());
        assertEquals("Pause", button.getText().toString());
        assertEquals(40, button.getProgress());
        button.setProgress(150);
        assertEquals(100, button.getProgress());

        button.pause();
        assertEquals("Resume", button.getText().toString());
        button.fail();
        assertEquals(NDProgressState.FAIL, button.getProgressState());
        assertEquals("Retry", button.getText().toString());
        button.compile();
        assertEquals("Open", button.getText().toString());
        button.reset();
        assertEquals(0, button.getProgress());
        assertEquals("Download", button.getText().toString());
    }

    /** The activity frame's remaining time: days, hours, minutes and seconds, each left out when zero. */
    @Test
    public void theRemainingTimeNamesItsUnits() {
        AppContextUtil.init(RuntimeEnvironment.getApplication());
        assertEquals("1 d 1 h 1 min 1 s", TimeUtils.formatRemainTime(90061L));
        assertEquals("2 h 5 min", TimeUtils.formatRemainTime(2 * 3600L + 5 * 60));
        // a day and a minute: no format leaves out the zero hours and seconds between them
        assertEquals("1 d 0 h 1 min 0 s", TimeUtils.formatRemainTime(86400L + 60));
        assertEquals("45 seconds", TimeUtils.formatRemainTime(45L));
        assertEquals("", TimeUtils.formatRemainTime(-1L));
        assertEquals("2 minutes 30 seconds", TimeUtils.getExperienceTime(150));
        assertEquals("120 seconds", TimeUtils.getExperienceTime(120));
    }
}
