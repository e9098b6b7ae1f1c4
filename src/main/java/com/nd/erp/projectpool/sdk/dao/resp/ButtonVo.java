package com.nd.erp.projectpool.sdk.dao.resp;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * An action button of a task: its code, type and name, the request that it makes and the links that it opens.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ButtonVo implements Serializable {

    @JsonProperty("code")
    private String code;

    @JsonProperty("type")
    private String type;

    @JsonProperty("name")
    private String name;

    @JsonProperty("api")
    private Api api;

    @JsonProperty("links")
    private List<ButtonLinksVO> links;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Api getApi() {
        return api;
    }

    public void setApi(Api api) {
        this.api = api;
    }

    public List<ButtonLinksVO> getLinks() {
        return links;
    }

    public void setLinks(List<ButtonLinksVO> links) {
        this.links = links;
    }

    /**
     * The request of a button: its address, method ("POST", "GET" or "DELETE") and body.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Api implements Serializable {

        @JsonProperty("url")
        private String url;

        @JsonProperty("method")
        private String method;

        @JsonProperty("body")
        private Map<String, Object> body;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getMethod() {
            return method;
        }

        public void setMethod(String method) {
            this.method = method;
        }

        public Map<String, Object> getBody() {
            return body;
        }

        public void setBody(Map<String, Object> body) {
            this.body = body;
        }
    }
}
