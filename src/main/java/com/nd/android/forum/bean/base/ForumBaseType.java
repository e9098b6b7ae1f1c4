/*
 * Serializable base of the forum beans: Jackson ignores unknown JSON properties when reading them,
 * and each bean can hold one extra object of any type.
 */
package com.nd.android.forum.bean.base;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 数据类型父类
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ForumBaseType implements Serializable
{
    private static final long serialVersionUID = 5607117804420986093L;
    /** 存放额外的数据 */
    private Object mExtObject;

    public Object getExtObject()
    {
        return mExtObject;
    }

    public void setExtObject(Object objExt)
    {
        mExtObject = objExt;
    }
}
