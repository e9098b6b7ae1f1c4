/*
 * Holds the string keys for the supported content types; the assets_ keys name asset subtypes next
 * to a bare assets key, so callers must compare exact strings.
 */
package com.nd.hy.android.content.lib.player.config;

/**
 * Description : 支持的类型
 */

public interface SupportTypeConstant {

    String COURSEWARES = "coursewares";
    String COURSEWAREOBJECTS = "coursewareobjects";
    String ASSETS_PICTURE = "assets_picture";
    String ASSETS_DOCUMENT = "assets_document";
    String ASSETS_AUDIO = "assets_audio";
    String ASSETS_VIDEO = "assets_video";
    String PAINTS = "paints";
    String ASSETS_VR = "assets_vr";
    String ASSETS = "assets";
}
