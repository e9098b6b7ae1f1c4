/*
 * Holds a brush colour as four float channels in the 0–1 range and converts it to and from
 * Android's packed ARGB int. Colours can come from a packed int, a colour string, or raw floats,
 * and leave through getColor() or its hex form. Equality compares the float channels with a small
 * tolerance, while the hash comes from the packed int. The predefined instances are shared and
 * their fields are public, so changing one affects every user.
 */
package com.nd.pptshell.magicbrush;

import android.graphics.Color;

public class BrushColor {

    /**
     * 预定义画笔颜色
     */
    public static final BrushColor RED = new BrushColor(0.917647f, 0.215686f, 0.266667f, 1.0f);
    public static final BrushColor BLACK = new BrushColor(0.003922f, 0.003922f, 0.003922f, 1.0f);
    public static final BrushColor BLUE = new BrushColor(0.137255f, 0.368627f, 0.878431f, 1.0f);
    public static final BrushColor WHITE = new BrushColor(1.0f, 1.0f, 1.0f, 1.0f);
    public static final BrushColor YELLOW = new BrushColor(0.964706f, 0.937255f, 0.105882f, 1.0f);
    public static final BrushColor GREEN = new BrushColor(0.207843f, 0.800000f, 0.043137f, 1.0f);


    /**
     * 魔法RGB颜色笔
     */
    public static final BrushColor MAGIC_RED = new BrushColor(0.99f,0.278f,0.38f,1.0f);
    public static final BrushColor MAGIC_GREEN = new BrushColor(0,1f,1f,1.0f);
    public static final BrushColor MAGIC_YELLOW = new BrushColor(1f,1f,0,1.0f);

    /**
     * Channels default to 0, so the no-argument constructor gives fully transparent black.
     */
    public float r = 0f;
    public float g = 0f;
    public float b = 0f;
    public float a = 0f;

    public BrushColor() {

    }


    public BrushColor(int color) {
        // The unsigned shift (>>>) keeps alpha in 0–255 even though the sign bit is set; for
        // example, 0x80FF0000 gives alpha 128/255 and r=1, g=0, b=0.
        a = ((color & 0xff000000) >>> 24) / 255.0f;
        r = ((color & 0x00ff0000) >> 16) / 255.0f;
        g = ((color & 0x0000ff00) >> 8) / 255.0f;
        b = (color & 0x000000ff) / 255.0f;
    }

    public BrushColor (String color)
    {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so this
        // constructor fails instead of returning a default colour.
        int col = Color.parseColor(color);
        a = ((col & 0xff000000) >>> 24) / 255.0f;
        r = ((col & 0x00ff0000) >> 16) / 255.0f;
        g = ((col & 0x0000ff00) >> 8) / 255.0f;
        b = (col & 0x000000ff) / 255.0f;
    }

    public BrushColor(float r, float g, float b, float a) {
        this.r = r;
        this.b = b;
        this.g = g;
        this.a = a;
    }

    public int getColor() {
        // Each channel is multiplied by 255 and truncated, not rounded; for example, 0.5 becomes
        // 127.
        return Color.argb((int) (a * 255), (int) (r * 255), (int) (g * 255), (int) (b * 255));
    }

    public String getColorHex()
    {
        // Integer.toHexString drops leading zeros, so a colour with zero alpha gives fewer than
        // eight digits.
        return Integer.toHexString(getColor());
    }

    @Override
    public int hashCode()
    {
        return getColor();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null)
            return false;

        if (!(obj instanceof BrushColor))
            return false;

        // A tolerance of 1e-6 per channel absorbs float rounding from the different constructors.
        boolean ra = Math.abs(((BrushColor) obj).a - a) < 0.000001f;
        boolean rr = Math.abs(((BrushColor) obj).r - r) < 0.000001f;
        boolean rg = Math.abs(((BrushColor) obj).g - g) < 0.000001f;
        boolean rb = Math.abs(((BrushColor) obj).b - b) < 0.000001f;
        return ra && rr && rg && rb;
    }
}
