/*
 * Process-wide settings for the exam player, held by a single enum instance so every caller shares
 * the same mutable state. The booleans start false and the theme starts null until a setter runs.
 * QTI_PLAYER_THEME_DEFAULT and QTI_PLAYER_THEME_EDA are the named theme values, held as instance
 * fields of INSTANCE.
 */
package com.nd.ele.android.exp.core.config;

public enum  ExamSdpConfig {
    INSTANCE;

    public final String QTI_PLAYER_THEME_DEFAULT = "default";
    public final String QTI_PLAYER_THEME_EDA = "eda";

    private boolean closeViewPagerAnim;
    private boolean qtiplayerGray;
    private String  qtiPlayerTheme;

    public boolean isCloseViewPagerAnim() {
        return closeViewPagerAnim;
    }

    public void setCloseViewPagerAnim(boolean closeViewPagerAnim) {
        this.closeViewPagerAnim = closeViewPagerAnim;
    }

    public boolean isQtiplayerGray() {
        return qtiplayerGray;
    }

    public void setQtiplayerGray(boolean qtiplayerGray) {
        this.qtiplayerGray = qtiplayerGray;
    }

    public String getQtiPlayerTheme() {
        return qtiPlayerTheme;
    }

    public void setQtiPlayerTheme(String qtiPlayerTheme) {
        this.qtiPlayerTheme = qtiPlayerTheme;
    }

}
