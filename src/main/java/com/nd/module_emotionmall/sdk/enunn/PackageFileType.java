package com.nd.module_emotionmall.sdk.enunn;

/**
 * The files of a package that the server serves by name (/packages/{id}/files/{value}).
 */
public enum PackageFileType {
    COVER("cover"),
    BANNER("banner"),
    ZIP("zip");

    private final String value;

    PackageFileType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
