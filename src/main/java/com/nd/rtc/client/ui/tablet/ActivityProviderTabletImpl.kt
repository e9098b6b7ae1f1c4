/*
 * Supplies the tablet-specific activity classes for the main web conference, classroom and meeting
 * screens. Each method checks ScreenUtils.isTablet on the given context and returns a class only
 * on tablets; on any other device it returns null.
 */
package com.nd.rtc.client.ui.tablet

import android.app.Activity
import android.content.Context

import com.nd.rtc.client.ui.tablet.classroom.ClassroomTabletActivity
import com.nd.rtc.client.ui.tablet.meeting.MeetingTabletActivity
import com.nd.rtc.client.ui.utils.ScreenUtils
import com.nd.rtc.client.ui.views.BaseConferenceActivity
import com.nd.rtc.client.ui.views.IActivityProvider

class ActivityProviderTabletImpl : IActivityProvider {
    override fun getMainConferenceWebActivityClass(context: Context): Class<out Activity>? {
        return if (ScreenUtils.isTablet(context)) {
            MainConferenceWebTabletActivity::class.java
        } else {
            null
        }
    }



    /**
     * The classroom and meeting screens take their class from that activity's own
     * getTargetActivityClass instead of naming the class directly.
     */
    override fun getClassroomActivityClass(context: Context): Class<out BaseConferenceActivity>? {
        return if (ScreenUtils.isTablet(context)) {
            ClassroomTabletActivity.getTargetActivityClass()
        } else {
            null
        }
    }

    override fun getMeetingActivityClass(context: Context): Class<out BaseConferenceActivity>? {
        return if (ScreenUtils.isTablet(context)) {
            MeetingTabletActivity.getTargetActivityClass()
        } else {
            null
        }
    }

}
