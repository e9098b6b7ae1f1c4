/*
 * Describes one kind of share: an enum category, a type name, a title, an icon resource and
 * whether it renders into a view. Two preset instances cover screen and whiteboard sharing, with
 * an empty name and title.
 */
package com.nd.rtc.client.sdk.adapter

class ShareType(type: ShareTypeEnum, typeName: String, title: String) {
    companion object {
        val DEFAULT_SCREEN = ShareType(
                ShareTypeEnum.SCREEN, "", ""
        )

        val DEFAULT_WHITEBOARD = ShareType(
            ShareTypeEnum.WHITEBOARD, "", ""
        )
    }

    enum class ShareTypeEnum {
        SCREEN,
        IMAGE,
        WHITEBOARD,
        WEBURL
    }

    val type: ShareTypeEnum
    val title: String

    val typeName: String

    var iconResId: Int = 0
        private set

    var isRenderView: Boolean = false

    /**
     * Delegates to the primary constructor, whose init block sets the three read-only fields, then
     * assigns the icon and render flag; outside this class, iconResId can only be set through this
     * constructor.
     */
    constructor(type: ShareTypeEnum, typeName: String, title: String, iconResId: Int = 0, isRenderView: Boolean = false) : this(type, typeName, title) {
        this.iconResId = iconResId
        this.isRenderView = isRenderView
    }

    fun setHasRenderView(renderView: Boolean) {
        isRenderView = renderView
    }

    init {
        this.type = type
        this.typeName = typeName
        this.title = title
    }
}
