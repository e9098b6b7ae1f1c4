/*
 * Defines integer IDs for brush modes, view-scale anchors, colour slots and size slots. It also
 * registers colour and size values under those slot IDs with the native layer. The three
 * registerColor overloads chain into one another: a packed int is split into 0–255 components,
 * these are scaled to 0–1 floats, and only the float form calls native code. Each register method
 * returns the native layer's boolean result unchanged.
 */
package com.nd.pptshell.magicbrush;

import android.graphics.Color;

/**
 * 画笔设置
 * <p/>
 * 1、颜色和尺寸通过registerColor()和registerSize()注册到native层
 * 2、系统预置的颜色从BRUSH_COLOR_RED到BRUSH_COLOR_PRE_DEFINED_MAX，尺寸从BRUSH_SIZE_SMALL到BRUSH_SIZE_PRE_DEFINED_MAX
 */
public class BrushConfig {

    protected static native boolean nativeRegisterColor(int type, float r, float g, float b, float a);

    protected static native boolean nativeRegisterSize(int type, float size);

    /**
     * 根据颜色值注册颜色（使用Android的Color拆分颜色分量）
     *
     * @return 如果成功则返回true 否则返回false
     */
    public static boolean registerColor(int type, int color) {
        // For example, 0xFF00FF00 splits into r=0, g=255, b=0, a=255 and is sent on as 0, 1, 0, 1.
        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);
        int a = Color.alpha(color);
        return registerColor(type, r, g, b, a);
    }

    /**
     * 根据0--255的颜色分量注册颜色
     *
     * @return 如果成功则返回true 否则返回false
     */
    public static boolean registerColor(int type, int r, int g, int b, int a) {
        // The float literal 255.f forces float division; integer division would turn every
        // component below 255 into 0.
        float fr = r / 255.f;
        float fg = g / 255.f;
        float fb = b / 255.f;
        float fa = a / 255.f;
        return registerColor(type, fr, fg, fb, fa);
    }

    /**
     * 根据0--1的颜色分量注册颜色
     *
     * @return 如果成功则返回true 否则返回false
     */
    public static boolean registerColor(int type, float r, float g, float b, float a) {
        return nativeRegisterColor(type, r, g, b, a);
    }

    /**
     * 注册尺寸
     *
     * @return 如果成功则返回true 否则返回false
     */
    public static boolean registerSize(int type, float size) {
        return nativeRegisterSize(type, size);
    }

    /**
     * 画笔工具
     */

    /**
     * 普通画笔
     */
    public static final int BRUSH_MODE_NORMAL = 0;
    /**
     * 魔术画笔
     */
    public static final int BRUSH_MODE_MAGIC = 1;
    /**
     * 表情画笔
     */
    public static final int BRUSH_MODE_SMILE = 2;
    /**
     * 橡皮擦画笔
     */
    public static final int BRUSH_MODE_ERASER = 3;


    /**
     * The BRUSH_VIEW_SCALE_* values are the anchors that IMagicView.setViewScaleType accepts.
     */
    public static final int BRUSH_VIEW_SCALE_TOP = 0;

    public static final int BRUSH_VIEW_SCALE_CENTER = 1;

    public static final int BRUSH_VIEW_SCALE_BOTTOM = 2;


    /**
     * 普通画笔颜色
     */
    public static final int BRUSH_COLOR_RED = 0; //红色
    public static final int BRUSH_COLOR_BLUE = 1; //蓝色
    public static final int BRUSH_COLOR_YELLOW = 2; //黄色
    public static final int BRUSH_COLOR_GREEN = 3; //绿色
    public static final int BRUSH_COLOR_BLACK = 4; //黑色
    public static final int BRUSH_COLOR_WHITE = 5; //白色

    /**
     * 魔术画笔颜色
     */
    public static final int BRUSH_COLOR_MAGIC_RED = 6;
    /**
     * Each magic colour takes three slots: a stroke slot (6, 8, 10), a background slot right after
     * it (7, 9, 11), and a particle slot (12–14). BrushFacade.setMagicMode picks a colour scheme
     * by the background slot.
     */
    public static final int BRUSH_COLOR_MAGIC_RED_BG = 7;

    public static final int BRUSH_COLOR_MAGIC_GREEN = 8;
    public static final int BRUSH_COLOR_MAGIC_GREEN_BG = 9;

    public static final int BRUSH_COLOR_MAGIC_YELLOW = 10;
    public static final int BRUSH_COLOR_MAGIC_YELLOW_BG = 11;

    /**
     * 魔术画笔颗粒色
     */
    public static final int BRUSH_COLOR_PARTICLE_RED = 12;
    public static final int BRUSH_COLOR_PARTICLE_GREEN = 13;
    public static final int BRUSH_COLOR_PARTICLE_YELLOW = 14;

    /**
     * Colour slots 0 to 255 are reserved for predefined colours; slots 15 to 255 are not assigned
     * here.
     */
    public static final int BRUSH_COLOR_PRE_DEFINED_MAX = 255;


    /**
     * 普通画笔尺寸
     */
    public static final int BRUSH_SIZE_SMALL = 0; // 小
    public static final int BRUSH_SIZE_MIDDLE = 1; // 中
    public static final int BRUSH_SIZE_LARGE = 2; // 大

    /**
     * 魔术画笔尺寸
     */
    public static final int BRUSH_SIZE_MAGIC_SMALL = 3; // 小
    public static final int BRUSH_SIZE_MAGIC_MIDDLE = 4; // 中
    public static final int BRUSH_SIZE_MAGIC_LARGE = 5; // 大

    /**
     * 表情画笔尺寸
     */
    public static final int BRUSH_SIZE_FACE_SMALL = 6; // 小
    public static final int BRUSH_SIZE_FACE_MIDDLE = 7; // 中
    public static final int BRUSH_SIZE_FACE_LARGE = 8; // 大

    /**
     * 橡皮擦尺寸
     */
    public static final int BRUSH_SIZE_ERASER_SMALL = 9; // 小
    public static final int BRUSH_SIZE_ERASER_MIDDLE = 10; // 中
    public static final int BRUSH_SIZE_ERASER_LARGE = 11; // 大

    /**
     * Slot 12 holds a gap value for the face brush, not a brush width; predefined size slots run
     * up to 241's limit of 255.
     */
    public static final int BRUSH_SIZE_FACE_GAP = 12; // 表情间隙

    public static final int BRUSH_SIZE_PRE_DEFINED_MAX = 255;
}
