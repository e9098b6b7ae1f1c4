/*
 * Displays an image item. createContentView inflates the layout into the supplied container and
 * finds the ImageView. updateSomething reloads the image through Glide only when the url changes.
 */
package com.nd.rtc.client.ui.views.classroom.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.nd.rtc.client.layout.everything.Layout
import com.nd.rtc.client.ui.R

class PictureView(context: Context, pictureData: PictureData, layout: Layout): ClassroomSomethingView<PictureData>(context, pictureData, layout) {

    var imageView: ImageView? = null
    /**
     * The last url handed to Glide; it lets updateSomething skip reloading the same image.
     */
    var url: String? = null

    override fun createContentView(content: ViewGroup) {
        val itemView = LayoutInflater.from(context).inflate(R.layout.ndrtc_classroom_view_image, content)
        imageView = itemView.findViewById(R.id.image)
    }

    override fun updateSomething(data: PictureData) {
        super.updateSomething(data)
        // Skips only when a url is already loaded and equal. A null url still goes to loadImage.
        if (url != null && url == data.data.url) {
            return
        }
        url = data.data.url
        loadImage(url)
    }

    private fun loadImage(url: String?) {
        // Does nothing before createContentView has set the ImageView. Glide's fitCenter scales
        // the picture to fit inside the view, keeping its aspect ratio.
        if (imageView != null) {
            Glide.with(context).load(url).fitCenter().into(imageView!!)
        }
    }

}
