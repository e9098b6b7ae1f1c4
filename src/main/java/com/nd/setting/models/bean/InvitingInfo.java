/*
 * Holds the title, text, link and icon of an invitation entry, with setters that return the object
 * so calls can be chained; the nested Addition maps the "icon" and "url" keys of a JSON extra
 * block, which the inviting service copies into the outer fields.
 */
package com.nd.setting.models.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.setting.utils.Utils;

public class InvitingInfo {

    private String title;
    private String content;
    private String url;
    private String icon;

    public String getTitle() {
        return title;
    }

    public InvitingInfo setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getContent() {
        return content;
    }

    public InvitingInfo setContent(String content) {
        this.content = content;
        return this;
    }

    public String getUrl() {
        // The stored url is not returned raw: every read passes it through
        // Utils.appendAppidAfterUrl, so callers get the processed link.
        return Utils.appendAppidAfterUrl(url);
    }

    public InvitingInfo setUrl(String url) {
        this.url = url;
        return this;
    }

    public String getIconId() {
        return icon;
    }

    public InvitingInfo setIconId(String icon) {
        this.icon = icon;
        return this;
    }

    public static class Addition {
        @JsonProperty("icon")
        private String icon;
        @JsonProperty("url")
        private String url;

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

    }
}
