package com.nd.brushsdk;

import android.graphics.Color;

/**
 * 主要与画板涂鸦相关的配置。与具体功能无关的都在这里。
 */
public class BrushConfig {
	/**
	 * Values for the value argument of setFeature: 1 turns a feature on, 0 turns it off.
	 */
	public final static int BRUSH_FEATURE_DISABLE = 0;
	public final static int BRUSH_FEATURE_ENABLE = 1;

	/**
	 * Feature type ids for setFeature and getFeature. They are ids, not values, so ERASER_EFFECT
	 * being 1 does not mean enabled.
	 */
	public final static int BRUSH_FEATURE_ERASER_EFFECT = 1;        //橡皮效果
	public final static int BRUSH_FEATURE_CLEAR_SCREEN_EFFECT = 2; //清屏效果

	/**
	 * 注册颜色
	 * @param index 颜色索引，请使用0-255之间的颜色索引
	 * @param color 颜色，形如0xFF0000ff这样的ARGB颜色
	 * @return 返回是否注册成功
	 */
	public static boolean registerColor(int index, int color) {
		// Color.red/green/blue/alpha unpack the ARGB int into 0-255 components, passed here in r,
		// g, b, a order. For example, 0xFF0000FF gives r=0, g=0, b=255, a=255.
		return registerColor(index, Color.red(color), Color.green(color), Color.blue(color), Color.alpha(color));
	}

	/**
	 * 注册颜色
	 * @param index 颜色索引，请使用0-255之间的颜色索引
	 * @param r 颜色分量,范围0-255，为R(red)颜色分量
	 * @param g 颜色分量,范围0-255，为G(green)颜色分量
	 * @param b 颜色分量,范围0-255，为B(blue)颜色分量
	 * @param a 颜色分量,范围0-255，为A(alpha)颜色分量(透明度)，注意：为0相当于完全透明，255是完全不透明
	 * @return 返回是否注册成功
	 */
	public static boolean registerColor(int index, int r, int g, int b, int a) {
		// Dividing by 255F forces float division, so 128 becomes about 0.502 rather than 0.
		// Components outside 0-255 are not clamped here.
		return registerColor(index, r / 255F, g / 255F, b / 255F, a / 255F);
	}

	/**
	 * 注册颜色
	 * @param index 颜色索引，请使用0-255之间的颜色索引
	 * @param r 颜色分量,范围0.0--1.0，为R(red)颜色分量
	 * @param g 颜色分量,范围0.0--1.0，为G(green)颜色分量
	 * @param b 颜色分量,范围0.0--1.0，为B(blue)颜色分量
	 * @param a 颜色分量,范围0.0--1.0，为A(alpha)颜色分量(透明度)，注意：为0相当于完全透明，1是完全不透明
	 * @return 返回是否注册成功
	 */
	public static boolean registerColor(int index, float r, float g, float b, float a) {
		// The index is not range-checked here. The result is whatever the native call reports.
		return nativeRegisterColor(index, r, g, b, a);
	}


	/**
	 * 注册画笔大小
	 * @param index 预定义索引号，0-255的数字，见 BRUSH_SIZE_PRE_DEFINED_MAX
	 * @param width 画笔大小
	 * @return 返回是否注册成功
	 */
	public static boolean registerSize(int index, float width) {
		// The index is passed to native as is. Predefined size indices 0-12 are listed below, with
		// 255 as the highest allowed, giving 256 slots.
		return nativeRegisterSize(index, width);
	}


	/**
	 * 预定义的画笔大小，最多256个
	 */
	public final static int BRUSH_SIZE_PRE_DEFINED_MAX = 255;

	public final static int BRUSH_SIZE_SMALL         = 0;  //预定义小笔宽度
	public final static int BRUSH_SIZE_MIDDLE        = 1; //预定义中笔宽度
	public final static int BRUSH_SIZE_LARGE         = 2; //预定义大笔宽度
	public final static int BRUSH_SIZE_MAGIC_SMALL   = 3; //预定义魔法笔小笔宽度
	public final static int BRUSH_SIZE_MAGIC_MIDDLE  = 4; //预定义魔法笔中笔宽度
	public final static int BRUSH_SIZE_MAGIC_LARGE   = 5; //预定义魔法笔大笔宽度
	public final static int BRUSH_SIZE_FACE_SMALL    = 6; //预定义笑脸笔小笔宽度
	public final static int BRUSH_SIZE_FACE_MIDDLE   = 7; //预定义笑脸笔中笔宽度
	public final static int BRUSH_SIZE_FACE_LARGE    = 8; //预定义笑脸笔大笔宽度
	/**
	 * This is index 12, listed out of order after 8. The eraser sizes take 9-11, so the next free
	 * size index is 13.
	 */
	public final static int BRUSH_SIZE_FACE_GAP      = 12; //预定义笑脸笔间隔
	public final static int BRUSH_SIZE_ERASER_SMALL  = 9;  //预定义橡皮小笔宽度
	public final static int BRUSH_SIZE_ERASER_MIDDLE = 10; //预定义橡皮中笔宽度
	public final static int BRUSH_SIZE_ERASER_LARGE  = 11; //预定义橡皮大笔宽度

