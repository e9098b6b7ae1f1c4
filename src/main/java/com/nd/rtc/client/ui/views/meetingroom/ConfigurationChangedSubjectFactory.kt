package com.nd.rtc.client.ui.views.meetingroom

import android.content.res.Configuration
import io.reactivex.subjects.PublishSubject

/**
 * Creates the subject that publishes configuration changes of the meeting room.
 */
internal object ConfigurationChangedSubjectFactory : () -> PublishSubject<Configuration> {
    override fun invoke(): PublishSubject<Configuration> {
        return PublishSubject.create()
    }

}
