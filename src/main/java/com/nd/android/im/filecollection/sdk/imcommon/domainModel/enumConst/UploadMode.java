/*
 * String constants naming the two upload modes, private and public.
 */
package com.nd.android.im.filecollection.sdk.imcommon.domainModel.enumConst;

public class UploadMode {
    public static final String UPLOAD_MODE_PRIVATE = "private";

    public static final String UPLOAD_MODE_PUBLIC = "public";
}
