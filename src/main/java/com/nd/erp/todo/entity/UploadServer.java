/*
 * Holds upload server settings read from JSON by fastjson: directory, host, port, post URL, file
 * filter, size limit, login name and password, and upload type. All nine values are strings,
 * including Port and MaxSize, so any numeric use needs parsing by the caller; nothing here
 * converts or checks them.
 */
package com.nd.erp.todo.entity;

import com.alibaba.fastjson.annotation.JSONField;

public class UploadServer {
    private String Directory;
    /**
     * IP keeps its all-caps name, so the getter is getIP, and only the annotation fixes the JSON
     * key to "IP".
     */
    private String IP;
    private String Port;
    private String PostUrl;
    private String FileFlt;
    private String MaxSize;
    private String UserName;
    private String PassWord;
    private String UpType;

    public UploadServer() {

    }


    @JSONField(name = "Directory")
    public String getDirectory() {
        return Directory;
    }

    @JSONField(name = "Directory")
    public void setDirectory(String directory) {
        // Assigning without this works because the parameter directory differs in case from the
        // field Directory; setIP, whose parameter is also named IP, needs this so it does not
        // assign the parameter to itself.
        Directory = directory;
    }

    @JSONField(name = "IP")
    public String getIP() {
        return IP;
    }

    @JSONField(name = "IP")
    public void setIP(String IP) {
        this.IP = IP;
    }


    @JSONField(name = "Port")
    public String getPort() {
        return Port;
    }

    @JSONField(name = "Port")
    public void setPort(String port) {
        Port = port;
    }


    @JSONField(name = "PostUrl")
    public String getPostUrl() {
        return PostUrl;
    }

    @JSONField(name = "PostUrl")
    public void setPostUrl(String postUrl) {
        PostUrl = postUrl;
    }


    @JSONField(name = "FileFlt")
    public String getFileFlt() {
        return FileFlt;
    }

    @JSONField(name = "FileFlt")
    public void setFileFlt(String fileFlt) {
        FileFlt = fileFlt;
    }

    @JSONField(name = "MaxSize")
    public String getMaxSize() {
        return MaxSize;
    }

    @JSONField(name = "MaxSize")
    public void setMaxSize(String maxSize) {
        MaxSize = maxSize;
    }

    @JSONField(name = "UserName")
    public String getUserName() {
        return UserName;
    }

    @JSONField(name = "UserName")
    public void setUserName(String userName) {
        UserName = userName;
    }

    @JSONField(name = "PassWord")
    public String getPassWord() {
        return PassWord;
    }

    @JSONField(name = "PassWord")
    public void setPassWord(String passWord) {
        PassWord = passWord;
    }

    @JSONField(name = "UpType")
    public String getUpType() {
        return UpType;
    }

    @JSONField(name = "UpType")
    public void setUpType(String upType) {
        UpType = upType;
    }
}
