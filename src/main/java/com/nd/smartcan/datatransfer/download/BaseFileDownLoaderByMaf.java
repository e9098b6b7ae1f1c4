/*
 * Downloader whose getStream ignores the URI scheme and the extra argument and always delegates to
 * the OkHttp-based downLoadFile of the base class.
 */
package com.nd.smartcan.datatransfer.download;

import android.content.Context;

import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.datatransfer.assist.ContentLengthInputStream;

import java.io.IOException;
import java.util.Map;

/**
 * 默认是下载实现，子类可基于此类修改
 */

@SuppressWarnings("unused")
public class BaseFileDownLoaderByMaf extends AbsBaseFileDownLoader {

    private static final String TAG = "BaseFileDownLoaderByMaf";

    public BaseFileDownLoaderByMaf(){
    }

    public BaseFileDownLoaderByMaf(Context context){
        super(context);
    }

    @Override
    public ContentLengthInputStream getStream(String uri, Object extra, Map<String, Object> headers) throws IOException {
        Logger.i(TAG, " BaseFileDownLoaderByMaf getStream OkHttp3");
        // Redirects are not followed on this path, so a 3xx reply surfaces as a SelfIOException
        // carrying that status code.
        return downLoadFile(uri, headers);
    }

}
