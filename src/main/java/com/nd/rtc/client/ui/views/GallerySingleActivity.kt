/*
 * A full-screen image viewer. start packs a JSON array of URI strings and a start index into the
 * intent. onCreate parses each entry into a GalleryImage and opens Gallery at that index. A single
 * tap or the back key closes it.
 */
package com.nd.rtc.client.ui.views

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.view.WindowManager

import com.nd.rtc.client.ui.ConferenceManager
import com.nd.sdp.android.common.ui.gallery.ext.fullscreenpager.Gallery
import com.nd.sdp.android.common.ui.gallery.page.image.GalleryImage
import com.nd.sdp.android.common.ui.gallery.pagerloader.Loader
import com.nd.sdp.android.common.ui.gallery.pagerloader.listener.GestureListenerOptions
import com.nd.sdp.android.common.ui.gallery.pagerloader.listener.GestureListenerOptions.OnSingleTapListener
import com.nd.sdp.android.common.ui.gallery.pagerloader.model.GalleryData

import org.json.JSONArray

open class GallerySingleActivity : BaseActivity() {
    companion object {
        private const val URIS_PARAM = "uris"
        private const val INDEX_PARAM = "index"
        /**
         * uriJsonArray must be text of a JSON array of strings, because onCreate parses it with
         * JSONArray and reads every entry with getString.
         */
        fun start(context: Context, uriJsonArray: String, index: Int) {
            val intent = Intent(context, getTargetActivityClass())
            intent.putExtra(URIS_PARAM, uriJsonArray)
            intent.putExtra(INDEX_PARAM, index)
            context.startActivity(intent)
        }

        /**
         * This picks the nested subclass when isStartAlone is true and this class otherwise. The
         * two behave the same, since the subclass adds nothing.
         */
        fun getTargetActivityClass(): Class<out Activity> {
            return if (ConferenceManager.instance.isStartAlone) {
                GallerySingleRemoteActivity::class.java
            } else {
                GallerySingleActivity::class.java
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN)
        setStatusBarFullTransparent()

        val uriJsonArray = intent.getStringExtra(URIS_PARAM)
        // The index defaults to 0 when it is missing. It is passed to position without any range
        // check.
        val index = intent.getIntExtra(INDEX_PARAM, 0)
        val jsonArray = JSONArray(uriJsonArray)

        val gallerys: MutableList<GalleryData> = ArrayList<GalleryData>()
        for (i in 0 until jsonArray.length()) {
            val uri = Uri.parse(jsonArray.getString(i))
            // The same Uri is given as both arguments of newImage.
            val galleryImage = GalleryImage.newImage(uri, uri)
            gallerys.add(galleryImage)
        }
        Gallery.with(this).data(gallerys)
                .position(index)
                .loader(Loader.with(this).gesture(GestureListenerOptions.singleTap(GalleryImage::class.java, OnSingleTapListener { _, _ -> finish() })))
                .immersive(true)
                .start()
    }

    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        // Only the first back key-down, with repeatCount 0, closes the viewer, and that event is
        // consumed. Every other key event goes to super.
        if (event?.keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && event.repeatCount == 0) {
            finish()
            return true
        }
        return super.dispatchKeyEvent(event)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    /**
     * This empty subclass gives the remote case a separate activity class with identical behavior.
     */
    class GallerySingleRemoteActivity : GallerySingleActivity()

}
