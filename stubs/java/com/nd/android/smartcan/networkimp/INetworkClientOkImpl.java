// Stand-in for the maker's network SDK (com.nd.android.smartcan.networkimp): opens the connections of the legacy
// HttpURLConnection path.
package com.nd.android.smartcan.networkimp;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public interface INetworkClientOkImpl {
    HttpURLConnection createConnection(URL url) throws IOException;
}
