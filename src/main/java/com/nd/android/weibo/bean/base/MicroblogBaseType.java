package com.nd.android.weibo.bean.base;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * Root of the microblog beans; ignoreUnknown lets Jackson skip JSON fields that have no matching
 * property in any subclass.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MicroblogBaseType implements Serializable {
	/**
	 * 版本变化后，需要重新 serialVersionUID
	 */
	protected static final long serialVersionUID = 5607117804420986093L;
    /**
     * Free slot for an object a caller attaches to a bean; nothing in these classes reads it.
     */
    private Object mExtObject;

	public Object getExtObject() {
		return mExtObject;
	}

	public void setExtObject(Object mExtObject) {
		this.mExtObject = mExtObject;
	}
	
}
