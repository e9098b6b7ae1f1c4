/*
 * Wraps one float brush size and provides shared presets for the normal, magic, face and eraser
 * brushes, with small, middle and large sizes for each. Equality and hashing use only the size
 * value.
 */
package com.nd.pptshell.magicbrush;

/**
 * Description:预定义画笔尺寸
 *
 */
public class BrushSize {

    /**
     * 普通画笔尺寸
     */
    public static final BrushSize NORMAL_SMALL = new BrushSize(5.0f);   // 普通画笔小号
    public static final BrushSize NORMAL_MIDDLE = new BrushSize(12.0f);  // 普通画笔中号
    public static final BrushSize NORMAL_LARGE = new BrushSize(20.0f);   // 普通画笔大号

    /**
     * 魔术画笔尺寸
     */
    public static final BrushSize MAGIC_SMALL = new BrushSize(10.0f);   // 魔术画笔小号
    public static final BrushSize MAGIC_MIDDLE = new BrushSize(20.0f);   // 魔术画笔中号
    public static final BrushSize MAGIC_LARGE = new BrushSize(30.0f);   // 魔术画笔大号

    /**
     * 表情画笔尺寸
     */
    public static final BrushSize SMILE_SMALL = new BrushSize(40.0f);   // 表情画笔小号
    public static final BrushSize SMILE_MIDDLE = new BrushSize(50.0f);   // 表情画笔中号
    public static final BrushSize SMILE_LARGE = new BrushSize(60.0f);   // 表情画笔大号

    /**
     * 橡皮擦尺寸
     */
    public static final BrushSize ERASER_SMALL = new BrushSize(15.0f);   // 橡皮擦小号
    public static final BrushSize ERASER_MIDDLE = new BrushSize(60.0f);   // 橡皮擦中号
    public static final BrushSize ERASER_LARGE = new BrushSize(100.0f);   // 橡皮擦大号

    /**
     * The field is public and mutable, and the presets are shared instances, so writing to a
     * preset changes it everywhere.
     */
    public float size;

    public BrushSize(float size) {
        this.size = size;
    }

    @Override
    public int hashCode() {
        return Float.valueOf(size).hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null)
            return false;

        if (!(obj instanceof BrushSize))
            return false;

        // The comparison is exact, so presets with the same value are equal; for example,
        // NORMAL_LARGE and MAGIC_MIDDLE are both 20.
        return ((BrushSize) obj).size == size;
    }
}
