/*
 * Turns preset brush choices into calls on an IMagicView: a smiley mode with a size, or a magic
 * mode with one of three matched colour sets (stroke, background, particle) and a background
 * width. It holds only the view given to the constructor, and each method forwards to it in a
 * fixed order.
 */
package com.nd.brushsdk;

public class BrushFacade {
    private IMagicView magicView;

    public BrushFacade(IMagicView magicView) {
        this.magicView = magicView;
    }

    public void setFace(int size) {
        magicView.setMode(BrushConfig.BRUSH_MODE_SMILE);
        magicView.setSmileSize(size);
    }

    public void setMagicRed() {
        magicView.setLightColor(BrushConfig.BRUSH_COLOR_MAGIC_RED); //画笔颜色
        magicView.setLightBgColor(BrushConfig.BRUSH_COLOR_MAGIC_RED_BG); //背景颜色
        magicView.setLightColor(BrushConfig.BRUSH_COLOR_MAGIC_RED); //画笔颜色
        magicView.setParticleColor(BrushConfig.BRUSH_COLOR_PARTICLE_RED); //粒子颜色
    }

    public void setMagicGreen() {
        magicView.setLightColor(BrushConfig.BRUSH_COLOR_MAGIC_GREEN); //画笔颜色
        magicView.setLightBgColor(BrushConfig.BRUSH_COLOR_MAGIC_GREEN_BG); //背景颜色
        magicView.setLightColor(BrushConfig.BRUSH_COLOR_MAGIC_GREEN); //画笔颜色
        magicView.setParticleColor(BrushConfig.BRUSH_COLOR_PARTICLE_GREEN); //粒子颜色
    }

    public void setMagicYellow() {
        magicView.setLightColor(BrushConfig.BRUSH_COLOR_MAGIC_YELLOW); //画笔颜色
        magicView.setLightBgColor(BrushConfig.BRUSH_COLOR_MAGIC_YELLOW_BG); //背景颜色
        magicView.setLightColor(BrushConfig.BRUSH_COLOR_MAGIC_YELLOW); //画笔颜色
        magicView.setParticleColor(BrushConfig.BRUSH_COLOR_PARTICLE_YELLOW); //粒子颜色
    }

    /**
     * 设置魔法画笔
     * @param brushColorMagicRed 预定义背景颜色
     * @param lightWidth 画笔背景宽度
     */
    public void setMagicMode(int brushColorMagicRed, int lightWidth) {
        // Only the three background indices pick a colour set; any other value, even the stroke
        // index BRUSH_COLOR_MAGIC_RED (6), matches no branch and keeps the view's current colours.
        if (brushColorMagicRed == BrushConfig.BRUSH_COLOR_MAGIC_RED_BG) {
            setMagicRed();
        } else if (brushColorMagicRed == BrushConfig.BRUSH_COLOR_MAGIC_GREEN_BG) {
            setMagicGreen();
        } else if (brushColorMagicRed == BrushConfig.BRUSH_COLOR_MAGIC_YELLOW_BG) {
            setMagicYellow();
        }
        // Width and magic mode are applied in every case, after any colour change.
        magicView.setLightBgWidth(lightWidth);
        magicView.setMode(BrushConfig.BRUSH_MODE_MAGIC);
    }

}
