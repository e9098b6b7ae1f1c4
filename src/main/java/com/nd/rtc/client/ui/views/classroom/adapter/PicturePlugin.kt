/*
 * Plugin for image items. createSomething opens the first IPhotoPicker found through
 * ServiceLoaderUtils and, on a result, builds PictureData from the returned uri. It records any
 * width and height extras in imgSizeCache keyed by item id. getInnerDefaultLayout later reads that
 * cache to size and centre the item, so the cached size only matters if createSomething runs first
 * for that id. Views are new PictureView instances each time.
 */
package com.nd.rtc.client.ui.views.classroom.adapter

import android.content.Context
import android.content.Intent
import com.nd.rtc.client.layout.everything.Callback
import com.nd.rtc.client.layout.everything.EverythingManager
import com.nd.rtc.client.layout.everything.IContext
import com.nd.rtc.client.layout.everything.IOnActivityResult
import com.nd.rtc.client.layout.everything.IPhotoPicker
import com.nd.rtc.client.layout.everything.Layout
import com.nd.rtc.client.layout.everything.ServiceLoaderUtils
import com.nd.rtc.client.layout.everything.Something
import com.nd.rtc.client.layout.everything.SomethingView
import com.nd.rtc.client.ui.R
import com.nd.rtc.client.ui.utils.ToastUtils
import com.nd.rtc.logger.Logger
import org.json.JSONObject

class PicturePlugin : SomethingConfigPlugin(Constants.TYPE_IMAGE) {

    /**
     * Maps item id to the picked image's pixel width and height; entries are replaced or removed
     * on each pick.
     */
    private var imgSizeCache: MutableMap<String, Pair<Int, Int>> = LinkedHashMap()

    override fun createSomething(callback: Callback<Something>) {
        val pickerList = ServiceLoaderUtils.getFromServiceLoader(IPhotoPicker::class.java)
        // Without any registered picker the user gets ToastUtils.developing() and the callback is
        // never called.
        if (pickerList.isNullOrEmpty()) {
            ToastUtils.developing()
            return
        }
        hostContext?.get()?.let {
            // 9005 is the request code passed here and checked again in onActivityResult; the two
            // must match.
            pickerList[0].startPhotoPickerForResult(it, 9005, true, object : IOnActivityResult {
                override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
                    // Only the request code and a non-null Intent with a uri are checked. If
                    // either is missing, the callback is not called.
                    if (requestCode == 9005 && data != null) {
                        val uri = data.data
                        if (uri != null) {
                            Logger.info("PicturePlugin", "pickPhoto $uri")
                            val id = this@PicturePlugin.pluginConfig?.id
                            // With a configured id every pick reuses that id, so its cache entry
                            // is overwritten.
                            val something = if (id == null) PictureData() else PictureData(id)
                            something.data.url = uri.toString()
                            // A size is cached only when both width and height extras are present;
                            // otherwise an earlier size for this id is dropped.
                            val width = data.getIntExtra("width", 0)
                            val height = data.getIntExtra("height", 0)
                            if (width > 0 && height > 0) imgSizeCache[something.id] = Pair(width, height) else imgSizeCache.remove(something.id)
                            something.data.title = getTitle()
                            callback.call(something)
                        }
                    }
                }
            })
        }
    }

    override fun createSomethingView(context: IContext, data: Something, layout: Layout): SomethingView<out Something> {
        return PictureView(context.context, data as PictureData, layout)
    }

    override fun getInnerDefaultLayout(context: Context, manager: EverythingManager, data: Something): Layout {
        val everythingLayout = manager.everythingLayout
        val defaultWidth = everythingLayout.width
        val defaultHeight = everythingLayout.height

        val something = data
        // Without a cached size both sides start at 24% of the everything-layout width. For
        // example, 1000x500 gives 240x240.
        var defaultCurrentWidth = imgSizeCache[something.id]?.first ?: (defaultWidth * 0.24f).toInt()
        var defaultCurrentHeight = imgSizeCache[something.id]?.second ?: (defaultWidth * 0.24f).toInt()
        val actionBarHeight = context.resources.getDimensionPixelSize(R.dimen.ndrtc_everything_actionbar_height)
        // The action bar is added to the height before the ratio test, so the clamped box keeps
        // room for it.
        defaultCurrentHeight += actionBarHeight

        // Clamping is applied only on the side that overflows first, keeping currentRatio. For
        // example, 1000x500 with a cached 1600x900 and a 40 px bar gives 1600x940 and a ratio of
        // about 1.70, below 2.0. The height is clamped to 450 and the width becomes 765. When the
        // ratios are equal, neither branch runs and the size is left as is.
        val defaultRatio = 1.0f * defaultWidth / defaultHeight
        val currentRatio = 1.0f * defaultCurrentWidth / defaultCurrentHeight
        if (currentRatio > defaultRatio) {
            val scaleWidth = 0.9f * defaultWidth
            if (defaultCurrentWidth > scaleWidth) {
                defaultCurrentWidth = scaleWidth.toInt()
                defaultCurrentHeight = (defaultCurrentWidth / currentRatio).toInt()
            }
        } else if (currentRatio < defaultRatio) {
            val scaleHeight = 0.9f * defaultHeight
            if (defaultCurrentHeight > scaleHeight) {
                defaultCurrentHeight = scaleHeight.toInt()
                defaultCurrentWidth = (defaultCurrentHeight * currentRatio).toInt()
            }
        }

        val layout = Layout()
        // Centres the box and converts pixels to fractions. The 765x450 example gives left 0.1175,
        // top 0.05, width 0.765 and height 0.9.
        layout.left = (defaultWidth - defaultCurrentWidth) * 1.0f / defaultWidth / 2
        layout.top = (defaultHeight - defaultCurrentHeight) * 1.0f / defaultHeight / 2
        layout.width = 1.0f * defaultCurrentWidth / defaultWidth
        layout.height = 1.0f * defaultCurrentHeight / defaultHeight
        layout.layer = Constants.LAYER_TOOLS_ID
        layout.isScalable = true
        return layout
    }

    override fun parseSomething(id: String, something: JSONObject): Something? {
        // The title comes from the plugin config or resources, not from the stored JSON, because
        // the overload overwrites "title".
        return PictureData.deserialize(id, getTitle(), something)
    }

    override fun getDependOnPluginComponents(): List<String>? = super.getDependOnPluginComponents()
            ?: listOf(Constants.LAYER_TOOLS)

    fun getTitle(): String {
        // Lookup order is the config's localized title, then the string resource from the host
        // context, then the literal "Picture".
        var title = pluginConfig?.getLocalizedTitle()
        if (pluginConfig == null || title == null) {
            title = hostContext?.get()?.context?.getString(R.string.ndrtc_classroom_picture)
        }
        return title ?: "Picture"
    }
}
