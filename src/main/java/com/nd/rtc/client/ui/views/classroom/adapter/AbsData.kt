package com.nd.rtc.client.ui.views.classroom.adapter

/**
 * The content of a classroom something (its data object): the title that its view shows and that is synced with it.
 */
abstract class AbsData {
    open var title: String? = null
}
