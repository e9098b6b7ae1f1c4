/*
 * Lazily builds one centred, single-line, end-ellipsized title view per column instance and lets
 * subclasses fill it through setColumnTitle. Later calls return that same view, whatever context
 * is passed.
 */
package com.nd.rtc.client.ui.views.classroom.participantlist.columns

import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import androidx.annotation.UiThread
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.nd.rtc.client.layout.everything.IContext
import com.nd.rtc.client.ui.R
import com.nd.rtc.client.ui.views.classroom.participantlist.IParticipantColumn

/**
 * 带列头的列Base类，获取列头的控件，自动填充列头的属性
 */
abstract class BaseParticipantColumn : IParticipantColumn {
	/**
	 * Assigned only inside getColumnTitleView, so reading it earlier throws.
	 */
	lateinit var tvTitle: AppCompatTextView



	override fun getColumnTitleView(context: IContext): View {
		if (!this::tvTitle.isInitialized) {
			val tvTitle = AppCompatTextView(context.context)
			tvTitle.setGravity(Gravity.CENTER)
			tvTitle.setEllipsize(TextUtils.TruncateAt.END)
			tvTitle.setSingleLine()
			tvTitle.setTextColor(
				ContextCompat.getColor(
					context.context,
					R.color.ndrtc_classroom_setting_font_color
				)
			)
			// getDimension already returns pixels, hence COMPLEX_UNIT_PX.
			tvTitle.setTextSize(
				TypedValue.COMPLEX_UNIT_PX,
				context
					.context
					.getResources()
					.getDimension(R.dimen.ndrtc_classroom_participantlist_title_font_size)
			)
			// Runs before the field is assigned, so setColumnTitle must work on its parameter.
			// Reading tvTitle there would throw.
			setColumnTitle(tvTitle)
			this.tvTitle = tvTitle
		}

		return this.tvTitle
	}

	/**
	 * 设置标题
	 */
	@UiThread
	abstract fun setColumnTitle(title: AppCompatTextView)

	/**
	 * Holds nothing to release here. Subclasses that register handlers override it.
	 */
	override fun dispose() {
	}
}
