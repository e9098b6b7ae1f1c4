// Stand-in for the maker's network SDK (com.nd.android.smartcan.networkimp): makes an INetworkClientOkImpl.
package com.nd.android.smartcan.networkimp;

public interface INetworkClientOkImplFactory {
    INetworkClientOkImpl newINetworkClientOkImpl();
}
