/*
 * Holds four String values that fastjson reads from and writes to JSON under the capitalised keys
 * named in each @JSONField. MaxSize is a String too, so any numeric limit has to be parsed by
 * whatever reads it. This class neither converts it nor checks the URL or path it stores.
 */
package com.nd.erp.attendance.entity;

import com.alibaba.fastjson.annotation.JSONField;

public class EnAppUploadServerInfo {

    private String MaxSize;
    private String PostUrl;
    private String FilePath;
    private String CompanyCode;

    @JSONField (name = "MaxSize")
    public String getMaxSize() {
        return MaxSize;
    }

    @JSONField (name = "MaxSize")
    public void setMaxSize(String MaxSize) {
        this.MaxSize = MaxSize;
    }

    @JSONField (name = "PostUrl")
    public String getPostUrl() {
        return PostUrl;
    }

    @JSONField (name = "PostUrl")
    public void setPostUrl(String PostUrl) {
        this.PostUrl = PostUrl;
    }

    @JSONField (name = "FilePath")
    public String getFilePath() {
        return FilePath;
    }

    @JSONField (name = "FilePath")
    public void setFilePath(String FilePath) {
        this.FilePath = FilePath;
    }

    @JSONField (name = "CompanyCode")
    public String getCompanyCode() {
        return CompanyCode;
    }

    @JSONField (name = "CompanyCode")
    public void setCompanyCode(String CompanyCode) {
        this.CompanyCode = CompanyCode;
    }
}
