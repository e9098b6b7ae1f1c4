/*
 * Wraps an IMagicView so that one call switches mode and sets the related brush settings together.
 * setFace switches to face mode and picks a face size. setMagicMode picks a red, green or yellow
 * magic scheme, which sets the mode and the stroke, background and particle colour slots, and then
 * applies the stroke width. The wrapped view is set once in the constructor and used for every
 * call.
 */
package com.nd.pptshell.magicbrush;

/**
 * Description:魔法画笔的外观方法
 *
 */
public class BrushFacade {

    private IMagicView magicView;

    public BrushFacade(IMagicView magicView)
    {
        this.magicView = magicView;
    }

    public void setFace(int type)
    {
        // The mode is set before the size so that the size is applied to face mode.
        magicView.setMode(BrushConfig.BRUSH_MODE_SMILE);
        magicView.setSmileSize(type);
    }

    /**
     * 魔法画笔：切换到魔法模式，并设置画笔颜色、光圈背景色与光点色
     */
    private void setMagicRed()
    {
        magicView.setMode(BrushConfig.BRUSH_MODE_MAGIC);
        magicView.setLightColor(BrushConfig.BRUSH_COLOR_MAGIC_RED);
        magicView.setLightBgColor(BrushConfig.BRUSH_COLOR_MAGIC_RED_BG);
        magicView.setLightColor(BrushConfig.BRUSH_COLOR_MAGIC_RED);
        magicView.setParticleColor(BrushConfig.BRUSH_COLOR_PARTICLE_RED);
    }

    private void setMagicGreen()
    {
        magicView.setMode(BrushConfig.BRUSH_MODE_MAGIC);
        magicView.setLightColor(BrushConfig.BRUSH_COLOR_MAGIC_GREEN);
        magicView.setLightBgColor(BrushConfig.BRUSH_COLOR_MAGIC_GREEN_BG);
        magicView.setLightColor(BrushConfig.BRUSH_COLOR_MAGIC_GREEN);
        magicView.setParticleColor(BrushConfig.BRUSH_COLOR_PARTICLE_GREEN);
    }

    private void setMagicYellow()
    {
        magicView.setMode(BrushConfig.BRUSH_MODE_MAGIC);
        magicView.setLightColor(BrushConfig.BRUSH_COLOR_MAGIC_YELLOW);
        magicView.setLightBgColor(BrushConfig.BRUSH_COLOR_MAGIC_YELLOW_BG);
        magicView.setLightColor(BrushConfig.BRUSH_COLOR_MAGIC_YELLOW);
        magicView.setParticleColor(BrushConfig.BRUSH_COLOR_PARTICLE_YELLOW);
    }

    public void setMagicMode(int magicType, int width)
    {
        // Matching is done only against the *_BG slot IDs. Passing BRUSH_COLOR_MAGIC_GREEN (8),
        // for example, matches no branch: mode and colours stay unchanged and only the width is
        // applied.
        if(magicType == BrushConfig.BRUSH_COLOR_MAGIC_RED_BG)
            setMagicRed();
        else if(magicType == BrushConfig.BRUSH_COLOR_MAGIC_GREEN_BG)
            setMagicGreen();
        else if(magicType == BrushConfig.BRUSH_COLOR_MAGIC_YELLOW_BG)
            setMagicYellow();

        magicView.setLightWidth(width);
    }
}
