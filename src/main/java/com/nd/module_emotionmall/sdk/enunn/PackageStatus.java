/*
 * Maps package buy and download states to integer codes 0 to 3, and fromInt turns a stored code
 * back into its constant.
 */
package com.nd.module_emotionmall.sdk.enunn;

public enum  PackageStatus {
    StatusBuy(0),
    StatusUnDownload(1),
    StatusDownloading(2),
    StatusDownloaded(3);

    private PackageStatus(int value) {
        pValue = value;
    }

    private int pValue;

    public int getValue() {
        return pValue;
    }

    public void setValue(int pValue) {
        this.pValue = pValue;
    }

    public static PackageStatus fromInt(int i) {
        switch (i) {
            case 0:
                return StatusBuy;
            case 1:
                return StatusUnDownload;
            case 2:
                return StatusDownloading;
            case 3:
                return StatusDownloaded;
            // Any code outside 0 to 3, such as -1 or 7, falls back to StatusUnDownload instead of
            // throwing.
            default:
                return StatusUnDownload;
        }
    }
}
