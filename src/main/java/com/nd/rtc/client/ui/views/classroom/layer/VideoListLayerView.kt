/*
 * Layer view for the video list data, adding nothing to the base layer view.
 */
package com.nd.rtc.client.ui.views.classroom.layer

import android.content.Context
import com.nd.rtc.client.layout.everything.Layout
import com.nd.rtc.client.layout.everything.SomethingLayerView

class VideoListLayerView(context: Context, data: VideoListLayerData, layout: Layout) : SomethingLayerView<VideoListLayerData>(context, data, layout) {


}
