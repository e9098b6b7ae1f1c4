/*
 * Unchecked exception for server-side failures that can carry the ErrorEntry parsed from the
 * response, exposing that entry's code through getCode and the whole entry through getErrorEntry.
 */
package com.nd.hy.android.share.request.exception;

import com.nd.hy.android.share.request.common.ErrorEntry;

public class InternalServerException extends RuntimeException {

    public static final int ERROR_CODE = 500;

    private ErrorEntry mErrorEntry;

    private static final long serialVersionUID = -2864144781052584519L;

    public InternalServerException() {
    }

    public InternalServerException(String detailMessage, ErrorEntry entry, Throwable cause) {
        super(detailMessage, cause);
        mErrorEntry = entry;
    }

    public InternalServerException(String detailMessage) {
        super(detailMessage);
    }

    public InternalServerException(Throwable throwable) {
        super(throwable);
    }

    /**
     * Only the three-argument constructor sets mErrorEntry, so an instance built any other way
     * reports code "-1".
     */
    public String getCode() {
        if (mErrorEntry != null) {
            return mErrorEntry.getCode();
        }
        return "-1";
    }

    /**
     * Null unless the three-argument constructor was used; ShareErrorTipsUtil.GetBizError returns
     * this value as its result.
     */
    public ErrorEntry getErrorEntry() {
        return mErrorEntry;
    }
}
