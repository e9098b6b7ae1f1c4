package com.nd.hy.android.edu.multimedia.constant;

/**
 * 上传文件类型
 */
public class UploadMediaType {

    // 图片
    public static final int MEDIA_TYPE_PICTURE = 0;
    // 音频
    public static final int MEDIA_TYPE_AUDIO = 1;
    // 视频
    public static final int MEDIA_TYPE_VIDEO = 2;
    // 云盘附件
    public static final int MEDIA_TYPE_CLOUD = 3;

    // 上传 amr 格式音频需要转换成 mp3
    public static final String NEED_CONVERT_AUDIO_TYPE = "amr";
    // 上传 amr 格式音频需要转换成 mp3
    public static final String TRAN_AUDIO_TYPE = "mp3";

}
