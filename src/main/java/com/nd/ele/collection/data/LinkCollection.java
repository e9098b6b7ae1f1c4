package com.nd.ele.collection.data;

/** A link collection: the page it opens in the app (link) or on the web (linkWeb), with an optional image and tags. */
public class LinkCollection extends TextCollection {
    private String link;
    private String linkWeb;
    private String imgUrl;
    private String[] tags;

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getLinkWeb() {
        return linkWeb;
    }

    public void setLinkWeb(String linkWeb) {
        this.linkWeb = linkWeb;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String[] getTags() {
        return tags;
    }

    public void setTags(String[] tags) {
        this.tags = tags;
    }
}
