/*
 * Base for image cells. It stores the last bound participant and forwards clicks to the
 * overridable onClick, but only once a participant has been set.
 */
package com.nd.rtc.client.ui.views.classroom.participantlist.columns

import android.view.View
import android.widget.ImageView
import androidx.annotation.UiThread
import androidx.appcompat.widget.AppCompatImageView
import com.nd.rtc.client.layout.everything.IContext
import com.nd.rtc.client.sdk.adapter.Participant
import com.nd.rtc.client.ui.utils.EasyClickListener
import com.nd.rtc.client.ui.views.classroom.participantlist.IColumnView
import java.lang.ref.SoftReference

abstract class BaseImageColumnView : AppCompatImageView, IColumnView {
	var participant: Participant? = null
	/**
	 * Held only softly, so get() may return null once the context is otherwise unreachable.
	 */
	var hostContext: SoftReference<IContext>

	@UiThread
	constructor(context: IContext) : super(context.context) {
		this.hostContext = SoftReference(context)
		// CENTER draws the drawable at its own size, centred and unscaled.
		setScaleType(ImageView.ScaleType.CENTER)
		setOnClickListener(object : EasyClickListener() {
			override fun onEasyClick(v: View?) {
				if (participant != null && v != null) {
					this@BaseImageColumnView.onClick(v, participant)
				}
			}
		})
	}

    public override fun setData(data: Participant) {
        participant = data
    }

    /**
     * The default ignores clicks.
     */
    open fun onClick(v: View, data: Participant?) {

    }
}
