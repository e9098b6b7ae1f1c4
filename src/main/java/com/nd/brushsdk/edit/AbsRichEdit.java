package com.nd.brushsdk.edit;

/**
 * Contract for the floating rich-text edit box used by the brush canvas. Callers position it with
 * onShow and onUpdate and dismiss it with onHide. Style setters apply to the box's current text.
 * Each setter except setFamily takes isFixStartNone, which controls whether a leading "none" style
 * range is fixed up.
 */
public interface AbsRichEdit {
    /**
     * Shared log tag for the edit-box implementations.
     */
    public static final String Tag = "BrushEditView";

    // 画板控制

    /**
     * 获取文本宽度
     *
     * @return 文本宽度
     */
    public int getBoundW();

    /**
     * 获取文本高度
     *
     * @return 文本高度
     */
    public int getBoundH();

    /**
     * 获取文本X坐标
     *
     * @return 点X坐标
     */
    public int getPositionX();

    /**
     * 获取文本Y坐标
     *
     * @return 点Y坐标
     */
    public int getPositionY();

    /**
     * 获取 TextMarker
     *
     * @return TextMarker
     */
    public TextMarker getTextMarker();

    /**
     * TextView显示
     *
     * @param x      点x坐标
     * @param y      点Y坐标
     * @param txt    文本内容
     * @param marker marker
     * @param isNew  是否新文本框
     */
    public void onShow(int x, int y, String txt, TextMarker marker,
                       boolean isNew);

    /**
     * 更新TextView
     *
     * @param x      点x坐标
     * @param y      点Y坐标
     * @param txt    文本内容
     * @param marker marker
     * @param isNew  是否新文本框
     */
    public void onUpdate(int x, int y, String txt, TextMarker marker,
                         boolean isNew);

    /**
     * 隐藏TextView
     *
     * @param x       点x坐标
     * @param y       点Y坐标
     * @param txt     文本内容
     * @param isClear 文本框内容是否清除
     */
    public void onHide(int x, int y, String txt, boolean isClear);

    // 样式控制

    /**
     * 设置字体
     *
     * @param family         字体
     */
    public void setFamily(String family);

    /**
     * 设置字体颜色
     *
     * @param color          字体颜色
     * @param isFixStartNone 是否修复开头为none
     */
    public void setFontColor(int color, boolean isFixStartNone);

    /**
     * 设置字体大小
     *
     * @param size           字体大小
     * @param isFixStartNone 是否修复开头为none
     */
    public void setFontSize(int size, boolean isFixStartNone);

    /**
     * 加粗
     *
     * @param bold           是否加粗
     * @param isFixStartNone 是否修复开头为none
     */
    public void setBold(boolean bold, boolean isFixStartNone);

    /**
     * 斜体
     *
     * @param italic         是否斜体
     * @param isFixStartNone 是否修复开头为none
     */
    public void setItalic(boolean italic, boolean isFixStartNone);

    /**
     * 下划线
     *
     * @param underLine      是否下划线
     * @param isFixStartNone 是否修复开头为none
     */
    public void setUnderLine(boolean underLine, boolean isFixStartNone);

    /**
     * 删除线
     *
     * @param strikeThrough  是否删除线
     * @param isFixStartNone 是否修复开头为none
     */
    public void setStrikeThrough(boolean strikeThrough, boolean isFixStartNone);

    /**
     * 字体背景
     *
     * @param hasBackground  是否字体背景
     * @param col            背景颜色
     * @param isFixStartNone 是否修复开头为none
     */
    public void setBackground(boolean hasBackground, int col,
                              boolean isFixStartNone);
}
