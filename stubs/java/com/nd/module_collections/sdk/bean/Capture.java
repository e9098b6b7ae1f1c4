// Stand-in for the collection SDK's bean (com.nd.module_collections.sdk.bean.Capture), whose component is not in
// this app: the still image shown for a collected video.
package com.nd.module_collections.sdk.bean;

public class Capture {
    public String image;
    public String mime;
    public int width;
    public int height;
    public long size;
    public String alt;
    public String md5;
}
