/*
 * Callback for a click on a content fragment item, receiving that item's data.
 */
package com.nd.xst.interact.sdk.callback

import com.nd.xst.interact.sdk.model.ContentFragmentItemData

/**
 * 内容片段条目点击监听
 */
interface ContentFragmentListener {
    fun onContentFragmentItemClick(data: ContentFragmentItemData)
}
