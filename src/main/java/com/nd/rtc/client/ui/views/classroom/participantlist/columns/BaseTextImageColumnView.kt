/*
 * Cell that shows either an image or a "--" placeholder text, with both stacked full-size in one
 * frame. Both children start hidden, so nothing shows until setData runs. setData stores the
 * participant, asks the subclass's checkEnabled whether the cell can be operated, and uses
 * checkPermission to pick the visible child. Clicks reach onClick only after a participant is set.
 */
package com.nd.rtc.client.ui.views.classroom.participantlist.columns

import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.UiThread
import androidx.core.content.ContextCompat
import com.nd.rtc.client.layout.everything.IContext
import com.nd.rtc.client.sdk.adapter.Participant
import com.nd.rtc.client.ui.R
import com.nd.rtc.client.ui.utils.EasyClickListener
import com.nd.rtc.client.ui.views.classroom.participantlist.IColumnView
import java.lang.ref.SoftReference

abstract class BaseTextImageColumnView : FrameLayout, IColumnView {
	var participant: Participant? = null
	var hostContext: SoftReference<IContext>
	/**
	 * Nullable, but both text and image are assigned in the constructor before any setData call.
	 */
	var text: TextView? = null
	var image: ImageView? = null

	@UiThread
	constructor(context: IContext) : super(context.context) {
		this.hostContext = SoftReference(context)
		text = TextView(context.context)
		text!!.setGravity(Gravity.CENTER)
		text!!.setSingleLine()
		text!!.setTextColor(
			ContextCompat.getColor(
				context.context,
				R.color.ndrtc_classroom_setting_font_color
			)
		)
		text!!.setTextSize(
			TypedValue.COMPLEX_UNIT_PX,
			context
				.context
				.getResources()
				.getDimension(R.dimen.ndrtc_classroom_participantlist_title_font_size)
		)
		// Placeholder shown when checkPermission is false. It is the only text the base class
		// sets.
		text!!.setText("--")
		text!!.setVisibility(GONE)
		addView(text, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))

		image = ImageView(context.context)
		image!!.setScaleType(ImageView.ScaleType.CENTER)
		image!!.setVisibility(GONE)
		addView(image, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))

		setOnClickListener(object : EasyClickListener() {
			override fun onEasyClick(v: View?) {
				if (participant != null && v != null) {
					this@BaseTextImageColumnView.onClick(v, participant)
				}
			}
		})
	}


	public override fun setData(data: Participant) {
		participant = data


		// participant is assigned first because checkEnabled and checkPermission take no arguments
		// and can only read this field.
		setEnabled(checkEnabled())

		if (text != null) {
			// Exactly one child ends up visible. If checkPermission is true the image shows and
			// the text hides; if false, "--" shows and the image hides.
			text!!.setVisibility(if (checkPermission()) GONE else VISIBLE)
		}
		if (image != null) {
			image!!.setVisibility(if (checkPermission()) VISIBLE else GONE)
		}
	}

	/**
	 * 是否可以操作
	 *
	 * @return true=可以操作，false=不可以操作
	 */
	abstract fun checkEnabled(): Boolean


	/**
	 * 是否显示图片
	 *
	 * @return true=显示图片，false=显示文字
	 */
	abstract fun checkPermission(): Boolean

	/**
	 * The default ignores clicks. Subclasses override it to act on the participant.
	 */
	open fun onClick(v: View, data: Participant?) {
	}
}
