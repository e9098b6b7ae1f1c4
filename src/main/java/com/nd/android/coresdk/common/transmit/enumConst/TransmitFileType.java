/*
 * Enumerates the four kinds of transferred file, each pairing a fixed integer code with a short
 * lowercase label that callers read back through the getters.
 */
package com.nd.android.coresdk.common.transmit.enumConst;

//文件传输的类型
/** @ingroup  go_fileTransferGp  */
public enum TransmitFileType {
    FILE(0, "file"),
    IMAGE(1, "img"),
    AUDIO(2, "audio"),
    VIDEO(3, "video");

    private int type;
    private String name;

    TransmitFileType(int type, String name) {
        this.type = type;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }
}
