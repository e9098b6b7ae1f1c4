// Stand-in for the maker's content-service SDK (com.nd.smartcan.content), whose server can't be had: the uploader of a file to the storage.
package com.nd.smartcan.content.s3.upload;

public interface IUpLoader {
}
