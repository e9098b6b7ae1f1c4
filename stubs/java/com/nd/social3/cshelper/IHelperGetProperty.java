// Stand-in for the maker's content-service helper (com.nd.social3.cshelper), which no registry serves: what the
// caller tells about itself for a content-service request.
package com.nd.social3.cshelper;

public interface IHelperGetProperty {
    long getCurrentUid();

    String getCmpId();

    /** How long (ms) an uploaded file is kept. */
    long getExpireAt();
}