	//颜色索引
	public final static int BRUSH_COLOR_PRE_DEFINED_MAX = 255;  //预定义索引号，必须为0-255的数字

	/**
	 * The named colors below take indices 0-14.
	 */
	public final static int BRUSH_COLOR_RED    = 0;
	public final static int BRUSH_COLOR_BLUE   = 1;
	public final static int BRUSH_COLOR_YELLOW = 2;
	public final static int BRUSH_COLOR_GREEN  = 3;
	public final static int BRUSH_COLOR_BLACK  = 4;
	public final static int BRUSH_COLOR_WHITE  = 5;

	public final static int BRUSH_COLOR_MAGIC_RED       = 6;
	public final static int BRUSH_COLOR_MAGIC_RED_BG    = 7;
	public final static int BRUSH_COLOR_MAGIC_GREEN     = 8;
	public final static int BRUSH_COLOR_MAGIC_GREEN_BG  = 9;
	public final static int BRUSH_COLOR_MAGIC_YELLOW    = 10;
	public final static int BRUSH_COLOR_MAGIC_YELLOW_BG = 11;
	public final static int BRUSH_COLOR_PARTICLE_RED    = 12;
	public final static int BRUSH_COLOR_PARTICLE_GREEN  = 13;
	public final static int BRUSH_COLOR_PARTICLE_YELLOW = 14;

	//画笔模式
	public final static int BRUSH_MODE_NORMAL      = 0;
	/**
	 * Brush modes share one number space with the art brush modes at the end of this class (5-8).
	 * A new mode needs 9 or above.
	 */
	public final static int BRUSH_MODE_MAGIC       = 1;
	public final static int BRUSH_MODE_SMILE       = 2;
	public final static int BRUSH_MODE_ERASER      = 3;
	public final static int BRUSH_MODE_HANDWRITING = 4;

	//画布缩放对齐方式
	public final static int BRUSH_VIEW_SCALE_TOP    = 0;
	public final static int BRUSH_VIEW_SCALE_CENTER = 1;
	public final static int BRUSH_VIEW_SCALE_BOTTOM = 2;


	/**
	 * Listed out of numeric order: width is 0, color is 1 and virtual width is 2.
	 */
	public final static int ART_BRUSH_COLOR         = 1; //画笔颜色
	public final static int ART_BRUSH_WIDTH         = 0; //画笔宽度
	public final static int ART_BRUSH_VIRTUAL_WIDTH = 2; //虚拟宽度，用来决定压感画笔的感应宽度

	private native static boolean nativeRegisterColor(int index, float r, float g, float b, float a);
	private native static boolean nativeRegisterSize(int index, float width);
	/**
	 * 设置 Feature
	 * @param type  BrushConfig中的类型
	 * @param value 值，1表示打开，0表示关闭
	 */
	public static void setFeature(int type, int value) {
		// The value is meant to be BRUSH_FEATURE_ENABLE or BRUSH_FEATURE_DISABLE. Neither argument
		// is checked before the native call.
		nativeSetFeature(type, value);
	}
	private native static int nativeGetFeature(int type);
	/**
	 * Returns the state reported by the native side, with no translation.
	 */
	public static int  getFeature(int type) {
		return nativeGetFeature(type);
	}

	private native static void nativeSetFeature(int type, int value);

	private native static void nativeSetViewBoxSize(float width, float height);

	/**
	 * 设置 viewbox 大小
	 * @param width ViewBoxWidth，VBW
	 * @param height ViewBoxHeight,VBH
	 */
	public static void setViewBoxSize(float width, float height) {
		// Width and height go straight to native, with no check for zero or negative sizes.
		nativeSetViewBoxSize(width, height);
	}


	/*************************************************************************
	 *                            Art Brush Functions
	 *************************************************************************/

	public final static int BRUSH_MODE_ART_BRUSH_C2H4    = 5;//碳氢毛笔
	/**
	 * These continue the BRUSH_MODE numbering after BRUSH_MODE_HANDWRITING (4).
	 */
	public final static int BRUSH_MODE_ART_BRUSH_CRAYON  = 6;//蜡笔
	public final static int BRUSH_MODE_ART_BRUSH_MARKER  = 7;//马克笔
	public final static int BRUSH_MODE_ART_BRUSH_NORMAL  = 8;//NormalBrush
}
