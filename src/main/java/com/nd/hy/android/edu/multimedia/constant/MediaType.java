/*
 * Maps each media kind to a numeric code and a file-type string, and looks a kind up from an int
 * or a numeric string, falling back to NONE when nothing matches.
 */
package com.nd.hy.android.edu.multimedia.constant;

import com.nd.hy.android.commons.util.Ln;

public enum MediaType {

    NONE(0, ""), // 未知
    IMAGE(1, "image"), // 图片
    AUDIO(2, "audio"), // 音频
    VIDEO(3, "video"), // 视频
    FILE(5, "file"); // 文件

    private int mValue;
    private String mFiletype;

    private MediaType(int value, String strType) {
        this.mValue = value;
        this.mFiletype = strType;
    }

    public int getValue() {
        return mValue;
    }

    public String getFiletype() {
        return mFiletype;
    }

    public static MediaType getMediaType(int value){
        for(MediaType mediaType : MediaType.values()) {
            if (mediaType.mValue == value) {
                return mediaType;
            }
        }

        return NONE;
    }

    public static MediaType getMediaType(String value){
        try{
            for(MediaType mediaType : MediaType.values()){
                // The string is parsed on every pass, so a null or non-numeric value throws, is
                // logged and yields NONE; "4" also yields NONE because no constant uses code 4.
                if(mediaType.mValue == Integer.valueOf(value)){
                    return mediaType;
                }
            }
        }catch (Exception e){
            Ln.d(e.getMessage());
        }
        return NONE;
    }
}
