// Stand-in for the maker's analytics SDK (com.nd.cloudatlas): when the analytics would be sent.
package com.nd.cloudatlas;

public enum UploadStrategy {
    UPLOAD_BY_INTERVAL
}
