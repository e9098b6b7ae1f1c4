// Stand-in for the maker's content-service SDK (com.nd.smartcan.content), whose server can't be had: the storage uploader of a task.
package com.nd.smartcan.content.obj.restricte;

import com.nd.smartcan.content.s3.upload.IUpLoader;

public class RestricteUploader implements IUpLoader {
    public RestricteUploader(String serviceName, String taskId) {
    }
}
