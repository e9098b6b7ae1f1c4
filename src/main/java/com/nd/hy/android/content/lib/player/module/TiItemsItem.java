/*
 * A plain Jackson bean for one item of file metadata. Each private field is bound to a snake_case
 * JSON key through @JsonProperty. The getters and setters only read and write those fields, with
 * no checks or conversion.
 */
package com.nd.hy.android.content.lib.player.module;

import com.fasterxml.jackson.annotation.JsonProperty;

public class TiItemsItem {

    @JsonProperty("ti_md5")
    private String tiMd5;
    /**
     * A key missing from the JSON leaves a primitive field at its Java default, 0 for ints and
     * false for booleans, so a missing value looks the same as a real zero or false.
     */
    @JsonProperty("ti_res_version")
    private int tiResVersion;
    @JsonProperty("ti_is_source_file")
    private boolean tiIsSourceFile;
    @JsonProperty("ti_file_flag")
    private String tiFileFlag;
    /**
     * lcTiFormat (lc_ti_format) and tiFormat (ti_format) are separate keys, and nothing in this
     * class links one to the other.
     */
    @JsonProperty("lc_ti_format")
    private String lcTiFormat;
    @JsonProperty("ti_storage")
    private String tiStorage;
    @JsonProperty("ti_printable")
    private boolean tiPrintable;
    /**
     * tiSize is an int, so it cannot hold a JSON size above 2,147,483,647.
     */
    @JsonProperty("ti_size")
    private int tiSize;
    @JsonProperty("ti_format")
    private String tiFormat;

    public String getTiMd5() {
        return tiMd5;
    }

    public void setTiMd5(String tiMd5) {
        this.tiMd5 = tiMd5;
    }

    public int getTiResVersion() {
        return tiResVersion;
    }

    public void setTiResVersion(int tiResVersion) {
        this.tiResVersion = tiResVersion;
    }

    /**
     * Boolean getters add the is prefix to a field already named tiIs..., which gives
     * isTiIsSourceFile; the field annotation still decides the JSON key.
     */
    public boolean isTiIsSourceFile() {
        return tiIsSourceFile;
    }

    public void setTiIsSourceFile(boolean tiIsSourceFile) {
        this.tiIsSourceFile = tiIsSourceFile;
    }

    public String getTiFileFlag() {
        return tiFileFlag;
    }

    public void setTiFileFlag(String tiFileFlag) {
        this.tiFileFlag = tiFileFlag;
    }

    public String getLcTiFormat() {
        return lcTiFormat;
    }

    public void setLcTiFormat(String lcTiFormat) {
        this.lcTiFormat = lcTiFormat;
    }

    public String getTiStorage() {
        return tiStorage;
    }

    public void setTiStorage(String tiStorage) {
        this.tiStorage = tiStorage;
    }

    public boolean isTiPrintable() {
        return tiPrintable;
    }

    public void setTiPrintable(boolean tiPrintable) {
        this.tiPrintable = tiPrintable;
    }

    public int getTiSize() {
        return tiSize;
    }

    public void setTiSize(int tiSize) {
        this.tiSize = tiSize;
    }

    public String getTiFormat() {
        return tiFormat;
    }

    public void setTiFormat(String tiFormat) {
        this.tiFormat = tiFormat;
    }
}
