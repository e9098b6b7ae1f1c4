/*
 * Acts as the brush engine's text editor, using the host app's keyboard screen. onShow stores the
 * text marker and the ids of the shape being edited and opens KeyBoardActivity. Each
 * afterTextChanged writes the typed text into the marker and sends it with the marker's position
 * and size to the native engine. onInputFinish posts a tool event to end platform text editing.
 * The style setters, onHide and onUpdate have empty bodies.
 */
package com.nd.rtc.client.blackboard

import android.app.Activity
import android.content.Context
import com.nd.brushsdk.IBrushView
import com.nd.brushsdk.JniBrush
import com.nd.brushsdk.edit.AbsRichEdit
import com.nd.brushsdk.edit.TextMarker
import com.nd.brushsdk.event.EventType
import com.nd.brushsdk.event.ToolEvent
import com.nd.rtc.client.ui.views.keyboard.KeyBoardActivity
import com.nd.rtc.client.ui.views.keyboard.KeyBoardListener
import com.nd.rtc.logger.Logger
import java.lang.ref.SoftReference

class BrushTextInput(context: Context, brushView: IBrushView) : KeyBoardListener, AbsRichEdit {
    /**
     * Context and brush view are held through SoftReferences, so a collected Activity or view
     * makes the methods that use them quietly do nothing.
     */
    private val mSoftContext = SoftReference(context)
    private val mSoftBrushView = SoftReference(brushView)

    private var mTextMarker: TextMarker? = null
    private var mShapeId: String? = null
    /**
     * mBusinessId, mSceneId and mShapeId are set in onShow and reused by afterTextChanged for
     * every native update.
     */
    private var mBusinessId = 0
    private var mSceneId = 0


    override fun setFontColor(abgr: Int, selectionText: Boolean) {
    }

    override fun setFontSize(size: Int, selectionText: Boolean) {
    }

    override fun setUnderLine(underline: Boolean, selectionText: Boolean) {
    }

    override fun setFamily(family: String?) {

    }

    override fun setStrikeThrough(strikeThrough: Boolean, selectionText: Boolean) {

    }

    override fun setItalic(italic: Boolean, selectionText: Boolean) {

    }

    override fun setBold(bold: Boolean, selectionText: Boolean) {

    }

    override fun setBackground(background: Boolean, abgr: Int, selectionText: Boolean) {

    }

    override fun onShow(
        businessId: Int,
        sceneId: Int,
        shapeId: String?,
        textMarker: TextMarker?,
        wordWarp: Boolean
    ) {
        mTextMarker = textMarker
        // Requires the stored context to be an Activity and textMarker to be non-null. A null text
        // becomes "" so the keyboard starts with empty default text.
        mSoftContext.get()?.let {
            if (textMarker?.text == null) {
                textMarker!!.text = ""
            }

            mShapeId = shapeId
            mBusinessId = businessId
            mSceneId = sceneId

            //run host app keyboard
            KeyBoardActivity.Builder(it as Activity)
                .setKeyBoardListener(this)
                .setDefaultText(textMarker?.text!!)
                .censorWordCheck(true)
                .show()
        }
    }

    override fun onHide(businessId: Int, sceneId: Int, shapeId: String?, updateText: Boolean) {

    }

    override fun onUpdate(
        businessId: Int,
        sceneId: Int,
        shapeId: String?,
        textMarker: TextMarker?,
        autoWrap: Boolean
    ) {

    }

    /**
     * Sets the first style span to run from 1 to the text length, then sends the marker with its
     * position and size to the native engine. An empty styles list or a null marker throws inside
     * the try, and the error is logged, not rethrown.
     */
    private fun updateTextToBrush(
        businessId: Int,
        sceneId: Int,
        shapeId: String?
    ) {
        try {
            mTextMarker?.run {
                if (text == null) {
                    text = ""
                }

                val spanStyle: TextMarker.TextStyleField =
                    styles[0]

                spanStyle.start = 1
                spanStyle.end = text.length
            }

            JniBrush.nativeUpdateText(
                businessId,
                sceneId,
                shapeId,
                positionX,
                positionY,
                boundW,
                boundH,
                mTextMarker
            )
        } catch (e: Exception) {
            e.printStackTrace()
            Logger.error("BigBlackboardPlugin", "BrushTextInput.onHide error:${e.message}")
        }
    }

    override fun getTextMarker(): TextMarker? {
        return mTextMarker!!
    }

    override fun getPositionX(): Int {
        return mTextMarker!!.x
    }

    override fun getPositionY(): Int {
        return mTextMarker!!.y
    }

    override fun getBoundW(): Int {
        // Turns the on-screen width into an unscaled one, rounded to the nearest integer. For
        // example, w = 301 and scale = 2 give 150.5 + 0.5 = 151.
        return (mTextMarker!!.w / mTextMarker!!.scale + 0.5f).toInt()
    }

    override fun getBoundH(): Int {
        return (mTextMarker!!.h / mTextMarker!!.scale + 0.5f).toInt()
    }

    override fun onInputFinish(s: CharSequence?, resultCode: Int) {
        s.toString()

        //退出编辑状态
        mSoftBrushView.get()?.run {
            postToolEvent(
                ToolEvent(
                    EventType.LOCAL_STOP_PLATFORM_TEXT_EDIT, 0, 0, 0.0f,
                    0.0f
                )
            )
        }
    }

    /**
     * Runs on each text change, so every edit is sent to the native shape at once, not only when
     * input ends.
     */
    override fun afterTextChanged(s: CharSequence) {
        val inputText = s.toString()

        Logger.info("BigBlackboardPlugin", "afterTextChanged text:$inputText")

        mTextMarker?.run {
            this.text = inputText
        }

        updateTextToBrush(mBusinessId, mSceneId, mShapeId)
    }
}
