// Stand-in for the maker's content-service SDK (com.nd.smartcan.content), whose server can't be had: a service's upload settings: whether uploads
// go past the content service straight to its storage (with an upload token), as the service's configuration says.
package com.nd.smartcan.content.obj.bean;

public class ServiceConfig {
    private final boolean mByPassUpload;

    public ServiceConfig(boolean byPassUpload) {
        mByPassUpload = byPassUpload;
    }

    public boolean isByPassUpload() {
        return mByPassUpload;
    }
}
