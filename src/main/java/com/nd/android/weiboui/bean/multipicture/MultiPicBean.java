/*
 * Serializable record for one picture: the path it came from, the path to display, its MIME type
 * string and a size, all set and read through plain accessors.
 */
package com.nd.android.weiboui.bean.multipicture;

import java.io.Serializable;

public class MultiPicBean implements Serializable {

	private static final long serialVersionUID = 2943084263083888338L;
	private String originPath;
	private String showPath;
	private String mineType;
	private long showPathsize; //图片大小
	
	public MultiPicBean() {
		super();
	}
	
	/**
	 * Sets only the two paths; mineType stays null and showPathsize stays 0 until they are set.
	 */
	public MultiPicBean(String originPath, String showPath) {
		super();
		this.originPath = originPath;
		this.showPath = showPath;
	}

	public String getOriginPath() {
		return originPath;
	}
	public void setOriginPath(String originPath) {
		this.originPath = originPath;
	}
	public String getShowPath() {
		return showPath;
	}
	public void setShowPath(String showPath) {
		this.showPath = showPath;
	}

	public String getMineType() {
		return mineType;
	}

	public void setMineType(String mineType) {
		this.mineType = mineType;
	}

    public long getShowPathsize() {
        return showPathsize;
    }

    public void setShowPathsize(long showPathsize) {
        this.showPathsize = showPathsize;
    }

}
