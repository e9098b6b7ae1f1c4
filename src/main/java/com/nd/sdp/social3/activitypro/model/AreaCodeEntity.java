/*
 * Serializable pair of a code and a list of further codes; the constructor keeps the given list
 * reference as is.
 */
package com.nd.sdp.social3.activitypro.model;

import java.io.Serializable;
import java.util.List;

/**
 * 邮政编码对应的城市code列表
 */
public class AreaCodeEntity implements Serializable {
    public long mNativeCode;
    public List<Long> mAreaCodes;

    public AreaCodeEntity(long nativeCode, List<Long> nextCodes) {
        mNativeCode = nativeCode;
        mAreaCodes = nextCodes;
    }
}
