package com.nd.rtc.client.ui.views.optionmenus

/**
 * 扩展的OptionMenu的item
 */
interface IExtendMenuItem : IMenuItem {

}
