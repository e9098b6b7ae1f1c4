/*
 * Turns a ShareInfo into the JSON text of a one-element array holding a LINK message. It does this
 * by filling its own three fields and serializing itself with Gson, including the nested Content
 * and Image objects. Every call to transforImContent overwrites all three fields, so one instance
 * reflects only the last conversion.
 */
package com.nd.hy.android.share.model;

import com.google.gson.Gson;

/**
 * Im content类
 */

public class ShareImContent {
    String content_type;
    String source;
    Content content;

    public ShareImContent() {
    }


    /**
     * The image block is only built when md5 is non-null. Its other values are fixed strings:
     * local_path is the literal text "null", mime is "jpeg", width and height are "240", and size
     * is "2048". Without md5 the image is null, and Gson's defaults leave that key out of the
     * output.
     */
    public String transforImContent(ShareInfo shareInfo){
        this.setContent_type("LINK");
        this.setSource(shareInfo.getSource());
        if(shareInfo.getMd5()!=null) {
        this.setContent(new Content(shareInfo.getComponent_url(), shareInfo.getShareWeblink(), shareInfo.getShareTitle(),
                shareInfo.getShareContent(), shareInfo.getSource(), new Image(shareInfo.getMd5(), "null", shareInfo.getImgUrl(), "jpeg", "240", "240", "2048")));}
        else {
            this.setContent(new Content(shareInfo.getComponent_url(), shareInfo.getShareWeblink(), shareInfo.getShareTitle(),
                    shareInfo.getShareContent(), shareInfo.getSource(), null));
        }
        Gson gson = new Gson();
        // Gson yields a single object, and the brackets wrap it, for example
        // [{"content_type":"LINK",...}].
        return "["+gson.toJson(this)+"]";
    }

    public String getContent_type() {
        return content_type;
    }

    public void setContent_type(String content_type) {
        this.content_type = content_type;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public Content getContent() {
        return content;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    /**
     * JSON keys come from these field names, so renaming a field changes the message format.
     */
    class Content{
        public Content(String link,String link_web,String title,String summary,String from,Image image) {
            this.link = link;
            this.link_web = link_web;
            this.title = title;
            this.summary = summary;
            this.from = from;
            this.image = image;
        }
        String link; //直接跳转组件
        String link_web;//直接跳转web
        String title;
        String summary;
        String from;
        Image image;
    }

    /**
     * The dimensions and size are kept as strings, so they serialize as quoted JSON values.
     */
    class Image{
        public Image(String md5,String local_path,String src,String mime,String width,String height,String size) {
            this.md5 = md5;
            this.local_path = local_path;
            this.src = src;
            this.mime = mime;
            this.width = width;
            this.height = height;
            this.size = size;
        }

        String md5;
        String local_path;
        String src;
        String mime;
        String width;
        String height;
        String size;
    }
}
