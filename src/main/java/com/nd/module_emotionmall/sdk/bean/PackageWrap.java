package com.nd.module_emotionmall.sdk.bean;

import java.util.List;

/**
 * An installed package: the package as its smiley.xml describes it, with its install record (folder, order, times)
 * and its names in other languages.
 */
public class PackageWrap extends Package {

    private String path;
    private int position;
    private long createTime;
    private long modifyTime;
    private List<PackageLanguage> languages;

    public String getPath() { return path; }
    public void setPath(String path) { this.path = path; }
    public int getPosition() { return position; }
    public void setPosition(int position) { this.position = position; }
    public long getCreateTime() { return createTime; }
    public void setCreateTime(long createTime) { this.createTime = createTime; }
    public long getModifyTime() { return modifyTime; }
    public void setModifyTime(long modifyTime) { this.modifyTime = modifyTime; }
    public List<PackageLanguage> getLanguages() { return languages; }
    public void setLanguages(List<PackageLanguage> languages) { this.languages = languages; }
}
