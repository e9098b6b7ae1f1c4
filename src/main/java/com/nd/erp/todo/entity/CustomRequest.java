package com.nd.erp.todo.entity;

/**
 * The type Custom request.
 */
public class CustomRequest {
    /**
     * The Affair type code.
     */
    private String affairTypeCode;
    /**
     * The Affair type name.
     */
    private String affairTypeName;
    /**
     * The Affair type.
     */
    private int affairType;
    /**
     * The Project id.
     */
    private String projectId;
    /**
     * The Affair name.
     */
    private String affairName;
    /**
     * The Content.
     */
    private String content;

    /**
     * Gets affair type code.
     *
     * @return the affair type code
     */
    public String getAffairTypeCode() {
        // Every String getter maps a null field to "", so callers never see null even when the
        // constructor received null.
        return affairTypeCode == null ? "" : affairTypeCode;
    }

    /**
     * Sets affair type code.
     *
     * @param affairTypeCode the affair type code
     */
    public void setAffairTypeCode(String affairTypeCode) {
        this.affairTypeCode = affairTypeCode;
    }

    /**
     * Gets affair type name.
     *
     * @return the affair type name
     */
    public String getAffairTypeName() {
        return affairTypeName == null ? "" : affairTypeName;
    }

    /**
     * Sets affair type name.
     *
     * @param affairTypeName the affair type name
     */
    public void setAffairTypeName(String affairTypeName) {
        this.affairTypeName = affairTypeName;
    }

    /**
     * Gets project id.
     *
     * @return the project id
     */
    public String getProjectId() {
        return projectId == null ? "" : projectId;
    }

    /**
     * Sets project id.
     *
     * @param projectId the project id
     */
    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    /**
     * Gets affair name.
     *
     * @return the affair name
     */
    public String getAffairName() {
        return affairName == null ? "" : affairName;
    }

    /**
     * Sets affair name.
     *
     * @param affairName the affair name
     */
    public void setAffairName(String affairName) {
        this.affairName = affairName;
    }

    /**
     * Gets content.
     *
     * @return the content
     */
    public String getContent() {
        return content == null ? "" : content;
    }

    /**
     * Sets content.
     *
     * @param content the content
     */
    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Gets affair type.
     *
     * @return the affair type
     */
    public int getAffairType() {
        // A primitive with no unset state. It holds whatever int was passed, including 0.
        return affairType;
    }

    /**
     * Sets affair type.
     *
     * @param affairType the affair type
     */
    public void setAffairType(int affairType) {
        this.affairType = affairType;
    }

    /**
     * Instantiates a new Custom request.
     *
     * @param affairType     the affair type
     * @param affairTypeCode the affair type code
     * @param affairTypeName the affair type name
     * @param projectId      the project id
     * @param affairName     the affair name
     * @param content        the content
     */
    public CustomRequest(int affairType, String affairTypeCode, String affairTypeName, String projectId, String affairName, String content) {
        // Argument order differs from AffairRequest: the int affairType comes first here.
        // Arguments copied across from that constructor must be reordered. Values are stored
        // unchecked.
        this.affairType = affairType;
        this.affairTypeCode = affairTypeCode;
        this.affairTypeName = affairTypeName;
        this.projectId = projectId;
        this.affairName = affairName;
        this.content = content;
    }
}
