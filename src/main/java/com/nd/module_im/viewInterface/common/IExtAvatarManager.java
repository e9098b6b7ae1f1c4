package com.nd.module_im.viewInterface.common;

import android.widget.ImageView;

import com.nd.smartcan.content.CsManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.Map;

/**
 * 可获取图片地址的头像加载类
 */
public interface IExtAvatarManager extends IAvatarManager{
    /**
     * 显示头像
     * @param uri 显示的uri,可以是头像哦的uid，也可以是该头像的绝对路径。当为uid时，则表示是动态头像
     * @param imageView 头像所在的imageView
     * @param needRound 是否需要进行圆角化处理
     * @param csFileSize 原图还是缩略图
     * @param extraParam 额外的参数保留字段
     */
    void displayAvatar(String uri, ImageView imageView, boolean needRound, CsManager.CS_FILE_SIZE csFileSize, DisplayImageOptions defaultImageOptions, Map<String, Object> extraParam);

}
