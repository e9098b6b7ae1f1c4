/*
 * Wraps a list of MultiPicBean so the whole set can be passed as one Serializable object.
 */
package com.nd.android.weiboui.bean.multipicture;

import java.io.Serializable;
import java.util.List;

public class MultiPicBeanList implements Serializable {


	private static final long serialVersionUID = -8470942447943476812L;
	private List<MultiPicBean> multiPicBeans;


    public MultiPicBeanList() {
		super();
	}

	/**
	 * Stores the given list reference as is, so later changes to that list show through here.
	 */
	public MultiPicBeanList(List<MultiPicBean> multiPicBeans) {
		super();
		this.multiPicBeans = multiPicBeans;
	}


	public List<MultiPicBean> getMultiPicBeans() {
        return multiPicBeans;
    }

    public void setMultiPicBeans(List<MultiPicBean> multiPicBeans) {
        this.multiPicBeans = multiPicBeans;
    }

}
