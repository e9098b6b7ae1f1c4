/*
 * Routes the legacy connection path through a factory installed statically. Each instance, when
 * constructed, asks the static INetworkClientOkImplFactory for its own INetworkClientOkImpl and
 * delegates createConnection to it. The factory must be set before instances are built; an
 * instance made while none was set keeps no delegate, and its createConnection logs an error and
 * returns null.
 */
package com.nd.android.smartcan.network;

import com.nd.android.smartcan.networkimp.INetworkClientOkImpl;
import com.nd.android.smartcan.networkimp.INetworkClientOkImplFactory;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;

public class NetworkClientOkImpl extends NetworkClientImpl
{

    private static String TAG = NetworkClientOkImpl.class.getSimpleName();

    /**
     * Read only in the constructor, so replacing the factory later does not change clients that
     * already exist.
     */
    private static INetworkClientOkImplFactory sNetworkClientOkImplFactory;

    public static void setmNetworkClientOkImplFactory(INetworkClientOkImplFactory networkClientOkImplFactory)
    {
        sNetworkClientOkImplFactory = networkClientOkImplFactory;
    }

    /**
     * @param networkClientOkImpl 不支持该方法
     * @deprecated 不支持该方法
     */
    @Deprecated
    public static void setNetworkClientOkImpl(INetworkClientOkImpl networkClientOkImpl)
    {
        // Only logs a warning; the argument is ignored.
        Logger.w(TAG, "not support setNetworkClientOkImpl(INetworkClientOkImpl networkClientOkImpl) method");
    }

    private INetworkClientOkImpl mNetworkClientOkImpl;

    /**
     * Create an {@link HttpURLConnection} for the specified {@code url} .
     *
     * @deprecated 废弃，使用 okhttp
     */
    @Override
    @Deprecated
    protected HttpURLConnection createConnection(URL url) throws IOException
    {
        if (mNetworkClientOkImpl == null)
        {
            Logger.e(TAG, "sNetworkClientOkImplFactory.newINetworkClientOkImpl() is null");
            return null;
        }
        return mNetworkClientOkImpl.createConnection(url);
    }

    /**
     * Construct network client instance
     */
    public NetworkClientOkImpl()
    {
        this(null, null);
    }

    /**
     * Construct network client instance  with ssl socket factory, hostname
     * verifier
     *
     * @param sslSocketFactory {@link SSLSocketFactory}
     * @param hostnameVerifier {@link HostnameVerifier}
     */
    public NetworkClientOkImpl(SSLSocketFactory sslSocketFactory, HostnameVerifier hostnameVerifier)
    {
        super(sslSocketFactory, hostnameVerifier);
        if (sNetworkClientOkImplFactory != null)
        {
            // Each client gets its own delegate object from the factory.
            mNetworkClientOkImpl = sNetworkClientOkImplFactory.newINetworkClientOkImpl();
        }else
        {
            Logger.e(TAG, "sNetworkClientOkImplFactory is null");
        }
    }
}
