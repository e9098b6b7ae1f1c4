package com.nd.erp.projectpool.sdk.dao.resp;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * The executor's feedback on a task: its text, links and attachments.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class FeedbackDTO implements Serializable {

    @JsonProperty("description")
    private String description;

    @JsonProperty("links")
    private List<LinkDTO> links;

    @JsonProperty("attachments")
    private List<AttachmentDTO> attachments;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public List<LinkDTO> getLinks() {
        return links;
    }

    public void setLinks(List<LinkDTO> links) {
        this.links = links;
    }

    public List<AttachmentDTO> getAttachments() {
        return attachments;
    }

    public void setAttachments(List<AttachmentDTO> attachments) {
        this.attachments = attachments;
    }
}
