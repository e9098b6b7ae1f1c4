/*
 * Passes mask-layer settings from Java to the brush engine along two separate routes. Setting the
 * image directory calls a static native method directly and never touches the brush view.
 * Reloading builds a LOCAL_MASK_LAYER_UPDATE tool event that carries the caller's token string and
 * posts it to the view given at construction. The two calls do not depend on each other in the
 * Java code.
 */
package com.nd.brushsdk.ppt;

import com.nd.brushsdk.IBrushView;
import com.nd.brushsdk.event.EventType;
import com.nd.brushsdk.event.ToolEvent;

/********************************************************************************
 *Description: 区域蒙版工具 <br>
 * 用法：<br>
 * 通过 BrushMaskLayerTool#maskLayerSetImageDir(imageDir) 设置蒙版图片目录，<br>
 * 通过 BrushMaskLayerTool#maskLayerReloadImage(imageTokens) 向画板发送蒙版更新事件。<br>
 *********************************************************************************/
public class BrushMaskLayerTool
{
	/**
	 * Target of every posted event; it is assigned once in the constructor and never checked for
	 * null.
	 */
	private IBrushView brushView;
	/*********************************************************************************
	 *Description:构造函数 <br>
	 *@param mBrushView
	 *********************************************************************************/
	public BrushMaskLayerTool(IBrushView mBrushView)
	{
		brushView = mBrushView;
	}
	/*********************************************************************************
	 *Method Name:maskLayerReloadImage<br>
	 *Description:向画板发送蒙版图层更新事件 <br>
	 *@param imageTokens 附加到事件上的字符串 <br>
	 *********************************************************************************/
	public void maskLayerReloadImage(String imageTokens)
	{
		//创建蒙版图层更新事件
		ToolEvent event = new ToolEvent(EventType.LOCAL_MASK_LAYER_UPDATE);
		// The token string is attached unchanged as the event's additional payload, including
		// null.
		event.setAdditional(imageTokens);
		//将事件发送到画板上
		brushView.postToolEvent(event);
	}

	/*********************************************************************************
	 *Method Name:maskLayerSetImageDir<br>
	 *Description:设置蒙版图片文件夹 <br>
	 *@param imageDir <br>
	 *********************************************************************************/
	public void maskLayerSetImageDir(final String imageDir)
	{
		// The native library must already be loaded, or this call throws UnsatisfiedLinkError; the
		// directory is held natively, not per instance.
		nativeMaskLayerSetImageDir(imageDir);
	}
	/*********************************************************************************
	 *Method Name:nativeMaskLayerSetImageScale<br>
	 *Description:传入图片的比例<br>
	 *@param scale <br>
	 *********************************************************************************/
	private native static void nativeMaskLayerSetImageScale(float scale);
	/*********************************************************************************
	 *Method Name:nativeMaskLayerSetImageDir<br>
	 *Description:传入蒙板的图片目录<br>
	 *@param imageDir <br>
	 *********************************************************************************/
	private native static void nativeMaskLayerSetImageDir(final String imageDir);
}
