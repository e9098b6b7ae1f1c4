package com.nd.brushsdk;

import com.nd.brushsdk.event.RemoteMotionEvent;
import com.nd.brushsdk.event.ToolEvent;

/**
 * 涂鸦引擎事件监听接口
 */
public class BrushEventListener {

	/**
	 * 撤销/重做状态改变，
	 * @param canvasId
	 * @param undoState： true表示可以撤销，false表示不可撤销
	 * @param redoState：true表示可以重做，false表示不可重做
	 * @param isRemote : true if from remote
	 */
	public void onUndoRedoChanged(String canvasId, boolean undoState, boolean redoState, boolean isRemote) {

	}

	/**
	 * 橡皮有改变
	 * @param canvasId
	 * @param state 橡皮所在的状态，false表示模式未改变，true表示改变了模式
	 * @param isRemote : true if from remote
	 */
	public void onEraserChanged(String canvasId, boolean state, boolean isRemote) {

	}


	/**
	 * 清屏有改变
	 * @param canvasId
	 * @param state 清屏状态，false表示改变了清屏效果，true表示设置了清屏效果
	 * @param isRemote : true if from remote
	 */
	public void onClearChanged(String canvasId, boolean state, boolean isRemote) {

	}

	/**
	 * 组游离状态改变，
	 * @param canvasId
	 * @param ungrouped true表示成组，false表示游离
	 * @param groupstate true表示已处于编辑状态，false表示无编辑
	 * @param isRemote : true if from remote
	 */
	public void onUnGroupChanged(String canvasId, boolean ungrouped, boolean groupstate, boolean isRemote) {

	}

	/**
	 * 画布换页，
	 * @param canvasId
	 * @param currentpage 当前页数
	 * @param totalpage 总页数
	 * @param isRemote : true if from remote
	 */
	public void onPageChanged(String canvasId, int currentpage, int totalpage, boolean isRemote) {

	}

	/**
	 * Like every callback in this class, this is an empty default, so a subclass overrides only
	 * the events it needs. Unlike the others, it carries no canvas id and no remote flag, so a
	 * listener cannot tell which canvas or source the change came from.
	 */
	public void onSyncHistoryState(boolean available) {
	}

	/**
	 * 画布宽高比改变，
	 * @param canvasId
	 * @param nWidth 画布宽
	 * @param nHeight 画布高
	 * @param nScale 画布缩放 Scale XY
	 * @param isRemote : true if from remote
	 */
	public void onWidthChange(String canvasId, int nWidth, int nHeight, float nScale, boolean isRemote) {

	}
	/**
	 * 画布位置变化时，
	 * @param canvasId
	 * @param dx 当前位置 dx
	 * @param dy 当前位置 dy
	 * @param x 画布width
	 * @param y 画布height
	 * @param bTouchDown
	 * @param isRemote : true if from remote
	 */
	public void onCanvasMoved(String canvasId, float dx, float dy, float x, float y, boolean bTouchDown, boolean isRemote) {

	}

	/**
	 * 涂鸦工具发生变化
	 * @param event Tool Event
	 * @param isRemote : true if from remote
	 */
	public void onToolEventChange(ToolEvent event, boolean isRemote) {

	}

	/**
	 * 颜色变化,由于取色
	 * @param canvasId
	 * @param isRemote : true if from remote
	 */
	public void onColorChange(String canvasId, int red, int green, int blue, boolean isRemote) {

	}

	/**
	 * 画布缩放，
	 * @param canvasId
	 * @param nScale 画布缩放
	 * @param bTouchDown
	 * @param isRemote : true if from remote
	 */
	public void onCanvasChanged(String canvasId, float nScale, boolean bTouchDown, boolean isRemote) {

	}
	/**
	 * 画布状态改变
	 */
	public void onStateChange(String canvasId, int state, int nActionPageID, int nTotalPage, float nScale, float nScroll, boolean isRemote) {

	}

	/**
	 * Empty default. The magic color index arrives separately from the event, and there is no
	 * isRemote flag here.
	 */
	public void onMotionEvent(RemoteMotionEvent event, int magicColor) {

	}
}
